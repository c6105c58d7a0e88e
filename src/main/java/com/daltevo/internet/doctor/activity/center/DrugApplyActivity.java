/*
 * Collects a doctor's request for a drug (name, specification, dosage form, manufacturer and
 * approval number) plus up to four photos, and submits it to the server. Photos are chosen through
 * a camera/album dialog, then compressed and re-saved to external storage as they come back in
 * onActivityResult. They are kept in selImageList, which also feeds the grid adapter. On submit,
 * each photo is uploaded separately: mPostHander gathers the returned paths under message code
 * 10083 and, once every photo has a path, calls submitTag, whose reply arrives as code 10087. The
 * form fields are read into member variables at submit time and submitTag reads them from there,
 * so they must be set before it runs.
 */
package com.daltevo.internet.doctor.activity.center;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.daltevo.internet.doctor.activity.home.ResultsActivity;
import com.daltevo.internet.doctor.activity.home.SearchMedicineActivity;
import com.daltevo.internet.doctor.adapter.ImagePickerAdapter;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.image.ImageGridActivity;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.image.ImagePreviewDelActivity;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class DrugApplyActivity extends BaseActivity implements CancelAdapt, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.et_wh)
    public TextView et_wh;
    @BindView(R.id.et_cj)
    public EditText et_cj;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_gg)
    public EditText et_gg;
    @BindView(R.id.et_jx)
    public EditText et_jx;
    /**
     * Trimmed snapshots of the form text taken on each submit click; submitTag reads them later,
     * possibly after the uploads finish, so they reflect the form as it was when submitted.
     */
    private String Name,medicineSpecification,medicineDosage,factoryName,approvalNumber;
    /**
     * Selected photos in display order, shared with the adapter and counted against maxImgCount;
     * its size is also the number of successful upload replies the handler waits for before
     * submitting.
     */
    private ArrayList<ImageItem> selImageList;
    private Context mContext;
    /**
     * Server paths returned by successful uploads, in the order the replies arrive; recreated on
     * each submit that has photos.
     */
    private List<String> pathimg;
    private Gson gson;
    private RxPermissions rxPermissions;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_drugapply);
    }

    @Override
    public void dealLogicBeforeInitView() {
        rxPermissions = new RxPermissions(this);
        // Both choices cap the picker at the remaining slots: with maxImgCount 4 and one photo
        // already chosen, the limit is 4 - 1 = 3. The camera path additionally needs the CAMERA
        // permission and external storage.
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {

            @Override
            public void cameraClick(View v) {
                // The permission request is asynchronous, so the picker is launched only inside
                // the callback once the result is known.
                rxPermissions.request(Manifest.permission.CAMERA).subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (BitmapUtil.existSDCard()) {
                            ImagePicker.getInstance().setSelectLimit(
                                    maxImgCount - selImageList.size());
                            Intent intent = new Intent(DrugApplyActivity.this, ImageGridActivity.class);
                            intent.putExtra("TAKE", true); // 是否是直接打开相机
                            startActivityForResult(intent, REQUEST_CODE_SELECT);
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
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(DrugApplyActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
            }
        };
    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
        mContext = this;
        title.setText("用药需求申请");
        title2.setVisibility(View.VISIBLE);
        title2.setText("申请历史");
        lin_back.setOnClickListener(this);
        title2.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        selImageList = new ArrayList<>();
        // The adapter receives the same list instance that later adds and clears act on, and
        // setImages is called again after each change.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount, false);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onPause() {
        // isSoftInputShow also checks that a focused view exists, so getCurrentFocus is non-null
        // when its window token is read here.
        if (isSoftInputShow(this)) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    /**
     * True only when the window has a decor view, the input method manager reports active and some
     * view holds focus; the keyboard's visibility is inferred from these three checks rather than
     * measured.
     */
    public static boolean isSoftInputShow(Activity activity) {
        // 判断软键盘是否显示且有获得焦点的view
        return activity.getWindow().peekDecorView() != null
                && ((InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive()
                && activity.getWindow().getCurrentFocus() != null;
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                startActivity(new Intent(this, ApplyHisActivity.class));
                break;
            case R.id.btn_sure:
                // Repeated taps within ClickUtils' interval are rejected so the same photos are
                // not uploaded and the request is not submitted twice.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    Name = et_name.getText().toString().trim();
                    medicineSpecification = et_gg.getText().toString().trim();
                    medicineDosage = et_jx.getText().toString().trim();
                    factoryName = et_cj.getText().toString().trim();
                    approvalNumber = et_wh.getText().toString().trim();
                    // Only the drug name and dosage form are mandatory; the other three fields are
                    // sent only when non-empty, as submitTag decides.
                    if(TextUtils.isEmpty(Name)){
                        ToastUtils.show("请填写药品名称");
                    }else if(TextUtils.isEmpty(medicineDosage)){
                        ToastUtils.show("请填写药品剂型");
                    }else {
                        // With photos, submission waits for all uploads. Without photos, imageUrl
                        // is cleared so a value from an earlier attempt is not resent, and the
                        // form is posted directly.
                        if (selImageList != null && selImageList.size() > 0) {
                            pathimg = new ArrayList<>();
                            // The progress dialog stays up until an upload fails or the submit
                            // reply (10087) arrives.
                            Utils.showProgressDialog(this);
                            for (int i = 0; i < selImageList.size(); i++) {
                                // Each photo is copied via BitmapUtil.saveImgToSD under a name
                                // built from the current time, and that copy is uploaded; all
                                // uploads start in this loop without waiting for one another.
                                String picName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                                String path = BitmapUtil.saveImgToSD(selImageList.get(i).path, picName, this, 0);
                                Upload("upload_path_medicine_demand", new File(path));
                            }
                        }else {
                            imageUrl = null;
                            submitTag();
                        }

                    }

                }
                break;
        }
    }

    /**
     * Sends one file as form field imgFile with businessKey set to type; the JSON reply is
     * delivered to mPostHander as message 10083.
     */
    public void Upload(String type, File filePath) {
        NetUtil.executeHttpRequestFiles(this, filePath, "imgFile", "businessKey", type, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(), mPostHander, 10083);
    }

    /**
     * Comma-joined upload paths, or null when there are no photos; submitTag adds it to the
     * request only when non-null.
     */
    StringBuffer imageUrl;

    /**
     * Dispatches on msg.what: 10083 for each upload reply and 10087 for the final submit reply.
     * msg.obj is the parsed JSON reply, and a code of "0" means success.
     */
    private Handler mPostHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //上传图片
                case 10083:
                    JSONObject result = (JSONObject) msg.obj;
                    if (result.getString("code").equals("0")) {
                        pathimg.add(result.getString("data"));

                        // The last successful upload triggers submission. For example, three
                        // photos returning paths a, b and c give imageUrl "a,b,c", with no
                        // separator after the final entry. If any upload fails, the count never
                        // reaches the list size and submitTag is not called.
                        if (pathimg.size() == selImageList.size()) {
                            imageUrl = new StringBuffer();
                            for (int i = 0; i < pathimg.size(); i++) {
                                if (pathimg.size() != (i + 1)) {
                                    imageUrl.append(pathimg.get(i) + ",");
                                } else {
                                    imageUrl.append(pathimg.get(i));
                                }
                            }
                            submitTag();
                        }
                    } else {
                        Utils.dismissProgressDialog();
                        ToastUtils.show(result.getString("message"));
                    }
                    break;
                // On success, this screen is finished together with SearchMedicineActivity and
                // ResultsActivity taken from the activity list.
                case 10087:
                    Utils.dismissProgressDialog();
                    JSONObject result1 = (JSONObject) msg.obj;
                    if (result1.getString("code").equals("0")) {
                        finish();
                        ActivityListUtil.getInstance().finishActivityFromList(SearchMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ResultsActivity.class);
                        ToastUtils.show("提交成功,平台处理中");
                    } else {
                        ToastUtils.show(result1.getString("message"));
                    }

                    break;
            }
        }
    };

    /**
     * Builds the request body in a TreeMap, so the JSON keys come out in alphabetical order.
     * Optional fields that are null or empty are omitted rather than sent blank. The doctor id is
     * used both as the userId field and as the last path segment of the URL, and the reply arrives
     * as message 10087.
     */
    private void submitTag() {

        Map<String, Object> map = new TreeMap<>();
        map.put("userId",LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("userType","1");
        if(approvalNumber!=null&&!approvalNumber.equals("")){
            map.put("approvalNumber",approvalNumber);
        }
        if(factoryName!=null&&!factoryName.equals("")){
            map.put("factoryName",factoryName);
        }
        if(imageUrl!=null){
            map.put("imageUrl",imageUrl);
        }
        map.put("medicineDosage",medicineDosage);
        map.put("medicineName",Name);
        if(medicineSpecification!=null&&!medicineSpecification.equals("")){
            map.put("medicineSpecification",medicineSpecification);
        }

        NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_Demand_apply.getOpt()+"/"+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mPostHander, 10087);
    }


    private ImagePickerAdapter adapter;
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    /**
     * Position the adapter reports for the add-photo cell; onItemClick treats every other position
     * as a thumbnail to preview.
     */
    public static final int IMAGE_ITEM_ADD = -1;


    private int maxImgCount = 4;//允许选择图片最大数

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Request codes that tell the picker's results (100) apart from the preview/delete screen's
     * results (101) in onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void onItemClick(View view, int position) {

        if (position != IMAGE_ITEM_ADD) {
            //查看大图
            Intent intent = new Intent(this, ImagePreviewDelActivity.class);
            // The preview screen gets the adapter's current list and the tapped index; the list it
            // leaves behind comes back through RESULT_CODE_BACK.
            intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intent.putExtra("extra_from_items", true);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);

        } else {
            //打开选择,本次允许选择的数量
            DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
        }
    }

    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches first on the result code, then checks the request code, so a result is applied
        // only when it answers the screen this activity started for it.
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == REQUEST_CODE_SELECT) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (images != null) {
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.name = images.get(i).name;
                            // Each picked file is decoded, compressed by
                            // SetHeadActivity.compressImage and re-saved via convertIconToString.
                            // A null path means the save failed, and that image is skipped rather
                            // than added.
                            imageItem.path = convertIconToString(SetHeadActivity.compressImage(convertStringToIcon(images.get(i).path)));
                            if (imageItem.path == null) {
                                continue;
                            }
                            selImageList.add(imageItem);
                        }
                        adapter.setImages(selImageList);
                        Utils.dismissProgressDialog();
                    }
                }
                break;
            case ImagePicker.RESULT_CODE_BACK:
                if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                    images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                    if (images != null) {
                        // The preview returns the full remaining list, so it replaces the
                        // selection instead of being merged into it.
                        selImageList.clear();
                        selImageList.addAll(images);
                        adapter.setImages(selImageList);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存 Bitmap 到 本地
     *
     * @param picpath
     * @param bitmap
     * @return String
     */
    public static String saveImage(String picpath, Bitmap bitmap) {
        // Writes the bitmap as JPEG at quality 80 to picpath and returns picpath, or null if the
        // file cannot be opened or written; the finally block closes the stream whenever it was
        // opened.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(picpath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return picpath;
    }

    /**
     * The pattern yyyyMMddHHmmssSSS gives a 17-digit, millisecond-resolution file name in the root
     * of external storage. The return value is saveImage's, so null signals a failed write.
     */
    public String convertIconToString(Bitmap bitmap) {
        // 将 bitmap 转换成保存到本地的实际地址
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS");
        Date currentTime = new Date(System.currentTimeMillis());
        String date = formatter.format(currentTime);
        File file = new File(Environment.getExternalStorageDirectory(), date
                + ".png");
        String filename = file.getAbsolutePath();
        return saveImage(filename, bitmap);
    }

    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        // BitmapFactory.decodeFile returns null when the path cannot be decoded; the result is
        // passed straight on to compressImage.
        bitmap = BitmapFactory.decodeFile(st);
        return bitmap;
    }
}
