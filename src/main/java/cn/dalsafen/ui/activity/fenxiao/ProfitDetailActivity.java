/*
 * Shows one commission record: onCreate reads the record id from the launching intent and requests
 * that record with the stored token. The result handler then fills in the amount and one
 * name/value row per detail item. Without an id or a token no request is sent, and the screen
 * keeps its layout defaults.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.ProfitDetailBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.utils.PriceFormat;
import cn.dalsafen.utils.ToastUtils;

import java.util.List;

public class ProfitDetailActivity extends BaseActivity {

    @BindView(R.id.tv_profit_money)
    TextView mTvProfitMoney;
    @BindView(R.id.ll_profit_detail)
    LinearLayout mLlProfitDetail;

    /**
     * Record id from the clID extra that ProfitActivity puts on the intent.
     */
    private String clId;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.TiXianDetailActivity2));

        Intent intent = getIntent();
        if (intent != null) {
            clId = intent.getStringExtra("clID");
        }

        // isEmpty is also true for a null id, so an intent without the extra sends no request.
        if (!TextUtils.isEmpty(clId)) {
            loadDetail();
        }
    }

    private void loadDetail() {
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder().init()
                    .put("mToken", token)
                    .put("clID", clId)
                    .send(this, "PyramidNController/getCommistionDetail", ProfitDetailBean.class);
        }
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_profit_detail;
    }

    @Override
    public void onPermissionsResult(String[] perms, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean result) {
        if (result instanceof ProfitDetailBean) {
            ProfitDetailBean detailBean = (ProfitDetailBean) result;
            // Status 1 means success; any other status shows the server's message as a toast and
            // leaves the screen unfilled.
            if (detailBean.getsTatus() == 1) {
                showDetail(detailBean);
            } else {
                ToastUtils.showToast(detailBean.getsMessage(), this);
            }
        }
    }

    /**
     * A failed request leaves the screen as it is, with no message.
     */
    @Override
    public void onLoadFailed(Class caller) {

    }

    private void showDetail(ProfitDetailBean detailBean) {
        ProfitDetailBean.ProAryBean proAryBean = detailBean.getProAry();
        String price = proAryBean.getPrice();
        // E.g. a price of "1250" parses to 1250 and is shown through PriceFormat with a leading +
        // and a trailing 元.
        int cash = 0;
        try {
            cash = Integer.parseInt(price);
        } catch (Exception e) {
            // a price that is not a number shows as 0
        }
        mTvProfitMoney.setText("+" + PriceFormat.formatPrice(cash) + "元");

        List<ProfitDetailBean.ProAryBean.DetailBean> details = proAryBean.getDetail();
        // Each detail item becomes one inflated row appended to the container in list order; rows
        // are only added here, never removed.
        for (ProfitDetailBean.ProAryBean.DetailBean detail : details) {
            View itemView = getLayoutInflater().inflate(R.layout.item_profit_detail, null);
            TextView name = itemView.findViewById(R.id.tv_name);
            TextView value = itemView.findViewById(R.id.tv_value);

            name.setText(detail.getName() + ":");
            value.setText(detail.getValue());

            mLlProfitDetail.addView(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
