/*
 * Fills HolidayActivity's recycler view and swipe-refresh fields from the layout and clears them
 * on unbind. Both views are required, so a missing id makes the constructor throw. unbind can run
 * only once. A null activity field marks it as done, and a second call throws
 * IllegalStateException.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class HolidayActivity_ViewBinding implements Unbinder {
  private HolidayActivity activity;

  @UiThread
  public HolidayActivity_ViewBinding(HolidayActivity activity, View source) {
    this.activity = activity;
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recyclerview_act_recyclerview, "field 'recyclerView'", RecyclerView.class);
    activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_recyclerview_act_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken before the field is nulled so the activity's view fields can still be
    // cleared.
    HolidayActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
