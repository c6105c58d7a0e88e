/*
 * Shows the messages of one thread for the logged-in doctor and acts on taps. On start it reads a
 * message id from the intent and requests the first page of messages. The handler keeps only
 * entries with that messageId and switches between the list and an empty-state view. A tap on
 * target type "4" checks the stored doctor status and may fetch the doctor's audit details, whose
 * reply opens the upload screen for the first item whose audit result is "2". Both network replies
 * come back through one Handler, told apart by request codes 10086 and 10087.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.PersonalCertActivity;
import com.daltevo.internet.doctor.activity.center.ServiceSettingActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.HealthActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.adapter.MsgCertAdapter;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.bean.MsgDetail;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.GetIntentClassUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * List taps arrive from MsgCertAdapter through onItemClickListener; lin_back registers this
 * activity as its click listener, and onClickEvent handles that id.
 */
public class MsgCertActivity extends BaseActivity implements CancelAdapt, MsgCertAdapter.OnItemClickListener  {


    @BindView(R.id.lin_back)    public LinearLayout lin_back;
    @BindView(R.id.title)    public TextView  title;
    @BindView(R.id.title2)    public TextView  title2;
    /**
     * Empty-state view, shown in place of rv_msgd when no message matches mid.
     */
    @BindView(R.id.no_data_bg)    public View no_data_bg;
    @BindView(R.id.rv_msgd)    public RecyclerView rv_msgd;

