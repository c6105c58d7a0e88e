/*
 * Helpers for photos before upload: getSmallBitmap decodes a downsampled bitmap, and saveImgToSD
 * chains that with optional rotation (for example by readPictureDegree's EXIF angle) and JPEG
 * compression into the app folder. getRealFilePath turns picker Uris into file paths, and other
 * helpers build upload file names and ImageLoader display options. path is computed once when the
 * class loads.
 */
package com.daltevo.internet.doctor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片压缩、旋转、保存与路径处理
 */
public class BitmapUtil {
    /**
     * 应用在存储卡上的图片/语音目录（以 / 结尾）
     */
    public static String path = Environment.getExternalStorageDirectory().getPath() + "/daltevo/";
    private static final int MAX_WIDTH = 480, MAX_HEIGHT = 800;

    /**
     * 按 480x800 采样读取，避免大图占用内存
     */
    public static Bitmap getSmallBitmap(String filePath) {
        // With inJustDecodeBounds set the first decode returns null and only fills outWidth and
        // outHeight.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles while halving once more would still keep at least 480 width or 800 height, e.g.
        // 3000x4000 stops at 4 and decodes 750x1000; an unreadable file leaves outWidth at -1, so
        // the size stays 1 and the second decode returns null.
        while (options.outWidth / (inSampleSize * 2) >= MAX_WIDTH || options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 压缩后保存到 path 目录，返回保存的文件路径；失败返回 null
     *
     * @param degree 需要旋转的角度，0 不旋转
     */
    public static String saveImgToSD(String srcPath, String fileName, Context context, int degree) {
        // An unreadable source returns null before any file is written.
        Bitmap bitmap = getSmallBitmap(srcPath);
        if (bitmap == null) {
            return null;
        }
        if (degree != 0) {
            // The rotated copy replaces the reference; the unrotated bitmap is not recycled here.
            bitmap = rotaingBitmap(degree, bitmap);
        }
        File dir = new File(path);
        // Falls back to the app's internal files directory when storage is not mounted or the
        // folder cannot be created; mkdirs runs only when the folder is missing.
        if (!existSDCard() || !(dir.exists() || dir.mkdirs())) {
            dir = context.getFilesDir();
        }
        // A file with the same name is overwritten.
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 80 of 100; compress's boolean result is not checked, so the path below is
            // returned even if encoding wrote nothing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSDCardReady() {
        return existSDCard();
    }

    public static boolean isFile(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /**
     * 上传图片的文件名：时间戳加随机数
     */
    public static String getUpLoadFilseName() {
        // Second-resolution timestamp plus a random 0 to 999 that is not zero-padded, so names are
        // 15 to 17 characters and two calls in the same second collide about once in a thousand.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (int) (Math.random() * 1000);
    }

    /**
     * Uri 转文件路径（file:// 与媒体库 content://）
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Asks only for the DATA column; providers that lack it or refuse the query leave the
            // result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, leaving data null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // Null for any other scheme, such as http, and for content Uris with no DATA value.
        return data;
    }

    public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // createBitmap with a rotation matrix returns a new bitmap sized to the rotated image
        // (width and height swap at 90 and 270); the true flag filters while transforming.
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 照片的 EXIF 旋转角度
     */
    public static int readPictureDegree(String filePath) {
        try {
            // Only the three rotation tags map to angles; flips, transposes and missing tags give
            // 0.
            switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file ExifInterface cannot read is treated as unrotated.
            return 0;
        }
    }

    /**
     * ImageLoader 显示配置
     *
     * @param cacheInMemory 是否缓存到内存
     * @param defaultRes    加载中/失败时的图片
     */
    public static DisplayImageOptions initImageLoaderOptions(boolean cacheInMemory, int defaultRes) {
        // The same resource is shown while loading, for an empty Uri and on failure; RGB_565 uses
        // half the memory of ARGB_8888 but drops transparency, and considerExifParams makes the
        // loader apply EXIF orientation.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
