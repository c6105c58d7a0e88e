/*
 * Lets a doctor attach a title-certificate image and then either submit it for review or hand it
 * back to the calling screen. The boolean "change" extra picks the mode. In change mode, the
 * existing path comes from the intent, and "complete" returns the new path with result code 8. In
 * the other mode, the current record is fetched from the server, and submit sends it with a PUT. A
 * new image comes from the camera or the album, goes through setData, which copies, compresses and
 * uploads it, and then arrives back in mHandler. The upload reply updates the shared imgpath and
 * imgSta, which gate both submit buttons.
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
import com.google.gson.Gson;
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

/*
 *  职称证信息
 * */
public class TheTitleActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.idcard_submit)
    public TextView idcard_submit;
    @BindView(R.id.lin_hint)
    public LinearLayout lin_hint;
    @BindView(R.id.lin_hint2)
    public LinearLayout lin_hint2;
    @BindView(R.id.lin_err)
    public LinearLayout lin_err;
    @BindView(R.id.iv_emp)
    public ImageView iv_emp;
    @BindView(R.id.fra_iv)
    public FrameLayout fra_iv;
    @BindView(R.id.tv_flag)
    public TextView tv_flag;
    @BindView(R.id.iv_sl)
    public ImageView iv_sl;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.lin_edit2)
    public LinearLayout lin_edit2;
    @BindView(R.id.btn_exit2)
    public TextView btn_exit2;
    @BindView(R.id.btn_submit2)
    public TextView btn_submit2;

    /**
     * Built at the end of dealLogicAfterInitView; the picker dialog opened from fra_iv gets it, so
     * that method must run before any click is handled.
     */
    private DialogUtils.PhotoPickDialogListener photoPickDialogListener;
    /**
     * Created in dealLogicAfterInitView and used only by the camera branch of the picker listener.
     */
    RxPermissions rxPermissions;

    /**
     * Applied to every Glide load into iv_emp, so the placeholder and the remote images get the
     * same crop and rounding.
     */
    RequestOptions options; //图片加载配置 裁剪、圆角
    /**
     * Created here in setContentLayout so that onActivityResult can always forward to it, even
     * before the camera is used; each camera tap replaces it with a fresh instance.
     */
    TakePictureManager takePictureManager;
    /**
     * Server-relative path returned by the upload or the detail call, shown by prefixing the fixed
     * image host; null or "" means no image is attached.
     */
    private String imgpath;//照片路径
    /**
     * True only when imgpath holds an image that may be submitted; a certificate the server
     * rejected keeps imgpath set but leaves this false until a new image is uploaded.
     */
    private boolean imgSta=false;//照片状态
    private boolean change=false;//是否更改
    /**
     * Last detail record parsed in the 10085 reply.
     */
    private AuthInfo authinfo;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f) //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(false)
                .statusBarColor(R.color.white)
                .init();
        // The layout must be set here, because the bound views are used from
        // dealLogicAfterInitView on.
        setContentView(R.layout.activity_thetitle);
        takePictureManager=new TakePictureManager(this);
        options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)   //优先级
                .diskCacheStrategy(DiskCacheStrategy.NONE)  //缓存策略
                .transform(new GlideRoundTransform(8));  //圆角
    }

    @Override
    public void dealLogicAfterInitView() {
        // Defaults to false, so a launch without the extra takes the fetch-from-server path.
        change=getIntent().getBooleanExtra("change",false);
        if(change){
            idcard_submit.setVisibility(View.GONE);
            lin_edit2.setVisibility(View.VISIBLE);

            imgpath = getIntent().getStringExtra("titleCert");
            // An empty or absent path shows the upload hint and placeholder, and leaves nothing
            // submittable.
            if(imgpath==null||imgpath.equals("")){
                lin_hint.setVisibility(View.VISIBLE);
                iv_emp.setVisibility(View.VISIBLE);
                lin_hint2.setVisibility(View.GONE);
                lin_err.setVisibility(View.GONE);
                imgSta=false;
            }else{
                // The intent path counts as acceptable at once; no audit state is checked in
                // change mode.
                imgSta=true;
                iv_close.setVisibility(View.VISIBLE);
                lin_err.setVisibility(View.GONE);
                Glide.with(this)
                        .load("https://oss-bucket.example/"+imgpath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(options)
                        .into(iv_emp);
            }

        }else{
            idcard_submit.setVisibility(View.VISIBLE);
            lin_edit2.setVisibility(View.GONE);
            try {
                // The reply arrives later in mHandler case 10085, so imgSta is still false when
                // the check below runs in this mode.
                getDoctorSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rxPermissions = new RxPermissions(this);
        title.setText("职称证信息验证");
        iv_more.setVisibility(View.GONE);

        lin_back.setOnClickListener(this);
        idcard_submit.setOnClickListener(this);
        fra_iv.setOnClickListener(this);
        iv_sl.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        btn_exit2.setOnClickListener(this);
        btn_submit2.setOnClickListener(this);

        // Reflects only the change-mode state set above; in the other mode the close button stays
        // hidden until the 10085 reply shows it.
        if(!imgSta){
            iv_close.setVisibility(View.GONE);
            lin_err.setVisibility(View.GONE);
        }else{
            iv_close.setVisibility(View.VISIBLE);
        }
        /*
         * 图片选择回调接口
         * */
        photoPickDialogListener = new DialogUtils.PhotoPickDialogListener() {
            @Override
            public void cameraClick(View v) {
                // Camera permission is asked on every tap; a refusal only shows a toast.
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                if(BitmapUtil.existSDCard()){
                                    // A fresh manager per tap, so the callback below belongs to
                                    // the instance that onActivityResult forwards to.
                                    takePictureManager=new TakePictureManager(TheTitleActivity.this);
                                    takePictureManager.startTakeWayByCarema();
                                    takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                                        @Override
                                        public void successful(boolean isTailor, File outFile, Uri filePath) {
                                            // Passes no error layout, so a failed compression of a
                                            // camera photo shows nothing; the bitmap is only
                                            // tested for null in setData.
                                            setData(outFile.getPath(),null,BitmapUtil.getSmallBitmap(outFile.getPath()));
                                        }
                                        @Override
                                        public void failed(int errorCode, List<String> deniedPermissions) {
                                            Log.e("==w",deniedPermissions.toString());
                                        }
                                    });
                                }else{
                                    ToastUtils.show("设备没有SD卡");
                                }
                            } else {
                                ToastUtils.show("请申请相应权限");
                            }
                        });
            }

            @Override
            public void albumClick(View v) {
                // Request code 0 is the one onActivityResult treats as an album pick.
                Intent i = new Intent();
                i.setType("image/*");  //Type设定为image
                i.setAction(Intent.ACTION_PICK); //使用Intent.ACTION_PICK这个Action
                i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI); //从相册中选取
                startActivityForResult(i, 0);
            }
        };
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        // Routes the clicks of all the views registered in dealLogicAfterInitView.
        switch (view.getId()){
            case R.id.lin_back:
                finish();
                break;
            case R.id.fra_iv:
                // With an image attached, a tap opens the full-size view instead of the picker; a
                // rejected certificate also has a path, so the user must clear it with the close
                // icon before choosing a new one.
                if(imgpath!=null&&!imgpath.equals("")){
                    PublicUtils.imgMax(this,"https://oss-bucket.example/"+imgpath,null);
                } else{
                    DialogUtils.showPhotoPickDialog(this, photoPickDialogListener);
                }
                break;
            case R.id.iv_close:
                // Clearing resets both pieces of shared state, shows the placeholder again, and
                // greys out the submit button.
                imgSta=false;
                imgpath=null;
                // Skips the Glide load when the activity is already being destroyed.
                if (!ActivityUtil.isDestroy(TheTitleActivity.this)) {
                    Glide.with(this)
                            .load(R.mipmap.zcz_xxy)
                            .apply(options)
                            .into(iv_emp);
                }

                iv_close.setVisibility(View.GONE);
                lin_err.setVisibility(View.GONE);
                idcard_submit.setBackgroundResource(R.drawable.shape_corner_gray2);
                idcard_submit.setTextColor(Color.parseColor("#ff999999"));
                break;
            case R.id.iv_sl:
                // Passes no URL and the key "6" to imgMax.
                PublicUtils.imgMax(this,null,"6");
                break;
            case R.id.idcard_submit:
                //提交职称证审核
                if(!imgSta){ToastUtils.show("请上传职称证");return;}
                if (ClickUtils.isFastClick()){
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                getLoadIdCardInfo();
                break;
            case R.id.btn_exit2:
                DialogUtils.showDialog(TheTitleActivity.this, R.layout.dialog_delete, "退出后已变更的信息无法保存", "退出认证备案信息变更", "取消", "确认", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dia) {
                        dia.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dia, String msg) {
                        // Confirming finishes without setResult, so the caller receives no new
                        // path.
                        dia.dismiss();
                        finish();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
                break;
            case R.id.btn_submit2:
                //完成
                if(!imgSta){ToastUtils.show("请上传职称证");return;}
                if (ClickUtils.isFastClick()){
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                Intent intent2=new Intent(this, MyHomePageActivity.class);
                intent2.putExtra("titleCert",imgpath);
                setResult(8,intent2);
                finish();
                break;
        }
    }

    //保存、压缩并上传职称证图片
    final void setData(final String filepath, final LinearLayout lin, final Bitmap bitmap){
        // The timestamp gives each saved copy a distinct name.
        String imgePath = BitmapUtil.saveImgToSD(filepath, "Temp_camera" + String.valueOf(System.currentTimeMillis()), this,0);
        if(bitmap!=null){
            Luban.with(this)
                    .load(new File(imgePath))                     //传入要压缩的图片
                    .setTargetDir(CacheUtils.getPath(this))
                    .ignoreBy(600)                    //忽略不压缩图片的大小
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onSuccess(File file) {
                            try {
                                // The business key tells the upload endpoint what kind of file
                                // this is; the reply comes back as message 10083.
                                Upload("upload_path_doctor_jobname",file);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            if (lin != null) {
                                lin.setVisibility(View.VISIBLE);
                            }
                        }
                    }).launch();
        }else{
            ToastUtils.show("图片保存失败");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        takePictureManager.attachToActivityForResult(requestCode,resultCode,data);//方法用于返回拍照/裁剪成功的路径
        if (resultCode == RESULT_OK && requestCode == 0 && data != null) {
            Uri uri = data.getData();
            // The URI is resolved to a file path twice, once for the bitmap check and once for
            // setData; a failed compression then shows lin_err.
            Bitmap bm = BitmapUtil.getSmallBitmap(PublicUtils.getRealFilePath(this, uri));
            setData(PublicUtils.getRealFilePath(this, uri),lin_err,bm);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses outstanding Glide requests for this activity.
        if (!isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    //图片上传
    public void Upload(String businessKey, File file) throws UnsupportedEncodingException {
        NetUtil.executeHttpRequestFiles(this,
                file, //文件路径
                "imgFile", //文件字段
                "businessKey",businessKey,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(),
                mHandler,10083);
    }

    /**
     * Gets every server reply, keyed by message code: 10083 upload, 10084 submit, 10085 detail. A
     * "code" of "0" means success; any other code shows the server's "message". The progress
     * dialog is dismissed first for every message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10083:
                    JSONObject obj=(JSONObject) msg.obj;
                    if(obj.getString("code").equals("0")){
                        try {
                            // The returned "data" becomes the new path, so a later submit or
                            // return uses the uploaded image.
                            imgSta=true;
                            imgpath=obj.getString("data");
                            iv_close.setVisibility(View.VISIBLE);
                            lin_err.setVisibility(View.GONE);
                            Glide.with(TheTitleActivity.this)
                                    .load("https://oss-bucket.example/"+imgpath)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .apply(options)
                                    .into(iv_emp);
                            // Always true here, since it is set just above; turns the submit
                            // button active.
                            if(imgSta){
                                idcard_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                                idcard_submit.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtils.show(obj.getString("message"));
                    }
                    break;
                case 10084:
                    JSONObject oo=(JSONObject) msg.obj;
                    if(oo.getString("code").equals("0")) {
                        // On success, opens the result screen with type "2"; this activity stays
                        // on the back stack.
                        Intent intent = new Intent(TheTitleActivity.this, TxSuccessActivity.class);
                        intent.putExtra("type","2");
                        startActivity(intent);
                    }else{
                        ToastUtils.show(oo.getString("message"));
                    }
                    break;
                case 10085:
                    JSONObject info=(JSONObject) msg.obj;
                    if(info.getString("code").equals("0")) {
                        authinfo = JSON.parseObject(info.getString("data"), AuthInfo.class);
                        try {
                            // Only a non-empty stored certificate changes the view; otherwise the
                            // default placeholder state remains.
                            if(authinfo.getTitleCert()!=null&&!authinfo.getTitleCert().equals("")){
                                // Audit result "2" is the rejection case: the stored image and the
                                // server's reason are shown, and imgSta stays false, so submit
                                // stays blocked until a new image is uploaded. Any other result,
                                // including null, counts as acceptable.
                                if(authinfo.getTitleCertAuditResult()!=null&&authinfo.getTitleCertAuditResult().equals("2")){
                                    //审核不通过
                                    lin_hint.setVisibility(View.GONE);
                                    iv_emp.setVisibility(View.VISIBLE);
                                    lin_hint2.setVisibility(View.VISIBLE);
                                    lin_err.setVisibility(View.VISIBLE);
                                    tv_flag.setText(authinfo.getTitleCertAuditReason());
                                    imgSta=false;
                                }else{
                                    imgSta=true;
                                }
                                imgpath = authinfo.getTitleCert();
                                iv_close.setVisibility(View.VISIBLE);
                                Glide.with(TheTitleActivity.this)
                                        .load("https://oss-bucket.example/"+imgpath)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .apply(options)
                                        .into(iv_emp);
                            }

                            // Turns the submit button active only for a certificate that was not
                            // rejected.
                            if(imgSta){
                                idcard_submit.setBackgroundResource(R.drawable.shape_corner_blue);
                                idcard_submit.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        ToastUtils.show(info.getString("message"));
                    }
                    break;
            }
        }
    };

    /*
    *  可提交证件照信息
    * */
    public void getLoadIdCardInfo() throws UnsupportedEncodingException {
        // Builds the submit body. The certificate list holds imgpath unless it is null or the
        // literal "null", and the key is left out when the list is empty. The TreeMap makes Gson
        // write keys in sorted order, e.g.
        // {"certificateType":"5","certificateUrl":["p"],"doctorId":…,"submitAudit":"1","userType":…}.
        List<String> certificateUrl=new ArrayList<>();
        if(imgpath!=null&&!imgpath.equals("null")){
            certificateUrl.add(imgpath);
        }
        Map<String,Object> datamap =new TreeMap<>();
        datamap.put("certificateType", "5");
        if(certificateUrl.size()>0){
            datamap.put("certificateUrl", certificateUrl);
        }
        datamap.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        datamap.put("submitAudit", "1");
        datamap.put("userType", SharedPrefHelper.getInstance(this).getIsRole());
        Gson gsons = new GsonBuilder().create();
        String strday = gsons.toJson(datamap);
        NetUtil.executeHttpReqiestPut(TheTitleActivity.this, strday, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_CERT_UPLOAD.getOpt(), mHandler, 10084);
    }

    /*
   *  详情
   * */
    public void getDoctorSelect() throws UnsupportedEncodingException {
        // The progress dialog is dismissed by mHandler when the 10085 reply arrives. No query
        // parameters are sent; the doctor id is added to the path.
        Utils.showProgressDialog(this);
        String id=LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        Map<String,String> datamap =new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, datamap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt()+"/"+id, mHandler, 10085);
    }
}
