/*
 * Assigns the coupon list's RecyclerView, found by id in the given root view, to
 * SelectYouHuiActivity.recyclerView; unbind clears it, and a second unbind throws because the
 * target is already null.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SelectYouHuiActivity_ViewBinding implements Unbinder {
  private SelectYouHuiActivity target;

  @UiThread
  public SelectYouHuiActivity_ViewBinding(SelectYouHuiActivity target, View source) {
    this.target = target;

    // Fails with an error naming 'recyclerView' if the layout lacks this id or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.select_youhui_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectYouHuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
