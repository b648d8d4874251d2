/*
 * Connects StoreActivity's annotated fields to views in its layout and routes clicks on the follow
 * button and both search bars to activity.onClick. The constructor looks up each view by id,
 * failing on a missing or wrongly typed view, and keeps the three clickable views so unbind can
 * detach their listeners. unbind nulls every bound field and may run only once. The header
 * pictures are not bound here; StoreActivity.initViews finds them itself.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity activity;

  /**
   * These clickable views are kept only so unbind can remove their listeners.
   */
  private View collectView;

  private View searchView1;

  private View searchView2;

  @UiThread
  public StoreActivity_ViewBinding(final StoreActivity activity, View view) {
    this.activity = activity;

    View target;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, and the quoted text names the field in that message.
    activity.storeImg = Utils.findRequiredViewAsType(view, R.id.store_img, "field 'storeImg'", ImageView.class);
    activity.storeCollectStar = Utils.findRequiredViewAsType(view, R.id.store_collect_star, "field 'storeCollectStar'", ImageView.class);
    activity.storeCollectText = Utils.findRequiredViewAsType(view, R.id.store_collect_text, "field 'storeCollectText'", TextView.class);
    // store_collect is both a field and a click target, so it is fetched once with
    // findRequiredView, then cast for the field and given the listener.
    target = Utils.findRequiredView(view, R.id.store_collect, "field 'storeCollect' and method 'onClick'");
    activity.storeCollect = Utils.castView(target, R.id.store_collect, "field 'storeCollect'", LinearLayout.class);
    collectView=target;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a double tap inside that window sends one follow request.
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    activity.storeName = Utils.findRequiredViewAsType(view, R.id.store_name, "field 'storeName'", TextView.class);
    activity.storeWhere = Utils.findRequiredViewAsType(view, R.id.store_where, "field 'storeWhere'", TextView.class);
    activity.recyclerview = Utils.findRequiredViewAsType(view, R.id.store_recyclerview, "field 'recyclerview'", RecyclerView.class);
    activity.activityStore = Utils.findRequiredViewAsType(view, R.id.activity_store_coordinatorlayout, "field 'activityStore'", CoordinatorLayout.class);
    activity.appBarLayout = Utils.findRequiredViewAsType(view, R.id.activity_store_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    // maskView is a plain View, so no cast is needed.
    activity.maskView = Utils.findRequiredView(view, R.id.store_search_mask_view, "field 'maskView'");
    activity.search_img = Utils.findRequiredViewAsType(view, R.id.store_search_img, "field 'search_img'", ImageView.class);
    activity.search_text = Utils.findRequiredViewAsType(view, R.id.store_search_text, "field 'search_text'", TextView.class);
    activity.toolbar2 = Utils.findRequiredViewAsType(view, R.id.store_search_toolbar2, "field 'toolbar2'", Toolbar.class);
    activity.storeBg = Utils.findRequiredViewAsType(view, R.id.store_bg, "field 'storeBg'", ImageView.class);
    activity.toolbar1 = Utils.findRequiredViewAsType(view, R.id.store_toolbar1, "field 'toolbar1'", Toolbar.class);
    // The search bars have no field; they are looked up only to receive the click listener.
    target = Utils.findRequiredView(view, R.id.store_search_rl_1, "method 'onClick'");
    searchView1=target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    target = Utils.findRequiredView(view, R.id.store_search_rl_2, "method 'onClick'");
    searchView2=target;
    target.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity activity = this.activity;
    // A second unbind throws, because the first one clears the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Nulling the fields releases the views from the activity once it is unbound.
    activity.storeImg = null;
    activity.storeCollectStar = null;
    activity.storeCollectText = null;
    activity.storeCollect = null;
    activity.storeName = null;
    activity.storeWhere = null;
    activity.recyclerview = null;
    activity.activityStore = null;
    activity.appBarLayout = null;
    activity.maskView = null;
    activity.search_img = null;
    activity.search_text = null;
    activity.toolbar2 = null;
    activity.storeBg = null;
    activity.toolbar1 = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    collectView.setOnClickListener(null);
    collectView = null;
    searchView1.setOnClickListener(null);
    searchView1 = null;
    searchView2.setOnClickListener(null);
    searchView2 = null;
  }
}
