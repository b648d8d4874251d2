/*
 * Downloads an update package through the system DownloadManager to one fixed file on external
 * storage, and later installs it. downloadApk queues the download to apkPath and returns its id.
 * installApk reads that same path; on Android 8 and later it first makes sure the app may request
 * installs. It then checks that the archive carries this app's package name and signatures before
 * passing it to an installer through an ACTION_VIEW intent. Failures are shown to the user as
 * toasts instead of being thrown.
 */
package cn.dalsafen.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import cn.dalsafen.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ApkUpdater {
    public static String fileName = "jt.apk";
    /**
     * Computed once when the class loads: the jt folder under the external storage root when media
     * is mounted, otherwise a fixed /mnt/sdcard/jt path.
     */
    public static final String appDirectory = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/jt" : "/mnt" + "/sdcard" + "/jt";
    public static final String apkPath = appDirectory + File.separator + fileName;
    public static final String storageRoot = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
            Environment.getExternalStorageDirectory().getAbsolutePath() : "/mnt" + "/sdcard";


    /**
     * Returns the DownloadManager id, or 0 when the URL is empty or Request rejects the parsed URI
     * (for example a scheme other than http or https), so 0 means nothing was queued.
     */
    public static long downloadApk(Context context, String url, String title, String description, boolean isWifiRequired) {
        long downloadId = 0;
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
                return downloadId;
            }
            request.setTitle(title);
            request.setDescription(description);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (isWifiRequired) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            } else {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            }
            // The destination folder must exist before the download is queued; mkdirs also creates
            // any missing parent folders.
            File folder = new File(appDirectory);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            // Every download targets the same apkPath that installApk later opens.
            request.setDestinationUri(Uri.parse("file://" + apkPath));
            request.setMimeType("application/vnd.android.package-archive");
            DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
        }
        return downloadId;
    }


    public static void installApk(Context context) {
        try {
            String path = apkPath;

            // From API 26 the permission to install unknown apps is granted per app. Without it,
            // the user is sent to that settings screen and this call stops, so installApk must be
            // called again after the permission is granted.
            if (Build.VERSION.SDK_INT >= 26){
                boolean isCanInstall = context.getPackageManager().canRequestPackageInstalls();
                if (!isCanInstall) {
                    openInstallSettings(context);
                    return;
                }
            }
            // Refuses to install unless the downloaded archive matches this app's identity and
            // signing.
            if (!isSignedLikeThisApp(context, path)) {
                ToastUtils.showToast(context.getString(R.string.installAPK_faile), context);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + path),
                    "application/vnd.android.package-archive");

            PackageManager packageManager = context.getPackageManager();
            // The intent is started only if some activity resolves it, because startActivity
            // throws when nothing handles the intent.
            List<ResolveInfo> applications = packageManager.queryIntentActivities(intent, 0);
            if (applications.size() > 0) {
                context.startActivity(intent);
            } else {
                ToastUtils.showToast("安装失败，请到/存储/jt文件夹下或应用商店手动更新", context);
            }
        } catch (Exception e) {
            ToastUtils.showToast(context.getString(R.string.installAPK_faile), context);
            LogUtils.logLongMessage("安装异常:" + e.getMessage());
        }
    }


    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package, and its signature array equals the installed app's element by element in the same
     * order.
     */
    private static boolean isSignedLikeThisApp(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void openInstallSettings(Context context) {
                Intent intent;
                intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
    }
}
