/*
 * Shows one consultation summary and lets the doctor fill one in for an order. When the "id" extra
 * is present, it loads a saved summary from the server and shows it, passing TypeEnable=true to
 * each section editor. Otherwise it fills the header from the order bean in the "OBJ" extra. Each
 * section is then edited in NewSumDescActivity and the result comes back through onActivityResult.
 * Saving uploads the chosen examination images one at a time through mHander, collects the names
 * the server returns, and then posts the whole summary. The prescription section shares the static
 * Constant.listCFQ with other screens: this screen reads that list and clears it on exit or
 * success.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.been.SaveAddBean;
import com.daltevo.internet.doctor.been.SumBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.bean.ImageItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewSumSubmitActivity extends BaseActivity {
    private Context mContext;
    private TextView textSumZs,tv_sum_cljy,tv_sum_cbjy,tv_sum_xbs,tv_sum_jws,tv_sum_yyjcf,tv_sum_bljcd,textNameSexAge;
    /**
     * Section texts returned by NewSumDescActivity in onActivityResult; they stay null until the
     * doctor edits a section, and subIntent sends them as they are.
     */
    private String resultXBS,resultJWS,resultCBJY,resultCLJY,resultBLJCD;
    /**
     * Examination images chosen locally or rebuilt from server paths; uploadImages walks this list
     * by imagePosition.
     */
    private List<ImageItem> listImg=new ArrayList<>();
    /**
     * Prescription id sent by subIntent; it stays empty unless Constant.listCFQ holds an entry at
     * save time.
     */
    private String id="";
    /**
     * Order data from the "OBJ" extra; the header, PersonInfoActivity and subIntent use it when no
     * sumId was passed.
     */
    private OrderListBean.ObjBean bean;
    /**
     * Saved summary id from the "id" extra; non-empty means view mode, empty means create mode,
     * and most branches below switch on this.
     */
    private String sumId;
    private CustomDialog dialog;
    private CustomDialog dialog1;
    private Intent intent;
    /**
     * Raw list of names returned by each successful image upload, in upload order; subIntent joins
     * them with '|'.
     */
    private ArrayList listimg=new ArrayList();
    /**
     * Every reply first dismisses the progress dialog, then is dispatched on the request code
     * given when the request was sent.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004://请求失败
                    Utils.showToast(NewSumSubmitActivity.this, "请求服务器错误......");
                    break;
                case 1048://问诊总结
                    // Reply to the summary save posted by subIntent.
                    JSONObject jobj = (JSONObject) msg.obj;
                    Gson gsonUUID = new Gson();
                    SaveAddBean uuidBean = gsonUUID.fromJson(jobj.toJSONString(), SaveAddBean.class);
                    // A failed isSuccess gives no feedback; only a "1001" status counts as saved.
                    if (uuidBean.isSuccess()) {
                        if (uuidBean.getStatusCode().equals("1001")) {
                            // Clearing the shared prescription list keeps it from being attached
                            // to the next summary, and the broadcast carries the new id to any
                            // listener before this screen closes.
                            Constant.listCFQ.clear();
                            String SumID = uuidBean.getData();
                            Intent intent = new Intent();
                            intent.setAction("com.daltevo.internet.doctor.sum");
                            intent.putExtra("SumID", SumID);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            showToast(uuidBean.getMessage());
                        }
                    }
                    break;
                // Reply to the detail load started in dealLogicAfterInitView.
                case 1025://所有详情
                    Utils.dismissProgressDialog();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    SumBean bean = gson.fromJson(jsonObject.toString(), SumBean.class);
                    if (bean.isSuccess()) {
                        if ("1001".equals(bean.getStatusCode())) {
                            // Kept in dataIntent so that clicks later forward the loaded texts,
                            // images, prescription id and customer id.
                            dataIntent = bean.getData();
                            Updata(bean.getData());
                        }
                    }
                    break;
                // One reply per uploaded image; the chain continues only on a "1001" status and
                // otherwise stops without submitting.
                case 10001://图片上传
                    JSONObject jsonObjectImage = (JSONObject) msg.obj;
                    Log.e("AddCon", "返回数据---" + imagePosition + "-----" + jsonObjectImage.toString());
                    if ("1001".equals(jsonObjectImage.getString("statusCode"))) {
                        String data = (String) jsonObjectImage.get("data");
                        listimg.add(data);
                        // With 3 images, replies at positions 0 and 1 start the next upload, and
                        // the reply at position 2 calls subIntent with all three names gathered.
                        if (imagePosition < listImg.size() - 1) {
                            imagePosition = imagePosition + 1;
                            uploadImages(NewSumSubmitActivity.this, "https://app.example/service/rest/" + ServerInterfaceDefinition.OPT_SEND_CARD_FILE.getOpt(), mHander, 10001, imagePosition);
                        } else {
                            subIntent();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fills the view-mode screen from the loaded summary. A row is made clickable, and its arrow
     * shown, only when there is something to open.
     */
    private void Updata(SumBean.DataBean data) {
        // Sex codes map "001001" to 男 and "001002" to 女; any other code keeps the default 男.
        String sex = "男";
        if (data.getPatientSex().equals("001001")) {
            sex = "男";
        } else if (data.getPatientSex().equals("001002")) {
            sex = "女";
        }
        textNameSexAge.setText(data.getPatientName()+"    "+sex+"    "+data.getPatientAge()+"岁");
        textSumZs.setText(data.getDiseaseDescription());
        if (TextUtils.isEmpty(data.getDiseaseCurrent())) {
            tv_sum_xbs.setText("无");
            findViewById(R.id.img_right1).setVisibility(View.INVISIBLE);
        } else {
            tv_sum_xbs.setText(data.getDiseaseCurrent());
            findViewById(R.id.new_sum_ll_xbs).setOnClickListener(this);
            findViewById(R.id.img_right1).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getDiseaseHistory())) {
            tv_sum_jws.setText("无");
            findViewById(R.id.img_right2).setVisibility(View.INVISIBLE);
        } else {
            tv_sum_jws.setText(data.getDiseaseHistory());
            findViewById(R.id.new_sum_ll_jws).setOnClickListener(this);
            findViewById(R.id.img_right2).setVisibility(View.VISIBLE);

        }
        // A loaded prescription shows only a 【查看】 link; the row opens PerdcRecordDescActivity with
        // this id.
        if (TextUtils.isEmpty(data.getPrescriptionId())) {
            findViewById(R.id.img_right5).setVisibility(View.INVISIBLE);
        } else {
            tv_sum_yyjcf.setText("【查看】");
            findViewById(R.id.new_sum_ll_yyjcf).setOnClickListener(this);
            findViewById(R.id.img_right5).setVisibility(View.VISIBLE);

        }
            tv_sum_cbjy.setText(data.getFirstDiagnosis());
        tv_sum_cljy.setText(data.getLastDiagnosis());
        // Examination text wins over images: text is shown when present, and images alone show a
        // 【查看】 link.
        if (TextUtils.isEmpty(data.getExaminationText())) {
            if(TextUtils.isEmpty(data.getExaminationImg())){
                findViewById(R.id.img_right6).setVisibility(View.INVISIBLE);
            }else{
                tv_sum_bljcd.setText("【查看】");
                findViewById(R.id.new_sum_ll_bljcd).setOnClickListener(this);
                findViewById(R.id.img_right6).setVisibility(View.VISIBLE);
            }
        }else{
            findViewById(R.id.img_right6).setVisibility(View.VISIBLE);
            findViewById(R.id.new_sum_ll_bljcd).setOnClickListener(this);
            tv_sum_bljcd.setText(data.getExaminationText());
        }
    }
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_sum_submit);
        mContext = this;
        // Both extras are read here; whether "id" is empty picks view or create mode for the rest
        // of the screen.
        bean = (OrderListBean.ObjBean) getIntent().getSerializableExtra("OBJ");
        sumId = getIntent().getStringExtra("id");
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    /**
     * Starts as a new, empty bean so the getters in onClickEvent can be called in create mode,
     * where no detail is ever loaded.
     */
    private SumBean.DataBean dataIntent=new SumBean.DataBean();
    @Override
    public void initView() {
        ((TextView) (findViewById(R.id.tv_title_common))).setText("咨询总结");
        ImageView im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

        textNameSexAge = (TextView) findViewById(R.id.name_sex_age);
        tv_sum_xbs = (TextView) findViewById(R.id.tv_sum_xbs);//现病史
        tv_sum_jws=(TextView)findViewById(R.id.tv_sum_jws);//既往史
        tv_sum_cbjy = (TextView) findViewById(R.id.tv_sum_cbjy);//初步建议
        tv_sum_cljy = (TextView) findViewById(R.id.tv_sum_cljy);//处理建议
        tv_sum_yyjcf=(TextView)findViewById(R.id.tv_sum_yyjcf);//处方
        tv_sum_bljcd=(TextView)findViewById(R.id.tv_sum_bljcd);//检查单
        textSumZs = (TextView) findViewById(R.id.new_sum_submit_zs);//问诊摘要
        // The two advice rows are always clickable; in view mode the other rows are enabled later
        // by Updata only when they have content.
        findViewById(R.id.new_sum_ll_cbjy).setOnClickListener(this);
        findViewById(R.id.new_sum_ll_cljy).setOnClickListener(this);
        findViewById(R.id.person_click).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the top spacer to the status bar height from DisplayUtil.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // View mode loads the detail by id, with the reply handled as 1025. Create mode shows a
        // Save button, fills the header from the order bean and enables every section row.
        if (!TextUtils.isEmpty(sumId)) {
            Utils.showProgressDialog(this, "正在加载...");
            Map<String, String> map = new TreeMap<>();
            map.put("id", sumId);
            NetUtil.executeHttpRequest(this, map, "https://app.example/service/rest/"+ServerInterfaceDefinition.OPT_GET_DETAIL.getOpt(), mHander, 1025);
        } else {
            TextView tv_more_common = (TextView) findViewById(R.id.tv_more_common);
            tv_more_common.setVisibility(View.VISIBLE);
            tv_more_common.setText("保存");
            tv_more_common.setOnClickListener(this);
            // The customer sex is shown as the bean gives it, unlike the coded value mapped in
            // Updata.
            textNameSexAge.setText(bean.getCustomerName()+"    "+bean.getCustomerSex()+"    "+bean.getCustomerAge()+"岁");//姓名，性别，年龄
            textSumZs.setText(bean.getDescription());
            findViewById(R.id.new_sum_ll_xbs).setOnClickListener(this);
            findViewById(R.id.new_sum_ll_jws).setOnClickListener(this);
            findViewById(R.id.new_sum_ll_yyjcf).setOnClickListener(this);
            findViewById(R.id.new_sum_ll_bljcd).setOnClickListener(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from the prescribing screen, a non-empty shared list means a
        // prescription now exists, so the row switches to a 【查看】 link.
        if (Constant.listCFQ.size() != 0) {
            tv_sum_yyjcf.setText("【查看】");
        }
    }
    @Override
    public void onClickEvent(View view) {
        // One editor intent is built for every click; TypeEnable is true in view mode, and each
        // section case below overrides Type.
        Intent intent = new Intent(mContext, NewSumDescActivity.class);
        if (!TextUtils.isEmpty(sumId)) {
            intent.putExtra("TypeEnable", true);
        } else {
            intent.putExtra("TypeEnable", false);
        }
        intent.putExtra("Type", 1);//此页面的界面状态
        switch (view.getId()) {
            case R.id.im_back_common:
                // In create mode, going back may ask before dropping unsaved edits; in view mode
                // it just closes.
                if (TextUtils.isEmpty(sumId)) {
                    ShowDialogToast();
                } else {
                    finish();
                }
                break;
            case R.id.tv_more_common://保存
                // Both advice sections must be filled before the confirmation dialog that starts
                // the save.
                if (!TextUtils.isEmpty(resultCBJY) && !TextUtils.isEmpty(resultCLJY)) {
                    showDialogTwo();
                } else {
                    showToast("请填写必填内容！");
                }
                break;
            case R.id.person_click:
                Intent intentPerson=new Intent(mContext, PersonInfoActivity.class);
                if (TextUtils.isEmpty( sumId )){
                    intentPerson.putExtra( "Person_ID",bean.getCustomerId() );
                }else {
                    intentPerson.putExtra( "Person_ID",dataIntent.getCustomerId() );
                }
                mContext.startActivity( intentPerson );
                break;
            case R.id.new_sum_ll_xbs://现病史
                intent.putExtra("Type", 1);
                // Loaded server text is put after the local edit, so in view mode the server value
                // is what the editor receives.
                if (!TextUtils.isEmpty(resultXBS)) {
                    intent.putExtra("result", resultXBS);
                }
                if (!TextUtils.isEmpty(dataIntent.getDiseaseCurrent())){
                    intent.putExtra("result", dataIntent.getDiseaseCurrent());
                }
                // The request code matches Type, but onActivityResult switches on the result code,
                // so the editor must return the section number (1 to 5) as its result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.new_sum_ll_jws://既往史
                intent.putExtra("Type", 2);
                if (!TextUtils.isEmpty(resultJWS)) {
                    intent.putExtra("result", resultJWS);
                }
                if (!TextUtils.isEmpty(dataIntent.getDiseaseHistory())){
                    intent.putExtra("result", dataIntent.getDiseaseHistory());
                }
                startActivityForResult(intent, 2);
                break;
            case R.id.new_sum_ll_cbjy://初步建议
                intent.putExtra("Type", 3);
                if (!TextUtils.isEmpty(resultCBJY)) {
                    intent.putExtra("result", resultCBJY);
                }
                if (!TextUtils.isEmpty(dataIntent.getFirstDiagnosis())){
                    intent.putExtra("result", dataIntent.getFirstDiagnosis());
                }
                startActivityForResult(intent, 3);
                break;
            case R.id.new_sum_ll_cljy://处理建议
                intent.putExtra("Type", 4);
                if (!TextUtils.isEmpty(resultCLJY)) {
                    intent.putExtra("result", resultCLJY);
                }
                if (!TextUtils.isEmpty(dataIntent.getLastDiagnosis())){
                    intent.putExtra("result", dataIntent.getLastDiagnosis());
                }
                startActivityForResult(intent, 4);
                break;
            case R.id.new_sum_ll_yyjcf://处方
                // A prescription made in this session comes first. Next comes one from the loaded
                // summary. With neither, the doctor is sent to prescribe.
                if (Constant.listCFQ.size() != 0) {//添加页面开药后从list中取出第一个
                    Intent intent1 = new Intent(mContext, PerdcRecordDescActivity.class);
                    intent1.putExtra("PRESC_SESC", ""+Constant.listCFQ.get(0));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent1);
                } else {
                    if (!TextUtils.isEmpty( dataIntent.getPrescriptionId() )){
                        Intent intent1 = new Intent(mContext, PerdcRecordDescActivity.class);
                        intent1.putExtra("PRESC_SESC", dataIntent.getPrescriptionId());
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent1);
                    } else {//跳转到开药页面
                        // The prescribing screen reads the order from
                        // SoftApplication.orderListBean, and the order and store extras are
                        // forwarded from this activity's own intent.
                        SoftApplication.orderListBean = bean;//问诊信息的所有信息放在此页面给开药页面调用
                        Intent intent1 = new Intent( mContext, TaoYiTangActivity.class );
                        intent1.putExtra( "ADD_HOME",true );
                        intent1.putExtra( "OrderID",getIntent().getStringExtra("OrderID") );
                        intent1.putExtra( "ServerType",getIntent().getStringExtra("ServerType") );
                        intent1.putExtra("UnderLineStoreId", getIntent().getStringExtra("UnderLineStoreId"));
                        intent1.putExtra("UnderLineType", getIntent().getStringExtra("UnderLineType"));
                        Constant.flagCFQ = "2";
                        mContext.startActivity( intent1 );
                    }
                }
                break;
            case R.id.new_sum_ll_bljcd:
                intent.putExtra("Type", 5);
                if (!TextUtils.isEmpty(resultBLJCD)) {
                    intent.putExtra("result", resultBLJCD);
                }
                if (!TextUtils.isEmpty(dataIntent.getExaminationText())){
                    intent.putExtra("result",dataIntent.getExaminationText());
                }
                if (!TextUtils.isEmpty( dataIntent.getExaminationImg() )){
                    String[] arr=dataIntent.getExaminationImg().split("\\|");
                    List<ImageItem> listImgResult=new ArrayList<>();
                    for (int i = 0; i <arr.length ; i++) {
                        ImageItem imageItem=new ImageItem();
                        imageItem.path="https://app.example/service/"+arr[i];
                        listImgResult.add(imageItem);
                    }
                    listImg=listImgResult;
                    intent.putExtra("result",dataIntent.getExaminationText());
                }
                // resultIMG is always put, as an empty list when there are no images, so the
                // editor always finds the extra.
                Bundle bundle = new Bundle();
                if (listImg.size()!=0){
                    bundle.putSerializable("resultIMG", (Serializable) listImg);
                }else {
                    bundle.putSerializable("resultIMG", new ArrayList<ImageItem>());
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
                break;
        }
    }

    /**
     * Reset to 0 when a save is confirmed, then moves forward once per successful upload.
     */
    private int imagePosition = 0;

    /**
     * Uploads the single image at the given index, whose reply comes back on handerCode. The
     * handler then calls this again for the next index, and calls subIntent after the last one.
     */
    private void uploadImages(Context context, String url, Handler handler, final int handerCode, int imagePosition) {
        // Without a network the save stops here with a toast, and nothing is uploaded or
        // submitted.
        if (!NetUtil.isNetDeviceAvailable(context)) {
            showToast("请检查网络");
            return;
        }
        // With no images, the upload step is skipped and the summary is posted straight away.
        if (listImg.size() == 0) {
            subIntent();
        } else {
            // An item with an empty path ends the chain here, with no dialog and no submit.
            if (listImg.get(imagePosition).path == null || listImg.get(imagePosition).path.length() == 0) {
                return;
            }
            Utils.showProgressDialog(this, "正在提交......");
            TreeMap<String, String> map = new TreeMap<>();
            File file = new File(listImg.get(imagePosition).path);
            NetUtil.executeHttpRequestFile(context, map, file, "file", url, handler, handerCode);
        }
    }

    /**
     * 有未保存的内容时弹窗确认退出，否则直接关闭
     */
    private void ShowDialogToast() {
        // Any edited section, pending prescription or image counts as unsaved work and triggers
        // the confirmation.
        if (TextUtils.isEmpty(resultXBS) &&  TextUtils.isEmpty(resultJWS) && TextUtils.isEmpty(resultCBJY)
                && TextUtils.isEmpty(resultCLJY) && Constant.listCFQ.size() == 0 && TextUtils.isEmpty(resultBLJCD)&&listImg.size()==0) {
            finish();
        } else {
            showDialog();
        }
    }
    /*重写返回健*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, with the same view/create rule as the
        // on-screen back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (TextUtils.isEmpty(sumId)) {
                ShowDialogToast();
            } else {
                finish();
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switching on resultCode means cancelled returns such as RESULT_CANCELED (0) fall to
        // default, and data is read only for codes 1 to 5.
        switch (resultCode) {
            case 1://现病史
                resultXBS = data.getStringExtra("result");
                tv_sum_xbs.setText(resultXBS);
                break;
            case 2://既往史
                resultJWS = data.getStringExtra("result");
                tv_sum_jws.setText(resultJWS);
                break;
            case 3://初步建议
                resultCBJY = data.getStringExtra("result");
                tv_sum_cbjy.setText(resultCBJY);
                break;
            case 4://处理建议
                resultCLJY = data.getStringExtra("result");
                tv_sum_cljy.setText(resultCLJY);
                break;
            case 5://检查单
                resultBLJCD=data.getStringExtra("result");
                // The returned list replaces listImg, so images the editor removed will not be
                // uploaded.
                listImg= (List<ImageItem>) data.getSerializableExtra("resultIMG");
                if (listImg.size() != 0) {
                    if (TextUtils.isEmpty(resultBLJCD))
                        tv_sum_bljcd.setText("【查看】");
                    else
                        tv_sum_bljcd.setText(resultBLJCD);
                }else {
                    tv_sum_bljcd.setText(resultBLJCD);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and posts the summary from create-mode state; it reads the order bean, so it runs
     * only after a Save started in create mode.
     */
    private void subIntent() {
        Log.d("Constant.listCFQ", "" + Constant.listCFQ.size());
        StringBuffer stringBuffer = null;
        String listImgPath="";
        // Joins the uploaded names with '|' and drops the trailing separator: ["x", "y"] gives
        // "x|y|" and then "x|y".
        if (listimg .size()>0){
            stringBuffer= new StringBuffer();
            for (int i = 0; i < listimg.size(); i++) {
                stringBuffer.append(listimg.get(i)+"|");
            }
            listImgPath=""+stringBuffer.substring(0,stringBuffer.length()-1);
            Log.d("listImg", "" + listimg.size());
            Log.d("listImg", "" + stringBuffer.toString());
            Log.d("listImg", "" + stringBuffer.substring(0, stringBuffer.length() - 1));
            Log.d("listImg", listImgPath);
        }

        if (Constant.listCFQ.size() != 0) {
            id = Constant.listCFQ.get(0).toString().trim();
        }
        Map<String, String> map = new TreeMap<>();
        map.put("patientId", bean.getCustomerId());//user的id，问诊获取
        map.put("fromerType", "1");//1 医生  2 用户 必填
        // The order type comes from the service type label: 健康咨询 and 视频咨询 give "1", 准时预约 "2", 预约诊疗
        // "3", 家庭医生 "4"; any other label leaves orderType out.
        if (bean.getServerType().equals("健康咨询")) {
            map.put("orderType", "1");
        } else if (bean.getServerType().equals("准时预约")) {
            map.put("orderType", "2");
        } else if (bean.getServerType().equals("预约诊疗")) {
            map.put("orderType", "3");
        } else if (bean.getServerType().equals("家庭医生")) {
            map.put("orderType", "4");
        } else if (bean.getServerType().equals("视频咨询")) {
            map.put("orderType", "1");
        }
        map.put("orderId", bean.getOrderId());//订单id 必填
        map.put("diseaseCurrent", resultXBS);//现病史 可填
        map.put("diseaseDescription", bean.getDescription());//病情描述 可填
        map.put("examinationText", resultBLJCD);//检查文字 可填
        map.put("examinationImg", listImgPath);//检查图片 可填
        map.put("firstDiagnosis", resultCBJY);//初步建议
        map.put("lastDiagnosis", resultCLJY);//处理建议
        map.put("lastDiagnosisImg", "");//处理建议图片
        map.put("prescriptionId", id);//开药的id
        map.put("doctorId", bean.getDoctorId());
        map.put("doctorName", bean.getDoctorName());
        map.put("diseaseHistory", resultJWS);
        map.put("visitTime", bean.getCreateTime());
        map.put("department", "");//部门
        map.put("enableCheck", "1");
        Utils.showProgressDialog(this, "正在加载...");
        // The reply is handled as 1048: on success the shared prescription list is cleared and the
        // activity finishes.
        NetUtil.executeHttpRequest(this, map, "https://app.example/service/rest/"+ServerInterfaceDefinition.OPT_GET_MORDER_SUM.getOpt(), mHander, 1048);
    }

    private void showDialog() {
        // Exit confirmation for unsaved create-mode edits.
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_count);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);//确定按钮
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);//取消按钮
        tv_title.setText("温馨提示！");
        tv_count.setText("退出此次编辑？");
        tvSure.setText("退出");
        tvCncle.setText("取消");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving also drops any prescription made in this session, so it is not attached
                // to a later summary.
                Constant.listCFQ.clear();
                finish();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.rel_father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showDialogTwo() {
        dialog1 = new CustomDialog(this, R.layout.sum_dialog_two, R.style.Theme_dialog);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.show();
        dialog1.findViewById(R.id.submit_sum_two).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // Resetting the index and the collected names means a repeated save starts from
                // the first image with no names left from an earlier attempt.
                imagePosition = 0;
                listimg.clear();
                uploadImages(NewSumSubmitActivity.this, "https://app.example/service/rest/" + ServerInterfaceDefinition.OPT_SEND_CARD_FILE.getOpt(), mHander, 10001, imagePosition);
            }
        });
        dialog1.findViewById(R.id.submit_call_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
    }
}
