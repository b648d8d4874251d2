/*
 * Binds MainActivity's views by id. It fills the six view fields, checking each found view's type,
 * and wires debounced click listeners on main_rb1 and main_rb4 to the activity's onClick. unbind
 * nulls them all and throws if called a second time.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rb1View;
  private View rb4View;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mainGroup = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'mainGroup'", RadioGroup.class);
    target.mainFrameLL = Utils.findRequiredViewAsType(source, R.id.main_frameLL, "field 'mainFrameLL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.main_rb1, "field 'rb1' and method 'onClick'");
    target.rb1 = Utils.castView(view, R.id.main_rb1, "field 'rb1'", RadioButton.class);
    // Kept so unbind can remove this listener.
    rb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.main_rb3, "field 'rb2'", RadioButton.class);
    // main_rb4 goes into field rb3, matching the offset field names in the activity.
    view = Utils.findRequiredView(source, R.id.main_rb4, "field 'rb3' and method 'onClick'");
    target.rb3 = Utils.castView(view, R.id.main_rb4, "field 'rb3'", RadioButton.class);
    rb4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.main_rb5, "field 'rb4'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainGroup = null;
    target.mainFrameLL = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;

    rb1View.setOnClickListener(null);
    rb1View = null;
    rb4View.setOnClickListener(null);
    rb4View = null;
  }
}
