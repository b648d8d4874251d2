/*
 * Binds YouHuiActivity's three coupon-state radio buttons, their group, the list, the
 * swipe-refresh layout and the root layout, then releases them. The constructor resolves each
 * field by id with a type check. unbind nulls the same seven fields and may be called only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class YouHuiActivity_ViewBinding implements Unbinder {
  private YouHuiActivity target;

  @UiThread
  public YouHuiActivity_ViewBinding(YouHuiActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout or has a different widget
    // class. The message names the field, such as noUse.
    target.noUse = Utils.findRequiredViewAsType(source, R.id.youhui_no_use, "field 'noUse'", RadioButton.class);
    target.hasUse = Utils.findRequiredViewAsType(source, R.id.youhui_has_use, "field 'hasUse'", RadioButton.class);
    target.old = Utils.findRequiredViewAsType(source, R.id.youhui_old, "field 'old'", RadioButton.class);
    target.youhuiGroup = Utils.findRequiredViewAsType(source, R.id.youhui_group, "field 'youhuiGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.youhui_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.youhui_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.activityYouHui = Utils.findRequiredViewAsType(source, R.id.activity_you_hui, "field 'activityYouHui'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YouHuiActivity target = this.target;
    // The first unbind clears the target, so a later call throws instead of touching a finished
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound view lets the activity's widgets be released once the binding is undone.
    target.noUse = null;
    target.hasUse = null;
    target.old = null;
    target.youhuiGroup = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.activityYouHui = null;
  }
}
