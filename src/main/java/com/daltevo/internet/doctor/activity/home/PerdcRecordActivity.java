/*
 * Shows a doctor's past prescription records in a paged, pull-to-refresh list, filtered by one of
 * three status tabs and an optional name search, and lets the doctor start a new prescription from
 * a tapped record. Every network reply comes back through mHander, keyed by a request code: 10086
 * fills the record list, 10088 loads the minimum patient age, 10090 returns stock for the rebuilt
 * western-drug cart, and 10087 fills the second tab's list. A tap is checked against the loaded
 * age limit before getCxkf either opens ZyEditorActivity with a copy of the record or rebuilds the
 * cart in SoftApplication and asks for stock before opening XyPrescDetailActivity. The paging
 * fields index, isLoadmore and hasMore are shared by the refresh listeners, the tab and search
 * handlers and the 10086 branch.
 */
package com.daltevo.internet.doctor.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyEditorActivity;
import com.daltevo.internet.doctor.adapter.HealthJkfzAdapter;
import com.daltevo.internet.doctor.adapter.MyRecordAdapter2;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.HealthList;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * CancelAdapt is the AutoSize library's marker for screens whose density it should leave
 * unadapted. The OnItemClickListener interface brings the two row-tap callbacks from
 * MyRecordAdapter2.
 */
