/*
 * Runs a referral application form: it shows a patient's details, collects up to four images and
 * three text fields, then submits everything to the server. Every network reply, and the camera
 * permission step, arrives in mHander as a message code, and the handler decides the next step
 * from that code. Submitting runs as a chain: an id request (1148), then one upload per image
 * (1125, one after another), then the form itself (1002), which broadcasts the result and finishes
 * the activity. Images live in the static list ThumbnailCreatorUtil.selectPaths, so the grid
 * adapter, the upload loop and the big-picture screen all read the same list.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.DrTaoAddDrugImageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.CustomTransferInfoBeen;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CheckEditChangedCountListener;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OnlineSendOrderActivity extends BaseActivity {
    private String TAG = "预约转诊申请单";
    private DrTaoAddDrugImageAdapter mAdapter;
    private GridView gridImgs;
    private TextView title, tvName, tvSex, tvAge, tvPhone, tvAddress;
    private TextView tvOtherName, tvOtherPhone, tvTitle, tvMessage;
    private EditText edtNickName, edtMainInfo, edtDocWords;
    /**
     * Static, so every instance shares it; holds the camera target path or the resolved gallery
     * path, and message 1122 reads it to save the image.
     */
    private static String mCurrentPhotoPath;
    public static List<String> DrugStrings = new ArrayList<>();
    private ImageView imgBack;
    private Context mContext;

    /**
     * Every message first closes the progress dialog and then acts on its code. Most codes are
     * network reply codes passed to NetUtil by the request methods below.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                // Code 3 only refreshes the grid; the handler is passed to the adapter in
                // initView.
                case 3:
                    mAdapter.notifyDataSetChanged();
                    break;
                // Reached once storage permission (id 3) is granted; this step then asks for the
                // camera under id 4 and opens the image source popup when it is granted.
                case PRESSION:
                    requestPermission(4, Manifest.permission.CAMERA, new Runnable() {

                        @Override
                        public void run() {
                            // A new timestamped file in mTempDir becomes the camera output,
                            // replacing any URI prepared by the grid click.
                            String photoname = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                            File mTmpFile = new File(mTempDir, photoname + ".jpeg");
                            fileUri = Uri.fromFile(mTmpFile);
                            mCurrentPhotoPath = fileUri.getPath();
                            showSelecteImgPopupWindow(fileUri);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(mContext, getString(R.string.setPtession));
                        }
                    });
                    break;
                // The braces give this case its own scope, so the local ImgAndVoiceBeen below does
                // not hide the CustomTransferInfoBeen field that case 1142 assigns.
                case 1122: {
                    // fileName was chosen when the popup opened, so this step depends on
                    // showSelecteImgPopupWindow having run first.
                    imgPath = BitmapUtil.saveImgToSD(mCurrentPhotoPath, fileName, mContext, 0);
                    // A replacement takes the slot at checkPosition. A new image is appended only
                    // while fewer than four are present.
                    ImgAndVoiceBeen been = new ImgAndVoiceBeen();
                    been.setImgPath(imgPath);
                    // The grid click sets flagDelete: true for a tapped thumbnail and false for
                    // the trailing add cell.
                    if (flagDelete) {
                        ThumbnailCreatorUtil.selectPaths.set(checkPosition, been);
                    } else if (ThumbnailCreatorUtil.selectPaths.size() < 4) {
                        ThumbnailCreatorUtil.selectPaths.add(been);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                case 1142:
                    // The patient details count only when success is "true" and statusCode is "1".
                    // Any other reply only shows a toast, and the text views stay empty.
                    JSONObject responseInfo = (JSONObject) msg.obj;
                    if (responseInfo.getString("success").equals("true")) {
                        if (responseInfo.getString("statusCode").equals("1")) {
                            // Stored in the field so that the 1002 broadcast can later build its
                            // summary from it.
                            been = JSON.parseObject(responseInfo.get("obj").toString(), CustomTransferInfoBeen.class);
                            upDateUI();
                        } else {
                            Utils.showToast(mContext, "请求失败......");
                        }
                    } else {
                        Utils.showToast(mContext, "请求失败......");
                    }
                    break;
                case 1148:
                    JSONObject responseUUID = (JSONObject) msg.obj;
                    if (responseUUID.getString("success").equals("true")) {
                        if (responseUUID.getString("statusCode").equals("1")) {
                            // The reply's message text is the id. It is sent as diseaseId with
                            // each image and as orderId with the form, which links the uploads to
                            // the form.
                            uuID = responseUUID.getString("message");
                            if (ThumbnailCreatorUtil.selectPaths.size() > 0) {
                                if (!mDialog.isShowing()) {
                                    mDialog.show();
                                }
                                // The count is reset so each submit starts uploading from the
                                // first image.
                                count = 0;
                                sendFile("正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size(), uuID);
                            } else {
                                setDate();
                            }
                        } else {
                            Utils.showToast(mContext, "请求失败......");
                        }
                    } else {
                        Utils.showToast(mContext, "请求失败......");
                    }
                    break;
                case 1125:
                    // A reply whose success flag is not "true" stops the upload. Any other 1125
                    // reply counts as one finished upload.
                    // When count reaches the list size, the form itself is submitted through
                    // setDate.
                    JSONObject obj = (JSONObject) msg.obj;
                    if (!"true".equals(obj.getString("success"))) {
                        mDialog.dismiss();
                        Utils.showToast(mContext, "上传失败.......");
                        break;
                    }
                    count++;
                    // Example with three images: replies raise count to 1 and 2, each time
                    // starting the next upload; the third reply makes count 3, equal to the size,
                    // so the form is sent.
                    if (count < ThumbnailCreatorUtil.selectPaths.size()) {
                        sendFile("正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size(), uuID);
                    } else {
                        setDate();
                        mDialog.dismiss();
                    }
                    break;
                case 1004:
                    // Shows the upload-failed toast, closes the upload dialog, then shows a second
                    // toast that tells a lost network apart from a server error.
                    Utils.showToast(mContext, "上传失败.......");
                    mDialog.dismiss();
                    if (!NetUtil.isNetDeviceAvailable(mContext)) {
                        Utils.showToast(mContext, "网络断开，请连接网络");
                    } else {
                        Utils.showToast(mContext, "服务器错误！！！");
                    }

                    break;
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getString("success").equals("true")) {
                        if (response.getString("statusCode").equals("1")) {
                            Intent intent = new Intent();
                            // The action is scoped to this app's package, so only receivers inside
                            // the app get the result.
                            intent.setAction("com.daltevo.internet.doctor.tranfers");
                            intent.setPackage(getPackageName());
                            intent.putExtra("uuID", uuID);
                            // Joins name, age and sex with two spaces, for example "Name  30
                            // Male"; the value is empty if the details request never filled been.
                            intent.putExtra("info", been == null ? "" : been.getCustomerName() + "  " + been.getCustomerAge() + "  " + been.getCustomerSex());
                            intent.putExtra("nickName", nickName);
                            intent.putExtra("mainInfo", mainInfo);
                            // The target doctor id is sent with a "doctor_" prefix, and the
                            // broadcast carries the values read by setDate.
                            intent.putExtra("doctorID", "doctor_" + sendDocId);
                            intent.putExtra("name", sendDocName);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            Utils.showToast(mContext, "数据为空......");
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    break;
            }
        }
    };
    /**
     * The DrugImgs folder on external storage, created in afterView; camera output files go here.
     */
    private File mTempDir;
    /**
     * fileName is the upload name chosen when the popup opens; imgPath is where message 1122 saved
     * the latest image.
     */
    private String fileName, imgPath;
    /**
     * Camera output URI; the grid click on an existing thumbnail reuses the last one.
     */
    private Uri fileUri;
    /**
     * Upload progress dialog; sendFile writes into tvTitle and tvMessage, which are found inside
     * it.
     */
    private CustomDialog mDialog;
    private String cusId = "";
    private String sendDocId = "";
    /**
     * Empty until message 1148 stores the server-issued id.
     */
    private String uuID = "";
    private String sendDocName = "";
    private String cusTransferId = "";
    /**
     * Index in selectPaths of the image being uploaded; only the 1148 and 1125 handler steps
     * change it.
     */
    private int count = 0;
    /**
     * Grid position last tapped; replacement and deletion act on this index.
     */
    private int checkPosition;
    /**
     * Starts true, so the popup offers delete unless the add cell was tapped.
     */
    private boolean flagDelete = true;
    private String nickName, mainInfo, docWords, docId;

    /**
     * Patient details from message 1142; null until that reply succeeds.
     */
    private CustomTransferInfoBeen been;

    /**
     * Handler message that runs the camera permission step.
     */
    private static final int PRESSION = 1001010;
    private CheckEditChangedCountListener myEdtTextView;

    /**
     * Reads the patient id, the target doctor's id and name, and the transfer id from the
     * launching intent, and the signed-in doctor's id from saved login info.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_medical_application_send);
        mContext = this;
        cusId = getIntent().getStringExtra("cusID");
        sendDocId = getIntent().getStringExtra("sendDocId");
        sendDocName = getIntent().getStringExtra("sendDocName");
        cusTransferId = getIntent().getStringExtra("transferId");
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Finds the views and binds the shared image list to the grid. The submit button and back icon
     * use this activity as their click listener, and onClickEvent routes them by view id.
     */
    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.common_head_title_tv);
        imgBack = (ImageView) findViewById(R.id.txt_common_head_back_icon);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("预约转诊申请单");

        gridImgs = (GridView) findViewById(R.id.gv_img);
        mAdapter = new DrTaoAddDrugImageAdapter(mContext, mHander, true);
        gridImgs.setAdapter(mAdapter);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvOtherName = (TextView) findViewById(R.id.tv_name_service);
        tvOtherPhone = (TextView) findViewById(R.id.tv_phone_service);

        edtNickName = (EditText) findViewById(R.id.edt_nick_name);
        edtMainInfo = (EditText) findViewById(R.id.edt_main_info);
        edtDocWords = (EditText) findViewById(R.id.edt_doc_words);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Uses gridImgs and other views, so it needs initView to have run first.
     */
    @Override
    public void dealLogicAfterInitView() {
        // The head_top id comes from the easeui library's resources; its height is set to the
        // status bar height so the header sits below the status bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // Listeners, temp folder and dialog are set up before the details request, so its reply
        // finds them ready.
        afterView();
        getCustomInfo(cusTransferId);
    }

    /**
     * 初始化参数
     */
    private void afterView() {
        // Returning true for ACTION_MOVE consumes drag events, so the grid does not scroll inside
        // the form.
        gridImgs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
        //添加图片点击监听
        gridImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkPosition = position;
                // The code treats a position equal to the list size as the add cell: with two
                // images, positions 0 and 1 are thumbnails and position 2 adds a new image.
                if (position == ThumbnailCreatorUtil.selectPaths.size()) {
                    flagDelete = false;
                    String photoname = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                    File mTmpFile = new File(mTempDir, photoname + ".jpeg");
                    fileUri = Uri.fromFile(mTmpFile);
                    mCurrentPhotoPath = fileUri.getPath();
                    Log.e("AddImgActivity", "_view=" + mCurrentPhotoPath);
                    checkPression();
                } else {
                    // Existing thumbnail: the popup offers replace or delete for checkPosition and
                    // reuses the last camera URI.
                    flagDelete = true;
                    mCurrentPhotoPath = fileUri.getPath();
                    showSelecteImgPopupWindow(fileUri);
                }
            }
        });
        //长点击事件,查看大图
        gridImgs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-pressing the add cell does nothing; a thumbnail opens the big-picture
                // screen at its index.
                if (position != ThumbnailCreatorUtil.selectPaths.size()) {
                    Intent intent = new Intent(mContext, CheckBigPicVoiceActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });
        // The folder is created up front so the camera has a directory to write into.
        mTempDir = new File(Environment.getExternalStorageDirectory() + "/DrugImgs");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        // The dialog is built once here and reused for every upload in a submit.
        mDialog = new CustomDialog(mContext, R.layout.dialog_show_upfiles_count, R.style.Theme_dialog_set);
        tvTitle = (TextView) mDialog.findViewById(R.id.tv_dialog_title);
        tvMessage = (TextView) mDialog.findViewById(R.id.tv_dialog_message);
    }


    /**
     * Sends the field cusTransferId as customerId by putting it into the shared static map
     * SetInfoActivity.map; getUUID later posts that same map.
     */
    private void getCustomInfo(String cusId) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在请求.....");
        SetInfoActivity.map.put("customerId", cusTransferId);
        NetUtil.executeHttpRequest(mContext, SetInfoActivity.map, "https://api.doctor-service.example/rest/" +
                ServerInterfaceDefinition.OPT_GET_ALLORDER_INFO.getOpt(), mHander, 1142);
    }

    /**
     * Storage permission uses id 3. Once it is granted, the handler message starts the camera step
     * under id 4, so the popup opens only after both are granted.
     */
    private void checkPression() {
        requestPermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {

            @Override
            public void run() {
                mHander.sendMessage(mHander.obtainMessage(PRESSION));
            }
        }, new Runnable() {
            @Override
            public void run() {
                Utils.showToast(mContext, getString(R.string.setPtession));
            }
        });
    }

    /**
     * Opening the popup picks a new upload fileName each time, and message 1122 later uses that
     * name.
     */
    @SuppressLint("WrongConstant")
    private void showSelecteImgPopupWindow(final Uri cropFileuri) {
        Utils.dismissSoftKeyboard(this);
        fileName = "" + BitmapUtil.getUpLoadFilseName();
        View view = View.inflate(mContext, R.layout.show_select_img_order_popup, null);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_show_cancel);
        TextView tvDeleteTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        // A full-screen transparent window. A touch on its root view dismisses it, and dismissing
        // it restores the dimmed background.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dims the activity to 40% opacity while the popup is open; the dismiss listener sets it
        // back to 1.0.
        darkenBackgroud(0.4f);
        popupWindow.showAtLocation(gridImgs, Gravity.BOTTOM, 0, 10);
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
        //拍照
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera writes the full image to cropFileuri, whose path was already stored
                // in mCurrentPhotoPath. That is why doGetImg does not read the result intent for
                // request code 1.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cropFileuri);
                // The camera starts only when external storage is ready; otherwise a toast
                // explains why.
                if (BitmapUtil.isSDCardReady()) {
                    startActivityForResult(intentFromCapture, 1);
                } else {
                    Utils.showToast(mContext, R.string.no_sdcard_no_support_error);
                }
                popupWindow.dismiss();
            }
        });
        // 调用相册
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentFromGallery = new Intent();
                // 设置文件类型
                intentFromGallery.setType("image/*");
                intentFromGallery.setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 0);
                popupWindow.dismiss();
            }
        });
        // When editing an existing image, the cancel button becomes a delete button and the title
        // asks for a change.
        if (flagDelete) {
            tvDelete.setText("删除");
            tvDeleteTitle.setText("请更改");
        }
        //取消
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When editing, this button removes the image at checkPosition from the shared
                // list; for the add cell it only closes the popup.
                if (flagDelete) {
                    showToast("删除成功");
                    ThumbnailCreatorUtil.selectPaths.remove(checkPosition);
                    mAdapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.4 while the popup is open, 1.0 after it
     * closes.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 动态权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 10 is left to other handling. Other codes look up the runnables that
        // requestPermission registered under the same id.
        if (requestCode != 10) {
            // Only the first result is checked, since requestPermission asks for one permission
            // per request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Runnable allowRun = SoftApplication.allowablePermissionRunnables.get(requestCode);
                allowRun.run();
            } else {
                Runnable disallowRun = SoftApplication.disallowablePermissionRunnables.get(requestCode);
                disallowRun.run();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        // The submit button does not validate the form first: getUUID runs, and setDate checks the
        // fields at the end of the chain.
        switch (view.getId()) {
            case R.id.txt_common_head_back_icon:
                finish();
                break;
            case R.id.tv_sure:
                getUUID();
                break;
        }
    }

    /**
     * Starts a submit by asking the server for an id; the reply arrives as message 1148 and
     * decides between uploading and sending the form.
     */
    private void getUUID() {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在请求.....");
        NetUtil.executeHttpRequest(mContext, SetInfoActivity.map, "https://api.doctor-service.example/rest/" +
                ServerInterfaceDefinition.OPT_GET_UUID.getOpt(), mHander, 1148);
    }

    /**
     * 动态权限申请
     *
     * @param id
     * @param permission
     * @param allowableRunnable
     * @param disallowableRunnable
     */
    @Override
    protected void requestPermission(int id, String permission, Runnable allowableRunnable, Runnable disallowableRunnable) {

        // The grant runnable is required; the deny runnable may be null, and then any one stored
        // earlier under the same id stays in place.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }

        // The runnables are kept in application-wide maps under the request id, so
        // onRequestPermissionsResult can find them by the request code it receives.
        SoftApplication.allowablePermissionRunnables.put(id, allowableRunnable);
        if (disallowableRunnable != null) {
            SoftApplication.disallowablePermissionRunnables.put(id, disallowableRunnable);
        }

        // Before Android M, permissions are granted at install, so the grant runnable runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, permission);
            // When the permission is missing, the system dialog opens and the runnables run later
            // from onRequestPermissionsResult. When it is already granted, the grant runnable runs
            // right away, before this method returns.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, id);
                return;
            } else {
                // 已有该权限
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }
    }

    /**
     * 上传多个文档文件
     *
     * @param title
     * @param count
     */
    private void sendFile(String title, int count, int totalCount, String uuId) {
        // Shows the one-based position in the dialog: count 0 of 3 shows "1/3".
        tvTitle.setText(title);
        tvMessage.setText((count + 1) + "/" + totalCount);
        Log.e("dd", "上传文件：" + ThumbnailCreatorUtil.selectPaths.get(count).toString());
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            mDialog.dismiss();
            return;
        }
        // The count parameter shadows the field and picks which image in the shared list to
        // upload.
        String fileName = ThumbnailCreatorUtil.selectPaths.get(count).getImgPath();
        int handerCunt = 1125;
        File file = new File(fileName);
        // Each upload carries the submit id as diseaseId and isCancel set to "1". The file goes in
        // the multipart field "file", and the reply comes back as message 1125.
        Map<String, String> map = new HashMap<>();
        map.put("diseaseId", uuId);
        map.put("isCancel", "1");
        NetUtil.executeHttpRequestFile(mContext, map, file, "file", "https://api.doctor-service.example/rest/" +
                ServerInterfaceDefinition.OPT_SAVE_FILES.getOpt(), mHander, handerCunt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "resultCode:" + resultCode);
        Log.e(TAG, "requestCode:" + requestCode);
        // Cancelled or failed picks are ignored, and the image list stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            doGetImg(requestCode, data);
        }
    }

    /**
     * Request code 0 is the gallery and 1 is the camera, matching the startActivityForResult calls
     * in the popup.
     */
    private void doGetImg(int requestCode, Intent data) {
        switch (requestCode) {
            case 0:
                // 相册
                Log.e(TAG, "相册------");
                if (data != null) {
                    if (data.getData() != null) {
                        // A gallery pick returns a content URI, so it is resolved to a file path
                        // before message 1122 saves it.
                        Uri originalUri = data.getData(); // 获得图片的uri
                        // 最原始的图片路径：mCurrentPhotoPath
                        mCurrentPhotoPath = BitmapUtil.getRealFilePath(mContext, originalUri);
                        mHander.sendEmptyMessage(1122);
                    }
                }
                break;
            case 1:
                // The camera already wrote to mCurrentPhotoPath, so only the save step is
                // triggered.
                Log.e(TAG, "相机------" + mCurrentPhotoPath);
                mHander.sendEmptyMessage(1122);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stored runnables are anonymous classes that hold this activity, so removing ids 3
        // and 4 drops those references from the application-wide maps.
        SoftApplication.allowablePermissionRunnables.remove(3);
        SoftApplication.allowablePermissionRunnables.remove(4);
        SoftApplication.disallowablePermissionRunnables.remove(3);
        SoftApplication.disallowablePermissionRunnables.remove(4);
    }

    /**
     * Fills the patient and contact views from been; only message 1142 calls it, right after
     * setting been.
     */
    private void upDateUI() {
        tvName.setText(been.getCustomerName());
        tvAge.setText(been.getCustomerAge());
        tvSex.setText(been.getCustomerSex());
        tvPhone.setText(been.getCustomerPhone());
        tvAddress.setText(been.getCustomerHomeAddress());
        tvOtherName.setText(been.getParentCustomerName());
        tvOtherPhone.setText(been.getParentCustomerPhone());
    }

    private void setDate() {
        // The three text fields are trimmed before the checks, so input made only of spaces counts
        // as empty.
        nickName = edtNickName.getText().toString().trim();
        mainInfo = edtMainInfo.getText().toString().trim();
        docWords = edtDocWords.getText().toString().trim();
        // A TreeMap keeps the form parameters sorted by key.
        Map<String, String> map = new TreeMap<>();
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        // The network is checked first, then each required field in order; the first empty field
        // gets a toast and focus, and the form is not sent.
        if (TextUtils.isEmpty(nickName)) {
            Utils.showToast(mContext, "请输入患者疾病名称");
            edtNickName.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mainInfo)) {
            Utils.showToast(mContext, "请输入患者的主诉信息");
            edtMainInfo.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(docWords)) {
            Utils.showToast(mContext, "请介绍患者的情况与诊断意见");
            edtDocWords.requestFocus();
            return;
        }
        Utils.showProgressDialog(this, "正在请求.....");
        map.put("doctorId", docId);
        // The id from message 1148 goes in as orderId, the same value sent as diseaseId with the
        // images.
        map.put("orderId", uuID);
        map.put("customerId", cusId);
        map.put("diseaseName", nickName);
        map.put("doctorBBS", docWords);
        map.put("targetDoctorId", sendDocId);
        map.put("descrption", mainInfo);
        // The reply arrives as message 1002; its handler broadcasts the result and closes the
        // screen.
        NetUtil.executeHttpRequest(mContext, map, "https://api.doctor-service.example/rest/" +
                ServerInterfaceDefinition.OPT_SAVE_DESCRIPTION.getOpt(), mHander, 1002);
    }


}
