/*
 * Shows the doctor's medicine cabinet: a left column of categories, a paged list of medicines and
 * combination suits on the right, live search suggestions, and, when opened with mAddDrug "3", a
 * way to put items on the shared prescription slip in SoftApplication.cFjlist. Each request is
 * sent through NetUtil with a message code, and the reply comes back as that code on mHandler, so
 * every step continues in the handler. onResume loads the categories (10087), which rebuilds
 * label, picks a category and loads its first page (10086), then asks for the combination-tab
 * switch (10092). Adding to the slip runs stock status (10090), then stock maximum (10094), then
 * usage (10089) and a dosage dialog for single medicines, or suit status (10091) for suits. Paging
 * state (pageNo, isRefresh, hasMore) and the slip list are shared across these steps.
 */
package com.daltevo.internet.doctor.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.MedicineCabinetAdapter;
import com.daltevo.internet.doctor.adapter.MedicineLeftAdapter2;
import com.daltevo.internet.doctor.adapter.SearchAdapter;
import com.daltevo.internet.doctor.adapter.ZhMedicineAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.ChooseMedicine;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.SearchB;
import com.daltevo.internet.doctor.bean.StockNum;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.bean.ZhType;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.OnDragViewClickListener;
import com.daltevo.internet.doctor.util.CheckNumberUtil;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogDrugsAdd;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

