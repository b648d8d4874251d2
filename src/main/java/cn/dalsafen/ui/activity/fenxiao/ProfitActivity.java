/*
 * Shows the commission summary for the user whose token is stored, plus a paged list of commission
 * records, and opens the TiXianNowActivity, VipRuleActivity and record-detail screens. Each resume
 * sends a summary request and a request for page 1, both with the stored token. Both answers come
 * back through onBeanResult, which tells them apart by bean type. The page field is shared by the
 * request builder, the result handler (page 1 replaces the rows, later pages append) and the
 * failure handler (which steps it back). The loading flag holds off load-more while one of its
 * requests is outstanding.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ProfitDetailListBean;
import cn.dalsafen.bean.ProfitInfoBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.adapter.adapter.ProfitDetailAdapter;
import cn.dalsafen.utils.PriceFormat;
import cn.dalsafen.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfitActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_yestoday_profit)
    TextView mTvYestodayProfit;
    @BindView(R.id.tv_calculate_profit)
    TextView mTvCalculateProfit;
    @BindView(R.id.tv_cash_profit)
    TextView mTvCashProfit;
    @BindView(R.id.tv_lock_profit)
    TextView mTvLockProfit;
    @BindView(R.id.public_title_rb)
    RadioButton mPublicSubTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_profit_rule)
    TextView mTvProfitRule;

    private Unbinder unbinder;
    /**
     * The adapter is built on this same list, so the result handler edits the list in place and
     * then notifies the adapter.
     */
    private List<ProfitDetailListBean.ProAryBeanX.ProAryBean> profitDetails;
    private ProfitDetailAdapter profitDetailAdapter;

    /**
     * Withdrawable amount from the latest summary: the money total minus its locked part. It stays
     * 0 until a summary arrives, and it is the value TiXianNowActivity receives.
     */
    private int cashProfit;
    /**
     * Number of the list page last requested; loadDetailList raises it before sending, so it is 1
     * while the first page is in flight.
     */
    private int page = 0;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);

        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on create, so both requests repeat each time the screen
        // returns to the front; the list starts again from page 1.
        loadProfitInfo();
        page = 0;
        loadDetailList();
    }

    private void setListeners() {
        mPublicSubTitle.setOnClickListener(this);
        mTvProfitRule.setOnClickListener(this);
    }

    private void initViews() {
        setTitle(getString(R.string.ProfitActivity));
        setRightText("提现");

        setupAdapter();
    }

    private void setupAdapter() {
        profitDetails = new ArrayList<>();
        profitDetails.add(new ProfitDetailListBean.ProAryBeanX.ProAryBean("10", "110", "分享商品收益", "2018-05-23 18:21:43"));
        profitDetails.add(new ProfitDetailListBean.ProAryBeanX.ProAryBean("10", "110", "分享商品收益", "2018-05-23 18:21:43"));
        profitDetails.add(new ProfitDetailListBean.ProAryBeanX.ProAryBean("10", "110", "分享商品收益", "2018-05-23 18:21:43"));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        profitDetailAdapter = new ProfitDetailAdapter(R.layout.item_product_detail, profitDetails);
        mRecyclerView.setAdapter(profitDetailAdapter);

        // Shown when the list has no rows: the go2share view of this shared empty layout is
        // hidden, and its text is swapped for the empty-commission message.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_vip_order, null);
        emptyView.findViewById(R.id.go2share).setVisibility(View.GONE);
        ((TextView)emptyView.findViewById(R.id.empty_ruzhang_t1)).setText(getString(R.string.empty_profit_detail));
        profitDetailAdapter.setEmptyView(emptyView);
        profitDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProfitDetailListBean.ProAryBeanX.ProAryBean bean = profitDetailAdapter.getData().get(position);
                openProfitDetail(bean.getClID());
            }
        });
        profitDetailAdapter.setOnLoadMoreListener(this, mRecyclerView);
        profitDetailAdapter.disableLoadMoreIfNotFullPage();

    }

    /**
     * Passes the record id under the key clID, which ProfitDetailActivity reads back.
     */
    private void openProfitDetail(String clID) {
        Intent intent = new Intent(this, ProfitDetailActivity.class);
        intent.putExtra("clID", clID);
        startActivity(intent);
    }

    private void loadDetailList() {
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        // Without a stored token nothing is sent and page stays as it was, because the
        // pre-increment sits inside the request; after onResume sets page to 0, this sends page 1.
        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("aPage", ++page)
                    .put("aPerNum", pageSize)
                    .send(this, "PyramidNController/getCommistionList", ProfitDetailListBean.class);
        }
    }

    private void loadProfitInfo() {
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .send(this, "PyramidNController/getPyramidInfo", ProfitInfoBean.class);
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profit;
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean result) {
        // Results of both requests arrive here and are told apart by their bean type.
        if (result instanceof ProfitInfoBean) {
            showProfitInfo((ProfitInfoBean) result);
        } else if (result instanceof ProfitDetailListBean) {
            // The footer is ended and the flag cleared before the status check, so a rejected
            // response still lets the next load-more run.
            profitDetailAdapter.loadMoreComplete();

            loading = false;
            ProfitDetailListBean detailListBean = (ProfitDetailListBean) result;
            if (detailListBean.getsTatus() == 1) {
                ProfitDetailListBean.ProAryBeanX proAryBeanX = detailListBean.getProAry();
                if (proAryBeanX != null) {
                    List<ProfitDetailListBean.ProAryBeanX.ProAryBean> details = proAryBeanX.getProAry();
                    // Page 1 replaces the rows, which covers the reload on every resume; later
                    // pages append.
                    if (page == 1) {
                        profitDetails.clear();
                    }
                    profitDetails.addAll(details);
                    profitDetailAdapter.notifyDataSetChanged();
                    // E.g. 7 rows against a page size of 20 ends load-more; a full 20 keeps it on
                    // unless the rows do not fill the screen.
                    if (details.size() < pageSize) {
                        profitDetailAdapter.loadMoreEnd();
                    } else {
                        profitDetailAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
                    }
                }
            } else {
                ToastUtils.showToast(detailListBean.getsMessage(), this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class caller) {
        // Only a failed list request steps page back, so the next load-more asks for the same page
        // again; the flag is cleared for any failure.
        if (caller == ProfitDetailListBean.class) {
            page--;
            profitDetailAdapter.loadMoreFail();
        }
        loading = false;
    }

    private void showProfitInfo(ProfitInfoBean result) {
        ProfitInfoBean.CommisionBean commisionBean = result.getCommision();
        ProfitInfoBean.MoneyBean moneyBean = result.getMoney();
        if (commisionBean != null) {
            // A zero amount for yesterday shows the no-profit text in normal weight; any other
            // amount is formatted and set in bold.
            mTvYestodayProfit.setText(commisionBean.getYestoday() == 0 ? getString(R.string.profit_no) : PriceFormat.formatPrice(commisionBean.getYestoday()));
            Typeface typefaceBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            Typeface typefaceNormal = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            mTvYestodayProfit.setTypeface(commisionBean.getYestoday() == 0 ? typefaceNormal : typefaceBold);

            mTvCalculateProfit.setText(PriceFormat.formatPrice(commisionBean.getTotal()));
            mTvLockProfit.setText(PriceFormat.formatPrice(commisionBean.getLock()));
        }

        if (moneyBean != null) {
            // E.g. a total of 500 with 120 locked leaves 380, which is shown here and passed on
            // when TiXianNowActivity opens.
            cashProfit = moneyBean.getTotal() - moneyBean.getLock();
            mTvCashProfit.setText(PriceFormat.formatPrice(cashProfit));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.public_title_rb:
                intent = new Intent(this, TiXianNowActivity.class);
                intent.putExtra("cashProfit", cashProfit);
                break;
            case R.id.tv_profit_rule:
                intent = new Intent(this, VipRuleActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * True while a load-more request is in flight; the reload started from onResume does not set
     * it.
     */
    private boolean loading;
    @Override
    public void onLoadMoreRequested() {
        if (!loading) {
            loading = true;
            loadDetailList();
        }
    }
}
