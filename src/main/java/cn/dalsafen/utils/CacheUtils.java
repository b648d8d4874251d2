/*
 * Measures and clears the app's cache folders and reads device memory figures. getTotalCacheSize
 * adds up the internal cache and, when external storage is mounted, the external cache, using the
 * recursive getFolderSize, then formats the byte count with formatSize. clearExternalCache deletes
 * the external cache tree depth first. The two memory helpers work independently: one asks
 * ActivityManager for available memory, the other parses /proc/meminfo, and both report whole
 * megabytes.
 */
package cn.dalsafen.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * 计算/清除缓存的工具类
 */

public class CacheUtils {

    /**
     * 只获取内部存储和外部存储的缓存
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // 判断SDCard是否存在[当没有外挂SD卡时，内容存储的应用专属缓存路径既可以看做是内部存储又可以看做是外部存储
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除app外部存储缓存
     */
    public static void clearExternalCache(Context context) {
        deleteRecursively(context.getExternalCacheDir());
    }

    /**
     * Children are deleted before the directory itself, because File.delete fails on a non-empty
     * directory. Null or missing paths are ignored, and the top directory is removed as well.
     */
    private static void deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory() && dir.exists()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(new File(dir, children[i]));
            }
            dir.delete();
        } else if (dir != null && dir.exists()) {
            dir.delete();
        }
    }

    /**
     * Any exception, such as listFiles returning null for an unreadable or missing folder, is
     * printed and the total so far is returned, so the result can be partial.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit below 1024, rounding half up to two
     * decimals. For example, 1,572,864 bytes gives 1536 KB, then 1.5 MB, printed as 1.50MB.
     * Anything under 1024 bytes returns 0K.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取现在可用的内存大小
     */
    public static long getAvailableMemory(Context context) {
        // 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // availMem is in bytes; dividing by 1024*1024 truncates it to whole megabytes.
        am.getMemoryInfo(mi);
        // 当前系统的可用内存
        long availableMb = mi.availMem / (1024 * 1024);
        // 将获取的内存大小规格化
        return availableMb;

    }

    /**
     * The first line of /proc/meminfo has the form "MemTotal: <n> kB", so splitting on whitespace
     * puts the kilobyte count at index 1. That count is scaled to bytes and then truncated to
     * megabytes. On IOException the method returns 0.
     */
    public static long getTotalMemory() {
        long totalBytes = 0;
        try {
            FileReader fileReader = new FileReader(
                    "/proc/meminfo");
            BufferedReader reader = new BufferedReader(
                    fileReader, 8192);
            String firstLine = reader.readLine();// meminfo
            // 这个文本文件的第一行数据
            String[] fields = firstLine.split("\\s+");

            // Logs the whole first line with each field, one field per call.
            for (String num : fields) {
                LogUtils.logLongMessage(firstLine + " " + num + "\t");
            }

            // 系统内存,单位是KB
            totalBytes = Integer.valueOf(fields[1]) * 1024L
                    ;// 获得系统总内存，单位是byte
            reader.close();

        } catch (IOException e) {
        }
        return totalBytes / (1024 * 1024);// Byte转换为MB，内存大小规格化
    }

}
