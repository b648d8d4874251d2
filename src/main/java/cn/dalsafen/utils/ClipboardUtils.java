/*
 * Puts plain text on the system clipboard with no label and, when a non-empty message is given,
 * shows that message as a toast. If the clipboard service is unavailable, nothing happens, not
 * even the toast.
 */
package cn.dalsafen.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text,String toast) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clip = ClipData.newPlainText(null, text);
            clipboardManager.setPrimaryClip(clip);
            if (!TextUtils.isEmpty(toast)){
                ToastUtils.showToast(toast,context);
            }
        }
    }
}
