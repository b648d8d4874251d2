/*
 * A list screen for platform notices. initList fills 51 placeholder items into a
 * MessagePlatformAdapter, attaches it to a vertical RecyclerView inside a SwipeRefreshLayout, and
 * gives the adapter an inflated empty view. A pull to refresh reloads nothing: onRefresh only
 * hides the spinner 200 ms later. Tapping any row opens MessagePlatformDetailActivity and passes
 * it nothing about the row.
 */
package cn.dalsafen.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.dalsafen.R
import cn.dalsafen.bean.AddressBean
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.ui.adapter.adapter.MessagePlatformAdapter
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem
import cn.dalsafen.utils.SwipeRefreshUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class MessagePlatformActivity : BaseActivity(), SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener {
    /**
     * position and view are not read, so every row opens the same detail screen with an empty
     * Intent.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val intent = Intent(this, MessagePlatformDetailActivity::class.java)
        startActivity(intent)
    }

    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {

    }

    override fun onBeanResult(bean: BaseBean?) {

    }

    override fun onLoadFailed(tag: Class<*>?) {

    }

    override fun onRefresh() {
        // Handler() binds to the looper of the thread that calls onRefresh; the 200 ms delay lets
        // the spinner show briefly before isRefreshing is set back to false.
        Handler().postDelayed({
            findViewById<SwipeRefreshLayout>(R.id.public_swiperefreshlayout).isRefreshing = false
        }, 200)
    }

    override fun getLayoutId(): Int {
        return R.layout.public_swipe_recyclerview_act
    }

    private var data: MutableList<AdapterItem>? = null
    private var adapter: MessagePlatformAdapter? = null

    /**
     * Holds the view that initList inflates and passes to the adapter; replacing it later through
     * setEmptyView does not change what the adapter already holds.
     */
    private var emptyView: View? = null

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initList()
    }

    private fun initList() {
        setTitle(getString(R.string.MessagePlatformActivity))
        setRightText(getString(R.string.clear_chat_history))
        data = ArrayList()
        // 填充占位数据
        for (i in 0..50) {
            data?.add(AddressBean.AddressAryBean())
        }
        adapter = MessagePlatformAdapter(data)
        findViewById<RecyclerView>(R.id.public_recyclerview)
                .setBackgroundResource(R.color.white_f0)
        findViewById<RecyclerView>(R.id.public_recyclerview)
                .layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.public_recyclerview).adapter = adapter
        SwipeRefreshUtils.setupSwipeRefresh(findViewById<SwipeRefreshLayout>(R.id.public_swiperefreshlayout), this)
        // With a null parent the root layout params of empty_ruzhang are not applied; the image
        // and first text are then replaced and the go2share view is hidden for this screen.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_ruzhang, null)
        emptyView?.findViewById<ImageView>(R.id.empty_ruzhang_img)?.setImageResource(R.drawable.message_resource)
        emptyView?.findViewById<TextView>(R.id.empty_ruzhang_t1)?.text = "暂无平台通知"
        emptyView?.findViewById<TextView>(R.id.go2share)?.visibility = View.GONE
        adapter?.setEmptyView(emptyView)
        // The activity is the item listener, so taps are routed to onItemClick.
        adapter?.setOnItemClickListener(this)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }
}
