/*
 * Connects SearchContentActivity's view fields to views found by id in a given root view, and
 * routes clicks on five views to its onClick. The three tab views are each assigned to a field
 * (t1, t3, t4) and also given a listener. The price and mask ids get only a listener, while the
 * price label and arrow are plain fields. Each view with a listener is kept in a private field so
 * unbind can detach the listener. unbind may run only once: it drops the target, nulls every bound
 * field, then clears the five listeners.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SearchContentActivity_ViewBinding implements Unbinder {
  private SearchContentActivity target;

  /**
   * These five views are held only so unbind can remove their click listeners.
   */
  private View allView;

  private View newView;

  private View whereView;

  private View priceView;

  private View maskView;

  @UiThread
  public SearchContentActivity_ViewBinding(final SearchContentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type. A layout that lacks one of these ids therefore fails at bind time.
    target.searchLL = Utils.findRequiredViewAsType(source, R.id.public_search_ll, "field 'searchLL'", RelativeLayout.class);
    target.publicTitleBack = Utils.findRequiredViewAsType(source, R.id.public_title_back, "field 'publicTitleBack'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'et'", EditText.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.search_close, "field 'close'", ImageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_content_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_content_product_all, "field 't1' and method 'onClick'");
    target.t1 = Utils.castView(view, R.id.search_content_product_all, "field 't1'", TextView.class);
    allView = view;
    // Clicks pass through the debouncing listener, which drops a repeat click that arrives before
    // the previous one is handled. The click then reaches onClick with the view, whose id selects
    // the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.t2 = Utils.findRequiredViewAsType(source, R.id.search_content_product_price_text, "field 't2'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.search_content_product_price_img, "field 'img2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_content_product_new, "field 't3' and method 'onClick'");
    target.t3 = Utils.castView(view, R.id.search_content_product_new, "field 't3'", TextView.class);
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_content_product_where, "field 't4' and method 'onClick'");
    target.t4 = Utils.castView(view, R.id.search_content_product_where, "field 't4'", TextView.class);
    whereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.public_title_search_btn, "field 'searchBtn'", Button.class);
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.activity_search_content, "field 'rootLL'", LinearLayout.class);
    target.searchLL2 = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLL2'");
    // Only a listener is set for the price and mask ids; no activity field holds these two views.
    view = Utils.findRequiredView(source, R.id.search_content_product_price, "method 'onClick'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_content_mask, "method 'onClick'");
    maskView = view;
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
    SearchContentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLL = null;
    target.publicTitleBack = null;
    target.et = null;
    target.close = null;
    target.swipeRefreshLayout = null;
    target.recyclerview = null;
    target.t1 = null;
    target.t2 = null;
    target.img2 = null;
    target.t3 = null;
    target.t4 = null;
    target.searchBtn = null;
    target.rootLL = null;
    target.searchLL2 = null;

    // Listeners are cleared after the fields are nulled, using the views kept in this class,
    // because the price and mask views have no field in the activity.
    allView.setOnClickListener(null);
    allView = null;
    newView.setOnClickListener(null);
    newView = null;
    whereView.setOnClickListener(null);
    whereView = null;
    priceView.setOnClickListener(null);
    priceView = null;
    maskView.setOnClickListener(null);
    maskView = null;
  }
}
