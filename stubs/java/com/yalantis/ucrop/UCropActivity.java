// Stands in for uCrop's UCropActivity (com.yalantis.ucrop): shows the image's centre cut to the asked aspect ratio; 确定 writes it as JPEG to the output Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            // The cut is always the centred one for the ratio; unlike uCrop, this stub lets the
            // user move, zoom or rotate nothing.
            cropped = crop(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
        } catch (IOException e) {
            // The error result carries no intent here, while uCrop puts the throwable in its
            // result for UCrop.getError.
            setResult(UCrop.RESULT_ERROR);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
                // The result holds only the output Uri, while uCrop also adds the crop's aspect
                // ratio, size and offsets.
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            } catch (IOException e) {
                setResult(UCrop.RESULT_ERROR);
            }
            finish();
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private Bitmap crop(Uri source, float rx, float ry) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(is, null, o);
        }
        o.inSampleSize = 1;
        while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 2048) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        Bitmap b;
        try (InputStream is = getContentResolver().openInputStream(source)) {
            b = BitmapFactory.decodeStream(is, null, o);
        }
        if (b == null) throw new IOException("cannot decode " + source);
        if (rx <= 0 || ry <= 0) return b;
        int w = b.getWidth(), h = b.getHeight();
        int cw = Math.min(w, Math.round(h * rx / ry)), ch = Math.min(h, Math.round(cw * ry / rx));
        return Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
