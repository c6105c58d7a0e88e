/*
 * Lists a doctor's assisted purchase records one page at a time, filtered by a status tab and an
 * optional name search, and lets a tapped record be reopened as a prescription or order. getData
 * builds a GET request, and its reply reaches mHander under code 10086, which merges the page into
 * objlist and refreshes the adapter and the empty state. The fields pageNo, isRefresh, hasMore,
 * statue and name are shared between the listeners that start a request and the handler that reads
 * the reply. Tapping a record copies it into the shared SoftApplication.prescribing and
 * SoftApplication.cFjlist. The onItemClickListener path first posts a stock check, and its 10090
 * reply prunes cFjlist before XyPrescDetailActivity opens. The onItemClickListenerDe path opens
 * PrescriptionActivity or HeOrderDetailActivity directly.
 */
package com.daltevo.internet.doctor.helper.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.AssistAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements both AssistAdapter callbacks: onItemClickListener starts the stock-checked reopen,
 * and onItemClickListenerDe opens the read-only detail. CancelAdapt is the AndroidAutoSize marker
 * that leaves this screen out of its density adaptation.
 */
public class AssistActivity extends BaseActivity implements CancelAdapt, AssistAdapter.OnItemClickListener {

    /**
     * ButterKnife fills these fields from activity_assist by id. Each of the three tabs has a lin_
     * container, a tv_ label and a line_ marker, and onClickEvent updates all three together.
     */
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.no_data_img)
    public ImageView no_data_img;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.rv_audit)
    public RecyclerView rv_audit;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.lin_dcl)
    public LinearLayout lin_dcl;
    @BindView(R.id.lin_ycl)
    public LinearLayout lin_ycl;
    @BindView(R.id.lin_qb)
    public LinearLayout lin_qb;
    @BindView(R.id.tv_dcl)
    public TextView tv_dcl;
    @BindView(R.id.tv_ycl)
    public TextView tv_ycl;
    @BindView(R.id.tv_qb)
    public TextView tv_qb;
    @BindView(R.id.line_dcl)
    public TextView line_dcl;
    @BindView(R.id.line_ycl)
    public TextView line_ycl;
    @BindView(R.id.line_qb)
    public TextView line_qb;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.lin_search)
    public LinearLayout lin_search;

    /**
     * Built over objlist itself, so clearing or appending to objlist changes what the adapter
     * sees. notifyAdapter then redraws it.
     */
    private AssistAdapter adapter;
    /**
     * Created in initView. The 10086 branch of mHander needs it to be set before any list reply
     * arrives.
     */
    private Gson gson;
    /**
     * Status sent as the status query parameter. It starts as "1" to match the first tab, which
     * dealLogicAfterInitView shows bold. A null or empty value drops the parameter from the URL.
     */
    private String statue = "1";
    /**
     * Query fragments rebuilt on every getData call. path carries the status and path2 the search
     * name.
     */
    private String path = "";
    private String path2 = "";
    /**
     * The most recently parsed list reply. It is overwritten on each 10086 message.
     */
    private ZyTemplate bean;
    /**
     * One-based page index sent as current. When it equals 1, the handler clears objlist before
     * adding the reply, which is how a reload replaces the list instead of extending it.
     */
    private int pageNo = 1;
    /**
     * Kept as a String because it is concatenated into the URL. The handler parses it with
     * Integer.valueOf to detect a short page.
     */
    private String pageSize = "10";
    /**
     * Tells the handler which indicator to stop: true calls finishRefresh, false calls
     * finishLoadMore.
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with each update. It is set from the size of the last page received.
     */
    private boolean hasMore = true;
    private List<ZyTemplateObj> objlist = new ArrayList<>();
    /**
     * Current search term, null until something is typed. While it is null or empty, getData
     * leaves nameParam out.
     */
    private String name;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_assist);
    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("协助购药记录");

        lin_back.setOnClickListener(this);
        lin_dcl.setOnClickListener(this);
        lin_ycl.setOnClickListener(this);
        lin_qb.setOnClickListener(this);

        et_name.addTextChangedListener(new TextSwitcher());
        tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_audit.setLayoutManager(layoutManager);

        adapter = new AssistAdapter(this, objlist);
        adapter.setOnItemClickListener(this);
        rv_audit.setAdapter(adapter);

        // Load-more shows a ball-pulse footer. The handler enables or disables load-more after
        // each page.
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh starts again from page 1 with isRefresh true, so the reply clears the
        // list and the refresh indicator is the one that is finished.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(name);
            }
        });
        // pageNo is advanced before the request is sent. The handler steps it back if the page
        // turns out short or the request fails, so the next load-more asks for the same page
        // again.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo += 1;
                isRefresh = false;
                getData(name);
            }
        });
    }

    /**
     * Starts a fresh page-1 search on each edit that leaves non-blank text. Typing "ab" one key at
     * a time sends two requests: one for "a" and one for "ab".
     */
    class TextSwitcher implements TextWatcher {

        /**
         * Holds the CharSequence given to beforeTextChanged. afterTextChanged reads the search
         * name from it.
         */
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text that is empty or only spaces sends no request, and name keeps its previous
            // value. A later refresh or tab switch therefore still filters by the last non-blank
            // term.
            if (et_name.getText().toString().trim() != null && !et_name.getText().toString().trim().equals("")) {
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                // isRefresh is false here, so the reply ends with finishLoadMore. pageNo 1 makes
                // the handler replace the list.
                name = temp.toString();
                getData(name);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        getData(name);
    }

    @Override
    public void initView() {
        // Gson instance shared by the list reply parsing in mHander.
        gson = new GsonBuilder().create();
    }

    /**
     * Sends one GET for the current page. With pageNo 2, statue "2" and name null, the query is
     * "?current=2&status=2&size=10&userId=" followed by the doctor id. The same doctor id also
     * appears as the last path segment. Uri.encode percent-escapes the name, so spaces or
     * non-ASCII text stay inside one query value.
     */
    public void getData(String name) {
        // Shown before the request. The handler dismisses it first thing for every message,
        // whether the reply succeeded or not.
        Utils.showProgressDialog(this);

        // Left empty. Every parameter is carried in the URL string instead.
        TreeMap parameterMap = new TreeMap<>();

        if (statue != null && !statue.equals("")) {
            path = "&status=" + statue;
        } else {
            path = "";
        }

        if (name != null && !name.equals("")) {
            path2 = "&nameParam=" + Uri.encode(name);
        } else {
            path2 = "";
        }

        // The reply is posted to mHander with what 10086, which is the case that merges the list
        // page.
        NetUtil.executeHttpReqiestGet(this, parameterMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_RECORDS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?current=" + pageNo + path + path2 + "&size=" + pageSize + "&userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * Created during field initialization with the no-argument Handler constructor, so it runs on
     * the thread that built the activity, the main thread. That lets its branches touch views
     * directly. It receives both the list replies (10086) and the stock replies (10090).
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch, so the progress dialog closes for every message code.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    // NetUtil delivers a fastjson JSONObject. It is turned back into text and
                    // parsed by Gson into ZyTemplate.
                    JSONObject jsons = (JSONObject) msg.obj;
                    bean = gson.fromJson(jsons.toString(), ZyTemplate.class);
                    // If the code is anything other than 0, the list and the empty state are left
                    // unchanged, and the refresh/load-more indicator is finished.
                    if (bean.getCode() == 0) {

                        // pageNo is 1 for onResume, a refresh, a tab switch or a new search, so
                        // each of these replaces the old rows.
                        if (pageNo == 1) {
                            objlist.clear();
                        }
                        // Any exception from here on is only printed. At that point the indicator
                        // is already finished, but objlist, the adapter and the empty state may be
                        // left partly updated.
                        try {

                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }

                            objlist.addAll(bean.getData());
                            // A page shorter than pageSize counts as the last one. Load-more is
                            // switched off, and pageNo steps back by one. For example, with a size
                            // of 10, page 3 returning 4 items leaves pageNo at 2. Page 1 returning
                            // 4 items leaves pageNo at 1.
                            if (bean.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                if (pageNo > 1) {
                                    pageNo -= 1;
                                }
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            // Called after every successful page, including an empty one, so the
                            // adapter always gets the current list and hasMore.
                            adapter.notifyAdapter(objlist, hasMore);

                            // With no rows, the whole refresh layout is hidden and the no_data_bg
                            // placeholder is shown in its place.
                            if (objlist.size() == 0) {
                                no_data_bg.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                no_data_bg.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // On a failed load-more, pageNo 3 goes back to 2, so the next load-more
                        // asks for page 3 again. A failed refresh leaves pageNo at 1.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo -= 1;
                            }
                        }
                    }
                    break;
                case 10090:
                    // Reply to the stock check posted by getStockStatus.
                    final JSONObject jsos1 = (JSONObject) msg.obj;
                    // Parsed with a fresh Gson rather than the field, and from toJSONString.
                    Inventory inventory = new Gson().fromJson(jsos1.toJSONString(), Inventory.class);
                    // Code 0 and the three listed codes all continue to the prescription screen.
                    // Any other code stays here and shows the server's message as a toast.
                    if (inventory.getCode() == 0 || inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                        // Every cFjlist entry whose goodsId is listed in removeDirIdList is
                        // dropped. The inner loop walks backwards, so removing index j never
                        // shifts an entry that has not been checked yet.
                        if (inventory.getData().getRemoveDirIdList() != null && inventory.getData().getRemoveDirIdList().size() > 0) {
                            for (int i = 0; i < inventory.getData().getRemoveDirIdList().size(); i++) {
                                for (int j = SoftApplication.cFjlist.size() - 1; j >= 0; j--) {
                                    if (SoftApplication.cFjlist.get(j).getGoodsId().equals(inventory.getData().getRemoveDirIdList().get(i))) {
                                        SoftApplication.cFjlist.remove(j);
                                    }
                                }
                            }
                        }
                        Intent intent = new Intent(AssistActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance", "1");
                        // For the three non-zero codes that still continue, the server's message
                        // is forwarded to the next screen with the intent.
                        if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                            intent.putExtra("message", jsos1.getString("message"));
                        }
                        startActivity(intent);
                    } else {
                        ToastUtils.show(jsos1.getString("message"));
                    }

                default:
                    break;
            }


        }
    };

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_dcl:
                lin_search.setVisibility(View.GONE);
                statue = "1";
                tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_ycl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                line_dcl.setVisibility(View.VISIBLE);
                line_ycl.setVisibility(View.INVISIBLE);
                line_qb.setVisibility(View.INVISIBLE);

                pageNo = 1;
                getData(name);
                break;
            case R.id.lin_ycl:
                lin_search.setVisibility(View.VISIBLE);
                statue = "2";
                tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ycl.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                line_dcl.setVisibility(View.INVISIBLE);
                line_ycl.setVisibility(View.VISIBLE);
                line_qb.setVisibility(View.INVISIBLE);

                pageNo = 1;
                getData(name);
                break;
            case R.id.lin_qb:
                lin_search.setVisibility(View.VISIBLE);
                statue = "3";
                tv_dcl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_ycl.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_qb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                line_dcl.setVisibility(View.INVISIBLE);
                line_ycl.setVisibility(View.INVISIBLE);
                line_qb.setVisibility(View.VISIBLE);

                pageNo = 1;
                getData(name);
                break;
        }
    }

    @Override
    public void onItemClickListener(boolean isShowAll, int position, List<ZyTemplateObj> list) {
        getCxkf(position, list);
    }

    /**
     * Rebuilds the shared prescribing header and cFjlist from the record at position, then asks
     * the server for stock on the collected goods. A null or empty list does nothing. Navigation
     * does not happen here: it waits for the 10090 reply in mHander.
     */
    public void getCxkf(int position, List<ZyTemplateObj> list) {
        if (list != null && list.size() > 0) {
            List<DetailList> cFjqsyplist;
            MedicineList.DataList fj = new MedicineList.DataList();
            cFjqsyplist = new ArrayList<>();
            // Medicine lines of the record. Lines of type "1" become standalone goods, and the
            // others are grouped under their suitId.
            List<ZyTemplateObj.Medicine> f_drugs = list.get(position).getMedicineList();

                // A new Prescribing object replaces the old one, so no field from a previously
                // opened record carries over.
                SoftApplication.prescribing = new Prescribing();
                SoftApplication.prescribing.setDepartmentName(list.get(position).getDepartmentName());
                SoftApplication.prescribing.setRxDate(list.get(position).getRxDate());
                SoftApplication.prescribing.setPatientName(list.get(position).getPatientName());
                SoftApplication.prescribing.setPatientAge(list.get(position).getPatientAge());
                SoftApplication.prescribing.setPatientSex(list.get(position).getPatientSex());
                SoftApplication.prescribing.setDiagnosis(list.get(position).getDiagnosis());
                SoftApplication.prescribing.setDoctorName(list.get(position).getDoctorName());
                SoftApplication.prescribing.setRxDate(list.get(position).getRxDate());
                SoftApplication.prescribing.setRxFlag(list.get(position).getRxFlag());
                SoftApplication.prescribing.setPatientId(list.get(position).getPatientId());
                SoftApplication.prescribing.setAskDiagnoseOrderId(list.get(position).getAskDiagnoseOrderId());

                // cFjlist is cleared even when the record has no medicine list. The earlier
                // contents are dropped before the record's goods are added.
                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                    SoftApplication.cFjlist.clear();
                }

            if (f_drugs != null) {

                for (int i = 0; i < list.get(position).getMedicineList().size(); i++) {
                    // Reset for each line. It records whether the line joined an existing suit
                    // entry, in which case no new entry is made.
                    boolean flag = false;
                    if (list.get(position).getMedicineList().get(i).getMedicineType().equals("1")) {
                        fj = new MedicineList.DataList();
                        fj.setGoodsId(list.get(position).getMedicineList().get(i).getMedicineDirId());
                        fj.setName(list.get(position).getMedicineList().get(i).getMedicineDirName());
                        fj.setGoodsType(list.get(position).getMedicineList().get(i).getMedicineType());
                        fj.setDrugUseRate(list.get(position).getMedicineList().get(i).getMedicineUseRate());
                        fj.setMedicineNumber(list.get(position).getMedicineList().get(i).getMedicineNum());
                        fj.setDrugUseWay(list.get(position).getMedicineList().get(i).getMedicineUseWay());
                        fj.setPackaging(list.get(position).getMedicineList().get(i).getMedicineUnit());
                        fj.setTakeMedicineNumber(list.get(position).getMedicineList().get(i).getTakeMedicineNumber());
                        fj.setSpec(list.get(position).getMedicineList().get(i).getGuiGe());
                        fj.setRxFlag(list.get(position).getMedicineList().get(i).getRxFlag());
                        fj.setSingleDose(list.get(position).getMedicineList().get(i).getSingleDose());
                        fj.setTakeMedicineTime(list.get(position).getMedicineList().get(i).getTakeMedicineTime());
                        fj.setRemarks(list.get(position).getMedicineList().get(i).getRemark());
                        SoftApplication.cFjlist.add(fj);
                    } else {
                        // Attach the medicine to an already added suit with the same id, if any
                        if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                            for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                // Only entries whose goodsType is "2" can take more members. Two
                                // type-"2" lines with suitId S give one S entry holding both
                                // medicines. Lines of any other non-"1" type each get their own
                                // entry, because the entry created for them keeps that type.
                                if (SoftApplication.cFjlist.get(j).getGoodsType().equals("2") && SoftApplication.cFjlist.get(j).getGoodsId().equals(list.get(position).getMedicineList().get(i).getSuitId())) {

                                    DetailList fjList = new DetailList();
                                    fjList.setDrugUseRate(list.get(position).getMedicineList().get(i).getMedicineUseRate());
                                    fjList.setDrugUseWay(list.get(position).getMedicineList().get(i).getMedicineUseWay());
                                    fjList.setMedicineNumber(list.get(position).getMedicineList().get(i).getMedicineNum());
                                    fjList.setRemarks(list.get(position).getMedicineList().get(i).getRemark());
                                    fjList.setMedicineName(list.get(position).getMedicineList().get(i).getMedicineDirName());
                                    fjList.setMedicineSpec(list.get(position).getMedicineList().get(i).getGuiGe());
                                    fjList.setMedicineId(list.get(position).getMedicineList().get(i).getMedicineDirId());
                                    fjList.setTakeMedicineNumber(list.get(position).getMedicineList().get(i).getTakeMedicineNumber());
                                    fjList.setTakeMedicineTime(list.get(position).getMedicineList().get(i).getTakeMedicineTime());
                                    fjList.setSingleDose(list.get(position).getMedicineList().get(i).getSingleDose());
                                    fjList.setPackaging(list.get(position).getMedicineList().get(i).getMedicineUnit());
                                    fjList.setRxFlag(list.get(position).getMedicineList().get(i).getRxFlag());

                                    SoftApplication.cFjlist.get(j).getMedicineList().add(fjList);

                                    flag = true;
                                }
                            }
                        }

                        // First line seen for this suit: a new entry is created with the suit id,
                        // name and count, and this line becomes its first member.
                        if (!flag) {
                            fj = new MedicineList.DataList();
                            // A new member list for each suit entry, so suits never share one
                            // list.
                            cFjqsyplist = new ArrayList<>();
                            fj.setGoodsId(list.get(position).getMedicineList().get(i).getSuitId());
                            fj.setMedicineNumber(list.get(position).getMedicineList().get(i).getSuitNum());
                            fj.setGoodsType(list.get(position).getMedicineList().get(i).getMedicineType());
                            fj.setName(list.get(position).getMedicineList().get(i).getSuitName());

                            DetailList fjList = new DetailList();
                            fjList.setDrugUseRate(list.get(position).getMedicineList().get(i).getMedicineUseRate());
                            fjList.setDrugUseWay(list.get(position).getMedicineList().get(i).getMedicineUseWay());
                            fjList.setMedicineNumber(list.get(position).getMedicineList().get(i).getMedicineNum());
                            fjList.setRemarks(list.get(position).getMedicineList().get(i).getRemark());
                            fjList.setMedicineName(list.get(position).getMedicineList().get(i).getMedicineDirName());
                            fjList.setMedicineSpec(list.get(position).getMedicineList().get(i).getGuiGe());
                            fjList.setMedicineId(list.get(position).getMedicineList().get(i).getMedicineDirId());
                            fjList.setTakeMedicineNumber(list.get(position).getMedicineList().get(i).getTakeMedicineNumber());
                            fjList.setTakeMedicineTime(list.get(position).getMedicineList().get(i).getTakeMedicineTime());
                            fjList.setSingleDose(list.get(position).getMedicineList().get(i).getSingleDose());
                            fjList.setPackaging(list.get(position).getMedicineList().get(i).getMedicineUnit());
                            fjList.setRxFlag(list.get(position).getMedicineList().get(i).getRxFlag());

                            cFjqsyplist.add(fjList);
                            fj.setMedicineList(cFjqsyplist);

                            SoftApplication.cFjlist.add(fj);
                        }
                    }
                }
            }

            // Collects the goodsId of each top-level entry. A suit contributes its suit id, not
            // the ids of its member medicines.
            List<String> datalist = new ArrayList<>();
            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                    datalist.add(SoftApplication.cFjlist.get(i).getGoodsId());
                }
            }

            getStockStatus(datalist);
        }
    }

    /**
     * Posts a JSON body with dirIdList as an array and doctorId. The TreeMap orders the keys
     * alphabetically, so dirIdList comes first. The local Gson shadows the field of the same name.
     */
    public void getStockStatus(List<String> list) {
        Map<String, Object> map = new TreeMap<>();
        Gson gson = new GsonBuilder().create();
        map.put("dirIdList", list);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String reqJson = gson.toJson(map);

        // The reply arrives as what 10090, where cFjlist is pruned and XyPrescDetailActivity is
        // opened.
        NetUtil.executeHttpReqiestPost(this, reqJson, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10090);
    }

    @Override
    public void onItemClickListenerDe(boolean isShowAll, int position, List<ZyTemplateObj> list) {
        if (list.get(position).getRxFlag().equals("1")) {
            SoftApplication.prescribing = new Prescribing();
            SoftApplication.prescribing.setDepartmentName(list.get(position).getDepartmentName());
            SoftApplication.prescribing.setRxDate(list.get(position).getRxDate());
            SoftApplication.prescribing.setPatientName(list.get(position).getPatientName());
            SoftApplication.prescribing.setPatientAge(list.get(position).getPatientAge());
            SoftApplication.prescribing.setPatientSex(list.get(position).getPatientSex());
            SoftApplication.prescribing.setDiagnosis(list.get(position).getDiagnosis());
            SoftApplication.prescribing.setDoctorName(list.get(position).getDoctorName());
            SoftApplication.prescribing.setPatientId(list.get(position).getPatientId());
            SoftApplication.prescribing.setAskDiagnoseOrderId(list.get(position).getAskDiagnoseOrderId());

            // Cleared before rebuilding, so the next screen sees only this record's goods.
            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                SoftApplication.cFjlist.clear();
            }

            if (list.get(position).getMedicineList() != null) {

                // Unlike getCxkf, this loop does no grouping. Two lines in suit S become two
                // separate S entries, each with one member.
                for (int i = 0; i < list.get(position).getMedicineList().size(); i++) {
                    if (list.get(position).getMedicineList().get(i).getMedicineType().equals("1")) {
                        MedicineList.DataList fj = new MedicineList.DataList();
                        fj.setGoodsId(list.get(position).getMedicineList().get(i).getMedicineDirId());
                        fj.setName(list.get(position).getMedicineList().get(i).getMedicineDirName());
                        fj.setGoodsType(list.get(position).getMedicineList().get(i).getMedicineType());
                        fj.setDrugUseRate(list.get(position).getMedicineList().get(i).getMedicineUseRate());
                        fj.setMedicineNumber(list.get(position).getMedicineList().get(i).getMedicineNum());
                        fj.setDrugUseWay(list.get(position).getMedicineList().get(i).getMedicineUseWay());
                        fj.setPackaging(list.get(position).getMedicineList().get(i).getMedicineUnit());
                        fj.setTakeMedicineNumber(list.get(position).getMedicineList().get(i).getTakeMedicineNumber());
                        fj.setSpec(list.get(position).getMedicineList().get(i).getGuiGe());
                        fj.setSingleDose(list.get(position).getMedicineList().get(i).getSingleDose());
                        fj.setTakeMedicineTime(list.get(position).getMedicineList().get(i).getTakeMedicineTime());
                        fj.setRemarks(list.get(position).getMedicineList().get(i).getRemark());
                        fj.setRxFlag(list.get(position).getMedicineList().get(i).getRxFlag());
                        SoftApplication.cFjlist.add(fj);
                    } else {
                        MedicineList.DataList fj = new MedicineList.DataList();
                        List<DetailList> cFjqsyplist = new ArrayList<>();
                        fj.setGoodsId(list.get(position).getMedicineList().get(i).getSuitId());
                        fj.setMedicineNumber(list.get(position).getMedicineList().get(i).getSuitNum());
                        fj.setGoodsType(list.get(position).getMedicineList().get(i).getMedicineType());
                        fj.setName(list.get(position).getMedicineList().get(i).getSuitName());

                        DetailList fjList = new DetailList();
                        fjList.setDrugUseRate(list.get(position).getMedicineList().get(i).getMedicineUseRate());
                        fjList.setDrugUseWay(list.get(position).getMedicineList().get(i).getMedicineUseWay());
                        fjList.setMedicineNumber(list.get(position).getMedicineList().get(i).getMedicineNum());
                        fjList.setRemarks(list.get(position).getMedicineList().get(i).getRemark());
                        fjList.setMedicineName(list.get(position).getMedicineList().get(i).getMedicineDirName());
                        fjList.setMedicineSpec(list.get(position).getMedicineList().get(i).getGuiGe());
                        fjList.setMedicineId(list.get(position).getMedicineList().get(i).getMedicineDirId());
                        fjList.setTakeMedicineNumber(list.get(position).getMedicineList().get(i).getTakeMedicineNumber());
                        fjList.setTakeMedicineTime(list.get(position).getMedicineList().get(i).getTakeMedicineTime());
                        fjList.setSingleDose(list.get(position).getMedicineList().get(i).getSingleDose());
                        fjList.setPackaging(list.get(position).getMedicineList().get(i).getMedicineUnit());
                        fjList.setRxFlag(list.get(position).getMedicineList().get(i).getRxFlag());

                        cFjqsyplist.add(fjList);
                        fj.setMedicineList(cFjqsyplist);

                        SoftApplication.cFjlist.add(fj);
                    }
                }
            }

            // The status, signature, reviewer names and prescription number travel as extras. The
            // prescription content itself is read from SoftApplication.
            Intent intent = new Intent(this, PrescriptionActivity.class);
            intent.putExtra("detail", true);
            intent.putExtra("type", list.get(position).getStatus());
            intent.putExtra("status", list.get(position).getRxStatus());
            intent.putExtra("sign", list.get(position).getHandSignatureImg());
            intent.putExtra("sjname", list.get(position).getAuditName());
            intent.putExtra("hdname", list.get(position).getCheckName());
            intent.putExtra("No", list.get(position).getPrescriptionNo());
            startActivity(intent);
        } else {
            // The date is taken from orderDate rather than rxDate, and rxFlag is not set on the
            // header in this branch.
            SoftApplication.prescribing = new Prescribing();
            SoftApplication.prescribing.setDepartmentName(list.get(position).getDepartmentName());
            SoftApplication.prescribing.setRxDate(list.get(position).getOrderDate());
            SoftApplication.prescribing.setPatientName(list.get(position).getPatientName());
            SoftApplication.prescribing.setPatientAge(list.get(position).getPatientAge());
            SoftApplication.prescribing.setPatientSex(list.get(position).getPatientSex());
            SoftApplication.prescribing.setDiagnosis(list.get(position).getDiagnosis());
            SoftApplication.prescribing.setDoctorName(list.get(position).getDoctorName());
            SoftApplication.prescribing.setPatientId(list.get(position).getPatientId());
            SoftApplication.prescribing.setAskDiagnoseOrderId(list.get(position).getAskDiagnoseOrderId());

            if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                SoftApplication.cFjlist.clear();
            }

            if (list.get(position).getDetailList() != null) {

                // Entries are built from the detail list, and each one is forced to goods type
                // "1", so no suit grouping happens here. Detail lines carry no rxFlag: each entry
                // takes the flag of the medicine line with its id, else keeps the default "1".
                for (int i = 0; i < list.get(position).getDetailList().size(); i++) {
                    MedicineList.DataList fj = new MedicineList.DataList();
                    fj.setGoodsId(list.get(position).getDetailList().get(i).getMedicineDirId());
                    fj.setName(list.get(position).getDetailList().get(i).getMedicineDirName());
                    fj.setGoodsType("1");
                    fj.setDrugUseRate(list.get(position).getDetailList().get(i).getMedicineUseRate());
                    fj.setMedicineNumber(list.get(position).getDetailList().get(i).getMedicineNum());
                    fj.setDrugUseWay(list.get(position).getDetailList().get(i).getMedicineUseWay());
                    fj.setPackaging(list.get(position).getDetailList().get(i).getMedicineUnit());
                    fj.setTakeMedicineNumber(list.get(position).getDetailList().get(i).getTakeMedicineNumber());
                    fj.setSpec(list.get(position).getDetailList().get(i).getGuiGe());
                    fj.setSingleDose(list.get(position).getDetailList().get(i).getSingleDose());
                    fj.setTakeMedicineTime(list.get(position).getDetailList().get(i).getTakeMedicineTime());
                    fj.setRemarks(list.get(position).getDetailList().get(i).getRemark());
                    // Looks up medicine lines with the same id. The null check is repeated each
                    // pass, and when several lines match, the last one's rxFlag wins.
                    for (int k = 0; list.get(position).getMedicineList() != null && k < list.get(position).getMedicineList().size(); k++) {
                        if (fj.getGoodsId().equals(list.get(position).getMedicineList().get(k).getMedicineDirId())) {
                            fj.setRxFlag(list.get(position).getMedicineList().get(k).getRxFlag());
                        }
                    }
                    SoftApplication.cFjlist.add(fj);
                }
            }

            // Only the order id and status are passed. The goods list is read from
            // SoftApplication.cFjlist.
            Intent intent = new Intent(this, HeOrderDetailActivity.class);
            intent.putExtra("numberid", list.get(position).getOrderId());
            intent.putExtra("type", list.get(position).getStatus());
            startActivity(intent);
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
    }
}
