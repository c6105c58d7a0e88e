/*
 * Lets a doctor supply two images of a practicing certificate, a first slot (pathZ, iv_zheng) and
 * a second slot (pathF, iv_fan), and submit them. When started with the "change" extra it edits
 * paths passed in the intent and hands the result back to its caller. Otherwise it fetches the
 * doctor's auth info from the server, which fills the slots and picks the screen to open after
 * submitting. A picked or captured image is copied, compressed with Luban and uploaded, and the
 * stored path returned by the server goes into the slot recorded in uploadPos. Every network reply
 * reaches mHandler and is told apart by its message code: 10083 upload, 10084 submit, 10085 auth
 * info.
 */
package com.daltevo.internet.doctor.activity.login.cert;

import android.Manifest;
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
 * Pages come from BaseActivity hooks: setContentLayout, then dealLogicAfterInitView, with clicks
 * routed to onClickEvent; CancelAdapt opts this screen out of AutoSize scaling.
 */
public class PracticeActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.title)
    public TextView                  title;
    @BindView(R.id.lin_back)
    public LinearLayout              lin_back;
    @BindView(R.id.pra_submit)
    public TextView                  pra_submit;
    @BindView(R.id.fra_zheng)
    public FrameLayout               fra_zheng;
    @BindView(R.id.fra_fan)
    public FrameLayout               fra_fan;
    @BindView(R.id.lin_hint)
    public LinearLayout              lin_hint;
    @BindView(R.id.lin_hint2)
    public LinearLayout              lin_hint2;
    @BindView(R.id.iv_zheng)
    public ImageView                 iv_zheng;
    @BindView(R.id.iv_fan)
    public ImageView                 iv_fan;
    @BindView(R.id.iv_close)
    public ImageView                 iv_close;
    @BindView(R.id.iv_close2)
    public ImageView                 iv_close2;
    @BindView(R.id.iv_more)
    public ImageView                 iv_more;
    @BindView(R.id.lin_edit2)
    public LinearLayout              lin_edit2;
    @BindView(R.id.iv_slzheng)
    public ImageView                 iv_slzheng;
    @BindView(R.id.iv_slfan)
    public ImageView                 iv_slfan;
    @BindView(R.id.lin_hint_zheng)
    public LinearLayout              lin_hint_zheng;
    @BindView(R.id.lin_hint_fan)
    public LinearLayout              lin_hint_fan;
    @BindView(R.id.btn_exit2)
    public TextView                  btn_exit2;
    @BindView(R.id.btn_submit2)
    public TextView                  btn_submit2;
    @BindView(R.id.tv_flag)
    public TextView                  tv_flag;
    @BindView(R.id.tv_flag2)
    public TextView                  tv_flag2;
    /**
     * Server-relative path of the first image, turned into a full URL by setImage; null or empty
     * means the slot has no image, which makes a frame tap open the picker instead of a preview.
     */
    private String                   pathZ;
    private String                   pathF;
    /**
     * Created in dealLogicAfterInitView before any click can reach the camera branch that uses it.
     */
    RxPermissions                    rxPermissions;
    private AuthInfo                 authinfo;
    /**
     * Also receives every onActivityResult call, so it must exist from setContentLayout on; the
     * camera branch replaces it with a fresh instance per shot.
     */
    TakePictureManager               takePictureManager;
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    /**
     * True only when the slot holds an image that may be submitted; both flags must be true for
     * either submit button to proceed, and together they pick the blue or gray submit style.
     */
    private boolean    imgSta  = false;
    private boolean    imgSta2 = false;
    /**
     * Slot of the last tapped frame, 0 first and 1 second; it is the album request code and is
     * copied into uploadPos when an image is handed to setData.
     */
    int                pos     = 0;
    private int        uploadPos = 0;
    /**
     * Sent unchanged as "submitAudit"; getIntentLayout sets it to "1" only in the branch that also
     * sets getintentClass to 1.
     */
    private String     submitAudit = "0";
    /**
     * Picks the screen opened after a successful submit: 1 success screen, 4, 5 or 7 other
     * certificate screens; any other value opens nothing.
     */
    private int        getintentClass = 4;
    private boolean    change = false;
    private String     result;
    /**
     * Shared Glide options, centre crop with rounded corners, used by setImage and by the
     * placeholder reloads in the close handlers.
     */
    RequestOptions     options;

    /**
     * Runs on the main thread for every reply; msg.obj is a parsed JSONObject whose "code" of "0"
     * means success, otherwise its "message" is toasted.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every code, including uploads, which never show the dialog.
            Utils.dismissProgressDialog();
            switch (msg.what) {

                case 10083:  //上传图片
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        try {
                            // The upload is stored in the slot uploadPos took from pos when the
                            // image was picked, so tapping the other frame before an upload
                            // returns does not move it.
                            if (uploadPos == 0) {
                                imgSta = true;
                                // "data" holds the stored path; the same string is later prefixed
                                // for display and sent as-is on submit.
                                pathZ = obj.getString("data");
                                lin_hint_zheng.setVisibility(View.GONE);
                                setImage(pathZ, iv_close, iv_zheng);
                            } else {
                                imgSta2 = true;
                                pathF = obj.getString("data");

                                lin_hint_fan.setVisibility(View.GONE);
                                setImage(pathF, iv_close2, iv_fan);
                            }


                            // Recomputed after each upload: e.g. first slot uploaded, second still
                            // empty, gives the gray style.
                            if (imgSta && imgSta2) {
                                pra_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                                pra_submit.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                pra_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                                pra_submit.setTextColor(Color.parseColor("#ff999999"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;

                case 10084:  //提交信息
                    JSONObject obj1 = (JSONObject) msg.obj;
                    if (obj1.getString("code").equals("0")) {
                        // Only these four values start a screen; this activity stays open either
                        // way.
                        if (getintentClass == 1) {
                            Intent intent = new Intent(PracticeActivity.this, TxSuccessActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        } else if (getintentClass == 4) {
                            GetIntentClassUtil.IntentClass(PracticeActivity.this, CertificateActivity.class);
                        } else if (getintentClass == 5) {
                            GetIntentClassUtil.IntentClass(PracticeActivity.this, TheTitleActivity.class);
                        } else if (getintentClass == 7) {
                            GetIntentClassUtil.IntentClass(PracticeActivity.this, HealthActivity.class);
                        }
                    } else {
                        ToastUtils.show(obj1.getString("message"));
                    }
                    break;

                case 10085:  //获取身份信息
                    JSONObject obj2 = (JSONObject) msg.obj;
                    if (obj2.getString("code").equals("0")) {
                        // Parsed with fastjson, then getIntentLayout decides slots, labels and the
                        // next screen from it.
                        authinfo = JSON.parseObject(obj2.getString("data"), AuthInfo.class);
                        getIntentLayout(authinfo);
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
            }

        }
    };

    @Override
    public void setContentLayout() {
        // Sets up a dark-font white status bar without fitting system windows before inflating the
        // layout.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_pratice);
        // Created here so onActivityResult can always forward results, even if the camera was
        // never used.
        takePictureManager = new TakePictureManager(this);
        options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
        // Round corners with an argument of 8; DiskCacheStrategy.NONE above keeps loaded images
        // off disk.
        options.transform(new GlideRoundTransform(8));
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        // The assignment both stores the "change" extra and branches on it; true means edit mode
        // with the exit and submit pair in lin_edit2 replacing pra_submit.
        if (change = getIntent().getBooleanExtra("change", false)) {
            pra_submit.setVisibility(View.GONE);
            lin_edit2.setVisibility(View.VISIBLE);
            pathZ = getIntent().getStringExtra("zya");
            pathF = getIntent().getStringExtra("zyb");
            // A non-empty "zya" extra counts as an uploaded image; a missing or empty one leaves
            // the slot empty with the general hint shown.
            if (pathZ != null && !pathZ.equals("")) {
                imgSta = true;
                lin_hint_zheng.setVisibility(View.GONE);
                setImage(pathZ, iv_close, iv_zheng);
            } else {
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
            pra_submit.setVisibility(View.VISIBLE);
            lin_edit2.setVisibility(View.GONE);
            try {
                // getDoctorSelect declares UnsupportedEncodingException; it is only logged here,
                // leaving the page without server data.
                getDoctorSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rxPermissions = new RxPermissions(this);
        title.setText("执业证信息验证");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        pra_submit.setOnClickListener(this);
        fra_zheng.setOnClickListener(this);
        fra_fan.setOnClickListener(this);
        iv_slzheng.setOnClickListener(this);
        iv_slfan.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_close2.setOnClickListener(this);
        btn_exit2.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);

        // Close buttons are shown only for usable slots; setImage also makes them visible whenever
        // it loads a path.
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

        // One listener serves both slots; which slot it fills is decided by pos, set by the frame
        // tap that opened the dialog.
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View v) {
                // Camera permission is requested through RxPermissions each time; denial only
                // shows a toast.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                if (BitmapUtil.existSDCard()) {
                                    // A new manager per shot, so its callback reports this
                                    // capture; success passes a null hint view to setData.
                                    takePictureManager = new TakePictureManager(PracticeActivity.this);
                                    takePictureManager.startTakeWayByCarema();
                                    takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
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
                            } else { // Oups permission denied
                                ToastUtils.show("请申请相应权限");
                            }
                        });
            }

            @Override
            public void albumClick(View v) {
                // Both branches build the same gallery pick; only the request code differs, equal
                // to pos, so onActivityResult can route the result to the matching slot.
                if (pos == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);/////////从图库选取照片
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);/////////从图库选取照片
                    startActivityForResult(intent, 1);
                }
            }
        };


    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.iv_slzheng:
                // No URL is given, only a mode string, "2" here and "3" for iv_slfan, interpreted
                // inside PublicUtils.imgMax.
                PublicUtils.imgMax(this, null, "2");
                break;
            case R.id.iv_slfan:
                PublicUtils.imgMax(this, null, "3");
                break;
            case R.id.iv_close:
                // Clearing a slot resets its flag and path, reloads the placeholder and grays
                // submit, since one slot is now empty.
                imgSta = false;
                pathZ = null;
                // Glide refuses loads for a destroyed activity, so the placeholder reload is
                // skipped then.
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(this).load(R.mipmap.zyz_txy).apply(options).into(iv_zheng);
                }
                iv_close.setVisibility(View.GONE);
                lin_hint_zheng.setVisibility(View.GONE);
                pra_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                pra_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.iv_close2:
                imgSta2 = false;
                pathF = null;
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(this).load(R.mipmap.zyz_xxy).apply(options).into(iv_fan);
                }
                iv_close2.setVisibility(View.GONE);
                lin_hint_fan.setVisibility(View.GONE);
                pra_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                pra_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.fra_zheng:
                // pos is set before either branch; a filled slot only opens a full-size preview,
                // so the user must close it before picking a replacement.
                pos = 0;
                if (pathZ != null && !pathZ.equals("")) {
                    PublicUtils.imgMax(this, "https://images.example/" + pathZ, null);

                } else {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            case R.id.fra_fan:
                pos = 1;
                if (pathF != null && !pathF.equals("")) {
                    PublicUtils.imgMax(this, "https://images.example/" + pathF, null);

                } else {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            case R.id.lin_back:
                finish();
                break;
            case R.id.pra_submit:
                // The first slot is checked first, so with both missing only its toast is shown.
                if (!imgSta) {
                    ToastUtils.show("请上传执业证头像页");
                    return;
                }
                if (!imgSta2) {
                    ToastUtils.show("请上传执业证信息页");
                    return;
                }
                // ClickUtils.isFastClick rejects taps too close together, keeping a double tap
                // from sending two PUT requests.
                if (!ClickUtils.isFastClick()) {
                    getLoadIdCardInfo();
                } else {
                    ToastUtils.show("点击太快，请不要重复操作！");
                }
                break;
            case R.id.btn_exit2:
                // Confirming finishes without setResult, so the caller receives no paths from this
                // edit.
                DialogUtils.showDialog(this, R.layout.dialog_delete, "退出后已变更的信息无法保存", "退出认证备案信息变更", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {
                    }

                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dialog, String content) {
                        dialog.dismiss();
                        finish();
                    }
                });
                break;
            case R.id.btn_submit2:
                if (!imgSta) {
                    ToastUtils.show("请上传执业证头像页");
                    return;
                }
                if (!imgSta2) {
                    ToastUtils.show("请上传执业证信息页");
                    return;
                }
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(this, MyHomePageActivity.class);
                    intent.putExtra("practicingCertA", pathZ);
                    intent.putExtra("practicingCertB", pathF);
                    // Result code 6 carries both paths as "practicingCertA" and "practicingCertB";
                    // the intent's class is never started, it only carries the extras.
                    setResult(6, intent);
                    finish();
                } else {
                    ToastUtils.show("点击太快，请不要重复操作！");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picture manager first so its camera flow can finish; gallery
        // results are handled below only for RESULT_OK.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:

                switch (requestCode) {
                    case 0:
                        if (data != null) {
                            Uri uri = data.getData();
                            // The content URI is resolved to a file path twice, once for the copy
                            // and once for the thumbnail that setData checks for null.
                            setData(PublicUtils.getRealFilePath(this, uri), lin_hint_zheng, BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, uri)));
                        }
                        break;

                    case 1:
                        if (data != null) {
                            Uri uri2 = data.getData();
                            setData(PublicUtils.getRealFilePath(this, uri2), lin_hint_fan, BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, uri2)));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * lin is the slot's hint view, shown again only if compression fails; bitmap serves only as a
     * check that the image could be decoded.
     */
    final void setData(String path2, LinearLayout lin, Bitmap bitmap) {
        // The source is copied under a time-stamped name, e.g. "Temp_camera" followed by the
        // current milliseconds, so repeated picks do not share a name.
        path2 = BitmapUtil.saveImgToSD(path2, "Temp_camera" + String.valueOf(System.currentTimeMillis()), this, 0);
        // Snapshot taken before the asynchronous compress and upload, so the reply is stored
        // against the slot chosen at pick time.
        uploadPos = pos;
        if (bitmap != null) {

            // Luban writes the compressed file to the cache dir; ignoreBy(600) leaves files under
            // 600 KB uncompressed, and onSuccess then uploads whichever file results.
            Luban.with(this).load(new File(path2))
                    .setTargetDir(CacheUtils.getPath(PracticeActivity.this))
                    .ignoreBy(600)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The upload reply arrives as 10083 and is assigned to the slot
                                // given by uploadPos.
                                Upload("upload_path_doctor_licensed", file);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // camera shots pass no hint view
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
     * Sets the next-step target and label from the stored role, fills each slot from the auth
     * info, then lets the audit chain below override the target.
     */
    public void getIntentLayout(AuthInfo authinfo) {

        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            getintentClass = 4;
            pra_submit.setText("下一步(上传资格证)");
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            // For role "2", only this profession value moves the target to 7; otherwise the
            // default of 4 stays.
            if (authinfo.getProfession() != null && authinfo.getProfession().equals("医师")) {
                getintentClass = 7;
                pra_submit.setText("下一步(上传健康管理证)");
            }
        }

        if (authinfo.getPracticingCertHeaderUrl() != null && !authinfo.getPracticingCertHeaderUrl().equals("")) {
            // An audit result of "2" shows the audit reason under the slot and keeps its flag
            // false, so the image is shown but must be replaced before submitting.
            if (authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")) {
                lin_hint_zheng.setVisibility(View.VISIBLE);
                iv_zheng.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.GONE);
                lin_hint2.setVisibility(View.VISIBLE);
                tv_flag.setText(authinfo.getPracticingCertAuditReason());
                imgSta = false;
            } else {
                imgSta = true;
            }
            // The path is kept even when the flag is false, so a frame tap previews it until the
            // close button clears it.
            pathZ = authinfo.getPracticingCertHeaderUrl();
            setImage(pathZ, iv_close, iv_zheng);
        }
        if (authinfo.getPracticingCertInfoUrl() != null && !authinfo.getPracticingCertInfoUrl().equals("")) {
            if (authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")) {
                lin_hint_fan.setVisibility(View.VISIBLE);
                iv_fan.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.GONE);
                tv_flag2.setText(authinfo.getPracticingCertAuditReason());
                imgSta2 = false;
            } else {
                imgSta2 = true;
            }
            pathF = authinfo.getPracticingCertInfoUrl();
            setImage(pathF, iv_close2, iv_fan);
        }


        // First match wins: e.g. a doctor certification result of "2" and a practicing result of
        // "2" give target 4 with submitAudit "0"; only a practicing-only "2" gives target 1 with
        // submitAudit "1".
        if (authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 4;
            pra_submit.setText("下一步(上传资格证)");
        } else if (authinfo.getTitleCertAuditResult() != null && authinfo.getTitleCertAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 5;
            pra_submit.setText("下一步(上传职称)");
        } else if (authinfo.getHealthManageCertAuditResult() != null && authinfo.getHealthManageCertAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 7;
            pra_submit.setText("下一步(上传健康管理证)");
        } else if (authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")) {
            submitAudit = "1";
            getintentClass = 1;
            pra_submit.setText("提交审核");
        }

        // Style reflects both flags after the slots are filled, e.g. an audit result of "2" leaves
        // it gray.
        if (imgSta && imgSta2) {
            pra_submit.setBackgroundResource(R.drawable.shape_corner_blue);
            pra_submit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            pra_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
            pra_submit.setTextColor(Color.parseColor("#ff999999"));

        }

    }


    /**
     * iv is the slot's close button, shown before the load; the image host is prefixed to path,
     * and both Glide caches are skipped so each call fetches from the network.
     */
    public void setImage(String path, ImageView iv, ImageView id_iv) {
        iv.setVisibility(View.VISIBLE);
        if (!ActivityUtil.isDestroy(this)) {
            Glide.with(this).load("https://images.example/" + path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).apply(options).into(id_iv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消图片加载
        if (!this.isDestroyed()) {
            Glide.with(this).pauseRequests();
        }

    }

    /**
     * Multipart upload with the file under "imgFile" and the key under "businessKey"; the reply
     * reaches mHandler as 10083.
     */
    public void Upload(String businessKey, File file) throws UnsupportedEncodingException {
        NetUtil.executeHttpRequestFiles(this, file,
                "imgFile", "businessKey", businessKey, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(), mHandler, 10083);
    }

    //上传信息
    public void getLoadIdCardInfo() {
        // URL order is first slot then second; a null path or the literal string "null" is
        // replaced by a default image path.
        List<String> list = new ArrayList<>();
        if (pathZ != null && !pathZ.equals("null")) {
            list.add(pathZ);
        } else {
            list.add("sys_image/certificationDefault.png");
        }
        if (pathF != null && !pathF.equals("null")) {
            list.add(pathF);
        } else {
            list.add("sys_image/certificationDefault.png");
        }

        // A TreeMap makes Gson write the keys in sorted order; "certificateType" is always "3"
        // here.
        Map<String, Object> params = new TreeMap<>();
        params.put("certificateType", "3");
        params.put("certificateUrl", list);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        params.put("submitAudit", submitAudit);
        params.put("userType", SharedPrefHelper.getInstance(this).getIsRole());
        Gson gson = new GsonBuilder().create();
        String jsonParam = gson.toJson(params);
        // Sent as PUT; success runs the navigation in the 10084 branch.
        NetUtil.executeHttpReqiestPut(this, jsonParam, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CERT_UPLOAD.getOpt(), mHandler, 10084);
    }

    //获取身份信息
    public void getDoctorSelect() throws UnsupportedEncodingException {
        // The dialog stays up until mHandler receives the 10085 reply, which dismisses it; the
        // doctor id is appended as a path segment with no query parameters.
        Utils.showProgressDialog(this);
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10085);
    }
}
