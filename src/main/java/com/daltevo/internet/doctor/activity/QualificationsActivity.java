/*
 * Lets a doctor edit their profile: a self-introduction, the diseases they treat, and an avatar
 * photo, all sent to the clinic server. Every network reply comes back through one Handler keyed
 * by request code. 515 loads the stored profile on each resume, 1015 loads the disease catalogue
 * into DataModel before opening the picker, and 1 confirms the text save. 1002 then 5636 confirm
 * an avatar upload and refresh the cached profile. Camera and gallery images arrive in
 * onActivityResult and are written to a local JPEG. That path goes into SharedPrefHelper with an
 * isChange flag, which the Save button checks before uploading the file.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.Disease;
import com.daltevo.internet.doctor.been.JbList;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.model.DataModel;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.picturecrop.Crop;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Overrides BaseActivity's layout, view-setup and click hooks. mHander must exist before any
 * request is sent, because every NetUtil call here posts its reply to it.
 */
public class QualificationsActivity extends BaseActivity {

    private Context mContext;
    /**
     * Single reply handler for all requests; msg.what is the request code passed to NetUtil and
     * msg.obj the parsed JSON response.
     */
    private Handler mHander;
    private File mTempDir;
    /**
     * Static, so the path survives across instances. It is set in the camera-permission callback,
     * while the camera itself writes to file_go.
     */
    private static String mCurrentPhotoPath;
    private ImageAware imageAware;
    private TextView tv_title_common, tv_more_common;
    private ImageView btn_back_common;
    private ImageView img_head, img_head_one, img_head_two;
    private EditText et_feed;

