/*
 * ButterKnife binder for TiXianNowActivity, created by ButterKnife.bind(this) in its onCreate. The
 * constructor looks up each annotated view by id in the source view and assigns it to the matching
 * field, and unbind, called from onDestroy, sets the same fields back to null.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class TiXianNowActivity_ViewBinding implements Unbinder {
  private TiXianNowActivity target;

  @UiThread
  public TiXianNowActivity_ViewBinding(TiXianNowActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or has another view
    // type, so the layout must contain all nine views.
    target.mTixianMoney = Utils.findRequiredViewAsType(source, R.id.tixian_money, "field 'mTixianMoney'", EditText.class);
    target.mTixianHaveMoney = Utils.findRequiredViewAsType(source, R.id.tixian_have_money, "field 'mTixianHaveMoney'", TextView.class);
    target.mTixianAll = Utils.findRequiredViewAsType(source, R.id.tixian_all, "field 'mTixianAll'", TextView.class);
    target.mRlChooseAccount = Utils.findRequiredViewAsType(source, R.id.rl_choose_account, "field 'mRlChooseAccount'", RelativeLayout.class);
    target.mBtApplyCash = Utils.findRequiredViewAsType(source, R.id.bt_apply_cash, "field 'mBtApplyCash'", Button.class);
    target.mTvCashCount = Utils.findRequiredViewAsType(source, R.id.tv_cash_count, "field 'mTvCashCount'", TextView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianNowActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nine view fields are cleared; other activity state, such as accountList, is left
    // untouched.
    target.mTixianMoney = null;
    target.mTixianHaveMoney = null;
    target.mTixianAll = null;
    target.mRlChooseAccount = null;
    target.mBtApplyCash = null;
    target.mTvCashCount = null;
    target.mIvClear = null;
    target.mIvArrow = null;
    target.mTvEdit = null;
  }
}
