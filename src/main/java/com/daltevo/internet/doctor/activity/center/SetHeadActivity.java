/*
 * Picks one avatar photo through ImageGridActivity and saves a copy with BitmapUtil. It then
 * previews the copy in two image views and returns its path as the screen's result. A tap on the
 * background or either set icon opens the camera-or-album dialog, and pick launches the grid.
 * onActivityResult stores the saved path in avatarPath, which the "完成" text needs before it can
 * finish.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.image.ImageGridActivity;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 上传头像：拍照或从相册选一张，压缩后预览，"完成"以 AVATAR_URI 带回图片路径（请求码 3）
 */
public class SetHeadActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.head_bg)
    public RelativeLayout mHeadBg;
    @BindView(R.id.head_img)
    public ImageView mHeadImg;
    @BindView(R.id.iv_small_set)
    public ImageView iv_small_set;
    @BindView(R.id.iv_big_set)
    public ImageView iv_big_set;
    @BindView(R.id.iv_sample_1)
    public ImageView iv_sample_1;
    @BindView(R.id.iv_sample_2)
    public ImageView iv_sample_2;
    @BindView(R.id.im_head)
    public ImageView im_head;

    /**
     * Request code for the image grid. onActivityResult ignores results that come back under any
     * other code.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private String avatarPath;

    @Override
    public void setContentLayout() {
        // The status bar is styled before the layout is inflated: white, with dark text, and
        // content not fitted to system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_sethead);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("上传头像");
        title2.setText("完成");
        lin_back.setOnClickListener(this);
        title2.setOnClickListener(this);
        mHeadBg.setOnClickListener(this);
        iv_small_set.setOnClickListener(this);
        iv_big_set.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                if (avatarPath == null) {
                    ToastUtils.show("请上传头像");
                    return;
                }
                // The result code is the literal 3 rather than RESULT_OK, so the caller has to
                // test for 3.
                setResult(3, new Intent().putExtra("AVATAR_URI", avatarPath));
                finish();
                break;
            default:
                // Every other view that registered this listener, namely mHeadBg and the two set
                // icons, opens the pick dialog.
                DialogUtils.showPhotoPickDialog(this, new DialogUtils.PhotoPickDialogListener() {
                    @Override
                    public void cameraClick(View v) {
                        pick(true);
                    }

                    @Override
                    public void albumClick(View v) {
                        pick(false);
                    }
                });
                break;
        }
    }

    private void pick(boolean take) {
        // Sets a limit of one image before the grid opens. TAKE carries which dialog button was
        // tapped, true for the camera.
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class).putExtra("TAKE", take), REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, foreign request codes and missing data leave avatarPath and both
        // previews unchanged.
        if (requestCode != REQUEST_CODE_SELECT || resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) return;
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (images == null || images.isEmpty()) return;
        // Only the first item is used, matching the limit of one. The current time in milliseconds
        // makes each saved name distinct.
        String path = BitmapUtil.saveImgToSD(images.get(0).path, "head_" + System.currentTimeMillis(), this, 0);
        // A null path leaves any earlier avatar still selected.
        if (path == null) {
            ToastUtils.show("图片读取失败");
            return;
        }
        avatarPath = path;
        Glide.with(this).load(new File(path)).into(im_head);
        Glide.with(this).load(new File(path)).into(mHeadImg);
    }

    /**
     * 质量压缩到 100KB 以内
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops by 10 from 100 until the size fits or quality reaches 10. Integer
        // kilobytes let up to 103,423 bytes count as 100. A 400 KB image at quality 100 is retried
        // at 90, 80 and so on, and if still too large at 10 it is returned as is.
        while (baos.toByteArray().length / 1024 > 100 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Decodes the compressed bytes into a new bitmap; the input bitmap keeps its pixels.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
