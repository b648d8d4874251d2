/*
 * Connects SetAccountItemActivity's label, input field and root layout to views in the given root.
 * Clicks on the confirm button are routed to the activity's onClick through a debouncing listener.
 * unbind clears those fields and detaches the listener, and may run only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SetAccountItemActivity_ViewBinding implements Unbinder {
  private SetAccountItemActivity target;

  /**
   * Kept so that unbind can remove the click listener from the confirm button.
   */
  private View overBtnView;

  @UiThread
  public SetAccountItemActivity_ViewBinding(final SetAccountItemActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.set_account_item_et, "field 'et'", EditText.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.set_account_item_et1, "field 'et1'", TextView.class);
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.activity_set_account_item2, "field 'rootLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_set_account_item_over_btn, "method 'onClick'");
    overBtnView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap is
    // less likely to send the update request twice.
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
    SetAccountItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.et1 = null;
    target.rootLL = null;

    overBtnView.setOnClickListener(null);
    overBtnView = null;
  }
}
