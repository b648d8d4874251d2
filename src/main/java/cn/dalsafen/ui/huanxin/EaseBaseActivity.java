/*
 * Base AppCompat activity that closes itself when a launcher intent reaches it while it is not the
 * root of its task, and keeps the input method service. It also offers one reusable confirm
 * dialog. Both showDialog overloads share the dialog and builder fields: the first call creates
 * them and shows the dialog, and later calls reconfigure the same builder and show the kept dialog
 * if it is hidden. The overloads differ only in whether the message is a string resource or a
 * ready string.
 */
package cn.dalsafen.ui.huanxin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

import cn.dalsafen.ui.customview.dialog.ConfirmDialog;

@SuppressLint({"NewApi", "Registered"})
public class EaseBaseActivity extends AppCompatActivity {
    protected InputMethodManager inputManager;
    protected ConfirmDialog dialog;
    protected ConfirmDialog.Builder dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果不是最顶层Activity
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning skips the input manager setup for an activity that is already
                // finishing.
                return;
            }
        }
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void showDialog(@StringRes int yesTextRes, @StringRes int noTextRes, @StringRes int messageRes, int position,
                              float showDimAmount, float dismissDimAmount, boolean dimOnShow, boolean restoreOnDismiss,
                              ConfirmDialog.ConfirmListener confirmListener){

        // The confirmListener argument is used only here, when the dialog is first created; later
        // calls keep that first listener.
        if (dialog == null) {

            dialogBuilder = new ConfirmDialog.Builder(this, confirmListener, position)
                    .setMessage(getString(messageRes))
                    .setNoText(getString(yesTextRes))
                    .setYesText(getString(noTextRes))
                    .setShowDimAmount(showDimAmount)
                    .setDismissDimAmount(dismissDimAmount)
                    .setDimOnShow(dimOnShow)
                    .setRestoreOnDismiss(restoreOnDismiss);
            dialog = dialogBuilder.create();
            dialog.show();
        } else {
            // Only the builder is updated; create() is not called again. Position goes through
            // setPosition, since the constructor took it only the first time.
            dialogBuilder.setMessage(getString(messageRes))
                    .setNoText(getString(yesTextRes))
                    .setYesText(getString(noTextRes))
                    .setPosition(position)
                    .setShowDimAmount(showDimAmount)
                    .setDismissDimAmount(dismissDimAmount)
                    .setDimOnShow(dimOnShow)
                    .setRestoreOnDismiss(restoreOnDismiss);
            // A dialog that is already visible is left showing.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }


    protected void showDialog(@StringRes int yesTextRes, @StringRes int noTextRes, String message, int position,
                              float showDimAmount, float dismissDimAmount, boolean dimOnShow, boolean restoreOnDismiss,
                              ConfirmDialog.ConfirmListener confirmListener){

        // Same flow as the resource overload, except that message goes straight to the builder as
        // a String.
        if (dialog == null) {

            dialogBuilder = new ConfirmDialog.Builder(this, confirmListener, position)
                    .setMessage(message)
                    .setNoText(getString(yesTextRes))
                    .setYesText(getString(noTextRes))
                    .setShowDimAmount(showDimAmount)
                    .setDismissDimAmount(dismissDimAmount)
                    .setDimOnShow(dimOnShow)
                    .setRestoreOnDismiss(restoreOnDismiss);
            dialog = dialogBuilder.create();
            dialog.show();
        } else {
            dialogBuilder.setMessage(message)
                    .setNoText(getString(yesTextRes))
                    .setYesText(getString(noTextRes))
                    .setPosition(position)
                    .setShowDimAmount(showDimAmount)
                    .setDismissDimAmount(dismissDimAmount)
                    .setDimOnShow(dimOnShow)
                    .setRestoreOnDismiss(restoreOnDismiss);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
