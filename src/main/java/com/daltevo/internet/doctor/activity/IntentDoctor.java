/*
 * Builds a transfer request that the logged-in doctor makes for one patient. The request carries a
 * treatment wish (one of two codes), an optional wished-for doctor picked on another screen, and a
 * response time taken from a server dictionary. On creation the screen requests that dictionary.
 * Its reply (code 1124) fills the tag list and defaults timeCount to the first entry. Submitting
 * posts the record (1002), and on success fetches the order details (1127), stores them in
 * Constant.orderInfobeen and opens NewPatientInfo. The picked doctor comes back through
 * onNewIntent, which fills wishDoctorId and the three wish text fields.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.been.DicBeen;
import com.daltevo.internet.doctor.been.NewDocInfoCountBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.viewpageutil.itemcheck.Tag;
import com.daltevo.internet.doctor.viewpageutil.itemcheck.TagListView;
import com.daltevo.internet.doctor.viewpageutil.itemcheck.TagView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IntentDoctor extends BaseActivity {
	/**
	 * Holds the running screen from setContentLayout until onDestroy, and is null otherwise.
	 */
	public static IntentDoctor instance = null;
    private String TAG = "IntentDoctor";
    private Context mcontext;
    private TextView title;
    private ImageView imgBack,imgComeDoc,imgIntentDoc;
    private TextView tvHopeDoc,tvHopeOffice,tvHopeHospital;
    private JSONObject res;
    /**
     * Only transferTreatId starts as an empty string; the others start null, and wishDoctorId
     * stays null until onNewIntent sets it.
     */
    private String patientId,doctorId,wishDoctorId,patientName,transferTreatId = "";
    private TagListView tag_pop;
    private ConsultationDetailBeen orderInfoBeen;
    private List<DicBeen> beens = new ArrayList<DicBeen>();
    /**
     * Dictionary code of the chosen response time; it stays empty until a 1124 reply carries
     * entries, and sendSumit refuses to submit while it is empty.
     */
    private String timeCount = "";
    Tag tag;
    /**
     * setTimeTag appends to this list without clearing it first.
     */
    private List<Tag> mTagsks = new ArrayList<Tag>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_intent_doctor);
        mcontext = this;
        instance = this;
        // patientId is sent with the submit; patientName is only forwarded to NewPatientInfo after
        // the order lookup succeeds.
        patientId = getIntent().getStringExtra("patientId");
        patientName = getIntent().getStringExtra("patientName");
        // The requesting doctor is the one stored in the saved login info, not a value taken from
        // the intent.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
        // The dictionary request goes out here; its reply is handled by mHander and fills tag_pop,
        // which initView looks up.
        getDictionaryList();
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.tv_title);
        imgBack = (ImageView)findViewById(R.id.btn_left);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("就诊意向");
    }

    @Override
    public void initView() {
        tvHopeDoc = (TextView)findViewById(R.id.tv_doctor);
        tvHopeOffice = (TextView)findViewById(R.id.tv_office);
        tvHopeHospital = (TextView)findViewById(R.id.tv_hospital);

        tag_pop = (TagListView) findViewById(R.id.tag_listview);

        imgComeDoc = (ImageView)findViewById(R.id.img_doc_come);
        imgIntentDoc = (ImageView)findViewById(R.id.img_intent_come);
        findViewById(R.id.rel_come_doc).setOnClickListener(this);
        findViewById(R.id.rel_intent_doc).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.rel_hope_doc).setOnClickListener(this);
        findViewById(R.id.rel_hope_office).setOnClickListener(this);
        findViewById(R.id.rel_hope_hospital).setOnClickListener(this);
        findViewById(R.id.lin_submit).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the top spacer to the status bar height so the title bar sits below the status
        // bar.
        LinearLayout head_top = (LinearLayout)findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)head_top.getLayoutParams();
        int status = DisplayUtil.getStatusHeight(this);
        layoutParams.height = status;
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            // Each of the three wish rows opens the doctor picker with the current choseId as
            // treatWish; the picked doctor returns through onNewIntent.
            case R.id.rel_hope_doc:
            case R.id.rel_hope_office:
            case R.id.rel_hope_hospital:
                Intent intent = new Intent(mcontext,NewMainDocActivity.class);
                intent.putExtra("treatWish",choseId);
                startActivity(intent);
                break;
            //返回
            case R.id.btn_left:
                finish();
                break;
            case R.id.rel_come_doc:
                setChoseBg(0);
                break;
            case R.id.rel_intent_doc:
                setChoseBg(1);
                break;
            case R.id.lin_submit:
                sendSumit();
                break;
        }
    }

    /**
     * Turns each dictionary entry into a Tag, with the code as id and the value as title; tapping
     * a tag replaces timeCount with that tag's code.
     */
    private void setTimeTag(List<DicBeen> dicBeens) {
        if (dicBeens.size() > 0 ) {
            for (int i = 0; i < dicBeens.size(); i++) {
                tag = new Tag();
                // Checking the first tag matches the default that the 1124 reply already put into
                // timeCount.
                if (i == 0){
                    tag.setChecked(true);
                }
                tag.setId(dicBeens.get(i).getDicCode());
                tag.setTitle(dicBeens.get(i).getDicValue());
                mTagsks.add(tag);
            }
            tag_pop.setTags(mTagsks, true);
            tag_pop.setOnTagClickListener(new TagListView.OnTagClickListener() {

                @Override
                public void onTagClick(TagView view, Tag tag) {
                    Log.e(TAG, "tag=" + tag.toString());
                    timeCount = tag.getId();
                }

            });
        }else {
            showToast("无法获取响应时间");
        }
    }

    /**
     * The default equals case 0 of setChoseBg, so a user who never taps a row submits the first
     * option.
     */
    private String choseId = "015001";
    /**
     * Argument 0 selects the first row and 1 selects the second: it sets choseId and swaps the two
     * row images. Any other value changes nothing.
     */
    private void setChoseBg(int id) {
        switch (id){
            case 0:
                choseId = "015001";
                imgComeDoc.setBackgroundResource(R.drawable.tdf_me_referral_select_pre);
                imgIntentDoc.setBackgroundResource(R.drawable.tdf_me_referral_select);
                break;
            case 1:
                choseId = "015002";
                imgIntentDoc.setBackgroundResource(R.drawable.tdf_me_referral_select_pre);
                imgComeDoc.setBackgroundResource(R.drawable.tdf_me_referral_select);
                break;
        }
    }

    //提交申请
    private void sendSumit() {
        // The wished doctor's text is read only to decide whether wishDoctorId goes into the
        // request.
        String hopeDoc = tvHopeDoc.getText().toString().trim();
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        }
        // An empty timeCount means the dictionary reply never arrived or held no entries.
        if (TextUtils.isEmpty(timeCount)){
            showToast("请重新获取响应时间！");
            return;
        }

        showProgressDialog("正在请求.....");

        // TreeMap keeps the parameters ordered by key.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", doctorId);
        map.put("patientId", patientId);
        map.put("treatWish", choseId);//治疗意愿
        map.put("responseTime", timeCount);//响应时间
        // The text is non-empty only after onNewIntent has filled it, which is also when
        // wishDoctorId gets set.
        if (!TextUtils.isEmpty(hopeDoc)) {
            map.put("wishDoctorId", wishDoctorId);//指定转诊医生
        }

        // The reply comes back to mHander as message 1002, which starts the order lookup on
        // success.
        NetUtil.executeHttpRequest(mcontext, map, "https://backend.example/doctor/rest/" + ServerInterfaceDefinition.OPT_ADD_TRANSFERTREAT_RECORD.getOpt(),
                mHander, 1002);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Expects a serializable NewDocInfoCountBeen under "doctor". Its id becomes wishDoctorId,
        // and its name, department and hospital are shown in the three wish fields.
        NewDocInfoCountBeen been = (NewDocInfoCountBeen) intent.getSerializableExtra("doctor");
        Log.e(TAG,"been:"+ been.toString());
        wishDoctorId = been.getId();
        tvHopeDoc.setText(been.getName());
        tvHopeOffice.setText(been.getDepartment());
        tvHopeHospital.setText(been.getHospitalName());
        super.onNewIntent(intent);
    }

    //获取响应时间
    private void getDictionaryList() {
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpRequest(this, map, "https://backend.example/doctor/rest/"
                + ServerInterfaceDefinition.OPT_GET_DICTIONARYLIST.getOpt(), mHander, 1124);
    }

    /**
     * Second step of the submit chain: it asks for the details of the new transfer record, and the
     * reply comes back as 1127. With no network it closes the dialog that sendSumit left open.
     */
    private void addOderInfo(String transferTreatId){
        Log.e(TAG,"------------------getOderInfo------------------------");
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            dismissProgressDialog();
            showToast("请检查网络");
            return;
        }
        Map<String, String> map = new TreeMap<String, String>();
        map.put("transferTreatId", transferTreatId);
        NetUtil.executeHttpRequest(this, map, "https://backend.example/doctor/rest/"
                + ServerInterfaceDefinition.OPT_GET_ORDERINFO.getOpt(), mHander, 1127);
    }

    /**
     * Replies for every request on this screen arrive here, keyed by the code passed to
     * executeHttpRequest. 1002 and 1127 form one chain: a successful submit starts the order
     * lookup. The progress dialog shown in sendSumit stays up across both steps and closes on a
     * 1002 failure, on any 1127 reply, on 1004, or when the lookup finds no network.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1002://提交让转诊订单
                    res = (JSONObject) msg.obj;
                    // The server reports success as a string field that is compared with "true".
                    if(res.getString("success").equals("true")){
                        // "object" carries the new transfer record id. It is kept in the field so
                        // that the 1127 branch can forward it to NewPatientInfo.
                        transferTreatId = res.getString("object");
                        addOderInfo(transferTreatId);
                    }else {
                        dismissProgressDialog();
                        showToast("提交失败......");
                    }
                    break;
                case 1127: {//提交订单后获取订单详情
                    dismissProgressDialog();
                    // This local res hides the field of the same name within the 1127 branch.
                    JSONObject res = (JSONObject) msg.obj;
                    if(res.getString("success").equals("true")){
                        // NewPatientInfo is started before the order details are parsed and
                        // stored.
                        Intent intent = new Intent(mcontext,NewPatientInfo.class);
                        intent.putExtra("patientName",patientName);
                        intent.putExtra("transferTreatId",transferTreatId);
                        startActivity(intent);
                        JSONObject orderInfo = res.getJSONObject("object");
                        orderInfoBeen = JSON.parseObject(orderInfo.toJSONString(),ConsultationDetailBeen.class);
                        // The parsed details go into the static Constant.orderInfobeen.
                        Constant.orderInfobeen = orderInfoBeen;
                    }else {
                        showToast("获取失败......");
                    }
                    break;
                }
                case 1124://获取响应时间字典
                    res = (JSONObject) msg.obj;
                    if(res.getString("success").equals("true")){
                        Log.e(TAG,"获取响应时间数据"+ res.toJSONString());
                        if (res.getJSONArray("data") != null){
                            // The "data" array is copied and then parsed into DicBeen objects,
                            // which replace the current beens list.
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            beens = JSON.parseArray(arr.toJSONString(), DicBeen.class);
                            if (beens.size() > 0) {
                                // Defaults the response time to the first entry's code, so
                                // submitting works without a tap on a tag.
                                timeCount = beens.get(0).getDicCode();
                            }
                            setTimeTag(beens);
                        }
                    }else {
                        showToast("失败......");
                    }
                    break;
                // 1004 is handled as a general server error and closes any open progress dialog.
                case 1004:
                    dismissProgressDialog();
                    showToast("请求服务器错误......");
                    break;
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that it no longer points to a destroyed screen.
        instance = null;
    }
}
