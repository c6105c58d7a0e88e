/*
 * Shows a check-and-test request form for one patient, lets the doctor choose diagnoses and adjust
 * the selected items, and posts the form to the server. dealLogicAfterInitView reads patient
 * details, diagnoses and an optional earlier record from the intent, and copies that record's
 * items into the shared SoftApplication.gList. Each onResume rebuilds the local gList from that
 * shared list, keeping only goods whose first class code equals goodsType, then recreates the
 * adapter and the total. Adapter callbacks and server replies update both lists by goodsId.
 * getSubmit posts the form, and mHander handles the reply: success closes the flow, while a price
 * change or removed goods updates the lists and asks the doctor what to do next.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.presc.DiagnosisActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.adapter.BioPriceAdapter;
import com.daltevo.internet.doctor.adapter.JcjyAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.BioPrice;
import com.daltevo.internet.doctor.bean.BioRecord;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements the JcjyAdapter listener, so quantity edits and deletions in the item list come back
 * to onItemRemoveCfjListener and onItemClickListenerD.
 */
public class CheckListDetailActivity  extends BaseActivity implements me.jessyan.autosize.internal.CancelAdapt, JcjyAdapter.OnItemClickListener {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    /**
     * Holds the chosen diagnoses as read-only tags, filled through TagList.
     */
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout  id_flowlayout;//标签
    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;//诊断

    /**
     * Visible only while no diagnosis has been chosen, and hidden whenever tags are set from the
     * intent or from DiagnosisActivity.
     */
    @BindView(R.id.hint_zd)
    public TextView hint_zd;//诊断
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    /**
     * Tapping it toggles edit mode, and its label switches between the two texts set in
     * onClickEvent.
     */
    @BindView(R.id.tv_statue)
    public TextView tv_statue;

    @BindView(R.id.lin_add)
    public LinearLayout lin_add;

    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;

