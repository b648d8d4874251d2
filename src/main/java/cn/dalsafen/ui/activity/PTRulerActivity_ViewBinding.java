/*
 * Assigns PTRulerActivity's listView from the pt_ruler_listview view and clears it in unbind. The
 * lookup throws at bind time, naming field 'listView', if the id is missing or is not a ListView.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class PTRulerActivity_ViewBinding implements Unbinder {
  private PTRulerActivity target;

  @UiThread
  public PTRulerActivity_ViewBinding(PTRulerActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.pt_ruler_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PTRulerActivity target = this.target;
    // The first unbind clears target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
