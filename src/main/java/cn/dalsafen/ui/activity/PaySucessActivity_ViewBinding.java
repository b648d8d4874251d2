/*
 * Assigns PaySucessActivity's recyclerView from the public_recyclerview view and clears it in
 * unbind. The lookup throws at bind time if the id is missing or is not a RecyclerView, and a
 * second unbind throws because target is cleared on the first.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class PaySucessActivity_ViewBinding implements Unbinder {
  private PaySucessActivity target;

  @UiThread
  public PaySucessActivity_ViewBinding(PaySucessActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySucessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
