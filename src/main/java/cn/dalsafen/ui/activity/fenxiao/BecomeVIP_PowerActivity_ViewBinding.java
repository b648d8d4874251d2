/*
 * Binds BecomeVIP_PowerActivity's look-VIP text view and goods RecyclerView, and clears them on
 * unbind. Each lookup is required and type-checked. unbind may run once per binding.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class BecomeVIP_PowerActivity_ViewBinding implements Unbinder {
  private BecomeVIP_PowerActivity target;

  @UiThread
  public BecomeVIP_PowerActivity_ViewBinding(BecomeVIP_PowerActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, and the error message names the field.
    target.mTvLookVip = Utils.findRequiredViewAsType(source, R.id.tv_look_vip, "field 'mTvLookVip'", TextView.class);
    target.mVipPowerRecyclerview = Utils.findRequiredViewAsType(source, R.id.vip_power_recyclerview, "field 'mVipPowerRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVIP_PowerActivity target = this.target;
    // The target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLookVip = null;
    target.mVipPowerRecyclerview = null;
  }
}
