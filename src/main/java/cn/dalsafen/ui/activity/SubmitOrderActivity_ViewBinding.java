/*
 * Binds the activity's views to its fields by ID and routes clicks on the submit button to
 * onClick; unbind clears them all again.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    private SubmitOrderActivity target;

    private View submitView;

    @UiThread
    public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the ID is missing from source or the
        // view has another type.
        target.payMoneyTV = Utils.findRequiredViewAsType(source, R.id.submit_order_money, "field 'payMoneyTV'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.submit_order_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.submit_order_bottom_rl, "field 'payLayout'", RelativeLayout.class);
        target.tempLayout = Utils.findRequiredViewAsType(source, R.id.submit_order_temp_rl, "field 'tempLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_order_submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.submit_order_submit, "field 'submit'", RadioButton.class);
        submitView = view;
        // The debouncing listener drops clicks that arrive while an earlier click is still being
        // handled.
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
        SubmitOrderActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payMoneyTV = null;
        target.recyclerView = null;
        target.payLayout = null;
        target.tempLayout = null;
        target.submit = null;

        // The listener is removed through the saved view so the button no longer refers to the
        // activity.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
