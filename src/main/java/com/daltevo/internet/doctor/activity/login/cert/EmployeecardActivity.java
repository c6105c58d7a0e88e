/*
 * Screen where a doctor uploads a photo of a work card, either as a step in the certification flow
 * or, when started with the "change" extra, as an editor that hands the new image path back to the
 * caller. A photo from the camera or the gallery goes through setData, which saves and compresses
 * it with Luban and then uploads it. The server's reply comes back on mHandler, which stores the
 * returned path in imgpath and sets imgSta. In flow mode the doctor's audit record is fetched
 * first, and getIntentLayout uses it to choose the next screen and whether submitting asks for
 * audit. Every network reply is routed through mHandler by message code: 10083 for the upload,
 * 10084 for the certificate submit and 10085 for the doctor query.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.google.gson.Gson;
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
 * Implements CancelAdapt so that AutoSize screen adaptation is not applied to this screen.
 */
public class EmployeecardActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.idcard_submit)
    public TextView idcard_submit;
    @BindView(R.id.lin_hint)
    public LinearLayout lin_hint;
    @BindView(R.id.lin_hint2)
    public LinearLayout lin_hint2;
    @BindView(R.id.lin_err)
    public LinearLayout lin_err;
    @BindView(R.id.iv_emp)
    public ImageView iv_emp;
    @BindView(R.id.fra_iv)
    public FrameLayout fra_iv;

    @BindView(R.id.tv_flag)
    public TextView tv_flag;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.lin_edit2)
    public LinearLayout lin_edit2;
    @BindView(R.id.btn_exit2)
    public TextView btn_exit2;
    @BindView(R.id.btn_submit2)
    public TextView btn_submit2;




    /**
     * True when imgpath holds an image that can be submitted. It is left false when the card was
     * rejected in audit (result "2") and set false when the image is removed, so Next then skips
     * the submit request.
     */
    private boolean imgSta = false;
    /**
     * Server-side relative path of the uploaded image; the displayed URL is the fixed image host
     * prefix followed by this value.
     */
    private String imgpath;
    /**
     * Sent as submitAudit by getLoadIdCardInfo; getIntentLayout sets it to "1" only when the work
     * card is the one remaining rejected item.
     */
    private String submitAudit = "0";//是否提交审核  1提交 0不提交
    /**
     * Target after a successful submit or a skip: 1 is the success screen, 3 the practice
     * certificate, 4 the qualification certificate and 5 the title. It stays 3 when no audit
     * record arrives.
     */
    private int getintentClass = 3;
    private AuthInfo authinfo;
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    /**
     * Read from the "change" intent extra. When true the screen runs in edit mode, where submit
     * returns the path with setResult instead of calling the server.
     */
    private boolean change = false;


    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_employeecard);
        // Created here so that onActivityResult can forward to it even if the camera was never
        // used, since that method calls it on every result.
        takePictureManager = new TakePictureManager(this);
        // Shared by every Glide load on this screen: centre-cropped, high priority, no disk cache,
        // with corners rounded by GlideRoundTransform(8).
        options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(8));


    }

    @Override
    public void initView() {


    }

    @Override
    public void dealLogicAfterInitView() {
        // Edit mode: the caller passes the current image path as "jobCard". The Next button is
        // hidden and the exit/submit pair is shown instead.
        change = getIntent().getBooleanExtra("change",false);
        if(change){
            idcard_submit.setVisibility(View.GONE);
            lin_edit2.setVisibility(View.VISIBLE);
            String jobCard = getIntent().getStringExtra("jobCard");
            imgpath = jobCard;
            // A non-empty path counts as already uploaded, so imgSta becomes true and the close
            // icon shows. An empty or missing path shows the upload hint instead.
            if(jobCard != null && !jobCard.equals("")){
                imgSta = true;
                lin_err.setVisibility(View.GONE);
                iv_close.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load("https://img-bucket.example/"+imgpath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(options)
                        .into(iv_emp);
            }else{
                lin_hint.setVisibility(View.VISIBLE);
                iv_emp.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.GONE);
                lin_err.setVisibility(View.GONE);
                imgSta = false;
            }
        }else{
            idcard_submit.setVisibility(View.VISIBLE);
            lin_edit2.setVisibility(View.GONE);
            try {
                // Flow mode loads the doctor's audit record. The reply arrives as message 10085
                // and is passed to getIntentLayout.
                getDoctorSelect();//当前医生查询
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must exist before the camera option is tapped, because cameraClick requests the
        // permission through it.
        rxPermissions = new RxPermissions(this);
        title.setText("工作证信息验证");
        iv_more.setVisibility(View.GONE);
        //添加点击事件
        lin_back.setOnClickListener(this);
        idcard_submit.setOnClickListener(this);
        fra_iv.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        btn_exit2.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);


        // In flow mode imgSta is normally still false at this point, because it is only set once
        // the 10085 reply is handled.
        if (!imgSta) {
            iv_close.setVisibility(View.GONE);
            lin_err.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }

        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View v) {
                // Camera path: needs the CAMERA permission and external storage. On success the
                // captured file goes to setData with no error layout.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe((Boolean aBoolean) -> {
                    if (aBoolean) {
                        if (BitmapUtil.existSDCard()) {
                            // Replaces the manager created in setContentLayout; onActivityResult
                            // forwards results to whichever instance is current.
                            EmployeecardActivity.this.takePictureManager = new TakePictureManager(EmployeecardActivity.this);
                            EmployeecardActivity.this.takePictureManager.startTakeWayByCarema();
                            EmployeecardActivity.this.takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                                @Override
                                public void successful(boolean isTailor, File outFile, Uri filePath) {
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
                // Gallery path: request code 2 is matched in onActivityResult, which turns the
                // returned content URI into a file path.
                Intent intent = new Intent();
                // 开启Pictures画面Type设定为image
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // 取得相片后返回本画面
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, 2);
            }
        };
    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.idcard_submit://下一步
                // With an image ready, Next submits it, and navigation follows the 10084 reply.
                // Without an image it goes straight to the screen chosen by getintentClass and
                // sends no work card.
                if (imgSta) {
                    // isFastClick guards against duplicate submissions from repeated taps.
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                    } else {
                        getLoadIdCardInfo();
                    }
                } else {
                    // Same routing as the 10084 success branch; any other value of getintentClass
                    // does nothing.
                    if (getintentClass == 1) {
                        Intent intent5 = new Intent(EmployeecardActivity.this, TxSuccessActivity.class);
                        intent5.putExtra("type", "2");
                        startActivity(intent5);
                    } else if (getintentClass == 3) {
                        GetIntentClassUtil.IntentClass(EmployeecardActivity.this, PracticeActivity.class);
                    } else if (getintentClass == 4) {
                        GetIntentClassUtil.IntentClass(EmployeecardActivity.this, CertificateActivity.class);
                    } else if (getintentClass == 5) {
                        GetIntentClassUtil.IntentClass(EmployeecardActivity.this, TheTitleActivity.class);
                    }
                }

                break;
            case R.id.fra_iv:
                // When an image is set, tapping the frame previews it full size. The
                // camera/gallery picker opens only when no path is set, so replacing an image
                // means removing it with the close icon first.
                if(imgpath != null && !imgpath.equals("")){
                    PublicUtils.imgMax(this,"https://img-bucket.example/"+imgpath,null);
                }else{
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            case R.id.iv_close:
                // Resets to the placeholder drawable and drops the path, so Next will skip and
                // edit-mode submit will refuse.
                imgSta = false;
                imgpath = null;
                Glide.with(this).load(R.mipmap.gzz_xxy).apply(options).into(iv_emp);
                iv_close.setVisibility(View.GONE);
                lin_err.setVisibility(View.GONE);
                break;
            case R.id.btn_exit2:
                // Exit in edit mode asks for confirmation and then finishes without returning a
                // result, so the caller keeps its old value.
                DialogUtils.showDialog(this, R.layout.dialog_delete, "退出后已变更的信息无法保存", "退出认证备案信息变更", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dialog,
                                        String message) {
                        dialog.dismiss();

                        finish();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn_get) {

                    }
                });

                break;
            case R.id.btn_submit2:
                // Edit-mode submit makes no server call. The path goes back to the caller as the
                // "jobCard" extra with result code 5.
                if(imgSta){
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                    } else {
                        Intent intent = new Intent(EmployeecardActivity.this, MyHomePageActivity.class);
                        intent.putExtra("jobCard",imgpath);
                        setResult(5,intent);
                        finish();
                    }
                }else{
                    ToastUtils.show("请上传工作证");
                }
                break;

        }

    }

    /**
     * Copies the picked image to a new file, compresses it and uploads the result. bitmap only
     * checks that the source could be decoded, and a null bitmap stops here with a toast. lin is
     * the layout shown if compression fails.
     */
    final void setData(final String path, final LinearLayout lin, final Bitmap bitmap) {

        // The millisecond timestamp in the name keeps repeated captures from overwriting each
        // other.
        String upImgPath = BitmapUtil.saveImgToSD(path, "Temp_camera" + String.valueOf(System.currentTimeMillis()), this, 0);
        // ignoreBy(600) makes Luban leave files under 600 KB uncompressed; the output is written
        // to the app cache path.
        if (bitmap != null) {
            //压缩图片
            Luban.with(this)
                    .load(new File(upImgPath))
                    .setTargetDir(CacheUtils.getPath(this))
                    .ignoreBy(600)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The upload reply returns later as message 10083.
                                Upload("upload_path_doctor_jobcard ", file);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }//file为图片压缩完成返回的文件
                        }

                        @Override
                        public void onError(Throwable e) {
                            // the camera path passes no error layout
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
     * Applies the doctor's audit record. It shows any existing work card, and when the card's
     * audit result is "2" it shows the rejection reason and leaves imgSta false, so Next does not
     * submit the old card. It then picks the next screen.
     */
    public void getIntentLayout(AuthInfo authinfo) {
        if (authinfo.getJobCard()!=null&&!authinfo.getJobCard().equals("")) {
            if (authinfo.getJobCardAuditResult()!=null&&authinfo.getJobCardAuditResult().equals("2")) {
                lin_hint.setVisibility(View.GONE);
                iv_emp.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.VISIBLE);
                lin_err.setVisibility(View.VISIBLE);
                tv_flag.setText(authinfo.getJobCardAuditReason());
                imgSta = false;
            } else {
                imgSta = true;
            }
            // The path is kept even for a rejected card, so tapping the frame previews it rather
            // than opening the picker.
            imgpath = authinfo.getJobCard();
            iv_close.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load("https://img-bucket.example/" + imgpath)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .apply(options)
                    .into(iv_emp);
        }


        // The checks run in order, so the first rejected item wins: practice certificate, then
        // qualification, then title, then the work card alone. Example: practice "1" and
        // qualification "2" gives getintentClass 4. If none match, the defaults "0" and 3 stay.
        if (authinfo.getPracticingCertAuditResult()!=null&&authinfo.getPracticingCertAuditResult().equals("2"))//执业证
        {

            submitAudit = "0";//不提交审核
            getintentClass = 3;
            idcard_submit.setText("下一步(上传执业证)");
        } else if (authinfo.getDoctorCertificationAuditResult()!=null&&authinfo.getDoctorCertificationAuditResult().equals("2"))//医师资格证
        {

            submitAudit = "0";//不提交审核
            getintentClass = 4;
            idcard_submit.setText("下一步(上传资格证)");

        } else if (authinfo.getTitleCertAuditResult()!=null&&authinfo.getTitleCertAuditResult().equals("2")) {
            submitAudit = "0";//不提交审核
            getintentClass = 5;
            idcard_submit.setText("下一步(上传职称)");
        } else if (authinfo.getJobCardAuditResult()!=null&&authinfo.getJobCardAuditResult().equals("2"))//工作证
        {
            // Only when the work card is the sole rejected item does this screen request audit and
            // then go to the success screen.
            submitAudit = "1";//提交审核
            getintentClass =1;
            idcard_submit.setText("提交审核");
        }
    }

    /**
     * Set in dealLogicAfterInitView and used by cameraClick.
     */
    RxPermissions rxPermissions;
    /**
     * Read by onActivityResult; cameraClick swaps in a new instance for each capture.
     */
    TakePictureManager takePictureManager;
    /**
     * Built in setContentLayout before any image load.
     */
    RequestOptions options;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded on every result so the camera manager can handle its own request.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        // Only an OK result for the gallery request (code 2) is handled here; cancelled picks are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 2 && null != data) {
            Uri selectedImage = data.getData();
            String filePath = PublicUtils.getRealFilePath(this, selectedImage);
            // lin_err is passed, so a compression failure on the gallery path shows the error
            // layout.
            setData(filePath, lin_err, BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, selectedImage)));


        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * 图片上传
     */
    public void Upload(String businessKey, File file) throws UnsupportedEncodingException {
        // Sends the file under the form field name "imgFile" together with the businessKey value.
        // The reply arrives as 10083, and its data field holds the stored path.
        NetUtil.executeHttpRequestFiles(this, file, "imgFile", "businessKey", businessKey, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(), mHandler, 10083);
    }

    //工作证上传
    public void getLoadIdCardInfo() {
        // certificateUrl is sent as a one-element list, and certificateType "4" marks this
        // certificate. The TreeMap keeps the keys sorted in the JSON.
        List<String> list = new ArrayList<>();
        list.add(imgpath);
        Map<String, Object> params = new TreeMap<>();
        params.put("certificateType", "4");
        params.put("certificateUrl", list);
        // doctorId and userType come from the stored login and role data.
        params.put("doctorId", LoginInfoSharedHelper.getInstance(EmployeecardActivity.this).getLoginReInfo(this).getDoctorId());
        params.put("submitAudit", submitAudit);
        params.put("userType", SharedPrefHelper.getInstance(this).getIsRole());


        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(params);
        // Sent as a PUT; the reply arrives as 10084.
        NetUtil.executeHttpReqiestPut(EmployeecardActivity.this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CERT_UPLOAD.getOpt(), mHandler, 10084);

    }

    //查询当前用户
    public void getDoctorSelect() throws UnsupportedEncodingException {
        // The progress dialog is closed at the start of handleMessage, whatever the reply.
        Utils.showProgressDialog(this);
        // The doctor id is appended as the last path segment of the query URL.
        NetUtil.executeHttpReqiestGet(EmployeecardActivity.this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10085);

    }

    //回调方法
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every reply, which closes the dialog opened by getDoctorSelect.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10083:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Code "0" means success; any other code shows the server's message as a
                    // toast.
                    if (jsonObject.getString("code").equals("0")) {
                        try {
                            imgSta = true;
                            // A successful upload marks the image ready, replaces whatever was
                            // shown and hides the rejection layout.
                            imgpath = jsonObject.getString("data");
                            iv_close.setVisibility(View.VISIBLE);
                            lin_err.setVisibility(View.GONE);
                            Glide.with(EmployeecardActivity.this)
                                    .load("https://img-bucket.example/"+imgpath)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .apply(options)
                                    .into(iv_emp);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                case 10084:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    if (jsonObject2.getString("code").equals("0")) {
                        // Same routing as the skip branch of the Next button.
                        if (getintentClass == 1) {
                            Intent intent5 = new Intent(EmployeecardActivity.this, TxSuccessActivity.class);
                            intent5.putExtra("type", "2");
                            startActivity(intent5);
                        } else if (getintentClass == 3) {
                            GetIntentClassUtil.IntentClass(EmployeecardActivity.this, PracticeActivity.class);
                        } else if (getintentClass == 4) {
                            GetIntentClassUtil.IntentClass(EmployeecardActivity.this, CertificateActivity.class);
                        } else if (getintentClass == 5) {
                            GetIntentClassUtil.IntentClass(EmployeecardActivity.this, TheTitleActivity.class);
                        }
                    } else {
                        ToastUtils.show(jsonObject2.getString("message"));
                    }
                    break;
                case 10085:
                    JSONObject jsonObject3 = (JSONObject) msg.obj;
                    if (jsonObject3.getString("code").equals("0")) {
                        // If parsing yields null, nothing changes and the defaults "0" and 3 stay
                        // in force.
                        authinfo = JSON.parseObject(jsonObject3.getString("data"),AuthInfo.class);
                        if(authinfo!=null){
                            getIntentLayout(authinfo);

                        }

                    } else {
                        ToastUtils.show(jsonObject3.getString("message"));
                    }
                    break;
            }
        }
    };
}
