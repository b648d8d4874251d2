/*
 * Connects InviteActivity to its layout. The constructor looks up each required view in source,
 * stores it in the matching field of target, and attaches listeners to the three invite buttons,
 * all of which forward to target.onClick. unbind reverses this by clearing the fields and removing
 * the listeners, and it can succeed only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity target;

    /**
     * The button views are kept here so unbind can remove the listeners attached to them.
     */
    private View viewInviteBtn1;
    private View viewInviteBtn2;
    private View viewInviteBtn3;

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has a different type, so a layout mismatch fails at bind time rather than as a
        // later null.
        target.img1 = Utils.findRequiredViewAsType(source, R.id.invite_img1, "field 'img1'", ImageView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.activity_invite, "field 'll'", LinearLayout.class);
        target.num1 = Utils.findRequiredViewAsType(source, R.id.invite_num1, "field 'num1'", ImageView.class);
        target.num2 = Utils.findRequiredViewAsType(source, R.id.invite_num2, "field 'num2'", ImageView.class);
        target.num3 = Utils.findRequiredViewAsType(source, R.id.invite_num3, "field 'num3'", ImageView.class);
        target.num4 = Utils.findRequiredViewAsType(source, R.id.invite_num4, "field 'num4'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.invite_refreshLayout, "field " +
                "'refreshLayout'", SmartRefreshLayout.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.invite_num, "field 'num'", TextView.class);
        target.integral = Utils.findRequiredViewAsType(source, R.id.invite_mIntegral, "field 'integral'", TextView.class);
        view = Utils.findRequiredView(source, R.id.invite_btn1, "method 'onClick'");
        viewInviteBtn1 = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still
        // pending. All three buttons call the same target method, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_btn2, "method 'onClick'");
        viewInviteBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_btn3, "method 'onClick'");
        viewInviteBtn3 = view;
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
        InviteActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that any later call is caught by the check above.
        this.target = null;

        target.img1 = null;
        target.ll = null;
        target.num1 = null;
        target.num2 = null;
        target.num3 = null;
        target.num4 = null;
        target.refreshLayout = null;
        target.num = null;
        target.integral = null;

        // Removing the listeners also drops the references they hold to the activity.
        viewInviteBtn1.setOnClickListener(null);
        viewInviteBtn1 = null;
        viewInviteBtn2.setOnClickListener(null);
        viewInviteBtn2 = null;
        viewInviteBtn3.setOnClickListener(null);
        viewInviteBtn3 = null;
    }
}
