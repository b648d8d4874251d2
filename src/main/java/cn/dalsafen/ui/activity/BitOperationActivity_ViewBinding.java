/*
 * Attaches BitOperationActivity's two edit fields, result text and radio group to views under the
 * given root, and sends clicks on the calculate button to onClick through a debouncing listener.
 * unbind clears all of this and throws if it is called again.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class BitOperationActivity_ViewBinding implements Unbinder {
  private BitOperationActivity target;

  /**
   * Kept only so unbind can remove the calculate click listener.
   */
  private View calculateView;

  @UiThread
  public BitOperationActivity_ViewBinding(final BitOperationActivity target, View source) {
    this.target = target;

    View view;
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.calculate, "method 'onClick'");
    calculateView = view;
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
    BitOperationActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeat call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit1 = null;
    target.edit2 = null;
    target.result = null;
    target.group = null;

    // The listener is removed so that a click after unbind does not reach the activity.
    calculateView.setOnClickListener(null);
    calculateView = null;
  }
}
