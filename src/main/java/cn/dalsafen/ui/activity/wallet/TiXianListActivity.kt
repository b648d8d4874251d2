/*
 * Lists records a page at a time in a swipe-refresh RecyclerView and opens TiXianDetailActivity
 * with the tapped record. The fields page, hasMore and records are shared between loadPage and the
 * presenter callbacks. loadPage increments page before sending; onBeanResult clears records when
 * page is 1 and then appends the new rows; onLoadFailed steps page back. A refresh resets page to
 * 0, so the next request asks for page 1, and load-more only sends a request when the last page
 * came back full.
 */
package cn.dalsafen.ui.activity.wallet

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.dalsafen.R
import cn.dalsafen.bean.BaseBean
import cn.dalsafen.bean.TiXianListBean
import cn.dalsafen.prefs.PrefsKeys
import cn.dalsafen.ui.activity.BaseActivity
import cn.dalsafen.ui.adapter.adapter.TiXianAdapter
import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem
import cn.dalsafen.utils.SwipeRefreshUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.public_swipe_recyclerview_act.*

/**
 * 提现记录列表
 */
class TiXianListActivity : BaseActivity(),
        SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun isStatIgnored(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.public_swipe_recyclerview_act
    }

    override fun onPermissionsResult(permsGranted: Array<String>?, requestCode: Int) {
    }

    // The same list object is given to the adapter and later to setNewData, so onItemClick can
    // read items by the adapter's positions.
    private var records: MutableList<AdapterItem>? = null
    private var adapter: TiXianAdapter? = null
    var emptyView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setTitle(getString(R.string.TiXianListActivity))
        // The adapter shows this view while records is empty; its share button is hidden.
        emptyView = layoutInflater.inflate(R.layout.empty_ruzhang, null)
        emptyView?.findViewById<ImageView>(R.id.empty_ruzhang_img)?.setImageResource(R.drawable.my_money_pic2)
        emptyView?.findViewById<TextView>(R.id.empty_ruzhang_t1)?.setText("亲，您还没有提现过呦！")
        emptyView?.findViewById<View>(R.id.go2share)?.visibility = View.GONE
        loadingDialog.showDialog(true)
        records = arrayListOf()
        SwipeRefreshUtils.setupSwipeRefresh(public_swiperefreshlayout, this)
        adapter = TiXianAdapter(records)
        public_recyclerview.layoutManager = LinearLayoutManager(this)
        public_recyclerview.adapter = adapter
        // hasMore is still false here, so load-more starts disabled until a full first page
        // arrives.
        adapter?.setEnableLoadMore(hasMore)
        adapter?.setOnLoadMoreListener(this, public_recyclerview)
        adapter?.onItemClickListener = this
        adapter?.setEmptyView(emptyView)
        loadPage(0)
    }

    // Page 1 is the first page requested; page is 0 only between a reset and the next request.
    private var page = 0
    private val pageSize = 20
    private var hasMore = false
    // Only the argument 0 does anything, and every call here passes 0. Without a token it goes to
    // login, and page is not incremented.
    private fun loadPage(load: Int) {
        when (load) {
            0 -> {
                val token = PrefsKeys.loadObject(this, PrefsKeys.tokenKey) as String?
                if (TextUtils.isEmpty(token)) {
                    gotoLogin()
                } else {
                    page++
                    presenter
                            .RequestBuilder()
                            .init()
                            .put("mToken", token)
                            .put("sPage", page)
                            .put("sPerNum", pageSize)
                            .send(this, "WithdrawalsController/getMemberPresentRecordList", TiXianListBean::class.java)
                }
            }
        }
    }

    override fun onBeanResult(data: BaseBean?) {
        loadingDialog.hideDialog()
        if (data is TiXianListBean) {
            adapter?.loadMoreComplete()
            public_swiperefreshlayout.isRefreshing = false
            // A page counts as the last one when it has fewer than pageSize (20) items: 20 items
            // enable load-more, while 7 items or a null list disable it.
            hasMore = (data.presentRecord != null) && (data.presentRecord.size == pageSize)
            adapter?.setEnableLoadMore(hasMore)
            // Page 1 comes from the first load or a refresh, so the old rows are dropped before
            // the new ones are added.
            if (page == 1) records?.clear()
            data.presentRecord?.let { records?.addAll(it) }
            adapter?.setNewData(records)
        }
    }

    override fun onLoadFailed(clazz: Class<out Any?>?) {
        loadingDialog.hideDialog()
        // Undoes the increment from loadPage, so a retry asks for the same page again.
        page--
        adapter?.loadMoreFail()
        public_swiperefreshlayout.isRefreshing = false
    }

    override fun onRefresh() {
        page = 0
        loadPage(0)
    }

    override fun onLoadMoreRequested() {
        // Without more pages the load-more request is ended here, because loadPage is never called
        // and so onBeanResult never runs.
        if (hasMore) {
            loadPage(0)
        } else {
            adapter?.loadMoreComplete()
            adapter?.setEnableLoadMore(false)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The size check skips positions outside records. The cast holds while only
        // PresentRecordBean rows from TiXianListBean pages are added to records.
        val size = records!!.size
        if (size > position) {
            val bean = records!![position] as TiXianListBean.PresentRecordBean
            startActivity(Intent(this,TiXianDetailActivity::class.java)
                    .putExtra("bean",bean))
        }
    }
}
