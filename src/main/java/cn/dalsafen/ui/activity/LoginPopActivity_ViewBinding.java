/*
 * Connects a LoginPopActivity's view fields to the views with matching ids under a source view,
 * and sends clicks on ten of those views to the activity's single onClick method. The constructor
 * finds each id with Butter Knife's Utils helpers, which throw when a required view is missing or
 * has the wrong class. It also keeps every clicked view in a private field of its own. unbind runs
 * after the constructor and at most once: it nulls all 31 bound fields on the activity, removes
 * the ten click listeners and throws if it is called again.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.LoginRelativeLayout;

/**
 * Holds the activity so that unbind can null the same fields the constructor filled.
 */
public class LoginPopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats null as the sign that the bindings are already
   * cleared.
   */
  private LoginPopActivity target;

  /**
   * These ten fields keep each view that got a click listener, so unbind can remove the listeners
   * without reading the activity's fields.
   */
  private View sendCodeView;
  private View psd2SeeView;
  private View registerSendCodeView;
  private View loginBtnView;
  private View loginTemp1View;
  private View goRegisterView;
  private View forgetPsdView;
  private View loginQqView;
  private View loginWxView;
  private View psd3SeeView;

  /**
   * Must run on the UI thread, because it reads and changes views.
   */
  @UiThread
  public LoginPopActivity_ViewBinding(LoginPopActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, saved in its
    // private field and then given a listener.
    View view;
    // Throws when the id is absent or the view is not a CardView; the quoted text names the field
    // in that error.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.login_pop_cardview, "field 'cardView'", CardView.class);
    target.rootLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'rootLogin'", LinearLayout.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.login_group, "field 'group'", RadioGroup.class);
    target.loginBtn1 = Utils.findRequiredViewAsType(source, R.id.login_btn1, "field 'loginBtn1'", RadioButton.class);
    target.loginBtn2 = Utils.findRequiredViewAsType(source, R.id.login_btn2, "field 'loginBtn2'", RadioButton.class);
    // These three are bound as plain View, so no type check is made.
    target.lineLL = Utils.findRequiredView(source, R.id.lineLL, "field 'lineLL'");
    target.line1 = Utils.findRequiredView(source, R.id.login_line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.login_line2, "field 'line2'");
    target.loginPhone1 = Utils.findRequiredViewAsType(source, R.id.login_phone_1, "field 'loginPhone1'", TextInputLayout.class);
    target.loginCode1 = Utils.findRequiredViewAsType(source, R.id.login_code_1, "field 'loginCode1'", TextInputLayout.class);
    // The description names both the field and onClick, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.login_send_btn, "field 'loginSendCode' and method 'onClick'");
    // castView checks the class of the view already found instead of searching again.
    target.loginSendCode = Utils.castView(view, R.id.login_send_btn, "field 'loginSendCode'", TextView.class);
    sendCodeView = view;
    // Butter Knife's debouncing listener ignores later clicks until it re-enables itself on the
    // next pass of the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same onClick, and the view passed in is the only thing that
        // tells the clicks apart.
        target.onClick(v);
      }
    });
    target.loginStyle1 = Utils.findRequiredViewAsType(source, R.id.login_1, "field 'loginStyle1'", RelativeLayout.class);
    target.loginPhone2 = Utils.findRequiredViewAsType(source, R.id.login_phone_2, "field 'loginPhone2'", TextInputLayout.class);
    target.loginPsd2 = Utils.findRequiredViewAsType(source, R.id.login_psd_2, "field 'loginPsd2'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.login_psd_2_see, "field 'loginPsd2See' and method 'onClick'");
    target.loginPsd2See = Utils.castView(view, R.id.login_psd_2_see, "field 'loginPsd2See'", RelativeLayout.class);
    psd2SeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.loginPsdSeeImg = Utils.findRequiredViewAsType(source, R.id.login_psd_2_see_img, "field 'loginPsdSeeImg'", ImageView.class);
    target.loginStyle2 = Utils.findRequiredViewAsType(source, R.id.login_2, "field 'loginStyle2'", RelativeLayout.class);
    // Bound with the app's own LoginRelativeLayout type, so a plain RelativeLayout at this id
    // fails the type check.
    target.loginLL = Utils.findRequiredViewAsType(source, R.id.loginLL, "field 'loginLL'", LoginRelativeLayout.class);
    // registerLL is bound as a plain View with no cast, like the line views above.
    target.registerLL = Utils.findRequiredView(source, R.id.registerLL, "field 'registerLL'");
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_style_1, "field 'registerPhone'", TextInputLayout.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.register_style_2, "field 'registerCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.register_send_code, "field 'registerSendCode' and method 'onClick'");
    target.registerSendCode = Utils.castView(view, R.id.register_send_code, "field 'registerSendCode'", TextView.class);
    registerSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.registerPsd = Utils.findRequiredViewAsType(source, R.id.register_style_3, "field 'registerPsd'", TextInputLayout.class);
    target.registerPsdImg = Utils.findRequiredViewAsType(source, R.id.register_psd_seeImg, "field 'registerPsdImg'", ImageView.class);
    target.registerTitle = Utils.findRequiredViewAsType(source, R.id.register2_title, "field 'registerTitle'", TextView.class);
    // From here to the end, each binding also gets a click listener, using the same find, cast,
    // save and listen steps.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_temp_t1, "field 'loginTemp1' and method 'onClick'");
    target.loginTemp1 = Utils.castView(view, R.id.login_temp_t1, "field 'loginTemp1'", TextView.class);
    loginTemp1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goRegister, "field 'goRegister' and method 'onClick'");
    target.goRegister = Utils.castView(view, R.id.goRegister, "field 'goRegister'", TextView.class);
    goRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPsd, "field 'forgetPsd' and method 'onClick'");
    target.forgetPsd = Utils.castView(view, R.id.forgetPsd, "field 'forgetPsd'", TextView.class);
    forgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onClick'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "field 'loginWx' and method 'onClick'");
    target.loginWx = Utils.castView(view, R.id.login_wx, "field 'loginWx'", ImageView.class);
    loginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field on the activity, only a listener, so psd3SeeView is the only
    // reference to it that is kept.
    view = Utils.findRequiredView(source, R.id.login_psd_3_see, "method 'onClick'");
    psd3SeeView = view;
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
    LoginPopActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the binding no longer refers to the activity.
    this.target = null;

    // Nulling every bound field stops the activity from holding views after their layout is gone;
    // code that reads these fields afterwards gets null.
    target.cardView = null;
    target.rootLogin = null;
    target.group = null;
    target.loginBtn1 = null;
    target.loginBtn2 = null;
    target.lineLL = null;
    target.line1 = null;
    target.line2 = null;
    target.loginPhone1 = null;
    target.loginCode1 = null;
    target.loginSendCode = null;
    target.loginStyle1 = null;
    target.loginPhone2 = null;
    target.loginPsd2 = null;
    target.loginPsd2See = null;
    target.loginPsdSeeImg = null;
    target.loginStyle2 = null;
    target.loginLL = null;
    target.registerLL = null;
    target.registerPhone = null;
    target.registerCode = null;
    target.registerSendCode = null;
    target.registerPsd = null;
    target.registerPsdImg = null;
    target.registerTitle = null;
    target.loginBtn = null;
    target.loginTemp1 = null;
    target.goRegister = null;
    target.forgetPsd = null;
    target.loginQq = null;
    target.loginWx = null;

    // Listeners are removed through the saved views because the activity fields were just nulled,
    // and the psd3 view never had an activity field.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    psd2SeeView.setOnClickListener(null);
    psd2SeeView = null;
    registerSendCodeView.setOnClickListener(null);
    registerSendCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginTemp1View.setOnClickListener(null);
    loginTemp1View = null;
    goRegisterView.setOnClickListener(null);
    goRegisterView = null;
    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
    // The last saved view is released here, leaving nothing in this binding that refers to the
    // layout.
    psd3SeeView.setOnClickListener(null);
    psd3SeeView = null;
  }
}
