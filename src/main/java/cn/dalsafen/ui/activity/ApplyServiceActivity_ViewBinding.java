/*
 * Connects the apply-service screen's views to the activity's fields by looking each one up by id
 * in the source view. Each lookup throws if the id is missing or the view has the wrong type.
 * Clicks on the photo-add image, the submit button and the title-bar radio button all go to the
 * activity's single onClick. Those three clickable views are also kept here so that unbind can
 * remove their listeners. Unbind nulls every field it set and works only once; a second call
 * throws.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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

public class ApplyServiceActivity_ViewBinding implements Unbinder {
  private ApplyServiceActivity target;

  /**
   * Kept only so that unbind can remove this view's listener, because the activity's own imgAdd
   * field is cleared separately.
   */
  private View imgAddView;

  private View submitView;

  private View radioView;

  /**
   * Runs on the UI thread. The quoted text in each lookup names the field or method, so an error
   * message says which binding failed.
   */
  @UiThread
  public ApplyServiceActivity_ViewBinding(ApplyServiceActivity target, View source) {
    this.target = target;

    // The same local holds each clickable view in turn, from its lookup until its listener is
    // attached.
    View view;
    target.stateLine1 = Utils.findRequiredView(source, R.id.apply_service_state_line1, "field 'stateLine1'");
    target.statePic2 = Utils.findRequiredViewAsType(source, R.id.apply_service_state_pic2, "field 'statePic2'", ImageView.class);
    target.stateLine2 = Utils.findRequiredView(source, R.id.apply_service_state_line2, "field 'stateLine2'");
    target.statePic3 = Utils.findRequiredViewAsType(source, R.id.apply_service_state_pic3, "field 'statePic3'", ImageView.class);
    target.stateText2 = Utils.findRequiredViewAsType(source, R.id.apply_service_state_txt2, "field 'stateText2'", TextView.class);
    target.stateText3 = Utils.findRequiredViewAsType(source, R.id.apply_service_state_txt3, "field 'stateText3'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.apply_service_question, "field 'question'", EditText.class);
    // This view serves both as a field and as a click source, so its description names both.
    view = Utils.findRequiredView(source, R.id.apply_service_temp_take_photo, "field 'imgAdd' and method 'onClick'");
    // castView checks the view's type and throws if it is not an ImageView.
    target.imgAdd = Utils.castView(view, R.id.apply_service_temp_take_photo, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLL = Utils.findRequiredViewAsType(source, R.id.apply_service_pic_ll, "field 'imgLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_service_submit_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.apply_service_submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.item1 = Utils.findRequiredViewAsType(source, R.id.apply_service_item1, "field 'item1'", LinearLayout.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.apply_service_item2, "field 'item2'", LinearLayout.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.apply_service_item3, "field 'item3'", LinearLayout.class);
    target.picTitle1 = Utils.findRequiredView(source, R.id.apply_service_select_pic, "field 'picTitle1'");
    target.picTitle2 = Utils.findRequiredView(source, R.id.apply_service_pic, "field 'picTitle2'");
    target.question1 = Utils.findRequiredViewAsType(source, R.id.apply_service_question1, "field 'question1'", TextView.class);
    target.requst1 = Utils.findRequiredViewAsType(source, R.id.apply_service_result, "field 'requst1'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.apply_service_scrollview, "field 'scrollView'", HorizontalScrollView.class);
    // The title-bar radio button is bound only for its click. No field is set for it, and it is
    // found in the common title bar included in this layout.
    view = Utils.findRequiredView(source, R.id.public_title_rb, "method 'onClick'");
    radioView = view;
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
    ApplyServiceActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so that any repeated call hits the check above.
    this.target = null;

    target.stateLine1 = null;
    target.statePic2 = null;
    target.stateLine2 = null;
    target.statePic3 = null;
    target.stateText2 = null;
    target.stateText3 = null;
    target.question = null;
    target.imgAdd = null;
    target.imgLL = null;
    target.submitBtn = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.picTitle1 = null;
    target.picTitle2 = null;
    target.question1 = null;
    target.requst1 = null;
    target.scrollView = null;

    // Removing the anonymous listeners drops the views' references to them, and those listeners
    // hold the activity.
    imgAddView.setOnClickListener(null);
    imgAddView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    radioView.setOnClickListener(null);
    radioView = null;
  }
}
