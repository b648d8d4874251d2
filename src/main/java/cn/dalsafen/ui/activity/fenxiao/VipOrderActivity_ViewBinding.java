/*
 * Binds VipOrderActivity's list, back icon, order title row, title bar and container to their
 * fields, and clears them on unbind. Each id must be present with the given type, or the
 * constructor throws IllegalStateException. A second unbind call throws the same.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class VipOrderActivity_ViewBinding implements Unbinder {
  private VipOrderActivity target;

  @UiThread
  public VipOrderActivity_ViewBinding(VipOrderActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPublicTitleBack = Utils.findRequiredViewAsType(source, R.id.public_title_back, "field 'mPublicTitleBack'", ImageView.class);
    // rl_order_title and title must both be RelativeLayouts; the activity's scroll listener places
    // the first at the second's height.
    target.mRlOrderTitle = Utils.findRequiredViewAsType(source, R.id.rl_order_title, "field 'mRlOrderTitle'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPublicTitleBack = null;
    target.mRlOrderTitle = null;
    target.mTitle = null;
    target.mRlContainer = null;
  }
}
