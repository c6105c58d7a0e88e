/*
 * Collects one drug entry (name, type, factory, description) and up to four photos, then saves it
 * in two steps. First setDate posts the text fields, and the reply (message 1002) carries a
 * BackupId. Then sendFile uploads the photos one at a time with that id, and each reply (1125)
 * triggers the next upload. Photos live in the static list ThumbnailCreatorUtil.selectPaths, which
 * the grid adapter, the enlarge screen and the upload loop all read by position. Adding a photo
 * runs through storage permission, then camera permission, then a picker popup, onActivityResult
 * and message 1122; every step is serialized through mHander on the main thread.
 */
package com.daltevo.internet.doctor.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.CheckBigPicVoiceActivity;
import com.daltevo.internet.doctor.activity.DrTaoHaveDrugInfo;
import com.daltevo.internet.doctor.adapter.DrTaoAddDrugImageAdapter;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.FragmentBackHandler;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.DrTaoDrugBeen;
import com.daltevo.internet.doctor.been.DrTaoDrugImgsBeen;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BackHandlerHelper;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.CheckEditChangedCountListener;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;

/**
 * Implements FragmentBackHandler so the host can offer back presses to this fragment;
 * onBackPressed hands the decision to BackHandlerHelper.
 */
public class MyPrepareDrugFragment extends Fragment implements FragmentBackHandler {

    private String TAG = "备药图片";
    private View chatView;
    private GridView gridDrugImgs;
    /**
     * Static, so it holds whichever context was set last, by the Context constructor or by
     * onAttach, and every instance shares it.
     */
    private static Context mContext;
    private DrTaoAddDrugImageAdapter mAdapter;
    /**
     * Source file of the picture being added: the camera's target file, or the gallery file
     * resolved in doGetImg. Case 1122 reads it when saving the copy.
     */
    private static String mCurrentPhotoPath;
    private Uri fileUri;
    private String drugName, drugStyle, drugStation, drugCount, docId;
    /**
     * These four are static and reassigned by initView each time a view is created, so they point
     * at the most recently created layout.
     */
    private static CheckContainsEmojiEditText edtDrugName;
    private static CheckContainsEmojiEditText edtDrugType;
    private static CheckContainsEmojiEditText edtDrugStation;
    private static CheckContainsEmojiEditText edtDrugCount;
    private File mTempDir;
    private String fileName, imgPath;
    /**
     * Message code, not a permission request code; it is posted once storage permission is granted
     * and starts the camera-permission step.
     */
    private static final int PRESSION = 1001010;
    public static List<String> DrugStrings = new ArrayList<String>();
    private CheckEditChangedCountListener myEdtTextView;
    private DrTaoDrugBeen been;
    private TextView tvMessage, tvTitle;
    private CustomDialog mDialog;
    /**
     * BackupId from the form-save reply; every photo upload sends it so the server can attach the
     * images to that entry.
     */
    private String imgBackupId;
    /**
     * Grid position of the last tapped cell, used both to replace (case 1122) and to delete (popup
     * button) the tapped photo.
     */
    private int checkPosition;

    public MyPrepareDrugFragment() {
    }

