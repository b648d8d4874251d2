/*
 * Connects PhoneActivity to its layout views in ButterKnife style. The constructor finds tv in
 * source and stores it in the activity's field, then routes clicks on the R.id.b view through a
 * debouncing listener to PhoneActivity.onClick. unbind undoes both steps, and it may run only
 * once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class PhoneActivity_ViewBinding implements Unbinder {
    private PhoneActivity target;

    private View copyView;

    @UiThread
    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time rather than later.
        view = Utils.findRequiredView(source, R.id.b, "method 'onClick'");
        copyView = view;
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
        PhoneActivity target = this.target;
        // A second unbind throws, since target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
