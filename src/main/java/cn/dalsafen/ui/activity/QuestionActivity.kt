/*
 * A question-and-answer screen that pairs the question1 and answer1 string arrays by index.
 * initList loads both arrays from resources and builds one empty placeholder item per question.
 * The anonymous CommonListAdapter then fills each row's title and content from the two arrays at
 * that row's position.
 */
package cn.dalsafen.ui.activity

import android.os.Bundle
import android.widget.ListView
import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.ui.adapter.adapter.CommonListAdapter
import cn.dalsafen.ui.adapter.adapter.CommonViewHolder

class QuestionActivity : BaseActivity() {
    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {
        TODO("not implemented")
    }

    override fun onBeanResult(bean: BaseBean?) {
        TODO("not implemented")
    }

    override fun onLoadFailed(tag: Class<*>?) {
        TODO("not implemented")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question
    }

    private var questions: Array<String>? = null
    private var answers: Array<String>? = null
    private var adapter: CommonListAdapter<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initList()

    }

    private fun initList() {
        setTitle(getString(R.string.QuestionActivity))
        questions = resources.getStringArray(R.array.question1)
        answers = resources.getStringArray(R.array.answer1)
        // 每个问题一个占位项，内容在bindView中按位置取
        val items = ArrayList<String>()
        // The row count comes from questions alone, so answers needs at least as many entries;
        // with 5 questions and 4 answers, binding position 4 throws an index error.
        for (i in questions!!.indices) {
            items.add("")
        }
        adapter = object : CommonListAdapter<String>(this, items, R.layout.activity_service_info_item) {
            // item is always the empty placeholder and is not read; position indexes both arrays
            // directly.
            override fun bindView(position: Int, holder: CommonViewHolder, item: String) {
                holder.setText(R.id.service_info_item_title, questions!![position])
                holder.setText(R.id.service_info_item_content, answers!![position])
            }
        }
        findViewById<ListView>(R.id.question_listview).adapter = adapter
    }

    override fun isStatIgnored(): Boolean {
        return false
    }


}
