/*
 * Lists shareable goods, 20 per page, in a pull-to-refresh RecyclerView with load-more; the
 * request carries no token. onCreate builds the views, shows the loading dialog and asks for page
 * 1. page is raised before each request, reset to 0 by a refresh and stepped back after a failure,
 * so it always names the page last asked for. Tapping a row opens ProductDetailActivity_New for
 * that item's gid.
 */
package cn.dalsafen.ui.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.bean.RecommendProductBean
import cn.dalsafen.bean.ShareMoneyListBean
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.ui.activity.ProductDetailActivity_New
import cn.dalsafen.ui.adapter.adapter.ShareMoneyAdapter
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem
import cn.dalsafen.utils.SwipeRefreshUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class ShareMoneyListActivity : BaseActivity(), SwipeRefreshUtils.RefreshCallback,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Only the first load shows the dialog; replies and failures hide it either way.
        loadingDialog.showDialog(true)
        requestShareGoods()
    }

    private fun requestShareGoods() {
        // Raised before sending, so the request asks for the next page; from 0 this is page 1.
        page += 1
        presenter.RequestBuilder()
                .init()
                .put("sPage", page)
                .put("sPerNum", pageSize)
                .send(this, "ShareNController/getShareGoodsList", ShareMoneyListBean::class.java)
    }

    private var adapter: ShareMoneyAdapter? = null
    private var items: ArrayList<AdapterItem>? = null
    private var hasMore: Boolean = false

    private fun initViews() {
        setTitle(getString(R.string.ShareMoneyListActivity))
        items = arrayListOf()
        adapter = ShareMoneyAdapter(items)
        // Load-more starts on here; onBeanResult sets it from the size of each reply.
        adapter?.setEnableLoadMore(true)
        adapter?.setOnLoadMoreListener(this, getCachedView(R.id.public_recyclerview) as RecyclerView)
        (getCachedView(R.id.public_recyclerview) as RecyclerView).setBackgroundColor(resources.getColor(R.color.white_f0))
        (getCachedView(R.id.public_recyclerview) as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (getCachedView(R.id.public_recyclerview) as RecyclerView).adapter = adapter
        SwipeRefreshUtils.setupSwipeRefresh((getCachedView(R.id.public_swiperefreshlayout) as SwipeRefreshLayout), this)
        adapter?.setOnItemClickListener(this@ShareMoneyListActivity)
    }

    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.public_swipe_recyclerview_act
    }

    override fun onPermissionsResult(permissions: Array<out String>?, requestCode: Int) {
    }

    override fun onBeanResult(bean: BaseBean?) {
        // The dialog, load-more footer and refresh spinner are reset before the type check, so
        // every reply ends the loading state.
        loadingDialog.hideDialog()
        adapter?.loadMoreComplete()
        (getCachedView(R.id.public_swiperefreshlayout) as SwipeRefreshLayout).setRefreshing(false)
        if (bean is ShareMoneyListBean) {
            // Page 1 replaces the list; later pages append to it.
            if (page == 1) {
                items?.clear()
            }
            items?.addAll(bean.getShareList())
            // A full page means more goods may follow
            hasMore = bean.getShareList().size == pageSize
            // With pageSize 20, a reply of 20 goods keeps load-more on, and 19 or fewer turn it
            // off.
            adapter?.setEnableLoadMore(hasMore)
            adapter?.setNewData(items)
        }
    }

    override fun onLoadFailed(errorBeanClass: Class<*>?) {
        loadingDialog.hideDialog()
        adapter?.loadMoreComplete()
        (getCachedView(R.id.public_swiperefreshlayout) as SwipeRefreshLayout).setRefreshing(false)
        // Undoes the raise made by requestShareGoods, so the same page is asked for next time.
        if (page > 0) {
            page -= 1
        }
    }

    private var page: Int = 0
    private val pageSize: Int = 20

    override fun onRefresh() {
        // Back to 0 so requestShareGoods asks for page 1, which makes onBeanResult clear the list.
        page = 0
        this.requestShareGoods()
    }

    override fun onLoadMoreRequested() {
        // Without more pages, the footer is closed and load-more is disabled instead of
        // requesting.
        if (hasMore) {
            this.requestShareGoods()
        } else {
            adapter?.loadMoreComplete()
            adapter?.setEnableLoadMore(false)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Positions past the end of the list are ignored.
        if (items!!.size > position) {
            // Each entry in items is expected to be a RecommendProductBean.ProAryBean; its gid is
            // passed on under the "gID" extra.
            val bean = items?.get(position) as RecommendProductBean.ProAryBean
            startActivity(Intent(this, ProductDetailActivity_New::class.java).putExtra("gID", bean.gid))
        }
    }

    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Each id is looked up once with findViewById and the view is kept for later calls.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!![resId]
        if (v == null) {
            v = findViewById(resId)
            viewCache!![resId] = v
        }
        return v
    }

}
