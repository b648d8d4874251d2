/*
 * Shows toasts with custom layouts. One is a text toast near the bottom of the screen that is
 * cancelled after 800 ms. The other is a centered error toast with an icon and an error code.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dalsafen.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    public static Toast showToast(final String text, Context context) {
        final Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.public_toast, null);
        TextView tv = view.findViewById(R.id.toast_text);
        tv.setText(text);
        toast.setView(view);
        // The toast sits at the bottom, raised by the dp150 dimension.
        int height = (int) context.getResources().getDimension(R.dimen.dp150);
        toast.setGravity(Gravity.BOTTOM, 0, height);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // Cancels the toast after 800 ms, sooner than LENGTH_SHORT. The task then cancels its own
        // Timer, so the timer thread ends.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                timer.cancel();
            }
        }, 800);

        // Returned so the caller can cancel it sooner.
        return toast;
    }

    public static void showToast(Context context, String toastMessage, int duration) {

        // Shows the same bottom toast, with the same 800 ms cancel, as the two-argument version.
        showToast(toastMessage, context);

    }

    public static void showErrorToast(Context context, int errorCode) {
        final Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.public_toast_img, null);
        TextView tv = view.findViewById(R.id.toast_text);
        ImageView imageView = view.findViewById(R.id.toast_img);
        imageView.setImageResource(R.drawable.notice_white);
        // The text is the error string resource followed by the code; for example, code 500
        // appends "500".
        String content = context.getString(R.string.error) + errorCode;

        tv.setText(content);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // There is no early cancel here, so this toast stays for the full LENGTH_SHORT.
        toast.show();

    }

}
