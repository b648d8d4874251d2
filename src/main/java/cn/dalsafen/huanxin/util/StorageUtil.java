package cn.dalsafen.huanxin.util;

import android.os.Environment;

public class StorageUtil {
    /** Whether the shared (SD card) storage is mounted and writable. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