    private  MsgCertAdapter adapter;
    private Gson gson;
    /**
     * Backing list shared with the adapter; the handler clears and refills it on each successful
     * list reply.
     */
    private  ArrayList<MsgDetail.DataList> data=new ArrayList<>();
    /**
     * Message id from the "id" intent extra; only list entries with this messageId are kept, and
     * it is null if the extra is absent.
     */
    private String mid;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_msgcert);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        mid=getIntent().getStringExtra("id");
        title.setText("曙光妙医助手");
        lin_back.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_msgd.setLayoutManager(layoutManager);
        // The adapter receives the same data list that the handler later fills.
        adapter = new MsgCertAdapter(this,R.layout.item_msgcert,data);
        adapter.setOnItemClickListener(this);
        rv_msgd.setAdapter(adapter);
        getData();
    }

    @Override
    public void onClickEvent(View view) throws UnsupportedEncodingException {
        switch (view.getId()) {
            case R.id.lin_back: {
                finish();
                break;
            }
        }

    }

    @Override
    public void initView() {
        // gson is used only by the 10086 branch of mHander, so it must be set before that reply
        // arrives.
        gson = new GsonBuilder().create();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The query map stays empty; every parameter is written into the URL string itself.
        TreeMap<String, String> queryParam = new TreeMap<String, String>();
        // The doctor id appears both as a path segment and as userId; for doctor id D1 the URL
        // ends in /D1?userId=D1&current=1&size=10&type=3, so only the first page of at most 10
        // messages of type 3 is fetched, and filtering by mid happens afterwards on the client.
        NetUtil.executeHttpReqiestGet(this, queryParam, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MSG_LIST.getOpt()+"/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"?userId="+LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"&current=" + 1 + "&size=" + 10+"&type="+3, mHander, 10086);
    }


    @Override
    public void onItemClickListener(int pos, List<MsgDetail.DataList> myLiveList) {
        // Only target types "4" and "5" react; any other type, or null, does nothing.
        if(myLiveList.get(pos).getTargetType()!=null&&myLiveList.get(pos).getTargetType().equals("4")){
          // Doctor status "1" and "2" each end in a toast with no request; any other value,
          // including null, fetches the audit details so the reply can open the matching upload
          // screen.
          if(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus()!=null && LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus().equals("1")){
              ToastUtils.show("您的资料已审核通过~");
          }else if(LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus()!=null &&
                  LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getStatus().equals("2")){
              ToastUtils.show("您已重新提交，资料正在审核中~");
          }else{
              getDoctorSelect();
          }
        }else if(myLiveList.get(pos).getTargetType()!=null&&myLiveList.get(pos).getTargetType().equals("5")){
            startActivity(new Intent(this, ServiceSettingActivity.class));
        }
    }

    /**
     * Receives replies from NetUtil keyed by the request code passed in each call; msg.obj is cast
     * to a fastjson JSONObject.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject map = (JSONObject) msg.obj;
                    // The fastjson object is turned back into a JSON string so Gson can map it
                    // onto MsgDetail.
                    MsgDetail result=gson.fromJson(map.toJSONString(),MsgDetail.class);
                    if(result.getCode()==0){
                        // Clearing before refilling keeps repeated replies from stacking duplicate
                        // entries.
                        if(data!=null&&data.size()>0){
                            data.clear();
                        }
                        if(result.getData()!=null&&result.getData().size()>0){
                            for(int i =0;i<result.getData().size();i++){
                                // Kept entries keep server order; for messageIds A, B, A with mid
                                // A, the first and third entries are kept.
                                if(result.getData().get(i).getMessageId().equals(mid)){
                                    data.add(result.getData().get(i));
                                }
                            }
                            // setData runs only when the server returned at least one entry.
                            adapter.setData(data);
                        }
                        try {
                            // Visibility follows the filtered list, so a reply whose entries all
                            // have other messageIds still shows the empty state.
                            if (data.size() > 0) {
                                no_data_bg.setVisibility(View.GONE);
                                rv_msgd.setVisibility(View.VISIBLE);
                            } else {
                                rv_msgd.setVisibility(View.GONE);
                                no_data_bg.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        // Any nonzero code shows the server's message and leaves the list as it
                        // was.
                        ToastUtils.show(result.getMessage());
                    }
                    break;
                case 10087:
                    JSONObject object = (JSONObject) msg.obj;
                    // Here the code is read as a string and compared with "0", and data is parsed
                    // with fastjson rather than Gson.
                    if(object.getString("code").equals("0")) {
                        AuthInfo info = JSON.parseObject(object.getString("data"), AuthInfo.class);
                        getIntentLayout(info);
                    }else{
                        ToastUtils.show(object.getString("message"));
                    }
                    default:
                        break;
            }
        }
    };

    /**
     * 获取用户认证详细信息
     */
        public void getDoctorSelect() {
            // Uses the doctor id as the last path segment with no query string; the reply arrives
            // under code 10087.
            TreeMap<String, String> queryParam = new TreeMap<>();
            NetUtil.executeHttpReqiestGet(this, queryParam, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt()+"/" +
                    LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),  mHander, 10087);
    }

    /**
     * Checks audit results in a fixed priority order and opens only the first screen whose result
     * is "2"; if both the id card and title results are "2", only IdCardUploadActivity opens. A
     * null authinfo, or no "2" anywhere, opens nothing.
     */
    public void getIntentLayout(AuthInfo authinfo){
        List<String> list_result = new ArrayList<>();
        List<Class> list_layout = new ArrayList<>();
        if(authinfo!=null){
            // Header image and hand signature share one screen, so either one being "2" opens
            // PersonalCertActivity.
            if ((authinfo.getHeaderAuditResult()!=null && authinfo.getHeaderAuditResult().equals("2")) ||
                    (authinfo.getHandSignatureImgAuditResult()!=null && authinfo.getHandSignatureImgAuditResult().equals("2")) ) {
                list_result.add(0+"");
                list_layout.add(PersonalCertActivity.class);//个人形象照
                GetIntentClassUtil.IntentClass(this, PersonalCertActivity.class);

            } else if (authinfo.getIdCardAuditResult()!=null && authinfo.getIdCardAuditResult().equals("2")) {
                list_result.add(1+"");
                list_layout.add(IdCardUploadActivity.class);//身份证
                GetIntentClassUtil.IntentClass(this, IdCardUploadActivity.class);

            } else if (authinfo.getJobCardAuditResult()!=null && authinfo.getJobCardAuditResult().equals("2") ) {
                list_result.add(2+"");
                list_layout.add(EmployeecardActivity.class);//工牌
                GetIntentClassUtil.IntentClass(this, EmployeecardActivity.class);

            } else if (authinfo.getPracticingCertAuditResult()!=null && authinfo.getPracticingCertAuditResult().equals("2")) {
                list_result.add(3+"");
                list_layout.add(PracticeActivity.class);//执业证
                GetIntentClassUtil.IntentClass(this, PracticeActivity.class);

            } else if (authinfo.getDoctorCertificationAuditResult()!=null && authinfo.getDoctorCertificationAuditResult().equals("2") ){
                list_result.add(4+"");
                list_layout.add(CertificateActivity.class);//执医证
                GetIntentClassUtil.IntentClass(this, CertificateActivity.class);

            }else if (authinfo.getTitleCertAuditResult()!=null && authinfo.getTitleCertAuditResult().equals("2") ) {
                list_result.add(5+"");
                list_layout.add(TheTitleActivity.class);//职称证
                GetIntentClassUtil.IntentClass(this, TheTitleActivity.class);
             } else if (authinfo.getHealthManageCertAuditResult()!=null && authinfo.getHealthManageCertAuditResult().equals("2")) {
                list_result.add(7+"");
                list_layout.add(HealthActivity.class);//健康证
                 GetIntentClassUtil.IntentClass(this, HealthActivity.class);
            }
        }
    }
}
