/*
 * Lets the logged-in doctor edit a welcome message, attach a video, and pick and square-crop an
 * image. On start, getData fetches the saved text, and mHander (message what 10086) fills
 * et_content and the character counter. Saving sends a PUT; its reply arrives as 10085 and closes
 * the screen on success. Picking media is gated by runtime storage permissions. onActivityResult
 * then dispatches by request code: 100 loads a video into the player, 111 starts a UCrop crop, and
 * the finished crop is shown in iv_tp.
 */
package com.daltevo.internet.doctor.activity.center;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.GetPathFromUri;
import com.daltevo.internet.doctor.view.MyJzvdStd;
import com.daltevo.internet.doctor.view.RealPathFromUriUtils;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class WelcomTemplateActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.iv_tp)
    public ImageView iv_tp;
    @BindView(R.id.iv_sp)
    public ImageView iv_sp;
    @BindView(R.id.jz_sp)
    public MyJzvdStd jz_sp;
    @BindView(R.id.tv_number)
    public TextView tv_number;
    @BindView(R.id.et_content)
    public EditText et_content;
     /**
      * Output Uri of the most recent finished crop, set in onActivityResult when the UCrop result
      * comes back.
      */
     private Uri resultUri;
     private RxPermissions rxPermissions;
     /**
      * File path resolved from the picked video's content Uri, which is what the player is set up
      * with.
      */
     private String videoPath;


    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_welcometemplate);
    }

    @Override
    public void dealLogicBeforeInitView() {
         // Created here, before any click handler can call request on it.
         rxPermissions = new RxPermissions(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("欢迎语设置");
        lin_back.setOnClickListener(this);
        iv_sp.setOnClickListener(this);
        iv_tp.setOnClickListener(this);
        tv_save.setOnClickListener(this);
         // The saved message is requested as soon as the views are ready; the reply is handled
         // under what 10086.
         getData();

        et_content.addTextChangedListener(new InnnerTextWatcher());

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_sp:
                // Both storage permissions are requested together, and the RxPermissions result is
                // true only if all are granted, so the video picker opens only then.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                getImage();
                            } else {
                                ToastUtils.show("请申请相应权限");
                            }
                        });
                break;
            case R.id.iv_tp:
                // Same permission gate, here in front of the image picker that leads to cropping.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                getImageBg();
                            } else {
                                ToastUtils.show("请申请相应权限");
                            }
                        });
                break;
            case R.id.lin_back:
            case R.id.title2:
                finish();
                break;
            case R.id.tv_save:
                // Empty text is rejected before any request, and the fast-click check drops
                // repeated taps so that the same PUT is not sent twice.
                if (TextUtils.isEmpty(et_content.getText().toString())){
                    ToastUtils.show("请输入欢迎语内容");
                }else {
                    if (ClickUtils.isFastClick()){
                        ToastUtils.show("点击太快，请不要重复操作！");
                    }else {
                            setWelcome();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getImageBg() {
        // Below API 19 the picker uses GET_CONTENT with request code 100; from 19 on it uses
        // OPEN_DOCUMENT with code 111, which onActivityResult routes to cropping.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*");
            startActivityForResult(intent, 100);

        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, 111);
        }
    }


    private void getImage() {

        // Xiaomi and Huawei devices get an ACTION_PICK on the media store; other devices get a
        // document picker chosen by API level. All results return under request code 100.
        Intent intent = null;
        if (isMIUI()) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
        } else {
            intent = new Intent();
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
        }
        startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), 100);
    }

    /**
     * @return 是否是小米或华为设备
     */
    public static boolean isMIUI() {
        // The comparison ignores case, so "Xiaomi" or "HUAWEI" returns true and any other
        // manufacturer returns false.
        String manufacturer = android.os.Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(manufacturer) | "huawei".equalsIgnoreCase(manufacturer);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through without any message.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    resultUri = UCrop.getOutput(data);
                    Glide.with(this).load(resultUri).into(iv_tp);
                    break;
                case 100:
                    if (data != null) {

                        // The content Uri is turned into a file path for the player, then the
                        // player is shown in place of the iv_sp placeholder.
                        videoPath = GetPathFromUri.getPath(this, data.getData());
                        Uri.parse(videoPath);
                        jz_sp.setUp(videoPath, "");
                        jz_sp.setVisibility(View.VISIBLE);
                        iv_sp.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(this, "视频损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 111:
                    if (data != null) {
                        // The picked image is resolved to a file path so that UCrop can read it as
                        // a file Uri.
                        String realPathFromUri = RealPathFromUriUtils.getRealPathFromUri(this, data.getData());

                        // Each crop writes to a new cache file because the current time in
                        // milliseconds is part of the name; the 16:16 ratio makes the crop square.
                        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage" + System.currentTimeMillis() + ".jpeg"));
                        UCrop.of(Uri.fromFile(new File(realPathFromUri)), destinationUri)
                                .withAspectRatio(16, 16)
                                .start(this);
                    } else {
                        Toast.makeText(this, "图片损坏，请重新选择", Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every message first closes the progress dialog, then branches on the request code passed to
     * NetUtil.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {

                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    // Code "0" means success; a non-empty data.welcomeText replaces the edit text.
                    // Any exception while reading data is caught, so a malformed reply leaves the
                    // screen usable.
                    if (obj.getString("code").equals("0")) {
                       try {
                           JSONObject jsonObject = obj.getJSONObject("data");
                           if (jsonObject.getString("welcomeText")!=null&&!jsonObject.getString("welcomeText").equals("")){
                               et_content.setText(jsonObject.getString("welcomeText"));
                               // For a 12-character message the counter shows "12/".
                               tv_number.setText(et_content.getText().toString().length()+"/");
                           }

                       }catch (Exception e){
                              e.printStackTrace();
                       }
                    } else {
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;

                case 10085:
                    JSONObject obj1 = (JSONObject) msg.obj;
                    // A successful save closes the screen; on failure the server message is shown
                    // and the typed text stays for another try.
                    if (obj1.getString("code").equals("0")) {
                        finish();
                    } else {
                        ToastUtils.show(obj1.getString("message"));
                    }
                    break;


                default:
                    break;

            }
        }

        ;
    };

    @Override
    public void onBackPressed() {
        // Jzvd gets the back press first, for example to leave full screen; the activity closes
        // only when the player does not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen is paused, so no video keeps playing in the
        // background.
        Jzvd.releaseAllVideos();
    }

    public void setWelcome() {
                // A TreeMap sorts its keys, so the JSON body lists id before welcomeText. The
                // doctor id is sent both in the body and as the last path segment.
                Map<String, Object> map = new TreeMap<String, Object>();
                map.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
                map.put("welcomeText", et_content.getText().toString());
                NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST+ServerInterfaceDefinition.OPT_SETTING_HYY.getOpt()+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10085);
    }
     public void getData() {
                // GET with no query parameters; the doctor id selects the record through the URL
                // path.
                NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST+ServerInterfaceDefinition.OPT_GET_HYY.getOpt()+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }
    /**
     * Keeps tv_number in step with the text and warns once the length limit is passed.
     */
    private class  InnnerTextWatcher implements TextWatcher {
        private CharSequence temp = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
             // Keeps the sequence as it stood before the edit, for the check in afterTextChanged.
             temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
             // The counter shows the length followed by a slash, for example 37 characters gives
             // "37/".
             tv_number.setText(s.length()+"/");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only shows a toast; the text is not shortened.
            if (temp.length()>500){
                ToastUtils.show("你输入的字数已经超过500字限制");
            }
        }
    }
}
