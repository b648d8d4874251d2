/*
 * Binds a TogetherBuyActivity's list, swipe-refresh container and root layout from an inflated
 * view tree, then releases them. The constructor looks each view up by id and casts it to the
 * field's widget type. unbind drops the activity reference and nulls those fields, and works once
 * per binding.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class TogetherBuyActivity_ViewBinding implements Unbinder {
  private TogetherBuyActivity target;

  @UiThread
  public TogetherBuyActivity_ViewBinding(TogetherBuyActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once; the quoted field name is what the
    // error message reports.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_act_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recyclerview_act_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.public_linearlayout, "field 'rootLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TogetherBuyActivity target = this.target;
    // The target was nulled by the first call, so a repeated unbind fails loudly instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rootLL = null;
  }
}
