/*
 * Lists the member's sharing records in pages of 20 inside a pull-to-refresh RecyclerView with
 * load-more. page holds the last page requested: loadRecords raises it before each request,
 * onRefresh resets it to 0 so the next request is page 1, and onLoadFailed lowers it so a retry
 * asks for the same page. onBeanResult replaces the list on page 1, appends to it otherwise, and
 * keeps load-more on only after a full page. With no records, the adapter shows an empty view
 * whose button opens ShareMoneyListActivity.
 */
package cn.dalsafen.ui.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.bean.RuZhangListBean
import cn.dalsafen.prefs.PrefsKeys
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.ui.adapter.adapter.RuZhangListAdapter
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem
import cn.dalsafen.utils.SwipeRefreshUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class RuZhangListActivity : BaseActivity(), View.OnClickListener, SwipeRefreshUtils.RefreshCallback,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onClick(view: View?) {
        // The only click routed here comes from the empty view's go2share button.
        if (view?.id == R.id.go2share)
            startActivity(Intent(this, ShareMoneyListActivity::class.java))
    }

    private var adapter: RuZhangListAdapter? = null
    /**
     * 0 before the first request; after a reply it equals the page just loaded.
     */
    private var page: Int = 0
    private var records: MutableList<AdapterItem?>? = null
    private val pageSize: Int = 20
    /**
     * Starts false, so load-more stays off until a full page has arrived.
     */
    private var hasMore: Boolean = false
    private var emptyView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setTitle(getString(R.string.GetMoneyListActivity))
        // Inflated without a parent; the adapter shows it in place of the list while there are no
        // records.
        emptyView = layoutInflater.inflate(R.layout.empty_ruzhang, null)
        records = arrayListOf()
        SwipeRefreshUtils.setupSwipeRefresh((getCachedView(R.id.public_swiperefreshlayout) as SwipeRefreshLayout), this)
        adapter = RuZhangListAdapter(this.records as MutableList<AdapterItem>?)
        (getCachedView(R.id.public_recyclerview) as RecyclerView).layoutManager = LinearLayoutManager(this)
        (getCachedView(R.id.public_recyclerview) as RecyclerView).setBackgroundColor(resources.getColor(R.color.white))
        (getCachedView(R.id.public_recyclerview) as RecyclerView).adapter = adapter
        // hasMore is still false here, so load-more is off during the first load.
        adapter?.setEnableLoadMore(hasMore)
        adapter?.setOnLoadMoreListener(this, getCachedView(R.id.public_recyclerview) as RecyclerView)
        adapter?.setOnItemClickListener(this)
        adapter?.setEmptyView(emptyView)
        (emptyView?.findViewById(R.id.go2share) as TextView?)?.setOnClickListener(this)
        loadRecords(0)
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }

    /**
     * Only acts when load is 0. A missing or empty token sends the user to log in and leaves page
     * unchanged. Otherwise the loading dialog is shown and page is raised before sending, so after
     * a refresh (page 0) the request asks for sPage 1.
     */
    private fun loadRecords(load: Int) {
        if (load == 0) {
            val token = PrefsKeys.loadObject(this, PrefsKeys.tokenKey) as String?
            if (TextUtils.isEmpty(token)) {
                gotoLogin()
            } else {
                loadingDialog.showDialog(true)
                page += 1
                presenter.RequestBuilder()
                        .init()
                        .put("mToken", token)
                        .put("sPage", page)
                        .put("sPerNum", pageSize)
                        .send(this, "ShareNController/getMemberSharingRecordsList", RuZhangListBean::class.java)
            }
        }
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
        // The dialog is hidden before the type check, so any reply dismisses it.
        loadingDialog.hideDialog()
        if (bean is RuZhangListBean) {
            adapter?.loadMoreComplete()
            (getCachedView(R.id.public_swiperefreshlayout) as SwipeRefreshLayout).setRefreshing(false)
            val shareRecord = bean.getShareRecord()
            // A full page means more records may follow
            hasMore = shareRecord != null && shareRecord.size == pageSize
            // With pageSize 20, a reply of 20 records keeps load-more on, while 7 records or a
            // null list turns it off.
            adapter?.setEnableLoadMore(hasMore)
            // Page 1 means a first load or a refresh, so the old records are dropped rather than
            // kept ahead of the new ones.
            if (page == 1) {
                records?.clear()
            }
            if (shareRecord != null) records?.addAll(shareRecord)
            adapter?.setNewData(records)
        }
    }

    override fun onLoadFailed(errorBeanClass: Class<*>?) {
        loadingDialog.hideDialog()
        // Steps back one page so the next request repeats the failed one: if page 3 fails, page
        // returns to 2 and load-more asks for 3 again.
        if (page > 0) page -= 1
        adapter?.loadMoreFail()
        (getCachedView(R.id.public_swiperefreshlayout) as SwipeRefreshLayout).setRefreshing(false)
    }

    /**
     * Restarts the list from page 1. onBeanResult clears the old records when it arrives.
     */
    override fun onRefresh() {
        page = 0
        loadRecords(0)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    /**
     * Without more pages, the load-more footer is closed and load-more is disabled instead of
     * sending a request.
     */
    override fun onLoadMoreRequested() {
        if (hasMore)
            loadRecords(0)
        else {
            adapter?.loadMoreComplete()
            adapter?.setEnableLoadMore(false)
        }
    }

    private var viewCache: MutableMap<Int, View>? = null
    /**
     * Looks each id up once with findViewById and reuses the view; ids that returned null are
     * searched again.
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