public class PerdcRecordActivity extends BaseActivity implements CancelAdapt, MyRecordAdapter2.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;

    @BindView(R.id.line1)
    public TextView line1;
    @BindView(R.id.line2)
    public TextView line2;

    @BindView(R.id.lin1)
    public LinearLayout lin1;
    @BindView(R.id.lin2)
    public LinearLayout lin2;

    @BindView(R.id.tdf_cf_common_record)
    public RecyclerView tdf_cf_common_record;
    @BindView(R.id.list_jkfz)
    public ListView list_jkfz;

    @BindView(R.id.in_jkfz)
    public View in_jkfz;
    @BindView(R.id.in_cfjl)
    public View in_cfjl;

    @BindView(R.id.swipe_refresh_1)
    public SmartRefreshLayout swipe_refresh_1;
    @BindView(R.id.swipe_refresh_2)
    public SmartRefreshLayout swipe_refresh_2;

    @BindView(R.id.et_name)
    public EditText et_name;

    /**
     * Drives the record RecyclerView and is built in initView over objlist.
     */
    private MyRecordAdapter2 adapter;
    private HealthJkfzAdapter adapter2;

    /**
     * Last parsed 10086 reply. It is overwritten by each page.
     */
    private ZyTemplate bean;
    private HealthList healthbean;
    private String name;
    private String customerName;

    /**
     * 1-based page number sent as "current". Pull-to-refresh, a tab change and each search edit
     * reset it to 1. Load-more adds one before the request goes out.
     */
    private int index = 1;
    /**
     * Counts the non-empty pages the 10087 branch has received. While it is still 0, an empty
     * reply shows the empty-state view instead of the list.
     */
    private int index2 = 0;
    /**
     * True when the pending request came from load-more, so the 10086 branch appends the page
     * instead of clearing objlist first.
     */
    private boolean isLoadmore = false;
    private boolean isLoadmore2 = false;

    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;

    @BindView(R.id.tv_dsh)
    public TextView tv_dsh;
    @BindView(R.id.tv_btg)
    public TextView tv_btg;
    @BindView(R.id.tv_tg)
    public TextView tv_tg;

    @BindView(R.id.tv_bought)
    public TextView tv_bought;
    @BindView(R.id.tv_nobought)
    public TextView tv_nobought;

    @BindView(R.id.lin_search)
    public LinearLayout lin_search;

    /**
     * Sent as rxStatus. The three status tabs set it to "1", "2" or "3". It starts at "1", the tab
     * highlighted first.
     */
    private String checkStatus = "1";
    /**
     * The same list instance is handed to the adapter in initView and again through refreshData.
     * Clearing or appending here changes what the list shows.
     */
    private List<ZyTemplateObj> objlist = new ArrayList<>();
    private String buyStatus = "1";
    private List<HealthList.ObjBean> healthobj = new ArrayList<>();

    /**
     * Set to false by the 10086 branch after a page with fewer than 10 rows, and passed to the
     * adapter with every refresh.
     */
    private boolean hasMore = true;
    /**
     * Query suffix rebuilt by every freshData call. It is either "&nameParam=<name>" or empty.
     */
    private String path;
    /**
     * Lowest patient age allowed for a new prescription. Until the 10088 reply succeeds, a tap on
     * a record asks for it again and opens nothing.
     */
    private int standardAge = 0;
    /**
     * Becomes true only when a 10088 reply has code "0". A failed reply leaves it false, so the
     * next tap retries.
     */
    private boolean standardAgeLoaded = false;

    @Override
    public void setContentLayout() {
        // Dark status-bar icons, with the layout allowed to draw under the status bar because
        // fitsSystemWindows is false, are set up before the layout is inflated.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        setContentView(R.layout.activity_perdrecord);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Both requests start here without waiting for each other. Their replies can reach mHander in
     * either order, which is why the tap handlers check standardAgeLoaded instead of assuming the
     * age limit is there.
     */
    @Override
    public void dealLogicAfterInitView() {
        title.setText("处方记录");
        title2.setText("健康辅助方");

        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        lin_back.setOnClickListener(this);
        lin1.setOnClickListener(this);
        lin2.setOnClickListener(this);
        tv_dsh.setOnClickListener(this);
        tv_btg.setOnClickListener(this);
        tv_tg.setOnClickListener(this);
        tv_bought.setOnClickListener(this);
        tv_nobought.setOnClickListener(this);

        // Every edit of the search box refetches page 1 through TextSwitcher.
        et_name.addTextChangedListener(new PerdcRecordActivity.TextSwitcher());

        freshData(name,checkStatus);
        getDataKey();
    }

    /**
     * Asks the server for the value stored under the key doctor_create_pres_verify_patient_age for
     * this doctor. It sends no body parameters, and the reply arrives as message 10088. It is
     * called once after the views are set up and again on any tap made before a successful reply.
     */
    public void getDataKey(){
        TreeMap params = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?key=doctor_create_pres_verify_patient_age", mHander, 10088);
    }

    /**
     * Wires swipe_refresh_1 to the record list only. Refresh starts over from page 1, and
     * load-more asks for the next page with the current name and status.
     */
    private void pullToRefresh() {
        swipe_refresh_1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // All three paging fields are reset, so the reply replaces objlist and load-more
                // can be enabled again.
                index = 1;
                isLoadmore = false;
                hasMore = true;
                freshData(name,checkStatus);
            }
        });
        swipe_refresh_1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is bumped before the request, so going from index 1 gives
                // current=2. isLoadmore makes the reply extend objlist instead of clearing it.
                isLoadmore = true;
                index = index + 1;
                freshData(name,checkStatus);
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        // Dispatches every click registered in dealLogicAfterInitView by view id.
        switch (v.getId()) {
            case R.id.lin_back:
                this.finish();
                break;
            // lin1 and lin2 switch between the two panels. Each bolds its own title, shows its own
            // underline and hides the other panel. No request is made.
            case R.id.lin1:
                title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line1.setVisibility(View.VISIBLE);
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line2.setVisibility(View.INVISIBLE);

                in_cfjl.setVisibility(View.VISIBLE);
                in_jkfz.setVisibility(View.GONE);
                break;
            case R.id.lin2:
                title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line1.setVisibility(View.INVISIBLE);
                title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line2.setVisibility(View.VISIBLE);

                in_cfjl.setVisibility(View.GONE);
                in_jkfz.setVisibility(View.VISIBLE);
                break;

            // Each status tab sets checkStatus, highlights itself in blue with the selected shape,
            // greys the other two and reloads from page 1. The search row is hidden only for
            // status "1".
            case R.id.tv_dsh:
                checkStatus = "1";
                lin_search.setVisibility(View.GONE);
                tv_dsh.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_dsh.setBackgroundResource(R.drawable.shape_corner_cfjl);

                tv_btg.setTextColor(Color.parseColor("#FF666666"));
                tv_btg.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                tv_tg.setTextColor(Color.parseColor("#FF666666"));
                tv_tg.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                index = 1;
                isLoadmore = false;
                hasMore = true;
                freshData(name,checkStatus);
                break;
            case R.id.tv_btg:
                checkStatus = "2";
                lin_search.setVisibility(View.VISIBLE);
                tv_dsh.setTextColor(Color.parseColor("#FF666666"));
                tv_dsh.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                tv_btg.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_btg.setBackgroundResource(R.drawable.shape_corner_cfjl);

                tv_tg.setTextColor(Color.parseColor("#FF666666"));
                tv_tg.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                index = 1;
                isLoadmore = false;
                hasMore = true;
                freshData(name,checkStatus);
                break;
            case R.id.tv_tg:
                checkStatus = "3";
                lin_search.setVisibility(View.VISIBLE);
                tv_dsh.setTextColor(Color.parseColor("#FF666666"));
                tv_dsh.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                tv_btg.setTextColor(Color.parseColor("#FF666666"));
                tv_btg.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                tv_tg.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_tg.setBackgroundResource(R.drawable.shape_corner_cfjl);

                index = 1;
                isLoadmore = false;
                hasMore = true;
                freshData(name,checkStatus);
                break;

            // These two buttons only swap the blue/grey highlight between themselves. Selecting
            // tv_bought also sets buyStatus back to "1".
            case R.id.tv_bought:
                tv_bought.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_bought.setBackgroundResource(R.drawable.shape_corner_cfjl);

                tv_nobought.setTextColor(Color.parseColor("#FF666666"));
                tv_nobought.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                buyStatus = "1";
                break;
            case R.id.tv_nobought:
                tv_bought.setTextColor(Color.parseColor("#FF666666"));
                tv_bought.setBackgroundResource(R.drawable.shape_corner_cfjl2);

                tv_nobought.setTextColor(Color.parseColor("#FF3C90FD"));
                tv_nobought.setBackgroundResource(R.drawable.shape_corner_cfjl);
                break;
        }
    }

    @Override
    public void initView() {
        // The record list is vertical and not reversed. The adapter reports row taps back to this
        // activity, and the refresh listeners are attached once the list exists.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        tdf_cf_common_record.setLayoutManager(manager);

        adapter = new MyRecordAdapter2(this,objlist);
        adapter.setOnItemClickListener(this);
        tdf_cf_common_record.setAdapter(adapter);

        pullToRefresh();
    }

    /**
     * Fetches one page of 10 records for this doctor. For example, index 2, status "3" and name
     * "li" give "?current=2&doctorId=<id>&size=10&rxStatus=3&nameParam=li". A null or empty name
     * drops the nameParam part. The reply is handled as 10086.
     */
    private void freshData(String name,String status) {
        TreeMap params = new TreeMap<>();
        if (name != null && !name.equals("")){
            path = "&nameParam=" + name;
        }else{
            path = "";
        }
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_RXINFO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?current=" + index + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&size=10&rxStatus=" + status + path, mHander, 10086);

    }

    /**
     * A tap is ignored when ClickUtils reports it as too fast. Rows with a null or empty patient
     * age do nothing. Otherwise the age is compared with standardAge. With a limit of 6, age "5"
     * shows the notice dialog, whose confirm button only dismisses it, and age "6" goes on to
     * getCxkf.
     */
    @Override
    public void onItemClickListener(int pos, List<ZyTemplateObj> obj) {
        if (ClickUtils.isFastClick()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        }else{
            if (obj.get(pos).getPatientAge() !=null && !obj.get(pos).getPatientAge().equals("")){
                // Before the limit has loaded, the tap only shows a wait message and re-requests
                // the limit. The record is not opened.
                if (!standardAgeLoaded){
                    ToastUtils.show("正在获取年龄限制，请稍后重试");
                    getDataKey();
                }else if (Integer.parseInt(obj.get(pos).getPatientAge()) < standardAge){
                    DialogUtils.showDialogky(PerdcRecordActivity.this, "系统通知", "依据<strong><font color=" + "#000000" + ">《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=" + "#3c90fd" + ">低龄儿童("
                            + standardAge + "周岁以下)</font>开具互联网儿童用药处方", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void confirm(View view, Dialog dialog, String s) {
                            dialog.dismiss();
                        }

                        @Override
                        public void cancle(View view, Dialog dialog) {

                        }

                        @Override
                        public void getcode(View view, Dialog dialog, TimeButton button) {

                        }
                    });
                }else{
                    getCxkf(pos,obj);
                }
            }
        }
    }

    /**
     * The adapter's second callback applies the same fast-click, age and limit checks, so both
     * entry points reach getCxkf under the same rule.
     */
    @Override
    public void onItemClickListener2(int pos, List<ZyTemplateObj> obj) {
        if (ClickUtils.isFastClick()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        }else{
            if (obj.get(pos).getPatientAge() !=null && !obj.get(pos).getPatientAge().equals("")){
                if (!standardAgeLoaded){
                    ToastUtils.show("正在获取年龄限制，请稍后重试");
                    getDataKey();
                }else if (Integer.parseInt(obj.get(pos).getPatientAge()) < standardAge){
                    DialogUtils.showDialogky(PerdcRecordActivity.this, "系统通知", "依据<strong><font color=" + "#000000" + ">《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=" + "#3c90fd" + ">低龄儿童("
                            + standardAge + "周岁以下)</font>开具互联网儿童用药处方", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void confirm(View view, Dialog dialog, String s) {
                            dialog.dismiss();
                        }

                        @Override
                        public void cancle(View view, Dialog dialog) {

                        }

                        @Override
                        public void getcode(View view, Dialog dialog, TimeButton button) {

                        }
                    });
                }else{
                    getCxkf(pos,obj);
                }
            }
        }
    }

    /**
     * 创建处方
     */
    public void getCxkf(int pos, List<ZyTemplateObj> obj){
        // An empty or null list does nothing. Otherwise drug type "1" goes down the
        // cart-rebuilding path, and every other type goes to ZyEditorActivity.
        if (obj != null && obj.size() > 0){
            if (obj.get(pos).getRxDrugType().equals("1")){
                //西药：查询库存后跳转到西药页面
                MedicineList.DataList SJbean = new MedicineList.DataList();
                List<DetailList> detaillist = new ArrayList<>();
                Map<String, List<DetailList>> suitDetails = new HashMap<>();

                    // A new Prescribing replaces any earlier one in SoftApplication and takes the
                    // record's header fields: department, date, patient, diagnosis, doctor and
                    // order id.
                    SoftApplication.prescribing = new Prescribing();
                    SoftApplication.prescribing.setDepartmentName(obj.get(pos).getDepartmentName());
                    SoftApplication.prescribing.setRxDate(obj.get(pos).getRxDate());
                    SoftApplication.prescribing.setPatientName(obj.get(pos).getPatientName());
                    SoftApplication.prescribing.setPatientAge(obj.get(pos).getPatientAge());
                    SoftApplication.prescribing.setPatientSex(obj.get(pos).getPatientSex());
                    SoftApplication.prescribing.setDiagnosis(obj.get(pos).getDiagnosis());
                    SoftApplication.prescribing.setDoctorName(obj.get(pos).getDoctorName());
                    SoftApplication.prescribing.setRxDate(obj.get(pos).getRxDate());
                    SoftApplication.prescribing.setPatientId(obj.get(pos).getPatientId());
                    SoftApplication.prescribing.setAskDiagnoseOrderId(obj.get(pos).getAskDiagnoseOrderId());

                    // Emptying the shared cart means it holds only this record's items. It also
                    // means any suit entry found in the loop below was created in this same call,
                    // so suitDetails already holds its detail list.
                    if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0){
                        SoftApplication.cFjlist.clear();
                    }

                if (obj.get(pos).getMedicineList() != null){
                    for (int i = 0; i < obj.get(pos).getMedicineList().size(); i++) {
                        // Items of medicine type "1" each become their own cart entry, with
                        // dosage, usage, packaging, spec and remark copied across.
                        if (obj.get(pos).getMedicineList().get(i).getMedicineType().equals("1")){
                            //单独药品
                            MedicineList.DataList bean2 = new MedicineList.DataList();
                            bean2.setGoodsId(obj.get(pos).getMedicineList().get(i).getMedicineDirId());
                            bean2.setName(obj.get(pos).getMedicineList().get(i).getMedicineDirName());
                            bean2.setGoodsType(obj.get(pos).getMedicineList().get(i).getMedicineType());
                            bean2.setDrugUseRate(obj.get(pos).getMedicineList().get(i).getMedicineUseRate());
                            bean2.setMedicineNumber(obj.get(pos).getMedicineList().get(i).getMedicineNum());
                            bean2.setDrugUseWay(obj.get(pos).getMedicineList().get(i).getMedicineUseWay());
                            bean2.setPackaging(obj.get(pos).getMedicineList().get(i).getMedicineUnit());
                            bean2.setTakeMedicineNumber(obj.get(pos).getMedicineList().get(i).getTakeMedicineNumber());
                            bean2.setSpec(obj.get(pos).getMedicineList().get(i).getGuiGe());
                            bean2.setSingleDose(obj.get(pos).getMedicineList().get(i).getSingleDose());
                            bean2.setTakeMedicineTime(obj.get(pos).getMedicineList().get(i).getTakeMedicineTime());    //服药疗程
                            bean2.setRemarks(obj.get(pos).getMedicineList().get(i).getRemark());
                            SoftApplication.cFjlist.add(bean2);
                        }else{
                            // Any other item belongs to a suit, identified by suitId. For items [A
                            // type "1", B in suit S, C in suit S], the cart ends up as [A, S],
                            // where S holds the details B and C. B creates the suit entry and C is
                            // appended to it.
                            boolean isReduplicated = false;
                            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0){
                                for (int k = 0; k < SoftApplication.cFjlist.size(); k++) {
                                    //套装已存在时，只向其中添加药品明细
                                    if (SoftApplication.cFjlist.get(k).getGoodsType().equals("2") && SoftApplication.cFjlist.get(k).getGoodsId().equals(obj.get(pos).getMedicineList().get(i).getSuitId())){
                                        DetailList bean3 = new DetailList();
                                        bean3.setDrugUseRate(obj.get(pos).getMedicineList().get(i).getMedicineUseRate());
                                        bean3.setDrugUseWay(obj.get(pos).getMedicineList().get(i).getMedicineUseWay());
                                        bean3.setMedicineNumber(obj.get(pos).getMedicineList().get(i).getMedicineNum());
                                        bean3.setRemarks(obj.get(pos).getMedicineList().get(i).getRemark());
                                        bean3.setMedicineName(obj.get(pos).getMedicineList().get(i).getMedicineDirName());
                                        bean3.setMedicineSpec(obj.get(pos).getMedicineList().get(i).getGuiGe());
                                        bean3.setMedicineId(obj.get(pos).getMedicineList().get(i).getMedicineDirId());
                                        bean3.setTakeMedicineNumber(obj.get(pos).getMedicineList().get(i).getTakeMedicineNumber());
                                        bean3.setTakeMedicineTime(obj.get(pos).getMedicineList().get(i).getTakeMedicineTime());
                                        bean3.setSingleDose(obj.get(pos).getMedicineList().get(i).getSingleDose());
                                        bean3.setPackaging(obj.get(pos).getMedicineList().get(i).getMedicineUnit());

                                        // The list fetched here is the one created when the suit
                                        // entry was first added, so items of the same suit all
                                        // gather in one list.
                                        List<DetailList> suitList = suitDetails.get(SoftApplication.cFjlist.get(k).getGoodsId());
                                        suitList.add(bean3);

                                        // The suit entry is pointed at the detail list created for
                                        // that suit. Later items of the same suit are added to that
                                        // list.
                                        SoftApplication.cFjlist.get(k).setMedicineList(suitList);

                                        isReduplicated = true;
                                    }
                                }
                            }

                            // The first item seen for a suit creates the suit entry, with the
                            // suit's id, count and name, and a new detail list holding this item.
                            // The list is also stored in suitDetails under the suitId so later
                            // items can find it.
                            if (isReduplicated == false){
                                MedicineList.DataList bean2 = new MedicineList.DataList();
                                detaillist = new ArrayList<>();
                                bean2.setGoodsId(obj.get(pos).getMedicineList().get(i).getSuitId());
                                bean2.setMedicineNumber(obj.get(pos).getMedicineList().get(i).getSuitNum());
                                bean2.setGoodsType(obj.get(pos).getMedicineList().get(i).getMedicineType());
                                bean2.setName(obj.get(pos).getMedicineList().get(i).getSuitName());

                                DetailList bean3 = new DetailList();
                                bean3.setDrugUseRate(obj.get(pos).getMedicineList().get(i).getMedicineUseRate());
                                bean3.setDrugUseWay(obj.get(pos).getMedicineList().get(i).getMedicineUseWay());
                                bean3.setMedicineNumber(obj.get(pos).getMedicineList().get(i).getMedicineNum());
                                bean3.setRemarks(obj.get(pos).getMedicineList().get(i).getRemark());
                                bean3.setMedicineName(obj.get(pos).getMedicineList().get(i).getMedicineDirName());
                                bean3.setMedicineSpec(obj.get(pos).getMedicineList().get(i).getGuiGe());
                                bean3.setMedicineId(obj.get(pos).getMedicineList().get(i).getMedicineDirId());
                                bean3.setTakeMedicineNumber(obj.get(pos).getMedicineList().get(i).getTakeMedicineNumber());
                                bean3.setTakeMedicineTime(obj.get(pos).getMedicineList().get(i).getTakeMedicineTime());
                                bean3.setSingleDose(obj.get(pos).getMedicineList().get(i).getSingleDose());
                                bean3.setPackaging(obj.get(pos).getMedicineList().get(i).getMedicineUnit());

                                detaillist.add(bean3);
                                bean2.setMedicineList(detaillist);
                                suitDetails.put(obj.get(pos).getMedicineList().get(i).getSuitId(), detaillist);
                                SoftApplication.cFjlist.add(bean2);
                            }
                        }
                    }
                }

                // The goodsId of every cart entry, single drugs and suits alike, is sent for the
                // stock check. The reply in 10090 trims the cart and opens the detail screen.
                List<String> strlist = new ArrayList<>();
                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0){
                    for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                        strlist.add(SoftApplication.cFjlist.get(j).getGoodsId());
                    }
                }
                getStockStatus(strlist);
            }else{
                // Other drug types are copied field by field into a new ZyTemplateObj. The
                // record's rxName fills both the template name and the rx name.
                ZyTemplateObj beans = new ZyTemplateObj();
                beans.setAskDiagnoseOrderId(obj.get(pos).getAskDiagnoseOrderId());
                beans.setTemplateId(obj.get(pos).getTemplateId());
                beans.setTemplateName(obj.get(pos).getRxName());
                beans.setRxName(obj.get(pos).getRxName());
                beans.setDiagnosis(obj.get(pos).getDiagnosis());
                beans.setDrugNum(obj.get(pos).getDrugNum());
                beans.setClassification(obj.get(pos).getClassification());
                beans.setDrugUseRate(obj.get(pos).getDrugUseRate());
                beans.setDrugUseWay(obj.get(pos).getDrugUseWay());
                beans.setTakeDrugTime(obj.get(pos).getTakeDrugTime());
                beans.setTakeDrugTaboo(obj.get(pos).getTakeDrugTaboo());
                beans.setDrugRemark(obj.get(pos).getDrugRemark());

                // Detail rows are copied only when the record has some. Otherwise the template's
                // detail list is left unset.
                if (obj.get(pos).getDetailList() != null && obj.get(pos).getDetailList().size() > 0){
                    List<ZyTemplateObj.Detail> details = new ArrayList<>();
                    for (int i = 0; i < obj.get(pos).getDetailList().size(); i++) {
                        ZyTemplateObj.Detail dbean = new ZyTemplateObj.Detail();
                        dbean.setGuiGe(obj.get(pos).getDetailList().get(i).getGuiGe());
                        dbean.setMedicineDirId(obj.get(pos).getDetailList().get(i).getMedicineDirId());
                        dbean.setMedicineNum(obj.get(pos).getDetailList().get(i).getMedicineNum());
                        dbean.setMedicineUnit(obj.get(pos).getDetailList().get(i).getMedicineUnit());
                        dbean.setMedicineDirName(obj.get(pos).getDetailList().get(i).getMedicineDirName());

                        details.add(dbean);
                    }
                    beans.setDetailList(details);
                }

                // The editor receives the template plus the patient's id, name, age and sex and
                // the order id. "tmpetype" is fixed at "2" for this entry point.
                Intent intent = new Intent(PerdcRecordActivity.this, ZyEditorActivity.class);
                intent.putExtra("titles", "完善处方信息");
                intent.putExtra("tmpetype", "2");
                intent.putExtra("patientId", obj.get(pos).getPatientId());
                intent.putExtra("name", obj.get(pos).getPatientName());
                intent.putExtra("age", obj.get(pos).getPatientAge());
                intent.putExtra("sex", obj.get(pos).getPatientSex());
                intent.putExtra("templateBean", beans);
                intent.putExtra("orderid", obj.get(pos).getAskDiagnoseOrderId());

                startActivity(intent);
            }

        }

    }

    /**
     * 获取西药、中成药库存
     */
    public void getStockStatus(List<String> dirInfoList) {
        // A TreeMap serialises its keys in sorted order, so the POST body is
        // {"dirIdList":[...],"doctorId":...}. The reply is handled as 10090.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("dirIdList", dirInfoList);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(params);
        NetUtil.executeHttpReqiestPost(this, json, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10090);
    }

    /**
     * The Handler is created with no explicit Looper, so it runs on the thread that builds the
     * activity. Each request's reply is matched by its message code.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The progress dialog is dismissed for every reply, whichever branch follows.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    // Both spinners are stopped first, so refresh and load-more end even if the
                    // reply fails.
                    swipe_refresh_1.finishLoadMore();
                    swipe_refresh_1.finishRefresh();
                    JSONObject questionObj = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    bean = gson.fromJson(questionObj.toString(), ZyTemplate.class);
                    if (bean.getCode() == 0) {
                        try {
                            if (bean.getData().size() != 0){
                                no_data_bg.setVisibility(View.GONE);
                                tdf_cf_common_record.setVisibility(View.VISIBLE);

                                // A page with fewer than 10 rows marks the end of the list. With
                                // 23 records, pages of 10, 10 and 3 leave load-more disabled after
                                // the third page.
                                if (bean.getData().size()<10){
                                    swipe_refresh_1.setEnableLoadMore(false);
                                    hasMore = false;
                                }else{
                                    swipe_refresh_1.setEnableLoadMore(true);
                                    hasMore = true;
                                }

                                // A refresh, tab change or search replaces the list. A load-more
                                // page is appended to it.
                                if(!isLoadmore){
                                    objlist.clear();
                                }
                                objlist.addAll(bean.getData());
                            }else{
                                try {
                                    swipe_refresh_1.setEnableLoadMore(false);
                                    hasMore = false;

                                    // The empty-state view appears only when the first page is
                                    // empty. An empty later page keeps the rows already shown.
                                    if (index == 1 && bean.getData().size() == 0){
                                        no_data_bg.setVisibility(View.VISIBLE);
                                        tdf_cf_common_record.setVisibility(View.GONE);

                                        no_data_img.setBackgroundResource(R.mipmap.noxymb);
                                        no_data_tv.setText("没有处方记录哦~");
                                    }else{
                                        no_data_bg.setVisibility(View.GONE);
                                        tdf_cf_common_record.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception c) {
                                    c.printStackTrace();
                                }
                            }

                            // The adapter is refreshed for both the non-empty and empty outcomes,
                            // with the updated hasMore flag.
                            adapter.refreshData(objlist,hasMore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero code shows the empty state only on page 1. After a failed
                        // later page, the list keeps what it already had.
                        try{
                            if (index == 1){
                                no_data_bg.setVisibility(View.VISIBLE);
                                tdf_cf_common_record.setVisibility(View.GONE);

                                no_data_img.setBackgroundResource(R.mipmap.noxymb);
                                no_data_tv.setText("没有处方记录哦~");
                            }else{
                                no_data_bg.setVisibility(View.GONE);
                                tdf_cf_common_record.setVisibility(View.VISIBLE);
                            }
                        }catch (Exception c){
                            c.printStackTrace();
                        }
                    }
                    break;

                case 10087:
                    swipe_refresh_2.finishLoadMore();
                    swipe_refresh_2.finishRefresh();

                    JSONObject questionObj2 = (JSONObject) msg.obj;
                    Gson gson2 = new Gson();
                    healthbean = gson2.fromJson(questionObj2.toString(),HealthList.class);

                    // Success here needs both isSuccess() and statusCode 1. Each non-empty page
                    // bumps index2, and a page shorter than 10 disables load-more on the second
                    // panel.
                    if (healthbean.isSuccess() && healthbean.getStatusCode() == 1) {
                         try {
                            if (healthbean.getObj().size() != 0){
                                no_data_bg.setVisibility(View.GONE);
                                list_jkfz.setVisibility(View.VISIBLE);

                                index2 = index2 + 1;

                                if (healthbean.getObj().size()<10){
                                    swipe_refresh_2.setEnableLoadMore(false);

                                }else{
                                    swipe_refresh_2.setEnableLoadMore(true);
                                }

                                if(!isLoadmore2){
                                    healthobj.clear();
                                }
                                healthobj.addAll(healthbean.getObj());

                                adapter2.refreshData(healthobj);
                            }else{
                                try {
                                    if (index2 == 0 && healthbean.getObj().size() == 0){
                                        no_data_bg.setVisibility(View.VISIBLE);
                                        list_jkfz.setVisibility(View.GONE);

                                        no_data_img.setBackgroundResource(R.mipmap.noxymb);
                                        no_data_tv.setText("没有购买记录哦~");
                                    }else{
                                        no_data_bg.setVisibility(View.GONE);
                                        list_jkfz.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception c) {
                                    c.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 10088:
                    JSONObject questionObj3 = (JSONObject) msg.obj;
                    // The code is compared as a string. A successful reply with blank data marks
                    // the limit as loaded but leaves standardAge at 0. For example, data "6" sets
                    // the limit to 6, so ages 0 to 5 get the notice dialog.
                    if (questionObj3.getString("code").equals("0")){
                        standardAgeLoaded = true;
                        if (questionObj3.getString("data") != null && !questionObj3.getString("data").equals("")){
                            standardAge = Integer.parseInt(questionObj3.getString("data"));
                        }
                    }else{
                        // On failure the server's message is shown and standardAgeLoaded stays
                        // false, so the next tap asks again.
                        ToastUtils.show(questionObj3.getString("message"));
                    }
                    break;

                case 10090:
                    //获取库存状态
                    JSONObject questionObj5 = (JSONObject) msg.obj;
                    Inventory spbean = new Gson().fromJson(questionObj5.toJSONString(), Inventory.class);
                    // Codes 0, 20110, 20111 and 20112 all go on to the detail screen. The last
                    // three also forward the server's message as an extra.
                    if (spbean.getCode() == 0 || spbean.getCode() == 20110 || spbean.getCode() == 20111 || spbean.getCode() == 20112) {
                        if (spbean.getData().getStockNumList() != null && spbean.getData().getStockNumList().size() > 0) {
                            for (int i = 0; i < spbean.getData().getStockNumList().size(); i++) {
                                // Each stock row sets maxNum on every cart entry whose goodsId
                                // matches its medicineDirId. Entries without a matching row keep
                                // their earlier maxNum.
                                for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(spbean.getData().getStockNumList().get(i).getMedicineDirId())) {
                                        //设置库存数
                                        SoftApplication.cFjlist.get(j).setMaxNum(spbean.getData().getStockNumList().get(i).getStockNumber());
                                    }
                                }

                            }
                        }

                        if (spbean.getData().getRemoveDirIdList() != null && spbean.getData().getRemoveDirIdList().size() > 0) {
                            //需要删除的药品id
                            for (int i = 0; i < spbean.getData().getRemoveDirIdList().size(); i++) {
                                // Walking the cart backwards lets remove(j) run without skipping
                                // the entry that would shift into slot j.
                                for (int j = SoftApplication.cFjlist.size() - 1; j >= 0; j--) {
                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(spbean.getData().getRemoveDirIdList().get(i))) {
                                        SoftApplication.cFjlist.remove(j);
                                    }
                                }
                            }
                        }

                        // The cart reaches the detail screen through SoftApplication, not through
                        // extras. The intent carries only "entrance" set to "1" and, for the three
                        // special codes, the server's message.
                        Intent intent4 = new Intent(PerdcRecordActivity.this, XyPrescDetailActivity.class)
                                .putExtra("entrance", "1");
                        if (spbean.getCode() == 20110 || spbean.getCode() == 20111 || spbean.getCode() == 20112){
                            intent4.putExtra("message", questionObj5.getString("message"));
                        }
                        startActivity(intent4);
                    } else {
                        ToastUtils.show(questionObj5.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ties the search box to the record list. Each finished edit refetches page 1 with the new
     * name and the current status.
     */
    class TextSwitcher implements TextWatcher {
        private CharSequence temp;//监听前的文本

        public TextSwitcher(){
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            // Holds the CharSequence passed in before the change. afterTextChanged reads it to get
            // the search name.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            // A new search always starts from page 1 and replaces the list, with load-more enabled
            // again until a short page arrives.
            index = 1;
            isLoadmore = false;
            hasMore = true;

            name = temp.toString();
            freshData(name,checkStatus);

        }

    }
}
