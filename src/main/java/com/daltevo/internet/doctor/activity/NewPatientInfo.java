/*
 * Collects a patient's condition for a transfer-treatment order: disease name, chief complaint and
 * treatment advice typed into three emoji-checked fields, plus up to 12 images with optional voice
 * notes held in the static ThumbnailCreatorUtil.selectPaths list. Adding an image runs through two
 * permission requests, a camera-or-gallery popup and AddImgAndVoiceActivity, whose result is
 * appended to the list and shown in the grid. Submitting posts the three texts. On success, the
 * handler copies them into Constant.orderInfobeen and uploads the images one at a time, then the
 * voice paths, with each upload started by the previous reply through the shared count field. When
 * the uploads finish, or when there are none, NewAdvanceOrder is opened.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewAddImageAndVoiceAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.TextWatcherEdit;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 新的医患订单-患者情况
 */
public class NewPatientInfo extends BaseActivity {

    /**
     * Base URL prefix, joined with operation names from ServerInterfaceDefinition for both the
     * submit request and the file uploads.
     */
    private static final String SERVER_ = "https://backend.example/rest/";

    private TextView title, tvMessage, tvTitle, tvPatientName, tvMainNum, tvTreatNum;
    private ImageView imgBack;
    private GridView gvImgs;
    private CheckContainsEmojiEditText edtIllName, edtMainInfo, edtTreatInfo;
    private NewAddImageAndVoiceAdapter mAdapter;
    private String TAG = "NewPatientInfo";
    private String transferTreatId = "";
    private Context mcontext;
    /**
     * Static reference to the live activity, set in setContentLayout and cleared in onDestroy.
     */
    public static NewPatientInfo instance = null;
    /**
     * Path of the image being added, static and so shared across instances. It is set to a new
     * temp file path before the camera opens, replaced by the picked file's path for gallery
     * picks, and passed to AddImgAndVoiceActivity.
     */
    private static String mCurrentPhotoPath;
    private Uri fileUri;
    /**
     * Upload file name generated each time the popup opens; it is passed to the editor and used
     * when saving the edited image it returns.
     */
    private String fileName;
    /**
     * Used as a Handler message code, not as a permission request code; posting it runs the camera
     * permission step.
     */
    private final static int PRESSION = 1001010;
    private File mTempDir;
    private CustomDialog mDialog;
    /**
     * Saved copy of the edited image returned with result code 2, read when message 1101 adds a
     * list entry.
     */
    private String imgPath;
    /**
     * 语音
     */
    private String resultVoicePath;
    /**
     * Voice path and duration returned together with imgPath; getVoiceCount treats an empty voice
     * path as no recording.
     */
    private String resultVoiceTime;
    /**
     * illName, mainInfo and treatInfo are the trimmed inputs from the last submit;
     * patientDiseaseId comes from the submit reply and is sent with each file upload.
     */
    private String illName, mainInfo, treatInfo, patientDiseaseId;
    /**
     * Index of the next file in the upload chain, shared by the image and voice phases and reset
     * to 0 between them, at the end and on error.
     */
    private int count = 0;
    private JSONObject res;
    /**
     * Non-empty voice paths snapshotted by getVoiceCount when uploads start; its indices do not
     * line up with those of selectPaths.
     */
    private List<String> mVoiceFilse = new ArrayList<>();
    /**
     * Records which field a voice input targets, true for the chief complaint and false for the
     * advice.
     */
    private boolean flagVoice = true;
    private StringBuffer stringBuffer;

