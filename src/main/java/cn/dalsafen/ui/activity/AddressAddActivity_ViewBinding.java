/*
 * Binds AddressAddActivity's views with ButterKnife. The constructor looks up each view by id,
 * casts it, stores it in the activity's fields and hooks the four clickable views to the
 * activity's onClick. unbind reverses this by clearing the activity's fields and the click
 * listeners. It must run after the constructor and at most once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.SwitchButton;

public class AddressAddActivity_ViewBinding implements Unbinder {
  /**
   * This is null after unbind, so a second unbind sees null and throws.
   */
  private AddressAddActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View viewSelectArea;

  private View viewSave;

  private View viewDeleteName;

  private View viewDeletePhone;

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or names a view of
    // another type, so a layout mismatch surfaces at bind time.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.address_scrollview, "field 'scrollView'", ScrollView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.address_add_name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.address_add_phone, "field 'phone'", EditText.class);
    // This view serves both a field and the click handler, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.address_add_select_area, "field 'selectArea' and method 'onClick'");
    target.selectArea = Utils.castView(view, R.id.address_add_select_area, "field 'selectArea'", TextView.class);
    viewSelectArea = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled,
    // then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.detailArea = Utils.findRequiredViewAsType(source, R.id.address_add_detail_area, "field 'detailArea'", EditText.class);
    target.toggle = Utils.findRequiredViewAsType(source, R.id.address_add_toggle, "field 'toggle'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.address_save_new, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.address_save_new, "field 'save'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_add_delete_name, "field 'nameDelete' and method 'onClick'");
    target.nameDelete = Utils.castView(view, R.id.address_add_delete_name, "field 'nameDelete'", RelativeLayout.class);
    viewDeleteName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_add_delete_phone, "field 'phoneDelete' and method 'onClick'");
    target.phoneDelete = Utils.castView(view, R.id.address_add_delete_phone, "field 'phoneDelete'", RelativeLayout.class);
    viewDeletePhone = view;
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
    AddressAddActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.name = null;
    target.phone = null;
    target.selectArea = null;
    target.detailArea = null;
    target.toggle = null;
    target.save = null;
    target.nameDelete = null;
    target.phoneDelete = null;

    // Clearing the listeners drops the references to target held by the anonymous listeners.
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDeleteName.setOnClickListener(null);
    viewDeleteName = null;
    viewDeletePhone.setOnClickListener(null);
    viewDeletePhone = null;
  }
}
