/*
 * True only when external storage reports mounted and the app-specific external files directory
 * resolves to a non-null path.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Whether the shared storage can be written.
 */
public class StorageUtil {

    public static boolean isStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }
}
