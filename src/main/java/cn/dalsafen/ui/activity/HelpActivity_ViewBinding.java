/*
 * Connects HelpActivity's two buttons to its onClick handler. The constructor finds each required
 * button in the source view and gives it a debouncing listener that forwards the click. unbind
 * removes both listeners and drops every reference the constructor stored. unbind can run only
 * once, and a second call throws.
 */
package cn.dalsafen.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity activity;

  private View helpBtn1;

  private View helpBtn2;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity activity, View source) {
    this.activity = activity;
    View view;
    // findRequiredView throws if the id is not in the source view; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.help_btn1, "method 'onClick'");
    helpBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_btn2, "method 'onClick'");
    helpBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity field doubles as the bound flag: null means unbind has already run.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;
    helpBtn1.setOnClickListener(null);
    helpBtn1 = null;
    helpBtn2.setOnClickListener(null);
    helpBtn2 = null;
  }
}
