/*
 * Binds StoreSearchActivity's views for ButterKnife. The constructor looks up each required view
 * in the source, casts it and assigns it to the activity field of the same name. It routes clicks
 * on the search button, clear button and history-delete icon to the activity's onClick. unbind
 * reverses this by nulling the fields and detaching the three click listeners. It may run only
 * once.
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

public class StoreSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings are already cleared.
   */
  private StoreSearchActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View searchBtnView;
  private View closeView;
  private View historyDeleteView;

  @UiThread
  public StoreSearchActivity_ViewBinding(final StoreSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.public_title_search_btn, "field 'storeSearchBtn' and method 'onClick'");
    target.storeSearchBtn = Utils.castView(view, R.id.public_title_search_btn, "field 'storeSearchBtn'", Button.class);
    searchBtnView = view;
    // The debouncing listener drops a quick repeat click before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click binding are found and cast in one call.
    target.storeSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'storeSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.search_close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_search_history_delete, "field 'storeSearchHistoryDelete' and method 'onClick'");
    target.storeSearchHistoryDelete = Utils.castView(view, R.id.store_search_history_delete, "field 'storeSearchHistoryDelete'", ImageView.class);
    historyDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.storeSearchHistory = Utils.findRequiredViewAsType(source, R.id.store_search_history, "field 'storeSearchHistory'", FlowLayout_SearchHistory.class);
    target.historyRl = Utils.findRequiredViewAsType(source, R.id.store_search_rl, "field 'historyRl'", RelativeLayout.class);
    target.noHistory = Utils.findRequiredViewAsType(source, R.id.store_search_no_history, "field 'noHistory'", TextView.class);
  }


  @CallSuper
  @Override
  public void unbind() {
    StoreSearchActivity target = this.target;
    // A second unbind call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeSearchBtn = null;
    target.storeSearch = null;
    target.close = null;
    target.storeSearchHistoryDelete = null;
    target.storeSearchHistory = null;
    target.historyRl = null;
    target.noHistory = null;

    // Detaching listeners drops the anonymous classes that hold the activity.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    historyDeleteView.setOnClickListener(null);
    historyDeleteView = null;
  }
}
