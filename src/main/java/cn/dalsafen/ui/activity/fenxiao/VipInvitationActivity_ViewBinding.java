/*
 * Binds VipInvitationActivity's share icon and container to their fields and clears them on
 * unbind. Both ids must exist in the layout with the given widget types, or the constructor throws
 * IllegalStateException. A second unbind call throws the same.
 */
package cn.dalsafen.ui.activity.fenxiao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dalsafen.R;

public class VipInvitationActivity_ViewBinding implements Unbinder {
  private VipInvitationActivity target;

  @UiThread
  public VipInvitationActivity_ViewBinding(VipInvitationActivity target, View source) {
    this.target = target;

    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    // mLlContainer is the anchor the activity later uses to show the share popup.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipInvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShare = null;
    target.mLlContainer = null;
  }
}
