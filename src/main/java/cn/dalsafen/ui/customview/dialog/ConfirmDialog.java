/*
 * Builds a two-button confirmation dialog and reports which button was pressed, together with a
 * caller-supplied position. The Builder inflates the layout and wires both buttons once, in its
 * constructor. Setters then change the text, the position and the activity-dimming options, and
 * create() wraps the inflated view in a new ConfirmDialog. The Builder is its own click listener,
 * so it dismisses the dialog it last created and forwards the choice to ConfirmListener. Dimming
 * is applied to the host activity through WindowUtil, not by the dialog window.
 */
package cn.dalsafen.ui.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.dalsafen.R;
import cn.dalsafen.utils.WindowUtil;

public class ConfirmDialog extends BaseDialog {
    /**
     * Private so that instances come only from Builder.create(), which installs the content view
     * and the listeners.
     */
    private ConfirmDialog(Context context, int themResId) {
        super(context, themResId);
    }

    /**
     * Both callbacks receive the builder's position unchanged, so one listener can serve several
     * rows or items.
     */
    public interface ConfirmListener {
        void onConfirm(int position);

        void onCancel(int position);
    }

    public static class Builder implements View.OnClickListener {
        private Context context;
        private RadioButton noButton;
        private RadioButton yesButton;
        private TextView messageView;
        private int position;
        private ConfirmListener listener;
        private ConfirmDialog dialog = null;
        private View view;
        private boolean dimOnShow;
        private boolean restoreOnDismiss;
        /**
         * These amounts are used only when the matching flag is on: 0.7f is applied to the
         * activity on show and 1f on dismiss.
         */
        private float showDimAmount = 0.7f;
        private float dismissDimAmount = 1f;

        /**
         * The view and the button listeners are set up here, before any dialog exists, so
         * setMessage and the text setters work whether they are called before or after create().
         */
        public Builder(Context context, ConfirmListener listener, int position) {
            this.context = context;
            this.listener = listener;
            this.position = position;

            view = LayoutInflater.from(context).inflate(R.layout.public_dialog, null);
            messageView = view.findViewById(R.id.public_dialog_tv);
            noButton = view.findViewById(R.id.public_dialog_no);
            yesButton = view.findViewById(R.id.public_dialog_yes);

            noButton.setOnClickListener(this);
            yesButton.setOnClickListener(this);
        }

        public Builder setMessage(String message) {
            messageView.setText(message);
            return this;
        }

        public Builder setNoText(String noText) {
            noButton.setText(noText);
            return this;
        }

        public Builder setYesText(String yesText) {
            yesButton.setText(yesText);
            return this;
        }

        public Builder setShowDimAmount(float amount) {
            this.showDimAmount = amount;
            return this;
        }

        public Builder setDismissDimAmount(float amount) {
            this.dismissDimAmount = amount;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /**
         * Both flags default to false, so without these calls the activity's alpha is left
         * untouched.
         */
        public Builder setDimOnShow(boolean needed) {
            this.dimOnShow = needed;
            return this;
        }

        public Builder setRestoreOnDismiss(boolean needed) {
            this.restoreOnDismiss = needed;
            return this;
        }

        public ConfirmDialog create() {
            dialog = new ConfirmDialog(context, R.style.mDialogStyle);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Zeroing the window's own dim stops the system from darkening behind the dialog; any
            // darkening comes from the WindowUtil call in the show listener.
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.addContentView(view, contentParams);
            dialog.setCanceledOnTouchOutside(false);
            // The listeners read the flags and amounts when they fire, not here, so setters called
            // after create() still take effect. Both listeners cast context to Activity, so the
            // builder's context must be an Activity whenever either flag is on.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (restoreOnDismiss) {
                        WindowUtil.setBackgroundAlpha((Activity) context, dismissDimAmount);
                    }
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (dimOnShow) {
                        WindowUtil.setBackgroundAlpha((Activity) context, showDimAmount);
                    }
                }
            });
            return dialog;
        }

        /**
         * Clicks can arrive only once a dialog from create() is showing, so dialog is set by then.
         * The dialog is dismissed before the callback runs. The position reported is the value at
         * click time: after construction with 0 and then setPosition(3), a click reports 3.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.public_dialog_no:
                    dialog.dismiss();
                    listener.onCancel(position);
                    break;
                case R.id.public_dialog_yes:
                    dialog.dismiss();
                    listener.onConfirm(position);
                    break;
            }
        }
    }
}
