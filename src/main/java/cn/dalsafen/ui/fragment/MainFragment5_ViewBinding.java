/*
 * Connects MainFragment5 to its layout. The constructor finds the title bar and list view, stores
 * them in the fragment's fields, and attaches debounced click listeners on the settings and
 * message views that forward to the fragment's onClick. unbind undoes all of this once.
 */
package cn.dalsafen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.pull_to_zoom.PullToZoomListView;

public class MainFragment5_ViewBinding implements Unbinder {
  private MainFragment5 target;

  /**
   * Both views are kept so unbind can remove their listeners.
   */
  private View centerSetView;

  private View centerMsgView;

  @UiThread
  public MainFragment5_ViewBinding(final MainFragment5 target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, and the message text
    // names the field or method that needed it.
    target.titleBar = Utils.findRequiredView(source, R.id.m5_titlebar, "field 'titleBar'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.m5_listview, "field 'listView'", PullToZoomListView.class);
    view = Utils.findRequiredView(source, R.id.center_set, "method 'onClick'");
    centerSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_msg, "method 'onClick'");
    centerMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment5 target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.listView = null;

    centerSetView.setOnClickListener(null);
    centerSetView = null;
    centerMsgView.setOnClickListener(null);
    centerMsgView = null;
  }
}
