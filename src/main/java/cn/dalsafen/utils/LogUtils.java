/*
 * Writes a message to the debug log under a fixed tag, split into pieces of 3500 characters. For
 * example, 7200 characters gives pieces of 3500, 3500 and 200; an exact multiple of 3500 ends with
 * one empty piece.
 */
package cn.dalsafen.utils;

import android.util.Log;

public class LogUtils {
    public static void logLongMessage(String msg) {
        int limit = 3500;
        if (msg.length() >= limit) {
            for (int i = 0; i <= (msg.length() / limit); i++) {
                String subMsg = msg.substring(i * limit,
                        (i + 1) * limit > msg.length() ? msg.length() : (i + 1) * limit);
                Log.d("1608", subMsg);
            }
        } else {
            Log.d("1608", msg);
        }
    }
}
