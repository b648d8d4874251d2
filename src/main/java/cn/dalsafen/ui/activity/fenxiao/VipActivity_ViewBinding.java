/*
 * Connects the views of VipActivity's layout to its fields and later releases them. The
 * constructor looks up each id under source and assigns the typed view to the matching field of
 * target. It keeps target so that unbind can null every one of those same fields. Any bound view
 * field added to VipActivity needs a line in both places, or unbind leaves that field holding its
 * view.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

/**
 * Unbinder whose lifetime follows the bound activity: build it once the layout's views exist, and
 * call unbind exactly once when the views are no longer used.
 */
public class VipActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private VipActivity target;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view is not of the given class; the quoted field name goes into that message. So every id
    // listed here must exist in the layout with the listed widget type.
    target.mPublicTitleBack = Utils.findRequiredViewAsType(source, R.id.public_title_back, "field 'mPublicTitleBack'", ImageView.class);
    target.mPublicTitle = Utils.findRequiredViewAsType(source, R.id.public_title, "field 'mPublicTitle'", TextView.class);
    // The sub title is looked up as a RadioButton, so the layout must use that widget, or a
    // subclass of it, for public_sub_title.
    target.mPublicSubTitle = Utils.findRequiredViewAsType(source, R.id.public_sub_title, "field 'mPublicSubTitle'", RadioButton.class);
    target.mPublicTitleRightImg = Utils.findRequiredViewAsType(source, R.id.public_title_right_img, "field 'mPublicTitleRightImg'", ImageView.class);
    target.mPublicTitleBarBaseRl = Utils.findRequiredViewAsType(source, R.id.public_title_bar_base_rl, "field 'mPublicTitleBarBaseRl'", RelativeLayout.class);
    target.mVipLevelPic = Utils.findRequiredViewAsType(source, R.id.vip_level_pic, "field 'mVipLevelPic'", ImageView.class);
    target.mVipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'mVipLevel'", ImageView.class);
    target.mVipTempImg2 = Utils.findRequiredViewAsType(source, R.id.vip_temp_img2, "field 'mVipTempImg2'", ImageView.class);
    target.mVipMoreLl = Utils.findRequiredViewAsType(source, R.id.vip_more_ll, "field 'mVipMoreLl'", LinearLayout.class);
    target.mVipTempMoney = Utils.findRequiredViewAsType(source, R.id.vip_temp_money, "field 'mVipTempMoney'", TextView.class);
    target.mPbGrowValue = Utils.findRequiredViewAsType(source, R.id.pb_grow_value, "field 'mPbGrowValue'", ProgressBar.class);
    target.mTvGrowValue = Utils.findRequiredViewAsType(source, R.id.tv_grow_value, "field 'mTvGrowValue'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvMoneyUnit = Utils.findRequiredViewAsType(source, R.id.tv_money_unit, "field 'mTvMoneyUnit'", TextView.class);
    target.mTvGetCash = Utils.findRequiredViewAsType(source, R.id.tv_get_cash, "field 'mTvGetCash'", TextView.class);
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mTvMemberCount'", TextView.class);
    target.mLlMyMembers = Utils.findRequiredViewAsType(source, R.id.ll_my_members, "field 'mLlMyMembers'", LinearLayout.class);
    target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
    target.mLlMyOrders = Utils.findRequiredViewAsType(source, R.id.ll_my_orders, "field 'mLlMyOrders'", LinearLayout.class);
    target.mTvShareGoods = Utils.findRequiredViewAsType(source, R.id.tv_share_goods, "field 'mTvShareGoods'", TextView.class);
    target.mIvInvitation = Utils.findRequiredViewAsType(source, R.id.iv_invitation, "field 'mIvInvitation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipActivity target = this.target;
    // A second call fails loudly rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this object no longer holds the activity even
    // if the Unbinder itself is kept.
    this.target = null;

    // Nulling the fields lets the view tree be released while the activity object may still live.
    // Any later use of these fields then fails with NullPointerException instead of touching
    // detached views.
    target.mPublicTitleBack = null;
    target.mPublicTitle = null;
    target.mPublicSubTitle = null;
    target.mPublicTitleRightImg = null;
    target.mPublicTitleBarBaseRl = null;
    target.mVipLevelPic = null;
    target.mVipLevel = null;
    target.mVipTempImg2 = null;
    target.mVipMoreLl = null;
    target.mVipTempMoney = null;
    target.mPbGrowValue = null;
    target.mTvGrowValue = null;
    target.mTvMoney = null;
    target.mTvMoneyUnit = null;
    target.mTvGetCash = null;
    target.mTvMemberCount = null;
    target.mLlMyMembers = null;
    target.mTvOrderCount = null;
    target.mLlMyOrders = null;
    target.mTvShareGoods = null;
    target.mIvInvitation = null;
  }
}
