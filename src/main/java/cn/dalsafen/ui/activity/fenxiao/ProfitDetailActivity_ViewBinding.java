/*
 * Binds ProfitDetailActivity's amount text and detail-row container by id when ButterKnife.bind
 * runs in its onCreate, and sets both fields back to null on unbind.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class ProfitDetailActivity_ViewBinding implements Unbinder {
  private ProfitDetailActivity target;

  @UiThread
  public ProfitDetailActivity_ViewBinding(ProfitDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails with an exception naming the quoted field.
    target.mTvProfitMoney = Utils.findRequiredViewAsType(source, R.id.tv_profit_money, "field 'mTvProfitMoney'", TextView.class);
    target.mLlProfitDetail = Utils.findRequiredViewAsType(source, R.id.ll_profit_detail, "field 'mLlProfitDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProfitMoney = null;
    target.mLlProfitDetail = null;
  }
}
