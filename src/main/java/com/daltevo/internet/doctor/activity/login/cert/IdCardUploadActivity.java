/*
 * Lets a doctor supply front and back photos of an identity card, upload each one, and submit both
 * as certificate type 1. In normal mode the screen first fetches the doctor's saved auth info
 * through getDoctorSelect. Its reply (message 10085) fills both sides, marks rejected ones and
 * picks the next screen. In change mode the paths arrive as intent extras and go back to the
 * caller under result code 4 instead of being sent to the server. A picked or shot image goes
 * through setData, which copies, compresses and uploads it; the 10083 reply stores the returned
 * path for the side held in uploadPos. All network replies land in mHandler, which also sets the
 * imgSta and imgSta2 flags that gate submission.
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
 * 身份证认证
 */

public class IdCardUploadActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)   //返回
    public LinearLayout lin_back;
    @BindView(R.id.iv_more)  //更多
    public ImageView iv_more;
    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.idcard_submit)   //下一步
    public TextView idcard_submit;
    @BindView(R.id.fra_zheng)
    public FrameLayout fra_zheng;
    @BindView(R.id.fra_fan)
    public FrameLayout fra_fan;
    @BindView(R.id.iv_zheng)
    public ImageView iv_zheng;
    @BindView(R.id.iv_fan)
    public ImageView iv_fan;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_close2)
    public ImageView iv_close2;
    @BindView(R.id.lin_hint)
    public LinearLayout lin_hint;
    @BindView(R.id.lin_hint_zheng)
    public LinearLayout lin_hint_zheng;
    @BindView(R.id.lin_hint_fan)
    public LinearLayout lin_hint_fan;
    @BindView(R.id.lin_hint2)
    public LinearLayout lin_hint2;
    @BindView(R.id.tv_flag)
    public TextView tv_flag;
    @BindView(R.id.lin_hint3)
    public LinearLayout lin_hint3;
    @BindView(R.id.tv_flag2)
    public TextView tv_flag2;
    @BindView(R.id.lin_edit2)
    public LinearLayout lin_edit2;
    @BindView(R.id.btn_exit2)
    public TextView btn_exit2;
    @BindView(R.id.btn_submit2)
    public TextView btn_submit2;

    /**
     * Built in dealLogicAfterInitView and handed to the photo pick dialog whenever an empty front
     * or back frame is tapped.
     */
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    /**
     * True once the front side holds an uploaded or unrejected image. Both this flag and imgSta2
     * must be true before either submit button proceeds and before the next button turns blue.
     */
    private boolean imgSta = false;  //身份证正面初始状态
    private boolean imgSta2 = false;  //身份证反面初始状态
    /**
     * Server-relative image paths for the front (Z) and back (F). They are prefixed with the image
     * host for display and sent unchanged in certificateUrl; null or empty means that side has no
     * image.
     */
    private String pathZ;
    private String pathF;
    TakePictureManager takePictureManager;
    RxPermissions rxPermissions;
    /**
     * Side the current pick is for, 0 front and 1 back. It is set when a frame is tapped and read
     * later by the camera and album callbacks.
     */
    int pos = 0;
    /**
     * Copy of pos taken when a compressed file is handed to Upload; the 10083 reply reads it to
     * decide which side gets the returned path.
     */
    private int uploadPos = 0;
    /**
     * Sent as submitAudit. getIntentLayout sets it to "1" only when the ID card is the sole
     * rejected item, and to "0" when another certificate is rejected.
     */
    private String submitAudit = "0";
    private AuthInfo authinfo;
    /**
     * Picks the screen opened after a successful submit (10084): 1 success page, 2 employee card,
     * 3 practice, 4 certificate, 5 title, 7 health; any other value opens nothing. It stays 2
     * until getIntentLayout changes it.
     */
    private int getintentClass = 2;
    RequestOptions options;
    /**
     * True when the caller passes the "change" extra. In that case paths come from the intent, no
     * fetch is made, and the exit/submit pair replaces the next button.
     */
    private boolean change = false;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_idcardupload);
        // Created here so onActivityResult always has a manager to forward results to; cameraClick
        // replaces it with a fresh one for each shot.
        takePictureManager = new TakePictureManager(this);
        // Shared by every Glide load in this screen: center-cropped, corners rounded by 8, and
        // never written to the disk cache.
        options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(8));

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        change = getIntent().getBooleanExtra("change", false);
        if (change) {
            idcard_submit.setVisibility(View.GONE);
            lin_edit2.setVisibility(View.VISIBLE);
            pathZ = getIntent().getStringExtra("idCardA");
            pathF = getIntent().getStringExtra("idCardB");
            // A missing front path shows the plain frame and the general hint rather than the
            // rejection hint. imgSta stays false, so submit is blocked until a new upload.
            if (pathZ == null || pathZ.equals("")) {
                imgSta = false;
                lin_hint_zheng.setVisibility(View.GONE);
                iv_zheng.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.GONE);
            } else {
                // A path handed in by the caller counts as accepted; setImage shows the close
                // button so the side can be deleted and replaced.
                imgSta = true;
                lin_hint_zheng.setVisibility(View.GONE);
                setImage(pathZ, iv_close, iv_zheng);

            }
            if (pathF == null || pathF.equals("")) {
                imgSta2 = false;
                lin_hint_fan.setVisibility(View.GONE);
                iv_fan.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.GONE);
            } else {
                imgSta2 = true;
                lin_hint_fan.setVisibility(View.GONE);
                setImage(pathF, iv_close2, iv_fan);
            }
        } else {
            idcard_submit.setVisibility(View.VISIBLE);
            lin_edit2.setVisibility(View.GONE);
            //获取身份认证
            try {
                // This only sends the request. The reply arrives later as message 10085, so in
                // this branch both flags are still false when checked below; setImage shows the
                // close buttons once the reply is handled.
                getDoctorSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rxPermissions = new RxPermissions(this);
        title.setText("身份证信息验证");
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        idcard_submit.setOnClickListener(this);
        fra_zheng.setOnClickListener(this);
        fra_fan.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_close2.setOnClickListener(this);

        btn_exit2.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);

        // Hides the delete button for each side without an image, so only a filled side can be
        // cleared.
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

        //点击照片上传
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {

            @Override
            public void cameraClick(View v) {
                // Camera permission is requested on every tap. On denial only a toast is shown and
                // no picture is taken.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(b -> {
                    if (b) {
                        if (BitmapUtil.existSDCard()) {
                            // A fresh manager is made for each shot. Because it replaces the
                            // field, onActivityResult forwards the camera result to this instance
                            // and its callback.
                            takePictureManager = new TakePictureManager(IdCardUploadActivity.this);
                            //使用相机拍摄
                            takePictureManager.startTakeWayByCarema();
                            takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {

                                @Override
                                public void successful(boolean isTailor, File outFile, Uri fileUri) {
                                    // The camera path passes the hint view of the side chosen
                                    // by pos, like the gallery path.
                                    setData(outFile.getPath(), pos == 0 ? lin_hint_zheng : lin_hint_fan, BitmapUtil.getSmallBitmap(outFile.getPath()));
                                }

                                @Override
                                public void failed(int errorCode, List<String> deniedPermissions) {
                                    // Only logs the denied permissions; the side's image and flag
                                    // stay unchanged.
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
                // The request code doubles as the side: 0 returns the front image and 1 the back,
                // and onActivityResult routes the result by it.
                if (pos == 0) {
                    // 图库选择
                    Intent intent2 = new Intent();
                    intent2.setType("image/*");
                    intent2.setAction(Intent.ACTION_PICK);
                    intent2.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent2, 0);
                } else {
                    // 图库选择
                    Intent intent2 = new Intent();
                    intent2.setType("image/*");
                    intent2.setAction(Intent.ACTION_PICK);
                    intent2.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent2, 1);
                }
            }

        };

    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.idcard_submit:
                //下一步：
                if (!imgSta) {
                    ToastUtils.show("请上传身份证正面");
                    return;
                }
                if (!imgSta2) {
                    ToastUtils.show("请上传身份证反面");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {

                    getLoadIdCardInfo();
                }
                break;
            case R.id.fra_zheng:
                // pos is set before the dialog opens so the later camera or album result lands on
                // the front side.
                pos = 0;
                //已有图片则查看大图，否则弹出相机选择
                if (pathZ != null && !pathZ.equals("")) {
                    // With an image already present, tapping only previews it full size. The close
                    // button must clear it before a new image can be picked.
                    PublicUtils.imgMax(this, "https://images.example/" + pathZ, null);
                } else {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            case R.id.fra_fan:
                pos = 1;
                //已有图片则查看大图，否则弹出相机选择
                if (pathF != null && !pathF.equals("")) {
                    PublicUtils.imgMax(this, "https://images.example/" + pathF, null);
                } else {
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            //删除
            case R.id.iv_close:
                // Clearing the path also makes the next frame tap open the pick dialog instead of
                // a preview. The next button is greyed because one side is now missing.
                imgSta = false;
                pathZ = null;
                // Skips the placeholder load when the activity is already being torn down.
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(this).load(R.mipmap.idcard).apply(options).into(iv_zheng);
                }
                iv_close.setVisibility(View.GONE);
                lin_hint_zheng.setVisibility(View.GONE);
                idcard_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                idcard_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.iv_close2:
                imgSta2 = false;
                pathF = null;
                if (!ActivityUtil.isDestroy(this)) {
                    Glide.with(this).load(R.mipmap.idcard2).apply(options).into(iv_fan);
                }

                iv_close2.setVisibility(View.GONE);
                lin_hint_fan.setVisibility(View.GONE);
                idcard_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                idcard_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.btn_exit2:

                // Confirm closes the screen without setting a result, so the changed paths are not
                // passed back.
                DialogUtils.showDialog(this, R.layout.dialog_delete, "退出后已变更的信息无法保存", "退出认证备案信息变更", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dialog, String inputText) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton timeButton) {

                    }
                });
                break;
            case R.id.btn_submit2:
                // Change mode needs both sides too, then returns both paths to the caller under
                // result code 4 instead of sending them to the server.
                if (!imgSta) {
                    ToastUtils.show("请上传身份证正面");
                    return;
                }
                if (!imgSta2) {
                    ToastUtils.show("请上传身份证反面");
                    return;
                }
                Intent intent = new Intent(this, MyHomePageActivity.class);
                intent.putExtra("idCardA", pathZ);
                intent.putExtra("idCardB", pathF);
                setResult(4, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picture manager first so a camera shot started by cameraClick
        // reaches its callback. The gallery cases below then handle request codes 0 and 1.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the side unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap smallBitmap;
            switch (requestCode) {
                case 0:

                    //图库选择返回
                    if (data != null) {
                        Uri dataUri = data.getData();
                        //转换地址
                        String realPath = PublicUtils.getRealFilePath(this, dataUri);
                        //压缩
                        smallBitmap = BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, dataUri));
                        // setData uses the bitmap only to check that the image could be decoded;
                        // the upload itself works from realPath.
                        setData(realPath, lin_hint_zheng, smallBitmap);
                    }
                    break;
                case 1:
                    //图库选择返回
                    if (data != null) {
                        Uri dataUri = data.getData();
                        //转换地址
                        String realPath = PublicUtils.getRealFilePath(this, dataUri);
                        //压缩
                        smallBitmap = BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, dataUri));
                        // Same as the front case, but the back's hint layout is passed for a
                        // failed compression.
                        setData(realPath, lin_hint_fan, smallBitmap);

                    }
                    break;

                default:
                    break;
            }
        }
    }

    //压缩后上传
    final void setData(final String filePath, final LinearLayout lin, final Bitmap bitmap) {
        // Copies the source into a timestamped temp file, and Luban compresses this copy rather
        // than filePath.
        String path = BitmapUtil.saveImgToSD(filePath, "Temp_camera" + System.currentTimeMillis(), this, 0);
        // Captured now because pos can change before compression finishes; onSuccess hands this
        // value to uploadPos.
        final int side = pos;
        if (bitmap != null) {
            Luban.with(this)
                    .load(new File(path))
                    .setTargetDir(CacheUtils.getPath(this))
                    .ignoreBy(600)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            try {
                                String businessKey = "upload_path_doctor_idcard";
                                // uploadPos is set right before the upload starts so the 10083
                                // reply stores the path on this side. For example, a back photo
                                // picked with pos 1 gives side 1, so pathF receives the server
                                // path.
                                uploadPos = side;
                                Upload(businessKey, file);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On compression failure only this side's hint layout is shown.
                            // Nothing is uploaded and the flags stay as they were.
                            lin.setVisibility(View.VISIBLE);
                        }
                    }).launch();
        } else {
            ToastUtils.show("图片保存失败");
        }

    }

    /**
     * Created without a looper argument, so it binds to the thread that builds the activity, the
     * main thread. Every reply below runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed for every message, error replies included.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10083:  //图片上传成功
                    JSONObject jsob = (JSONObject) msg.obj;
                    // Code "0" marks success, and data holds the server-relative path. Any other
                    // code shows the server message and leaves the side unchanged.
                    if (jsob.getString("code").equals("0")) {
                        try {
                            // uploadPos, taken from pos when the image was picked, decides which
                            // side receives the uploaded path.
                            if (uploadPos == 0) {
                                imgSta = true;
                                pathZ = jsob.getString("data");
                                lin_hint_zheng.setVisibility(View.GONE);
                                setImage(pathZ, iv_close, iv_zheng);
                            } else {
                                imgSta2 = true;
                                pathF = jsob.getString("data");
                                lin_hint_fan.setVisibility(View.GONE);
                                setImage(pathF, iv_close2, iv_fan);
                            }
                            // The button turns blue only when both sides hold an image, for
                            // example after a front upload when the back was already set.
                            if (imgSta && imgSta2) {
                                idcard_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                                idcard_submit.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                idcard_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                                idcard_submit.setTextColor(Color.parseColor("#ff999999"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsob.getString("message"));
                    }
                    break;
                case 10084:  //上传身份证信息
                    JSONObject jsob1 = (JSONObject) msg.obj;
                    if (jsob1.getString("code").equals("0")) {
                            // For example, role "1" with no rejected items keeps getintentClass at
                            // 2, so the employee card screen opens.
                            if (getintentClass == 1) {
                                Intent intent = new Intent(IdCardUploadActivity.this, TxSuccessActivity.class);
                                intent.putExtra("type", "2");
                                startActivity(intent);
                            } else if (getintentClass == 2) {
                                GetIntentClassUtil.IntentClass(IdCardUploadActivity.this, EmployeecardActivity.class);
                            } else if (getintentClass == 3) {
                                GetIntentClassUtil.IntentClass(IdCardUploadActivity.this, PracticeActivity.class);
                            } else if (getintentClass == 4) {
                                GetIntentClassUtil.IntentClass(IdCardUploadActivity.this, CertificateActivity.class);
                            } else if (getintentClass == 5) {
                                GetIntentClassUtil.IntentClass(IdCardUploadActivity.this, TheTitleActivity.class);
                            } else if (getintentClass == 7) {
                                GetIntentClassUtil.IntentClass(IdCardUploadActivity.this, HealthActivity.class);
                            }

                    } else {
                        ToastUtils.show(jsob1.getString("message"));
                    }
                    break;
                case 10085: //获取身份认证
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getString("code").equals("0")) {
                        // The data string is parsed into AuthInfo, which drives the whole layout
                        // through getIntentLayout.
                        authinfo = JSON.parseObject(obj.getString("data"), AuthInfo.class);
                        getIntentLayout(authinfo);
                    } else
                        ToastUtils.show(obj.getString("message"));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turns fetched auth info into screen state in three passes. First comes a default next step
     * from the stored role, then the two card images with rejection marking, then an override by
     * the first rejected certificate. Role "1" defaults to step 2; role "2" picks 3 for profession
     * 医师 and 7 otherwise; any other role keeps the current value.
     */
    public void getIntentLayout(AuthInfo authInfo) {
        if (SharedPrefHelper.getInstance(IdCardUploadActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(IdCardUploadActivity.this).getIsRole().equals("1")) {
            getintentClass = 2;
            idcard_submit.setText("下一步(上传工作证)");
        } else if (SharedPrefHelper.getInstance(IdCardUploadActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(IdCardUploadActivity.this).getIsRole().equals("2")) {
            if (authInfo.getProfession() != null && authInfo.getProfession().equals("医师")) {
                getintentClass = 3;
                idcard_submit.setText("下一步(上传执业证)");
            } else {
                getintentClass = 7;
                idcard_submit.setText("下一步(上传健康管理证)");
            }
        }

        //如果拍的正面 显示出来
        if (authInfo.getIdCardA() != null && !authInfo.getIdCardA().equals("")) {
            // Audit result "2" marks a rejection. The image is still shown with its reason, but
            // imgSta stays false, so a new front must be uploaded before submitting.
            if (authInfo.getIdCardAuditResult() != null && authInfo.getIdCardAuditResult().equals("2")) {
                lin_hint_zheng.setVisibility(View.VISIBLE);
                iv_zheng.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.GONE);
                lin_hint2.setVisibility(View.VISIBLE);
                tv_flag.setText(authInfo.getIdCardAuditReason());  //驳回原因
                imgSta = false;
            } else {
                imgSta = true;
            }
            // The path is stored even when rejected. Tapping the frame then previews it, and the
            // visible close button is the way to replace it.
            pathZ = authInfo.getIdCardA();
            setImage(pathZ, iv_close, iv_zheng);
        }
        //如果拍的反面 显示出来
        if (authInfo.getIdCardB() != null && !authInfo.getIdCardB().equals("")) {
            if (authInfo.getIdCardAuditResult() != null && authInfo.getIdCardAuditResult().equals("2")) {
                lin_hint_fan.setVisibility(View.VISIBLE);
                iv_fan.setVisibility(View.VISIBLE);
                lin_hint.setVisibility(View.GONE);
                // The back side shows the same ID card rejection reason as the front.
                tv_flag2.setText(authInfo.getIdCardAuditReason());  //驳回原因
                imgSta2 = false;
            } else {
                imgSta2 = true;
            }
            pathF = authInfo.getIdCardB();
            setImage(pathF, iv_close2, iv_fan);
        }

        // These checks run in a fixed order, and the first rejection wins over the role default.
        // For example, a job card that is not rejected plus a rejected practicing cert gives step
        // 3 and submitAudit "0". When only the ID card is rejected, submitAudit becomes "1" and
        // step 1 opens the success page. With no rejection both values stay as they were.
        if (authInfo.getJobCardAuditResult() != null && authInfo.getJobCardAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 2;
            idcard_submit.setText("下一步(上传工作证)");
        } else if (authInfo.getPracticingCertAuditResult() != null && authInfo.getPracticingCertAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 3;
            idcard_submit.setText("下一步(上传执业证)");
        } else if (authInfo.getDoctorCertificationAuditResult() != null && authInfo.getDoctorCertificationAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 4;
            idcard_submit.setText("下一步(上传资格证)");
        } else if (authInfo.getTitleCertAuditResult() != null && authInfo.getTitleCertAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 5;
            idcard_submit.setText("下一步(上传职称)");
        } else if (authInfo.getHealthManageCertAuditResult() != null && authInfo.getHealthManageCertAuditResult().equals("2")) {
            submitAudit = "0";
            getintentClass = 7;
            idcard_submit.setText("下一步(上传健康管理证)");
        } else if (authInfo.getIdCardAuditResult() != null && authInfo.getIdCardAuditResult().equals("2")) {
            submitAudit = "1";
            getintentClass = 1;
            idcard_submit.setText("提交审核");
        }

        //按钮状态
        if (imgSta && imgSta2) {
            idcard_submit.setBackgroundResource(R.drawable.shape_corner_blue);
            idcard_submit.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            idcard_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
            idcard_submit.setTextColor(Color.parseColor("#ff999999"));
        }
    }

    /**
     * Shows the close button iv, then loads the image host plus path into img_iv while bypassing
     * both Glide caches, so a new image stored at the same path is fetched again.
     */
    public void setImage(String path, ImageView iv, ImageView img_iv) {
        iv.setVisibility(View.VISIBLE);
        Glide.with(this).load("https://images.example/" + path).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).apply(options)
                .into(img_iv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed())
            Glide.with(this).pauseRequests();
    }


    //图片上传
    public void Upload(String desc, File file) throws UnsupportedEncodingException {
        // Sends the file as the multipart field imgFile, with businessKey set to desc; the reply
        // comes back to mHandler as message 10083.
        NetUtil.executeHttpRequestFiles(this, file, "imgFile", "businessKey", desc, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(), mHandler, 10083);
    }

    //身份证认证
    public void getLoadIdCardInfo() {
        // Order matters here: certificateUrl is [front, back]. Both paths are set, because every
        // caller first checks imgSta and imgSta2, and those flags are only true alongside a path.
        List<String> l = new ArrayList<>();
        l.add(pathZ);
        l.add(pathF);
        // The TreeMap keeps keys sorted, so Gson writes them alphabetically in the PUT body.
        Map<String, Object> map = new TreeMap<>();
        map.put("certificateType", "1");
        map.put("certificateUrl", l);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("submitAudit", submitAudit);
        // userType is the same stored role that getIntentLayout uses to choose the default next
        // step.
        map.put("userType", SharedPrefHelper.getInstance(this).getIsRole());
        // The reply arrives as message 10084, where a success opens the screen chosen by
        // getintentClass.
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CERT_UPLOAD.getOpt(), mHandler, 10084);
    }

    //获取身份认证
    public void getDoctorSelect() throws UnsupportedEncodingException {
        // Shows the progress dialog that mHandler closes on the 10085 reply. The GET has no query
        // parameters; the doctor id goes in the path.
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),mHandler, 10085);
    }
}
