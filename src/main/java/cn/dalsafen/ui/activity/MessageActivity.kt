/*
 * A menu screen with two rows. The message1 row opens a chat through ChatNavigator with an empty
 * Bundle, and the message2 row starts MessagePlatformActivity. initViews runs from onCreate, sets
 * the title and registers the activity itself as the click listener for both rows, so onClick has
 * to tell the rows apart by the view it is given.
 */
package cn.dalsafen.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.utils.ChatNavigator

class MessageActivity : BaseActivity(), View.OnClickListener {


    @Override
    override fun onClick(v: View?) {
        // findViewById returns the same view instances that initViews registered, so comparing
        // against them picks the row; a view that matches neither row does nothing.
        if (v == findViewById<RelativeLayout>(R.id.message1)) {
            ChatNavigator.openChat(this, Bundle())
        } else if (v == findViewById<RelativeLayout>(R.id.message2)) {
            val intent = Intent(this, MessagePlatformActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {
    }

    override fun onBeanResult(bean: BaseBean?) {
    }

    override fun onLoadFailed(tag: Class<*>?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setTitle(getString(R.string.MessageActivity))
        findViewById<RelativeLayout>(R.id.message1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.message2).setOnClickListener(this)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }
}
