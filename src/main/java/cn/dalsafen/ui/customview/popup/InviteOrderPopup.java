/*
 * Shows a full-screen invitation notice popup that closes on a tap and then resets the host
 * activity's alpha. initViews sets the content view, size, background and animation, and registers
 * the popup as its own dismiss listener.
 */
package cn.dalsafen.ui.customview.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import cn.dalsafen.R;
import cn.dalsafen.utils.WindowUtil;

public class InviteOrderPopup extends BasePopupWindow implements DialogInterface.OnDismissListener,
        View.OnClickListener, PopupWindow.OnDismissListener {
    private Context popupContext;
    private RadioButton knowButton;
    private View view;

    public InviteOrderPopup(Context context) {
        super(context);
        this.popupContext = context;

        initViews();
    }

    private void initViews() {
        view = LayoutInflater.from(popupContext).inflate(R.layout.window_invite_order_dialog, null);
        knowButton = ButterKnife.findById(view, R.id.invite_order_know);
        LinearLayout rootView = ButterKnife.findById(view, R.id.invite_dialog_root_ll);

        rootView.setOnClickListener(this);
        knowButton.setOnClickListener(this);
        setContentView(view);
        // This call resolves to PopupWindow.OnDismissListener, so onDismiss() runs on close; the
        // DialogInterface variant is not registered here.
        setOnDismissListener(this);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(popupContext.getResources().getColor(R.color.transparency)));
        setAnimationStyle(R.style.Window_enterFB_exit2A);
        setOutsideTouchable(true);
    }

    /**
     * Both the root layout and the know button use this listener, so a tap on either one dismisses
     * the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onDismiss() {
        // popupContext must be an Activity for this cast.
        WindowUtil.setBackgroundAlpha((Activity) popupContext, 1f);
    }
}
