/*
 * Returns the cropped image's Uri from the result intent's EXTRA_OUTPUT extra, and returns null
 * when the intent itself is null.
 */
package com.daltevo.internet.doctor.picturecrop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 裁剪结果（结果码 6709）：裁剪后的图片 Uri 放在 MediaStore.EXTRA_OUTPUT 中
 */
public class Crop {

    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