    /**
     * Network replies and internal steps all arrive here on the thread that created the handler;
     * message codes are the reply codes given to NetUtil or to sendEmptyMessage.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1122:
                    // Message 1122 follows a camera or gallery result, when mCurrentPhotoPath
                    // already points at the chosen image; the editor's reply comes back through
                    // onActivityResult with request code 2.
                    Intent intent = new Intent(NewPatientInfo.this, AddImgAndVoiceActivity.class);
                    intent.putExtra("pic_path", mCurrentPhotoPath);
                    intent.putExtra("fileName", fileName);
                    startActivityForResult(intent, 2);
                    break;
                case 1002: //修改提交
                    dismissProgressDialog();
                    // msg.obj is taken to be the parsed JSON reply of the submit request.
                    res = (JSONObject) msg.obj;
                    if (res.get("success").equals(true)) {
                        Constant.orderInfobeen.getDetail().setDiseaseName(illName);
                        Constant.orderInfobeen.getDetail().setAdvice(treatInfo);
                        Constant.orderInfobeen.getDetail().setDiseaseDescription(mainInfo);
                        // The new record id returned in object is needed by every following file
                        // upload.
                        patientDiseaseId = res.getString("object");
                        Log.e(TAG, "-----ThumbnailCreatorUtil.selectPaths.size() ----" + ThumbnailCreatorUtil.selectPaths.size());
                        if (ThumbnailCreatorUtil.selectPaths.size() > 0) {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                            // Voice paths are collected once here, so their count stays fixed for
                            // the whole chain.
                            mVoiceFilse = getVoiceCount();
                            Log.e(TAG, "-----语音文件个数------" + mVoiceFilse.size());
                            // Starts the chain at index count, which is 0 here because every
                            // branch that ends a chain resets it.
                            sendFile(true, "上传图片....", count, ThumbnailCreatorUtil.selectPaths.size());
                        } else {
                            setIntent();
                        }
                    } else if (res.get("success").equals(false)) {
                        String s = res.get("message").toString();
                        showToast(s);
                    }
                    break;
                case 1125:  //上传图片成功
                    // Each image reply advances the index. With 3 images, replies move count to 1,
                    // 2 and 3, and at 3 the image phase ends.
                    count = count + 1;
                    Log.e(TAG, "上传文件成功----图片----------count---" + count);
                    if (count < ThumbnailCreatorUtil.selectPaths.size()) {
                        sendFile(true, "正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size());
                    } else {
                        if (mVoiceFilse.size() > 0) {//有语音文件在上传
                            // The voice phase is started with a synthetic 1126 message. count is
                            // reset right after posting, and because the message is handled later
                            // on this thread, case 1126 sees 0.
                            mHander.sendMessage(mHander.obtainMessage(1126));
                            count = 0;
                        } else {
                            Log.e(TAG, "---------图片文件上传成功-之后处理-----");
                            setIntent();
                            count = 0;
                            mDialog.dismiss();
                        }

                    }
                    break;
                case 1126: //上传语音成功
                    Log.e(TAG, "上传文件成功------语音-------count---" + count);
                    // Unlike the image phase, the index is advanced right after sending, so each
                    // 1126, including the first synthetic one, sends file count. With 2 voice
                    // paths, the first 1126 sends 0 and sets 1, its reply sends 1 and sets 2, and
                    // the next reply ends the chain.
                    if (count < mVoiceFilse.size()) {
                        sendFile(false, "正在上传语音....", count, mVoiceFilse.size());
                        count = count + 1;
                    } else {
                        Log.e("AddImgActivity", "---------所有---文件上传成功-之后处理-----");
                        setIntent();
                        count = 0;
                        mDialog.dismiss();
                    }
                    break;
                case PRESSION:
                    // Second permission step for adding an image, reached from checkPression. The
                    // first runnable opens the image source popup with the file URI prepared by
                    // the click handler.
                    requestPermission(4, Manifest.permission.CAMERA, new Runnable() {
                        @Override
                        public void run() {
                            Log.e("dd", "------CAMERA-----开启----------");
                            showSelecteImgPopupWindow(fileUri);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            Utils.showToast(mcontext, getString(R.string.setPtession));
                        }
                    });
                    break;
                case 1004:
                    // A lost network or a failed upload ends the chain: the dialog closes and
                    // count resets, so a later submit starts again from the first image.
                    mDialog.dismiss();
                    count = 0;
                    if (!NetUtil.isNetDeviceAvailable(mcontext)) {
                        showToast("网络断开，请连接网络");
                    } else {
                        showToast("服务器错误！！！");
                    }
                    break;
                case 1101: //显示图片
                    Log.e("dd", "size=" + ThumbnailCreatorUtil.selectPaths.size());
                    // New entries are added only while the shared list has fewer than 12. The grid
                    // visibility and adapter are refreshed in both branches.
                    if (ThumbnailCreatorUtil.selectPaths.size() < 12) {
                        // imgPath and the two voice fields were set in onActivityResult just
                        // before this message was sent.
                        ImgAndVoiceBeen been = new ImgAndVoiceBeen();
                        been.setImgPath(imgPath);
                        been.setVoicPath(resultVoicePath);
                        been.setVoiceTime(resultVoiceTime);
                        ThumbnailCreatorUtil.selectPaths.add(been);
                        Log.e("dd", "been=" + been.toString());
                    } else {
                        showToast("最多上传12张图片........");
                    }
                    showGroudView();
                    mAdapter.notifyDataSetChanged();
                    break;
                case 3: //查看大图
                    // Returning from the big picture viewer only refreshes the grid from the
                    // shared list as it stands.
                    showGroudView();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Moves on to NewAdvanceOrder with the same transferTreatId; finish is not called, so this
     * activity stays on the back stack.
     */
    private void setIntent() {
        Intent intent = new Intent(mcontext, NewAdvanceOrder.class);
        intent.putExtra("transferTreatId", transferTreatId);
        startActivity(intent);
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_patient_info);
        mcontext = this;
        instance = this;
        // transferTreatId from the launching intent is sent with the submit and with every upload.
        transferTreatId = getIntent().getStringExtra("transferTreatId");
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.title);
        imgBack = (ImageView) findViewById(R.id.back);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("患者情况");

        // The Temp folder on external storage holds camera output files and is created when it is
        // missing.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");

        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }

        // The progress dialog is built here because initView reads its title and message views.
        mDialog = new CustomDialog(this, R.layout.dialog_show_upfiles_count, R.style.Theme_dialog_set);
    }

    @Override
    public void initView() {
        tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        tvMessage = (TextView) mDialog.findViewById(R.id.tv_message);
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        edtIllName = (CheckContainsEmojiEditText) findViewById(R.id.edt_ill);
        edtMainInfo = (CheckContainsEmojiEditText) findViewById(R.id.edt_main_info);
        edtTreatInfo = (CheckContainsEmojiEditText) findViewById(R.id.edt_treat_info);
        tvMainNum = (TextView) findViewById(R.id.tv_set_mainInfo_num);
        tvTreatNum = (TextView) findViewById(R.id.tv_set_treatInfo_num);
        gvImgs = (GridView) findViewById(R.id.gv_publish_img);
        mAdapter = new NewAddImageAndVoiceAdapter(this, true);
        gvImgs.setAdapter(mAdapter);
        // Consuming ACTION_MOVE by returning true stops the grid from scrolling; other touch
        // actions pass through, so item clicks still work.
        gvImgs.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
        gvImgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at the position equal to the list size, one past the last entry, starts
                // adding a new image. Any other position opens that entry in the viewer with
                // request code 3.
                if (position == ThumbnailCreatorUtil.selectPaths.size()) {
                    // Each capture gets a timestamped file in mTempDir, and its path is kept in
                    // mCurrentPhotoPath before the permission chain starts.
                    String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                    File cropFile = new File(mTempDir, fileName);
                    fileUri = Uri.fromFile(cropFile);
                    mCurrentPhotoPath = fileUri.getPath();
                    Log.e("AddImgActivity", "_view=" + mCurrentPhotoPath);
                    checkPression();
                } else {
                    Intent intent = new Intent(NewPatientInfo.this, NewCheckBigPicVoiceActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("flag", false);
                    startActivityForResult(intent, 3);
                }
            }
        });

        TextWatcherEdit tvMainNume = new TextWatcherEdit(tvMainNum);
        TextWatcherEdit tvTreatNume = new TextWatcherEdit(tvTreatNum);
        tvPatientName.setText(getIntent().getStringExtra("patientName"));
        edtMainInfo.addTextChangedListener(tvMainNume);
        edtTreatInfo.addTextChangedListener(tvTreatNume);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the top spacer to the status bar height.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_img).setOnClickListener(this);
        findViewById(R.id.tv_show_ic).setOnClickListener(this);
        findViewById(R.id.lin_submit).setOnClickListener(this);
        findViewById(R.id.img_main_info_voice).setOnClickListener(this);
        findViewById(R.id.img_treat_info_voice).setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_submit://提交
                sendSumit();
                break;
            case R.id.btn_img: //添加图片
                // Same preparation as the grid's add cell: a new timestamped temp file whose path
                // is kept in mCurrentPhotoPath, then the permission chain.
                String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                File cropFile = new File(mTempDir, fileName);
                fileUri = Uri.fromFile(cropFile);
                mCurrentPhotoPath = fileUri.getPath();
                checkPression();
                Log.e(TAG, "_view=" + mCurrentPhotoPath);
                break;
            case R.id.img_main_info_voice: //主诉
                // Both voice buttons need audio permission; setVoice then marks which field the
                // speech text belongs to.
                requestPermission(1, Manifest.permission.RECORD_AUDIO, new Runnable() {
                    @Override
                    public void run() {
                        setVoice(true);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mcontext, getString(R.string.setPtession));
                    }
                });
                break;
            case R.id.img_treat_info_voice: //意见
                requestPermission(1, Manifest.permission.RECORD_AUDIO, new Runnable() {
                    @Override
                    public void run() {
                        setVoice(false);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        Utils.showToast(mcontext, getString(R.string.setPtession));
                    }
                });
                break;
        }
    }

    //提交
    private void sendSumit() {
        // Inputs are trimmed before checking, so text made only of spaces counts as empty.
        illName = edtIllName.getText().toString().trim();
        mainInfo = edtMainInfo.getText().toString().trim();
        treatInfo = edtTreatInfo.getText().toString().trim();

        // Checks run in the order network, disease name, complaint, advice. The first one that
        // fails shows a toast, focuses its field where there is one, and stops the submit.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        } else {
            if (TextUtils.isEmpty(illName)) {
                showToast("请填写患病名称！");
                edtIllName.requestFocus();
                return;
            }
            // Length is counted after trimming: "  headache  " trims to 8 characters and is
            // rejected, while a 10-character text passes.
            if (TextUtils.isEmpty(mainInfo) || mainInfo.length() < 10) {
                showToast("主诉描述不能少于10个字符！");
                edtMainInfo.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(treatInfo) || treatInfo.length() < 10) {
                showToast("诊疗意见不能少于10个字符！");
                edtTreatInfo.requestFocus();
                return;
            }
            showProgressDialog("正在提交....");
            // The TreeMap keeps the parameters sorted by key name.
            Map<String, String> map = new TreeMap<>();
            map.put("transferTreatId", transferTreatId);
            map.put("diseaseName", illName);
            map.put("treatDescription", mainInfo);
            map.put("advice", treatInfo);
            // The reply comes back to mHander as message 1002.
            NetUtil.executeHttpRequest(mcontext, map, SERVER_ +
                    ServerInterfaceDefinition.OPT_ADD_PATIENTDISEASE.getOpt(), mHander, 1002);
        }

    }


    private void checkPression() {
        // First permission step for adding an image, storage access. The first runnable posts
        // PRESSION, so the camera permission step runs from the handler.
        requestPermission(2, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {
                mHander.sendMessage(mHander.obtainMessage(PRESSION));
            }
        }, new Runnable() {
            @Override
            public void run() {
                Utils.showToast(mcontext, getString(R.string.setPtession));
            }
        });
    }

    private void showSelecteImgPopupWindow(final Uri cropFileuri) {
        // 隐藏软键盘
        dismissSoftKeyboard(this);
        // A fresh upload name is made each time the popup opens, and onActivityResult later saves
        // the edited image under it.
        fileName = "" + BitmapUtil.getUpLoadFilseName();

        View view = View.inflate(mcontext, R.layout.show_select_img_head_popup, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true); //设置PopupWindow可触摸
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);//设置动画
        popupWindow.update();
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setFocusable(true); // 获取焦点

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity to half opacity while the popup shows; the dismiss listener restores
        // full opacity.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        popupWindow.showAtLocation(gvImgs, Gravity.BOTTOM, 0, 10);
        tvTitle.setText("请选择");

        // Touching the popup's root view dismisses it.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        // 相机
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to the temp file URI prepared before the popup, whose path is
                // already in mCurrentPhotoPath; the result comes back with request code 1.
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cropFileuri);
                if (BitmapUtil.isSDCardReady()) {
                    startActivityForResult(intentFromCapture, 1);
                } else {
                    Utils.showToast(mcontext, R.string.no_sdcard_no_support_error);
                }
                popupWindow.dismiss();
            }
        });

        // 相册
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*");
                intentFromGallery.setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery picks come back with request code 0, and doGetImg turns the picked URI
                // into a file path.
                startActivityForResult(intentFromGallery, 0);
                popupWindow.dismiss();
            }
        });

        // 取消
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 设置语音参数
     */
    private void setVoice(boolean flag) {
        flagVoice = flag;
        // A new buffer is made on each call and seeded with the target field's current trimmed
        // text, after that field gets focus.
        stringBuffer = new StringBuffer();
        if (flag) {
            edtMainInfo.requestFocus();
            stringBuffer.append(edtMainInfo.getText().toString().trim());
        } else {
            edtTreatInfo.requestFocus();
            stringBuffer.append(edtTreatInfo.getText().toString().trim());
        }

    }

    /**
     * Joins the first candidate word of each ws entry:
     * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". Other candidates in a cw array
     * are ignored.
     */
    public String parseJson(String resultString) {
        Log.e(TAG, resultString);
        JSONObject json = JSONObject.parseObject(resultString);
        JSONArray ss = JSONArray.parseArray(json.getJSONArray("ws").toJSONString());
        Log.e(TAG, ss.toJSONString());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ss.size(); i++) {
            Object obj = ss.get(i);
            JSONObject jsonObject = (JSONObject) JSONObject.parse(obj.toString());
            String cw = jsonObject.getString("cw");
            JSONArray array = JSONArray.parseArray(cw);
            String s = array.get(0).toString();
            JSONObject objec = JSONObject.parseObject(s);
            String w = objec.getString("w");
            sb.append(w);
        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "resultCode:" + resultCode);
        Log.e(TAG, "requestCode:" + requestCode);
        // Dispatches on resultCode, not requestCode. RESULT_OK covers camera and gallery returns,
        // which doGetImg tells apart by request code, while codes 2 and 3 are handled as returns
        // from the image editor and the big picture viewer.
        switch (resultCode) {
            case Activity.RESULT_OK://确定
                doGetImg(requestCode, data);
                break;
            case 2://图片完事之后进入保存的时候
                Log.e(TAG, "图片处理完之后---保存处理--");
                String resultPath = data.getStringExtra("result_pig_path");
                resultVoicePath = data.getStringExtra("result_voice_path");
                resultVoiceTime = data.getStringExtra("result_voice_time");
                // The edited image is saved under the popup's fileName, and the returned path
                // becomes the new entry's image path.
                imgPath = BitmapUtil.saveImgToSD(resultPath, fileName, mcontext, 0);
                mHander.sendEmptyMessage(1101);//显示图片
                break;
            case 3: //查看大图
                mHander.sendEmptyMessage(3);
                break;
        }
    }

    private void showGroudView() {
        // The grid is hidden while the shared list is empty.
        if (ThumbnailCreatorUtil.selectPaths.size() == 0) {
            gvImgs.setVisibility(View.GONE);
        } else {
            gvImgs.setVisibility(View.VISIBLE);
        }
    }

    private void doGetImg(int requestCode, Intent data) {
        switch (requestCode) {
            case 0:   //相册
                Log.e(TAG, "相册------" + mCurrentPhotoPath);
                // Without a data URI the gallery result is ignored and the editor does not open.
                if (null != data && null != data.getData()) {
                    Uri originalUri = data.getData();
                    mCurrentPhotoPath = BitmapUtil.getRealFilePath(NewPatientInfo.this, originalUri);
                    mHander.sendEmptyMessage(1122);
                }
                break;
            case 1: //相机
                Log.e(TAG, "相机------" + mCurrentPhotoPath);
                // The camera wrote to the file at mCurrentPhotoPath, so no path lookup is needed.
                mHander.sendEmptyMessage(1122);
                break;
        }
    }

    /**
     * 获取新添加语音的文件路径
     */
    public List<String> getVoiceCount() {
        // Keeps list order and skips entries with an empty voice path: entries with voice, without
        // voice and with voice give a list of 2.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < ThumbnailCreatorUtil.selectPaths.size(); i++) {
            if (!TextUtils.isEmpty(ThumbnailCreatorUtil.selectPaths.get(i).getVoicPath())) {
                list.add(ThumbnailCreatorUtil.selectPaths.get(i).getVoicPath());
            }
        }
        return list;
    }


    private void sendFile(boolean falg, String title, int count, int totalCount) {
        tvTitle.setText(title);
        // Progress shows a 1-based position, so count 0 of 3 files shows 1/3.
        tvMessage.setText((count + 1) + "/" + totalCount);
        Log.e("dd", "上传文件：" + ThumbnailCreatorUtil.selectPaths.get(count).toString());
        // With no network, 1004 is posted in place of the upload, which ends the chain.
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            mHander.sendEmptyMessage(1004);
        } else {
            int handerCunt;
            String fileName;
            if (falg) {  //true上传图片
                fileName = ThumbnailCreatorUtil.selectPaths.get(count).getImgPath();
                // The reply code picks which handler phase continues the chain: 1125 for images,
                // 1126 for voice.
                handerCunt = 1125;
            } else {  //上传语音
                fileName = mVoiceFilse.get(count);
                handerCunt = 1126;
            }
            File file = new File(fileName);
            Map<String, String> map = new TreeMap<>();
            map.put("transferTreatId", transferTreatId);
            map.put("patientDiseaseId", patientDiseaseId);
            // fileRename carries the full local path of the file.
            map.put("fileRename", fileName);

            NetUtil.executeHttpRequestFile(mcontext, map, file, "file", SERVER_ +
                    ServerInterfaceDefinition.OPT_SEND_FILES.getOpt(), mHander, handerCunt);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // selectPaths is a static list, so grid visibility is worked out again each time the
        // activity resumes.
        showGroudView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replacing the static list drops this order's attachments so the next screen starts with
        // none; the static instance and photo path are cleared as well.
        ThumbnailCreatorUtil.selectPaths = new ArrayList<>();
        instance = null;
        mCurrentPhotoPath = null;
    }
}
