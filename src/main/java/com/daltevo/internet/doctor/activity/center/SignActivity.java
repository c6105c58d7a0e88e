/*
 * Lets the user draw a signature on a full-screen pad and hands it back to the caller as a PNG
 * file path. The pad's listener enables the confirm and clear buttons when strokes are drawn and
 * disables them when it is cleared. On confirm, the drawing is cropped to its drawn area plus a
 * 5-pixel margin, passed through BitmapUtil.rotaingBitmap with 90, and written by saveBitmap to
 * app-specific external storage. The path then goes back under SIGN_URI with result code 0x01.
 * saveBitmap signals a failed open by leaving savedFile null, which the confirm handler checks
 * before using it.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.view.SignaturePad;
import com.daltevo.internet.doctor.view.VerticalTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能：签名设置
 */
public class SignActivity extends Activity {
    private SignaturePad mSignaturePad;//签名区域
    private VerticalTextView sign_cq, sign_qd, sign_cancel; //清除  确定  取消
    private Context mcontext;
    /**
     * Colour that clearBlank treats as empty; 0 is a fully transparent pixel, so any other pixel
     * value counts as drawn content.
     */
    private int mBackColor = 0;
    /**
     * Set by saveBitmap and read by the confirm handler right after; null when the output stream
     * could not be opened.
     */
    private File savedFile;

    /**
     * Writes bm as JPEG at quality 80 to dirs/filePath and returns that file. mkdir creates only
     * the last directory level, so if the parent of dirs is missing the stream open throws. Errors
     * from opening, flushing or closing propagate as IOException.
     */
    public static File saveFile(Bitmap bm, String dirs, String filePath)
            throws IOException {
        File dir = new File(dirs);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File myCaptureFile = new File(dirs, filePath);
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

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sign_activity);
        RelativeLayout rl_root = findViewById(R.id.rl_root);

        // Fullscreen mode takes away the status bar inset, so the root is padded down by the
        // status bar height to keep the content below it.
        rl_root.setPadding(0, DisplayUtil.getStatusHeight(this), 0, 0);

        // Keeps the display on while the user signs.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mcontext = this;
        initview();
    }

    private void initview() {
        mSignaturePad = findViewById(R.id.signature_pad);
        sign_cq = findViewById(R.id.sign_cq);
        sign_qd = findViewById(R.id.sign_qd);
        sign_cancel = findViewById(R.id.sign_cancel);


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
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });
        sign_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sign_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check also shields clearBlank: on a bitmap with no content every bound
                // stays 0, so it would crop a 6 by 6 corner at the top left.
                if (!mSignaturePad.isEmpty()) {
                    Bitmap signatureBitmap = clearBlank(mSignaturePad.getSignatureBitmap(), 5);
                    Bitmap bitmap = BitmapUtil.rotaingBitmap(90, signatureBitmap);
                    // 存放bitmap
                    try {
                        // saveBitmap catches its own I/O errors, so a failed save shows up through
                        // savedFile and not through this catch block.
                        saveBitmap("sign", bitmap);
                        if (savedFile == null) {
                            Toast.makeText(SignActivity.this, "图片未保存", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The result is returned only when BitmapUtil.isFile accepts the saved
                        // path; otherwise the screen stays open with no message.
                        if (BitmapUtil.isFile(savedFile.getAbsolutePath())) {
                            Intent intent = new Intent();
                            intent.putExtra("SIGN_URI", savedFile.getAbsolutePath());
                            // The caller reads the file path from the SIGN_URI extra when the
                            // result code is 0x01.
                            SignActivity.this.setResult(0x01, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.show("不能为空");
                }
            }
        });
    }


    /**
     * 删除空白区域
     */
    private Bitmap clearBlank(Bitmap bp, int blankColor) {
        // Finds the first and last rows and columns that hold any pixel other than mBackColor. It
        // widens that box by blankColor pixels on each side, clamps it to the bitmap and returns
        // the sub-bitmap. Rows are read one at a time into a width-sized buffer; columns are read
        // into a height-sized buffer.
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
        // Scans from the bottom up, so the first hit is the lowest row with content.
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
        // The buffer is reallocated at height size because each column read below fills one entry
        // per row.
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
        // A negative margin is treated as zero, so the box is never shrunk inward.
        if (blankColor < 0) {
            blankColor = 0;
        }
        // Example: with a bitmap 100 pixels wide, content in columns 3 to 97 and a margin of 5,
        // left becomes 0 because 3 minus 5 is negative. Right becomes 99 because 102 is past the
        // last index.
        left = left - blankColor > 0 ? left - blankColor : 0;
        top = top - blankColor > 0 ? top - blankColor : 0;
        right = right + blankColor > WIDTH - 1 ? WIDTH - 1 : right + blankColor;
        bottom = bottom + blankColor > HEIGHT - 1 ? HEIGHT - 1 : bottom + blankColor;

        // One is added because right and bottom are inclusive indices; in the example above the
        // crop is 99 minus 0 plus 1, so 100 pixels wide.
        return Bitmap.createBitmap(bp, left, top, right - left + 1, bottom - top + 1);

    }


    /**
     * 保存bitmap到本地
     */
    public void saveBitmap(String bitName, Bitmap mBitmap) {
        // The file is always bitName.png inside the directory getExternalFilesDir gives for
        // bitName, so each save overwrites the previous signature file.
        savedFile = new File(getExternalFilesDir(bitName), bitName + ".png");
        try {
            // A failure here is only shown to the user; the method still goes on to open the file
            // below.
            savedFile.createNewFile();
        } catch (IOException e) {
            ToastUtils.show("在保存图片时出错：" + e.toString());
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savedFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("在保存图片时出错：" + e.toString());
            // Clearing savedFile is how the confirm handler learns that nothing was written.
            savedFile = null;
            return;
        }
        // Written as PNG at quality 100. Flush and close errors below are only reported and leave
        // savedFile set, so the caller still goes on to check the file.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("在保存图片时出错：" + e.toString());
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("在保存图片时出错：" + e.toString());
        }
    }
}
