// Stands in for Luban (top.zibin.luban): writes a smaller JPEG of a photo (long side at most 1280 px, upright) on a worker thread, leaving files under the ignoreBy size as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private File file;
        private String targetDir;
        private int ignoreKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            if (listener != null) listener.onStart();
            new Thread(() -> {
                try {
                    File out = compress();
                    main.post(() -> {
                        if (listener != null) listener.onSuccess(out);
                    });
                } catch (Exception e) {
                    main.post(() -> {
                        if (listener != null) listener.onError(e);
                    });
                }
            }).start();
        }

        private File compress() throws IOException {
            if (file.length() <= ignoreKb * 1024L) return file;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) o.inSampleSize *= 2;
            o.inJustDecodeBounds = false;
            Bitmap b = BitmapFactory.decodeFile(file.getPath(), o);
            if (b == null) throw new IOException("cannot decode " + file);
            // The long side is capped at a fixed 1280 px: a 4000x3000 photo decodes at sample size
            // 2 to 2000x1500, then scales by 0.64 to 1280x960. The library picks its sample size
            // by its own rule and has no such cap.
            float s = Math.min(1f, (float) MAX_SIDE / Math.max(b.getWidth(), b.getHeight()));
            Matrix m = new Matrix();
            m.postScale(s, s);
            int rotation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            m.postRotate(rotation == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : rotation == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : rotation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            Bitmap scaled = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            // With no target directory, the file goes straight into the app's internal cache
            // directory. The library writes it to a luban_disk_cache folder in the external cache
            // instead.
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }
    }
}
