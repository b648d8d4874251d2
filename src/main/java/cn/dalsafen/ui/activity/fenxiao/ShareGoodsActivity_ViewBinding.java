/*
 * Binds ShareGoodsActivity's recycler and swipe-refresh layout by id when ButterKnife.bind runs in
 * its onCreate, and nulls both when the activity's onDestroy calls unbind.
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

public class ShareGoodsActivity_ViewBinding implements Unbinder {
  private ShareGoodsActivity target;

  @UiThread
  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails with an exception naming the quoted field.
    target.mPublicRecyclerview = Utils.findRequiredViewAsType(source, R.id.public_recyclerview, "field 'mPublicRecyclerview'", RecyclerView.class);
    target.mPublicSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.public_swiperefreshlayout, "field 'mPublicSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareGoodsActivity target = this.target;
    // target is cleared first, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPublicRecyclerview = null;
    target.mPublicSwiperefreshlayout = null;
  }
}
