/*
 * Runs a doctor's identity check in steps. The user photographs both sides of an ID card in
 * IDCardScanActivity, and the images are saved and shown here. Both images are then uploaded for
 * OCR, and the OCR name is compared with the name on file. If the names match, a biz token is
 * requested and MegLiveManager liveness detection runs with it. The detection data is written to a
 * cache file and uploaded for verification, and the result is passed back through the Messenger
 * supplied in the Intent. Network replies and worker threads report back through mHandler using
 * "what" codes, and the fields bizToken, docId and auth carry state between these steps.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardlib.util.Util;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.FaceCardBean;
import com.daltevo.internet.doctor.been.OcrIDcardBean;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The activity is both the PreCallback and the DetectCallback for MegLiveManager, so preDetect and
 * startDetect pass this instance as their listener.
 */
public class FaceCardActivity extends BaseActivity implements PreCallback, DetectCallback {
    /**
     * onActivityResult acts only on this request code, which enterNextPage uses when it starts the
     * scanner.
     */
    private static final int INTO_IDCARDSCAN_PAGE = 100;
    private ImageView view_positive;
    private ImageView view_negative;
    private Button btn_next;
    private TextView title;
    private ImageView mBack;
    /**
     * Set from the "data" field of the token reply. Verify later reuses it as the "token"
     * parameter. On a failed reply it holds the server's text instead, which is then shown as a
     * toast.
     */
    private String bizToken;
    /**
     * Set to true by the license thread when the cached license check returns a positive value,
     * and reset by message 2003. While it is true, taps on the card images open the scanner
     * without fetching a license again.
     */
    private boolean auth = false;
    private Gson gson;
    private MegLiveManager megLiveManager;
    /**
     * Read from the "MESSENGER" Intent extra. If it is null, a successful verification is not
     * forwarded and the activity stays open.
     */
    private Messenger messenger;
    private String docId;
    private LinearLayout head_top;

