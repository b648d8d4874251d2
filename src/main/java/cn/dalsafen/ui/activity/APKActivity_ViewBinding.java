/*
 * Binds APKActivity's list view: the constructor looks up apk_listview in the given view and
 * assigns it to the field, and unbind nulls it.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class APKActivity_ViewBinding implements Unbinder {
  private APKActivity target;

  @UiThread
  public APKActivity_ViewBinding(APKActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.apk_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    APKActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
