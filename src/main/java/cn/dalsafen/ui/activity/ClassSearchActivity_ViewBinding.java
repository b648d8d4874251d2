/*
 * Binds ClassSearchActivity's eight view fields from the inflated layout and sends clicks on btn1,
 * btn3, btn4 and the price row to the activity's onClick. unbind() clears the fields and the four
 * listeners, and it throws if called a second time.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class ClassSearchActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind(); a null here means the bindings were already cleared.
     */
    private ClassSearchActivity target;

    private View btn1View;
    /**
     * The price row is bound for clicks only, and btn2 gets no listener; taps therefore reach
     * onClick with the row's id, which is the id the activity switches on.
     */
    private View priceLayoutView;
    private View btn3View;
    private View btn4View;

    @UiThread
    public ClassSearchActivity_ViewBinding(final ClassSearchActivity target, View source) {
        this.target = target;

        View view;
        // Fetched untyped once so the same view is cast into btn1 and also given the listener. The
        // description names both uses in the error raised if the id is missing or the view is not
        // a TextView.
        view = Utils.findRequiredView(source, R.id.class_search_btn_1, "field 'btn1' and method 'onClick'");
        target.btn1 = Utils.castView(view, R.id.class_search_btn_1, "field 'btn1'", TextView.class);
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.class_search_price, "field 'btn2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.class_search_btn_3, "field 'btn3' and method 'onClick'");
        target.btn3 = Utils.castView(view, R.id.class_search_btn_3, "field 'btn3'", TextView.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_search_btn_4, "field 'btn4' and method 'onClick'");
        target.btn4 = Utils.castView(view, R.id.class_search_btn_4, "field 'btn4'", TextView.class);
        btn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These lookups throw at bind time if the layout lacks the id or the view has another
        // class.
        target.priceImg = Utils.findRequiredViewAsType(source, R.id.class_search_price_img, "field 'priceImg'", ImageView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.class_search_recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.class_search_content_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.class_search_group_ll, "field 'group'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.class_search_price_ll, "method 'onClick'");
        priceLayoutView = view;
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
        ClassSearchActivity target = this.target;
        // Throws on a repeated unbind instead of touching listener views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.priceImg = null;
        target.recyclerview = null;
        target.swipeRefreshLayout = null;
        target.group = null;

        // Detaching each listener removes its reference to the activity.
        btn1View.setOnClickListener(null);
        btn1View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
        priceLayoutView.setOnClickListener(null);
        priceLayoutView = null;
    }
}
