/*
 * Reads an APK file that need not be installed, using PackageManager.getPackageArchiveInfo, and
 * returns its version code or package name. Both methods parse the archive the same way. On a
 * successful parse, both also set the parsed ApplicationInfo's source paths to the file's path.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ApkInfo {

    /**
     * 获取apk版本号
     *
     * @param apkpath apk路径
     * @param context context
     * @return 版本号
     */
    public static int getVersionCode(String apkpath, Context context) {
        // 0 is returned when the archive can't be parsed, because getPackageArchiveInfo then gives
        // null. Unlike getPackageName, this method does not null-check context, so a null context
        // throws.
        int versionCode = 0;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkpath, 1);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkpath;
            appInfo.publicSourceDir = apkpath;
            versionCode = info.versionCode;
        }

        return versionCode;
    }

    /**
     * 获取apk包名
     *
     * @param apkpath apk路径
     * @param context context
     * @return 包名
     */
    public static String getPackageName(String apkpath, Context context) {
        String packageName = null;
        // A null context, a null path or an unreadable archive all yield null, so callers must
        // handle null.
        if (context != null && apkpath != null) {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkpath, 1);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                appInfo.sourceDir = apkpath;
                appInfo.publicSourceDir = apkpath;
                packageName = info.packageName;
            }
        }

        return packageName;
    }

}
