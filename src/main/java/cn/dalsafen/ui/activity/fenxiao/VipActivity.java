/*
 * Shows a member's level, growth progress, available balance and team and order counts, and links
 * to related screens. Each resume requests the member info; its reply sets the level icons and
 * fills the views, and a full growth gauge triggers an upgrade request. A successful upgrade reply
 * opens the level dialog, whose close button reloads the info. The balance computed from the reply
 * is kept in availableMoney and handed to the withdraw screen as "cashProfit".
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dalsafen.R;
import cn.dalsafen.bean.BaseBean;
import cn.dalsafen.bean.UpgradeInfoBean;
import cn.dalsafen.bean.VipInfoBean;
import cn.dalsafen.prefs.PrefsKeys;
import cn.dalsafen.ui.activity.BaseActivity;
import cn.dalsafen.ui.dialog.AppDialog;
import cn.dalsafen.ui.dialog.BaseAppDialog;
import cn.dalsafen.ui.dialog.DialogListener;
import cn.dalsafen.ui.dialog.ViewHolder;
import cn.dalsafen.utils.PriceFormat;
import cn.dalsafen.utils.ToastUtils;

import java.util.List;

public class VipActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vip_level_pic)
    ImageView mVipLevelPic;
    @BindView(R.id.vip_level)
    ImageView mVipLevel;
    @BindView(R.id.vip_more_ll)
    LinearLayout mVipMoreLl;
    @BindView(R.id.vip_temp_img2)
    ImageView mVipTempImg2;
    @BindView(R.id.vip_temp_money)
    TextView mVipTempMoney;
    @BindView(R.id.pb_grow_value)
    ProgressBar mPbGrowValue;
    @BindView(R.id.tv_grow_value)
    TextView mTvGrowValue;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @BindView(R.id.tv_get_cash)
    TextView mTvGetCash;
    @BindView(R.id.tv_member_count)
    TextView mTvMemberCount;
    @BindView(R.id.ll_my_members)
    LinearLayout mLlMyMembers;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R.id.ll_my_orders)
    LinearLayout mLlMyOrders;
    @BindView(R.id.tv_share_goods)
    TextView mTvShareGoods;
    @BindView(R.id.iv_invitation)
    ImageView mIvInvitation;
    private Unbinder unbinder;
    @BindView( R.id.tv_public_bar_right )
    RadioButton mPublicSubTitle;
    @BindView( R.id.public_title )
    TextView mPublicTitle;
    @BindView( R.id.public_title_back )
    ImageView mPublicTitleBack;
    @BindView( R.id.public_title_bar_base_rl )
    RelativeLayout mPublicTitleBarBaseRl;
    @BindView( R.id.public_title_right_img )
    ImageView mPublicTitleRightImg;

    /**
     * Total minus locked money from the last info reply; it stays 0 until the first reply arrives,
     * so a tap on tv_get_cash before then passes 0.
     */
    private int availableMoney;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
	super.onCreate( savedInstanceState );
	unbinder = ButterKnife.bind( this );
	initData();
	setListeners();

    }

    private void setListeners () {
	mVipTempMoney.setOnClickListener( this );
	mTvMoney.setOnClickListener( this );
	mTvMoneyUnit.setOnClickListener( this );
	mTvGetCash.setOnClickListener( this );
	mLlMyMembers.setOnClickListener( this );
	mLlMyOrders.setOnClickListener( this );
	mTvShareGoods.setOnClickListener( this );
	mIvInvitation.setOnClickListener( this );
	mVipMoreLl.setOnClickListener( this );

    }

    private void initData () {
	setTitle( getString( R.string.VIPActivity ) );
	Intent intent = getIntent();
	if (intent != null) {
	    // A non-empty "pLevel" extra shows the level dialog at once, before any info has loaded.
	    String pLevel = intent.getStringExtra( "pLevel" );
	    if (!TextUtils.isEmpty( pLevel )) {
		showLevelDialog( pLevel );
	    }
	}
    }

    private void loadVipInfo () {
	String token = (String) PrefsKeys.loadObject( this, PrefsKeys.tokenKey );
	if (!TextUtils.isEmpty( token )) {
	    presenter.new RequestBuilder().init().put( "mToken", token )
		    .send( this, "PyramidNController/getInfo", VipInfoBean.class );
	}
    }

    /**
     * Levels "1" to "4" each pick a badge and a level icon; any other value keeps the level 1 pair
     * assigned before the checks.
     */
    private void setLevelIcons ( String level ) {
	int resId = R.drawable.icon_supervisor;
	int levelId = R.drawable.icon_level1;
	if ("1".equals( level )) {
	    resId = R.drawable.icon_supervisor;
	    levelId = R.drawable.icon_level1;

	} else if ("2".equals( level )) {
	    resId = R.drawable.icon_manager;
	    levelId = R.drawable.icon_level2;
	} else if ("3".equals( level )) {
	    resId = R.drawable.icon_director;
	    levelId = R.drawable.icon_level3;
	} else if ("4".equals( level )) {
	    resId = R.drawable.icon_high_director;
	    levelId = R.drawable.icon_level4;
	}
	mVipLevelPic.setImageResource( resId );
	mVipLevel.setImageResource( levelId );
    }

    @Override
    protected void onResume () {
	super.onResume();
	loadVipInfo();
    }

    @Override
    public void onPause () {
	super.onPause();
    }

    @Override
    protected boolean isStatIgnored () {
	return false;
    }

    @Override
    public int getLayoutId () {
	return R.layout.activity_mvp;
    }

    @Override
    public void onPermissionsResult ( String[] permissions, int requestCode ) {

    }

    @Override
    public void onBeanResult ( BaseBean baseBean ) {
	if (baseBean instanceof VipInfoBean) {
	    VipInfoBean vipInfoBean = (VipInfoBean) baseBean;
	    // The numeric level is turned into a string so it can be matched against "1" to "4".
	    setLevelIcons( vipInfoBean.getLevel() + "" );
	    showVipInfo( vipInfoBean );
	} else if (baseBean instanceof UpgradeInfoBean) {
	    UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) baseBean;
	    // Status 1 shows the dialog for the new level; any other status shows the server message
	    // as a toast.
	    if (upgradeInfoBean.getsTatus() == 1) {
		//显示升级提示对话框
		showLevelDialog( upgradeInfoBean.getpLevel() + "" );
	    } else {
		ToastUtils.showToast( upgradeInfoBean.getsMessage(), this );
	    }

	}
    }

    @Override
    public void onLoadFailed ( Class reqeustBeanClass ) {

    }

    /**
     * 显示会员的信息
     */
    private void showVipInfo ( VipInfoBean vipInfoBean ) {

	    // Entry 0 is the current growth value and entry 1 the maximum, so the list needs at least
	    // two entries; for example, [30, 100] shows "成长值 30/100" with the bar 30% full.
	    List<Integer> gageList = vipInfoBean.getGage();
	    mPbGrowValue.setMax( gageList.get( 1 ) );
	    mPbGrowValue.setProgress( gageList.get( 0 ) );
	    mTvGrowValue.setText( "成长值 " + gageList.get( 0 ) + "/" + gageList.get( 1 ) );

	//此时为申请升级
	if (gageList.get( 0 ).equals( gageList.get( 1 ) )) {
	    // equals compares the Integer values, so a gauge such as [100, 100] requests an upgrade on
	    // every info reply for as long as it stays full.
	    requestUpgrade();
	}
	// For example, a total of 5000 and a lock of 1200 give 3800, which is displayed here and later
	// passed on as "cashProfit".
	availableMoney = vipInfoBean.getMoney().getTotal() - vipInfoBean.getMoney().getLock();
	mTvMoney.setText( PriceFormat.formatPrice( availableMoney ) );
	mTvMemberCount.setText( vipInfoBean.getMember_count() + "" );
	mTvOrderCount.setText( vipInfoBean.getOrder_count() + "" );

    }

    private void requestUpgrade () {
	String token = (String) PrefsKeys.loadObject( this, PrefsKeys.tokenKey );
	if (!TextUtils.isEmpty( token )) {
	    presenter.new RequestBuilder().init().put( "mToken", token )
		    .send( this, "PyramidNController/upgrade", UpgradeInfoBean.class );
	}

    }

    /**
     * 等级弹出框
     */
    private void showLevelDialog ( String level ) {
	AppDialog.newInstance()
		.setLayoutId( R.layout.dialog_vip_level )
		.setListener( new DialogListener() {
		    @Override
		    public void convertView ( ViewHolder holder, BaseAppDialog dialog ) {
			ImageView ivLevel = (ImageView) holder.findView( R.id.iv_level );
			// Any level other than "1" to "4" leaves the layout's own image in iv_level.
			switch (level) {
			    case "1":
				ivLevel.setImageResource( R.drawable.icon_supervisor );
				break;
			    case "2":
				ivLevel.setImageResource( R.drawable.icon_manager );
				break;
			    case "3":
				ivLevel.setImageResource( R.drawable.icon_director );
				break;
			    case "4":
				ivLevel.setImageResource( R.drawable.icon_high_director );
				break;
			    default:
				break;
			}
			holder.setOnClickListener( R.id.iv_close, new View.OnClickListener() {
			    @Override
			    public void onClick ( View v ) {
				// Closing reloads the info, so the icons and gauge show the state after the
				// upgrade.
				dialog.dismiss();
				loadVipInfo();
			    }
			} );
			holder.setOnClickListener( R.id.tv_look_vip_rule, new View.OnClickListener() {
			    @Override
			    public void onClick ( View v ) {
				// The rule link dismisses the dialog without reloading; onResume reloads the info
				// when this screen comes back.
				dialog.dismiss();
				Intent intent = new Intent( getApplicationContext(), VipRuleActivity.class);
				startActivity(intent);
			    }
			} );
		    }
		} )
		.setOutCancel( false )
		.setNoMargin( true )
		.setDimAmount( 0.7f )
		.showDialog( getSupportFragmentManager() );
    }


    @Override
    protected void onDestroy () {
	if (unbinder != null) {
	    unbinder.unbind();
	}
	super.onDestroy();
    }

    @Override
    public void onClick ( View v ) {
	// Stays null for any id without a case, and then nothing is started.
	Intent intent = null;
	switch (v.getId()) {
	    case R.id.vip_more_ll://会员规则
		intent = new Intent( VipActivity.this, VipRuleActivity.class );
		break;

	    case R.id.vip_temp_money://资金明细
	    case R.id.tv_money://资金明细
	    case R.id.tv_money_unit://资金明细
		intent = new Intent( VipActivity.this, ProfitActivity.class );
		break;
	    case R.id.tv_get_cash://立即提现
		intent = new Intent( VipActivity.this, TiXianNowActivity.class );
		// Passes the balance from the last info reply; TiXianNowActivity reads it as its
		// withdrawable amount.
		intent.putExtra( "cashProfit", availableMoney);
		break;
	    case R.id.ll_my_members://成员
		intent = new Intent( VipActivity.this, TeamActivity.class );
		break;
	    case R.id.ll_my_orders://总订单
		intent = new Intent( VipActivity.this, VipOrderActivity.class );
		break;
	    case R.id.tv_share_goods://商品分享
		intent = new Intent( VipActivity.this, ShareGoodsActivity.class );
		break;
	    case R.id.iv_invitation://邀请好友

		intent = new Intent( VipActivity.this, VipInvitationActivity.class );
		break;
	}
	if (intent != null) startActivity( intent );
    }
}
