/*
 * Connects JoinUsActivity to its layout: the three text fields and the submit button are looked up
 * in source and stored on target, and a click on the button is forwarded to target.onClick. unbind
 * clears all of this and can succeed only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class JoinUsActivity_ViewBinding implements Unbinder {
    private JoinUsActivity target;

    private View viewJoinUpBtn;

    @UiThread
    public JoinUsActivity_ViewBinding(final JoinUsActivity target, View source) {
        this.target = target;

        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.join_up_contact, "field 'name'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.join_up_phone, "field 'phone'", EditText.class);
        target.product = Utils.findRequiredViewAsType(source, R.id.join_up_product, "field 'product'", EditText.class);
        // One lookup serves both the btn field and the click listener, and castView then checks
        // that the view is a Button.
        view = Utils.findRequiredView(source, R.id.join_up_btn, "field 'btn' and method 'onClick'");
        target.btn = Utils.castView(view, R.id.join_up_btn, "field 'btn'", Button.class);
        viewJoinUpBtn = view;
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
        JoinUsActivity target = this.target;
        // A second call throws here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.phone = null;
        target.product = null;
        target.btn = null;

        viewJoinUpBtn.setOnClickListener(null);
        viewJoinUpBtn = null;
    }
}
