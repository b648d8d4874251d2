/*
 * Binds the look-VIP text view and the upgrade button of BecomeVIPActivity, and nulls them again
 * when unbinding. Each lookup checks the view type against the field.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class BecomeVIPActivity_ViewBinding implements Unbinder {
  private BecomeVIPActivity target;

  @UiThread
  public BecomeVIPActivity_ViewBinding(BecomeVIPActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or its view is not the expected class.
    target.mTvLookVip = Utils.findRequiredViewAsType(source, R.id.tv_look_vip, "field 'mTvLookVip'", TextView.class);
    target.mVipBecomeBtn = Utils.findRequiredViewAsType(source, R.id.vip_become_btn, "field 'mVipBecomeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVIPActivity target = this.target;
    // The target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLookVip = null;
    target.mVipBecomeBtn = null;
  }
}
