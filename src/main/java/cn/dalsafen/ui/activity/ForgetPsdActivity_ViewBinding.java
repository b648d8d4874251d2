/*
 * Connects ForgetPsdActivity's bound fields to views in the inflated layout and routes taps on
 * five of them to its onClick. The constructor looks up each view by id, failing at bind time if
 * one is missing or of the wrong type, and keeps a reference to each clickable view. unbind then
 * clears the activity's fields and detaches those listeners, and it may run only once.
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

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  private ForgetPsdActivity target;

  /**
   * Clickable views are held here so unbind can still remove their listeners after the activity's
   * fields are nulled.
   */
  private View viewCodeBtn;

  private View viewNext;

  private View viewSeeImgRl;

  private View viewPhoneDelete;

  private View viewPsdDelete;

  @UiThread
  public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.forget_psd_edit, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.forget_psd_code, "field 'code'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.forget_psd_psd, "field 'password'", EditText.class);
    // Looked up as a plain View first so the same object can be cast for the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.forget_psd_code_btn, "field 'codeBtn' and method 'onClick'");
    target.codeBtn = Utils.castView(view, R.id.forget_psd_code_btn, "field 'codeBtn'", TextView.class);
    viewCodeBtn = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after an earlier one,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psd_btn, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.forget_psd_btn, "field 'next'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psd_see, "field 'seeImgRl' and method 'onClick'");
    target.seeImgRl = Utils.castView(view, R.id.forget_psd_see, "field 'seeImgRl'", RelativeLayout.class);
    viewSeeImgRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // seeImg gets no listener; taps are taken by its container seeImgRl.
    target.seeImg = Utils.findRequiredViewAsType(source, R.id.forget_psd_seeImg, "field 'seeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_phone_delete, "field 'phoneDelete' and method 'onClick'");
    target.phoneDelete = Utils.castView(view, R.id.login_phone_delete, "field 'phoneDelete'", RelativeLayout.class);
    viewPhoneDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_psd_delete, "field 'psdDelete' and method 'onClick'");
    target.psdDelete = Utils.castView(view, R.id.forget_psd_delete, "field 'psdDelete'", RelativeLayout.class);
    viewPsdDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPsdActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.password = null;
    target.codeBtn = null;
    target.next = null;
    target.seeImgRl = null;
    target.seeImg = null;
    target.phoneDelete = null;
    target.psdDelete = null;

    // Removing each listener drops the anonymous class's reference to the old activity.
    viewCodeBtn.setOnClickListener(null);
    viewCodeBtn = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSeeImgRl.setOnClickListener(null);
    viewSeeImgRl = null;
    viewPhoneDelete.setOnClickListener(null);
    viewPhoneDelete = null;
    viewPsdDelete.setOnClickListener(null);
    viewPsdDelete = null;
  }
}
