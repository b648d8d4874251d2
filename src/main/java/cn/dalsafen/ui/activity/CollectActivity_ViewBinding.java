/*
 * Looks up CollectActivity's six view fields in the inflated layout and nulls them on unbind(). No
 * click listeners are attached here, because the activity registers its own radio group listener.
 * Each lookup throws, naming the quoted field, if the id is missing or the view has another type.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.leftLine = Utils.findRequiredView(source, R.id.collect_left_line, "field 'leftLine'");
        target.rightLine = Utils.findRequiredView(source, R.id.collect_right_line, "field 'rightLine'");
        target.productBtn = Utils.findRequiredViewAsType(source, R.id.collect_btn_product, "field 'productBtn'", RadioButton.class);
        target.storeBtn = Utils.findRequiredViewAsType(source, R.id.collect_btn_store, "field 'storeBtn'", RadioButton.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.collect_group, "field 'group'", RadioGroup.class);
        target.activityCollect = Utils.findRequiredViewAsType(source, R.id.activity_collect, "field 'activityCollect'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // A second unbind() throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLine = null;
        target.rightLine = null;
        target.productBtn = null;
        target.storeBtn = null;
        target.group = null;
        target.activityCollect = null;
    }
}
