/*
 * Connects SearchActivity's fields to views found by id in a given root view, and sends clicks on
 * three of those views to SearchActivity.onClick. The constructor looks up each required view,
 * casts it to the field's type and assigns it. For each clickable view it also keeps the view in a
 * private field, so unbind can later remove the listener. unbind may run only once: it drops the
 * target, nulls every bound field and detaches the three click listeners.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.flowLayout.FlowLayout_SearchHistory;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can clear the click listener on the close view; searchBtnView and
   * historyDeleteView serve the same purpose for their views.
   */
  private View closeView;

  private View searchBtnView;

  private View historyDeleteView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.search_close, "field 'close'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled. It then forwards the clicked view to target.onClick, so the activity can tell the
    // three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_title_search_btn, "field 'publicTitleSearchBtn' and method 'onClick'");
    target.publicTitleSearchBtn = Utils.castView(view, R.id.public_title_search_btn, "field 'publicTitleSearchBtn'", Button.class);
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_history_delete, "field 'searchHistoryDelete' and method 'onClick'");
    target.searchHistoryDelete = Utils.castView(view, R.id.search_history_delete, "field 'searchHistoryDelete'", ImageView.class);
    historyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mySearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history_my, "field 'mySearchHistory'", FlowLayout_SearchHistory.class);
    target.hotSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history_hot, "field 'hotSearchHistory'", FlowLayout_SearchHistory.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.search_history_rl, "field 'historyRl'", RelativeLayout.class);
    target.noHistory = Utils.findRequiredViewAsType(source, R.id.search_no_history, "field 'noHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call finds target already null and throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.close = null;
    target.publicTitleSearchBtn = null;
    target.searchHistoryDelete = null;
    target.mySearchHistory = null;
    target.hotSearchHistory = null;
    target.historyRl = null;
    target.noHistory = null;

    closeView.setOnClickListener(null);
    closeView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    historyDeleteView.setOnClickListener(null);
    historyDeleteView = null;
  }
}
