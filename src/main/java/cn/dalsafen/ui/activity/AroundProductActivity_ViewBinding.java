/*
 * Connects the around-products screen's recycler view, swipe layout and location card to the
 * activity's fields by id. Each lookup throws if the view is missing or has the wrong type. Clicks
 * on the settings button are routed to the activity's onClick. Unbind clears those fields and the
 * button's listener, and throws if called a second time.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class AroundProductActivity_ViewBinding implements Unbinder {
  private AroundProductActivity target;

  /**
   * Kept only so that unbind can remove the listener, because the activity has no field for this
   * button.
   */
  private View setPowerView;

  @UiThread
  public AroundProductActivity_ViewBinding(AroundProductActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.locationCard = Utils.findRequiredViewAsType(source, R.id.around_product_location_cardview, "field 'locationCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.go2set_power, "method 'onClick'");
    setPowerView = view;
    // The debouncing listener keeps one quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AroundProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeated unbind fails the null check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.locationCard = null;

    setPowerView.setOnClickListener(null);
    setPowerView = null;
  }
}
