/*
 * Finds MemberActivity's three bound views in a root view and assigns them to its fields, then
 * clears those fields again in unbind.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class MemberActivity_ViewBinding implements Unbinder {

  private MemberActivity target;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or, for the typed ones, names a view of
    // another class; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.publicSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.public_swiperefreshlayout, "field 'publicSwiperefreshlayout'", SwipeRefreshLayout.class);
    target.header = Utils.findRequiredView(source, R.id.member_head, "field 'header'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.publicSwiperefreshlayout = null;
    target.header = null;
  }

}
