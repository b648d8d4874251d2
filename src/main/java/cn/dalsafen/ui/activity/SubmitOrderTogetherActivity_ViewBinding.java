/*
 * Binds the activity's views and two click handlers by resource id, then clears them in unbind.
 * The constructor looks up each required view in source, casts it into the matching field of
 * target, and routes clicks on the submit button and the address row to target.onClick through
 * DebouncingOnClickListener. The two clickable views are kept so unbind can detach their
 * listeners, and unbind can succeed only once, since it nulls target first and throws on a second
 * call.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SubmitOrderTogetherActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private SubmitOrderTogetherActivity target;

  /**
   * Kept only so unbind can remove the listener from the submit button.
   */
  private View submitView;

  /**
   * The address row has no field in the activity; this reference exists only for detaching its
   * listener.
   */
  private View selectAddressView;

  @UiThread
  public SubmitOrderTogetherActivity_ViewBinding(final SubmitOrderTogetherActivity target,
      View source) {
    this.target = target;

    View view;
    target.payMoneyTV = Utils.findRequiredViewAsType(source, R.id.submit_order_money, "field 'payMoneyTV'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.submit_order_bottom_rl, "field 'payLayout'", RelativeLayout.class);
    target.tempLayout = Utils.findRequiredViewAsType(source, R.id.submit_order_temp_rl, "field 'tempLayout'", RelativeLayout.class);
    // findRequiredView throws IllegalStateException when the id is missing from the layout, and
    // the description string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.submit_order_submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit_order_submit, "field 'submit'", RadioButton.class);
    submitView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, which keeps a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tMoneyTV = Utils.findRequiredViewAsType(source, R.id.submit_order_money_tv1, "field 'tMoneyTV'", TextView.class);
    target.fMoneyTV = Utils.findRequiredViewAsType(source, R.id.submit_order_freight, "field 'fMoneyTV'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.submit_order_address_phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.submit_order_address, "field 'address'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.submit_order_address_name, "field 'name'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_shopname, "field 'shopName'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_img, "field 'img'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_name, "field 'goodsName'", TextView.class);
    target.standard = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_standard, "field 'standard'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_price, "field 'price'", TextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_old_price, "field 'oldPrice'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.submit_order_item_item_num, "field 'num'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.submit_order_say_2_shop, "field 'message'", EditText.class);
    target.tNum = Utils.findRequiredViewAsType(source, R.id.submit_order_total_num, "field 'tNum'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.submit_order_need_pay_money, "field 'money'", TextView.class);
    // Only a click handler is bound here, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.submit_order_select_address_rl, "method 'onClick'");
    selectAddressView = view;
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
    SubmitOrderTogetherActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payMoneyTV = null;
    target.payLayout = null;
    target.tempLayout = null;
    target.submit = null;
    target.tMoneyTV = null;
    target.fMoneyTV = null;
    target.phone = null;
    target.address = null;
    target.name = null;
    target.shopName = null;
    target.img = null;
    target.goodsName = null;
    target.standard = null;
    target.price = null;
    target.oldPrice = null;
    target.num = null;
    target.message = null;
    target.tNum = null;
    target.money = null;

    // Detaching listeners drops the views' references to the activity through the anonymous click
    // handlers.
    submitView.setOnClickListener(null);
    submitView = null;
    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
  }
}
