/*
 * Fills IdeaBackActivity's two text fields and submit button from the layout and wires the button
 * to onClick through a debouncing listener. The submit view is kept in its own field so unbind can
 * still remove its listener after the activity's submit field is cleared. unbind nulls every
 * reference it set and throws if called twice.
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

public class IdeaBackActivity_ViewBinding implements Unbinder {
  private IdeaBackActivity activity;

  private View submitView;

  @UiThread
  public IdeaBackActivity_ViewBinding(IdeaBackActivity activity, View source) {
    this.activity = activity;
    activity.idea = Utils.findRequiredViewAsType(source, R.id.idea_back_idea, "field 'idea'", EditText.class);
    activity.connect = Utils.findRequiredViewAsType(source, R.id.idea_back_connect, "field 'connect'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener; castView then throws if the view is
    // not a Button.
    view = Utils.findRequiredView(source, R.id.idea_back_submit, "field 'submit' and method 'onClick'");
    activity.submit = Utils.castView(view, R.id.idea_back_submit, "field 'submit'", Button.class);
    submitView = view;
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
    // A local copy is taken before the activity field is nulled, so the activity's fields can
    // still be cleared afterwards.
    IdeaBackActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;
    target.idea = null;
    target.connect = null;
    target.submit = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
