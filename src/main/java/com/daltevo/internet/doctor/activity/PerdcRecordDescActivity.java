/*
 * Shows one prescription's details and, when opened for review, lets the doctor approve or reject
 * it. The prescription comes either as a serialized "info" extra or from a detail request keyed by
 * the "PRESC_SESC" extra. Update() then fills the header, footer, signature images and drug grid.
 * When review is enabled, a reason dictionary is fetched for the reject dialog, and both buttons
 * stay locked for ten seconds. Every network reply arrives through mHander as a message code (1225
 * detail, 10010 submit result, 10011 reason list). The canClick flag plus a one-second click
 * interval keep repeated submissions from going out while one is pending.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MDrugShowAdapter;
import com.daltevo.internet.doctor.adapter.SingleChoiceAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PrescriPtionBeen;
import com.daltevo.internet.doctor.been.PrescriptionBody;
import com.daltevo.internet.doctor.been.RequestListBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PerdcRecordDescActivity extends BaseActivity {
    private String doctorId;
    private String mPewscDetail;
    /**
     * Replaced wholesale by the prescription's own body list in saveDrugDtail, so the initial
     * empty list is only a placeholder.
     */
    private List<PrescriptionBody> listBody = new ArrayList<>();
    /**
     * The prescription being displayed; set from the "info" extra or from the 1225 reply, and read
     * by Update(), getAge() and saveDrugDtail().
     */
    private PrescriPtionBeen prescriPtionBeen;
    private ImageView im_back_common,mCreatSign,sign_red;
    private TextView mCreatTime,mErPu,mDNumber,mFb,mKdesk,mBlNumber,mCreatName,mCreatSex,mCreatAge,
            mCreatAddress,mCreatDrug,mCreatDoc,title,mCreatDay,mCreatSjs,mCreatSxs,shenfang_false,shenfang_true;
    private Context mContext;
    private GridView mGridView;
    private LinearLayout bg,bg1,shenFangShow;
    private ImageView tdf_auditor;
    /**
     * Holds the serialized "info" extra; when non-null, no detail request is sent.
     */
    private PrescriPtionBeen serInfo;
    private Boolean show;
    /**
     * Receives every request's reply on the main thread, keyed by msg.what. It dismisses the
     * shared progress dialog before branching, so each reply also ends whatever loading indicator
     * the request opened.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            JSONObject response;
            JSONObject responseFlag;

            switch (msg.what){
                // Handled as a request failure: re-enables submission so a pending approve or
                // reject can be retried.
                case 1004:
                    canClick = true;
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1225:
                    response=(JSONObject)msg.obj;
                    // The reply's "success" value is compared against Boolean true and false, so a
                    // missing or non-boolean value falls through both branches silently.
                    if (response.get("success").equals(true)){
                        if (response.getString("object")!=null) {
                            //json字符转化为实体类对象
                            prescriPtionBeen = JSONObject.parseObject(response.getString("object"), PrescriPtionBeen.class);
                            Log.e("dd", "orderInfoDetails:" + prescriPtionBeen.toString());
                            Update();

                        }
                    }else if(response.get("success").equals(false)){
                        String s = response.get("message").toString();
                        Utils.showToast(mContext,s);
                    }
                    break;
                // Submit result. On success the caller gets RESULT_OK and this screen closes; on
                // failure the server message is shown and canClick is restored.
                case 10010:
                    canClick = true;
                    responseFlag=(JSONObject)msg.obj;
                    if (responseFlag.get("success").equals(true)){
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        Toast.makeText(mContext, ""+responseFlag.get("message"),Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Reason list for the reject dialog. The adapter is only built when the reply
                // succeeds and has at least one entry, otherwise it stays null and the dialog
                // accepts typed text only.
                case 10011:
                    responseFlag=(JSONObject)msg.obj;
                    Gson gson = new Gson();
                    requestListBean = gson.fromJson(responseFlag.toString(), RequestListBean.class);
                    if (requestListBean.isSuccess()&& requestListBean.getData().size() != 0) {
                        adapter = new SingleChoiceAdapter(PerdcRecordDescActivity.this, requestListBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * True when the "ShenFangShow" extra asks for the approve/reject controls.
     */
    private boolean shenfang = false;
    private String diseaseId = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_record_desc);
        mContext = PerdcRecordDescActivity.this;
        // The logged-in doctor's id is sent with every detail and submit request.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
        Intent intent=getIntent();
        Bundle b=intent.getExtras();
        if(b!=null)
        {
            mPewscDetail=b.getString("PRESC_SESC");
            diseaseId = b.getString("diseaseId");
            // initView branches on shenfang, so the extras must be read here before initView runs.
            shenfang = b.getBoolean("ShenFangShow");
        }
        serInfo = (PrescriPtionBeen) getIntent().getSerializableExtra("info");
        show = intent.getBooleanExtra("SHOW",false);
        bg = (LinearLayout)findViewById(R.id.li_my_color);
        bg1 = (LinearLayout)findViewById(R.id.li_presription_lb);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title_common);
        title.setText("处方详情");
        im_back_common=(ImageView)findViewById(R.id.im_back_common);
        shenFangShow = (LinearLayout) findViewById(R.id.shenfang_show);
        // Review mode: the reason list is requested up front so the reject dialog has choices, and
        // both buttons are locked for a ten-second countdown.
        if (shenfang) {
            shenFangShow.setVisibility(View.VISIBLE);

            requestList();
            // Ticks every second over 10000 ms. Adding 15 ms before the integer division keeps a
            // slightly early tick on the intended second, e.g. 9990 ms shows 10 s instead of 9 s.
            new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    shenfang_false.setText("不同意" + (millisUntilFinished + 15) / 1000 + "s");
                    shenfang_true.setText("同意" + (millisUntilFinished + 15) / 1000 + "s");
                    shenfang_false.setEnabled(false);
                    shenfang_true.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    shenfang_false.setText("不同意");
                    shenfang_true.setText("同意");
                    shenfang_false.setEnabled(true);
                    shenfang_true.setEnabled(true);
                    // Click listeners are attached only when the countdown ends, so the buttons
                    // cannot reach onClickEvent during the first ten seconds.
                    shenfang_false.setOnClickListener(PerdcRecordDescActivity.this);
                    shenfang_true.setOnClickListener(PerdcRecordDescActivity.this);
                }
            }.start();
        } else {
            shenFangShow.setVisibility(View.GONE);
        }
        tdf_auditor = (ImageView)findViewById(R.id.tdf_auditor);
        sign_red = (ImageView) findViewById(R.id.sign_red);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        mDNumber =(TextView)findViewById(R.id.detail_dd_number);
        shenfang_false = (TextView) findViewById(R.id.shenfang_false);
        shenfang_true = (TextView) findViewById(R.id.shenfang_true);
        mBlNumber =(TextView)findViewById(R.id.detail_bl_number);
        mErPu =(TextView)findViewById(R.id.tv_er_pu_detail);
        mFb=(TextView)findViewById(R.id.detail_fb);
        mKdesk =(TextView)findViewById(R.id.detail_desk);
        mCreatTime =(TextView)findViewById(R.id.detail_time);
        mCreatName =(TextView)findViewById(R.id.detail_name);
        mCreatSex=(TextView)findViewById(R.id.detail_sex);
        mCreatAge=(TextView)findViewById(R.id.detail_age);
        mCreatAddress=(TextView)findViewById(R.id.detail_address);
        mCreatDrug=(TextView)findViewById(R.id.pre_lc_zd_detail);
        mCreatDoc=(TextView)findViewById(R.id.doc_name_detail);
        mCreatDay=(TextView)findViewById(R.id.tv_presc_day_detail);
        mCreatSjs =(TextView)findViewById(R.id.detail_sjs);
        mCreatSxs =(TextView)findViewById(R.id.detail_sxs);
        mCreatSign =(ImageView)findViewById(R.id.image_sign_detail);
        mGridView = (GridView)findViewById(R.id.conpon_list_persc_detail);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridView.setFocusable(false);
        mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Returning true consumes every touch, so the drug grid neither scrolls nor reacts to taps
        // and acts as a static table.
        mGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return true;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header spacer to the status bar height so the title row sits below it.
        linearParams.height = DisplayUtil.getStatusHeight(this);// 高度设为状态栏高度
        head_top.setLayoutParams(linearParams);
        // A passed-in prescription is rendered immediately; otherwise it is fetched by id and
        // rendered when the 1225 reply arrives.
        if (serInfo != null){
            prescriPtionBeen = serInfo;
            Update();
        } else {
            prescDtaile();
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.shenfang_false:
                showSingleAlertDialog();
                break;
            // Approve sends enable "1" with an empty reason. The fast-click check runs first and
            // updates its timestamp even when it rejects the tap.
            case R.id.shenfang_true:
                if (isFastClick()) {
                    showToast("点太快了,请不要重复提交！");
                } else if (canClick) {
                    submitFalse("", "1");
                } else {
                    showToast("已经提交处理，请稍候...");
                }
                break;
            default:
                break;
        }
    }

    private long lastClickTime = 0;   //记录上次点击的时间

    private int spaceTime = 1000; // 间隔的时间

    /**
     * Returns true when this call comes within spaceTime (1000 ms) of the previous one. Despite
     * the local variable's name, true means the tap is too fast. The timestamp is overwritten on
     * every call, so steady taps 800 ms apart keep being rejected.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis(); // 当前系统时间
        boolean isAllowClick = currentTime - lastClickTime > spaceTime ? false : true;
        lastClickTime = currentTime;
        return isAllowClick;
    }


    private RequestListBean requestListBean;
    private SingleChoiceAdapter adapter;
    private RecyclerView recyclerView;
    private String selectText;

    /**
     * False from a submit until its 10010 reply or a 1004 failure, blocking a second submission
     * meanwhile.
     */
    private boolean canClick = true;


    /**
     * Builds the reject dialog around the dictionary adapter from the 10011 reply. That adapter
     * may be null if the list was empty or has not arrived yet.
     */
    public void showSingleAlertDialog() {
        final View edit = getLayoutInflater().inflate(R.layout.shenfangfalse_dialog, null);
        AlertDialog.Builder singleAlert = new AlertDialog.Builder(mContext);
        recyclerView = (RecyclerView) edit.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        singleAlert.setTitle("不同意原因").setView(edit).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText et = (EditText)(edit.findViewById(R.id.et_input));

                String etStr = et.getText().toString().trim();
                // With no adapter or no selected items, only the typed text can supply a reason.
                if (adapter == null || adapter.getSelectedItem().size() == 0) {
                    selectText = "";
                } else {
                    selectText = listToString(adapter.getSelectedItem(), ',');
                }

                //判断字符串是否为空
                if (TextUtils.isEmpty(selectText + etStr)) {
                    Toast.makeText(mContext,"请选择或填写不同意原因",Toast.LENGTH_SHORT).show();
                } else {
                    if (isFastClick()) {
                        showToast("点太快了,请不要重复提交！");
                    } else if (canClick) {
                        if (TextUtils.isEmpty(etStr)) {
                            submitFalse(selectText, "0");
                        } else {
                            // Combines both sources with a comma, e.g. selected "A,B" plus typed
                            // "C" gives "A,B,C"; typed text alone is sent as is.
                            etStr = TextUtils.isEmpty(selectText) ? etStr : (selectText + "," + etStr);
                            submitFalse(etStr, "0");
                        }

                    } else {
                        showToast("已经提交处理，请稍候...");
                    }
                    // 1.得到InputMethodManager对象
                    InputMethodManager  imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()){
                        // 2.隐藏软键盘
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    // Reached only after a non-empty reason, so an empty submission leaves the
                    // dialog open.
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                // 1.得到InputMethodManager对象
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    // 2.隐藏软键盘
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                dialog.dismiss();

            }
        }).create().show();
    }


    /**
     * Joins items with the separator, dropping the trailing one: ["A","B"] builds "A,B," and
     * returns "A,B". An empty list returns "" without trimming.
     */
    public static String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return list.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }


    /*
     * 审辩处方
     * */
    private void submitFalse(String content, String SFTrue) {
        Utils.showProgressDialog(this, "加载更多数据...");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId",doctorId);
        map.put("objId", mPewscDetail);
        map.put("enable", SFTrue);
        map.put("diseaseId", diseaseId);
        map.put("reason", content);
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_SUBMIT_FALSE.getOpt(),
                mHander, 10010);
        canClick = false;
    }


    /**
     * Requests the reason dictionary with no parameters; the reply fills the dialog adapter via
     * code 10011.
     */
    private void requestList() {
        Utils.showProgressDialog(this, "加载更多数据...");
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_getDictionaryList_063.getOpt(), mHander, 10011);
    }

    /**
     * Renders the whole prescription from prescriPtionBeen; header and footer are dereferenced
     * without null checks, and it finishes by filling the drug grid.
     */
    private void Update() {
        // String.valueOf turns a null sign into "null", so this only logs when the stamp is
        // missing.
        if (String.valueOf(prescriPtionBeen.getPrescriptionFooter().getPrescriptionSign()).equals("null")){
            Log.e("印章",String.valueOf(prescriPtionBeen.getPrescriptionFooter().getPrescriptionSign()));
        }
        // The two known prescription types get their own background colour, label and border
        // drawable; any other type keeps the layout defaults.
        if (prescriPtionBeen.getPrescriptionHeader().getPrescriptionType().equals("普通处方")){
            bg.setBackgroundColor(Color.parseColor("#ffffff"));
            mErPu.setText("普通");
            bg1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_line_bg));
        }else if (prescriPtionBeen.getPrescriptionHeader().getPrescriptionType().equals("儿科处方")){
            bg.setBackgroundColor(Color.parseColor("#d2ffc4"));
            mErPu.setText("儿科");
            bg1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_line_bg_1));
        }
        String CheckedStatus = prescriPtionBeen.getPrescriptionHeader().getCheckedStatus();
        Log.e("show","show"+show);
        if (!TextUtils.isEmpty(CheckedStatus)){
            // Each of three status codes picks a different audit badge; an empty or unknown status
            // leaves the badge unchanged.
            if (CheckedStatus.equals("028001")) {
                tdf_auditor.setImageDrawable(getResources().getDrawable(R.drawable.tdf_audit));
            } else if (CheckedStatus.equals("028002")) {
                tdf_auditor.setImageDrawable(getResources().getDrawable(R.drawable.tdf_already_passed));
            } else if (CheckedStatus.equals("028003")) {
                tdf_auditor.setImageDrawable(getResources().getDrawable(R.drawable.tdf_no_passed));
            }
        }

        mDNumber.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getPrescriptionNo()));
        String blnum = String.valueOf(prescriPtionBeen.getPrescriptionHeader().getCaseNumber());
        // String.valueOf(null) yields "null", which is not empty, so the explicit null test is
        // what sends a missing case number to the "无" fallback; the same pattern repeats for fee
        // type and department.
        if (prescriPtionBeen.getPrescriptionHeader().getCaseNumber() == null || TextUtils.isEmpty(blnum)){
            mBlNumber.setText("无");
        }else {
            mBlNumber.setText(blnum);
        }

        String blfb = String.valueOf(prescriPtionBeen.getPrescriptionHeader().getMoneyType());
        if (prescriPtionBeen.getPrescriptionHeader().getMoneyType() == null || TextUtils.isEmpty(blfb)){
            mFb.setText(String.valueOf("无"));
        }else {
            mFb.setText(String.valueOf(blfb));
        }

        String ks = String.valueOf(prescriPtionBeen.getPrescriptionHeader().getDepartment());
        if (prescriPtionBeen.getPrescriptionHeader().getDepartment() == null || TextUtils.isEmpty(ks)){
            mKdesk.setText(String.valueOf("无"));
        }else {
            mKdesk.setText(String.valueOf(ks));
        }
        // createTime must be a numeric millisecond string; anything else makes parseLong throw.
        mCreatTime.setText(VeDate.getBirthDateToString(Long.parseLong(prescriPtionBeen.getPrescriptionHeader().getCreateTime())));


        if(prescriPtionBeen.getPrescriptionHeader().getName()!=null && !TextUtils.isEmpty(prescriPtionBeen.getPrescriptionHeader().getName())){
            mCreatName.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getName()));
        }else {
            mCreatName.setText(String.valueOf("匿名患者"));
        }

        mCreatSex.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getSex()));
        mCreatAge.setText(getAge()+"岁");
        // Both branches show the phone number, so the label displays the phone whether or not an
        // address exists.
        if(TextUtils.isEmpty(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getAddress()))){
            mCreatAddress.setText(prescriPtionBeen.getPrescriptionHeader().getPhone());
        }else {
            mCreatAddress.setText(prescriPtionBeen.getPrescriptionHeader().getPhone());
        }

        // Glide loads are skipped once the activity is finishing or destroyed, since a reply can
        // arrive after the user has left.
        if (!isDestroy(this)) {
            Glide.with(mContext).load(prescriPtionBeen.getPrescriptionFooter().getDoctorSign()).dontAnimate().into(mCreatSign);
        }
        // The red stamp image is loaded only for status "028002" with a non-null stamp URL.
        if ("028002".equals(prescriPtionBeen.getPrescriptionHeader().getCheckedStatus())
                && prescriPtionBeen.getPrescriptionFooter().getPrescriptionSign()!=null){
            Log.e("-----------","打印张");
            if (!isDestroy(this)) {
                Glide.with(mContext).load(prescriPtionBeen.getPrescriptionFooter().getPrescriptionSign()).into(sign_red);
            }
        }
        mCreatDrug.setText(String.valueOf(prescriPtionBeen.getPrescriptionHeader().getDiagnosis()));
        mCreatDoc.setText(String.valueOf(prescriPtionBeen.getPrescriptionFooter().getDoctor()));
        mCreatDay.setText(String.valueOf("该处方"+prescriPtionBeen.getPrescriptionFooter().getPrescriptionEnableTime()+"内有效"));

        // With a named pharmacist, the same name fills both the dispensing and online-review
        // lines; otherwise both show bare labels.
        if (prescriPtionBeen.getPrescriptionFooter().getChecked()!=null&& !TextUtils.isEmpty(String.valueOf(prescriPtionBeen.getPrescriptionFooter().getChecked()))) {

            mCreatSjs.setText("审计/调配/核对/发药师：" + prescriPtionBeen.getPrescriptionFooter().getChecked()
            );
            mCreatSxs.setText( "线上审核：" + prescriPtionBeen.getPrescriptionFooter().getChecked()
            );

        }else {
            Log.e("-----------","审计师");
            mCreatSjs.setText("审计/调配/核对/发药师："
            );
            mCreatSxs.setText("线上审核/药师："
            );
        }

        saveDrugDtail();
    }


    /**
     * Reports whether the activity is gone. isDestroyed() exists only from API 17, so older
     * devices rely on isFinishing() alone.
     */
    public static boolean isDestroy (Activity activity) {
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * Fetches the prescription by its id for the current doctor; the 1225 reply parses it and
     * calls Update().
     */
    private void prescDtaile() {
        Utils.showProgressDialog(this, "加载更多数据...");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId",doctorId);
        map.put("objId", mPewscDetail);
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_PRESCDETAIL_DESC.getOpt(),
                mHander, 1225);
    }

    /**
     * Returns the age as the difference between the first four characters, taken as years, of
     * today's formatted date and of the formatted birth date. Month and day are ignored, and birth
     * must be a numeric millisecond string.
     */
    private String getAge() {
        //获取年龄
        long timeDate = Long.parseLong(prescriPtionBeen.getPrescriptionHeader().getBirth());
        String time = VeDate.getDateToString(timeDate);
        Long age = Long.parseLong(VeDate.getStringNowDate().substring(0,4))-Long.parseLong(time.substring(0,4));
        return String.valueOf(age);
    }
    /*
    * 把药品信息显示到表格里面
    * */
    private void saveDrugDtail() {

        // Binds the prescription's own list to the grid; a null body list would fail at size()
        // here.
        listBody = prescriPtionBeen.getPrescriptionBody();
        Log.e("药品列表",listBody.size()+"----");
        MDrugShowAdapter mDrugShowAdapter = new MDrugShowAdapter(mContext,listBody);
        mGridView.setAdapter(mDrugShowAdapter);

    }




}
