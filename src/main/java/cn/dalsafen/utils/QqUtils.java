/*
 * Opens a QQ chat with the given account through an mqqwpa deep link when the QQ package is
 * reported installed. If it is not installed, or starting the activity throws, the account is
 * copied to the clipboard and a prompt string is shown as a toast instead.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.dalsafen.R;

public class QqUtils {
    public static void openQqChat(Context context, String qqAccount) {
        if (PhoneUtils.isAppInstalled(context, R.string.qq_package_name)) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqAccount + "&version=1&src_type=web&web_src=oicqzone.com";
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ClipboardUtils.copyToClipboard(context,qqAccount,context.getString(R.string.no_qq_data_edit));
            }
        } else {
            ClipboardUtils.copyToClipboard(context,qqAccount,context.getString(R.string.no_qq_data_edit));
        }
    }
}