    public MyPrepareDrugFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Index of the photo currently uploading; it is only advanced by case 1125 and must be 0 when
     * a new save starts.
     */
    private int count = 0;
    /**
     * True when an existing photo was tapped (replace or delete mode), false when the trailing add
     * cell was tapped.
     */
    private boolean flagDelete = true;
    /**
     * Every network reply and internal step lands here. The progress dialog from setDate is
     * dismissed first for every message, whatever its code.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    // Form-save reply. Only success "true" with statusCode "1" continues; the
                    // BackupId is taken from the first element of data. If the data array is
                    // empty, get(0) throws and the catch shows the failure toast instead.
                    JSONObject Objects = (JSONObject) msg.obj;
                    if (Objects.getString("success")
                            .equals("true")) {
                        if (Objects.getString("statusCode").equals("1")) {
                            JSONArray array = new JSONArray(Objects.getJSONArray("data"));
                            try {
                                JSONObject json = JSON.parseObject(array.get(0).toString());
                                imgBackupId = json.getString("BackupId");
                                if (ThumbnailCreatorUtil.selectPaths.size() > 0) {
                                    if (!mDialog.isShowing()) {
                                        mDialog.show();
                                    }
                                    sendFile("正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size());
                                } else {
                                    sentDate();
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
                // Code 3 only redraws the grid; the adapter is given mHander in initView, so it
                // can post this.
                case 3:
                    mAdapter.notifyDataSetChanged();
                    break;
                // Runs after storage permission: the temp folder is ensured again now that writing
                // is allowed. Then camera permission is requested, and on grant a fresh
                // timestamped target file is built, so each shot gets its own file.
                case PRESSION:
                    if (!mTempDir.exists()) {
                        mTempDir.mkdirs();
                    }
                    // Id 4 keys both runnables in the SoftApplication maps, so a later grant or
                    // deny result for request 4 runs them.
                    requestPermission(4, Manifest.permission.CAMERA, new Runnable() {// 拍照
                        public void run() {
                            //照片名称
                            String cropFileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                            File cropFile = new File(mTempDir, cropFileName + ".jpeg");
                            fileUri = Uri.fromFile(cropFile);
                            mCurrentPhotoPath = fileUri.getPath();
                            // 权限创建完成
                            showSelecteImgPopupWindow(fileUri);
                        }
                    }, new Runnable() {
                        public void run() {
                            Utils.showToast(mContext, getString(R.string.setPtession));
                        }
                    });
                    break;

                // Runs after a camera or gallery result, using the fileName chosen when the popup
                // opened. When replacing (flagDelete true), the old entry is removed and the new
                // one is appended, so a replaced photo moves to the end. The size check caps the
                // list at four: with four photos already present, nothing more is added.
                case 1122:
                    imgPath = BitmapUtil.saveImgToSD(mCurrentPhotoPath, fileName, mContext, 0);

                    if (flagDelete || ThumbnailCreatorUtil.selectPaths.size() < 4) {
                        if (flagDelete) {
                            ThumbnailCreatorUtil.selectPaths.remove(checkPosition);
                        }
                        ImgAndVoiceBeen imgAndVoiceBeen = new ImgAndVoiceBeen();
                        imgAndVoiceBeen.setImgPath(imgPath);
                        ThumbnailCreatorUtil.selectPaths.add(imgAndVoiceBeen);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                // Failure path: closes the upload dialog and resets count so a retry starts at the
                // first photo. The network check decides which of the two toasts follows.
                case 1004:
                    Utils.showToast(mContext, "上传失败.......");
                    mDialog.dismiss();
                    count = 0;
                    if (!NetUtil.isNetDeviceAvailable(mContext)) {
                        Utils.showToast(mContext, "网络断开，请连接网络");
                    } else {
                        Utils.showToast(mContext, "服务器错误！！！");
                    }
                    break;
                // Posted after each photo uploads. Uploads run strictly in sequence. With three
                // photos, indices 0, 1 and 2 are sent; after the third reply count is 3, which is
                // not below 3, so the save completes. count goes back to 0 in updateUi or when an
                // upload cannot complete.
                case 1125:
                    count++;
                    if (count < ThumbnailCreatorUtil.selectPaths.size()) {
                        sendFile("正在上传图片....", count, ThumbnailCreatorUtil.selectPaths.size());
                    } else {
                        sentDate();
                        mDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        chatView = inflater.inflate(R.layout.activity_dr_tao_drug_fragment_left, container, false);
        // Doctor id from the stored login info; it is sent with the form and with every photo
        // upload.
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        initView();
        afterView();
        return chatView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        edtDrugName = (CheckContainsEmojiEditText) chatView.findViewById(R.id.edt_drug_name);
        edtDrugType = (CheckContainsEmojiEditText) chatView.findViewById(R.id.edt_drug_type);
        edtDrugStation = (CheckContainsEmojiEditText) chatView.findViewById(R.id.edt_drug_station);
        edtDrugCount = (CheckContainsEmojiEditText) chatView.findViewById(R.id.drug_content);
        gridDrugImgs = (GridView) chatView.findViewById(R.id.gv_drug_img);
        // The adapter gets mHander, so it can post messages such as code 3 back to this fragment.
        mAdapter = new DrTaoAddDrugImageAdapter(mContext, mHander, true);
        gridDrugImgs.setAdapter(mAdapter);

        // The save button calls setDate with flagFinish at its default true, so a successful save
        // opens the detail screen.
        chatView.findViewById(R.id.rel_btn_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setDate();
            }
        });
    }

    /**
     * view加载完成执行的操作
     */
    private void afterView() {
        gridDrugImgs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming move events keeps the grid from scrolling while clicks and long clicks
                // still get through.
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
        gridDrugImgs.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before branching, so both replace and delete later act on this cell.
                checkPosition = position;
                // The grid shows one extra add cell after the photos, at position equal to the
                // list size. With two photos, positions 0 and 1 are photos and 2 is the add cell.
                // This target file is replaced by another timestamped one once the
                // camera-permission step runs.
                if (position == ThumbnailCreatorUtil.selectPaths.size()) {
                    flagDelete = false;
                    //照片名称
                    String cropFileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                    File cropFile = new File(mTempDir, cropFileName + ".jpeg");
                    fileUri = Uri.fromFile(cropFile);
                    mCurrentPhotoPath = fileUri.getPath();
                    Log.e("AddImgActivity", "_view=" + mCurrentPhotoPath);
                    checkPression();
                } else {
                    // Tapping an existing photo skips the permission chain and reuses the fileUri
                    // from the last add, opening the popup in replace mode.
                    flagDelete = true;
                    mCurrentPhotoPath = fileUri.getPath();
                    showSelecteImgPopupWindow(fileUri);
                }
            }
        });
        gridDrugImgs.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press on a photo opens the enlarged view with its list position as ID; the
                // add cell is ignored. Returning true consumes the event so no click follows.
                if (position != ThumbnailCreatorUtil.selectPaths.size()) {
                    Intent it = new Intent(mContext, CheckBigPicVoiceActivity.class);
                    it.putExtra("ID", position);
                    it.putExtra("flag", false);
                    startActivity(it);
                }
                return true;
            }
        });
        // The back control lives in the host activity's layout. The save prompt appears only when
        // ThumbnailCreatorUtil.flagCheck is set and the drug name is non-empty; otherwise the
        // activity just finishes.
        getActivity().findViewById(R.id.fl_content_home_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ThumbnailCreatorUtil.flagCheck) {//有输入内容
                    if (!TextUtils.isEmpty(edtDrugName.getText().toString().trim())) {
                        shouTellDialog();
                    } else {//无输入内容直接退出
                        getActivity().finish();
                    }
                } else {//无输入内容直接退出
                    getActivity().finish();
                }
            }
        });
        chatView.findViewById(R.id.rel_page).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.dismissSoftKeyboard(getActivity());
            }
        });
        myEdtTextView = new CheckEditChangedCountListener(mContext, 0, 50, edtDrugCount);
        edtDrugCount.addTextChangedListener(myEdtTextView);
        // Folder for camera targets on external storage. The PRESSION case repeats the existence
        // check after storage permission is granted.
        mTempDir = new File(Environment.getExternalStorageDirectory() + "/" + "DrugImgs");
        // 判断临时存储卡文件夹是否存在
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        // One upload dialog is reused for the whole save; sendFile rewrites its title and counter
        // for each photo.
        mDialog = new CustomDialog(mContext, R.layout.dialog_show_upfiles_count, R.style.Theme_dialog_set);
        tvTitle = (TextView) mDialog.findViewById(R.id.title);
        tvMessage = (TextView) mDialog.findViewById(R.id.number);
    }

    /**
     * First of two permission steps, with id 3 for storage. On grant it posts PRESSION rather than
     * asking for the camera directly, so the camera step runs as a separate handler message.
     */
    private void checkPression() {
        requestPermission(3, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
            public void run() {
                mHander.sendMessage(mHander.obtainMessage(PRESSION));
            }
        }, new Runnable() {
            public void run() {
                Utils.showToast(mContext, getString(R.string.setPtession));
            }
        });
    }

    /**
     * 照片
     */
    private void showSelecteImgPopupWindow(final Uri cropFileuri) {
        // The new file name is fixed when the popup opens; case 1122 saves under it whichever
        // source the user picks.
        Utils.dismissSoftKeyboard(getActivity());
        fileName = "" + BitmapUtil.getUpLoadFilseName(); // 给照片重新命名
        View view = View.inflate(mContext, R.layout.show_select_img_drug_popup, null);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_show_cancel);
        TextView tvDeleteTitle = (TextView) view.findViewById(R.id.title);
        // Full-screen popup. A touch on its root view dismisses it, and any dismissal restores the
        // window alpha to 1 through the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true); //设置window外可触摸
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();//刷新状态
        popupWindow.setTouchable(true);//设置focusable，当view弹出焦点获取后可以响应事件
        popupWindow.setFocusable(true);
        darkenBackgroud(0.4f);
        popupWindow.showAtLocation(this.gridDrugImgs, Gravity.BOTTOM, 0, 10);
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        // 取消屏幕背景变黑
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
        // 拍照
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes the full image into cropFileuri. Request code 1 makes doGetImg
                // use mCurrentPhotoPath, because the result intent is not read for camera shots.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, cropFileuri);
                if (BitmapUtil.isSDCardReady()) {
                    startActivityForResult(intentFromCapture, 1);
                } else {
                    Utils.showToast(mContext, R.string.no_sdcard_no_support_error);
                }
                popupWindow.dismiss();
            }
        });
        // 相册
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; doGetImg resolves the returned content URI to a file path.
                Intent intentFromGallery = new Intent();
                // 设置文件类型
                intentFromGallery.setType("image/*");
                intentFromGallery.setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 0);
                popupWindow.dismiss();
            }
        });
        // In replace mode the cancel button is relabelled as delete, and its click handler below
        // removes the tapped photo.
        if (flagDelete) {
            tvDelete.setText("删除");
            tvDeleteTitle.setText("请更改");
        }
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete removes by the tapped position and refreshes the grid; in add mode the
                // button only closes the popup.
                if (flagDelete) {
                    Utils.showToast(mContext, "删除成功");
                    ThumbnailCreatorUtil.selectPaths.remove(checkPosition);
                    mAdapter.notifyDataSetChanged();
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取照片
     */
    private void doGetImg(int requestCode, Intent picdata) {
        // Both branches end in message 1122. A gallery result with no intent or no data URI does
        // nothing, so the list stays unchanged.
        switch (requestCode) {
            case 1://拍照
                Log.e(TAG, "相机------" + mCurrentPhotoPath);
                mHander.sendEmptyMessage(1122);
                break;
            case 0:// 选择本地照片
                Log.e(TAG, "相册------");
                if (picdata != null) {
                    if (picdata.getData() != null) {
                        //用户从图库选择图片后回调
                        Uri Originaluri;
                        Originaluri = picdata.getData();
                        mCurrentPhotoPath = BitmapUtil.getRealFilePath(mContext, Originaluri);
                        mHander.sendEmptyMessage(1122);
                    }
                }
                break;
        }
    }

    /**
     * The counter is shown 1-based: with count 0 of three photos it reads 1/3. The count parameter
     * shadows the field, so the no-network path uses this.count to reset the field. Each upload
     * sends the file at that index, and its reply code 1125 comes back to mHander.
     */
    private void sendFile(final String infoLabel, final int count, final int sumCount) {
        tvTitle.setText(infoLabel);
        tvMessage.setText(count + 1 + "/" + sumCount);
        Log.e("dd", "上传文件：" + ThumbnailCreatorUtil.selectPaths.get(count).toString());
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "网络断开，请连接网络");
            mDialog.dismiss();
            this.count = 0;
            return;
        }
        String fileName = ThumbnailCreatorUtil.selectPaths.get(count).getImgPath();
        int handerCunt = 1125;
        File file = new File(fileName);
        Map<String, String> map = new HashMap<String, String>();
        map.put("docid", docId);
        map.put("medicineName", edtDrugName.getText().toString().trim());
        map.put("backupid", imgBackupId);
        NetUtil.executeHttpRequestFile(mContext, map, file, "file", "https://clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_SENTPREPAREDRUGIMG.getOpt(), mHander, handerCunt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent picdata) {
        super.onActivityResult(requestCode, resultCode, picdata);
        Log.e(TAG, "resultCode:" + resultCode);
        Log.e(TAG, "requestCode:" + requestCode);
        // Only RESULT_OK is handled; a cancelled camera or gallery leaves the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            doGetImg(requestCode, picdata);
        }
    }

    /**
     * Save-or-discard prompt shown from the back control, placed 300 pixels above centre through
     * lp.y. Discard replaces both shared lists with new empty ones and finishes. Save sets
     * flagFinish to false, so sentDate finishes the activity instead of opening the detail screen.
     */
    public void shouTellDialog() {
        final Dialog dia = new Dialog(mContext, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.activity_dialog_baocun, null);

        TextView tvCount = (TextView) v.findViewById(R.id.number);
        TextView tvCancle = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) v.findViewById(R.id.tv_Ok);
        tvCount.setText("数据是否需要保存");
        tvCancle.setText("放弃");
        tvSure.setText("保存下来");
        dia.setContentView(v);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = (-300);
        dia.onWindowAttributesChanged(lp);
        // 关闭
        v.findViewById(R.id.bt_submit_reject).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ThumbnailCreatorUtil.strings = new ArrayList<String>();
                ThumbnailCreatorUtil.selectPaths = new ArrayList<ImgAndVoiceBeen>();
                getActivity().finish();
                dia.dismiss();
            }
        });
        // 临时保存
        v.findViewById(R.id.bt_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This must be set before setDate, because it is only read later in sentDate,
                // after the network replies arrive.
                flagFinish = false;
                setDate();
                dia.dismiss();
            }
        });
    }

    private boolean flagFinish = true;

    /**
     * 添加药品
     */
    private void setDate() {
        // Fields are read before the network check. An empty name sends nothing and moves focus to
        // the name field. Optional fields go into the map only when non-empty, and the TreeMap
        // keeps the parameters sorted by key.
        drugName = edtDrugName.getText().toString().trim();
        drugStyle = edtDrugType.getText().toString().trim();
        drugStation = edtDrugStation.getText().toString().trim();
        drugCount = edtDrugCount.getText().toString().trim();
        Map<String, String> map = new TreeMap<String, String>();
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            // Resetting here means a save started from the back prompt that fails for lack of
            // network does not leave the finish-instead-of-open choice in place.
            flagFinish = true;
        } else {
            if (TextUtils.isEmpty(drugName)) {
                Utils.showToast(mContext, "药品名称必填");
                edtDrugName.requestFocus();
            } else {
                if (!TextUtils.isEmpty(drugStyle)) {
                    map.put("medicineType", drugStyle);
                }
                if (!TextUtils.isEmpty(drugStation)) {
                    map.put("factory", drugStation);
                }
                if (!TextUtils.isEmpty(drugCount)) {
                    map.put("description", drugCount);
                }
                // Dismissed at the top of mHander.handleMessage when the reply arrives.
                Utils.showProgressDialog(getActivity(), "正在请求.....");
                map.put("docid", docId);
                map.put("medicineName", drugName);
                NetUtil.executeHttpRequest(mContext, map, "https://clinic.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_SENTPREPAREDRUGINFO.getOpt(), mHander, 1002);
            }
        }
    }

    /**
     * 成功之后进入页面
     */
    private void sentDate() {
        // Reached after the last photo upload, or straight from the form reply when there are no
        // photos. updateUi runs afterwards on both branches, so the form and list are cleared
        // either way.
        if (flagFinish) {
            Intent it = new Intent(mContext, DrTaoHaveDrugInfo.class);
            it.putExtra("flag", false);
            // Must run before the bean is put in the bundle and before updateUi, since it reads
            // the current fields and photo list that updateUi clears.
            setMyPrepareInfo();
            Bundle b = new Bundle();
            b.putSerializable("been", been);
            it.putExtras(b);
            Constant.DRUG_FLAG_DELE = true;
            startActivity(it);
        } else {
            getActivity().finish();
        }
        updateUi();
    }

    /**
     * 将值转化为药品页的对象
     */
    private void setMyPrepareInfo() {
        // Creation time and weekday come from the current clock. The image entries carry the local
        // file paths, not server addresses.
        been = new DrTaoDrugBeen();
        been.setCreateTime(VeDate.getNowStringDate());
        been.setWeeks(VeDate.getWeek());
        been.setMedicineName(drugName);
        been.setMedicineType(drugStyle);
        been.setFactory(drugStation);
        been.setDescription(drugCount);
        List<DrTaoDrugImgsBeen> doctorbackupmedicineimage = new ArrayList<DrTaoDrugImgsBeen>();
        for (ImgAndVoiceBeen imgAndVoiceBeen : ThumbnailCreatorUtil.selectPaths) {
            DrTaoDrugImgsBeen drTaoDrugImgsBeen = new DrTaoDrugImgsBeen();
            drTaoDrugImgsBeen.setImagePath(imgAndVoiceBeen.getImgPath());
            doctorbackupmedicineimage.add(drTaoDrugImgsBeen);
        }
        been.setDoctorbackupmedicineimage(doctorbackupmedicineimage);
    }

    /**
     * Returns the fragment to its starting state: count 0, flagFinish true, empty fields and a
     * fresh photo list, so the next save begins from a clean state.
     */
    private void updateUi() {
        count = 0;
        flagFinish = true;
        edtDrugName.setText("");
        edtDrugType.setText("");
        edtDrugStation.setText("");
        edtDrugCount.setText("");
        ThumbnailCreatorUtil.selectPaths = new ArrayList<ImgAndVoiceBeen>();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the alpha of the whole activity window: 0.4 while the popup shows and 1 on dismiss.
     * FLAG_DIM_BEHIND is added on every call.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgcolor;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 动态权限的申请和限制
     */
    protected void requestPermission(int id, String permission, Runnable allowableRunnable, Runnable disallowableRunnable) {

        // The runnables are stored by id in the SoftApplication maps, replacing any earlier pair
        // with that id. On Android 6.0 and later a missing permission triggers a request and
        // returns, so the runnable runs only when the result arrives with the same id; otherwise
        // it runs right away.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }

        SoftApplication.allowablePermissionRunnables.put(id, allowableRunnable);

        if (disallowableRunnable != null) {
            SoftApplication.disallowablePermissionRunnables.put(id, disallowableRunnable);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(mContext, permission);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, id);
                return;
            } else {
                //有权限
                allowableRunnable.run();
            }
        } else {
            // 低于23 不需要特殊处理
            allowableRunnable.run();
        }
    }

    /**
     * Results with request code 10 are left alone here. For other codes only the first grant
     * result is checked, as each request asks for a single permission, and the runnable stored
     * under that code is run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，有接口回调公开接口，需要权限的调用
                Runnable allowRun = SoftApplication.allowablePermissionRunnables.get(requestCode);
                allowRun.run();
            } else {
                //拒绝权限
                Runnable disallowRun = SoftApplication.disallowablePermissionRunnables.get(requestCode);
                disallowRun.run();
            }
        }
    }

    /**
     * 返回键的回调重写
     */
    @Override
    public boolean onBackPressed() {
        // Lets BackHandlerHelper decide whether this fragment consumes the back press.
        return BackHandlerHelper.handleBackPress(this);
    }
}
