/*
 * Connects ServiceInfoActivity's annotated fields to views found inside a source view, and routes
 * clicks on the image to the activity's onClick through a debouncing listener. The constructor
 * fills every field and throws if a required id is missing or the view has the wrong type. unbind
 * reverses this by nulling the fields and detaching the click listener, and it may run only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class ServiceInfoActivity_ViewBinding implements Unbinder {
  private ServiceInfoActivity target;

  /**
   * Kept apart from target.img so that unbind can still remove the click listener after the
   * target's fields have been nulled.
   */
  private View imgView;

  @UiThread
  public ServiceInfoActivity_ViewBinding(final ServiceInfoActivity target, View source) {
    this.target = target;

    View view;
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.service_info_btn1, "field 'btn1'", RadioButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.service_info_btn2, "field 'btn2'", RadioButton.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.service_info_btn3, "field 'btn3'", RadioButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.service_info_listview, "field 'listView'", ListView.class);
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.activity_service_infomation, "field 'rootLL'", LinearLayout.class);
    target.youhui = Utils.findRequiredViewAsType(source, R.id.service_info_txt, "field 'youhui'", TextView.class);
    // Looked up as a plain View first because the same view serves both the img field and the
    // click listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.service_info_img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.service_info_img, "field 'img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.service_info_group, "field 'group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoActivity target = this.target;
    // Clearing this.target below is what makes a second unbind call end here with an exception
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.listView = null;
    target.rootLL = null;
    target.youhui = null;
    target.img = null;
    target.group = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    imgView.setOnClickListener(null);
    imgView = null;
  }
}
