/*
 * Passes the context and Uri straight to GetPathFromUri.getPath and returns the path it gives
 * back.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.net.Uri;

/**
 * 相册返回的图片 Uri 转本地路径
 */
public class RealPathFromUriUtils {
    public static String getRealPathFromUri(Context context, Uri uri) {
        return GetPathFromUri.getPath(context, uri);
    }
}
