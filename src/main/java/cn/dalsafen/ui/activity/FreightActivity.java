/*
 * Shows the tracking history of a shipment in a pull-to-refresh list. The data comes either
 * ready-made from the starting intent's "freightBean" extra or, if that is absent, from a server
 * request by tracking number, which also needs a saved login token; without one the user is sent
 * to log in. Replies arrive in onBeanResult, which stores the bean and hands it to showExpressInfo
 * to rebuild the list, and pulling down runs the request again.
 */
package cn.dalsafen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.FreightBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.customheader.WaterDropHeader;
import cn.dalsafen.ui.customview.FreightLL;
import cn.dalsafen.utils.ClipboardUtils;
import cn.dalsafen.utils.ToastUtils;
import cn.dalsafen.x_snow.net.NetClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FreightActivity extends BaseActivity implements OnRefreshListener {


    @BindView(R.id.activity_freight)
    LinearLayout activityFreight;
    @BindView(R.id.public_null_data2_img)
    ImageView publicNullData2Img;
    @BindView(R.id.public_null_data2_text)
    TextView freightTip;
    @BindView(R.id.public_null_data_ll)
    LinearLayout publicNullDataLl;
    @BindView(R.id.freight_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.freight_ll)
    FreightLL freightLL;
    @BindView(R.id.freight_company)
    TextView freightCompany;
    @BindView(R.id.freight_detail_rl)
    RelativeLayout freightEmptyRL;
    @BindView(R.id.freight_num)
    TextView freightNum;

    /**
     * Current tracking data; null until it comes from the intent or a reply.
     */
    private FreightBean.ExPreAyBean expressBean;
    private String expressNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    private void initView() {
        setTitle(getString(R.string.FreightActivity));
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; there is no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new WaterDropHeader(this));
        freightTip.setText(getString(R.string.no_freight));

        Intent intent = getIntent();
        expressBean = intent.getParcelableExtra("freightBean");
        expressNum = intent.getStringExtra("freightNum");

        // Without a number the label keeps its layout text.
        if (!TextUtils.isEmpty(expressNum)) {
            freightNum.setText("物流单号：" + expressNum);
        }

        if (expressBean == null) {
            loadExpress();
        } else {
            showExpressInfo();
        }
    }

    @OnClick({R.id.freight_copy_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.freight_copy_num:
                // Copying does nothing when there is no tracking number.
                if (!TextUtils.isEmpty(expressNum)) {
                    ClipboardUtils.copyToClipboard(this, expressNum, getString(R.string.copy_mail));
                }
                break;
        }
    }

    /**
     * Without a tracking number nothing is requested: a toast is shown and a pull to refresh ends.
     */
    private void loadExpress() {
        if (!TextUtils.isEmpty(expressNum)) {
            requestExpress();
        } else {
            ToastUtils.showToast(this, getString(R.string.no_mail_num), Toast.LENGTH_SHORT);
            refreshLayout.finishRefresh();
        }
    }

    private void requestExpress() {
        String token = (String) PrefsKeys.loadObject(getApplicationContext(), PrefsKeys.tokenKey);
        if (!TextUtils.isEmpty(token)) {
            presenter.new RequestBuilder()
                    .init()
                    .put("mToken", token)
                    .put("exPressNum", expressNum)
                    .send(NetClient.getClient(), "OrderNController/getExpressListByExpressNum", FreightBean.class);
            // The loading dialog shown here is closed again in onBeanResult or onLoadFailed.
            loadingDialog.showDialog(true);
        } else {
            gotoLogin();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_freight;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean bean) {
        // Other bean types are ignored. A reply without ExPreAy data shows the server message and
        // leaves the current list untouched.
        if (bean instanceof FreightBean) {
            loadingDialog.hideDialog();
            refreshLayout.finishRefresh(500);
            expressBean = ((FreightBean) bean).getExPreAy();
            if (expressBean != null) {
                showExpressInfo();
            } else {
                ToastUtils.showToast(bean.getSMessage(), this);
            }

        }
    }

    /**
     * An empty entry list shows the empty panel with a blank company name; otherwise the rows are
     * rebuilt, one inflated row per entry in the order received, with the first row in the theme
     * colour. Assumes getShowapi_res_body() and its data list are non-null.
     */
    private void showExpressInfo() {
        loadingDialog.hideDialog();
        List<FreightBean.ExPreAyBean.ShowapiResBodyBean.DataBean> dataEntityList = expressBean.getShowapi_res_body().getData();

        if (dataEntityList.size() == 0) {
            freightCompany.setText("物流公司: ");
            freightEmptyRL.setVisibility(View.VISIBLE);
            freightLL.setVisibility(View.GONE);
        } else {
            freightCompany.setText("物流公司: " + expressBean.getShowapi_res_body().getExpTextName());

            freightEmptyRL.setVisibility(View.GONE);
            freightLL.setVisibility(View.VISIBLE);

            // Clearing first keeps a refresh from appending a second copy of the rows.
            freightLL.removeAllViews();
            for (int i = 0; i < dataEntityList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_freight_item, null);
                TextView freightName = view.findViewById(R.id.freight_item_name);
                TextView freightTime = view.findViewById(R.id.freight_item_time);
                freightName.setText(dataEntityList.get(i).getContext());
                freightTime.setText(dataEntityList.get(i).getTime());
                if (i == 0) {
                    freightName.setTextColor(ContextCompat.getColor(this, R.color.theme));
                    freightTime.setTextColor(ContextCompat.getColor(this, R.color.theme));
                }

                freightLL.addView(view);

            }
        }
    }

    @Override
    public void onLoadFailed(Class clazz) {
        // Ends the pull animation and the loading dialog so the screen does not stay busy after a
        // failed request.
        refreshLayout.finishRefresh(500);
        loadingDialog.dismiss();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadExpress();
    }

}
