/*
 * Attaches BindPhoneActivity's four view fields to the views found under the given root and sends
 * clicks on the code and bind buttons to the activity's onClick through debouncing listeners.
 * unbind clears those fields and listeners, and calling it a second time throws.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept so that unbind can remove the listeners set here.
   */
  private View codeBtnView;

  private View bindBtnView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.bind_phone_edit, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_code_btn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = Utils.castView(view, R.id.bind_phone_code_btn, "field 'codeBtn'", TextView.class);
    codeBtnView = view;
    // Both buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.bind_phone_code_edit, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_phone_btn, "field 'bindBtn' and method 'onClick'");
    target.bindBtn = Utils.castView(view, R.id.bind_phone_btn, "field 'bindBtn'", Button.class);
    bindBtnView = view;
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
    BindPhoneActivity target = this.target;
    // A null target means unbind has already run, so a second call fails and does not clear things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.codeBtn = null;
    target.code = null;
    target.bindBtn = null;

    // The click listeners are removed so the views no longer call into the activity.
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
  }
}
