/*
 * Shows and submits the drug list for one prescription or purchase. The list lives in
 * SoftApplication.cFjlist and the patient in SoftApplication.prescribing, and both are shared with
 * the other screens of the flow. getData, called on every onResume, rebuilds the RecyclerView from
 * cFjlist, merging group entries that share a goodsId. Tapping a drug sends getStockMaxNum
 * (10091), then getUsage (10089), then setData, which opens DialogDrugsAdd and writes the result
 * back into cFjlist. The next button follows the role. Role "1" sends getMedicineRule (10088),
 * then getStockStatus (10093), then opens PrescriptionActivity. Role "2" sends getStockStatus
 * (10093), then getPresc (10086). Every reply comes back through mHander, keyed by the request
 * code.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.MedicineCabinetActivity;
import com.daltevo.internet.doctor.activity.home.RecommendActivity;
import com.daltevo.internet.doctor.activity.home.ResultsActivity;
import com.daltevo.internet.doctor.activity.home.SearchMedicineActivity;
import com.daltevo.internet.doctor.adapter.ComDrugAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.Period;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.SearchB;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.StockNum;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.helper.activity.AssistActivity;
import com.daltevo.internet.doctor.helper.activity.HeOrderDetailActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.ComDInter;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.CheckNumberUtil;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogDrugsAdd;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The two ComDrugAdapter/ComDInter callbacks come in two forms.
 * onItemClickListener(MedicineList.DataList) edits a top-level entry, and
 * onItemClickListener(DetailList) edits one medicine inside a group. Both record the drug in
 * medicineId and objBean, which setData later reads.
 */
