/*
 * Captures a handwritten signature on a full-screen SignaturePad and hands it back to the calling
 * activity as a file path. The pad's signed and cleared callbacks enable or disable the clear and
 * confirm buttons. On confirm, clearBlank crops the bitmap to the drawn area and the result is
 * passed to BitmapUtil.rotaingBitmap with 90. saveBitmap then writes it as PNG into signFile. If
 * that file checks out, its path is returned with result code 1 under the extra "SIGN_URI".
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.SignaturePad;
import com.daltevo.internet.doctor.view.VerticalTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 签名
 */

public class SignActivity extends Activity {
    private SignaturePad mSignaturePad;
    private Context mcontext;
    private VerticalTextView sign_cq, sign_qd, sign_cancel;
    /**
     * Set by saveBitmap and read right afterwards by the confirm handler; null means the output
     * stream could not be opened.
     */
    private File signFile;
    /**
     * Pixel value that clearBlank treats as empty. Color.TRANSPARENT is 0, so any pixel with a
     * non-zero ARGB value counts as ink.
     */
    private int mBackColor = Color.TRANSPARENT;


    /**
     * Writes the bitmap as JPEG at quality 80 into filePath/fileName and returns that file. mkdir
     * creates only the last directory level, so the parent of filePath must already exist. Errors
     * from opening or writing the stream propagate as IOException.
     */
    public static File saveFile(Bitmap bm, String filePath,
                                String fileName) throws IOException {
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(filePath, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title and status bar and keeps the screen on while the user signs.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sign_activity);
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        int statusHeight = DisplayUtil.getStatusHeight(this);
        // The root is still padded by the status bar height even though the window is full screen.
        rl_root.setPadding(0, statusHeight, 0, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mcontext = this;
        initview();
    }

    private void initview() {
        mSignaturePad = (SignaturePad) findViewById(R.id.signature_pad);

        sign_cq = (VerticalTextView) findViewById(R.id.sign_cq);
        sign_qd = (VerticalTextView) findViewById(R.id.sign_qd);
        sign_cancel = (VerticalTextView) findViewById(R.id.sign_cancel);
        // Both buttons become usable only once something is drawn, and are disabled again whenever
        // the pad is cleared.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                sign_qd.setEnabled(true);
                sign_cq.setEnabled(true);
            }

            @Override
            public void onClear() {
                sign_qd.setEnabled(false);
                sign_cq.setEnabled(false);
            }
        });
        sign_cq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignaturePad.clear();

            }
        });
        sign_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sign_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty is checked first, so clearBlank never runs on a blank pad. There all
                // four edges would stay 0, and with blank 5 the crop would be a 6×6 square at the
                // top-left corner.
                if (mSignaturePad.isEmpty()) {
                    Utils.showToast(SignActivity.this, "不能为空");
                } else {
                    Bitmap bitmap = mSignaturePad.getSignatureBitmap();

                    // Keeps a 5-pixel margin around the ink.
                    bitmap = clearBlank(bitmap, 5);

                    bitmap = BitmapUtil.rotaingBitmap(90, bitmap);

                    try {

                        // saveBitmap catches its own I/O errors, so success is judged through
                        // signFile rather than through the catch below.
                        saveBitmap("sign", bitmap);
                        if (signFile == null) {
                            Toast.makeText(SignActivity.this, "图片未保存", Toast.LENGTH_SHORT).show();
                        } else {
                            // If BitmapUtil.isFile rejects the path, nothing happens and the
                            // screen stays open.
                            if (BitmapUtil.isFile(signFile.getAbsolutePath())) {
                                Intent intent = new Intent();
                                String bitmopath = signFile.getAbsolutePath();
                                intent.putExtra("SIGN_URI", bitmopath);
                                setResult(1, intent);
                                finish();

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Finds the bounding box of pixels that differ from mBackColor. It scans whole rows from the
     * top and from the bottom, then whole columns from the left and from the right, and stops each
     * scan at the first row or column with ink. It then crops to that box plus blank pixels on
     * each side, clamped to the bitmap. Example: a 100×50 bitmap with ink in rows 10–20 and
     * columns 30–60, with blank 5, gives left 25, top 5, right 65 and bottom 25, so the result is
     * 41×21.
     */
    private Bitmap clearBlank(Bitmap bp, int blank) {
        int HEIGHT = bp.getHeight();
        int WIDTH = bp.getWidth();
        int top = 0, left = 0, right = 0, bottom = 0;
        int[] pixs = new int[WIDTH];
        boolean isStop;
        for (int y = 0; y < HEIGHT; y++) {
            bp.getPixels(pixs, 0, WIDTH, 0, y, WIDTH, 1);
            isStop = false;
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    top = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        for (int y = HEIGHT - 1; y >= 0; y--) {
            bp.getPixels(pixs, 0, WIDTH, 0, y, WIDTH, 1);
            isStop = false;
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    bottom = y;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // Column scans need a buffer with one entry per row; getPixels with stride 1 and width 1
        // fills it with column x.
        pixs = new int[HEIGHT];
        for (int x = 0; x < WIDTH; x++) {
            bp.getPixels(pixs, 0, 1, x, 0, 1, HEIGHT);
            isStop = false;
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    left = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // This scan stops at x 1, so ink found only in column 0 leaves right at its initial 0.
        for (int x = WIDTH - 1; x > 0; x--) {
            bp.getPixels(pixs, 0, 1, x, 0, 1, HEIGHT);
            isStop = false;
            for (int pix : pixs) {
                if (pix != mBackColor) {
                    right = x;
                    isStop = true;
                    break;
                }
            }
            if (isStop) {
                break;
            }
        }
        // A negative margin is treated as 0, so the crop never cuts into the ink.
        if (blank < 0) {
            blank = 0;
        }
        left = left - blank > 0 ? left - blank : 0;
        top = top - blank > 0 ? top - blank : 0;
        right = right + blank > WIDTH - 1 ? WIDTH - 1 : right + blank;
        bottom = bottom + blank > HEIGHT - 1 ? HEIGHT - 1 : bottom + blank;
        // One is added to each size because right and bottom are inclusive pixel indices.
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);
    }

    public void saveBitmap(String bitName, Bitmap mBitmap) {
        // The file is always bitName + ".png" inside the app's external files subfolder named
        // bitName, for example sign/sign.png. The stream below truncates it, so each save replaces
        // the previous signature.
        signFile = new File(this.getExternalFilesDir(bitName), bitName + ".png");
        try {
            // A failure here only shows a toast; whether the save counts as failed is decided by
            // opening the stream below.
            signFile.createNewFile();
        } catch (IOException e) {
            Utils.showToast(mcontext, "在保存图片时出错：" + e.toString());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(signFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Utils.showToast(mcontext, "在保存图片时出错：" + e.toString());
            // Clearing signFile is how the confirm handler learns the save failed.
            signFile = null;
            return;
        }
        // PNG keeps the transparent background; the quality value 100 is ignored for this lossless
        // format.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A flush or close failure keeps signFile set, so the confirm handler may still return
            // the path.
            Utils.showToast(mcontext, "在保存图片时出错：" + e.toString());
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast(mcontext, "在保存图片时出错：" + e.toString());
        }
    }

}
