/*
 * Lets a logged-in doctor view, replace and submit a health management certificate image for
 * audit. On creation it fetches the doctor's auth record, and getIntentLayout fills the screen
 * from it. A photo taken with the camera or picked from the album goes through setData, which
 * saves, compresses and uploads it; the upload reply then stores the server path in imgpath.
 * Submitting sends imgpath as certificate type "6". The three network calls all reply through
 * mHandler under codes 10085, 10083 and 10084, and the replies and click handlers share imgSta and
 * imgpath.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.Manifest;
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
import com.daltevo.internet.doctor.activity.center.TxSuccessActivity;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.GlideRoundTransform;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.PublicUtils;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.TakePictureManager;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implementing AutoSize's CancelAdapt marker turns off that library's screen-size adaptation for
 * this activity.
 */
public class HealthActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back) public LinearLayout lin_back;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.iv_more) public ImageView iv_more;
    @BindView(R.id.idcard_submit) public TextView idcard_submit;
    @BindView(R.id.lin_hint) public LinearLayout lin_hint;
    @BindView(R.id.lin_hint2) public LinearLayout lin_hint2;
    @BindView(R.id.lin_err) public LinearLayout lin_err;
    @BindView(R.id.iv_emp) public ImageView iv_emp;
    @BindView(R.id.fra_iv) public FrameLayout fra_iv;
    @BindView(R.id.tv_flag) public TextView tv_flag;
    @BindView(R.id.iv_close) public ImageView iv_close;
    @BindView(R.id.iv_xing) public ImageView iv_xing;
    @BindView(R.id.iv_xing2) public ImageView iv_xing2;
    /**
     * True when the shown image may be submitted. It is set by a successful upload, or by a stored
     * certificate whose audit result is not "2". It is cleared by the close button and by a
     * rejected record. Users without the "医师" profession can submit only while it is true.
     */
    private boolean imgSta = false;
    /**
     * Server-side relative path of the current image, appended to the image host for display. Null
     * or empty means no image, and then tapping the frame opens the picker instead of the
     * full-size preview.
     */
    private String imgpath;
    private String submitAudit = "1";
    RxPermissions rxPermissions;
    /**
     * Replaced on each camera tap. onActivityResult forwards every result to whichever instance is
     * current, which is the one that started the latest capture.
     */
    TakePictureManager takePictureManager;
    RequestOptions options;
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    /**
     * Doctor record from the 10085 reply. It stays null until that reply arrives, and the submit
     * click reads its profession.
     */
    private AuthInfo authinfo;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_health);
        // Created up front so the unconditional forward in onActivityResult has an instance even
        // if the camera is never used.
        takePictureManager = new TakePictureManager(HealthActivity.this);//上传图片工具类
        // Shared by every image load on this screen: centre crop, high priority, no disk cache,
        // and GlideRoundTransform built with 8.
        options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(8)); //优先级;
        // Only starts the request; the layout is filled later in mHandler's 10085 branch.
        try {
            getDoctorSelect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        rxPermissions = new RxPermissions(this);
        title.setText("健康管理证信息");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        idcard_submit.setOnClickListener(this);
        fra_iv.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // Reflects imgSta as it is at this moment. Replies handled later set these views
        // themselves.
        if (!imgSta) {
            iv_close.setVisibility(View.GONE);
            lin_err.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View v) {
                //拍照
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(b -> {
                    if (b) {
                        if (BitmapUtil.existSDCard()) {
                            takePictureManager = new TakePictureManager(HealthActivity.this);//上传图片工具类
                            takePictureManager.startTakeWayByCarema();
                            //自定义回调接口
                            takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                                @Override
                                public void successful(boolean isTailor, File outFile, Uri filePath) {
                                    // The decoded bitmap serves only as setData's null check;
                                    // setData works from the file path.
                                    Bitmap bitmap = BitmapUtil.getSmallBitmap(outFile.getPath());
                                    setData(outFile.getPath(), null, bitmap);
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
                //相册
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 2 is matched in onActivityResult, which reads the chosen image's
                // Uri.
                startActivityForResult(intent, 2);
            }
        };
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back://返回
                finish();
                break;
            case R.id.idcard_submit://上传
                // isFastClick reports a repeated tap, which is rejected with a toast instead of
                // sending a second submission.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    // Profession "医师" may submit with no image, in which case certificateUrl
                    // carries whatever imgpath holds, possibly null. Everyone else needs imgSta
                    // true; otherwise the tap does nothing.
                    if (authinfo != null && authinfo.getProfession().equals("医师")) {
                        getLoadIdCardInfo();
                    } else if (imgSta) {
                        getLoadIdCardInfo();
                    }
                }
                break;
            case R.id.iv_close://关闭
                // Returns to the empty state: the placeholder image comes back and the close and
                // error views are hidden. Because imgpath is null, the next frame tap opens the
                // picker.
                imgSta = false;
                imgpath = null;
                Glide.with(this).load(R.mipmap.gzz_xxy).apply(options).into(iv_emp);
                iv_close.setVisibility(View.GONE);
                lin_err.setVisibility(View.GONE);
                break;
            case R.id.fra_iv://图片
                // An empty path offers camera or album; otherwise the current server image opens
                // full size.
                if (imgpath == null || imgpath.equals("")) {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                } else {
                    PublicUtils.imgMax(this, "https://images.example/" + imgpath, null);
                }
                break;
        }
    }

    /**
     * Copies the picked file to a timestamped temp image, compresses it with Luban into the cache
     * directory, and uploads the result under business key upload_path_doctor_jobcard.
     * ignoreBy(600) leaves files of 600 KB or less uncompressed. lin is the view shown if
     * compression fails. bitmap is checked only for null; a null bitmap ends with a save-failed
     * toast and no upload.
     */
    final void setData(final String path, final LinearLayout lin, final Bitmap bitmap) {
        // The millisecond timestamp gives each saved copy a distinct name between picks.
        String imagePath = BitmapUtil.saveImgToSD(path, "Temp_camera" + String.valueOf(System.currentTimeMillis()), this, 0);
        if (bitmap != null) {
            Luban.with(this).load(new File(imagePath)).setTargetDir(CacheUtils.getPath(this)).ignoreBy(600).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {//压缩之前
                }

                @Override
                public void onSuccess(File file) {//压缩成功后调用
                    // The upload runs asynchronously; its reply is handled in mHandler under code
                    // 10083.
                    Upload("upload_path_doctor_jobcard ", file);
                }

                @Override
                public void onError(Throwable e) {//当压缩过程出现问题时调用
                    // the camera path passes no error view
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
     * Styles the submit button as active for profession "医师" and inactive otherwise, and hides or
     * shows iv_xing and iv_xing2 to match. When a certificate path is stored, it loads that image
     * and shows the close button. Audit result "2" also shows lin_err with the audit reason and
     * leaves imgSta false, so others must upload a new image before submitting. Any other result
     * sets imgSta true.
     */
    public void getIntentLayout(AuthInfo authinfo) {
        if (authinfo != null && authinfo.getProfession().equals("医师")) {
            idcard_submit.setBackgroundResource(R.drawable.shape_corner_blue);
            idcard_submit.setTextColor(Color.parseColor("#FFFFFF"));
            iv_xing.setVisibility(View.GONE);
            iv_xing2.setVisibility(View.GONE);
        } else {
            idcard_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
            idcard_submit.setTextColor(Color.parseColor("#ff999999"));
            iv_xing.setVisibility(View.VISIBLE);
            iv_xing2.setVisibility(View.VISIBLE);
        }
        if (authinfo.getHealthManageCert() != null && !authinfo.getHealthManageCert().equals("")) {
            if (authinfo.getHealthManageCertAuditResult() != null && authinfo.getHealthManageCertAuditResult().equals("2")) {
                lin_hint.setVisibility(View.GONE);
                iv_emp.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.VISIBLE);
                lin_err.setVisibility(View.VISIBLE);
                tv_flag.setText(authinfo.getHealthManageCertAuditReason());
                imgSta = false;
            } else {
                imgSta = true;
            }
            imgpath = authinfo.getHealthManageCert();
            iv_close.setVisibility(View.VISIBLE);
            // Both caches are bypassed, so the image is fetched from the server each time instead
            // of a copy cached under the same URL.
            Glide.with(this).load("https://images.example/" + imgpath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(options).into(iv_emp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and for every request code, so camera captures reach the
        // TakePictureManager callback. Only album results are handled below.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) { //选择相册显示图片
                if (data != null) {
                    Uri originalUri = data.getData();
                    // The real file path is resolved twice, once for decoding and once for
                    // setData. lin_err is passed so a compression failure shows the error view.
                    Bitmap bitmap = BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, originalUri));
                    setData(PublicUtils.getRealFilePath(this, originalUri), lin_err, bitmap);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    //上传图片
    public void Upload(String businessKey, File file) {
        // Multipart upload of file under the form field imgFile, with businessKey sent alongside.
        // The reply is handled under code 10083.
        NetUtil.executeHttpRequestFiles(this, file, "imgFile", "businessKey", businessKey, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(), mHandler, 10083);
    }

    //上传资料
    public void getLoadIdCardInfo() {
        // Sends the audit submission as JSON with PUT: certificate type "6", a one-element list
        // holding imgpath, the logged-in doctor's id, submitAudit, and the stored role as
        // userType. The TreeMap puts the JSON keys in sorted order. The reply is handled under
        // code 10084.
        List<String> certificateUrl = new ArrayList<>();
        certificateUrl.add(imgpath);
        TreeMap<String, Object> parameter = new TreeMap<>();
        parameter.put("certificateType", "6");
        parameter.put("certificateUrl", certificateUrl);
        parameter.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(HealthActivity.this).getDoctorId());
        parameter.put("submitAudit", submitAudit);//是否提交审核  1 是  0 否  本界面全部传1
        parameter.put("userType", SharedPrefHelper.getInstance(this).getIsRole());
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(parameter), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CERT_UPLOAD.getOpt(), mHandler, 10084);
    }

    //获取认证信息
    public void getDoctorSelect() {
        // The progress dialog stays up until mHandler dismisses it when a reply arrives.
        Utils.showProgressDialog(this);
        // The doctor id is appended to the URL as a path segment, and an empty parameter map is
        // passed.
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(HealthActivity.this).getDoctorId(), mHandler, 10085);
    }

    /**
     * Handles all three replies. Each reply first dismisses the progress dialog. A reply whose
     * code is "0" counts as success; otherwise its message field is shown as a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10085:
                    JSONObject objd = (JSONObject) msg.obj;
                    if (objd.getString("code").equals("0")) {
                        // The data field is parsed into AuthInfo; a null result leaves the screen
                        // in its initial state.
                        authinfo = JSON.parseObject(objd.getString("data"), AuthInfo.class);
                        if (authinfo != null) {
                            getIntentLayout(authinfo);
                        }
                    } else {
                        ToastUtils.show(objd.getString("message"));
                    }
                    break;
                case 10083://图片上传
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getString("code").equals("0")) {
                        try {
                            // A successful upload makes the image submittable for everyone: imgSta
                            // becomes true, the path comes from data, the error view is hidden and
                            // the submit button is styled active.
                            imgSta = true;
                            imgpath = object.getString("data");
                            iv_close.setVisibility(View.VISIBLE);
                            lin_err.setVisibility(View.GONE);
                            Glide.with(HealthActivity.this).load("https://images.example/" + imgpath).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(options).into(iv_emp);
                            idcard_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                            idcard_submit.setTextColor(Color.parseColor("#FFFFFF"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(object.getString("message"));
                    }
                    break;
                case 10084://上传资料
                    JSONObject object1 = (JSONObject) msg.obj;
                    if (object1.getString("code").equals("0")) {
                        // Role "2" is also saved as the user type before moving on.
                        if (SharedPrefHelper.getInstance(getApplicationContext()).getIsRole() != null && (SharedPrefHelper.getInstance(getApplicationContext()).getIsRole().equals("2"))) {
                            SharedPrefHelper.getInstance(getApplicationContext()).setUserType("2");
                        }
                        // Success opens TxSuccessActivity with type "2". This activity is not
                        // finished, so it stays on the back stack.
                        Intent it = new Intent(HealthActivity.this, TxSuccessActivity.class);
                        it.putExtra("type", "2");
                        startActivity(it);
                    } else {
                        ToastUtils.show(object1.getString("message"));
                    }
                    break;
            }
        }
    };
}
