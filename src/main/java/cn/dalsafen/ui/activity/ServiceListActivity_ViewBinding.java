/*
 * Connects ServiceListActivity's recycler view, swipe layout and root layout fields to views
 * inside a source view, throwing if any required id is missing or has the wrong type. unbind nulls
 * those three fields and throws IllegalStateException if it is called again after the target has
 * been cleared.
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

public class ServiceListActivity_ViewBinding implements Unbinder {
  private ServiceListActivity target;

  @UiThread
  public ServiceListActivity_ViewBinding(ServiceListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.public_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.public_linearlayout, "field 'rootLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceListActivity target = this.target;
    // Because this.target is nulled right after this check, a repeated call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.rootLL = null;
  }
}
