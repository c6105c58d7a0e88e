/*
 * Shows a full-screen image viewer dialog and passes Uri-to-path conversion on to BitmapUtil.
 * imgMax loads the url with Glide, or falls back to a bundled sample drawable chosen by sampleRes.
 */
package com.daltevo.internet.doctor.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.R;

/**
 * 证件上传页面的公共方法：查看大图/示例图、Uri 转路径
 */
public class PublicUtils {

    /**
     * 全屏查看图片，点击关闭。url 为空时按 sampleType 显示示例图：
     * 2/3 执业证正反面，4/5 资格证正反面，6 职称证
     */
    public static void imgMax(Context context, String url, String sampleType) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        // Only a null url shows a sample; an empty url string still goes to Glide.
        if (url != null) {
            Glide.with(context).load(url).into(imageView);
        } else {
            imageView.setImageResource(sampleRes(sampleType));
        }
        // Tapping the image closes the dialog; the listener captures dialog, which is why it is
        // final.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getWindow can return null, so it is checked first.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.show();
    }

    private static int sampleRes(String type) {
        // A null type is mapped to "" because a switch on a null String throws
        // NullPointerException. Any type other than "2" to "5", including "6", gets the title
        // certificate sample.
        switch (type == null ? "" : type) {
            case "2":
                return R.drawable.sample_practice_front;
            case "3":
                return R.drawable.sample_practice_back;
            case "4":
                return R.drawable.sample_certificate_front;
            case "5":
                return R.drawable.sample_certificate_back;
            default:
                return R.drawable.sample_title_cert;
        }
    }

    public static String getRealFilePath(Context context, Uri uri) {
        // Delegates to BitmapUtil.getRealFilePath.
        return BitmapUtil.getRealFilePath(context, uri);
    }
}
