/*
 * Offers a VIP upgrade. The upgrade button sends the saved login token to the upgrade endpoint.
 * The answer comes back through onBeanResult, where status 1 shows the server message, opens
 * VipActivity with the returned level and closes this screen. Status 3 only shows the message. The
 * look link opens the VIP-privileges page. The ButterKnife unbinder created in onCreate is
 * released in onDestroy.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.UpgradeInfoBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.utils.ToastUtils;

/**
 * 开通VIP页面
 */

public class BecomeVIPActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.tv_look_vip)
    TextView mTvLookVip;
    @BindView(R.id.vip_become_btn)
    Button mVipBecomeBtn;
    /**
     * Kept so onDestroy can undo the view binding made in onCreate.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding precedes bindListeners, which sets click listeners on the bound button and text
        // view.
        unbinder = ButterKnife.bind(this);
        initTitle();
        bindListeners();
    }

    private void bindListeners() {
        mVipBecomeBtn.setOnClickListener(this);
        mTvLookVip.setOnClickListener(this);
    }

    private void initTitle() {
        setTitle(getString(R.string.BecomeVIPActivity));
    }

    @Override
    protected boolean isStatIgnored() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_become_vip;
    }

    @Override
    public void onPermissionsResult(String[] permissions, int requestCode) {

    }

    @Override
    public void onBeanResult(BaseBean baseBean) {
        if(baseBean instanceof UpgradeInfoBean){
            UpgradeInfoBean vip = (UpgradeInfoBean) baseBean;
            // On success the new level is passed on as the extra pLevel, and finish removes this
            // screen so Back does not return to the upgrade offer.
            if(1== vip.getsTatus()){
                ToastUtils.showToast(vip.getsMessage(),this);
                Intent intent = new Intent(this,VipActivity.class);
                intent.putExtra("pLevel",vip.getpLevel());
                startActivity(intent);
                finish();
            }else if(3== vip.getsTatus()){
                ToastUtils.showToast(vip.getsMessage(),this);
            }
        }
    }

    @Override
    public void onLoadFailed(Class clzz) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is undone once per activity, since calling unbind again would throw.
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vip_become_btn:
                //开通vip
                 upgradeVip();
                break;
            case R.id.tv_look_vip:
                startActivity(new Intent(this,VipSpecialActvity.class));
                break;
        }
    }

    private void upgradeVip() {
        String token = (String) PrefsKeys.loadObject(this, PrefsKeys.tokenKey);
        // A null or empty token sends nothing and gives no feedback.
        if(!TextUtils.isEmpty(token)){
            presenter.new RequestBuilder().init()
                    .put("mToken",token)
                    .send(this,"PyramidNController/upgrade",UpgradeInfoBean.class);
        }
    }
}
