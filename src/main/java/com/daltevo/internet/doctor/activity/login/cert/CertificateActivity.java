/*
 * Lets a doctor supply two images of a practice certificate, a header page and an info page, each
 * taken with the camera or picked from the gallery, then compressed, uploaded and shown from the
 * path the server returns. On entry the screen either takes both paths from intent extras
 * ("change" mode, which hands them back to the caller through setResult) or asks the server for
 * the doctor's record and lays out any existing images and an audit rejection. Every network reply
 * comes back through mHandler, keyed by message code: 10083 for an upload, 10084 for a submit and
 * 10085 for the query. The flags imgSta and imgSta2 record whether each slot holds an acceptable
 * path, and both submit buttons check them first.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.MyHomePageActivity;
import com.daltevo.internet.doctor.activity.center.TxSuccessActivity;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.GetIntentClassUtil;
import com.daltevo.internet.doctor.util.GlideRoundTransform;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.PublicUtils;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.TakePictureManager;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements CancelAdapt, which turns off the AutoSize library's screen-size adaptation for this
 * activity.
 */
public class CertificateActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.cert_submit)
    public TextView cert_submit;
    @BindView(R.id.iv_zheng)
    public ImageView iv_zheng;
    @BindView(R.id.iv_fan)
    public ImageView iv_fan;
    @BindView(R.id.iv_slzheng)
    public ImageView iv_slzheng;
    @BindView(R.id.iv_slfan)
    public ImageView iv_slfan;
    @BindView(R.id.fra_zheng)
    public FrameLayout fra_zheng;
    @BindView(R.id.fra_fan)
    public FrameLayout fra_fan;
    @BindView(R.id.lin_hint)
    public LinearLayout lin_hint;
    @BindView(R.id.lin_hint2)
    public LinearLayout lin_hint2;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_close2)
    public ImageView iv_close2;
    @BindView(R.id.lin_hint_zheng)
    public LinearLayout lin_hint_zheng;
    @BindView(R.id.lin_hint_fan)
    public LinearLayout lin_hint_fan;
    @BindView(R.id.tv_flag)
    public TextView tv_flag;
    @BindView(R.id.tv_flag2)
    public TextView tv_flag2;
    @BindView(R.id.btn_exit2)
    public TextView btn_exit2;
    @BindView(R.id.btn_submit2)
    public TextView btn_submit2;
    @BindView(R.id.lin_edit2)
    public LinearLayout lin_edit2;
    /**
     * True only when the header page holds a path that may be submitted; getIntentLayout leaves it
     * false when the server rejected the existing image, even though a path is present.
     */
    private boolean imgSta = false;
    private boolean imgSta2 = false;
    /**
     * Server-relative paths for the header and info pages; setImage and the full-size preview
     * prefix them with the file host, and the submit request sends them as they are. Null or empty
     * means the slot is empty.
     */
    private String pathZ;
    private String pathF;

    /**
     * pos is set when a frame is tapped and copied to uploadPos when a picked image reaches setData.
     * uploadPos picks which slot, header page (0) or info page (1), receives the returned path.
     * pos is also the album request code.
     */
    int pos = 0;  //选择图片，0：头像照，1：个人信息照
    private int uploadPos = 0;

    /**
     * Built at the end of dealLogicAfterInitView and shared by both frames; the slot that receives
     * the image depends on pos at the moment of the tap.
     */
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    RxPermissions rxPermissions;
    TakePictureManager takePictureManager;
    /**
     * Shared Glide options: center crop, high priority, no disk cache and corners rounded by 8;
     * built in setContentLayout so they exist before any setImage call.
     */
    RequestOptions options;
    /**
     * Sent verbatim in the submit request; getIntentLayout switches it to "1" only when the
     * certificate audit was rejected and the title audit was not.
     */
    private String submitAudit = "0";   //"1"提交审核，"0"只上传资质证明材料
    /**
     * Chooses where a successful submit leads: 1 opens the success page, 5 opens the title step,
     * and any other value stays on this screen.
     */
    private int getintentClass = 5;
    private boolean change = false;

    @Override
    public void setContentLayout() {
        // White status bar with dark icons, and the content is not padded for the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_certificate);
        // Created here so onActivityResult can always forward results to it; cameraClick replaces
        // it with a fresh instance each time.
        takePictureManager = new TakePictureManager(this);
        options = new RequestOptions().centerCrop()// 填充样式，centerCrop，accurate，centerInside
                .priority(Priority.HIGH)// 优先级高
                .diskCacheStrategy(DiskCacheStrategy.NONE)// 不建议缓存
                .transform(new GlideRoundTransform(8));// 圆角
    }

    @Override
    public void initView() {

    }

    /**
     * The first argument is the close icon, which is made visible; the second is the view that
     * receives the image. Both disk and memory caches are skipped, so every call fetches the image
     * again.
     */
    public void setImage(String path, ImageView iv, ImageView id_iv) {
        iv.setVisibility(View.VISIBLE);
        Glide.with(this).load("https://files.example/" + path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(options).into(id_iv);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // In change mode both paths arrive as the "zga" and "zgb" extras and nothing is queried
        // from the server.
        change = getIntent().getBooleanExtra("change", false);
        if (change) {
            cert_submit.setVisibility(View.GONE);
            lin_edit2.setVisibility(View.VISIBLE);
            pathZ = getIntent().getStringExtra("zga");
            pathF = getIntent().getStringExtra("zgb");
            // A non-empty path counts as an accepted upload, so the slot shows the image and its
            // close icon.
            if (pathZ != null && !pathZ.equals("")) {
                imgSta = true;
                lin_hint_zheng.setVisibility(View.GONE);
                setImage(pathZ, iv_close, iv_zheng);
            } else {
                // An empty slot shows the blank frame and the general hint, and keeps the flag
                // false so submit is refused.
                lin_hint_zheng.setVisibility(View.GONE);
                iv_zheng.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.GONE);
                imgSta = false;
            }

            if (pathF != null && !pathF.equals("")) {
                imgSta2 = true;
                lin_hint_fan.setVisibility(View.GONE);
                setImage(pathF, iv_close2, iv_fan);
            } else {
                lin_hint_fan.setVisibility(View.GONE);
                iv_fan.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.GONE);
                imgSta2 = false;
            }
        } else {
            // In normal mode the doctor's record is fetched; the reply arrives later as message
            // 10085, so the flag checks below still see false and hide both close icons until
            // getIntentLayout runs.
            cert_submit.setVisibility(View.VISIBLE);
            lin_edit2.setVisibility(View.GONE);
            // A failure while building the request is only printed, and the screen stays with both
            // slots empty.
            try {
                getDoctorSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rxPermissions = new RxPermissions(this);
        title.setText("资格证信息验证");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        cert_submit.setOnClickListener(this);
        fra_zheng.setOnClickListener(this);
        fra_fan.setOnClickListener(this);
        iv_slzheng.setOnClickListener(this);
        iv_slfan.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_close2.setOnClickListener(this);
        btn_exit2.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);
        // Runs after the branch above, so in change mode the close icons follow the flags set from
        // the extras.
        if (!imgSta) {
            iv_close.setVisibility(View.GONE);
            lin_hint_zheng.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        if (!imgSta2) {
            iv_close2.setVisibility(View.GONE);
            lin_hint_fan.setVisibility(View.GONE);
        } else {
            iv_close2.setVisibility(View.VISIBLE);
        }

        // Both callbacks serve whichever frame was tapped last, as recorded in pos.
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View v) {
                // Camera permission is requested on every tap; a refusal only shows a toast.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(b -> {
                    if (b) {
                        if (BitmapUtil.existSDCard()) {
                            // A new manager with its own callback is made for each shot, and
                            // onActivityResult forwards results to this latest instance.
                            takePictureManager = new TakePictureManager(CertificateActivity.this);
                            takePictureManager.startTakeWayByCarema();
                            takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                                @Override
                                public void successful(boolean isTailor, File outFile, Uri filePath) {
                                    // The camera path passes no hint layout, so a compression
                                    // failure here shows nothing.
                                    setData(outFile.getPath(), null, BitmapUtil.getSmallBitmap(outFile.getPath()));
                                }

                                @Override
                                public void failed(int errorCode, List<String> deniedPermissions) {
                                    Log.e("==w", deniedPermissions.toString());
                                }
                            });
                        } else {
                            ToastUtils.show("设备没有SD卡");
                        }

                    } else {
                        ToastUtils.show("请申请相应权限");
                    }
                });
            }

            @Override
            public void albumClick(View v) {
                // The two branches differ only in request code, which onActivityResult maps back
                // to the header slot (0) or the info slot (1).
                if (pos == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1);
                }
            }
        };
    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        // The layout ids and handlers below cover the back button, both submit buttons, the two
        // sample previews, the two frames and their close icons.
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.btn_exit2:
                // Confirming discards the changes by closing the screen without returning a
                // result.
                DialogUtils.showDialog(this, R.layout.dialog_delete, "退出后已变更的信息无法保存", "退出认证备案信息变更", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dialog, String str) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
                break;
            case R.id.btn_submit2:
                // The header page is checked before the info page, so with both slots empty only
                // the header message appears.
                if (!imgSta) {
                    ToastUtils.show("请上传资格证头像页"); //头像照
                    return;
                }
                if (!imgSta2) {
                    ToastUtils.show("请上传资格证信息页");
                    return;
                }
                // The fast-click guard runs after validation, so a repeated tap on an incomplete
                // form still gets the missing-image toast.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                // Change mode does not call the server; it returns both paths to the caller with
                // result code 7.
                Intent intent = new Intent(this, MyHomePageActivity.class);
                intent.putExtra("doctorCertificationA", pathZ);
                intent.putExtra("doctorCertificationB", pathF);
                setResult(7, intent);
                finish();
                break;
            case R.id.cert_submit:
                if (!imgSta) {
                    ToastUtils.show("请上传资格证头像页"); //头像照
                    return;
                }
                if (!imgSta2) {
                    ToastUtils.show("请上传资格证信息页");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                // Normal mode sends both paths to the server; the outcome arrives as message
                // 10084.
                getLoadIdCardInfo(); //执业资格证
                break;
            case R.id.iv_slzheng:
                // Passes no URL and a type key, "4" for the header page and "5" for the info page.
                PublicUtils.imgMax(this, null, "4");
                break;

            case R.id.iv_slfan:
                PublicUtils.imgMax(this, null, "5");
                break;

            case R.id.fra_zheng:
                // pos is set before either action so that a later pick lands in this slot; a
                // filled frame opens the full-size view instead of the picker.
                pos = 0;  //头像照
                if (pathZ != null && !pathZ.equals("")) {
                    PublicUtils.imgMax(this, "https://files.example/" + pathZ, null);
                } else {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            case R.id.fra_fan:
                pos = 1;
                if (pathF != null && !pathF.equals("")) {
                    PublicUtils.imgMax(this, "https://files.example/" + pathF, null);
                } else {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;

            case R.id.iv_close:
                // Clearing a slot resets its flag and path, restores the placeholder image and
                // greys out the submit button, so a new image must be uploaded before submitting.
                imgSta = false;
                pathZ = null;
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(this).load(R.mipmap.zyz_txy).apply(options).into(iv_zheng);
                }
                iv_close.setVisibility(View.GONE);
                lin_hint_zheng.setVisibility(View.GONE);
                cert_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                cert_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.iv_close2:
                imgSta2 = false;
                pathF = null;
                Glide.with(this).load(R.mipmap.zyz_xxy).apply(options).into(iv_fan);
                iv_close2.setVisibility(View.GONE);
                lin_hint_fan.setVisibility(View.GONE);
                cert_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                cert_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        // Cancelled picks are ignored and the slot keeps its previous state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked URI is resolved to a file path, once for the copy and once to
                        // decode a small bitmap that setData uses to check the image loaded.
                        setData(PublicUtils.getRealFilePath(this, uri), lin_hint_zheng, BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, uri)));
                    } // 通过自定义的uri获得路径
                    break;
                case 1:
                    if (data != null) {
                        Uri uri = data.getData();
                        setData(PublicUtils.getRealFilePath(this, uri), lin_hint_fan, BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, uri)));
                    } // 通过自定义的uri获得路径
                    break;
            }
        }
    }

    /**
     * Copies the source into a timestamped temp file, records the target slot, compresses the copy
     * with Luban and uploads the result. Files under 600 KB are left uncompressed. The bitmap is
     * only checked for null: a null bitmap means the image could not be decoded, so a toast is
     * shown and nothing is uploaded.
     */
    final void setData(final String path, final LinearLayout lin, final Bitmap bitmap) {
        String tempPath = BitmapUtil.saveImgToSD(path, "Temp_camera" + String.valueOf(System.currentTimeMillis()), this, 0);
        uploadPos = pos;
        if (bitmap != null) {
            Luban.with(this)
                    .load(new File(tempPath))
                    .setTargetDir(CacheUtils.getPath(this))
                    .ignoreBy(600)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The upload answer arrives in mHandler as message 10083, where
                                // uploadPos decides which slot it fills.
                                Upload("upload_path_doctor_certificate", file);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Compression failure only reveals the slot's hint layout when one was
                            // passed; no upload happens.
                            if (lin != null) {
                                lin.setVisibility(View.VISIBLE);
                            }
                        }
                    }).launch();
        } else {
            ToastUtils.show("图片保存失败");
        }
    }

    /**
     * Lays out the queried record. Each page with a stored path is shown; if the certificate audit
     * result is "2" the page is marked rejected with the reason text and its flag stays false,
     * forcing a replacement before submit. Both pages read the same audit result and reason
     * fields.
     */
    public void getIntentLayout(AuthInfo authinfo) {
        if (authinfo.getDoctorCertificationHeaderUrl() != null && !authinfo.getDoctorCertificationHeaderUrl().equals("")) {
            if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {
                lin_hint_zheng.setVisibility(View.VISIBLE);
                iv_zheng.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.GONE);
                lin_hint2.setVisibility(View.VISIBLE);
                tv_flag.setText(authinfo.getDoctorCertificationAuditReason());
                imgSta = false;
            } else {
                imgSta = true;
            }
            pathZ = authinfo.getDoctorCertificationHeaderUrl();
            setImage(pathZ, iv_close, iv_zheng);
        }

        if (authinfo.getDoctorCertificationInfoUrl() != null && !authinfo.getDoctorCertificationInfoUrl().equals("")) {
            if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {
                lin_hint_fan.setVisibility(View.VISIBLE);
                iv_fan.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.GONE);
                tv_flag2.setText(authinfo.getDoctorCertificationAuditReason());
                imgSta2 = false;
            } else {
                imgSta2 = true;
            }
            pathF = authinfo.getDoctorCertificationInfoUrl();
            setImage(pathF, iv_close2, iv_fan);
        }

        //更改文字 下一步(上传职称) 、提交审核
        if (authinfo.getTitleCertAuditResult() != null && authinfo.getTitleCertAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 5;
            cert_submit.setText("下一步(上传职称)");
        } else {
            if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {
                submitAudit = "1";
                getintentClass = 1;
                cert_submit.setText("提交审核");
            }
        }

        // The button turns blue only when both slots hold acceptable paths; otherwise it stays
        // grey.
        if (imgSta && imgSta2) {
            cert_submit.setBackgroundResource(R.drawable.shape_corner_blue);
            cert_submit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            cert_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
            cert_submit.setTextColor(Color.parseColor("#ff999999"));
        }
    }

    /**
     * Handler消息
     */
    private AuthInfo authinfo;
    /**
     * Created with the no-argument constructor during field initialization on the UI thread, so
     * replies are handled there; the progress dialog is dismissed for every message code.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10083: {
                    //图片上传
                    JSONObject obj = (JSONObject) msg.obj;
                    // A code of "0" means success, and "data" then holds the server-relative path
                    // of the uploaded file.
                    if (obj.getString("code").equals("0")) {
                        try {
                            // The slot is decided by uploadPos, copied from pos at pick time, so
                            // tapping the other frame before the upload returns does not move it.
                            if (uploadPos == 0) {
                                imgSta = true;
                                pathZ = obj.getString("data");
                                lin_hint_zheng.setVisibility(View.GONE);
                                setImage(pathZ, iv_close, iv_zheng);
                            } else {
                                imgSta2 = true;
                                pathF = obj.getString("data");
                                lin_hint_fan.setVisibility(View.GONE);
                                setImage(pathF, iv_close2, iv_fan);
                            }
                            if (imgSta && imgSta2) {
                                cert_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                                cert_submit.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                cert_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                                cert_submit.setTextColor(Color.parseColor("#ff999999"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                }
                // On success the next screen depends on getintentClass; a failure only shows the
                // server message and stays here.
                case 10084://认证备案信息上传
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        if (getintentClass == 1) {
                            Intent intent = new Intent(CertificateActivity.this, TxSuccessActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        } else if (getintentClass == 5) {
                            GetIntentClassUtil.IntentClass(CertificateActivity.this, TheTitleActivity.class);
                        }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                case 10085: {
                    JSONObject obj2 = (JSONObject) msg.obj;
                    if (obj2.getString("code").equals("0")) {   //查询个人医生所有信息操作成功
                        // The parsed record is kept in authinfo, and the layout is updated only if
                        // the activity has not been destroyed meanwhile.
                        authinfo = JSON.parseObject(obj2.getString("data"), AuthInfo.class);
                        if (!ActivityUtil.isDestroy(CertificateActivity.this)) {
                            getIntentLayout(authinfo);
                        }
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses this activity's pending Glide requests.
        if (!CertificateActivity.this.isDestroyed()) {
            Glide.with(CertificateActivity.this).pauseRequests();
        }
    }

    /**
     * Sends the file as the "imgFile" part with "businessKey" set to key; the reply is posted to
     * mHandler as 10083.
     */
    public void Upload(String key, File value) throws UnsupportedEncodingException {
        NetUtil.executeHttpRequestFiles(this, value, "imgFile", "businessKey", key,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(),
                mHandler, 10083);
    }

    /**
     * 提交
     */
    public void getLoadIdCardInfo() throws UnsupportedEncodingException {
        // The list keeps the order header page, then info page. Both paths are taken as they are,
        // because the click handlers refuse to call this with an empty slot.
        List<String> list = new ArrayList<>();
        list.add(pathZ);
        list.add(pathF);
        // A TreeMap orders the keys alphabetically, so the JSON body lists them in sorted order.
        Map<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("certificateType", "2");
        paramsMap.put("certificateUrl", list);
        paramsMap.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        paramsMap.put("submitAudit", submitAudit);//"1"提交审核，"0"只上传资质证明材料
        paramsMap.put("userType", SharedPrefHelper.getInstance(this).getIsRole());
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(paramsMap),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CERT_UPLOAD.getOpt(),
                mHandler, 10084);
    }

    //查询个人医生所有信息
    public void getDoctorSelect() throws UnsupportedEncodingException {
        // The progress dialog shown here is dismissed by mHandler when the 10085 reply arrives;
        // the doctor id is appended to the query path.
        Utils.showProgressDialog(CertificateActivity.this);
        Map<String, String> paramsMap = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, paramsMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHandler, 10085);
    }

}
