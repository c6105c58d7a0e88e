/*
 * Shows the details of a prescription order, drawn from the shared SoftApplication.prescribing and
 * SoftApplication.cFjlist state that earlier screens fill before this one starts.
 * dealLogicAfterInitView reads the intent extras, sets up the submit button from the "type" extra
 * and the saved role, and then calls getShow. getShow fills the header fields, turns the selected
 * goods into the prescription's detail list, and builds a merged list for the RecyclerView.
 * Leaving by the back button or the back key clears the shared state, while submit moves on to
 * XyPrescDetailActivity with that state intact. getPresc posts the prescription, and mHander
 * handles the reply; on success it closes a chain of prescribing screens tracked by
 * ActivityListUtil.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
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
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.VisitsOrderActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.MedicineCabinetActivity;
import com.daltevo.internet.doctor.activity.home.RecommendActivity;
import com.daltevo.internet.doctor.activity.home.ResultsActivity;
import com.daltevo.internet.doctor.activity.home.SearchMedicineActivity;
import com.daltevo.internet.doctor.activity.home.accepts.OrderDetailsActivity;
import com.daltevo.internet.doctor.activity.home.presc.MyCommonlyUseActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.DrugAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityListUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt opts this activity out of AutoSize's automatic screen-density
 * adaptation, so its layout uses the normal density.
 */
