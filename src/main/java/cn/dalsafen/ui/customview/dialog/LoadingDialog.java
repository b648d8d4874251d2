/*
 * A translucent loading dialog with an animated GIF and an optional message line. showDialog hides
 * the message and shows the dialog if it is not already visible. showDialogWithMessage shows the
 * dialog and then reveals the message, and hideDialog dismisses only while the dialog is showing.
 */
package cn.dalsafen.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dalsafen.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import pl.droidsonroids.gif.GifImageView;

/**
 * Desc：加载对话框
 */
public class LoadingDialog extends BaseDialog {
    private View view;
    private TextView messageText;
    private GifImageView gifImage;
    private Dialog dialog;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog_translucent);
        view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        messageText = ButterKnife.findById(view, R.id.loading_dialog_txt);
        gifImage = ButterKnife.findById(view, R.id.loading_img);
        setContentView(view);
        // Glide decodes the loading drawable as a GIF into the GifImageView and caches the source
        // data on disk.
        Glide.with(context)
                .load(R.drawable.loading)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifImage);
        // dialog points at this same instance, so the null checks below pass once construction
        // ends.
        dialog = this;
    }

    public void setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(View.VISIBLE);
    }

    public LoadingDialog showDialog(boolean isCancelable) {
        if (dialog != null) {
            // Each show resets the message to hidden, so a plain showDialog never displays text
            // left from an earlier call.
            messageText.setVisibility(View.GONE);
            dialog.setCancelable(isCancelable);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        return this;
    }

    public LoadingDialog showDialogWithMessage(boolean isCancelable, String message) {
        // Order matters: showDialog hides the message, so setMessage must come after it for the
        // text to be visible.
        showDialog(isCancelable);
        setMessage(message);
        return this;
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