//药柜
public class MedicineCabinetActivity extends BaseActivity implements CancelAdapt, MedicineCabinetAdapter.OnItemClickListener, MedicineLeftAdapter2.OnButtonsClickListener, ZhMedicineAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tv_addgo)
    public TextView tv_addgo;
    @BindView(R.id.tv_addgo2)
    public TextView tv_addgo2;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    @BindView(R.id.lin_nodata2)
    public LinearLayout lin_nodata2;
    @BindView(R.id.lin_data)
    public LinearLayout lin_data;
    @BindView(R.id.tv_addyp)
    public TextView tv_addyp;
    @BindView(R.id.rv_types)
    public RecyclerView rv_types;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    /**
     * Right-hand list adapter; it is built over the same data list the handler fills, so
     * refreshData and notifyItemChanged redraw rows from that list.
     */
    private MedicineCabinetAdapter adapter;
    /**
     * One-based page number sent as currentPage; reset to 1 for a fresh load and raised by
     * load-more.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it is appended to the list URL; the handler parses it with
     * Integer.valueOf to spot a short last page.
     */
    private String pageSize = "10";
    /**
     * Tells the list handler which gesture to end: true calls finishRefresh, false calls
     * finishLoadMore.
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with each refresh; false once a page comes back shorter than pageSize.
     */
    private boolean hasMore = true;
    /**
     * Accumulated rows across pages; cleared only when a page-1 response arrives.
     */
    private List<MedicineList.DataList> data = new ArrayList<MedicineList.DataList>();

    private Gson gson;
    @BindView(R.id.msg_num)
    public TextView msg_num;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Overwritten from the intent in dealLogicAfterInitView, so the default holds only until then
     * and may become null if the extra is absent; "3" turns on the slip badge, the drag view and
     * slip adds, and hides the add-medicine button.
     */
    private String mAddDrug = "1";
    /**
     * Row index of the pending slip add, redrawn once the add completes.
     */
    private int mPosition = -1;
    @BindView(R.id.dragview)
    public MyDragView dragview;
    /**
     * Prescription flag of the pending row, copied onto the slip entry built in setData.
     */
    private String rxFlag;
    /**
     * Row picked for a slip add; the suit path (10091) adds this object to the slip as it is.
     */
    private MedicineList.DataList dataList;
    /**
     * Goods id of the pending slip add; the stock and suit-status requests read it, so
     * onItemAddCfjListener must set it before either request goes out.
     */
    private String medicineId;
    /**
     * Read from the intent and passed on to the slip detail and combination screens.
     */
    private String entrance = "1";
    private List<ChooseMedicine.Data> label = new ArrayList<ChooseMedicine.Data>();//左侧
    private MedicineLeftAdapter2 leftAdapter;
    /**
     * Initial highlighted index given to the left adapter.
     */
    private int selection = 0;
    /**
     * Current category filter; kept across resumes and only filled from label when it is null or
     * empty.
     */
    private String classificationId;
    /**
     * Class code of the current category, used by getData as medicineLabel when classificationId
     * is empty.
     */
    private String code;
    private String name;
    /**
     * Query fragment used by both freshData and getData, each of which overwrites it before
     * building its own URL.
     */
    private String path;
    /**
     * First holds the raw flag "1" or "", then is replaced in getData by the query fragment it
     * selects.
     */
    private String suitType;
    private String medicineLabel;
    private String searchName = "";
    private List<SearchB.Data> searchlist = new ArrayList<SearchB.Data>();
    private SearchAdapter searchAdapter;
    @BindView(R.id.list_search)
    public ListView list_search;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    @BindView(R.id.search)
    public TextView search;
    /**
     * Stock ceiling from the 10094 reply; stays -1 until that reply arrives and is passed to the
     * dosage dialog and the slip entry.
     */
    private int maxNum = -1;
    /**
     * Handles every network reply, keyed by the message code given to NetUtil, on the thread that
     * created the activity, so the views can be touched directly here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any reply closes the progress dialog first, whichever request opened it and whether
            // or not the reply succeeds.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    MedicineList medicineList = gson.fromJson(obj.toJSONString(), MedicineList.class);
                    if (medicineList.getCode() == 0) {
                        // A page-1 reply replaces the list rather than appending, which is how
                        // refresh, category change and reloads after a cabinet update all start
                        // over.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            // Exactly one of the two spinners was started, and isRefresh tells
                            // which, so the other call is skipped.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(medicineList.getData());
                            // A page shorter than pageSize ends paging: for example a third page
                            // of 7 rows against 10 sets hasMore false, turns off load-more and
                            // steps pageNo back to 2.
                            if (medicineList.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo = pageNo - 1;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter.refreshData(data, hasMore);

                            // An empty result swaps the list for the second empty-state view and
                            // hides the add button.
                            if (data.size() == 0) {
                                lin_nodata2.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                                tv_addyp.setVisibility(View.GONE);
                            } else {
                                lin_nodata2.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);

                                // In slip mode ("3") the add-medicine button stays hidden even
                                // when rows exist.
                                if (mAddDrug != null && mAddDrug.equals("3")) {
                                    tv_addyp.setVisibility(View.GONE);
                                } else {
                                    tv_addyp.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(medicineList.getMessage());
                    }
                    break;
                case 10088:
                    JSONObject obj2 = (JSONObject) msg.obj;
                    // The code arrives here as a string, so it is compared with "0"; on success
                    // the current category is reloaded from page 1 with isRefresh false, so the
                    // reply ends the load-more spinner.
                    if (obj2.getString("code").equals("0")) {
                        pageNo = 1;
                        isRefresh = false;
                        hasMore = true;
                        try {
                            getData(name, classificationId, code);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
                case 10089:
                    JSONObject obj3 = (JSONObject) msg.obj;
                    Usage usage = gson.fromJson(obj3.toJSONString(), Usage.class);
                    // A usage record goes on to setData, which opens the dosage dialog.
                    if (usage.getCode() == 0) {
                        setData(usage.getData());

                    } else {
                        ToastUtils.show(obj3.getString("message"));
                    }
                    break;
                case 10090:
                    JSONObject obj4 = (JSONObject) msg.obj;
                    Inventory inventory = gson.fromJson(obj4.toJSONString(), Inventory.class);
                    // Stock check passed, so the next step asks for the stock maximum of the same
                    // medicineId.
                    if (inventory.getCode() == 0) {
                        getStockMaxNum(medicineId);

                    } else if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                        // The dialog is skipped when the activity is finishing, because it cannot
                        // be shown on a closing window.
                        if (!isFinishing()) {
                            DialogUtils.showDialog(MedicineCabinetActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View view, Dialog dialog, String dialogContent) {
                                    dialog.dismiss();
                                    pageNo = 1;
                                    isRefresh = false;
                                    hasMore = true;
                                    getData(name, classificationId, code);
                                }

                                @Override
                                public void getcode(View btn, Dialog dialog, TimeButton timeButton) {

                                }
                            });
                        }
                    } else {
                        ToastUtils.show(obj4.getString("message"));
                    }
                    break;
                case 10091:
                    JSONObject obj5 = (JSONObject) msg.obj;
                    Inventory inventory2 = gson.fromJson(obj5.toJSONString(), Inventory.class);
                    // Set to 1 when the slip already has an entry with the same goods id.
                    int index = 0;
                    if (inventory2.getCode() == 0) {
                        if (inventory2.getData() != null) {
                            // Stock status "02" only shows a notice with the suit name; nothing is
                            // added and the row is not redrawn.
                            if (inventory2.getData().getStockStatus().equals("02")) {
                                DialogUtils.showDialog(MedicineCabinetActivity.this, R.layout.dialog_delete, inventory2.getData().getSuitName() + "已售罄下架，您可选择其他药品", "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(View view, Dialog dialog, String dialogContent) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View btn, Dialog dialog, TimeButton timeButton) {

                                    }
                                });
                            } else {
                                if (dataList != null) {
                                    // Scans the whole slip and marks a match; the loop does not
                                    // stop at the first hit.
                                    for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                                        if (SoftApplication.cFjlist.get(i).getGoodsId().equals(dataList.getGoodsId())) {
                                            index = 1;
                                        }
                                    }
                                    try {
                                        if (index == 0) {
                                            // A suit goes onto the slip directly, with no dosage
                                            // dialog, and the badge count is refreshed from the
                                            // new slip size.
                                            SoftApplication.cFjlist.add(dataList);
                                            if (SoftApplication.cFjlist.size() != 0) {
                                                msg_num.setVisibility(View.VISIBLE);
                                                msg_num.setText(SoftApplication.cFjlist.size() + "");
                                            } else {
                                                msg_num.setVisibility(View.GONE);
                                            }
                                        } else {
                                            ToastUtils.show("处方笺已包含此套餐");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Redraws the tapped row so its slip state matches the list,
                                // whether or not the suit was added.
                                adapter.notifyItemChanged(mPosition);
                            }

                        }
                    } else {
                        ToastUtils.show(obj5.getString("message"));
                    }
                    break;
                case 10092:
                    JSONObject obj6 = (JSONObject) msg.obj;
                    if (obj6.getString("code").equals("0")) {
                        // When the switch value is "1", a tab with id "000" is added; getData maps
                        // that id to suitType=1.
                        if (obj6.getString("data").equals("1")) {
                            ChooseMedicine.Data dat = new ChooseMedicine.Data();
                            dat.setClassificationId("000");
                            dat.setClassName("经典组合");
                            // The tab is added only for these three entry modes; in any other mode
                            // the reply is ignored.
                            if (mAddDrug.equals("1") || mAddDrug.equals("4") || mAddDrug.equals("3")) {
                                // Goes at index 3, or at the end of a shorter label. It runs after
                                // the categories response has rebuilt the list.
                                label.add(Math.min(3, label.size()), dat);
                                leftAdapter.setData(label);
                            }
                        }
                    }
                    break;
                case 10093:
                    JSONObject obj7 = (JSONObject) msg.obj;
                    SearchB searchB = gson.fromJson(obj7.toString(), SearchB.class);
                    if (searchB.getCode() == 0) {
                        // Old suggestions are cleared before the new ones are added, so an empty
                        // reply leaves the list empty.
                        if (searchlist != null && searchlist.size() > 0) {
                            searchlist.clear();
                        }
                        if (searchB.getData() != null && searchB.getData().size() != 0) {
                            searchlist.addAll(searchB.getData());
                            // A new adapter is built for each non-empty reply instead of reusing
                            // the old one.
                            searchAdapter = new SearchAdapter(MedicineCabinetActivity.this, searchlist);
                            list_search.setAdapter(searchAdapter);
                        }
                        // The suggestion list and the add button take turns: one is visible only
                        // while the other is hidden.
                        if (searchlist != null && searchlist.size() > 0) {
                            list_search.setVisibility(View.VISIBLE);
                            tv_addyp.setVisibility(View.GONE);
                        } else {
                            list_search.setVisibility(View.GONE);
                            tv_addyp.setVisibility(View.VISIBLE);
                        }

                    } else {
                        ToastUtils.show(searchB.getMessage());
                    }
                    break;
                case 10087:
                    JSONObject obj8 = (JSONObject) msg.obj;
                    ChooseMedicine medicine = gson.fromJson(obj8.toString(), ChooseMedicine.class);
                    if (medicine.getCode() == 0) {
                        // Orders categories by their sort value; if either sort is null the pair
                        // counts as equal.
                        final Comparator comparator = new Comparator<ChooseMedicine.Data>() {
                            @Override
                            public int compare(ChooseMedicine.Data returnOnly, ChooseMedicine.Data medicineReturnOnly) {
                                if (returnOnly.getSort() != null && medicineReturnOnly.getSort() != null) {
                                    return returnOnly.getSort().compareTo(medicineReturnOnly.getSort());

                                } else {
                                    return 0;
                                }
                            }
                        };
                        if (medicine.getData() != null && medicine.getData().size() > 0) {
                            // Rebuilds label as: the AddType entry, then type "1" entries sorted,
                            // then type "2" entries sorted; entries of any other type are dropped.
                            // For example types and sorts [2/1, 1/5, 1/2] give [added entry, 1/2,
                            // 1/5, 2/1].
                            label.clear();
                            AddType();
                            List<ChooseMedicine.Data> list23 = new ArrayList<>();
                            List<ChooseMedicine.Data> list24 = new ArrayList<>();
                            for (int i = 0; i < medicine.getData().size(); i++) {
                                if (medicine.getData().get(i).getType().equals("1")) {
                                    list23.add(medicine.getData().get(i));
                                }
                            }
                            Collections.sort(list23, comparator);
                            for (int i = 0; i < medicine.getData().size(); i++) {
                                if (medicine.getData().get(i).getType().equals("2")) {
                                    list24.add(medicine.getData().get(i));
                                }
                            }
                            Collections.sort(list24, comparator);
                            label.addAll(list23);
                            label.addAll(list24);
                            if (label != null && label.size() > 0) {
                                leftAdapter.setData(label);
                                // A category chosen earlier survives a resume; only an empty
                                // selection falls back to the first entry, which is the one
                                // AddType added.
                                if (classificationId == null || classificationId.equals("")) {
                                    classificationId = label.get(0).getClassificationId();
                                }
                                if (code == null || code.equals("")) {
                                    code = label.get(0).getClassCode();
                                }
                                // Each categories reply starts the right-hand list again from page
                                // 1.
                                pageNo = 1;
                                isRefresh = false;
                                hasMore = true;
                                getData(name, classificationId, code);
                            }
                            // Requested after label is rebuilt, so the classic-combination tab
                            // lands at index 3 (or the end) of the fresh list.
                            getData2();
                            // A non-empty categories reply shows the two-column layout and hides
                            // the first empty-state view.
                            lin_nodata.setVisibility(View.GONE);
                            tv_addyp.setVisibility(View.VISIBLE);
                            lin_data.setVisibility(View.VISIBLE);
                        } else {
                            // An empty categories reply shows the first empty-state view and hides
                            // both columns and the add button.
                            lin_nodata.setVisibility(View.VISIBLE);
                            tv_addyp.setVisibility(View.GONE);
                            lin_data.setVisibility(View.GONE);
                        }

                    } else {
                        ToastUtils.show(medicine.getMessage());
                    }
                    break;
                case 10094:
                    JSONObject obj9 = (JSONObject) msg.obj;
                    StockNum stockNum = gson.fromJson(obj9.toJSONString(), StockNum.class);
                    if (stockNum.getCode() == 0) {
                        if (stockNum.getData() != null && stockNum.getData().size() > 0) {
                            // Only the first stock record is read; its stock number becomes maxNum
                            // and its directory id is used to fetch the dosage.
                            maxNum = stockNum.getData().get(0).getStockNumber();
                            getUsage(stockNum.getData().get(0).getMedicineDirId());
                        }

                    } else {
                        ToastUtils.show(obj9.getString("message"));
                    }
                    break;
            }
        }
    };

    /**
     * Puts the fixed first category into label; the categories reply calls it right after clearing
     * label, so it always sits at index 0.
     */
    public void AddType() {
        ChooseMedicine.Data chooseMedicine = new ChooseMedicine.Data("", "全部", "1");
        label.add(chooseMedicine);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_cabine2);
    }

    /**
     * POSTs a JSON body with dirIdList holding the one id and doctorId, keys in TreeMap order, and
     * the reply arrives as 10094.
     */
    public void getStockMaxNum(String medicineId) {
        List<String> dirIdList = new ArrayList<String>();
        dirIdList.add(medicineId);
        Map<String, Object> requestMap = new TreeMap<String, Object>();
        requestMap.put("dirIdList", dirIdList);
        requestMap.put("doctorId", LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId());
        String requestBody = new GsonBuilder().create().toJson(requestMap);
        NetUtil.executeHttpReqiestPost(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId(), mHandler, 10094);
    }

    @Override
    public void initView() {
        title.setText("我的药柜");

        // Each edit of the search box can send a suggestion request.
        edt_search_common.addTextChangedListener(new TextSwitcher());
        list_search.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Tapping a suggestion opens the results screen for that name with the
                        // current mAddDrug.
                        if (searchlist != null && searchlist.size() > 0) {
                            Intent intent = new Intent(MedicineCabinetActivity.this, ResultsActivity.class);
                            intent.putExtra("name", searchlist.get(i).getMedicineDirName());
                            intent.putExtra("mAddDrug", mAddDrug);
                            intent.putExtra("type", "1");
                            intent.putExtra("result", false);
                            startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Sends a suggestion search after each edit when the box is not empty; clearing the box hides
     * the suggestions and shows the add button again.
     */
    class TextSwitcher implements TextWatcher {
        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the box itself rather than s; both hold the same text at this point.
            searchName = edt_search_common.getText().toString();
            if (searchName != null && !searchName.equals("")) {
                freshData(searchName);
            } else {
                list_search.setVisibility(View.GONE);
                tv_addyp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks for the first 20 matches, with the name URL-encoded, and the reply arrives as 10093.
     */
    private void freshData(String searchName) {
        TreeMap<String, Object> requestMap = new TreeMap<String, Object>();
        if (searchName != null && !searchName.equals("")) {
            path = "&name=" + Uri.encode(searchName);
        } else {
            path = "";
        }
        NetUtil.executeHttpReqiestGet(this, requestMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_YG_SEARCH.getOpt() + "?current=1&size=20" + path, mHandler, 10093);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Both values come from the intent and replace the field defaults, possibly with null.
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        entrance = getIntent().getStringExtra("entrance");
        lin_back.setOnClickListener(this);
        tv_addgo.setOnClickListener(this);
        tv_addgo2.setOnClickListener(this);
        tv_addyp.setOnClickListener(this);
        search.setOnClickListener(this);
        // The drag view's image depends on the stored role "1" or "2"; any other role keeps the
        // layout's background.
        if (SharedPrefHelper.getInstance(MedicineCabinetActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(MedicineCabinetActivity.this).getIsRole().equals("1")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.rx_cfj));
        } else if (SharedPrefHelper.getInstance(MedicineCabinetActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(MedicineCabinetActivity.this).getIsRole().equals("2")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.x_gyd));
        }

        // The handler parses every reply with gson, so it must be built before any request's reply
        // arrives.
        gson = new GsonBuilder().create();
        adapter = new MedicineCabinetAdapter(MedicineCabinetActivity.this, data, mAddDrug);
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(MedicineCabinetActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(layoutManager2);

        //refresh
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh reloads page 1 with isRefresh true, so the reply ends the refresh
        // spinner.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    getData(name, classificationId, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; the reply appends because pageNo is no longer
                // 1.
                pageNo = pageNo + 1;
                isRefresh = false;
                try {
                    getData(name, classificationId, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //左侧布局
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(MedicineCabinetActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_types.setLayoutManager(layoutManager3);
        // The left adapter is built over label itself, so setData calls after label is rebuilt
        // show the new order.
        leftAdapter = new MedicineLeftAdapter2(MedicineCabinetActivity.this, label, selection);
        leftAdapter.setOnButtonsClickListener(this);
        rv_types.setAdapter(leftAdapter);

        // Tapping the drag view opens the slip detail only when the slip has entries; otherwise it
        // shows a toast.
        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String msg, String msg1) {
                if (msg.equals("onclick")) {
                    if (SoftApplication.cFjlist.size() > 0) {
                        Intent intent = new Intent(MedicineCabinetActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance", entrance);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请添加处方笺");
                    }
                }

            }
        });

    }

    /**
     * Requests the doctor's categories; the reply arrives as 10087 and starts the whole list load.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        TreeMap<String, Object> requestMap = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, requestMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_NEW_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId(), mHandler, 10087);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen clears the search, resets paging and reloads categories, so
        // changes made on other screens show up.
        edt_search_common.setText("");
        list_search.setVisibility(View.GONE);
        tv_addyp.setVisibility(View.VISIBLE);
        pageNo = 1;
        isRefresh = true;
        hasMore = true;

        getData();

        // The drag view and its count badge appear only in slip mode, with the badge hidden while
        // the slip is empty.
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText(SoftApplication.cFjlist.size() + "");
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        // All three add buttons open the same add-medicine screen with mAddDrug "1", whatever mode
        // this screen is in.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_addyp: {
                Intent intent = new Intent(MedicineCabinetActivity.this, AddMedicineActivity.class);
                intent.putExtra("mAddDrug", "1");
                startActivity(intent);
                break;
            }
            case R.id.tv_addgo: {
                Intent intent = new Intent(MedicineCabinetActivity.this, AddMedicineActivity.class);
                intent.putExtra("mAddDrug", "1");
                startActivity(intent);
                break;
            }
            case R.id.tv_addgo2: {
                Intent intent = new Intent(MedicineCabinetActivity.this, AddMedicineActivity.class);
                intent.putExtra("mAddDrug", "1");
                startActivity(intent);
                break;
            }
            case R.id.search:
                // Opens the results screen for the typed name; an empty box only shows a toast.
                if (edt_search_common.getText().toString() != null && !edt_search_common.getText().toString().equals("")) {
                    Intent intent = new Intent(MedicineCabinetActivity.this, ResultsActivity.class);
                    intent.putExtra("name", edt_search_common.getText().toString());
                    intent.putExtra("mAddDrug", mAddDrug);
                    intent.putExtra("type", "1");
                    intent.putExtra("result", false);
                    startActivity(intent);
                } else {
                    ToastUtils.show("请输入药品名称");
                }
                break;
        }
    }

    /**
     * Reads the doctor's suit-display switch; the reply arrives as 10092 and may add the
     * combination tab.
     */
    public void getData2() {
        Utils.showProgressDialog(this);
        TreeMap<String, Object> requestMap = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, requestMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "?key=" + "doctor_suit_data_show_switch", mHandler, 10092);
    }

    /**
     * The add, remove and item-click callbacks below all send the same PUT with the row's goods id
     * and type; this method does not choose between adding and removing.
     */
    @Override
    public void onItemAddYgListener(int position, List<MedicineList.DataList> myLiveList) {
        try {
            getAddCabinet(myLiveList.get(position).getGoodsId(), myLiveList.get(position).getGoodsType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemRemoveYgListener(int position, List<MedicineList.DataList> myLiveList) {
        try {
            getAddCabinet(myLiveList.get(position).getGoodsId(), myLiveList.get(position).getGoodsType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClickListener2(int position, List<MedicineList.DataList> myLiveList) {
        try {
            getAddCabinet(myLiveList.get(position).getGoodsId(), myLiveList.get(position).getGoodsType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body shape as getStockMaxNum, sent to the stock-status endpoint; the reply arrives as
     * 10090.
     */
    public void getStockStatus(String medicineId) {
        List<String> dirIdList = new ArrayList<String>();
        dirIdList.add(medicineId);
        Map<String, Object> requestMap = new TreeMap<String, Object>();
        requestMap.put("dirIdList", dirIdList);
        requestMap.put("doctorId", LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId());
        String requestBody = new GsonBuilder().create().toJson(requestMap);
        NetUtil.executeHttpReqiestPost(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId(), mHandler, 10090);
    }

    /**
     * Uses the medicineId field as the suitId; the reply arrives as 10091.
     */
    public void getSuitStatus() {
        TreeMap<String, Object> requestMap = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, requestMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "?suitId=" + medicineId, mHandler, 10091);
    }

    @Override
    public void onItemAddCfjListener(int position, List<MedicineList.DataList> myLiveList) {
        // Stores the row and position first so later replies know what to add and which row to
        // redraw.
        mPosition = position;
        dataList = myLiveList.get(position);
        // When CheckNumberUtil returns false, the toast states the five-kind limit and no request
        // is sent.
        boolean index = CheckNumberUtil.getCheck(this, myLiveList.get(position));
        if (!index) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            medicineId = myLiveList.get(position).getGoodsId();
            rxFlag = myLiveList.get(position).getRxFlag();
            // Goods type "1" takes the single-medicine path (stock, maximum, usage, dialog); any
            // other type takes the suit-status path.
            if (myLiveList.get(position).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            } else {
                getSuitStatus();
            }
        }

    }

    @Override
    public void onItemUpdateCfjListener() {
        // Same badge and visibility rules as onResume, so the drag view follows changes the
        // adapter makes to the slip.
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText(SoftApplication.cFjlist.size() + "");
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemistener(int position, List<MedicineList.DataList> myLiveList) {
        // Opens the instruction page in a web view; the query carries the token, doctor id and
        // goods type, plus medicineDirId for type "1" or suitId otherwise.
        String url = "";
        if (myLiveList.get(position).getGoodsType().equals("1")) {
            url = "&medicineDirId=" + myLiveList.get(position).getGoodsId();
        } else {
            url = "&suitId=" + myLiveList.get(position).getGoodsId();
        }
        Intent intent = new Intent(MedicineCabinetActivity.this, WebViewStaticsShowActivity.class);
        intent.putExtra("title", "药品说明书");
        intent.putExtra("url", "https://web.example/all/index.html#/pages/other/productIntro?token=" + SharedPrefHelper.getInstance(MedicineCabinetActivity.this).getToken() + "&userId=" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "&medicineType=" + myLiveList.get(position).getGoodsType() + url);
        intent.putExtra("height", Utils.getStatusBarHeight(MedicineCabinetActivity.this));
        startActivity(intent);
    }

    /**
     * Fetches the saved dosage for one medicine directory id; the reply arrives as 10089.
     */
    public void getUsage(String medicineDirId) {
        Utils.showProgressDialog(MedicineCabinetActivity.this);
        TreeMap<String, Object> requestMap = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, requestMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "&medicineDirId=" + medicineDirId, mHandler, 10089);
    }

    /**
     * Fills the dosage dialog from the usage record and maxNum; a call that InputFilterUtils marks
     * as a fast double click opens no dialog.
     */
    private void setData(Usage.Data usage) {
        if (!InputFilterUtils.isFastDoubleClick()) {
            MoBanAddBean.ObjBean stockMedicine = new MoBanAddBean.ObjBean();
            stockMedicine.setDrugUseRate(usage.getDrugUseRate());
            stockMedicine.setMedicineNum(usage.getMedicineNum());
            stockMedicine.setDrugUseWay(usage.getDrugUseWay());
            stockMedicine.setMedicineDirId(usage.getDirId());
            stockMedicine.setMedicineUnit(usage.getBaoZhuang());
            stockMedicine.setTakeMedicineNumber(usage.getTakeMedicineNumber());
            stockMedicine.setGuiGe(usage.getGuiGe());
            stockMedicine.setMedicineDirName(usage.getDirName());
            stockMedicine.setSingleDose(usage.getSingleDose());
            stockMedicine.setTakeMedicineTime(usage.getTakeMedicineTime());
            stockMedicine.setRemarks(usage.getRemarks());
            stockMedicine.setType(false);
            stockMedicine.setMaxNum(maxNum);
            DialogDrugsAdd.showDrugsAddDialog(this, stockMedicine, usage, new DialogDrugsAdd.OnDialogConfirm() {
                @Override
                public void onConfirm(String color, String drugNumValue, String drugDoseValue, String drugWay, String drugTimes, String drugDose, String drugTime, String remarks, Map<String, Integer> checkCountMap) {
                    Log.i(drugNumValue + drugDoseValue + drugWay + drugTimes + drugDose + drugTime, "111111111111111");
                    // Only in slip mode does confirming build a slip entry from the dialog values
                    // and the usage record; in other modes the confirm does nothing.
                    if (mAddDrug.equals("3")) {
                        MedicineList.DataList data = new MedicineList.DataList();
                        data.setGoodsId(usage.getDirId());//id
                        data.setName(usage.getDirName());
                        data.setGoodsType("1");
                        data.setDrugUseRate(drugTimes);
                        data.setMedicineNumber(drugNumValue);
                        data.setDrugUseWay(drugWay);
                        data.setPackaging(usage.getBaoZhuang());
                        data.setTakeMedicineNumber(drugDoseValue);
                        data.setSpec(usage.getGuiGe());
                        data.setSingleDose(drugDose);
                        data.setTakeMedicineTime(drugTime);
                        data.setRemarks(remarks);
                        data.setRxFlag(rxFlag);
                        data.setMaxNum(maxNum);
                        SoftApplication.cFjlist.add(data);
                        try {
                            if (SoftApplication.cFjlist.size() != 0) {
                                msg_num.setVisibility(View.VISIBLE);
                                msg_num.setText(SoftApplication.cFjlist.size() + "");
                            } else {
                                msg_num.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyItemChanged(mPosition);
                    }
                }
            });
        }
    }

    /**
     * Refreshes the badge from the slip size, then writes the name argument into medicineNumber on
     * every slip entry whose goods id matches the row.
     */
    @Override
    public void onItemRemoveCfjListener(int position, List<MedicineList.DataList> myLiveList, String name) {
        if (SoftApplication.cFjlist.size() != 0) {
            msg_num.setVisibility(View.VISIBLE);
            msg_num.setText(SoftApplication.cFjlist.size() + "");
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (myLiveList.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    SoftApplication.cFjlist.get(i).setMedicineNumber(name);
                }
            }
        } else {
            msg_num.setVisibility(View.GONE);
        }
    }

    /**
     * Switching category copies its id and code and reloads from page 1, with isRefresh false so
     * the reply ends any load-more spinner.
     */
    @Override
    public void onButtonOneClick(int selection) {
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        classificationId = label.get(selection).getClassificationId();
        code = label.get(selection).getClassCode();
        getData(name, classificationId, code);
    }

    /**
     * Opens the combination screen for the chosen suit type, passing its code, name, mode and
     * entrance.
     */
    @Override
    public void onItemClickListener(int pos, List<ZhType.DataList> oneselfGroup) {
        Intent intent = new Intent(MedicineCabinetActivity.this, CombinationActivity.class);
        intent.putExtra("code", oneselfGroup.get(pos).getSuitTypeCode());
        intent.putExtra("name", oneselfGroup.get(pos).getSuitType());
        intent.putExtra("mAddDrug", mAddDrug);
        intent.putExtra("entrance", entrance);
        startActivity(intent);
    }

    /**
     * Builds one filter fragment: id "000" gives &suitType=1; any other non-empty id gives
     * &oneLevelClassificationId=id; an empty id falls back to &medicineLabel=labelCode, or to no
     * filter when the code is empty too. For example id "12" on page 2 sends
     * currentPage=2&oneLevelClassificationId=12.
     */
    public void getData(String name, String classificationId, String labelCode) {
        if (classificationId != null && classificationId.equals("000")) {
            suitType = "1";
        } else {
            suitType = "";
            if (classificationId != null && !classificationId.equals("")) {
                medicineLabel = "";
            } else {
                medicineLabel = labelCode;
            }

        }
        // Opens a progress dialog that the handler closes when the 10086 reply arrives.
        Utils.showProgressDialog(this);
        TreeMap<String, Object> requestMap = new TreeMap<String, Object>();
        if (name != null && !name.equals("")) {
            path = "&name=" + name;
        } else {
            path = "";
        }
        //自己组合
        if (suitType != null && !suitType.equals("")) {
            suitType = "&suitType=" + suitType;
        } else if (medicineLabel != null && !medicineLabel.equals("")) {
            suitType = "&medicineLabel=" + medicineLabel;
        } else if (classificationId != null && !classificationId.equals("")) {
            suitType = "&oneLevelClassificationId=" + classificationId;
        } else {
            suitType = "";
        }

        NetUtil.executeHttpReqiestGet(this, requestMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "?currentPage=" + pageNo + path + suitType + "&doctorId=" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId() + "&pageSize=" + pageSize, mHandler, 10086);
    }

    /**
     * PUTs a JSON body {"id","type"} to the doctor's cabinet endpoint; the 10088 reply reloads the
     * current category from page 1.
     */
    public void getAddCabinet(String id, String type) {
        Utils.showProgressDialog(this);
        Map<String, String> requestMap = new TreeMap<String, String>();
        requestMap.put("id", id);
        requestMap.put("type", type);
        String requestBody = new GsonBuilder().create().toJson(requestMap);
        NetUtil.executeHttpReqiestPut(this, requestBody, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(MedicineCabinetActivity.this).getLoginReInfo(MedicineCabinetActivity.this).getDoctorId(), mHandler, 10088);
    }
}