public class HeOrderDetailActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.detail_dd_number)
    public TextView detail_dd_number;
    @BindView(R.id.detail_name)
    public TextView detail_name;
    @BindView(R.id.tv_sex)
    public TextView tv_sex;
    @BindView(R.id.tv_age)
    public TextView tv_age;
    @BindView(R.id.detail_time)
    public TextView detail_time;
    @BindView(R.id.doc_name_detail)
    public TextView doc_name_detail;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    /**
     * A new adapter is built on each getShow pass that finds goods; it stays null when the shared
     * goods list is empty.
     */
    private DrugAdapter adapter;
    /**
     * The default "1" is overwritten from the intent in dealLogicAfterInitView and can become null
     * when the extra is absent.
     */
    private String type="1";
    /**
     * The order number from the intent; it is shown only when a shared prescription exists.
     */
    private String numberid;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_heorder);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // This is read before getShow runs, because getShow puts it into the order-number view.
        numberid = getIntent().getStringExtra("numberid");
        title.setText("订单详情");
        lin_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        // getStringExtra returns null when the extra is missing, so each branch below checks for
        // null before comparing.
        type = getIntent().getStringExtra("type");
        // "2" and "3" show the button with different labels, and any other value, including null,
        // hides it.
        if(type!=null&& type.equals("2")){
            tv_submit.setVisibility(View.VISIBLE);
            tv_submit.setText("重新提交");
        }else if(type!=null&& type.equals("3")) {
            tv_submit.setVisibility(View.VISIBLE);
            // When the role is neither "1" nor "2", or is null, the button stays visible with
            // whatever text the layout gives it.
            if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                tv_submit.setText("复诊开方");
            } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                tv_submit.setText("再次购买");
            }
        }else{
            tv_submit.setVisibility(View.GONE);
        }
        // This runs last, so the bound views and numberid are ready before they are filled.
        getShow();
    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                // Clearing the shared prescription and goods list stops a later screen from
                // picking up this order's data.
                if(SoftApplication.prescribing!=null){
                    SoftApplication.prescribing=null;
                }
                if(SoftApplication.cFjlist!=null&&SoftApplication.cFjlist.size()>0){
                    SoftApplication.cFjlist.clear();
                }
                finish();
                break;
            case R.id.tv_submit:
                // Unlike the back path, the shared state is kept here, because the next screen is
                // opened on top of this one and continues from it.
                Intent intent = new Intent(HeOrderDetailActivity.this,XyPrescDetailActivity.class);
                intent.putExtra("entrance", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(SoftApplication.prescribing!=null){
                SoftApplication.prescribing=null;
            }
            if(SoftApplication.cFjlist!=null&&SoftApplication.cFjlist.size()>0){
                SoftApplication.cFjlist.clear();
            }
            finish();
        }
        return false;
    }
    /**
     * This holds the display text worked out in getShow from the stored sex code.
     */
    private String sex;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * replies from NetUtil are handled on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog opened in getPresc is dismissed first, whatever the reply turns
            // out to be.
            Utils.dismissProgressDialog();
            Gson gson = new Gson();
            super.handleMessage(msg);
            switch (msg.what) {
                // 10086 is the message code that getPresc passes with both of its requests, so
                // both endpoints' replies arrive here.
                case 10086:
                    JSONObject dataJson = (JSONObject) msg.obj;
                    // A code of "0" means success; any other code shows the server's message and
                    // leaves this screen open.
                    if (dataJson.getString("code").equals("0")) {
                        if(SoftApplication.prescribing!=null){
                            SoftApplication.prescribing=null;
                        }
                        if(SoftApplication.cFjlist!=null&&SoftApplication.cFjlist.size()>0){
                            SoftApplication.cFjlist.clear();
                        }
                        // On success the whole prescribing flow is closed. Each screen class that
                        // may still be on the stack is removed through ActivityListUtil, then this
                        // one finishes.
                        ActivityListUtil.getInstance().finishActivityFromList(XyPrescDetailActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(AddMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(XyPrescActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(MyCommonlyUseActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(PrescTypeActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(CombinationActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(SearchMedicineActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(ResultsActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(MedicineCabinetActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(RecommendActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(OrderDetailsActivity.class);
                        ActivityListUtil.getInstance().finishActivityFromList(VisitsOrderActivity.class);
                        finish();
                    }else{
                        ToastUtils.show(dataJson.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * This expects SoftApplication.prescribing to be non-null, because it is used at once without
     * a check. The parameter hides the field of the same name and picks the endpoint.
     */
    public void getPresc(String type){
        Utils.showProgressDialog(HeOrderDetailActivity.this);
        // The sex is rewritten as a code: the text label in the check becomes "1", and any other
        // value, null included, becomes "2".
        if(SoftApplication.prescribing.getPatientSex()!=null&& SoftApplication.prescribing.getPatientSex().equals("男")){
            SoftApplication.prescribing.setPatientSex("1");
        }else{
            SoftApplication.prescribing.setPatientSex("2");
        }
        // The doctor and department fields are filled from the saved login and doctor info just
        // before sending, so they always reflect the signed-in doctor.
        SoftApplication.prescribing.setDoctorId(LoginInfoSharedHelper.getInstance(HeOrderDetailActivity.this).getLoginReInfo(HeOrderDetailActivity.this).getDoctorId());
        SoftApplication.prescribing.setDepartmentId(LoginInfoSharedHelper.getInstance(HeOrderDetailActivity.this).getDoctorReInfo(HeOrderDetailActivity.this).getDoctorDepartmentId());
        SoftApplication.prescribing.setDepartmentName(LoginInfoSharedHelper.getInstance(HeOrderDetailActivity.this).getDoctorReInfo(HeOrderDetailActivity.this).getDoctorDepartment());
        SoftApplication.prescribing.setDoctorName(LoginInfoSharedHelper.getInstance(HeOrderDetailActivity.this).getDoctorReInfo(HeOrderDetailActivity.this).getDoctorName());
        // A type of "1" posts to OPT_RX_INQUIRY and any other value posts to OPT_OFF_PRESCRIPTION.
        // In both cases the doctor id is added as the last path segment, and the body is the
        // prescription serialized by Gson.
        if(type.equals("1")){
            NetUtil.executeHttpReqiestPost(HeOrderDetailActivity.this, new GsonBuilder().create().toJson(SoftApplication.prescribing), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_RX_INQUIRY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(HeOrderDetailActivity.this).getLoginReInfo(HeOrderDetailActivity.this).getDoctorId(), mHander, 10086);
        }else{
            NetUtil.executeHttpReqiestPost(HeOrderDetailActivity.this, new GsonBuilder().create().toJson(SoftApplication.prescribing), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_OFF_PRESCRIPTION.getOpt() + "/" + LoginInfoSharedHelper.getInstance(HeOrderDetailActivity.this).getLoginReInfo(HeOrderDetailActivity.this).getDoctorId(), mHander, 10086);
        }

    }
    /**
     * The header fields come from the shared prescription, and the goods list from the shared
     * selection. Either part is skipped when its source is null, and the goods part is also
     * skipped when the list is empty.
     */
    public void getShow(){
        if(SoftApplication.prescribing!=null){
            detail_dd_number.setText(numberid);
            if(SoftApplication.prescribing.getPatientName()!=null){
                detail_name.setText(SoftApplication.prescribing.getPatientName());
            }
            if(SoftApplication.prescribing.getPatientAge()!=null){
                tv_age.setText(SoftApplication.prescribing.getPatientAge() + "岁");
            }
            // A code of "1" or "2" maps to its text label, and any other value is shown as stored,
            // so an unrecognised or null code reaches the view unchanged.
            if(SoftApplication.prescribing.getPatientSex()!=null&&SoftApplication.prescribing.getPatientSex().equals("1")){
                sex = "男";
            }else if(SoftApplication.prescribing.getPatientSex()!=null&&SoftApplication.prescribing.getPatientSex().equals("2")){
                sex = "女";
            }else{
                sex = SoftApplication.prescribing.getPatientSex();
            }
            tv_sex.setText(sex);
            if(SoftApplication.prescribing.getRxDate()!=null){
                detail_time.setText(SoftApplication.prescribing.getRxDate());
            }
            // When the prescription carries no doctor name, the signed-in doctor's name is shown
            // instead.
            if(SoftApplication.prescribing.getDoctorName()!=null){
                doc_name_detail.setText(SoftApplication.prescribing.getDoctorName());
            }else{
                doc_name_detail.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
            }
        }
        // Two lists are built from the same goods. bean becomes the prescription's detail list
        // with one entry per medicine, and the local cFjlist feeds the display, where repeated
        // goods ids are merged.
        if (SoftApplication.cFjlist!=null&&SoftApplication.cFjlist.size()>0){
            List<MedicineList.DataList> cFjlist=new ArrayList<>();
            List<Prescribing.DataBean> bean=new ArrayList<>();
            for (int i=0;i<SoftApplication.cFjlist.size();i++){
                // getGoodsType must be non-null, because equals is called on it. Type "1" is a
                // single medicine, and every other type is read as a suit holding a medicine list.
                if (SoftApplication.cFjlist.get(i).getGoodsType().equals("1")){
                    Prescribing.DataBean bean1=new Prescribing.DataBean();
                    bean1.setGuiGe(SoftApplication.cFjlist.get(i).getSpec());
                    bean1.setMedicineDirId(SoftApplication.cFjlist.get(i).getGoodsId());
                    bean1.setMedicineDirName(SoftApplication.cFjlist.get(i).getName());
                    // Quantities go through DeleteRMBZero before they are stored, and the merge
                    // step below relies on the same form when it parses them.
                    bean1.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                    bean1.setMedicineType(SoftApplication.cFjlist.get(i).getGoodsType());
                    bean1.setMedicineUnit(SoftApplication.cFjlist.get(i).getPackaging());
                    bean1.setMedicineUseRate(SoftApplication.cFjlist.get(i).getDrugUseRate());
                    bean1.setMedicineUseWay(SoftApplication.cFjlist.get(i).getDrugUseWay());
                    bean1.setRemark(SoftApplication.cFjlist.get(i).getRemarks());
                    bean1.setSingleDose(SoftApplication.cFjlist.get(i).getSingleDose());
                    bean1.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getTakeMedicineNumber()));
                    bean1.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getTakeMedicineTime());
                    bean.add(bean1);
                    // A copy is added, not the original object, so a merge at the summing step
                    // below leaves the item held in SoftApplication.cFjlist unchanged.
                    cFjlist.add(new Gson().fromJson(new GsonBuilder().serializeNulls().create().toJson(SoftApplication.cFjlist.get(i)), MedicineList.DataList.class));
                }else{
                    // a suit: expand each contained medicine into its own entry
                    for(int b=0;b<SoftApplication.cFjlist.get(i).getMedicineList().size();b++){
                        // Each medicine inside a suit becomes its own detail entry with type "2".
                        // suitId and suitNum record which suit it came from and how many of that
                        // suit were chosen.
                        Prescribing.DataBean bean1=new Prescribing.DataBean();
                        bean1.setGuiGe(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineSpec());
                        bean1.setMedicineDirId(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineId());
                        bean1.setMedicineDirName(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineName());
                        bean1.setMedicineNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineNumber()));
                        bean1.setMedicineType("2");
                        bean1.setMedicineUnit(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getPackaging());
                        bean1.setMedicineUseRate(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getDrugUseRate());
                        bean1.setMedicineUseWay(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getDrugUseWay());
                        bean1.setRemark(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getRemarks());
                        bean1.setSingleDose(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getSingleDose());
                        bean1.setSuitId(SoftApplication.cFjlist.get(i).getGoodsId());
                        bean1.setSuitNum(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineNumber()));
                        bean1.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getTakeMedicineNumber()));
                        bean1.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getTakeMedicineTime());
                        bean.add(bean1);
                        // The display entry for a suit member is built field by field from the
                        // member, marked as type "2", and uses the member's own id, so it can
                        // merge with the same medicine chosen on its own.
                        MedicineList.DataList bean2=new MedicineList.DataList();
                        bean2.setGoodsId(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineId());
                        bean2.setName(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineName());
                        bean2.setGoodsType("2");
                        bean2.setDrugUseRate(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getDrugUseRate());
                        bean2.setMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineNumber()));
                        bean2.setDrugUseWay(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getDrugUseWay());
                        bean2.setPackaging(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getPackaging());
                        bean2.setTakeMedicineNumber(StringUtils.DeleteRMBZero(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getTakeMedicineNumber()));
                        bean2.setSpec(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getMedicineSpec());
                        bean2.setSingleDose(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getSingleDose());
                        bean2.setTakeMedicineTime(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getTakeMedicineTime());
                        bean2.setRemarks(SoftApplication.cFjlist.get(i).getMedicineList().get(b).getRemarks());
                        cFjlist.add(bean2);
                    }
                }
            }
            // Unlike the header block, this line assumes SoftApplication.prescribing is non-null
            // whenever cFjlist has items, and it replaces any detail list set before.
            SoftApplication.prescribing.setDetailList(bean);
            // merge entries with the same goods id, summing their quantities
            if(cFjlist.size()>0){
                // For example, with ids A(2), B(1), A(3): i=0 scans j=2, finds A, sets the first A
                // to 5 and removes the match, leaving A(5), B(1). The loop bound is read again on
                // every pass, so it shrinks as entries are removed.
                for(int i=0;i<cFjlist.size()-1;i++){
                    String id = cFjlist.get(i).getGoodsId();
                    // j runs downward, so removing the entry at j never shifts an entry that is
                    // still waiting to be compared.
                    for(int j=cFjlist.size()-1;j>i;j--){
                        if(id.equals(cFjlist.get(j).getGoodsId())){
                            // Both quantities must parse as whole numbers after DeleteRMBZero;
                            // otherwise Integer.parseInt throws NumberFormatException. The sum is
                            // stored back as a string.
                            cFjlist.get(i).setMedicineNumber(Integer.parseInt(StringUtils.DeleteRMBZero(cFjlist.get(i).getMedicineNumber()))+Integer.parseInt(StringUtils.DeleteRMBZero(cFjlist.get(j).getMedicineNumber())) + "");
                            cFjlist.remove(cFjlist.get(j));
                        }
                    }
                }
            }

            // The list is laid out vertically and not reversed, so rows follow the merged list's
            // order.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rv_video_live.setLayoutManager(linearLayoutManager);
            // The adapter receives the merged display list, not the prescription's detail list.
            // Its third argument is the fixed mode "3".
            adapter = new DrugAdapter(this, cFjlist,"3");
            rv_video_live.setAdapter(adapter);
        }
    }

}
