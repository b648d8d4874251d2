/*
 * Binds MainFragment4's shopping-cart views: select-all, delete, collect, the subtitle and pay
 * controls, plus the list, layouts, total-money text and refresh layout. The constructor looks up
 * and casts each view and fails when one is missing or has the wrong type. Five views get
 * debouncing listeners that all call the fragment's onClick, which must tell them apart by view
 * ID. unbind clears every field, removes all five listeners and throws on a second call.
 */
package cn.dalsafen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.CheckBoxText;

public class MainFragment4_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private MainFragment4 target;

  /**
   * Clickable views are held so unbind can remove their listeners; the pay view is stored only
   * here.
   */
  private View viewCheckAll;

  private View viewDelete;

  private View viewCollect;

  private View viewSubTitle;

  private View viewPay;

  @UiThread
  public MainFragment4_ViewBinding(final MainFragment4 target, View source) {
    this.target = target;

    View view;
    // The select-all control is both a fragment field and a click source, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.shopping_cart_check_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = Utils.castView(view, R.id.shopping_cart_check_all, "field 'selectAll'", CheckBoxText.class);
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_delete, "field 'shoppingCartDelete' and method 'onClick'");
    target.shoppingCartDelete = Utils.castView(view, R.id.shopping_cart_delete, "field 'shoppingCartDelete'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_collect, "field 'shoppingCartCollect' and method 'onClick'");
    target.shoppingCartCollect = Utils.castView(view, R.id.shopping_cart_collect, "field 'shoppingCartCollect'", Button.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only assigned to fields and get no click handling.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_title_back, "field 'backImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.shoppingcart_pay, "field 'payLayout'", RelativeLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.shoppingcart_edit, "field 'editLayout'", RelativeLayout.class);
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_money, "field 'moneyTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomRL = Utils.findRequiredViewAsType(source, R.id.shopping_cart_bottom, "field 'bottomRL'", RelativeLayout.class);
    // This view is looked up by a literal integer ID rather than an R.id constant, both for the
    // lookup and for the type check.
    view = Utils.findRequiredView(source, 2131821526, "field 'subTitle' and method 'onClick'");
    target.subTitle = Utils.castView(view, 2131821526, "field 'subTitle'", RadioButton.class);
    viewSubTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pay control is bound only for its click.
    view = Utils.findRequiredView(source, R.id.shopping_cart_pay, "method 'onClick'");
    viewPay = view;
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
    MainFragment4 target = this.target;
    // A second call fails here before any field access.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAll = null;
    target.shoppingCartDelete = null;
    target.shoppingCartCollect = null;
    target.backImg = null;
    target.recyclerView = null;
    target.payLayout = null;
    target.editLayout = null;
    target.moneyTextView = null;
    target.swipeRefreshLayout = null;
    target.bottomRL = null;
    target.subTitle = null;

    // Listeners are cleared before the stored views are dropped, so the views no longer reach the
    // fragment.
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewSubTitle.setOnClickListener(null);
    viewSubTitle = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
