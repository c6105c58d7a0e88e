/*
 * Collects up to four images for a referral form and uploads them to the server one at a time. A
 * tap on the grid asks for storage permission and then camera permission. When both are granted, a
 * popup offers the camera, the gallery, or deleting the tapped image. A returned image is saved
 * and written into ThumbnailCreatorUtil.selectPaths. That static list is shared with the grid
 * adapter and the big-picture activity. Every step after a permission grant or an upload result
 * runs through mHander message codes. The field count links one upload to the next: when a 1002
 * response succeeds, the upload of the first file starts, and each 1125 message starts the next
 * file.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.DrTaoAddDrugImageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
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

public class MedicalFormApplication extends BaseActivity {

    /**
     * Used as the log tag for every Log call in this activity, and holds the page title text.
     */
    private String TAG = "预约转诊申请单";

    public static List<String> DrugStrings = new ArrayList<>();

    private TextView tvName, tvAge, tvSex, tvAddress, tvPhone, tvTitle, tvMessage;
    private TextView tvOtherName, tvOtherPhone, tvNickName,title;
    private ImageView imgBack;
    private GridView gridImgs;

    private CheckEditChangedCountListener myEdtTextView;
    private EditText edtDocWords, edtMainInfo;
    /**
     * Index in selectPaths of the file now uploading. It is 0 between rounds, only the 1125
     * message advances it, and it is set back to 0 when a round finishes, fails, or finds no
     * network.
     */
    private int count = 0;
    /**
     * Message code that mHander gets once storage permission is granted; handling it moves on to
     * the camera permission request.
     */
    private final static int PRESSION = 1001010;
    private DrTaoAddDrugImageAdapter mAdapter;
    private CustomDialog mDialog;
    // 拍照相关
    private File mTempDir;
    /**
     * Grid position of the last tap, used as the selectPaths index to remove on delete or replace;
     * it is only meaningful when flagDelete is true.
     */
    private int checkPosition;
    private String fileName;
    private Uri fileUri;//图片路径
    /**
     * True when the tapped cell holds an existing image (replace or delete), false when the add
     * cell was tapped.
     */
    private boolean flagDelete = true;
    /**
     * Path of the image that message 1122 saves. It is first set to the camera temp file, and a
     * gallery pick overwrites it with the picked file's path.
     */
    private static String mCurrentPhotoPath;
    private Context mContext;
    //图片转存返回照片Id
    private String imgBackupId;
    private String imgPath;
    private String docId;

    /**
     * Sets mContext, which dealLogicBeforeInitView, initView and mHander all read, so it must run
     * before them.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_medical_application_form);
        mContext = this;
    }

    /**
     * Loads the title bar and the doctor id from the saved login, and takes the external cache dir
     * for camera temp files. It also builds the upload dialog and keeps its title and counter
     * views, which sendFile writes into.
     */
    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.tv_top_title);
        imgBack = (ImageView) findViewById(R.id.img_default_option_left);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("预约转诊申请单");
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        mTempDir = getExternalCacheDir();
        mDialog = new CustomDialog(mContext, R.layout.dialog_show_upfiles_count, R.style.Theme_dialog_set);
        tvTitle = (TextView) mDialog.findViewById(R.id.title);
        tvMessage = (TextView) mDialog.findViewById(R.id.number);
    }

    @Override
    public void initView() {
        gridImgs = (GridView) findViewById(R.id.gv_img);
        mAdapter = new DrTaoAddDrugImageAdapter(mContext, mHander, true);
        gridImgs.setAdapter(mAdapter);

        tvName = (TextView) findViewById(R.id.tv_doc_name);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvOtherName = (TextView) findViewById(R.id.tv_name_service);
        tvOtherPhone = (TextView) findViewById(R.id.tv_phone_service);
        tvNickName = (TextView) findViewById(R.id.tv_nickName);

        edtMainInfo = (EditText) findViewById(R.id.edt_main_info);
        edtMainInfo = (EditText) findViewById(R.id.edt_main_info);
    }


    @Override
    public void dealLogicAfterInitView() {
        // The top spacer takes the status bar height, so the custom title bar starts below the
        // status bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // Returning true for ACTION_MOVE consumes move events, so the grid does not scroll. Down
        // and up still pass, so taps and long presses keep working.
        gridImgs.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        // The position equal to selectPaths.size() is the add cell just after the last image. For
        // example, with 2 images, positions 0 and 1 are images and 2 is the add cell. Both
        // branches go through checkPression, and only flagDelete differs.
        gridImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkPosition = position;
                if (position == ThumbnailCreatorUtil.selectPaths.size()) {
                    flagDelete = false;
                    // The PRESSION handler builds a new temp file the same way before the popup
                    // opens, so this path is replaced again there.
                    String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                    File cropFile = new File(mTempDir, fileName + ".jpeg");
                    fileUri = Uri.fromFile(cropFile);
                    mCurrentPhotoPath = fileUri.getPath();
                    checkPression();
                } else {
                    flagDelete = true;
                    checkPression();
                }
            }
        });
        // A long press on an image opens CheckBigPicVoiceActivity with the image index as "ID". On
        // the add cell it does nothing, but returning true still consumes the press, so no item
        // click follows.
        gridImgs.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position != ThumbnailCreatorUtil.selectPaths.size()) {
                    Intent intent = new Intent(mContext, CheckBigPicVoiceActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
    }

    /**
     * Runs the first of two permission steps: storage with request code 3. The grant path posts
     * PRESSION instead of opening anything, so the camera permission request (code 4) runs next
     * from mHander. A denial at either step shows the same toast.
     */
    private void checkPression() {
        requestPermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                //如果有权限就发送消息进行拍照
                new Runnable() {
                    @Override
                    public void run() {
                        mHander.sendMessage(mHander.obtainMessage(PRESSION));
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mContext, getString(R.string.setPtession));
                    }
                }
        );
    }

    /**
     * 选择、更换或删除图片的弹窗
     */
    private void showSelecteImgPopupWindow(Uri cropFileuri) {
        Utils.dismissSoftKeyboard(this);
        // A new upload file name is made each time the popup opens. Message 1122 saves under this
        // name, so the image is stored under the name from the latest popup.
        fileName = "" + BitmapUtil.getUpLoadFilseName();
        View view = View.inflate(mContext, R.layout.show_select_img_form_popup, null);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_show_cancel);
        TextView tvDeleteTitle = (TextView) view.findViewById(R.id.tv_show_title);
        final PopupWindow popupWindow = new PopupWindow(view,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The window alpha drops to 0.4 while the popup is open. The dismiss listener below sets
        // it back to 1, so every way of closing the popup restores it.
        darkenBackgroud(0.4f);
        popupWindow.showAtLocation(gridImgs, Gravity.BOTTOM, 0, 10);
        // The popup covers the whole screen, so a touch on its root layout closes it; returning
        // false lets the touch continue.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

        //开启相机
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera writes straight into cropFileuri, so result code 1 carries no data,
                // and doGetImg relies on the path already held in mCurrentPhotoPath.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cropFileuri);
                // Without a ready SD card the camera is not started, but the popup still closes.
                if (BitmapUtil.isSDCardReady()) {
                    startActivityForResult(intentFromCapture, 1);
                } else {
                    Utils.showToast(mContext, R.string.no_sdcard_no_support_error);
                }
                popupWindow.dismiss();
            }
        });

        //开启相册
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery pick with request code 0; doGetImg turns the returned content Uri into a
                // file path.
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*");
                intentFromGallery.setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 0);
                popupWindow.dismiss();
            }
        });

        // Only in replace mode does the cancel button become a delete button and the title change.
        // In add mode it keeps the layout's text and only closes the popup.
        if (flagDelete) {
            tvDelete.setText("删除");
            tvDeleteTitle.setText("请更改");
        }

        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete removes the entry at checkPosition from the shared list and refreshes the
                // adapter, so the cells after it and the add cell shift back one place.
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
     * Both accepted request codes end by posting 1122, which saves mCurrentPhotoPath. A gallery
     * result with no data or no Uri posts nothing, and other request codes are ignored.
     */
    private void doGetImg(int requestCode, Intent data) {
        switch (requestCode) {
            case 0:
                Log.e(TAG, "相册------");
                if (data != null) {
                    if (data.getData() != null) {
                        Uri originalUri = data.getData();
                        mCurrentPhotoPath = BitmapUtil.getRealFilePath(mContext, originalUri);
                        mHander.sendEmptyMessage(1122);
                    }
                }
                break;
            case 1:
                Log.e(TAG, "相机------" + mCurrentPhotoPath);
                mHander.sendEmptyMessage(1122);
                break;
        }
    }
    /**
     * The count parameter hides the field of the same name. The counter is 1-based, so count 0 of
     * 3 files reads "1/3". The file at index count is sent as the multipart part "file" with an
     * empty parameter map, and its success comes back to mHander as 1125.
     */
    private void sendFile(String title, int count,int totalCount) {
        tvTitle.setText(title);
        tvMessage.setText((count+1) + "/" + totalCount);

        Log.e("dd", "上传文件：" + ThumbnailCreatorUtil.selectPaths.get(count).toString());
        // Returning here sends no request, so no 1125 message follows and the upload chain stops
        // at this file; the dialog closes and the next save starts from the first file.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext,"网络断开，请连接网络");
            mDialog.dismiss();
            this.count = 0;
            return;
        }

        // This local fileName, which hides the field, is the saved image path that message 1122
        // stored in the list.
        String fileName = ThumbnailCreatorUtil.selectPaths.get(count).getImgPath();
        int handerCunt = 1125;
        File file = new File(fileName);
        Map<String, String> map = new HashMap<>();

        NetUtil.executeHttpRequestFile(mContext, map, file, "file",
                "https://www.service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_SENTPREPAREDRUGIMG.getOpt()
                , mHander, handerCunt);
    }

    /**
     * Only RESULT_OK results reach doGetImg, so a cancelled camera or gallery leaves the image
     * list as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e(TAG, "resultCode:" + resultCode);
        Log.e(TAG, "requestCode:" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            doGetImg(requestCode, data);
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.4 while the popup shows, 1 after it closes.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 用于处理非点击EditText关闭虚拟键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every down touch anywhere hides the soft keyboard first; the event is then still
        // dispatched as normal, so the views receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击空白部分自动隐藏键盘
            dismissSoftKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Created as a field on the main thread, so every message code below runs on the UI thread.
     * Every message first closes the progress dialog from Utils, whatever its code.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 3:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1122:
                    // Saves the image at mCurrentPhotoPath under the popup's fileName and keeps
                    // the returned path for the list entry.
                    imgPath = BitmapUtil.saveImgToSD(mCurrentPhotoPath, fileName, mContext, 0);
                    // The size check limits only added images, so a replacement is kept even when
                    // 4 images are held. A replaced image is removed from its index and the new
                    // one is appended, so it moves to the end of the grid.
                    if (flagDelete || ThumbnailCreatorUtil.selectPaths.size() < 4) {
                        if (flagDelete) {
                            ThumbnailCreatorUtil.selectPaths.remove(checkPosition);
                        }
                        ImgAndVoiceBeen mImg = new ImgAndVoiceBeen();
                        mImg.setImgPath(imgPath);
                        ThumbnailCreatorUtil.selectPaths.add(mImg);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                // Camera permission is the second step; only when it is granted does a new
                // timestamped temp file in the cache dir become the camera output and the popup
                // open.
                case PRESSION:
                    MedicalFormApplication.this.requestPermission(4, Manifest.permission.CAMERA,
                            //有相机权限时弹出选图窗口
                            new Runnable() {
                                @Override
                                public void run() {
                                    String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                                    File cropFile = new File(mTempDir, fileName + ".jpeg");
                                    fileUri = Uri.fromFile(cropFile);
                                    mCurrentPhotoPath = fileUri.getPath();
                                    showSelecteImgPopupWindow(fileUri);
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    Utils.showToast(mContext, getString(R.string.setPtession));
                                }
                            }
                    );
                    break;
                // An upload failure sets count back to 0 and closes the dialog, so the next round
                // starts at the first file. The second toast depends on whether the network is up.
                case 1004:
                    //上传失败，关闭进度条
                    Utils.showToast(mContext, "上传失败.......");
                    mDialog.dismiss();
                    count = 0;
                    if (!NetUtil.isNetDeviceAvailable(mContext)) {
                        Utils.showToast(mContext, "网络断开，请连接网络");
                    }else {
                        Utils.showToast(mContext, "服务器错误！！！");
                    }
                    break;
                // The response counts as good only when "success" is the string "true" and
                // "statusCode" is "1". An empty data array makes get(0) throw, and the catch shows
                // the request-failed toast without any upload.
                case 1002:
                    JSONObject searchJsonObjectResultOne = (JSONObject) msg.obj;
                    if (searchJsonObjectResultOne.getString("success").equals("true")) {
                        if (searchJsonObjectResultOne.getString("statusCode").equals("1")) {
                            // Copies the data array into a new JSONArray before reading its first
                            // element.
                            JSONArray drugsIdArry = new JSONArray(searchJsonObjectResultOne.getJSONArray("data"));
                            try {
                                JSONObject dataArry = JSON.parseObject(drugsIdArry.get(0).toString());
                                imgBackupId = dataArry.getString("BackupId");
                                // With no selected images nothing is uploaded and the dialog stays
                                // closed.
                                if (ThumbnailCreatorUtil.selectPaths.size() > 0) {
                                    if (!mDialog.isShowing()) {
                                        mDialog.show();
                                    }
                                    // The upload starts at count, which is 0 at the start of each
                                    // round and which only the 1125 message advances.
                                    sendFile("正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showToast(mContext, "请求数据失败......");
                            }
                        } else {
                            Utils.showToast(mContext, "数据为空......");
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    break;
                case 1125:
                    count ++;
                    // Uploads run one at a time, and each success message starts the next one.
                    // With 3 images, sendFile runs for count 0, 1 and 2, and the third success
                    // brings count to 3, which closes the dialog and sets count back to 0 for
                    // the next round.
                    if (count < ThumbnailCreatorUtil.selectPaths.size()) {
                        sendFile("正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size());
                    } else {
                        mDialog.dismiss();
                        count = 0;
                    }
                    break;
                default:
                    break;
            }
        }

    };
}
