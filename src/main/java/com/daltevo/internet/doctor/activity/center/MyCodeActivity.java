/*
 * Shows the logged-in user's QR code card and lets the user share it or save it as an image.
 * dealLogicAfterInitView fills the name, hospital, department and page title from the stored login
 * and role data. getData then requests the QR image path, and mHander loads the returned path into
 * iv_code. Both share and save draw the frame view into a bitmap through captureView: sharing
 * passes it to ShareSDK, and saving writes it as a JPEG to MediaStore on a worker thread, after a
 * storage permission request on versions below Android Q.
 */
package com.daltevo.internet.doctor.activity.center;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.mob.MobSDK;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt excludes this activity from AndroidAutoSize screen adaptation, so its layout keeps
 * plain dp sizes.
 */
public class MyCodeActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.iv_code)
    public ImageView iv_code;
    /**
     * The container that captureView renders for both sharing and saving, so the image is whatever
     * it shows at click time.
     */
    @BindView(R.id.frame)
    public FrameLayout frame;
    @BindView(R.id.tv_ks)
    public TextView tv_ks;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * title comes from the "title" intent extra and is also the share text in showShare; codeimg
     * holds the full QR image URL after a successful response.
     */
    private String codeimg,title;
    private Bitmap bitmap_image;

    @Override
    public void setContentLayout() {
        // Dark status-bar icons on a layout that does not fit system windows, so the content draws
        // under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_mycode);
        // Reports the privacy-policy grant to MobSDK as accepted each time the layout is set,
        // before any share can start.
        MobSDK.submitPolicyGrantResult(true);
    }
    @Override
    public void dealLogicBeforeInitView() {


    }
    @Override
    public void initView() {

    }
    @Override
    public void dealLogicAfterInitView() {
        // title is null when the extra is missing. Only role "1" shows it, and falls back to the
        // default doctor QR title when it is null or empty. Role "2" gets the fixed "my QR code"
        // title, and any other role or a null role keeps the layout's text.
        title=getIntent().getStringExtra("title");
        if( SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("1")){
            if(title!=null&&!title.equals("")){
                tv_title.setText(title);
            }else {
                tv_title.setText("医生二维码");
            }
        }else if( SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")){
            tv_title.setText("我的二维码");
        }
        lin_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // The header path is appended to the media host, but Glide loads it only when that path is
        // non-null and the activity is not destroyed.
        String imgurl="https://media.example/"+ LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorHeaderImg();
        if(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorHeaderImg()!=null){
            if(!ActivityUtil.isDestroy(this)){
                Glide.with(this).load(imgurl).dontAnimate().into(iv_photo);
            }
        }
        if(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName()!=null) {
            tv_name.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
        }
        // The hospital line shows when a hospital is stored. For role "2" it is hidden again when
        // a profession is set and is not "医师"; a null profession keeps it visible.
        if(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorHospital()!=null) {
            tv_yy.setVisibility(View.VISIBLE);
            tv_yy.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorHospital());
            if( SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")){
                if(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getProfession()!=null&&!LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getProfession().equals("医师")){
                    tv_yy.setVisibility(View.GONE);
                }
            }
        }else {
            tv_yy.setVisibility(View.GONE);
        }
        // Needs both department and title, joined by one space: department "Cardiology" and title
        // "Attending" give "Cardiology Attending". The role "2" profession rule below matches the
        // hospital line.
        if(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorDepartment()!=null&&LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorTitle()!=null) {
            tv_ks.setVisibility(View.VISIBLE);
            tv_ks.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorDepartment()+" "+LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorTitle());
            if( SharedPrefHelper.getInstance(this).getIsRole()!=null&&SharedPrefHelper.getInstance(this).getIsRole().equals("2")){
                if(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getProfession()!=null&&!LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getProfession().equals("医师")){
                    tv_ks.setVisibility(View.GONE);
                }
            }
        }else {
            tv_ks.setVisibility(View.GONE);
        }
        // Starts the QR request; the response arrives later through mHander.
        getData();

    }
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.iv_share:
                // If captureView throws, for example when frame has zero width or height, bitmap
                // stays null, and that null is what both share options pass on.
                Bitmap bitmap = null;
                try {
                    bitmap = captureView(frame);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Copied into an effectively final local so the anonymous listener can capture it.
                Bitmap finalBitmap = bitmap;
                DialogUtils.showShareDialog(this, new DialogUtils.OnShareClickListener() {
                    @Override
                    public void wechatFriends(View view) {
                        showShare(Wechat.NAME,"示例应用",finalBitmap,"");
                    }

                    @Override
                    public void wechatCommunity(View view) {
                        showShare(WechatMoments.NAME,"示例应用",finalBitmap,"");
                    }
                });
                break;
            case R.id.tv_save:
                // From Android Q on, the MediaStore insert needs no storage permission, so only
                // older versions check WRITE_EXTERNAL_STORAGE. Request code 0 is matched in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    }else {
                        // When ClickUtils.isFastClick reports true, only a toast is shown and
                        // nothing is saved.
                        if (ClickUtils.isFastClick()) {
                            ToastUtils.show("点击太快，请不要重复操作！");
                        }else {
                            SaveImage();
                        }
                    }
                }else {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                    }else {
                        SaveImage();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0 from the save button is handled. A grant saves directly without the
        // fast-click check. An empty result array, which comes from an interrupted request, counts
        // as a denial.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SaveImage();
            } else {
                Toast.makeText(this, "你拒绝了该权限，无法保存图片！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * name picks the ShareSDK platform, des becomes the share title, url is the bitmap sent as
     * image data, and imgUrl is an optional image address. Both callers here pass a Wechat
     * platform and an empty imgUrl, so the fixed fallback URL is set and the bitmap is what gets
     * shared.
     */
    private void showShare(String name,String des,Bitmap url,String imgUrl) {
        Platform weChat = ShareSDK.getPlatform(name);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(title);
        sp.setTitle(des);
        if (imgUrl != null && !imgUrl.isEmpty()) {
            sp.setImageUrl(imgUrl);
        } else {
            sp.setImageUrl("http://m.qpic.cn/psc?/V51yU2dM2x7RZt1PimsO2IP9GD45dde4/ruAMsa53pVQWN7FLK88i5vP4sLq2RuqVaO7Hk.3Z4PYEM9P2TO5rxFQGh4IDnX35tVvKkYEvUDNJjw9VCo0thCSBvoHHM15k2bpzgI0R0v0!/b&bo=AAIAAgAAAAADByI!&rf=viewer_4");
        }
        // The two Wechat platforms get an image-only share built from the bitmap; any other
        // platform would get a link title URL instead.
        if (WechatMoments.NAME.equals(name)||Wechat.NAME.equals(name)) {
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(url);
        }else {
            sp.setTitleUrl("http://sharesdk.cn");
        }
        // Set before share so that success, error and cancel each end in a toast.
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.show("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.show("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.show("分享取消");
            }
        });
        weChat.share(sp);
    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that creates the
     * activity, the main thread, where Glide and the dialogs run.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Runs for every message, closing the dialog that getData opened.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            // 10086 is the what value getData passes to NetUtil; any other message only dismisses
            // the dialog.
            if (msg.what == 10086) {
                JSONObject obj = (JSONObject) msg.obj;
                // msg.obj is a fastjson JSONObject. Code "0" means "data" holds an image path
                // relative to the media host; any other code shows the server's "message".
                if (obj.getString("code").equals("0")) {
                    codeimg="https://media.example/"+obj.getString("data");
                    if(!ActivityUtil.isDestroy(MyCodeActivity.this)){
                        Glide.with(MyCodeActivity.this).load(codeimg).dontAnimate().into(iv_code);
                    }
                }else {
                    ToastUtils.show(obj.getString("message"));
                }
            }}};
    /**
     * The TreeMap stays empty, so there are no query parameters. The doctor id is the last path
     * segment: id 42 gives a URL ending in "/42".
     */
    private void getData() {
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<String, Object>();
        StringBuilder path = new StringBuilder();
        path.append(HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_WX_QRCODE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        NetUtil.executeHttpReqiestGet(this, map, path.toString(), mHander, 10086);
    }
    /**
     * Copies in 1024-byte chunks until read returns -1, so 2500 bytes are written as 1024, 1024
     * and 452. Neither stream is closed here.
     */
    private void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
    /**
     * Capturing, compressing and writing run on a new thread so the encoding stays off the main
     * thread.
     */
    private void SaveImage() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = captureView(frame);
                        // Inserts an image row with no column values; the returned Uri is the
                        // target that the JPEG is written to.
                        Uri insertUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                        if (TextUtils.isEmpty(insertUri.toString())) {
                            // ToastUtils shows the toast on the main thread, so this worker thread
                            // needs no Looper and ends after the save.
                            ToastUtils.show("保存失败！");
                            return;
                        }
                        OutputStream out = getContentResolver().openOutputStream(insertUri);
                        // The image is JPEG at quality 90. compress returns false when encoding or
                        // writing fails. Closing the stream finishes the image in the gallery.
                        boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        if (saved) {
                            ToastUtils.show("保存成功！");
                        } else {
                            ToastUtils.show("保存失败！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }).start();
    }

    /**
     * Scales by independent factors: a 200x300 bitmap with newWidth 100 and newHeight 150 gives
     * 0.5 and 0.5, so the result is 100x150. The aspect ratio changes whenever the two factors
     * differ.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The whole source region passes through the matrix; filter true smooths the scaled pixels
        // bilinearly.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
    /**
     * Allocates an ARGB_8888 bitmap at the view's current size, at 4 bytes per pixel, so 1080x1500
     * takes about 6.5 MB. createBitmap throws when either size is zero, and callers catch that as
     * a Throwable.
     */
    public static Bitmap captureView(View view) throws Throwable {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        zoomImage(bitmap, 100, 150);
        Canvas canvas = new Canvas(bitmap);
        // Draws the view and its children onto the bitmap as they currently appear.
        view.draw(canvas);
        return bitmap;
    }
}