public class XyPrescDetailActivity extends BaseActivity implements CancelAdapt,ComDrugAdapter.OnItemClickListener,ComDInter{
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.lin_add)
    public LinearLayout lin_add;
    @BindView(R.id.hint_zd)
    public TextView hint_zd;
    @BindView(R.id.rel_zd)
    public RelativeLayout rel_zd;
    @BindView(R.id.id_flowlayout)
    public TagFlowLayout id_flowlayout;
    private ComDrugAdapter adapter;
    /**
     * Holds the diagnoses shown as tags. It is filled either by splitting prescribing's
     * "&&"-joined diagnosis or from the list DiagnosisActivity returns. For role "1" it must not
     * be empty before PrescriptionActivity is opened.
     */
    List<SearchCustomEntity.ObjBean> taglist =new ArrayList<SearchCustomEntity.ObjBean>();
    /**
     * The default "1" is replaced in dealLogicAfterInitView by the intent extra, so it becomes
     * null when the extra is absent. Only the value "1" lets lin_add open AddMedicineActivity; any
     * other value makes lin_add close this screen.
     */
    private String entrance="1";
    private String message;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_prescdetail);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // A null or empty "message" extra skips the notice dialog. The isFinishing check avoids
        // opening a dialog window for an activity that is already going away.
        entrance=getIntent().getStringExtra("entrance");
        // 临床诊断为空提示
        message= getIntent().getStringExtra("message");
        if (message!=null && !message.equals("")) {
            if (!this.isFinishing()) {
                DialogUtils.showDialog(this, R.layout.dialog_delete, message, "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dialog,String cffs) {
                        dialog.dismiss();
                    }

                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
            }
        }
        lin_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The role string picks the mode. "1" shows the diagnosis row and the preview button, and
        // "2" hides the diagnosis row and shows the submit-order button. A null role, or any other
        // value, leaves the layout's own texts and visibility.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            tv_next.setText("预览处方笺");
            title.setText("处方详情");
            rel_zd.setVisibility(View.VISIBLE);
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            tv_next.setText("提交订单");
            title.setText("购药详情");
            rel_zd.setVisibility(View.GONE);
        }
        rel_zd.setOnClickListener(this);
        lin_add.setOnClickListener(this);
        // The patient header is read from the shared prescribing object. Sex "1" shows 男 and "2"
        // shows 女, and any other value is shown as it is stored.
        if (SoftApplication.prescribing != null) {
            if (SoftApplication.prescribing.getPatientName() != null) {
                tv_name.setText(SoftApplication.prescribing.getPatientName());
            }
            if (SoftApplication.prescribing.getPatientAge() != null) {
                tv_age.setText(SoftApplication.prescribing.getPatientAge() + "岁");
            }
            if (SoftApplication.prescribing.getPatientSex() != null && SoftApplication.prescribing.getPatientSex().equals("1")) {
                tv_sex.setText("男");
            } else if (SoftApplication.prescribing.getPatientSex() != null && SoftApplication.prescribing.getPatientSex().equals("2")) {
                tv_sex.setText("女");
            } else {
                tv_sex.setText(SoftApplication.prescribing.getPatientSex());
            }
            // The diagnosis is stored as one string with "&&" between the names, which
            // getSplitString turns back into tags.
            if (SoftApplication.prescribing.getDiagnosis() != null && !SoftApplication.prescribing.getDiagnosis().equals("")) {
                getSplitString(SoftApplication.prescribing.getDiagnosis());
            }

        }
    }
    /**
     * Each "&&"-separated piece becomes a tag bean that is appended to taglist, and the flow
     * layout is then rebuilt. Example: "A&&B" adds two tags, A and B. Because String.split drops
     * trailing empty pieces, "A&&" adds only A. The existing taglist is not cleared first.
     */
    private void getSplitString(String str){
        if (str!=null && !str.equals("")){
            String[] ss = str.split("&&");
            for (int i=0;i<ss.length;i++){
                SearchCustomEntity.ObjBean objBean=new SearchCustomEntity.ObjBean();
                objBean.setDiagnosisName(ss[i]);
                taglist.add(objBean);
            }
            TagList(taglist);
        }
    }
    /**
     * The list is rebuilt on every resume, so changes other screens made to cFjlist while this one
     * was hidden are shown on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Builds the displayed list from cFjlist. Entries of goods type "2" that share a goodsId are
     * merged into the first one: each sub-medicine the later entry has, and that the first one's
     * medicineList does not already contain by equals, is added. Example: cFjlist [G1{a}, G1{b},
     * X] shows as [G1{a,b}, X]. list holds the same objects as cFjlist, so the merge also grows
     * that first cFjlist entry's own medicineList.
     */
    public void getData() {
        List<MedicineList.DataList> list = new ArrayList<>();
        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (SoftApplication.cFjlist.get(i).getGoodsType().equals("2")) {
                    if (list.size() > 0) {
                        boolean existing = false;
                        for (int k = 0; k < list.size(); k++) {
                            if (list.get(k).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                                if (SoftApplication.cFjlist.get(i).getMedicineList() != null && SoftApplication.cFjlist.get(i).getMedicineList().size() > 0) {
                                    for (int j = 0; j < SoftApplication.cFjlist.get(i).getMedicineList().size(); j++) {
                                        if (!list.get(k).getMedicineList().contains(SoftApplication.cFjlist.get(i).getMedicineList().get(j))) {
                                            list.get(k).getMedicineList().add(SoftApplication.cFjlist.get(i).getMedicineList().get(j));
                                        }
                                        // existing becomes true only when the matching entry
                                        // brings at least one sub-medicine. A same-id group with
                                        // an empty or null medicineList is therefore added as a
                                        // separate row.
                                        existing = true;
                                    }
                                }
                            }
                        }
                        if (!existing) {
                            list.add(SoftApplication.cFjlist.get(i));
                        }
                    } else {
                        list.add(SoftApplication.cFjlist.get(i));
                    }
                } else {
                    list.add(SoftApplication.cFjlist.get(i));
                }
            }
        }
        // A new layout manager and a new adapter are created on every call, so the view always
        // shows this freshly built list.
        LinearLayoutManager linearSlayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(linearSlayoutManager);
        adapter = new ComDrugAdapter(this, list);
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_next:
                // Neither role can continue with an empty cFjlist.
                if (SoftApplication.cFjlist == null || SoftApplication.cFjlist.size() == 0) {
                    ToastUtils.show("请先添加药品");
                } else {
                    // Role "1" first asks the server for the quantity rules of every entry by id
                    // and name. The stock check only follows in the 10088 reply, and only when no
                    // rule is exceeded.
                    if (SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole().equals("1")) {
                        List<SearchB.Data> bdataList = new ArrayList<>();
                        for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                            SearchB.Data data = new SearchB.Data();
                            data.setMedicineDirId(SoftApplication.cFjlist.get(i).getGoodsId());
                            data.setMedicineDirName(SoftApplication.cFjlist.get(i).getName());
                            bdataList.add(data);
                        }
                        getMedicineRule(bdataList);
                    } else if (SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole().equals("2")) {
                        // Role "2" skips the rule check and goes straight to the stock check,
                        // sending each entry's quantity unchanged. The 10093 reply then calls
                        // getPresc.
                        if (SoftApplication.prescribing != null) {
                            List<Usage.Data> udatalist = new ArrayList<>();
                            List<String> dirIdList = new ArrayList<>();
                            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                                dirIdList.add(SoftApplication.cFjlist.get(i).getGoodsId());
                                Usage.Data data = new Usage.Data();
                                data.setDirId(SoftApplication.cFjlist.get(i).getGoodsId());
                                data.setMedicineNum(SoftApplication.cFjlist.get(i).getMedicineNumber());
                                udatalist.add(data);
                            }
                            getStockStatus(udatalist, dirIdList);
                        } else {
                            ToastUtils.show("请检查患者信息");
                        }
                    }
                }
                break;
            case R.id.rel_zd:
                // DiagnosisActivity gets the current tags, so the selection can be edited, and its
                // result comes back in onActivityResult under request code 1.
                Intent intent = new Intent(this, DiagnosisActivity.class);
                intent.putExtra("result", true);
                if (taglist != null && taglist.size() > 0) {
                    Bundle mbundle = new Bundle();
                    mbundle.putSerializable("tlist", (Serializable) taglist);
                    intent.putExtras(mbundle);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.lin_add:
                // Only entrance "1" opens AddMedicineActivity in mode "3". For any other entrance
                // the screen closes, so the user returns to whichever screen opened it.
                if (entrance!=null && entrance.equals("1")){
                    Intent intent1 = new Intent(this, AddMedicineActivity.class);
                    intent1.putExtra("mAddDrug", "3");
                    intent1.putExtra("entrance",entrance);
                    startActivityForResult(intent1, 2);
                }else{
                    finish();
                }
                break;
        }
    }
    /**
     * 查询库存
     * */
    public void getStockStatus(List<Usage.Data> dlist, List<String> dirIdList) {
        Map<String, Object> map = new TreeMap<>();
        map.put("details",dlist);
        map.put("dirIdList", dirIdList);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String requestBody = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10093);
    }
    /**
     * Flattens cFjlist into the rows of SoftApplication.prescribing and posts the whole object.
     * The answer comes to mHander as 10086, which also dismisses the progress dialog shown here.
     * SoftApplication.prescribing must not be null when this runs.
     */
    public void getPresc() {
        Utils.showProgressDialog(XyPrescDetailActivity.this);
        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
            List<Prescribing.DataBean> dlist = new ArrayList<>();
            boolean rxflag = false;
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                // An entry of goods type "1" becomes one row carrying its own usage fields.
                if (SoftApplication.cFjlist.get(i).getGoodsType().equals("1")) {
                    Prescribing.DataBean data = new Prescribing.DataBean();
                    data.setGuiGe(SoftApplication.cFjlist.get(i).getSpec());
                    data.setMedicineDirId(SoftApplication.cFjlist.get(i).getGoodsId());
                    data.setMedicineDirName(SoftApplication.cFjlist.get(i).getName());
                    data.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                    data.setMedicineType(SoftApplication.cFjlist.get(i).getGoodsType());
                    data.setMedicineUnit(SoftApplication.cFjlist.get(i).getPackaging());
                    data.setMedicineUseRate(SoftApplication.cFjlist.get(i).getDrugUseRate());
                    data.setMedicineUseWay(SoftApplication.cFjlist.get(i).getDrugUseWay());
                    data.setRemark(SoftApplication.cFjlist.get(i).getRemarks());
                    data.setRxFlag(SoftApplication.cFjlist.get(i).getRxFlag());
                    data.setSingleDose(SoftApplication.cFjlist.get(i).getSingleDose());
                    data.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getTakeMedicineNumber()));
                    data.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getTakeMedicineTime());
                    // A single row with rxFlag "1" is enough to mark the whole prescription "1"
                    // further down.
                    if (SoftApplication.cFjlist.get(i).getRxFlag().equals("1")){
                        rxflag =true;
                    }
                    dlist.add(data);
                } else {
                    // Every other entry is treated as a group, and each medicine in it becomes its
                    // own row of type "2". suitId and suitNum hold the group's goodsId and
                    // quantity. Example: a group with three medicines gives three rows sharing the
                    // same suitId.
                    for (int j = 0; j < SoftApplication.cFjlist.get(i).getMedicineList().size(); j++) {
                        Prescribing.DataBean data = new Prescribing.DataBean();
                        data.setGuiGe(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineSpec());
                        data.setMedicineDirId(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineId());
                        data.setMedicineDirName(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineName());
                        data.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineNumber()));
                        data.setMedicineType("2");
                        data.setMedicineUnit(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getPackaging());
                        data.setMedicineUseRate(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getDrugUseRate());
                        data.setMedicineUseWay(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getDrugUseWay());
                        data.setRemark(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRemarks());
                        data.setSingleDose(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getSingleDose());
                        data.setSuitId(SoftApplication.cFjlist.get(i).getGoodsId());
                        data.setSuitNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                        data.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getTakeMedicineNumber()));
                        data.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getTakeMedicineTime());
                        data.setRxFlag(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRxFlag());
                        if (SoftApplication.cFjlist.get(i).getMedicineList().get(j).getRxFlag().equals("1")){
                            rxflag =true;
                        }
                        dlist.add(data);
                    }
                }
            }
            // The detail list and rxFlag are replaced only when cFjlist has entries. Otherwise
            // prescribing keeps whatever it already held.
            SoftApplication.prescribing.setDetailList(dlist);
            if (!rxflag){
                SoftApplication.prescribing.setRxFlag("0");
            }else{
                SoftApplication.prescribing.setRxFlag("1");
            }
        }
        // The posting doctor's id and name are taken from the stored login info just before the
        // object is serialized.
        SoftApplication.prescribing.setUserId(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        SoftApplication.prescribing.setUserName(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
        String requestBody = new GsonBuilder().create().toJson(SoftApplication.prescribing);
        NetUtil.executeHttpReqiestPost(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_HEALTH_ASSIST.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * Sends the doctor id and the medicine id/name list, and the rule reply is handled as 10088.
     */
    public void getMedicineRule(List<SearchB.Data> bdList) {
        Map<String, Object> map = new TreeMap<>();
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("medicineList", bdList);
        String requestBody = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.news_Medicine_rule.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                if (data != null) {
                    // The returned list replaces taglist. When it is empty or null, only the hint
                    // is shown again, and the tags on screen and prescribing's diagnosis stay as
                    // they were.
                    List<SearchCustomEntity.ObjBean> tlList = (List<SearchCustomEntity.ObjBean>) data.getSerializableExtra("list");
                    taglist = tlList;
                    if (taglist != null && taglist.size() > 0) {
                        TagList(taglist);
                        // Joins the names with "&&", the format getSplitString reads. A separator
                        // follows every name except the one at the last index, and empty names are
                        // skipped. Example: [A, B] gives "A&&B".
                        StringBuffer str = new StringBuffer();
                        for (int i = 0; i < taglist.size(); i++) {
                            if (taglist.get(i).getDiagnosisName() != null && !taglist.get(i).getDiagnosisName().equals("")) {
                                if (taglist.size() != i + 1) {
                                    str.append(taglist.get(i).getDiagnosisName() + "&&");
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
                break;
            // Changes made in AddMedicineActivity reach the list through onResume, which Android
            // calls after this method.
            case 2:
                if (data != null) {
                    List<DetailList> list = (List<DetailList>) data.getSerializableExtra("cfjlist");
                    int s = list.size();
                }
                break;
        }
    }

    /**
     * Builds a new TagAdapter on every call. The close button is hidden on each tag, so diagnoses
     * can only be changed through DiagnosisActivity.
     */
    public void TagList(List<SearchCustomEntity.ObjBean> taglist) {
        id_flowlayout.setVisibility(View.VISIBLE);
        TagAdapter<SearchCustomEntity.ObjBean> btgAdapter = new TagAdapter<SearchCustomEntity.ObjBean>(taglist) {
            @Override
            public View getView(FlowLayout parent, int position, SearchCustomEntity.ObjBean bean) {
                View view = LayoutInflater.from(XyPrescDetailActivity.this).inflate(R.layout.prescribe_tag, null);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_close = view.findViewById(R.id.tv_close);
                tv_close.setVisibility(View.GONE);
                tv_name.setText(bean.getDiagnosisName());
                tv_close.setVisibility(View.GONE);
                return view;
            }
        };
        id_flowlayout.setAdapter(btgAdapter);
    }

    /**
     * GET with an empty parameter map. The doctor id and medicineDirId are already placed in the
     * URL. The usage options come back as 10089 and end in setData.
     */
    public void getUsage(String id) {
        Utils.showProgressDialog(XyPrescDetailActivity.this);
        Map<String, Object> map = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId="
                        + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineDirId=" + id
                , mHander, 10089);
    }
    /**
     * Id of the drug being edited. The DialogDrugsAdd callback in setData uses it to find every
     * cFjlist entry and sub-medicine to update.
     */
    private String medicineId;
    @Override
    public void onItemClickListener(int position, MedicineList.DataList object) {
        if (object != null) {
            medicineId = object.getGoodsId();
            objBean = new MoBanAddBean.ObjBean();
            objBean.setDrugUseRate(object.getDrugUseRate());
            objBean.setMedicineNum(StringUtils.DeleteRMBZero(object.getMedicineNumber()));
            objBean.setDrugUseWay(object.getDrugUseWay());
            objBean.setMedicineDirId(object.getGoodsId());
            objBean.setMedicineUnit(object.getPackaging());// 剂量单位
            objBean.setTakeMedicineNumber(object.getTakeMedicineNumber());
            objBean.setGuiGe(object.getSpec());// 药品规格
            objBean.setMedicineDirName(object.getName());
            objBean.setSingleDose(object.getSingleDose());
            objBean.setTakeMedicineTime(object.getTakeMedicineTime());
            objBean.setRemarks(object.getRemarks());
            objBean.setType(false);
            if (CheckNumberUtil.existing(medicineId)>1){
                DialogUtils.showDialog(XyPrescDetailActivity.this, R.layout.dialog_delete, "已添加过该药品的用法用量(" + object.getDrugUseWay()+ ","+object.getDrugUseRate() + ",每次"+object.getTakeMedicineNumber()+object.getSingleDose()+","+object.getTakeMedicineTime()+")将被同步修改", "系统提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void confirm(View v, Dialog dialog,String cffs) {
                        dialog.dismiss();
                        getStockMaxNum(medicineId);
                    }
                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
            }else{
                getStockMaxNum(medicineId);
            }
        }
    }
    /**
     * 根据药品id查询最大库存数*/
    public void getStockMaxNum(String id) {
        List<String> dirIdList = new ArrayList<String>();
        dirIdList.add(id);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("dirIdList", dirIdList);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String requestBody = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/"
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10091);
    }

    @Override
    public void onItemRemoveCfjListener(int position, MedicineList.DataList object, String num, String type) {
        if (SoftApplication.cFjlist.size() != 0) {
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (object.getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    SoftApplication.cFjlist.get(i).setMedicineNumber(num);
                }
            }
        }
    }

    @Override
    public void onItemClickListenerD(int position, List<MedicineList.DataList> myLiveList) {
        if (myLiveList!=null && myLiveList.size()>0 && SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() != 0) {
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (myLiveList.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    SoftApplication.cFjlist.remove(i);
                    i--;
                }
            }
            adapter.notifyAdapter(SoftApplication.cFjlist);
        }
    }
    /**
     * Stays -1 until a 10091 reply arrives. setData copies it into objBean and into the edited
     * top-level entries.
     */
    private int maxNum=-1;
    private MoBanAddBean.ObjBean objBean;
    boolean existing =false;
    /**
     * Quantity still left after this order, set in the 10088 reply and passed to
     * PrescriptionActivity. Example: surplus 5 with 2 ordered gives 3. When several drugs match a
     * rule row, the last one wins.
     */
    int kynum = 0;
    /**
     * daysnum, boxnum and surplusNum hold the period, the allowed count and the remaining count
     * from the last matched rule row. They are used in the limit message and, for daysnum, passed
     * to PrescriptionActivity.
     */
    String daysnum = "";
    String boxnum = "";
    String surplusNum = "";
    /**
     * Created during field initialisation, so this Handler is bound to the main thread's looper.
     * Every branch reads msg.obj as a fastjson JSONObject and switches on the request code that
     * was given to NetUtil.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog is dismissed on every reply, whatever its code. This covers the
            // dialogs opened by getPresc and getUsage.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // The order result uses a string code where "0" means success. On success the
                // shared prescribing and cFjlist are cleared, so the next prescription starts
                // empty. Then each listed screen, this one included, is finished through
                // ActivityListUtil.
                case 10086:
                    JSONObject prescribinginfo = (JSONObject) msg.obj;
                    if (prescribinginfo.getString("code").equals("0")) {
                        ToastUtils.show("购药成功");
                        if (SoftApplication.prescribing != null) {
                            SoftApplication.prescribing = null;
                        }
                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                            SoftApplication.cFjlist.clear();
                        }
                        ActivityListUtil.getInstance().finishActivityFromList(HeOrderDetailActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(AddMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(XyPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(MyCommonlyUseActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(AssistActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(CombinationActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(SearchMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ResultsActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(MedicineCabinetActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(RecommendActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(HistoryPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(XyPrescDetailActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PrescriptionActivity.class);
                    } else {
                        ToastUtils.show(prescribinginfo.getString("message"));
                    }
                    break;
                // For every rule row with a remaining count, each cFjlist entry with the same id
                // is compared. An order above the remaining count sets rule and blocks the flow;
                // otherwise the leftover is stored in kynum. Example: remaining "3" with 5 ordered
                // blocks it. Both numbers must parse as integers after DeleteRMBZero, or parseInt
                // throws.
                case 10088:
                    JSONObject jsonrule = (JSONObject) msg.obj;
                    Period period = new Gson().fromJson(jsonrule.toJSONString(), Period.class);
                    if (period.getCode() == 0) {
                        boolean rule = false;
                        if (period.getData() != null && period.getData().size() > 0) {
                            kynum = 0;
                            daysnum = "";
                            boxnum = "";
                            for (int i = 0; i < period.getData().size(); i++) {
                                if (period.getData().get(i).getMedicineSurplusNum()!=null) {
                                    if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                        for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                            if (period.getData().get(i).getMedicineDirId().equals(SoftApplication.cFjlist.get(j).getGoodsId())) {
                                                daysnum = StringUtils.DeleteRMBZero(period.getData().get(i).getCyclePeriod());
                                                boxnum = StringUtils.DeleteRMBZero(period.getData().get(i).getMedicineNum());
                                                surplusNum = StringUtils.DeleteRMBZero(period.getData().get(i).getMedicineSurplusNum());
                                                if (Integer.parseInt(surplusNum) < Integer.parseInt(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(j).getMedicineNumber()))) {
                                                    rule = true;
                                                } else {
                                                    kynum = Integer.parseInt(StringUtils.DeleteRMBZero(period.getData().get(i).getMedicineSurplusNum())) - Integer.parseInt(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(j).getMedicineNumber()));

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            if (rule && !XyPrescDetailActivity.this.isFinishing()) {
                                // The message uses font tags to colour the period, the allowed
                                // count and the remaining count taken from the last matched row.
                                // The dialog only informs the user, and nothing is submitted.
                                String message = "抗原检测试剂盒<font color=#3c90fd>" + daysnum + "天</font>内可开具数量<font color=#3c90fd>" + boxnum + "盒</font>。剩余可开具数量<font color=#dd0000>" + surplusNum + "盒</font>。您可选择其它商品。";
                                DialogUtils.showDialogky(XyPrescDetailActivity.this, "系统提示", "" + message, new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View v, Dialog dialog) {
                                    }

                                    @Override
                                    public void confirm(View v, Dialog dialog, String cffs) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton btn) {

                                    }
                                });
                            }
                        }
                        // Also reached when the reply has no rule rows. The stock check then sends
                        // every cFjlist id with its quantity passed through DeleteRMBZero.
                        if (!rule) {
                            List<Usage.Data> udatalist = new ArrayList<>();
                            List<String> strList = new ArrayList<>();
                            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                                strList.add(SoftApplication.cFjlist.get(i).getGoodsId());
                                Usage.Data data = new Usage.Data();
                                data.setDirId(SoftApplication.cFjlist.get(i).getGoodsId());
                                data.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                                udatalist.add(data);
                            }
                            getStockStatus(udatalist, strList);
                        }
                    } else {
                        ToastUtils.show(period.getMessage());
                    }
                    break;
                case 10089:
                    JSONObject jstr = (JSONObject) msg.obj;
                    Usage u = new Gson().fromJson(jstr.toJSONString(), Usage.class);
                    // A usage reply with code 0 opens the edit dialog. Any other code shows the
                    // server message.
                    if (u.getCode() == 0) {
                        setData(u.getData());
                    } else {
                        ToastUtils.show(jstr.getString("message"));
                    }
                    break;
                case 10091:
                    JSONObject js = (JSONObject) msg.obj;
                    StockNum stock = new Gson().fromJson(js.toJSONString(), StockNum.class);
                    // Only the first stock row is read. An empty data list ends the chain quietly,
                    // and no dialog opens.
                    if (stock.getCode() == 0) {
                        if (stock.getData() != null && stock.getData().size() > 0) {
                            maxNum = stock.getData().get(0).getStockNumber();
                            getUsage(stock.getData().get(0).getMedicineDirId());
                        }
                    } else {
                        ToastUtils.show(js.getString("message"));
                    }
                    break;
                case 10093:
                    JSONObject jstock = (JSONObject) msg.obj;
                    Inventory inventory = new Gson().fromJson(jstock.toJSONString(), Inventory.class);
                    // Stock is fine. Role "1" still needs at least one diagnosis before
                    // PrescriptionActivity opens in non-detail mode with kynum and daysnum, and
                    // role "2" submits the order.
                    if (inventory.getCode() == 0) {
                        if (SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole().equals("1")) {
                            if (taglist != null && taglist.size() != 0) {
                                Intent intent = new Intent(XyPrescDetailActivity.this, PrescriptionActivity.class);
                                intent.putExtra("detail", false);
                                intent.putExtra("kynum", kynum);
                                intent.putExtra("daysnum", daysnum);
                                startActivity(intent);
                            } else {
                                ToastUtils.show("请检索临床诊断");
                            }
                        } else if (SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole().equals("2")) {
                            if (SoftApplication.prescribing != null) {
                                getPresc();
                            } else {
                                ToastUtils.show("请检查患者信息");
                            }
                        }
                    } else if (inventory.getCode() == 20110||inventory.getCode() == 20111||inventory.getCode() == 20112) {//药品已下架、库存不足、超过药品最大库存数
                        // Builds one HTML message for the three codes. Delisted drugs are named by
                        // looking up their ids in cFjlist, and the suggestion tail is added only
                        // at the last id of the list and only if that id matches an entry.
                        StringBuffer soft = new StringBuffer();
                        if (inventory.getData().getDisablesDirIdList() != null && inventory.getData().getDisablesDirIdList().size() > 0) {
                            for (int i = 0; i < inventory.getData().getDisablesDirIdList().size(); i++) {
                                for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(inventory.getData().getDisablesDirIdList().get(i))) {
                                        if (i != inventory.getData().getDisablesDirIdList().size() - 1) {
                                            soft.append("药品" + SoftApplication.cFjlist.get(j).getName() + "已下架,");
                                        } else {
                                            soft.append("药品" + SoftApplication.cFjlist.get(j).getName() + "已下架,您可以选择其他药品;");
                                        }
                                    }

                                }

                            }
                        }
                        // The under-stock list is read in two passes. The first pass names entries
                        // with stock 0 as out of stock, and the second names entries with stock
                        // above 0 as over the maximum. Example: [X stock 0, Y stock 4] gives an
                        // out-of-stock line for X plus a suggestion, then an over-maximum line for
                        // Y that ends with the question asking whether to change the quantity.
                        if (inventory.getData().getUnderStockNumList() != null && inventory.getData().getUnderStockNumList().size() > 0) {
                            for (int i = 0; i < inventory.getData().getUnderStockNumList().size(); i++) {
                                if (i != inventory.getData().getUnderStockNumList().size() - 1) {
                                    if (inventory.getData().getUnderStockNumList().get(i).getStockNumber() == 0) {
                                        soft.append("药品" + inventory.getData().getUnderStockNumList().get(i).getMedicineDirName() + "库存不足,");
                                    }
                                } else {
                                    if (inventory.getData().getUnderStockNumList().get(i).getStockNumber() == 0) {
                                        soft.append("药品" + inventory.getData().getUnderStockNumList().get(i).getMedicineDirName() + "库存不足,您可以选择其他药品;");
                                    } else {
                                        // A last entry with stock above 0 still closes the
                                        // out-of-stock part with a suggestion if an earlier entry
                                        // was reported out of stock.
                                        if (soft.toString().contains("库存不足")) {
                                            soft.append("您可以选择其他药品;");
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < inventory.getData().getUnderStockNumList().size(); i++) {
                                if (i != inventory.getData().getUnderStockNumList().size() - 1) {
                                    if (inventory.getData().getUnderStockNumList().get(i).getStockNumber() != 0) {
                                        soft.append("药品" + inventory.getData().getUnderStockNumList().get(i).getMedicineDirName() + "开具数量<font color=#dd0000>超出最大库存数" + inventory.getData().getUnderStockNumList().get(i).getStockNumber() + "</font>,");
                                    }
                                } else {
                                    if (inventory.getData().getUnderStockNumList().get(i).getStockNumber() != 0) {
                                        soft.append("药品" + inventory.getData().getUnderStockNumList().get(i).getMedicineDirName() + "开具数量<font color=#dd0000>超出最大库存数" + inventory.getData().getUnderStockNumList().get(i).getStockNumber() + "</font>,是否变更数量为最大库存数并提交?");
                                    } else {
                                        if (soft.toString().contains("最大库存数")) {
                                            soft.append("是否变更数量为最大库存数并提交?");
                                        }
                                    }

                                }
                            }

                        }
                        if (soft.toString() != null) {
                            // Cancel only closes the dialog and leaves cFjlist untouched. Confirm
                            // edits cFjlist and continues with the order.
                            DialogUtils.showDialog2(XyPrescDetailActivity.this, R.layout.dialog_delete, soft.toString(), "温馨提示", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                                public void cancle(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }
                                @Override
                                public void confirm(View v, Dialog dialog,String cffs) {
                                    //重新设置剂量
                                    dialog.dismiss();
                                    // Delisted ids are removed from cFjlist first. Decrementing j
                                    // re-checks the index that the removal shifted.
                                    if (inventory.getData().getDisablesDirIdList() != null && inventory.getData().getDisablesDirIdList().size() > 0) {
                                        for (int i = 0; i < inventory.getData().getDisablesDirIdList().size(); i++) {
                                            for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                                if (SoftApplication.cFjlist.get(j).getGoodsId().equals(inventory.getData().getDisablesDirIdList().get(i))) {
                                                    SoftApplication.cFjlist.remove(j);
                                                    j--;
                                                }
                                            }
                                        }
                                    }
                                    if (inventory.getData().getUnderStockNumList() != null && inventory.getData().getUnderStockNumList().size() > 0) {
                                        for (int i = 0; i < inventory.getData().getUnderStockNumList().size(); i++) {
                                            // Each capped row is lowered to the stock number the
                                            // server reported, and a row reported with stock 0 is
                                            // removed. Example: quantity 10 with stockNumber 4
                                            // becomes "4". After the edits, getData() rebuilds the
                                            // list. Once at least one drug remains, role "2"
                                            // submits through getPresc, as when stock is
                                            // available, and any other role opens
                                            // PrescriptionActivity once a diagnosis is chosen.
                                            for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                                if (SoftApplication.cFjlist.get(j).getGoodsId().equals(inventory.getData().getUnderStockNumList().get(i).getMedicineDirId())) {
                                                    if (inventory.getData().getUnderStockNumList().get(i).getStockNumber() != 0) {
                                                        SoftApplication.cFjlist.get(j).setMedicineNumber(String.valueOf(inventory.getData().getUnderStockNumList().get(i).getStockNumber()));
                                                    } else {
                                                        SoftApplication.cFjlist.remove(j);
                                                        j--;
                                                    }
                                                }
                                            }
                                        }

                                    }

                                    getData();
                                    if (SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(XyPrescDetailActivity.this).getIsRole().equals("2")) {
                                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                            getPresc();
                                        } else {
                                            ToastUtils.show("请先添加药品");
                                        }
                                    } else if (taglist != null && taglist.size() != 0) {
                                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                            Intent intent = new Intent(XyPrescDetailActivity.this, PrescriptionActivity.class);
                                            intent.putExtra("detail", false);
                                            intent.putExtra("kynum", kynum);
                                            intent.putExtra("daysnum", daysnum);
                                            startActivity(intent);
                                        }else{
                                            ToastUtils.show("请先添加药品");
                                        }
                                    } else {
                                        ToastUtils.show("请检索临床诊断");
                                    }
                                }
                                @Override
                                public void getcode(View v, Dialog dia, TimeButton btn) {

                                }
                            });
                        }
                    } else {
                        // Any other failure code shows the server message, and nothing is changed.
                        ToastUtils.show(inventory.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * isFastDoubleClick keeps a quick second call from opening a second dialog. maxNum goes into
     * objBean, so the dialog gets the stock limit from the last 10091 reply, or -1 if there was
     * none.
     */
    private void setData(Usage.Data object) {
        if (!InputFilterUtils.isFastDoubleClick()) {
            if (objBean != null) {
                objBean.setMaxNum(maxNum);
            }
            DialogDrugsAdd.showDrugsAddDialog(this, objBean, object, new DialogDrugsAdd.OnDialogConfirm() {
                @Override
                public void onConfirm(String color, String drugNumValue, String drugDoseValue, String drugWay, String drugTimes, String drugDose, String drugTime, String remarks, Map<String, Integer> checkCountMap) {
                    Log.i(drugNumValue + drugDoseValue + drugWay + drugTimes + drugDose + drugTime, "111111111111111");
                    if (SoftApplication.cFjlist.size() != 0) {
                        for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                            // Here every goods type other than "1" is read through
                            // getMedicineList, while getData only merges type "2".
                            if (SoftApplication.cFjlist.get(i).getGoodsType().equals("1")) {
                                if (medicineId.equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                                    SoftApplication.cFjlist.get(i).setDrugUseRate(drugTimes);
                                    SoftApplication.cFjlist.get(i).setMedicineNumber(StringUtils.DeleteRMBZero(drugNumValue));
                                    SoftApplication.cFjlist.get(i).setDrugUseWay(drugWay);
                                    SoftApplication.cFjlist.get(i).setGoodsId(object.getDirId());
                                    SoftApplication.cFjlist.get(i).setPackaging(object.getBaoZhuang());
                                    SoftApplication.cFjlist.get(i).setTakeMedicineNumber(drugDoseValue);
                                    SoftApplication.cFjlist.get(i).setSpec(object.getGuiGe());
                                    SoftApplication.cFjlist.get(i).setName(object.getDirName());
                                    SoftApplication.cFjlist.get(i).setSingleDose(drugDose);
                                    SoftApplication.cFjlist.get(i).setTakeMedicineTime(drugTime);
                                    // Only top-level entries keep maxNum; group medicines are not
                                    // given it.
                                    SoftApplication.cFjlist.get(i).setMaxNum(maxNum);
                                    SoftApplication.cFjlist.get(i).setRemarks(remarks);
                                }
                            } else {
                                for (int j = 0; j < SoftApplication.cFjlist.get(i).getMedicineList().size(); j++) {
                                    if (medicineId.equals(SoftApplication.cFjlist.get(i).getMedicineList().get(j).getMedicineId())) {
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setDrugUseRate(drugTimes);
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setDrugUseWay(drugWay);
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setMedicineId(object.getDirId());
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setPackaging(object.getBaoZhuang());
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setTakeMedicineNumber(drugDoseValue);
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setMedicineSpec(object.getGuiGe());
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setMedicineName(object.getDirName());
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setSingleDose(drugDose);
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setTakeMedicineTime(drugTime);
                                        SoftApplication.cFjlist.get(i).getMedicineList().get(j).setRemarks(remarks);
                                    }
                                }
                            }
                        }
                        // The adapter is refreshed with cFjlist itself, and the merged view is
                        // rebuilt on the next onResume.
                        adapter.notifyAdapter(SoftApplication.cFjlist);
                    }
                }
            });
        }
    }
    @Override
    public void onItemClickListener(int position, DetailList object) {
        if (object != null) {
            medicineId = object.getMedicineId();
            objBean = new MoBanAddBean.ObjBean();
            objBean.setDrugUseRate(object.getDrugUseRate());
            objBean.setMedicineNum(StringUtils.DeleteRMBZero(object.getMedicineNumber()));
            objBean.setDrugUseWay(object.getDrugUseWay());
            objBean.setMedicineDirId(object.getMedicineId());
            objBean.setMedicineUnit(object.getPackaging());// 剂量单位
            objBean.setTakeMedicineNumber(object.getTakeMedicineNumber());
            objBean.setGuiGe(object.getMedicineSpec());// 药品规格
            objBean.setMedicineDirName(object.getMedicineName());
            objBean.setSingleDose(object.getSingleDose());
            objBean.setTakeMedicineTime(object.getTakeMedicineTime());
            objBean.setRemarks(object.getRemarks());
            objBean.setType(true);
            if (CheckNumberUtil.existing(medicineId)>1){
                DialogUtils.showDialog(XyPrescDetailActivity.this, R.layout.dialog_delete, "已添加过该药品的用法用量(" +object.getDrugUseWay() + ","+object.getDrugUseRate()+ ",每次"+object.getTakeMedicineNumber()+object.getSingleDose()+","+object.getTakeMedicineTime()+ ")将被同步修改", "系统提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void cancle(View v, Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(View v, Dialog dialog,String cffs) {
                        dialog.dismiss();
                        getUsage(medicineId);
                    }
                    @Override
                    public void getcode(View v, Dialog dia, TimeButton btn) {

                    }
                });
            }else{
                getUsage(medicineId);
            }

        }

    }

}