    String file_str = Environment.getExternalStorageDirectory().getPath();
    File mars_file = new File(file_str + "/head");
    /**
     * Camera output for request code 1; each new capture overwrites the same file, and
     * onActivityResult reads it back from this path.
     */
    File file_go = new File(file_str + "/head/file.jpg");
    File file_go1 = new File(file_str + "/head/file1.jpg");
    private RelativeLayout ll_sm;
    private LoginReInfoBeenAll been;
    /**
     * Reassigned for every department while parsing reply 1015, so after the loop they hold only
     * the last department's diseases.
     */
    private ArrayList jbid;
    private ArrayList jbname;
    /**
     * siName ends up holding the disease id from reply 515 and is sent as diseaseId.
     */
    private String siName;
    /**
     * Holds the disease name from reply 515 and is sent as diseaseName. It stays null until the
     * server reports a non-empty name, and Save refuses to send while it is null.
     */
    private String sid;
    /**
     * Rotation read from the gallery image, kept until the crop result (request 2) arrives so that
     * bitmap can be turned upright.
     */
    private int imgAngle;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_qualifications);
        // Application context, used for preferences, toasts and requests so none of them hold this
        // activity.
        mContext = getApplication();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Created before the views so that every later click or lifecycle request has a target for
        // its reply.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1002:

                        // Reply to the avatar upload sent by doSendHead; only statusCode "1"
                        // counts as success.
                        JSONObject change_object = (JSONObject) msg.obj;
                        String statusCode1 = change_object.getString("statusCode");

                        if (statusCode1.equals("1")) {
                            Log.e("success", "success");
                            showToast("保存成功");
                            // Clearing the flag stops the next Save from uploading the same file
                            // again.
                            SharedPrefHelper.getInstance(mContext).clearIsChange();
                            Map<String, String> map = new TreeMap<String, String>();
                            map.put("docid", LoginReInfoSharedPrefHelper
                                    .getInstance(QualificationsActivity.this)
                                    .getLoginReInfo(QualificationsActivity.this).getId());

                            // Re-fetches the profile with code 5636 so the cached login info picks
                            // up the new header path from the server.
                            NetUtil.executeHttpRequest(QualificationsActivity.this,
                                    map,
                                    "https://www.clinic-app.example/doctor/rest/"
                                            + ServerInterfaceDefinition.OPT_getAuthenticationInfo
                                            .getOpt(), mHander, 5636);

                        }
                        break;
                    case 5636: {
                        JSONObject object_re = (JSONObject) msg.obj;
                        if (object_re.getString("object") != null) {
                            // The whole response is parsed into LoginReInfoBeenAll and replaces
                            // the cached login info.
                            been = JSON.parseObject(object_re.toString(), LoginReInfoBeenAll.class);

                            LoginReInfoSharedPrefHelper
                                    .getInstance(getApplicationContext())
                                    .setLoginReInfo(been);

                            // Tells whatever listens for the "MyNewSettingFragment" action that
                            // the header changed, carrying "head" in the data extra.
                            Intent intent = new Intent();
                            intent.setAction("MyNewSettingFragment");
                            intent.putExtra("data", "head");
                            sendBroadcast(intent);

                        }
                        break;
                    }
                    case 1: {
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // Reply to the text save (code 1); a false success flag shows nothing.
                        if (jsonObject.getBoolean("success")) {
                            showToast("保存成功");
                        }
                    }
                    break;
                    case 515: {
                        JSONObject object_re = (JSONObject) msg.obj;
                        // Profile loaded on resume; the cache is replaced before the disease
                        // fields are read from it.
                        if (object_re.getString("object") != null) {
                            been = JSON.parseObject(object_re.toString(), LoginReInfoBeenAll.class);

                            LoginReInfoSharedPrefHelper
                                    .getInstance(getApplicationContext())
                                    .setLoginReInfo(been);

                            // sid and siName are only set when a disease name exists, so an empty
                            // name leaves them at their previous values.
                            if (!LoginReInfoSharedPrefHelper
                                    .getInstance(QualificationsActivity.this)
                                    .getLoginReInfo(QualificationsActivity.this).getDiseaseName().equals("")) {
                                Log.e("擅长疾病", LoginReInfoSharedPrefHelper
                                        .getInstance(QualificationsActivity.this)
                                        .getLoginReInfo(QualificationsActivity.this).getDiseaseName());
                                sid = LoginReInfoSharedPrefHelper
                                        .getInstance(QualificationsActivity.this)
                                        .getLoginReInfo(QualificationsActivity.this).getDiseaseName();
                                siName = LoginReInfoSharedPrefHelper
                                        .getInstance(QualificationsActivity.this)
                                        .getLoginReInfo(QualificationsActivity.this).getDiseaseId();
                            }
                        }

                        break;
                    }
                    case 1015: {

                        JSONObject response = (JSONObject) msg.obj;
                        // Each data entry is a department with its diseases. Names and ids are
                        // collected into parallel lists: one entry per department, and one inner
                        // list per department.
                        JSONArray jsonArrays = response.getJSONArray("data");
                        List<JbList> dataList = JSON.parseArray(jsonArrays.toJSONString(),
                                JbList.class);
                        ArrayList ksid = new ArrayList();
                        ArrayList ksname = new ArrayList();
                        ArrayList<ArrayList> jbnameall = new ArrayList<ArrayList>();
                        List<ArrayList> jbidall = new ArrayList<ArrayList>();
                        for (JbList d : dataList) {
                            ksid.add(d.getId());
                            ksname.add(d.getName());
                            // Fresh lists per department, so each inner list added below belongs
                            // only to its own department.
                            jbname = new ArrayList();
                            jbid = new ArrayList();
                            for (Disease b : d.getDisease()) {
                                jbname.add(b.getName());
                                jbid.add(b.getId());
                            }
                            Log.e("------", String.valueOf(jbname.size()));
                            jbnameall.add(jbname);
                            jbidall.add(jbid);
                        }

                        // Reallocated to the department count. For example, two departments with
                        // three and two diseases give LISTVIEWTXT of length 2.
                        DataModel.LISTVIEWTXT = new String[ksname.size()];
                        for (int i = 0; i < ksname.size(); i++) {
                            DataModel.LISTVIEWTXT[i] = ksname.get(i).toString();
                        }

                        // Written at [department][disease]. In the example that fills [0][0..2]
                        // and [1][0..1], so the DataModel arrays must already be large enough in
                        // both dimensions or this throws.
                        for (int j = 0; j < jbnameall.size(); j++) {
                            int c = jbnameall.get(j).size();
                            for (int i = 0; i < c; i++) {
                                DataModel.MORELISTVIEWTXT[j][i] = jbnameall.get(j).get(i).toString();
                            }
                        }

                        for (int j = 0; j < jbidall.size(); j++) {
                            int c = jbidall.get(j).size();
                            for (int i = 0; i < c; i++) {
                                DataModel.MORELISTVIEWTXTID[j][i] = jbidall.get(j).get(i).toString();
                            }
                        }

                        // Opens the picker with request code 7 and closes the progress dialog that
                        // the ll_sm click opened.
                        Intent intent = new Intent(QualificationsActivity.this,
                                ListListViewActivity.class);
                        startActivityForResult(intent, 7);
                        Utils.dismissProgressDialog();
                        break;

                    }
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void initView() {

        et_feed = (EditText) findViewById(R.id.et_feed);

        ll_sm = (RelativeLayout) findViewById(R.id.ll_sm);
        // Clicks on this row and on the three images below are routed to onClickEvent.
        ll_sm.setOnClickListener(this);

        img_head = (ImageView) findViewById(R.id.img_head);
        img_head_one = (ImageView) findViewById(R.id.img_head_one);
        img_head_two = (ImageView) findViewById(R.id.img_head_two);

        img_head.setOnClickListener(this);
        img_head_one.setOnClickListener(this);
        img_head_two.setOnClickListener(this);

        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);

        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);

    }

    @Override
    public void dealLogicAfterInitView() {

        // Sizes the top spacer to the status-bar height so the title bar sits below it.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // Shows the server avatar only when the cached header path is non-empty.
        if (!LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getHeader().equals("")) {

            imageAware = new ImageViewAware(img_head, false);
            // 显示网络图片
            ImageLoader.getInstance().displayImage("https://www.clinic-app.example/doctor/" + LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getHeader(), imageAware,
                    Utils.getOptions(R.drawable.tdf_me_upload_photo), null);
            // Stores the full URL as the user photo. Save's avatar check then passes for an
            // existing server avatar without a new upload.
            SharedPrefHelper.getInstance(QualificationsActivity.this).setUserPhoto("https://www.clinic-app.example/doctor/" + LoginReInfoSharedPrefHelper
                    .getInstance(QualificationsActivity.this)
                    .getLoginReInfo(QualificationsActivity.this).getHeader());

        }

        tv_title_common.setText("更多材料");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks in order: introduction text, then a disease, then an avatar; the first
                // failure shows a toast and stops.
                String feed = et_feed.getText().toString();
                if (feed.equals("")) {
                    showToast("请填写个人简介");
                    return;
                } else if (sid == null) {
                    showToast("请添加擅长疾病");
                    return;
                }else if(SharedPrefHelper.getInstance(mContext).getUserPhoto().equals("")){
                    showToast("请上传头像");
                    return;
                }

                Map<String, String> map = new TreeMap<String, String>();
                map.put("docid", LoginReInfoSharedPrefHelper
                        .getInstance(mContext)
                        .getLoginReInfo(mContext).getId());
                map.put("remark", feed);
                map.put("diseaseName", sid);
                map.put("diseaseId", siName);

                // Text fields go as one request with code 1. The avatar file is uploaded
                // separately, and only when isChange is "1", so the two replies arrive
                // independently.
                NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-app.example/doctor/rest/"
                        + ServerInterfaceDefinition.OPT_updateExpInfo.getOpt(), mHander, 1);

                if (SharedPrefHelper.getInstance(mContext).getIsChange().equals("1")) {
                    doSendHead();
                }
            }
        });

        // Prefills the introduction from the cached profile when it has one.
        if(!LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getRemark().equals("")){
            et_feed.setText(LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getRemark());
        }

    }

    private void doSendHead() {

        // The flag is cleared before the path check, so an empty path is not retried on the next
        // Save.
        SharedPrefHelper.getInstance(mContext).clearIsChange();
        String headfile = SharedPrefHelper.getInstance(mContext).getUserPhoto();

        if (TextUtils.isEmpty(headfile)) {
            Utils.showToast(mContext, "文件错误，请重新上传！！");
            return;
        }
        File file = new File(headfile);

        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());

        // Uploads the local file under the form field doctorHeader; the reply arrives as code
        // 1002.
        NetUtil.executeHttpRequestFile(mContext, map, file, "doctorHeader",
                "https://www.clinic-app.example/doctor/rest/" + ServerInterfaceDefinition.OPT_CHANGE_HEADER
                        .getOpt(), mHander, 1002);

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                // Asks for the camera permission (request 6). When granted it prepares a temporary
                // photo path and opens the image-source popup; when refused it shows a settings
                // hint.
                requestPermission(6,
                        Manifest.permission.CAMERA,
                        new Runnable() {
                            @Override
                            public void run() {
                                // The timestamp keeps each temporary file name distinct.
                                String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                                File mCurrentPhotoFile = new File(mTempDir, fileName); // give the image a name 创建图片文件
                                Uri fileUri = Uri.fromFile(mCurrentPhotoFile); // 图片文件生成资源标识符(URI)
                                mCurrentPhotoPath = fileUri.getPath();
                                showWorkingSelectImgPopupWindow();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                showToast(getString(R.string.setPtession));
                            }
                        });
                break;
            case R.id.img_head_one:
                // Neither secondary image accepts a photo; both only show a toast.
                showToast("暂时未开放功能");
                break;
            case R.id.img_head_two:
                showToast("暂时未开放功能");
                break;
            case R.id.ll_sm:
                // The progress dialog stays up until reply 1015 dismisses it. The request carries
                // no parameters.
                Utils.showProgressDialog(QualificationsActivity.this, "正在加载......");
                Map<String, String> map1 = new HashMap<String, String>();
                NetUtil.executeHttpRequest(QualificationsActivity.this, map1, "https://www.clinic-app.example/doctor/rest/"
                        + ServerInterfaceDefinition.OPT_SELETE_JB.getOpt(), mHander, 1015);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取个人信息
        Map<String, String> map = new TreeMap<String, String>();
        // Runs on every return to this screen, including after the camera, gallery or disease
        // picker. The profile and the disease fields are therefore reloaded from the server each
        // time.
        map.put("docid", LoginReInfoSharedPrefHelper
                .getInstance(QualificationsActivity.this)
                .getLoginReInfo(QualificationsActivity.this).getId());

        NetUtil.executeHttpRequest(QualificationsActivity.this,
                map,
                "https://www.clinic-app.example/doctor/rest/"
                        + ServerInterfaceDefinition.OPT_getAuthenticationInfo
                        .getOpt(), mHander, 515);

    }

    /**
     * 显示选择图片的popupWindow
     */
    private void showWorkingSelectImgPopupWindow() {

        // Full-screen popup with a translucent black ARGB background; it is focusable and closes
        // on outside touches.
        final View view = View.inflate(mContext, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show
        popupWindow.showAtLocation(img_head, Gravity.BOTTOM, 50, 50);


        //照相
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera is only started when external storage is mounted. The /head folder is
                // created first so the camera has a place to write file_go.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    if (!mars_file.exists()) {
                        mars_file.mkdirs();
                    }
                    //指定路径创建文件
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_go));
                    // Because EXTRA_OUTPUT is set, the image is read from file_go in
                    // onActivityResult rather than from the returned intent.
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(getApplicationContext(), "请先安装好sd卡", Toast.LENGTH_LONG).show();
                }
                popupWindow.dismiss();
            }
        });

        //相册选择
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery.setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Gallery pick with request code 0; its result goes on to the crop step.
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
     * 显示选择图片的popupWindow
     */
    private void showWorkingSelectImgPopupWindow1() {

        // Same popup as showWorkingSelectImgPopupWindow, except the camera uses request code 2 and
        // the gallery request code 3.
        final View view = View.inflate(mContext, R.layout.show_select_img_head_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show
        popupWindow.showAtLocation(img_head, Gravity.BOTTOM, 50, 50);


        //照相
        view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    if (!mars_file.exists()) {
                        mars_file.mkdirs();
                    }
                    //指定路径创建文件
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file_go));
                    startActivityForResult(intent, 2);
                } else {
                    Toast.makeText(getApplicationContext(), "请先安装好sd卡", Toast.LENGTH_LONG).show();
                }
                popupWindow.dismiss();
            }
        });

        //相册选择
        view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentFromGallery = new Intent();
                intentFromGallery.setType("image/*"); // 设置文件类型
                intentFromGallery.setAction(Intent.ACTION_PICK);
                intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentFromGallery, 3);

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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; cancelled results go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: //相册
                    if (null != data && null != data.getData()) {
                        // 系统截取图片，处理图片不旋转问题
                        Uri imgUri = data.getData();
                        // Falls back to the URI path when the media store gives no file path for
                        // the DATA column.
                        String imgPath = imgUri.getPath();
                        Cursor cursor = getContentResolver().query(imgUri,
                                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                                imgPath = cursor.getString(0);
                            }
                            cursor.close();
                        }
                        // The rotation is taken from the original file before cropping, because
                        // the cropped bitmap comes back without that information.
                        imgAngle = BitmapUtil.readPictureDegree(imgPath);
                        startPhotoZoom(data.getData());
                    }
                    break;
                case 1:
                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    //不去真的解析图片，只是获取图片的头部信息
                    options1.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file_go.getAbsolutePath(), options1);

                    //得到图片的宽
                    int outwidth1 = options1.outWidth;

                    //得到控件的宽
                    int imageViewWidth1 = 90;
                    // Sample size is width / 90. A 3000-pixel-wide photo gives 33, so it decodes
                    // at roughly a thirtieth of its size. Widths under 90 give 0, which the
                    // decoder treats as 1.
                    int insampleSize1 = outwidth1 / imageViewWidth1;

                    //使用获取的颗粒值对图片进行加载到内存中来
                    options1.inJustDecodeBounds = false;
                    options1.inSampleSize = insampleSize1;
                    Bitmap bitmap1 = BitmapFactory.decodeFile(file_go.getAbsolutePath(), options1);

                    //显示图片
                    img_head.setImageBitmap(bitmap1);
                    // Marks the camera photo as the pending avatar, so the next Save uploads it.
                    SharedPrefHelper.getInstance(mContext).setUserPhoto(file_go.getAbsolutePath());
                    SharedPrefHelper.getInstance(mContext).setIsChange("1");
                    break;
                case 2:
                    if (data != null) {
                        // Crop result (request 2): the bitmap comes from the intent extras and is
                        // rotated using imgAngle from the gallery step.
                        getImageToView(data, img_head, this, imgAngle);
                        SharedPrefHelper.getInstance(mContext).setIsChange("1");
                    }
                    break;
                case 6709:
                    if (data != null) {
                        // Result from the Crop library, whose output URI is read by the
                        // three-argument getImageToView.
                        getImageToView(data, img_head, this);
                        SharedPrefHelper.getInstance(mContext).setIsChange("1");
                    }
                    break;
            }
        }

        // Always forwarded to super, whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void startPhotoZoom(Uri uri) {
        // System crop intent for a square 160 by 160 image; its result returns as request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 160);
        intent.putExtra("outputY", 160);
        // return-data puts the cropped bitmap in the "data" extra, which the four-argument
        // getImageToView reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    public static void getImageToView(Intent data, ImageView iv_img, Context context) {
        // Shows the Crop output URI, then re-encodes it into BitmapUtil.path/docfaceImage.JPEG.
        Uri uri = Crop.getOutput(data);
        iv_img.setImageURI(uri);

        String fileDirectory = BitmapUtil.path;
        File dir = new File(fileDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The fixed name is deleted first, so each new crop replaces the previous file.
        File file = new File(fileDirectory, "docfaceImage.JPEG");
        if (file.exists()) {
            file.delete();
        }
        // 转换bitmap
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // If the bitmap cannot be loaded, photo is null and compress throws. The catch
                // then shows the placeholder, and the user photo path is not updated.
                Bitmap photo = getBitmapFromUri(uri, context);
                // 就是压缩图片
                photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            // Reached only after the file is written and closed.
            SharedPrefHelper.getInstance(context).setUserPhoto(fileDirectory + "/docfaceImage.JPEG");
        } catch (Exception e) {
            iv_img.setBackgroundResource(R.drawable.my_selected);
            iv_img.setImageResource(R.drawable.my_selected);
            e.printStackTrace();
        }
    }

    /**
     * 设置图片到视图
     *
     * @param data
     * @param iv_img
     * @param context
     * @param imgAngle
     */
    public static void getImageToView(Intent data, ImageView iv_img, Context context, int imgAngle) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // Only 90 and 270 are corrected; 0, 180 and any other value leave the bitmap as
            // returned.
            if (imgAngle == 90 || imgAngle == 270)
                photo = rotaingBitmap(imgAngle, photo);
            iv_img.setImageBitmap(photo);
            /*
             * 图片保存
			 */
            String fileDirectory = BitmapUtil.path;
            File dir = new File(fileDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The leading slash still resolves inside fileDirectory, matching the path string
            // stored below.
            File file = new File(fileDirectory,
                    "/faceImage.JPEG");
            if (file.exists()) {
                file.delete();
            }
            // 转换bitmap
            try {
                FileOutputStream out = new FileOutputStream(file);
                // 就是压缩图片
                photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
                // The stored path is what doSendHead later uploads.
                SharedPrefHelper.getInstance(context).setUserPhoto(fileDirectory + "/faceImage.JPEG");
            } catch (Exception e) {

                // Any failure writing the file swaps the view to the placeholder image and leaves
                // the stored photo path unchanged.
                iv_img.setBackgroundResource(R.drawable.my_selected);
                iv_img.setImageResource(R.drawable.my_selected);
                e.printStackTrace();
            }
        }
    }

    /**
     * 通过Uri返回Bitmap对象
     *
     * @param uri
     * @param context
     * @return
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        Bitmap bitmap;
        try {
            // Any failure, such as an unreadable URI, returns null instead of throwing.
            bitmap = MediaStore.Images.Media.getBitmap(context
                    .getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
    * 旋转图片
    * @param angle
    * @param bitmap
    * @return Bitmap
    * */
    public static Bitmap rotaingBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotation about the origin; createBitmap then builds a new filtered bitmap sized to the
        // rotated bounds. For a 90-degree turn, 160 by 120 becomes 120 by 160.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

}
