/*
 * Lets a doctor build or edit a named prescription template made of drug rows shown in a
 * RecyclerView. The rows are kept in two lists held in step: the static SoftApplication.mBlist,
 * shared with other screens, and the local mList that the adapter displays; onResume copies the
 * first into the second. Every server call shows a progress dialog and passes its reply to mHander
 * under a fixed what code, and the matching branch updates the lists, opens the dosage dialog or
 * closes the screen. Tapping a row fetches its usage and opens an edit dialog, deletion goes
 * through the server only for an existing template, and Save posts the whole list.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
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
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.adapter.MineRadioMoBanAddAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogDrugsAdd;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Receives row taps and delete taps from MineRadioMoBanAddAdapter through its listener interface;
 * CancelAdapt opts this screen out of AutoSize's density adaptation.
 */
public class XyUsualprescActivity extends BaseActivity implements CancelAdapt, MineRadioMoBanAddAdapter.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.add_submit)
    public TextView add_submit;
    @BindView(R.id.rv_xyusual)
    public RecyclerView rv_xyusual;
    @BindView(R.id.tag_zhenduan_tv)
    public AutoCompleteTextView tag_zhenduan_tv;
    /**
     * Null when a new template is being built; when set, initView loads its details and a row
     * deletion is sent to the server instead of being applied only locally.
     */
    private String templateId;
    private String MoBanName;
    /**
     * Holds the rows the adapter displays and the save request sends as details. The 10088 branch
     * removes the same index from this list and from SoftApplication.mBlist, so the two must stay
     * in the same order.
     */
    private List<MoBanAddBean.ObjBean> mList = new ArrayList<>();
    private  MineRadioMoBanAddAdapter mRadioAdapter = null;
    /**
     * Row most recently tapped; setData hands it to the dosage dialog as the starting values.
     */
    private  MoBanAddBean.ObjBean objBean;
    /**
     * Drug id of the row most recently tapped or marked for deletion. The dialog callback,
     * getDelete and the 10088 branch use it as their match key, so it must be set before each of
     * those runs.
     */
    private String medicineId;
    private MoBanAddBean bean;
    private int mPosition = -1;

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_xyusual);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_xyusual.setLayoutManager(layoutManager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the displayed rows from the shared list whenever the screen comes back, so
        // changes made to it while another screen was in front appear here. This needs
        // mRadioAdapter, which initView creates.
        mList.clear();
        mList.addAll(SoftApplication.mBlist);
        mRadioAdapter.notifyAdapter(mList,false);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
                case R.id.title2:
                    // The typed name is required because it is sent as templateName.
                    if (TextUtils.isEmpty(tag_zhenduan_tv.getText().toString())) {
                        ToastUtils.show("请输入临床诊断");
                        return;
                    }
                    // The fast-click check stops a second tap from posting the same template
                    // twice.
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                        return;
                    }
                    // A template with no drug rows is not posted.
                    if (mList.size()>0){
                        getSaveMb();
                    }else {
                        ToastUtils.show("请添加药品");
                    }
                break;
            case R.id.rel_choose:
                startActivity(new Intent(this ,ChooseCardActivity.class));
                break;
            case R.id.rel_xy:
                startActivity(new Intent(this,XyPrescActivity.class));
                break;
            case R.id.add_submit:
                Intent intent = new Intent(this,AddMedicineActivity.class);
                intent.putExtra("mAddDrug","2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the rows of templateId, with the reply arriving as what 10086. The doctor id goes into
     * the path and also into the query string together with templateId; for example, doctor 12 and
     * template 7 give ".../12?doctorId=12&templateId=7".
     */
    private void getUserCount() {
        Utils.showProgressDialog(this);
        Map<String, Object> user = new TreeMap<>();
        user.put("templateId", templateId);
        NetUtil.executeHttpReqiestGet(this, user, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TEMPLATE_DETAILS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +"?doctorId" +"="+ LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +"&"+"templateId="+templateId , mHander, 10086);
    }

    /**
     * Posts the whole template as one JSON body, with the reply arriving as what 10087. Gson
     * writes the TreeMap in key order: details, doctorId, templateId, templateName.
     */
    public void getSaveMb() {
        Utils.showProgressDialog(this);
        Map<String, Object> save = new TreeMap<>();
        save.put("doctorId",  LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        save.put("templateId", templateId);
        save.put("templateName", tag_zhenduan_tv.getText().toString());
        save.put("details", mList);
        String params = new GsonBuilder().create().toJson(save);
        NetUtil.executeHttpReqiestPost(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TEMPLATE_SAVE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +"", mHander, 10087);
    }

    // 10086: template details, 10087: save, 10088: delete detail, 10089: dosage query
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every reply first closes the progress dialog that its request opened, whatever code
            // it carries.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject res = (JSONObject) msg.obj;
                    Gson gson=new Gson();
                    bean= gson.fromJson(res.toString(), MoBanAddBean.class);
                    // When the code is success but data is null or empty, both lists are left as
                    // they were.
                    if ( bean.getCode() == 0) {
                        if (bean.getData() != null && bean.getData().size() != 0) {
                            mList.clear();
                            // The shared list is replaced as well, so that later onResume calls
                            // and local deletions see the loaded rows.
                            SoftApplication.mBlist.clear();
                            mList.addAll(bean.getData());
                            SoftApplication.mBlist.addAll(mList);
                            mRadioAdapter.notifyAdapter(mList,false);
                        }
                    } else {
                        ToastUtils.show(bean.getMessage());
                    }
                    break;
                case 10087:
                    JSONObject res2 = (JSONObject) msg.obj;
                    // code is read through fastjson's getString and compared with "0". On success
                    // the screen closes without clearing the shared list.
                    if (res2.getString("code").equals("0")) {
                        finish();
                    } else {
                        ToastUtils.show(res2.getString("message"));
                    }
                    break;
                case 10088:
                    JSONObject res3 = (JSONObject) msg.obj;
                    if (res3.getString("code").equals("0")) {
                        // Removes every shared row whose drug id equals medicineId, and removes
                        // the same index from mList. The loop walks backwards so that a removal
                        // does not shift indexes still to be visited: with ids [A, B, A] and
                        // medicineId A, i=2 and then i=0 are removed, leaving [B]. If the shared
                        // list is already empty, the screen finishes instead.
                        if (SoftApplication.mBlist.size() != 0) {
                            for (int i = SoftApplication.mBlist.size() - 1; i >= 0; i--) {
                                if (medicineId.equals(SoftApplication.mBlist.get(i).getMedicineDirId())) {
                                    SoftApplication.mBlist.remove(i);
                                    mList.remove(i);
                                }
                            }
                            mRadioAdapter.notifyDataSetChanged();
                        }else {
                            finish();
                        }
                    } else {
                        ToastUtils.show(res3.getString("message"));
                    }
                    break;
                case 10089:
                    JSONObject res4 = (JSONObject) msg.obj;
                    // The whole reply is parsed into Usage, and only its data part is passed on to
                    // the dosage dialog.
                    Usage mUsage= new Gson().fromJson(res4.toJSONString(),Usage.class);
                    if (mUsage.getCode() == 0) {
                        setData(mUsage.getData());
                    } else {
                        ToastUtils.show(res4.getString("message"));
                    }
                    break;
            }
        }

    };

    @Override
    public void initView() {
        templateId = getIntent().getStringExtra("templateId");
        MoBanName = getIntent().getStringExtra("MoBanName");
        if (MoBanName != null) {
            tag_zhenduan_tv.setText(MoBanName);
        }

        lin_back.setOnClickListener(this);
        title2.setOnClickListener(this);
        add_submit.setOnClickListener(this);

        title.setText("我的常用处方");
        title2.setVisibility(View.VISIBLE);
        title2.setText("保存");
        mRadioAdapter = new MineRadioMoBanAddAdapter(this,mList);
        mRadioAdapter.setOnItemClickListener(this);
        rv_xyusual.setAdapter(mRadioAdapter);
        if (templateId != null) {
            getUserCount();
        }
    }

    /**
     * Opens the dosage dialog for the tapped row, seeded with objBean and the fetched usage data;
     * a call that comes too soon after the previous one returns without a dialog.
     */
    private void setData(Usage.Data object) {
        if (InputFilterUtils.isFastDoubleClick()) {
            return;
        }
        DialogDrugsAdd.showDrugsAddDialog(this, objBean,object, new DialogDrugsAdd.OnDialogConfirm() {
            @Override
            public void onConfirm(String color, String drugNumValue, String drugDoseValue, String drugWay, String drugTimes, String drugDose, String drugTime, String remarks, Map<String, Integer> checkCountMap) {
                Log.i(drugNumValue + drugDoseValue + drugWay + drugTimes + drugDose + drugTime, "111111111111111");
                // On confirm, each row whose drug id equals medicineId takes the chosen usage
                // values and the drug fields from the fetched data. This can include a new
                // directory id, which then replaces the key later matches use.
                if (mList.size()!=0){
                    for (int i = 0; i < mList.size(); i++) {
                        if (medicineId.equals(mList.get(i).getMedicineDirId())) {
                            mList.get(i).setDrugUseRate(drugTimes);
                            mList.get(i).setMedicineNum(drugNumValue);
                            mList.get(i).setDrugUseWay(drugWay);
                            mList.get(i).setMedicineDirId(object.getDirId());
                            mList.get(i).setMedicineUnit(object.getBaoZhuang());
                            mList.get(i).setTakeMedicineNumber(drugDoseValue);
                            mList.get(i).setGuiGe(object.getGuiGe());
                            mList.get(i).setMedicineDirName(object.getDirName());
                            mList.get(i).setSingleDose(drugDose);
                            mList.get(i).setTakeMedicineTime(drugTime);
                            mList.get(i).setRemarks(remarks);
                        }
                    }
                        mRadioAdapter.notifyAdapter(mList,false);
                }
            }
        });
    }

    /**
     * The parameter map stays empty because doctorId and medicineDirId are both written into the
     * query string; the reply arrives as what 10089.
     */
    public void getUsage(String medicineDirId) {
        Utils.showProgressDialog(this);
        Map<String, Object> user = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, user, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() +"/"+  LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +"?doctorId"+"="+  LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() +"&"+"medicineDirId="+medicineDirId, mHander, 10089);
    }

    /**
     * Sends the removal of one drug from templateId as a PUT JSON body. The local lists change
     * only when the 10088 reply reports success.
     */
    public void getDelete() {
        Utils.showProgressDialog(this);
        Map<String, Object> user = new TreeMap<>();
        user.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        user.put("medicineDirId", medicineId);
        user.put("templateId", templateId);
        String params = new GsonBuilder().create().toJson(user);
        NetUtil.executeHttpReqiestPut(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TEMPLATE_DELETEDETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);
    }

    @Override
    public void onItemClickListener(int position, List<MoBanAddBean.ObjBean> mLiveList) {
        if (ClickUtils.isFastClick()) {
            ToastUtils.show("点击太快，请不要重复操作！");
            return;
        }
        if (mLiveList.size()!=0){
            objBean = mLiveList.get(position);
            medicineId = mLiveList.get(position).getMedicineDirId();
            mPosition = position;
            getUsage(medicineId);
        }
    }

    @Override
    public void onItemClickListenerD(int position, List<MoBanAddBean.ObjBean> mLiveList) {
        // The last remaining row cannot be deleted. The count is taken from the shared list, not
        // from mLiveList.
        if (SoftApplication.mBlist != null &&SoftApplication.mBlist.size()==1){
            ToastUtils.show("至少保留一条数据~");
            return;
        }
        // Captured before the dialog, because getDelete and the 10088 branch read it after the
        // user confirms.
        medicineId = mLiveList.get(position).getMedicineDirId();
        DialogUtils.showDialog(this,R.layout.dialog_show2,"确定要删除该药品?","","取消","确定", new DialogUtils.OnSaveDialogClicked() {
            @Override
            public void cancle(View v, Dialog dia) {
                dia.dismiss();
            }

            @Override
            public void confirm(View v, Dialog dia, String code) {
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                dia.dismiss();
                // A template that already has a non-empty id is changed on the server and trimmed
                // in the 10088 reply; a template not yet saved is trimmed here straight away.
                if (templateId != null && !templateId.equals("")) {
                    getDelete();
                }else {
                    if (SoftApplication.mBlist != null && SoftApplication.mBlist.size()>0){
                        for (int i = 0; i < SoftApplication.mBlist.size(); i++) {
                            // Each matching row is removed from the shared list, then mList is
                            // rebuilt from it and the adapter is refreshed, so the two lists stay
                            // in the same order.
                            if (SoftApplication.mBlist.get(i).getMedicineDirId().equals(mLiveList.get(position).getMedicineDirId())){
                                SoftApplication.mBlist.remove(i);
                                mList.clear();
                                mList.addAll(SoftApplication.mBlist);
                                mRadioAdapter.notifyAdapter(mList,false);
                            }
                        }
                    }
                }
            }

            @Override
            public void getcode(View v, Dialog dia, TimeButton time) {

            }
        });
    }
}
