/*
 * Measures and deletes the app's cache storage. getTotalCacheSize walks the internal cache
 * directory, and the external cache directory when external storage is mounted, adding up file
 * lengths recursively. It then turns the byte count into a two-decimal string with a binary unit.
 * clearAllCache recursively deletes those directories plus the external Pictures and Downloads app
 * folders, and logs success or failure for each directory. All methods are static and share no
 * state.
 */
package com.dradetro.hwpersonalcenterlib.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {

    /**
     * 获取总的缓存大小（包括应用内部和外部存储）
     *
     * @param context 上下文
     * @return 格式化后的缓存大小
     * @throws Exception 获取缓存大小异常
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSizeSafe(context.getCacheDir());
        // The external cache is counted only while the shared storage state is mounted; otherwise
        // the total covers the internal cache alone.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSizeSafe(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除所有缓存（包括应用内部和外部存储）
     *
     * @param context 上下文
     */
    public static void clearAllCache(Context context) {
        clearDirSafe(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirSafe(context.getExternalCacheDir());
        }
        // The Pictures and Downloads app folders are removed regardless of the mounted check
        // above, and clearDirSafe skips either one if getExternalFilesDir gives null.
        clearDirSafe(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        clearDirSafe(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * 安全地清除指定目录下的所有文件和文件夹
     *
     * @param dir 目录文件对象
     */
    private static void clearDirSafe(File dir) {
        if (dir == null) {
            return;
        }
        // deleteDir removes the directory itself as well as its contents, so after a successful
        // call the folder no longer exists.
        if (deleteDir(dir)) {
            Log.d("zyx", "Successfully cleared directory: " + dir.getPath());
        } else {
            Log.e("zyx", "Failed to clear directory: " + dir.getPath());
        }
    }

    /**
     * 递归删除指定目录下的所有文件和文件夹
     *
     * @param dir 目录文件对象
     * @return 是否删除成功
     */
    private static boolean deleteDir(File dir) {
        // Deletion is depth-first, because File.delete fails on a non-empty directory. The first
        // child that fails to delete stops the walk and returns false, and later siblings are left
        // in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } else if (dir != null) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * 安全地获取指定目录的大小
     *
     * @param dir 目录文件对象
     * @return 目录大小（字节数）
     * @throws Exception 获取目录大小异常
     */
    private static long getFolderSizeSafe(File dir) throws Exception {
        // A null directory counts as zero bytes, for example when getExternalCacheDir returns
        // null.
        if (dir == null) {
            return 0;
        }
        long size = 0;
        try {
            size = getFolderSize(dir);
        } catch (Exception e) {
            Log.e("zyx", "Failed to get folder size", e);
            // The exception is rethrown, so one failure aborts the whole total in
            // getTotalCacheSize instead of returning a partial sum.
            throw new Exception("Failed to get folder size", e);
        }
        return size;
    }

    /**
     * 递归计算指定目录的大小
     *
     * @param dir 目录文件对象
     * @return 目录大小（字节数）
     * @throws Exception 获取目录大小异常
     */
    private static long getFolderSize(File dir) throws Exception {
        long size = 0;
        // listFiles gives null for a non-directory or an unreadable path, and that case adds
        // nothing. Only file lengths add bytes; subdirectories are summed recursively.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    size += getFolderSize(file);
                } else {
                    size += file.length();
                }
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小（字节数）
     * @return 格式化后的文件大小字符串
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unitIndex = 0;
        // The value is divided by 1024 until it drops below 1024 or reaches TB, and larger values
        // stay in TB. Example: 1572864 bytes divides twice to 1.5 with index 2, giving "1.50MB";
        // 500 stays "500.00B".
        while (size >= 1024 && unitIndex < units.length - 1) {
            size /= 1024;
            unitIndex++;
        }
        // The value is rounded half-up to two decimals, and toPlainString avoids exponent
        // notation. No space separates the number from the unit.
        return BigDecimal.valueOf(size)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + units[unitIndex];
    }
}
