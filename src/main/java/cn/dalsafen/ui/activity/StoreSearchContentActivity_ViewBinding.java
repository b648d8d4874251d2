/*
 * Binds StoreSearchContentActivity's views for ButterKnife. The constructor finds and casts four
 * required views into the activity's fields and routes clicks on the top view to onClick. unbind
 * nulls those fields and detaches that listener. A second unbind call throws.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class StoreSearchContentActivity_ViewBinding implements Unbinder {
  private StoreSearchContentActivity target;

  /**
   * The top view has only a method binding and no field, so this reference exists only for unbind
   * to remove its listener.
   */
  private View topView;

  @UiThread
  public StoreSearchContentActivity_ViewBinding(final StoreSearchContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_search_content_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.storeContentSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'storeContentSearch'", EditText.class);
    target.search_btn = Utils.findRequiredViewAsType(source, R.id.public_title_search_btn, "field 'search_btn'", Button.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.store_search_content_recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.store_search_content_top_view, "method 'onClick'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }


  @CallSuper
  @Override
  public void unbind() {
    StoreSearchContentActivity target = this.target;
    // Bindings are cleared once; calling unbind again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.storeContentSearch = null;
    target.search_btn = null;
    target.recyclerview = null;

    topView.setOnClickListener(null);
    topView = null;
  }
}
