/*
 * Connects the fragment to its inflated layout: the constructor looks up each view by resource ID,
 * puts it into the fragment's fields and sends clicks on six views to the fragment's single
 * onClick. Lookups use ButterKnife's Utils, which fails with an exception naming the field or
 * method when a required ID is missing or the view has the wrong type. Binding happens once, in
 * the constructor. unbind is the matching teardown: it clears the fragment's fields and detaches
 * every listener, and may run only once.
 */
package cn.dalsafen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.BetterRootRecyclerView;

import com.tencent.smtt.sdk.WebView;

public class MainFragment1_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; unbind sets it to null and treats null as
   * "already cleared".
   */
  private MainFragment1 target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener. The top
   * search, QR, top message and second APK views exist only here, because the fragment has no
   * field for them.
   */
  private View viewRecommendBtn;

  private View viewApk;

  private View viewTopSearch;

  private View viewQr;

  private View viewTopMsg;

  private View viewApk2;

  @UiThread
  public MainFragment1_ViewBinding(final MainFragment1 target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and only appears in the error raised when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.f1_swiperefresh, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = Utils.castView(view, R.id.f1_swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.public_xrecyclerview, "field 'recyclerView'");
    target.recyclerView = Utils.castView(view, R.id.public_xrecyclerview, "field 'recyclerView'", BetterRootRecyclerView.class);
    target.searchLL1 = Utils.findRequiredView(source, R.id.f1_searchLL1, "field 'searchLL1'");
    view = Utils.findRequiredView(source, R.id.f1_recommend_btn, "field 'recommendBtn' and method 'onClick'");
    target.recommendBtn = Utils.castView(view, R.id.f1_recommend_btn, "field 'recommendBtn'", Button.class);
    viewRecommendBtn = view;
    // All six listeners call the same target.onClick, so the fragment must tell the views apart by
    // v.getId(). The debouncing base class ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType looks up and casts in one call; it is used where no click listener is
    // attached.
    target.msgTV = Utils.findRequiredViewAsType(source, R.id.f1_top_message, "field 'msgTV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.f1_apk, "field 'f1APK' and method 'onClick'");
    target.f1APK = Utils.castView(view, R.id.f1_apk, "field 'f1APK'", Button.class);
    viewApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.web = Utils.findRequiredViewAsType(source, R.id.f1_web, "field 'web'", WebView.class);
    // This view is bound only for its click and gets no fragment field.
    view = Utils.findRequiredView(source, R.id.f1_top_search1_ll, "method 'onClick'");
    viewTopSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f1_qr, "method 'onClick'");
    viewQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f1_top_msg_rl, "method 'onClick'");
    viewTopMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.f1_apk2, "method 'onClick'");
    viewApk2 = view;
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
    MainFragment1 target = this.target;
    // A second unbind call fails here instead of running into null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.searchLL1 = null;
    target.recommendBtn = null;
    target.msgTV = null;
    target.f1APK = null;
    target.web = null;

    // Detaching the listeners stops the views from keeping references to the fragment through the
    // anonymous listeners.
    viewRecommendBtn.setOnClickListener(null);
    viewRecommendBtn = null;
    viewApk.setOnClickListener(null);
    viewApk = null;
    viewTopSearch.setOnClickListener(null);
    viewTopSearch = null;
    viewQr.setOnClickListener(null);
    viewQr = null;
    viewTopMsg.setOnClickListener(null);
    viewTopMsg = null;
    viewApk2.setOnClickListener(null);
    viewApk2 = null;
  }
}
