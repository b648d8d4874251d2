/*
 * Binds ProfitActivity's seven annotated view fields. The constructor, reached through
 * ButterKnife.bind in the activity's onCreate, looks each view up by id in the source view and
 * stores it in its field. unbind, called from the activity's onDestroy, sets all of them back to
 * null.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class ProfitActivity_ViewBinding implements Unbinder {
  private ProfitActivity target;

  @UiThread
  public ProfitActivity_ViewBinding(ProfitActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the exception text thrown when an id is missing or
    // its view has another type.
    target.mTvYestodayProfit = Utils.findRequiredViewAsType(source, R.id.tv_yestoday_profit, "field 'mTvYestodayProfit'", TextView.class);
    target.mTvCalculateProfit = Utils.findRequiredViewAsType(source, R.id.tv_calculate_profit, "field 'mTvCalculateProfit'", TextView.class);
    target.mTvCashProfit = Utils.findRequiredViewAsType(source, R.id.tv_cash_profit, "field 'mTvCashProfit'", TextView.class);
    target.mTvLockProfit = Utils.findRequiredViewAsType(source, R.id.tv_lock_profit, "field 'mTvLockProfit'", TextView.class);
    target.mPublicSubTitle = Utils.findRequiredViewAsType(source, R.id.public_title_rb, "field 'mPublicSubTitle'", RadioButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvProfitRule = Utils.findRequiredViewAsType(source, R.id.tv_profit_rule, "field 'mTvProfitRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYestodayProfit = null;
    target.mTvCalculateProfit = null;
    target.mTvCashProfit = null;
    target.mTvLockProfit = null;
    target.mPublicSubTitle = null;
    target.mRecyclerView = null;
    target.mTvProfitRule = null;
  }
}
