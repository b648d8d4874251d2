/*
 * Binds ShoppingCartActivity's views from the given root. The select-all box and the delete,
 * collect, sub-title and pay controls all forward clicks to one onClick in the activity. The back
 * image, recycler view, layouts, total money text and refresh layout are assigned to fields only.
 * Each clickable view is kept in its own field so unbind can detach its listener. unbind nulls the
 * eleven activity fields and the five listener views, and throws if run twice.
 */
package cn.dalsafen.ui.activity;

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

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View selectAllView;

  private View deleteView;

  private View collectView;

  private View subTitleView;

  private View payView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, the view is found once and then cast to
    // the field's type. A wrong widget type in the layout therefore fails here, with an error that
    // names the field.
    view = Utils.findRequiredView(source, R.id.shopping_cart_check_all, "field 'selectAll' and method 'onClick'");
    target.selectAll = Utils.castView(view, R.id.shopping_cart_check_all, "field 'selectAll'", CheckBoxText.class);
    selectAllView = view;
    // The clicked view is passed through, so the single onClick in the activity can tell the five
    // controls apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_delete, "field 'shoppingCartDelete' and method 'onClick'");
    target.shoppingCartDelete = Utils.castView(view, R.id.shopping_cart_delete, "field 'shoppingCartDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_collect, "field 'shoppingCartCollect' and method 'onClick'");
    target.shoppingCartCollect = Utils.castView(view, R.id.shopping_cart_collect, "field 'shoppingCartCollect'", Button.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The views from here to bottomRL take no clicks and are only assigned to fields.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.public_title_back, "field 'backImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.shoppingcart_pay, "field 'payLayout'", RelativeLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.shoppingcart_edit, "field 'editLayout'", RelativeLayout.class);
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.shopping_cart_total_money, "field 'moneyTextView'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.shopping_cart_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomRL = Utils.findRequiredViewAsType(source, R.id.shopping_cart_bottom, "field 'bottomRL'", RelativeLayout.class);
    // The sub-title radio button is found by a literal numeric id rather than an R.id constant. It
    // is both a field and a click target.
    view = Utils.findRequiredView(source, 2131821526, "field 'subTitle' and method 'onClick'");
    target.subTitle = Utils.castView(view, 2131821526, "field 'subTitle'", RadioButton.class);
    subTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The pay view gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.shopping_cart_pay, "method 'onClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Removing the listeners
    // below drops each view's reference back to the activity, which the anonymous listeners hold
    // through target.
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

    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    subTitleView.setOnClickListener(null);
    subTitleView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
