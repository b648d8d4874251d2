/*
 * Binds the views of ApplyExchangeActivity's layout to the activity's fields and sends clicks on
 * four of those views to the activity's onClick. The constructor looks up each view by id inside
 * the given source view. It keeps its own reference to every clickable view so that unbind can
 * detach the listeners later. unbind is meant to be called once: it clears every bound field on
 * the activity, removes the four listeners and drops the binding's reference to the activity.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class ApplyExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value marks the binding as already cleared,
   * which unbind checks before doing anything else.
   */
  private ApplyExchangeActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener. The activity field for the
   * same view is cleared separately.
   */
  private View methodView;

  private View takePhotoView;

  private View submitBtnView;

  private View detailPayView;

  @UiThread
  public ApplyExchangeActivity_ViewBinding(final ApplyExchangeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing from
    // the layout, so a layout without one of these views cannot be bound.
    target.stateLine1 = Utils.findRequiredView(source, R.id.service_apply_state_line1, "field 'stateLine1'");
    target.statePic2 = Utils.findRequiredViewAsType(source, R.id.service_apply_state_pic2, "field 'statePic2'", ImageView.class);
    target.stateLine2 = Utils.findRequiredView(source, R.id.service_apply_state_line2, "field 'stateLine2'");
    target.statePic3 = Utils.findRequiredViewAsType(source, R.id.service_apply_state_pic3, "field 'statePic3'", ImageView.class);
    target.stateTxt2 = Utils.findRequiredViewAsType(source, R.id.service_apply_state_txt2, "field 'stateTxt2'", TextView.class);
    target.stateTxt3 = Utils.findRequiredViewAsType(source, R.id.service_apply_state_txt3, "field 'stateTxt3'", TextView.class);
    // One lookup serves both the method field and the click binding, which is why the description
    // names both. A lookup failure reports both.
    view = Utils.findRequiredView(source, R.id.service_apply_select_method, "field 'method' and method 'onClick'");
    target.method = Utils.castView(view, R.id.service_apply_select_method, "field 'method'", TextView.class);
    methodView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before calling
    // onClick, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.question = Utils.findRequiredViewAsType(source, R.id.service_apply_question, "field 'question'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_apply_temp_take_photo, "field 'takePhoto' and method 'onClick'");
    target.takePhoto = Utils.castView(view, R.id.service_apply_temp_take_photo, "field 'takePhoto'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Typed as ViewGroup, so any container in the layout satisfies this binding.
    target.imgLL = Utils.findRequiredViewAsType(source, R.id.service_apply_pic_ll, "field 'imgLL'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.service_apply_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.service_apply_submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.activity_service_apply, "field 'rootLL'", LinearLayout.class);
    target.item1 = Utils.findRequiredView(source, R.id.exchange_item1, "field 'item1'");
    target.item2 = Utils.findRequiredView(source, R.id.exchange_item2, "field 'item2'");
    target.item3 = Utils.findRequiredView(source, R.id.exchange_item3, "field 'item3'");
    target.item4 = Utils.findRequiredView(source, R.id.exchange_item4, "field 'item4'");
    target.item5 = Utils.findRequiredView(source, R.id.exchange_item5, "field 'item5'");
    target.item6 = Utils.findRequiredView(source, R.id.exchange_item6, "field 'item6'");
    target.item7 = Utils.findRequiredView(source, R.id.exchange_item7, "field 'item7'");
    target.item8 = Utils.findRequiredView(source, R.id.exchange_item8, "field 'item8'");
    target.method1 = Utils.findRequiredViewAsType(source, R.id.exchange_method, "field 'method1'", TextView.class);
    target.question1 = Utils.findRequiredViewAsType(source, R.id.exchange_question1, "field 'question1'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.apply_exchange_scrollView, "field 'scrollView'", HorizontalScrollView.class);
    target.exchangeMoney = Utils.findRequiredViewAsType(source, R.id.exchange_item_money, "field 'exchangeMoney'", TextView.class);
    target.exchangeScore = Utils.findRequiredViewAsType(source, R.id.exchange_item_score, "field 'exchangeScore'", TextView.class);
    target.refuseReason = Utils.findRequiredViewAsType(source, R.id.refuse_reason, "field 'refuseReason'", TextView.class);
    target.exchangeMethod = Utils.findRequiredViewAsType(source, R.id.exchange_method3, "field 'exchangeMethod'", TextView.class);
    // The title's right button is bound for clicks only and has no field on the activity. Its view
    // is kept in detailPayView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.public_title_rb, "method 'onClick'");
    detailPayView = view;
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
    ApplyExchangeActivity target = this.target;
    // A second unbind finds target null and throws, so callers must pair each binding with exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so the binding counts as cleared from
    // this point on.
    this.target = null;

    target.stateLine1 = null;
    target.statePic2 = null;
    target.stateLine2 = null;
    target.statePic3 = null;
    target.stateTxt2 = null;
    target.stateTxt3 = null;
    target.method = null;
    target.question = null;
    target.takePhoto = null;
    target.imgLL = null;
    target.submitBtn = null;
    target.rootLL = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.item5 = null;
    target.item6 = null;
    target.item7 = null;
    target.item8 = null;
    target.method1 = null;
    target.question1 = null;
    target.scrollView = null;
    target.exchangeMoney = null;
    target.exchangeScore = null;
    target.refuseReason = null;
    target.exchangeMethod = null;

    // Removing the listeners drops the anonymous handlers that capture the activity, so the views
    // no longer keep the activity reachable.
    methodView.setOnClickListener(null);
    methodView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    detailPayView.setOnClickListener(null);
    detailPayView = null;
  }
}