    /**
     * Runs on the main thread and dispatches on msg.what. 10086 is the OCR reply, 10087 the token
     * reply, 10088 means the detection file was written, 10089 is the verification reply, 2001 and
     * 2002 carry the front and back bitmaps, 2003 means licensing failed, and 2 closes the page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086://身份证OCR识别结果
                    Object ob86 = msg.obj;
                    String res86 = ob86.toString();
                    // The reply object's toString() is parsed as JSON into OcrIDcardBean with the
                    // Gson instance created in dealLogicBeforeInitView.
                    OcrIDcardBean ocrIDcardBean = gson.fromJson(res86, OcrIDcardBean.class);
                    Boolean suc86 = ocrIDcardBean.isSuccess();
                    //判断姓名相同，并且ocr接口调用成功
                    if (suc86) {
                        // If the professional-information name is null, the OCR name is compared
                        // with the stored login info's name instead. Either a match requests the
                        // token, or a mismatch shows the name dialog.
                        if (ProfessionalInformationActivity.doctorInformation.getName() == null) {
                            if (LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getName().
                                    equals(ocrIDcardBean.getData().getZhengmianBean().getName())) {
                                getBizToken();
                            } else {
                                notifyName();
                            }
                        } else {
                            // A name must be longer than one character after trimming. For
                            // example, "张 " trims to length 1 and goes to notifyName even if it
                            // equals the OCR name.
                            if (ProfessionalInformationActivity.doctorInformation.getName().trim().length() > 1
                                    &&
                                    ProfessionalInformationActivity.doctorInformation.getName().equals(ocrIDcardBean.getData().getZhengmianBean().getName())) {
                                getBizToken();
                            } else {
                                notifyName();
                            }
                        }
                    } else {
                        // On OCR failure the progress dialog is closed here, because no further
                        // request follows.
                        showToastLong("识别失败,请保证证件无污迹并重试");
                        dismissProgressDialog();
                    }
                    break;
                case 10087:
                    JSONObject response1 = (JSONObject) msg.obj;
                    // msg.obj is read twice below as the same JSONObject. "data" is the token when
                    // "success" is true, and otherwise the message shown at the failure branch.
                    Log.e("FaceCardOcrActivity", "success=" + response1.getBoolean("success"));
                    //服务器返回bizToken
                    JSONObject res87 = (JSONObject) msg.obj;
                    bizToken = res87.getString("data");
                    Boolean suc87 = response1.getBoolean("success");
                    if (suc87) {
                        if (bizToken != null && bizToken.length() > 0) {
                            // An empty or null token stops the flow here. Otherwise pre-detection
                            // starts, and onPreStart/onPreFinish continue it.
                            megLiveManager.preDetect(FaceCardActivity.this, bizToken, "en", "https://api.megvii.com", FaceCardActivity.this);
                        } else {
                            dismissProgressDialog();
                            showToastLong("token有误");
                        }
                    } else {
                        dismissProgressDialog();
                        showToastLong(bizToken);
                    }
                    break;
                case 10088://活体检测数据写入文件后去调验证上传接口
                    // The path must match the file that stringTxt writes, which is
                    // CacheUtils.getPath plus tdf_face_data.png.
                    verify(FaceCardActivity.this, docId, bizToken, CacheUtils.getPath(FaceCardActivity.this) + "/tdf_face_data.png");
                    break;
                case 10089:
                    dismissProgressDialog();
                    Object ob89 = msg.obj;
                    FaceCardBean faceCardBean = gson.fromJson(ob89.toString(), FaceCardBean.class);
                    // On success the global flag HAS_FACE_PLUS is set, and the raw reply JSON is
                    // sent to the caller as what 20086.
                    if (faceCardBean.isSuccess()) {
                        Constant.HAS_FACE_PLUS = true;
                        if (messenger != null) {
                            Message message = new Message();
                            message.what = 20086;
                            message.obj = ob89.toString();
                            try {
                                messenger.send(message);
                                // finish() runs only after a successful send, so a RemoteException
                                // or a null messenger leaves the page open.
                                finish();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Both dialog listeners are empty, so after a failure the user stays on
                        // this page and can start again.
                        DialogUtils.showMessageDialog2(FaceCardActivity.this, false, false, "认证结果！", "认证失败，请重新认证！", "好的", new DialogUtils.OnButtonClickListener() {
                            @Override
                            public void onConfirm(View view) {
                            }

                            @Override
                            public void onCancle(View view) {
                            }
                        });
                    }
                    break;

                case 2001://身份正面照显示到页面
                    // Bitmaps arrive from getFile's worker thread and are set on the views here,
                    // on the main thread.
                    Bitmap idcardBmp1 = (Bitmap) msg.obj;
                    view_positive.setImageBitmap(idcardBmp1);

                    break;
                case 2002://身份背面照显示到页面
                    Bitmap idcardBmp2 = (Bitmap) msg.obj;
                    view_negative.setImageBitmap(idcardBmp2);
                    break;
                case 2003:
                    // Sent by the license thread when checkCachedLicense is not positive.
                    showToastLong("认证授权失败");
                    auth = false;
                    break;
                case 2:
                    // Posted by getFile with a 2000 ms delay after a save error.
                    finish();
                    break;
            }
        }

        // Asks the server for a liveness token with type "1", the same type that verify sends. The
        // reply returns to this handler as 10087.
        private void getBizToken() {
            TreeMap<String, String> map87 = new TreeMap<>();
            map87.put("doctorId", docId);
            map87.put("type", "1");
            NetUtil.executeHttpRequest(FaceCardActivity.this, map87, "https://api.doctor-platform.example/rest/face/getBizToken", mHandler, 10087);
        }

        // The progress dialog opened for OCR is closed here, since the flow stops at the name
        // check.
        private void notifyName() {
            DialogUtils.showMessageDialog2(FaceCardActivity.this, true, true, "姓名不符", "身份证信息与您提交过的真实姓名不符！", "确定", null);
            dismissProgressDialog();
        }
    };
    /**
     * Device identifier passed to takeLicenseFromNetwork.
     */
    private String uuid;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_face_card);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must be created before any reply reaches mHandler, since cases 10086 and 10089 parse
        // with it.
        gson = new GsonBuilder().create();
        messenger = getIntent().getParcelableExtra("MESSENGER");
        uuid = Util.getUUIDString(this);
        docId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
        initFaceplus();
        //删除本地身份证照
        Utils.deleteSingleFile(this, Constant.ID_CARD_0);
        Utils.deleteSingleFile(this, Constant.ID_CARD_1);

    }

    private void initFaceplus() {
        megLiveManager = MegLiveManager.getInstance();
    }

    @Override
    public void initView() {
        // This id comes from the easeui library's R class, not this app's.
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        view_positive = (ImageView) findViewById(R.id.view_bg1);
        view_negative = (ImageView) findViewById(R.id.view_bg2);
        btn_next = (Button) findViewById(R.id.btn_next);
        title = (TextView) findViewById(R.id.title);
        mBack = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("身份证上传");
        view_positive.setOnClickListener(this);
        view_negative.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mBack.setOnClickListener(this);
//控制状态栏和标题栏不在一行
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sets the top spacer to the status bar height, so the title bar sits below the status
        // bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        //联网授权
        network(false, 3);

    }

    /**
     * 自定义联网
     */
    private void network(final boolean go, final int side) {
        showProgressDialog("正在联网授权中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(FaceCardActivity.this);
                IDCardQualityLicenseManager sIdcardLicenseManager = new IDCardQualityLicenseManager(FaceCardActivity.this);
                manager.registerLicenseManager(sIdcardLicenseManager);
                manager.takeLicenseFromNetwork(uuid);
                dismissProgressDialog();
                // A positive cached-license value counts as licensed. Otherwise message 2003 tells
                // the main thread to show the failure.
                if (sIdcardLicenseManager.checkCachedLicense() > 0) {
                    if (go) {
                        enterNextPage(FaceCardActivity.this, side);
                    }
                    auth = true;
                } else {
                    mHandler.sendEmptyMessage(2003);
                }
            }
        }).start();


    }


    // 进入身份证扫描页面

    private void enterNextPage(final Activity activity, int side) {
        // Side 0 is used for the front tap and 1 for the back tap. The scanner's result returns
        // through onActivityResult with request code 100.
        Intent intent = new Intent(activity, IDCardScanActivity.class);
        intent.putExtra("side", side);
        intent.putExtra("isvertical", true);
        activity.startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_next://进行OCR识别
                //将身份证照片上传到服务器获取到参数信息，并判断是否显示往下执行活体识别
                gotoIDcareOcr(FaceCardActivity.this);

                break;
            case R.id.view_bg1: // 进行自定义检测
                showToastLong("拍正面");
                requestPermission(100,
                        android.Manifest.permission.CAMERA
                        , new Runnable() {
                            @Override
                            public void run() {
                                // Runs once the camera permission is granted. If licensing has not
                                // succeeded yet, it is retried and the scanner opens afterwards.
                                if (auth) {
                                    enterNextPage(FaceCardActivity.this, 0);
                                } else {
                                    network(true, 0);
                                }
                            }
                        }
                        , new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(FaceCardActivity.this, getString(R.string.setPtession));
                            }
                        });

                break;
            case R.id.view_bg2: // 进行自定义检测
                showToastLong("拍反面");
                requestPermission(100,
                        android.Manifest.permission.CAMERA
                        , new Runnable() {
                            @Override
                            public void run() {
                                if (auth) {
                                    enterNextPage(FaceCardActivity.this, 1);
                                } else {
                                    network(true, 1);
                                }
                            }
                        }
                        , new Runnable() {
                            @Override
                            public void run() {
                                Utils.showToast(FaceCardActivity.this, getString(R.string.setPtession));
                            }
                        });
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * O:将图片发到服务器识别文字信息
     */
    private void gotoIDcareOcr(Context context) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);

        ArrayList<String> list = new ArrayList<>();
        // Both sides are required. For example, with only the front captured the toast is shown
        // and no request is sent.
        Boolean aa = fileIsExists(Constant.ID_CARD_0);
        Boolean ab = fileIsExists(Constant.ID_CARD_1);
        if (aa && ab) {
            list.add(Constant.ID_CARD_0);
            list.add(Constant.ID_CARD_1);
            showProgressDialog("请稍等...");
            // Both paths are sent under the field name "file", and the reply comes back as 10086.
            NetUtil.executeHttpRequestFiles(context, map, list, "file", "file", "https://api.doctor-platform.example/rest/face/ocrIdcare", mHandler, 10086);
        } else {
            showToastLong("身份证图片文件不存在,请重新拍照");
        }
    }

    /**
     * Returns false if the file is missing or if any exception is thrown while checking; otherwise
     * it returns true.
     */
    public boolean fileIsExists(String file) {
        try {
            File f = new File(file);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTO_IDCARDSCAN_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                //拿到byte数组
                final byte[] idcardImgs = data.getByteArrayExtra("idcardImg");
                // Defaults to 3 when the extra is missing. getFile treats any side other than 0 as
                // the back, so 3 fills the back image.
                final int side = data.getIntExtra("side", 3);
                // Writing the file and decoding the image happen off the main thread; results come
                // back through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getFile(mHandler, idcardImgs, CacheUtils.getPath(FaceCardActivity.this), "idcard_" + side + ".png", side);
                    }
                }).start();

            }
        }
    }

    /**
     * O:将byte数组变成图片文件并保存
     */
    public void getFile(Handler handler, byte[] buf, String filePath, String fileName, int side) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        boolean hasError = false;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {//判断文件目录是否存在
                // Creates any missing parent directories before the FileOutputStream opens.
                dir.mkdirs();
            }
            file = new File(filePath, fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
        } catch (Exception e) {
            hasError = true;
            e.printStackTrace();
        } finally {
            // Closes the buffered stream first so it flushes into fos, then closes fos.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    hasError = true;
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    hasError = true;
                    e1.printStackTrace();
                }
            }
        }

        if (!hasError) {
            // Side 0 sends the bitmap as 2001 for the front view; every other value sends 2002 for
            // the back view.
            if (side == 0) {
                Bitmap idcardBmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                Message msg = new Message();
                msg.what = 2001;
                msg.obj = idcardBmp;
                handler.sendMessage(msg);

            } else {
                Bitmap idcardBmp = BitmapFactory.decodeByteArray(buf, 0, buf.length);
                Message msg = new Message();
                msg.what = 2002;
                msg.obj = idcardBmp;
                handler.sendMessage(msg);
            }
        } else {
            showToastLong("保存图片过程中出现错误，页面将在2S之后关闭");
            // Sends message 2, which closes the page after 2000 ms.
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    //本地活体识别回调
    @Override
    public void onPreStart() {
        Utils.showProgressDialog(FaceCardActivity.this, "请稍等");
    }

    @Override
    public void onPreFinish(String token, int errorCode, String errorMessage) {
        Utils.dismissProgressDialog();
        // Only code 1000 continues to detection. Any other code just closes the dialog without a
        // message.
        if (errorCode == 1000) {
            // The vertical detection type is set before startDetect, so it applies to this
            // detection run.
            megLiveManager.setVerticalDetectionType(0);
            megLiveManager.startDetect(this);
        }
    }

    @Override
    public void onDetectFinish(String token, int errorCode, String errorMessage, String data) {
        // Code 1000 hands the detection data to stringTxt, which continues the flow through
        // message 10088.
        if (errorCode == 1000) {
            stringTxt(mHandler, FaceCardActivity.this, data);
        } else if (errorCode == 6000) {
            String msgg = "";
            dismissProgressDialog();
            // An errorMessage that is not listed leaves msgg empty, so the dialog opens with no
            // message text.
            switch (errorMessage) {
                case "NETWORK_ERROR":
                    msgg = "连不上互联网，请连接上互联网后重试";
                    break;
                case "LIVENESS_FAILURE":
                    msgg = "活体失败,请按照提示做正确的动作";
                    break;
                case "GO_TO_BACKGROUND":
                    msgg = "应用退到后台，活体检测失败";
                    break;
                case "NO_CAMERA_PERMISSION":
                    msgg = "没有打开相机的权限，请开启权限后重试";
                    break;
                case "DEVICE_NOT_SUPPORT":
                    msgg = "无法启动相机，请确认摄像头功能完好";
                    break;
                case "FACE_INIT_FAIL":
                    msgg = "无法启动人脸识别，请稍后重试";
                    break;
                case "NO_WRITE_EXTERNAL_STORAGE_PERMISSION":
                    msgg = "无法读取写SD卡的权限，请开启权限后重试";
                    break;
                case "INVALID_BUNDLE_ID":
                    msgg = "信息验证失败，请重启程序或设备后重试";
                    break;
            }
            DialogUtils.showMessageDialog2(FaceCardActivity.this, false, false, "活体检测失败", msgg, "知道了", null);
        } else if (errorCode == 4200) {
            dismissProgressDialog();
            // For 4200 the SDK's own errorMessage text is shown unchanged.
            DialogUtils.showMessageDialog2(FaceCardActivity.this, false, false, "活体检测失败", errorMessage, "知道了", null);
        } else if (errorCode == 4300) {
            dismissProgressDialog();
            DialogUtils.showMessageDialog2(FaceCardActivity.this, false, false, "活体检测失败", "错误码4300-请联系技术支持", "知道了", null);

        } else if (errorCode == 9000) {
            dismissProgressDialog();
            DialogUtils.showMessageDialog2(FaceCardActivity.this, false, false, "活体检测失败", "操作超时，由于用户在长时间没有进行操作", "知道了", null);

        } else {
            dismissProgressDialog();
            DialogUtils.showMessageDialog2(FaceCardActivity.this, false, false, "活体检测失败", "未知错误-请联系技术支持", "知道了", null);

        }
    }


    /**
     * 将活体检测数据保存到本地文件
     */

    public static void stringTxt(Handler handler, Context context, String faceDetect) {
        boolean hasError = false;
        try {
            File file = new File(CacheUtils.getPath(context), "/tdf_face_data" + ".png");
            FileWriter writer = new FileWriter(file);
            writer.flush();
            writer.write(faceDetect);
            writer.close();
        } catch (Exception e3) {
            e3.printStackTrace();
            hasError = true;
        }
        if (!hasError) {
            handler.sendEmptyMessage(10088);
        }
    }

    /**
     * 将活体检测数据上传到服务器验证
     */
    private void verify(Context context, String id, String faceToken, String picPath) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("doctorId", id);
        map.put("token", faceToken);
        map.put("type", "1");

        File file = new File(picPath);
        if (file.exists()) {
            ArrayList<String> list = new ArrayList<>();
            list.add(picPath);
            NetUtil.executeHttpRequestFiles(context, map, list, "file", "file", "https://api.doctor-platform.example/rest/face/Verify", mHandler, 10089);
        } else {
            showToastLong("data数据文件有误");
        }
    }
}
