/*
 * Builds a message from the doctor to chosen patients and sends it, with an optional attachment
 * that is either up to nine picked images or an item whose id and title arrive in a "sendData"
 * broadcast. The chosen patients are read from the shared SoftApplication.data each time the
 * activity gets a new intent. The submit button checks the title, body and recipients for the
 * current attachment type. With images, it uploads each one and collects the returned paths
 * (replies tagged 10083) before calling getSubmit; otherwise it calls getSubmit directly. The POST
 * reply is tagged 10092 and handled on mHander, which restores the button and, on success, clears
 * the shared selection and finishes.
 */
package com.daltevo.internet.doctor.activity.services;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.adapter.ImagePickerAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.image.ImageGridActivity;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.image.ImagePreviewDelActivity;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class AmassActivity extends BaseActivity implements CancelAdapt,
        ImagePickerAdapter.OnRecyclerViewItemClickListener {

    /**
     * onItemClick treats this position as the add tile and opens the photo dialog instead of a
     * preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request codes that onActivityResult uses to tell picker results from preview results.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.lin_tp)
    public LinearLayout lin_tp;
    @BindView(R.id.lin_hjzl)
    public LinearLayout lin_hjzl;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.cb_box)
    public CheckBox cb_box;
    @BindView(R.id.cb_box2)
    public CheckBox cb_box2;
    @BindView(R.id.hjzl)
    public RelativeLayout hjzl;
    @BindView(R.id.et_feed)
    public EditText et_feed;
    @BindView(R.id.text_count)
    public TextView text_count;
    @BindView(R.id.yaoqing_show)
    public TextView yaoqing_show;
    @BindView(R.id.yaoqinguser_close)
    public LinearLayout yaoqinguser_close;
    @BindView(R.id.yaoqing_rl)
    public RelativeLayout yaoqing_rl;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.tag_name_tv)
    public EditText tag_name_tv;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Image cap: the camera and album paths both limit the picker to maxImgCount -
     * selImageList.size(), e.g. 9 - 4 = 5 more images.
     */
    private int maxImgCount = 9;
    ArrayList<ImageItem> images = null;
    private RxPermissions rxPermissions;
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList;
    /**
     * Server paths gathered from upload replies; it is recreated on each image submit and sent as
     * imgList, so it stays null when no upload ran.
     */
    private List<String> pathimg;
    /**
     * Patient IDs rebuilt in onNewIntent; every submit branch refuses to send while this is null
     * or empty.
     */
    private List<String> patientIdList;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Set by ReceiveBroadCast and sent as articleId; in type "1" a null id together with an empty
     * body blocks submit.
     */
    String id;
    /**
     * "" for no attachment, "0" for images, "1" for the other option; it picks the validation
     * branch in onClickEvent and is sent as attachmentType.
     */
    private String type = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_amass);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (SoftApplication.data != null && SoftApplication.data.size() > 0) {
            patientIdList = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < SoftApplication.data.size(); i++) {
                if (i != SoftApplication.data.size() - 1) {
                    sb.append(SoftApplication.data.get(i).getPatientName() + ",");
                } else {
                    sb.append(SoftApplication.data.get(i).getPatientName());
                }
                patientIdList.add(SoftApplication.data.get(i).getPatientId());
            }
            yaoqing_show.setText(sb.toString());
        } else {
            yaoqing_show.setText("");
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        title.setText("编辑消息");
        lin_tp.setOnClickListener(this);
        lin_hjzl.setOnClickListener(this);
        hjzl.setOnClickListener(this);
        yaoqing_rl.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // The watcher keeps the character counter up to date and warns above 1000 characters.
        et_feed.addTextChangedListener(new InnnerTextWatcher());
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sendData");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app; the receiver is
        // unregistered in onDestroy.
        registerReceiver(receiveBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiveBroadCast != null) {
            unregisterReceiver(receiveBroadCast);
        }
    }

    /**
     * Stores the id extra and shows the title extra; either one is null if the broadcast leaves it
     * out.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            id = intent.getStringExtra("id");
            String name = intent.getStringExtra("title");
            tv_title.setText(name);
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // The shared selections are cleared after finish so the next opening starts with
                // no recipients.
                finish();
                if (SoftApplication.data != null) {
                    SoftApplication.data.clear();
                }
                if (SoftApplication.oneselfGroup != null) {
                    SoftApplication.oneselfGroup.clear();
                }
                break;
            case R.id.lin_tp:
                // Switching the image option on hides hjzl and unchecks cb_box2, so the two
                // options are never both active.
                if (cb_box.isChecked()) {
                    cb_box.setChecked(false);
                    cb_box.setBackgroundResource(R.drawable.checkbox_normal);
                    recyclerView.setVisibility(View.GONE);
                    type = "";
                } else {
                    cb_box.setChecked(true);
                    cb_box.setBackgroundResource(R.drawable.checkbox_pressed);
                    recyclerView.setVisibility(View.VISIBLE);
                    hjzl.setVisibility(View.GONE);
                    cb_box2.setChecked(false);
                    cb_box2.setBackgroundResource(R.drawable.checkbox_normal);
                    type = "0";
                }
                break;
            case R.id.lin_hjzl:
                // If cb_box2 is already checked while cb_box is also checked, option "1" is
                // reasserted; if only cb_box2 is checked, it switches off to "". Otherwise option
                // "1" is turned on.
                if (cb_box2.isChecked()) {
                    if (cb_box.isChecked()) {
                        cb_box2.setChecked(true);
                        cb_box2.setBackgroundResource(R.drawable.checkbox_pressed);
                        cb_box.setChecked(false);
                        cb_box.setBackgroundResource(R.drawable.checkbox_normal);
                        recyclerView.setVisibility(View.GONE);
                        hjzl.setVisibility(View.VISIBLE);
                        type = "1";
                    } else {
                        cb_box2.setChecked(false);
                        cb_box2.setBackgroundResource(R.drawable.checkbox_normal);
                        hjzl.setVisibility(View.GONE);
                        type = "";
                    }
                } else {
                    cb_box2.setChecked(true);
                    cb_box2.setBackgroundResource(R.drawable.checkbox_pressed);
                    cb_box.setChecked(false);
                    cb_box.setBackgroundResource(R.drawable.checkbox_normal);
                    recyclerView.setVisibility(View.GONE);
                    hjzl.setVisibility(View.VISIBLE);
                    type = "1";
                }
                break;
            case R.id.hjzl:
                // Opens a web page and passes the login token, the doctor ID and a fixed
                // distinguish flag as query parameters, plus the status bar height.
                Intent intent = new Intent(AmassActivity.this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", "https://app.example/all/index.html#/pages/patientEducation/index?token=" + SharedPrefHelper.getInstance(AmassActivity.this).getToken()
                        + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&distinguish=1");
                intent.putExtra("height", Utils.getStatusBarHeight(this));
                startActivity(intent);
                break;
            case R.id.tv_submit:
                // The title is required and limited to 20 characters as counted by String.length,
                // so a title of 21 characters is rejected with its count shown.
                if (TextUtils.isEmpty(tag_name_tv.getText().toString())) {
                    ToastUtils.show("标题不能为空");
                    return;
                }
                if (tag_name_tv.getText().toString().length() > 20) {
                    ToastUtils.show("标题内容限制20字以内,当前" + tag_name_tv.getText().toString().length() + "字");
                    return;
                }
                if (type.equals("0")) {
                    // The image option needs at least one image or some body text, and at least
                    // one recipient.
                    if (selImageList.size() == 0 && TextUtils.isEmpty(et_feed.getText().toString())) {
                        ToastUtils.show("消息内容不能为空");
                    } else {
                        if (patientIdList == null || patientIdList.size() <= 0) {
                            ToastUtils.show("请选择邀请人");
                        } else {
                            Utils.showProgressDialog(this);
                            // Each image is saved again under a name built from the current time,
                            // then uploaded with its own request. mHander counts the successful
                            // replies, and getSubmit runs only when their number equals the
                            // selection size.
                            if (selImageList != null && selImageList.size() > 0) {
                                pathimg = new ArrayList<>();
                                for (int i = 0; i < selImageList.size(); i++) {
                                    String nameImg = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                                    String tp_name = BitmapUtil.saveImgToSD(selImageList.get(i).path, nameImg, AmassActivity.this, 0);
                                    File file = new File(tp_name);
                                    Upload("upload_path_doctor_batch_msg", file);
                                }
                            } else {
                                // Without images, a fast-click check runs first; it has to dismiss
                                // the progress dialog shown just above.
                                if (ClickUtils.isFastClick()) {
                                    Utils.dismissProgressDialog();
                                    ToastUtils.show("点击太快，请不要重复操作！");
                                } else {
                                    getSubmit();
                                }
                            }
                        }
                    }
                } else if (type.equals("1")) {
                    // Option "1" allows an empty body once an id has arrived.
                    if (id == null && TextUtils.isEmpty(et_feed.getText().toString())) {
                        ToastUtils.show("请输入消息内容");
                    } else {
                        if (patientIdList == null || patientIdList.size() <= 0) {
                            ToastUtils.show("请选择邀请人");
                        } else {
                            getSubmit();
                        }
                    }
                } else if (type.equals("")) {
                    // With no attachment, body text is required.
                    if (TextUtils.isEmpty(et_feed.getText().toString())) {
                        ToastUtils.show("请输入消息内容");
                    } else {
                        if (patientIdList == null || patientIdList.size() <= 0) {
                            ToastUtils.show("请选择邀请人");
                        } else {
                            getSubmit();
                        }
                    }

                }
                break;
            case R.id.yaoqing_rl:
                // Opens recipient selection with entrance "3"; onNewIntent later reads the chosen
                // patients from SoftApplication.data.
                startActivity(new Intent(this, GroupingActivity.class).putExtra("entrance", "3"));
                break;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        rxPermissions = new RxPermissions(this);
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View v) {
                // The camera path needs the CAMERA permission and an SD card; the TAKE extra asks
                // the grid to start in capture mode.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                if (BitmapUtil.existSDCard()) {
                                    ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                                    Intent intent1 = new Intent(AmassActivity.this, ImageGridActivity.class);
                                    intent1.putExtra("TAKE", true);
                                    startActivityForResult(intent1, REQUEST_CODE_SELECT);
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
                // The album path asks for no permission and applies the same remaining-count
                // limit.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent1 = new Intent(AmassActivity.this, ImageGridActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_SELECT);
            }
        };
    }

    @Override
    public void initView() {
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }


    /**
     * A Handler with no looper argument is bound to the looper of the thread that creates the
     * activity, so the replies are handled on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Upload reply: success appends the returned path, and failure dismisses the
                // dialog and shows the server message.
                case 10083:
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    if (jsonObj.getString("code").equals("0")) {
                        pathimg.add(jsonObj.getString("data"));
                        // For example, with three images selected, the send starts on the third
                        // successful reply.
                        if (pathimg.size() == selImageList.size()) {
                            getSubmit();
                        }
                    } else {
                        Utils.dismissProgressDialog();
                        ToastUtils.show(jsonObj.getString("message"));
                    }
                    break;
                // Send reply: the button is re-enabled either way; success also clears the shared
                // selections and finishes.
                case 10092:
                    Utils.dismissProgressDialog();
                    JSONObject jsonObj2 = (JSONObject) msg.obj;
                    if (jsonObj2.getString("code").equals("0")) {
                        tv_submit.setText("提交");
                        tv_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                        tv_submit.setEnabled(true);
                        ToastUtils.show("消息已发送");
                        if (SoftApplication.data != null) {
                            SoftApplication.data.clear();
                        }
                        if (SoftApplication.oneselfGroup != null) {
                            SoftApplication.oneselfGroup.clear();
                        }
                        finish();
                    } else {
                        tv_submit.setText("提交");
                        tv_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                        tv_submit.setEnabled(true);
                        ToastUtils.show(jsonObj2.getString("message"));
                    }
                    break;
            }
        }
    };

    /**
     * Uses its own fast-click check (isFastClick2) and greys out and disables the button until the
     * 10092 reply arrives.
     */
    public void getSubmit() {
        if (ClickUtils.isFastClick2()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        } else {
            tv_submit.setText("发送中");
            tv_submit.setBackgroundResource(R.drawable.shape_corner_gray);
            tv_submit.setEnabled(false);
            // The TreeMap makes Gson write the keys in sorted order, and by default Gson leaves
            // out null values such as a missing articleId or imgList.
            Map map = new TreeMap<>();
            map.put("content", et_feed.getText().toString());
            map.put("articleId", id);
            map.put("attachmentType", type);
            map.put("imgList", pathimg);
            map.put("patientIdList", patientIdList);
            map.put("title", tag_name_tv.getText().toString());
            Gson gson = new GsonBuilder().create();
            String mmp = gson.toJson(map);
            Log.i("nnnnnnnnnnnnnnn", "lllll");
            // The target is the API host plus the send-message path, a slash and the logged-in
            // doctor ID.
            NetUtil.executeHttpReqiestPost(this, mmp, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SEND_MSG.getOpt()
                            + "/" + LoginInfoSharedHelper.getInstance(AmassActivity.this).getLoginReInfo(AmassActivity.this).getDoctorId()
                    , mHander, 10092);
        }
    }

    /**
     * Multipart upload: the file goes in the "imgFile" part and businessKey in a form field, with
     * the reply tagged 10083.
     */
    public void Upload(String businessKey, File file) {
        NetUtil.executeHttpRequestFiles(this, file, "imgFile", "businessKey", businessKey, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt()
                , mHander, 10083);
    }


    /**
     * temp holds the text from before each change; the counter shows the current length out of
     * 1000, and the warning tests temp.
     */
    private class InnnerTextWatcher implements TextWatcher {
        private CharSequence temp = "";//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            temp = charSequence;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before,
                                  int count) {
            text_count.setText("(" + charSequence.length() + "/1000)");
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (temp.length() > 1000) {
                ToastUtils.show("你输入的字数已经超过1000字限制");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == IMAGE_ITEM_ADD) {
            DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
        } else {
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra("extra_from_items", true);
            // The preview returns the edited list with RESULT_CODE_BACK.
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are added to the selection, while preview results replace the whole list,
        // so deletions made in the preview take effect.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        if (SoftApplication.data != null) {
            SoftApplication.data.clear();
        }
        if (SoftApplication.oneselfGroup != null) {
            SoftApplication.oneselfGroup.clear();
        }
    }
}
