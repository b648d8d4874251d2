/*
 * Connects FreightActivity's bound fields to views in its layout and sends taps on the copy-number
 * view to onClick. Each lookup fails at bind time if the view is missing or of the wrong type;
 * unbind nulls the fields, detaches the listener and may run only once.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;
import cn.dalsafen.ui.customview.FreightLL;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreightActivity_ViewBinding implements Unbinder {
  private FreightActivity target;

  private View viewCopyNum;

  @UiThread
  public FreightActivity_ViewBinding(final FreightActivity target, View source) {
    this.target = target;

    View view;
    target.freightNum = Utils.findRequiredViewAsType(source, R.id.freight_num, "field 'freightNum'", TextView.class);
    target.freightCompany = Utils.findRequiredViewAsType(source, R.id.freight_company, "field 'freightCompany'", TextView.class);
    target.freightLL = Utils.findRequiredViewAsType(source, R.id.freight_ll, "field 'freightLL'", FreightLL.class);
    target.publicNullData2Img = Utils.findRequiredViewAsType(source, R.id.public_null_data2_img, "field 'publicNullData2Img'", ImageView.class);
    target.freightTip = Utils.findRequiredViewAsType(source, R.id.public_null_data2_text, "field 'freightTip'", TextView.class);
    target.publicNullDataLl = Utils.findRequiredViewAsType(source, R.id.public_null_data_ll, "field 'publicNullDataLl'", LinearLayout.class);
    target.freightEmptyRL = Utils.findRequiredViewAsType(source, R.id.freight_detail_rl, "field 'freightEmptyRL'", RelativeLayout.class);
    target.activityFreight = Utils.findRequiredViewAsType(source, R.id.activity_freight, "field 'activityFreight'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.freight_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The copy view is bound only for its click; the activity keeps no field for it, so this
    // binding holds the reference itself for unbind.
    view = Utils.findRequiredView(source, R.id.freight_copy_num, "method 'onClick'");
    viewCopyNum = view;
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
    FreightActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.freightNum = null;
    target.freightCompany = null;
    target.freightLL = null;
    target.publicNullData2Img = null;
    target.freightTip = null;
    target.publicNullDataLl = null;
    target.freightEmptyRL = null;
    target.activityFreight = null;
    target.refreshLayout = null;

    // Removing the listener drops the anonymous class's reference to the old activity.
    viewCopyNum.setOnClickListener(null);
    viewCopyNum = null;
  }
}