    private MoBanAddBean.ObjBean objBean;
    /**
     * The chosen diagnoses, which tv_next joins with "&&" into str; a result from
     * DiagnosisActivity replaces the whole list.
     */
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();
    private BioRecord.Data data;
    /**
     * Edit mode, passed to the adapter with every notifyAdapter call and toggled by tv_statue.
     */
    private boolean flag = false;
    /**
     * Defaults to "1", but dealLogicAfterInitView overwrites it from the intent, so it can become
     * null; lin_add opens AddCheckActivity only when it equals "1".
     */
    private String entrance = "1";
    private JcjyAdapter adapter;
    boolean existing = false;
    private String name = "", age = "", sex = "", patientId = "", idcard = "";
    private String scene = "";
    /**
     * Recomputed from goodsType at the start of every getSubmit call.
     */
    private String medicalType = "3";
    /**
     * Built only when tv_next is pressed, so a resubmission from the price dialog sends the
     * diagnosis text from the last press.
     */
    private StringBuffer str;
    /**
     * Used as the filter in onResume and passed on to AddCheckActivity.
     */
    private String goodsType = "";
    private String orderid;
    /**
     * In onResume it is filled with references to the shared list's elements, so a setter called
     * on an item here changes the same object in SoftApplication.gList.
     */
    private List<Goods.Good> gList = new ArrayList<>();
    /**
     * Holds the message listing removed goods, shown by the dialog in the 20108 branch.
     */
    private StringBuffer sb;
    /**
     * Receives the reply of the POST made in getSubmit, which NetUtil delivers with what set to
     * 10085.
     */
    private Handler mHander = new  Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed before what is checked, so it closes for any
            // message this handler receives.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if(msg.what == 10085){
                JSONObject jsonObject = (JSONObject)msg.obj;
                try{
                    // The reply is parsed once here because both the price-change branch and the
                    // removed-goods branch read its detail list.
                    BioPrice jSon2 = new Gson().fromJson(jsonObject.toString(), BioPrice.class);
                    if(jsonObject.getString("code").equals("0")){//提交成功
                        // On success the screen closes, the shared selection is cleared, and the
                        // earlier screens of this flow are finished so that Back does not return
                        // to them.
                        finish();
                        if(SoftApplication.gList != null && SoftApplication.gList.size() > 0){
                            SoftApplication.gList.clear();
                        }
                        ActivityListUtil.getInstance().finishActivityFromList(AddCheckActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(CheckPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PrescTypeActivity.class);
                        ToastUtils.show("发送成功！");
                    }else if(jsonObject.getString("code").equals("20107")){//表示价格有变
                        // For each returned item, the new selling price is copied into every entry
                        // of both lists that has the same goodsId.
                        if(jSon2.getData().getDetailList() != null){
                            if(jSon2.getData().getDetailList() != null && jSon2.getData().getDetailList().size() > 0){
                                for(int i = 0;i < jSon2.getData().getDetailList().size();i++){
                                    for(int j = 0;j < SoftApplication.gList.size();j++) {
                                        if(SoftApplication.gList.get(j).getGoodsId().equals(jSon2.getData().getDetailList().get(i).getGoodsId())){
                                            SoftApplication.gList.get(j).setSellingPrice(jSon2.getData().getDetailList().get(i).getSellingPrice());
                                        }
                                    }
                                    for(int j = 0;j < gList.size();j++) {
                                        if(gList.get(j).getGoodsId().equals(jSon2.getData().getDetailList().get(i).getGoodsId())){
                                            gList.get(j).setSellingPrice(jSon2.getData().getDetailList().get(i).getSellingPrice());
                                        }
                                    }
                                }
                            }
                            // The dialog is only built while the activity is still alive, because
                            // it needs this activity's window.
                            if (!isFinishing()) {
                                 final  Dialog dia = new Dialog(CheckListDetailActivity.this,R.style.dialog);
                                dia.setContentView(R.layout.dialog_price);
                                dia.setCanceledOnTouchOutside(true);
                                dia.show();
                                Window window = dia.getWindow();
                                WindowManager.LayoutParams lp = window.getAttributes();
                                lp.x = 0;//设置x坐标
                                lp.y = -107; // 设置y坐标
                                dia.onWindowAttributesChanged(lp);

                                ListView listView = dia.findViewById(R.id.listview);
                                // The dialog lists only the items the server returned, not the
                                // whole gList.
                                BioPriceAdapter userAdapter=new BioPriceAdapter(CheckListDetailActivity.this, jSon2.getData().getDetailList());
                                listView.setAdapter(userAdapter);
                                    TextView tv_cancel = dia.findViewById(R.id.tv_cancel);
                                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dia.dismiss();
                                            // Cancel only redraws the list and the total with the
                                            // updated prices and does not submit.
                                            adapter.notifyAdapter(gList,flag);
                                            double z = 0;
                                            for(int j = 0;j < gList.size();j++){
                                                z += Double.parseDouble(gList.get(j).getSellingPrice()) * gList.get(j).getNum() / 100;
                                            }
                                            tv_price.setText("" + new DecimalFormat("0.00").format(z));
                                        }
                                    });
                                    TextView tv_confirm = dia.findViewById(R.id.tv_sure);
                                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirm resubmits at once, and the request carries
                                            // the prices already written into gList above.
                                            dia.dismiss();
                                            getSubmit();
                                        }
                                    });
                            }
                        }
                    }else if(jsonObject.getString("code").equals("20108")){//表示机构或商品已经下架
                        // Builds one message naming every removed item. For example, names X, Y
                        // and Z give "【X," then "Y," then "Z】" followed by the closing text, while
                        // a single name X gives "【X】" followed by the closing text.
                        if(jSon2.getData().getDetailList() != null && jSon2.getData().getDetailList().size() > 0){
                            sb = new StringBuffer();
                            for(int i = 0;i < jSon2.getData().getDetailList().size();i++){
                                if(jSon2.getData().getDetailList().size() == i + 1 && i != 0){
                                    sb.append(jSon2.getData().getDetailList().get(i).getGoodsName() + "】机构已下架，请重新选择");
                                }else if(i == 0 && jSon2.getData().getDetailList().size() > 1){
                                    sb.append( "【"+jSon2.getData().getDetailList().get(i).getGoodsName() + ",");
                                }else if(i == 0 && jSon2.getData().getDetailList().size() == 1){
                                    sb.append( "【"+jSon2.getData().getDetailList().get(i).getGoodsName() + "】机构已下架，请重新选择");
                                }else{
                                    sb.append(jSon2.getData().getDetailList().get(i).getGoodsName() + ",");
                                }

                                // Each removed goodsId is taken out of both lists. After remove(j)
                                // the next element shifts into index j, so j-- makes the loop
                                // check it again; with ids [X, R, R] and R removed, both R entries
                                // go.
                                if(SoftApplication.gList != null){
                                for(int j =0 ;j < SoftApplication.gList.size();j++){
                                    if(SoftApplication.gList.get(j).getGoodsId().equals(jSon2.getData().getDetailList().get(i).getGoodsId())){
                                        SoftApplication.gList.remove(j);
                                        j--;
                                    }
                                }
                                }
                                if(gList != null){
                                for(int j =0 ;j < gList.size();j++){
                                    if(gList.get(j).getGoodsId().equals(jSon2.getData().getDetailList().get(i).getGoodsId())){
                                        gList.remove(j);
                                        j--;
                                    }
                                }
                                }
                            }
                        }
                        if (!isFinishing()) {

                            DialogUtils.showDialog(CheckListDetailActivity.this, R.layout.dialog_delete, sb.toString().toString(), "温馨提示", null,"知道了", new DialogUtils.OnSaveDialogClicked() {


                                @Override
                                public void confirm(View v, Dialog dia, String id) {
                                    // After the notice is closed, the total is recomputed from
                                    // what is left (0.00 when nothing remains) and the list is
                                    // redrawn without the removed items.
                                    dia.dismiss();
                                    if(gList != null && gList.size() > 0){
                                        double z = 0;
                                        for(int j = 0;j < gList.size();j++){
                                            z += Double.parseDouble(gList.get(j).getSellingPrice()) * gList.get(j).getNum() / 100;
                                        }
                                        tv_price.setText("" + new DecimalFormat("0.00").format(z));
                                    }else{
                                        tv_price.setText("" + new DecimalFormat("0.00").format(0));
                                    }

                                    adapter.notifyAdapter(gList,flag);
                                }

                                @Override
                                public void getcode(View v, Dialog dia, TimeButton sendCode) {

                                }

                                @Override
                                public void cancle(View v, Dialog dia) {
                                    dia.dismiss();
                                }


                            });
                        }
                    }else{
                        // Any other code only shows the server's message, and the lists are left
                        // unchanged.
                        ToastUtils.show(jsonObject.getString("message"));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_checklistdetail);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // A BioRecord.Data extra means the form is being reopened from an earlier record, and its
        // values below override the plain patient extras.
        data = (BioRecord.Data) getIntent().getSerializableExtra("data");
        entrance = getIntent().getStringExtra("entrance");
        lin_back.setOnClickListener(this);
        // When a "tlist" extra is present, its diagnoses become the tags and the hint is hidden.
        List<SearchCustomEntity.ObjBean> taglist2 = (List<SearchCustomEntity.ObjBean>)getIntent().getSerializableExtra("tlist");
        if(taglist2 != null){
            taglist = (List<SearchCustomEntity.ObjBean>)getIntent().getSerializableExtra("tlist");
            hint_zd.setVisibility(View.GONE);
            TagList(taglist);
        }else{
            hint_zd.setVisibility(View.VISIBLE);
        }
        name = getIntent().getStringExtra("name");//姓名
        age = getIntent().getStringExtra("age");//年龄
        sex = getIntent().getStringExtra("sex");//性别
        scene = getIntent().getStringExtra("scene");
        patientId = getIntent().getStringExtra("patientId");//患者id
        idcard = getIntent().getStringExtra("idcard");//身份证号
        goodsType = getIntent().getStringExtra("goodsType");
        orderid = getIntent().getStringExtra("orderid");

        tv_next.setOnClickListener(this);
        title.setText("申请单详情");
        rel_zd.setOnClickListener(this);
        tv_statue.setOnClickListener(this);
        lin_add.setOnClickListener(this);
        if(name != null){
        tv_name.setText(name);
        }
        if(age != null){
            tv_age.setText(age + "岁");
        }
        // Shows one label for "1" and another for "2"; any other value, including null, is shown
        // as it is.
        if(sex != null && sex.equals("1")){
            tv_sex.setText("男");
        }else{
            if(sex != null && sex.equals("2")) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText(sex);
            }
        }
        if (data != null) {
            if (data.getDiagnosis() != null) {
                getSplitString(data.getDiagnosis());
            }
            if (data.getPatientName() != null) {
                // Here any value other than "1" shows the second label, unlike the mapping above.
                if(data.getPatientSex() != null && data.getPatientSex().equals("1")){
                    tv_sex.setText("男");
                }else{
                    tv_sex.setText("女");
                }
                tv_name.setText(data.getPatientName());
                tv_age.setText(data.getPatientAge() + "岁");
                sex = data.getPatientSex();
                name = data.getPatientName();
                age = data.getPatientAge();
                patientId = data.getPatientId();
            }
            // The record's items replace the shared selection. Each num string is parsed to an
            // int, so a non-numeric value throws and stops the rest of this method.
            if (data.getDetailList() != null) {
                if(SoftApplication.gList != null && SoftApplication.gList.size() > 0){
                    SoftApplication.gList.clear();
                }
                for (int i = 0; i < data.getDetailList().size(); i++) {
                    Goods.Good good = new Goods.Good();
                    good.setGoodsId(data.getDetailList().get(i).getGoodsId());
                    good.setGoodsName(data.getDetailList().get(i).getGoodsName());
                    good.setSellingPrice(data.getDetailList().get(i).getSellingPrice());
                    good.setNum(Integer.parseInt(data.getDetailList().get(i).getNum()));
                    good.setFirstClassCode(data.getDetailList().get(i).getFirstClassCode());
                    good.setOrgId(data.getDetailList().get(i).getOrgId());
                    good.setOrgName(data.getDetailList().get(i).getOrgName());
                    SoftApplication.gList.add(good);
                }
            }


        }
    }

    /**
     * 字符串拆分处理
     */
    private void getSplitString(String sourceStr) {
        // Splits a stored diagnosis string into tags; for example, "A&&B" gives two tags, A and B.
        // Null or empty input adds nothing.
        if (sourceStr != null && !sourceStr.equals("")) {
            String[] parts = sourceStr.split("&&");
            for (int i = 0; i < parts.length; i++) {
                SearchCustomEntity.ObjBean bean = new SearchCustomEntity.ObjBean();
                bean.setDiagnosisName(parts[i]);
                // Adds to taglist, so diagnoses from the record follow any that came in "tlist".
                taglist.add(bean);
            }
            TagList(taglist);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // gList is rebuilt on every resume so that items added or removed on other screens through
        // the shared list appear here.
        if(gList != null && gList.size() > 0){
            gList.clear();
        }
        if(SoftApplication.gList != null && SoftApplication.gList.size() > 0){
            for(int i = 0;i < SoftApplication.gList.size();i++){
                // Only goods whose first class code equals goodsType are kept, so items of other
                // types stay in the shared list but are not shown or sent.
                if(SoftApplication.gList.get(i).getFirstClassCode().equals(goodsType)){
                    gList.add(SoftApplication.gList.get(i));
                }
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CheckListDetailActivity.this, LinearLayoutManager.VERTICAL, false);
            rv_video_live.setLayoutManager(linearLayoutManager);
            // A new adapter is created on every resume, which replaces the one used by the
            // callbacks and the dialogs.
            adapter = new JcjyAdapter(CheckListDetailActivity.this, gList);

            adapter.setOnItemClickListener(this);
            rv_video_live.setAdapter(adapter);
            // The total is the sum of price times quantity divided by 100; for example, price
            // "1250" with quantity 2 adds 25.0, which shows as "25.00".
            if (gList != null && gList.size() > 0) {
                double num = 0;
                for (int i = 0; i < gList.size(); i++) {
                    num += Double.parseDouble(gList.get(i).getSellingPrice()) * gList.get(i).getNum() / 100;
                }
                tv_price.setText("" +new DecimalFormat("0.00").format(num));//价格

            }
        }else{
            // When the shared list is empty, only the total is reset to 0.00, and the list view
            // keeps its current adapter.
            tv_price.setText("" + new DecimalFormat("0.00").format(0));//价格
        }

    }


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back: // 返回
                finish();
                break;
            case R.id.rel_zd://诊断
                // Opens the diagnosis picker with the current tags preselected; its result comes
                // back under request code 1.
                Intent intentAddVideo = new Intent(CheckListDetailActivity.this, DiagnosisActivity.class);
                    intentAddVideo.putExtra("result", true);
                if (taglist != null && taglist.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tlist",(Serializable) taglist);
                    intentAddVideo.putExtras(bundle);
                }
                startActivityForResult(intentAddVideo, 1);
                break;
            case R.id.tv_statue:
                if(!flag){
                    flag = true;
                    tv_statue.setText("完成");
                }else{
                    flag = false;
                    tv_statue.setText("编辑");
                }
                // the adapter only exists once goods have been loaded in onResume
                if (adapter != null) {
                    adapter.notifyAdapter(gList,flag);
                }
                break;
            // Checks diagnoses before goods. The joined text skips empty names and puts "&&" only
            // between entries; for example, ["A", "B"] gives "A&&B".
            case R.id.tv_next://发送申请单
            if(taglist == null || taglist.size() == 0){
                ToastUtils.show("请检索临床诊断");
            }else {
                if(gList == null || gList.size() == 0){
                    ToastUtils.show("请先添加检查检验");
                }else {
                    str = new StringBuffer(); //定义可变字符串
                    for (int i = 0; i < taglist.size(); i++) {
                        if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                            if (taglist.size() != i + 1) {
                                str.append(taglist.get(i).getDiagnosisName()).append("&&");
                            } else {
                                str.append(taglist.get(i).getDiagnosisName());
                            }
                        }
                    }
                getSubmit();
                }
            }

                break;
            case R.id.lin_add: //添加
                // Only entrance "1" opens the goods picker under request code 2; any other value
                // closes this screen instead.
                if (entrance != null && entrance.equals("1")) {
                    Intent intentAddDrug = new Intent(CheckListDetailActivity.this, AddCheckActivity.class);
                    intentAddDrug.putExtra("mAddDrug", "3");
                    intentAddDrug.putExtra("entrance", entrance);
                    intentAddDrug.putExtra("goodsType", goodsType);
                    startActivityForResult(intentAddDrug, 2);
                } else {
                    finish();
                }

                break;
        }
    }

    /**
     * 提交数据
     */
    public void getSubmit() {
        // Does nothing when no items are selected, so the handler gets no reply and the form is
        // not sent.
        if(gList != null && gList.size() > 0) {
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());

            // goodsType "101001" is sent as medicalType "3" and "101002" as "4"; any other
            // goodsType is sent unchanged.
            if(goodsType != null && goodsType.equals("101001")){
                medicalType = "3";
            }else if(goodsType != null && goodsType.equals("101002")){
                medicalType = "4";
            }else{
                medicalType = goodsType;
            }

            // A TreeMap keeps its keys sorted, so Gson writes the JSON fields in alphabetical key
            // order.
            Map<String, Object> param = new TreeMap<String, Object>();
            param.put("askDiagnoseOrderId", orderid);
            param.put("departmentId", LoginInfoSharedHelper.getInstance(CheckListDetailActivity.this).getDoctorReInfo(CheckListDetailActivity.this).getDoctorDepartmentId());
            param.put("departmentName", LoginInfoSharedHelper.getInstance(CheckListDetailActivity.this).getDoctorReInfo(CheckListDetailActivity.this).getDoctorDepartment());
            param.put("doctorId", LoginInfoSharedHelper.getInstance(CheckListDetailActivity.this).getLoginReInfo(CheckListDetailActivity.this).getDoctorId());
            param.put("doctorName", LoginInfoSharedHelper.getInstance(CheckListDetailActivity.this).getDoctorReInfo(CheckListDetailActivity.this).getDoctorName());
            param.put("idCard", idcard);
            param.put("medicalDate", simpleDateFormat.format(date));
            param.put("medicalType", medicalType);//检查检验
            param.put("patientAge", age);
            param.put("patientId", patientId);
            param.put("diagnosis", str.toString());
            param.put("patientName", name);
            param.put("patientSex", sex);
            // scene is only included when it is non-empty, so the key is absent from the JSON
            // otherwise.
            if(scene != null && !scene.equals("")) {
                param.put("scene", scene);
            }
            // gList is serialized as the item list, so the quantities and prices edited on this
            // screen are what get sent.
            param.put("detailList", gList);

            Gson gson = new GsonBuilder().create();
            String ObjectInfo = gson.toJson(param);
            // The doctor id from the stored login info is appended as the last segment of the
            // order endpoint path.
            String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICAL_ORDER.getOpt() + "/" + LoginInfoSharedHelper.getInstance(CheckListDetailActivity.this).getLoginReInfo(CheckListDetailActivity.this).getDoctorId();
            NetUtil.executeHttpReqiestPost(CheckListDetailActivity.this, ObjectInfo, url, mHander, 10085);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only diagnosis results (request code 1) are read here; goods added under request code 2
        // are picked up from the shared list in onResume.
        if (requestCode == 1 && data != null) {
            taglist = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
            if (taglist != null && taglist.size() > 0) {
                TagList(taglist);
                // This local buffer shadows the field str, so it only updates the diagnosis on
                // SoftApplication.prescribing; the text that is sent is rebuilt when tv_next is
                // pressed.
                StringBuffer str = new StringBuffer(); //定义可变字符串
                for (int i = 0; i < taglist.size(); i++) {
                    if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                        if (taglist.size() != i + 1) {
                            str.append(taglist.get(i).getDiagnosisName()).append("&&");
                        } else {
                            str.append(taglist.get(i).getDiagnosisName());
                        }
                    }
                }
                if (SoftApplication.prescribing != null) {
                    SoftApplication.prescribing.setDiagnosis(str.toString());
                }
                hint_zd.setVisibility(View.GONE);
            } else {
                hint_zd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 标签流布局
     */
    public void TagList(final List<SearchCustomEntity.ObjBean> arr) {
        // The flow layout is made visible and given a new adapter, so every call redraws all the
        // tags from arr.
        id_flowlayout.setVisibility(View.VISIBLE);
        TagAdapter mTagAdapter = new TagAdapter<SearchCustomEntity.ObjBean>(arr) {
            @Override
            public View getView(final FlowLayout parent, int position, final SearchCustomEntity.ObjBean place) {
                View view = LayoutInflater.from(CheckListDetailActivity.this).inflate(R.layout.prescribe_tag, null);
                TextView text = view.findViewById(R.id.tv_name);
                TextView tv_close = view.findViewById(R.id.tv_close);
                // The close button of each tag is hidden, so tags cannot be removed here; they
                // change only through the diagnosis picker.
                tv_close.setVisibility(View.GONE);
                text.setText(place.getDiagnosisName());
                tv_close.setVisibility(View.GONE);

                return view;
            }
        };
        id_flowlayout.setAdapter(mTagAdapter);
    }


    @Override
    public void onItemRemoveCfjListener(int position,Goods.Good dataList,String appNum,String countNum) {
        // appNum is the new quantity, parsed to an int and written to every entry with the same
        // goodsId in both lists; a non-numeric value throws.
        if(SoftApplication.gList.size() != 0){
            for (int j = 0;j < SoftApplication.gList.size();j++) {
                if (dataList.getGoodsId().equals(SoftApplication.gList.get(j).getGoodsId())) {
                    SoftApplication.gList.get(j).setNum(Integer.parseInt(appNum));
                }
            }
        }
        if(gList != null && gList.size() != 0){
            for(int j = 0;j < gList.size();j++){
                if(dataList.getGoodsId().equals(gList.get(j).getGoodsId())){
                    gList.get(j).setNum(Integer.parseInt(appNum));
                }
            }
            // The total is recomputed with the same price times quantity divided by 100 sum used
            // in onResume.
            double z = 0;
            for(int j = 0;j < gList.size();j++){
                z += Double.parseDouble(gList.get(j).getSellingPrice()) * gList.get(j).getNum() / 100;
            }
            tv_price.setText("" + new DecimalFormat("0.00").format(z));
        }else{
            tv_price.setText("" + new DecimalFormat("0.00").format(0));//价格
        }
    }

    @Override
    public void onItemClickListenerD(int position,List<Goods.Good> myLiveList) {
        if(SoftApplication.gList != null){
            for (int j = 0;j < SoftApplication.gList.size();j++) {
                // The tapped item is found by goodsId through myLiveList and position, then
                // removed from the shared list and from gList.
                if (myLiveList.get(position).getGoodsId().equals(SoftApplication.gList.get(j).getGoodsId())) {
                    SoftApplication.gList.remove(j);
                }
            }
        }
        if(gList != null && gList.size() != 0) {
            for (int j = 0; j < gList.size(); j++) {
                if (myLiveList.get(position).getGoodsId().equals(gList.get(j).getGoodsId())) {
                    gList.remove(j);
                }
            }
            // The adapter is redrawn with the shorter gList before the total is recalculated from
            // the remaining items.
            adapter.notifyAdapter(gList,flag);
            double z = 0;
            for (int j = 0; j < gList.size(); j++) {
                z += Double.parseDouble(gList.get(j).getSellingPrice()) * gList.get(j).getNum() / 100;
            }
            tv_price.setText("" + new DecimalFormat("0.00").format(z));
        }else{
            tv_price.setText("" + new DecimalFormat("0.00").format(0));//价格
        }
    }
}
