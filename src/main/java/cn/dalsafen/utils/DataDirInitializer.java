package cn.dalsafen.utils;

import java.io.File;

/**
 * Creates the app's folder on the storage (ApkUpdater.appDirectory), where photos and the
 * downloaded update are written.
 */
public class DataDirInitializer {

    public static boolean ensureDataDirectory() {
        File dir = new File(ApkUpdater.appDirectory);
        return dir.isDirectory() || dir.mkdirs();
    }
}
