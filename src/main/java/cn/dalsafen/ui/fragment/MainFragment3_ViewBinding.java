/*
 * Binds MainFragment3's left ListView and right RecyclerView and routes clicks on the search area
 * to the fragment's onClick. The constructor does all lookups, which fail when an ID is missing or
 * has the wrong type. unbind clears both fields, detaches the search listener and throws if called
 * twice.
 */
package cn.dalsafen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class MainFragment3_ViewBinding implements Unbinder {
  private MainFragment3 target;

  /**
   * Kept so unbind can detach its listener; the fragment has no field for this view.
   */
  private View viewSearch;

  @UiThread
  public MainFragment3_ViewBinding(final MainFragment3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_2_left_listview, "field 'listView'");
    target.listView = Utils.castView(view, R.id.main_2_left_listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.main_3_right_recyclerview, "field 'recyclerview'");
    target.recyclerview = Utils.castView(view, R.id.main_3_right_recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.f3_search_rl, "method 'onClick'");
    viewSearch = view;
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
    MainFragment3 target = this.target;
    // The null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.recyclerview = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
