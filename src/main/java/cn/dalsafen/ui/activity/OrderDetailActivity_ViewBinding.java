/*
 * Connects OrderDetailActivity's refresh layout, list, bottom bars and buttons to views under the
 * source view. Fourteen views are wired to the activity's single onClick, which must tell them
 * apart by the view it receives. Every listener is a DebouncingOnClickListener, which ignores
 * clicks that arrive before the main thread has handled the previous one. Each clickable view is
 * also kept in a field of this object, so unbind can detach its listener, including for buttons
 * that have no field on the activity.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * References to every view given a click listener, used only by unbind. For the buttons without
   * an activity field, these are the only references held.
   */
  private View bottom1View;
  private View commentBtnView;
  private View cancelBtnView;
  private View payBtnView;
  private View bottom2Btn3View;
  private View bottom3Btn1View;
  private View bottom3Btn2View;
  private View bottom3Btn3View;
  private View bottom4Btn1View;
  private View bottom4Btn2View;
  private View bottom4Btn3View;
  private View bottom5Btn1View;
  private View bottom5Btn2View;
  private View bottom6Btn2View;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_swiperefreshlayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_detail_recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Uses findRequiredView without a type check because the activity field bottom1 is typed View.
    view = Utils.findRequiredView(source, R.id.order_detail_bottom1, "field 'bottom1' and method 'onClick'");
    target.bottom1 = view;
    bottom1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick. Adding a clickable view means adding
        // a matching branch there by view id.
        target.onClick(p0);
      }
    });
    target.bottom2 = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom2, "field 'bottom2'", RelativeLayout.class);
    target.bottom3 = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom3, "field 'bottom3'", RelativeLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom, "field 'bottom'", RelativeLayout.class);
    target.bottom4 = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom4, "field 'bottom4'", RelativeLayout.class);
    target.bottom5 = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom5, "field 'bottom5'", RelativeLayout.class);
    target.bottom6 = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom6, "field 'bottom6'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.order_detail_bottom6_btn1, "field 'commentBtn' and method 'onClick'");
    // castView checks that the found view is a TextView and throws, naming the field, if the
    // layout uses another type.
    target.commentBtn = Utils.castView(view, R.id.order_detail_bottom6_btn1, "field 'commentBtn'", TextView.class);
    commentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names and ids do not line up: cancelBtn is bottom2 button 2, and commentBtn is bottom6
    // button 1.
    view = Utils.findRequiredView(source, R.id.order_detail_bottom2_btn2, "field 'cancelBtn' and method 'onClick'");
    target.cancelBtn = Utils.castView(view, R.id.order_detail_bottom2_btn2, "field 'cancelBtn'", TextView.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a RelativeLayout. If the layout's root element changes type, this cast fails at
    // bind time.
    target.rootLL = Utils.findRequiredViewAsType(source, R.id.activity_order_detail, "field 'rootLL'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.order_detail_bottom2_btn1, "field 'payBtn' and method 'onClick'");
    target.payBtn = view;
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This button and the ones after it get only a click listener; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.order_detail_bottom2_btn3, "method 'onClick'");
    bottom2Btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom3_btn1, "method 'onClick'");
    bottom3Btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom3_btn2, "method 'onClick'");
    bottom3Btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom3_btn3, "method 'onClick'");
    bottom3Btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom4_btn1, "method 'onClick'");
    bottom4Btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom4_btn2, "method 'onClick'");
    bottom4Btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom4_btn3, "method 'onClick'");
    bottom4Btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom5_btn1, "method 'onClick'");
    bottom5Btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom5_btn2, "method 'onClick'");
    bottom5Btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_detail_bottom6_btn2, "method 'onClick'");
    bottom6Btn2View = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, these activity fields are null, so activity code must not touch them.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.bottom1 = null;
    target.bottom2 = null;
    target.bottom3 = null;
    target.bottom = null;
    target.bottom4 = null;
    target.bottom5 = null;
    target.bottom6 = null;
    target.commentBtn = null;
    target.cancelBtn = null;
    target.rootLL = null;
    target.payBtn = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // target, so any view still holding one would keep the activity reachable.
    bottom1View.setOnClickListener(null);
    bottom1View = null;
    commentBtnView.setOnClickListener(null);
    commentBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    bottom2Btn3View.setOnClickListener(null);
    bottom2Btn3View = null;
    bottom3Btn1View.setOnClickListener(null);
    bottom3Btn1View = null;
    bottom3Btn2View.setOnClickListener(null);
    bottom3Btn2View = null;
    bottom3Btn3View.setOnClickListener(null);
    bottom3Btn3View = null;
    bottom4Btn1View.setOnClickListener(null);
    bottom4Btn1View = null;
    bottom4Btn2View.setOnClickListener(null);
    bottom4Btn2View = null;
    bottom4Btn3View.setOnClickListener(null);
    bottom4Btn3View = null;
    bottom5Btn1View.setOnClickListener(null);
    bottom5Btn1View = null;
    bottom5Btn2View.setOnClickListener(null);
    bottom5Btn2View = null;
    bottom6Btn2View.setOnClickListener(null);
    bottom6Btn2View = null;
  }
}
