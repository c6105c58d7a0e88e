/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * the recursive byte totals of both directories and formats the sum through getFormatSize.
 * clearAllCache walks the same two directories and deletes everything inside them, but keeps the
 * directories themselves.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除缓存
 */
public class CleanDataUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, and getFolderSize counts null as 0 bytes.
        return getFormatSize(getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir == null) {
            return;
        }
        // listFiles returns null when the directory cannot be read, and that case is skipped.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subdirectories are emptied first because File.delete fails on a directory that
                // still has contents.
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转显示文字，如 0K、12.5KB、3.2MB
     */
    static String getFormatSize(double size) {
        // Anything under 1024 bytes shows "0K". For example, 12800 bytes gives kb 12.5, which
        // shows as "12.5KB".
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // The loop stops at TB. For example, 3355443 bytes is 3276.8 KB, which divides once to
        // about 3.2 and shows as "3.2MB".
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // stripTrailingZeros turns 2.00 into 2. toPlainString keeps 20.00 as "20" instead of the
        // exponent form 2E+1.
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
