/*
 * Shows a paged member list with pull-to-refresh and load-more. onCreate binds the views, sets up
 * the swipe layout and adapter, then requests the first page. Each response lands in onBeanResult,
 * which appends the page to memberList, or replaces the list when the response is for page 1. The
 * refresh, load-more and failure callbacks share the page counter and the isLoading and
 * isRefreshing flags. A failure rolls page back so that the next load asks for the same page
 * again.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.MemberListBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.adapter.adapter.MemberAdapter;
import cn.dalsafen.utils.SwipeRefreshUtils;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own refresh and load-more listener, so both gestures end in
 * requestMemberList.
 */
public class MemberActivity extends BaseActivity implements
        SwipeRefreshUtils.RefreshCallback, BaseQuickAdapter.RequestLoadMoreListener {

    private MemberAdapter adapter;
    private Unbinder unbinder;

    /**
     * True only from a pull-to-refresh until its response or failure; it tells those callbacks to
     * stop the spinner.
     */
    private boolean isRefreshing;
    /**
     * Set when a request is sent and cleared on result or failure; refresh and load-more both
     * refuse to start while it is set.
     */
    private boolean isLoading;

    /**
     * Number of the last page requested; 0 means none yet, because requestMemberList increments it
     * before sending, so the first request sends 1.
     */
    private int page = 0;
    private int pageSize = 20;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.public_swiperefreshlayout)
    SwipeRefreshLayout publicSwiperefreshlayout;
    @BindView(R.id.member_head)
    View header;

    /**
     * The adapter is built on this instance in initAdapter and the list is changed in place and
     * then notified, so it must never be replaced.
     */
    private List<MemberListBean.ProAryBeanX.ProAryBean> memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which uses recyclerView, publicSwiperefreshlayout
        // and header.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.MemberActivity));
        SwipeRefreshUtils.setupSwipeRefresh(publicSwiperefreshlayout, this);
        initAdapter();

        requestMemberList();
    }

    private void requestMemberList() {
        String token = (String) PrefsKeys.loadObject(MemberActivity.this, PrefsKeys.tokenKey);
        // Without a stored token no request is made and page stays unchanged, but a pending
        // refresh spinner is still stopped so it does not spin forever.
        if (TextUtils.isEmpty(token)) {
            if (isRefreshing) {
                publicSwiperefreshlayout.setRefreshing(false);
                isRefreshing = false;
            }
            return;
        }
        isLoading = true;

        // ++page advances the counter before sending. After a refresh (page 0) this asks for page
        // 1, and each load-more asks for the next page; the reply arrives in onBeanResult, a
        // failure in onLoadFailed.
        presenter.new RequestBuilder().init()
                .put("mToken", token)
                .put("aPage", ++page)
                .put("aPerNum", pageSize)
                .send(this, "PyramidNController/getMemberList", MemberListBean.class);
    }

    private void initAdapter() {
        memberList = new ArrayList<>();
        adapter = new MemberAdapter(memberList);
        // move the header view from the layout into the adapter
        ((ViewGroup) header.getParent()).removeView(header);
        // The view must first leave its layout parent, because Android will not add a view that
        // already has one.
        adapter.addHeaderView(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        // Load-more stays off while the rows cannot fill the screen; onBeanResult checks this
        // again after each page.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        if (bean instanceof MemberListBean) {
            // The footer is reset and both flags are cleared before the status check, so a
            // rejected response still lets new requests start.
            adapter.loadMoreComplete();
            isLoading = false;
            if (isRefreshing) {
                publicSwiperefreshlayout.setRefreshing(false);
                isRefreshing = false;
            }

            MemberListBean listBean = (MemberListBean) bean;
            if (listBean.getsTatus() == 1) {
                Log.e("MemberActivity","page=="+page);
                // Page 1 means a fresh start. For example, a refresh sets page to 0, the request
                // sends 1, and here the old rows are dropped instead of kept.
                if (page == 1) {
                    memberList.clear();
                }
                memberList.addAll(listBean.getProAry().getProAry());
                adapter.notifyDataSetChanged();
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                // On a status other than 1 the list is untouched, page keeps its advanced value,
                // and only the server message is shown.
                ToastUtils.showToast(listBean.getsMessage(), MemberActivity.this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        isLoading = false;
        // Undoes the increment so that a retry asks for the same page. For example, a failed
        // request for page 3 leaves page at 2, and the next load sends 3 again; the guard keeps it
        // at 0 or above.
        if (page > 0) {
            page--;
        }
        adapter.loadMoreFail();
        if (isRefreshing) {
            publicSwiperefreshlayout.setRefreshing(false);
            isRefreshing = false;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is in flight is dropped and its spinner stopped, so page is
        // not reset under a pending response.
        if (isLoading) {
            publicSwiperefreshlayout.setRefreshing(false);
            return;
        }
        isRefreshing = true;
        // Resetting to 0 makes the next request send page 1, which onBeanResult then treats as a
        // replace.
        page = 0;
        requestMemberList();
    }

    @Override
    public void onLoadMoreRequested() {
        if (!isLoading) {
            requestMemberList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields once the activity is gone.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
