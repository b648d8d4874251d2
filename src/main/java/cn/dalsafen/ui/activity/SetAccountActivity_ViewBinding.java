/*
 * Binds SetAccountActivity's list view from the given root view when constructed, and releases it
 * on unbind. Each binding can be unbound only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  @UiThread
  public SetAccountActivity_ViewBinding(SetAccountActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.public_LV, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAccountActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
