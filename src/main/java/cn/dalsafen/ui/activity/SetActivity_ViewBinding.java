/*
 * Binds SetActivity's settings list view from the given root view and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.setListview = Utils.findRequiredViewAsType(source, R.id.set_listview, "field 'setListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail at the check above instead of
    // clearing the fields again.
    this.target = null;

    target.setListview = null;
  }
}
