/*
 * Lists a patient's earlier prescriptions, or prescription templates, page by page with a search
 * box, and lets the doctor reuse them. The intent's boolean extra result picks the mode. True
 * fetches history from one of two endpoints, chosen by the stored role, and shows it through
 * HistoryPrescAdapter. False fetches templates into ZyTemplateAdapter and opens ZyEditorActivity
 * on a tap. Every request answers through mHandler, whose message code picks the parsing branch,
 * and the paging fields pageNo, isRefresh and hasMore are shared between the request methods and
 * those branches. Reusing a whole prescription runs a stock check and opens XyPrescDetailActivity
 * with SoftApplication.cFjlist rebuilt; reusing one drug chains stock check, stock number, usage
 * lookup and an add-drug dialog.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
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
import com.daltevo.internet.doctor.activity.home.zypresc.ZyEditorActivity;
import com.daltevo.internet.doctor.adapter.HistoryPrescAdapter;
import com.daltevo.internet.doctor.adapter.ZyTemplateAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.HistoryPres;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.StockNum;
import com.daltevo.internet.doctor.bean.Usage;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.HistoryInter;
import com.daltevo.internet.doctor.util.CheckNumberUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.InputFilterUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogDrugsAdd;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Serves both adapters' click callbacks. HistoryPrescAdapter's two overloads separate tapping a
 * whole prescription (drug list plus diagnosis) from tapping a single drug.
 */
public class HistoryPrescActivity extends BaseActivity implements CancelAdapt, ZyTemplateAdapter.OnItemClickListener, HistoryPrescAdapter.OnItemClickListener, HistoryInter {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.search)
    public TextView search;
    @BindView(R.id.dragview)
    public MyDragView dragview;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    /**
     * Copy of the drugs in the last tapped prescription. The 10090 branch prunes it and rebuilds
     * SoftApplication.cFjlist from it.
     */
    List<HistoryPres.ObjBean.DetailListPres> myLiveList2;
    /**
     * Page being requested, counting from 1. Load-more raises it before the request, and a short
     * or refused page steps it back.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it goes straight into the query. It is parsed to 10 when judging
     * whether a page came back full.
     */
    private String pageSize = "10";
    /**
     * True only while a pull-to-refresh is in flight, so the reply knows whether to finish the
     * refresh spinner or the load-more spinner.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * History rows accumulated across pages; cleared when a page-1 reply arrives.
     */
    private List<HistoryPres.ObjBean> data = new ArrayList<>();
    private HistoryPrescAdapter adapter;
    private Gson gson;
    private ZyTemplate bean;
    private ZyTemplateAdapter mRadioAdapter = null;
    /**
     * Mode flag from the intent, default true: history list when true, template list when false.
     * Data() reads it from onResume, so it must be set before the first resume.
     */
    private boolean result = true;
    private List<ZyTemplateObj> objlist = new ArrayList<>();
    /**
     * Tells the 10090 stock reply which tap started it: "1" for a whole prescription, "2" for a
     * single drug. A second tap before the reply overwrites it and changes how that reply is
     * handled.
     */
    private String type = "1";
    /**
     * Patient id for the history requests, taken from SoftApplication.prescribing. It keeps its
     * previous value when that lookup throws.
     */
    private String id = "";
    /**
     * These five are read from the intent only in template mode and are forwarded to
     * ZyEditorActivity on a template tap.
     */
    private String patientId;
    private String name2;
    private String sex;
    private String scene;
    private String age;
    /**
     * Drug id of the last single-drug tap, used for the stock-number request once the stock check
     * passes.
     */
    private String medicineId;
    /**
     * Stock ceiling handed to the add-drug dialog. It is -1 until a 10091 reply sets it, and
     * afterwards it keeps the last drug's value.
     */
    private int maxNum = -1;
    /**
     * Posts a JSON body holding the one drug id under dirIdList plus the doctor id. TreeMap sorts
     * the keys, so the body reads {"dirIdList":[id],"doctorId":...}. The reply comes back as
     * message 10091, which records the stock number and moves on to the usage lookup.
     */
    public void getStockMaxNum(String orderNo) {
        List<String> goodsNumberList = new ArrayList<>();
        goodsNumberList.add(orderNo);
        Map<String, Object> params = new TreeMap<>();
        params.put("dirIdList", goodsNumberList);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String stringRevers = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPost(this, stringRevers,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10091);
    }
    /**
     * Ends the pull-to-refresh or load-more spinner after a refused page, and steps back the page
     * a load-more had advanced.
     */
    private void finishFailedLoad() {
        // Only a load-more advanced pageNo, so only that path steps it back, and the guard keeps
        // it at 1 or above. For example, a refused load of page 3 returns pageNo to 2, so the next
        // load-more asks for page 3 again.
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
        }
    }
    /**
     * Receives every network reply on this screen. msg.what is the request code given to NetUtil,
     * and msg.obj is the parsed JSON body.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before any branch, so each reply closes the progress dialog that getUsage
            // opens.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // History page reply, from either getSuitStatus or getSuitStatus2.
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    HistoryPres pres = gson.fromJson(obj.toJSONString(), HistoryPres.class);
                    if (pres.getCode() == 0) {
                        // A page-1 reply replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();

                            }
                            if (pres.getData() != null) {
                                data.addAll(pres.getData());
                            }
                            // A page shorter than pageSize is the last one, so load-more is turned
                            // off and pageNo is stepped back. For example, page 2 returning 3 rows
                            // against a size of 10 leaves pageNo at 1. A full page of 10 keeps
                            // load-more on.
                            if (pres.getData() == null || pres.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo = pageNo - 1;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter.notifyAdapter(data, hasMore);
                            // An empty result hides the list and shows the no-data background
                            // instead.
                            if (data.size() == 0) {
                                //如果没有数据展示无数据背景
                                no_data_bg.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                //如果有数据展示原有背景
                                no_data_bg.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A server code other than 0 stops the spinner, undoes the load-more page
                        // step and shows the server message.
                        finishFailedLoad();
                        ToastUtils.show(pres.getMessage());
                    }
                    break;
                // Template page reply from getTempList. It follows the same paging rules as the
                // history branch, but a null data field only stops the spinner and shows the empty
                // background, leaving objlist and pageNo untouched.
                case 10087:
                    JSONObject obj1 = (JSONObject) msg.obj;
                    Gson zyGson = new Gson();
                    bean = zyGson.fromJson(obj1.toString(), ZyTemplate.class);
                    if (bean.getCode() == 0) {
                        try {
                            if (bean.getData() != null) {
                                if (pageNo == 1) {
                                    objlist.clear();
                                }
                                if (isRefresh) {
                                    refresh_layout.finishRefresh();
                                } else {
                                    refresh_layout.finishLoadMore();
                                }
                                objlist.addAll(bean.getData());
                                if (bean.getData().size() < Integer.valueOf(pageSize)) {
                                    hasMore = false;
                                    refresh_layout.setEnableLoadMore(false);
                                    pageNo = pageNo - 1;
                                } else {
                                    hasMore = true;
                                    refresh_layout.setEnableLoadMore(true);
                                }
                                mRadioAdapter.refreshData(objlist, hasMore, false);
                                if (objlist.size() == 0) {
                                    //如果没有数据展示无数据背景
                                    no_data_bg.setVisibility(View.VISIBLE);
                                    refresh_layout.setVisibility(View.GONE);
                                } else {
                                    //如果有数据展示原有背景
                                    no_data_bg.setVisibility(View.GONE);
                                    refresh_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (isRefresh) {
                                    refresh_layout.finishRefresh();
                                } else {
                                    refresh_layout.finishLoadMore();
                                }
                                //如果没有数据展示无数据背景
                                refresh_layout.setVisibility(View.GONE);
                                no_data_bg.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        finishFailedLoad();
                        ToastUtils.show("" + bean.getMessage());
                    }
                    break;
                // Usage reply from getUsage. On success its data prefills the add-drug dialog.
                case 10089:
                    JSONObject obj1111 = (JSONObject) msg.obj;
                    Usage usage = gson.fromJson(obj1111.toJSONString(), Usage.class);
                    if (usage.getCode() == 0) {
                        setData(usage.getData());
                    } else {
                        ToastUtils.show(obj1111.getString("message"));
                    }
                    break;
                // Stock-check reply from getStockStatus. The type field decides whether it serves
                // a whole prescription or a single drug.
                case 10090:
                    JSONObject obj1112 = (JSONObject) msg.obj;
                    Inventory inventory = gson.fromJson(obj1112.toJSONString(), Inventory.class);
                    if (type != null && type.equals("1")) {
                        // Codes 20110, 20111 and 20112 pass here just as 0 does; for them, the
                        // server message is handed on to the detail screen.
                        if (inventory.getCode() == 0 || inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                            if (myLiveList2 != null && myLiveList2.size() > 0) {
                                // The shared list is emptied so the tapped prescription replaces
                                // whatever was staged before.
                                if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                    SoftApplication.cFjlist.clear();
                                }
                                // drop drugs the stock check reports as unavailable
                                if (inventory.getData().getRemoveDirIdList() != null && inventory.getData().getRemoveDirIdList().size() > 0) {
                                    for (int i = 0; i < inventory.getData().getRemoveDirIdList().size(); i++) {
                                        // Walking j downward keeps the indices valid while
                                        // removing. Every entry matching a removed id goes,
                                        // duplicates included.
                                        for (int j = myLiveList2.size() - 1; j >= 0; j--) {
                                            if (myLiveList2.get(j).getMedicineDirId().equals(inventory.getData().getRemoveDirIdList().get(i))) {
                                                myLiveList2.remove(j);
                                            }
                                        }
                                    }
                                }
                                // Each remaining drug is staged with goodsType "1" and quantity
                                // "1", with its other fields copied from the history row.
                                for (int i = 0; i < myLiveList2.size(); i++) {
                                    MedicineList.DataList s = new MedicineList.DataList();
                                    s.setGoodsId(myLiveList2.get(i).getMedicineDirId());
                                    s.setName(myLiveList2.get(i).getMedicineDirName());
                                    s.setGoodsType("1");
                                    s.setDrugUseRate(myLiveList2.get(i).getMedicineUseRate());
                                    s.setMedicineNumber("1");
                                    s.setDrugUseWay(myLiveList2.get(i).getMedicineUseWay());
                                    s.setPackaging(myLiveList2.get(i).getMedicineUnit());
                                    s.setTakeMedicineNumber(myLiveList2.get(i).getTakeMedicineNumber());
                                    s.setSpec(myLiveList2.get(i).getGuiGe());
                                    s.setRxFlag(myLiveList2.get(i).getRxFlag());
                                    s.setSingleDose(myLiveList2.get(i).getSingleDose());
                                    s.setTakeMedicineTime(myLiveList2.get(i).getTakeMedicineTime());
                                    s.setRemarks(myLiveList2.get(i).getRemarks());
                                    SoftApplication.cFjlist.add(s);
                                }
                                // Each reported stock number goes onto the staged line with the
                                // same drug id. Lines without a match are left unchanged.
                                if (inventory.getData().getStockNumList() != null && inventory.getData().getStockNumList().size() > 0) {
                                    for (int i = 0; i < inventory.getData().getStockNumList().size(); i++) {
                                        for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                            if (SoftApplication.cFjlist.get(j).getGoodsId().equals(inventory.getData().getStockNumList().get(i).getMedicineDirId())) {
                                                SoftApplication.cFjlist.get(j).setMaxNum(inventory.getData().getStockNumList().get(i).getStockNumber());
                                            }
                                        }
                                    }
                                }
                                // The tapped prescription's diagnosis is put on the shared
                                // prescribing object when one exists.
                                if (SoftApplication.prescribing != null) {
                                    SoftApplication.prescribing.setDiagnosis(zhend);
                                }
                            }
                            // The launch sits outside the list check, so the detail screen opens
                            // even when the stock check removed every drug.
                            Intent intent = new Intent(HistoryPrescActivity.this, XyPrescDetailActivity.class);
                            intent.putExtra("entrance", "1");
                            if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                                intent.putExtra("message", obj1112.getString("message"));
                            }
                            startActivity(intent);
                        } else {
                            ToastUtils.show(obj1112.getString("message"));
                        }
                    } else {
                        // Single-drug path: a clean check continues to the stock-number request
                        // for medicineId.
                        if (inventory.getCode() == 0) {
                            getStockMaxNum(medicineId);
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                            // Skipped while the activity is finishing, so no dialog is attached to
                            // a closing screen.
                            if (!isFinishing()) {
                                DialogUtils.showDialog(HistoryPrescActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void cancle(View v, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton btn) {

                                    }

                                    @Override
                                    public void confirm(View v, Dialog dialog, String s) {
                                        dialog.dismiss();
                                        Data();
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(obj1112.getString("message"));
                        }
                    }
                    break;
                // Stock-number reply. Only the first entry is used: it sets maxNum, then requests
                // usage for that entry's drug id. An empty list ends the chain with no message.
                case 10091:
                    JSONObject obj1113 = (JSONObject) msg.obj;
                    StockNum stockNum = new Gson().fromJson(obj1113.toJSONString(), StockNum.class);
                    if (stockNum.getCode() == 0) {
                        if (stockNum.getData() != null && stockNum.getData().size() > 0) {
                            maxNum = stockNum.getData().get(0).getStockNumber();
                            getUsage(stockNum.getData().get(0).getMedicineDirId());
                        }
                    } else {
                        ToastUtils.show(obj1113.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_historypres);
    }

    @Override
    public void initView() {
        title.setText("历史处方");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from a detail or editor screen shows
        // fresh rows.
        Data();
    }

    /**
     * Resets paging and rebuilds the adapter for the current mode, then fetches page 1 with the
     * last search text in name; before any search, name is null and no filter is sent. In history
     * mode, a stored role of "1" uses getSuitStatus, "2" uses getSuitStatus2, and any other value
     * sends no request.
     */
    public void Data() {
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        if (result) {
            adapter = new HistoryPrescAdapter(this, data);
            adapter.setOnItemClickListener(this);
            rv_video_live.setAdapter(adapter);
            if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                try {
                    getSuitStatus(name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                getSuitStatus2(name);
            }
        } else {
            // Template mode reads the patient details from the intent again on each reload,
            // because template taps forward them.
            patientId = getIntent().getStringExtra("patientId");
            name2 = getIntent().getStringExtra("name");
            sex = getIntent().getStringExtra("sex");
            scene = getIntent().getStringExtra("scene");
            age = getIntent().getStringExtra("age");
            mRadioAdapter = new ZyTemplateAdapter(this, objlist, "1");
            mRadioAdapter.setOnItemClickListener(this);
            rv_video_live.setAdapter(mRadioAdapter);
            getTempList(name);
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Without this extra, the screen defaults to history mode.
        result = getIntent().getBooleanExtra("result", true);
        lin_back.setOnClickListener(this);
        search.setOnClickListener(this);
        // Shared Gson used by the 10086, 10089 and 10090 branches, so it must exist before any
        // reply arrives.
        gson = new GsonBuilder().create();
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为 球脉冲
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts over from page 1 and sets isRefresh so the reply finishes
                // the refresh spinner.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                if (result) {
                    if (SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole().equals("1")) {
                        getSuitStatus(name);
                    } else if (SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole().equals("2")) {
                        getSuitStatus2(name);
                    }
                } else {
                    getTempList(name);
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before sending. The reply, or finishFailedLoad, steps it
                // back when the page is short or refused.
                pageNo = pageNo + 1;
                isRefresh = false;
                if (result) {
                    if (SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole().equals("1")) {
                        getSuitStatus(name);
                    } else if (SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(HistoryPrescActivity.this).getIsRole().equals("2")) {
                        getSuitStatus2(name);
                    }
                } else {
                    getTempList(name);
                }
            }
        });
    }

    /**
     * Query suffix shared by the three list requests; each one overwrites it before building its
     * URL.
     */
    private String path;

    /**
     * 获取处方模板列表列表的数据
     */
    private void getTempList(String name) {
        // The map goes out empty because every parameter travels in the URL. For example, page 2
        // with search text "ab" sends current=2, size=10 and &queryParam=ab.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        if (name != null && !name.equals("")) {
            path = "&queryParam=" + encodeParam(name);
        } else {
            path = "";
        }
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_ZY_RXINFO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?current=" + pageNo + "&patientId=" + patientId + "&size=" + pageSize + path, mHandler, 10087);
    }

    /**
     * Last text submitted with the search button. Refresh, load-more and onResume reuse it, so the
     * filter holds across pages.
     */
    private String name;

    /**
     * Form-encodes a search term as UTF-8, so a space becomes + and non-ASCII text becomes
     * %-escapes. The raw value comes back only if the charset is refused, and every Java runtime
     * supports UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * History request for role "1". It pages by current and size, filters by queryParam when a
     * search term exists, and answers as message 10086.
     */
    public void getSuitStatus(String name) {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        if (name != null && !name.equals("")) {
            path = "&queryParam=" + encodeParam(name);
        } else {
            path = "";
        }
        try {
            // A null SoftApplication.prescribing throws here. The catch keeps the earlier id, so
            // the request still goes out.
            id = SoftApplication.prescribing.getPatientId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_XY_RXINFO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?current=" + pageNo + "&patientId=" + id + "&size=" + pageSize + path, mHandler, 10086);
    }

    /**
     * History request for role "2". It uses a different endpoint and also passes the doctor id as
     * userId; otherwise it is built like getSuitStatus and answers through the same 10086 branch.
     */
    public void getSuitStatus2(String name) {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        if (name != null && !name.equals("")) {
            path = "&queryParam=" + encodeParam(name);
        } else {
            path = "";
        }
        try {
            id = SoftApplication.prescribing.getPatientId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_HEALTH_RXINFO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?current=" + pageNo + "&patientId=" + id + "&userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "&size=" + pageSize + path, mHandler, 10086);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.search:
                // ClickUtils rejects rapid repeats with a toast instead of firing a second search.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    // Stored in name so later pages and refreshes keep the same filter.
                    name = edt_search_common.getText().toString();
                    pageNo = 1;
                    isRefresh = false;
                    hasMore = true;
                    if (result) {
                        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                            getSuitStatus(name);
                        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                            getSuitStatus2(name);
                        }
                    } else {
                        getTempList(name);
                    }

                }
                break;
        }
    }


    /**
     * A template tap opens the editor with tmpetype "3" and the patient details taken from the
     * intent.
     */
    @Override
    public void onItemClickListener(int pos, ZyTemplateObj zyTemplateObj) {
        Intent intent = new Intent(this, ZyEditorActivity.class);
        intent.putExtra("titles", "处方详情");
        intent.putExtra("tmpetype", "3");
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name2);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        intent.putExtra("scene", scene);
        intent.putExtra("templateBean", zyTemplateObj);
        startActivity(intent);
    }

    /**
     * Same as the plain template tap, except that it passes tmpetype "2".
     */
    @Override
    public void onItemClickListenerD(int pos, ZyTemplateObj zyTemplateObj) {
        Intent intent = new Intent(this, ZyEditorActivity.class);
        intent.putExtra("titles", "处方详情");
        intent.putExtra("tmpetype", "2");
        intent.putExtra("patientId", patientId);
        intent.putExtra("name", name2);
        intent.putExtra("age", age);
        intent.putExtra("sex", sex);
        intent.putExtra("scene", scene);
        intent.putExtra("templateBean", zyTemplateObj);
        startActivity(intent);
    }
    /**
     * Diagnosis of the last tapped prescription. It is applied to SoftApplication.prescribing when
     * its stock check succeeds.
     */
    private String zhend;

    /**
     * Whole-prescription tap. The drugs are wrapped in one goodsType "2" entry for
     * CheckNumberUtil, whose refusal the toast ties to a limit of five prescription-drug kinds. If
     * the check passes, the list is copied, the diagnosis kept, type set to "1", and all drug ids
     * sent in one stock check.
     */
    @Override
    public void onItemClickListener(int pos, List<HistoryPres.ObjBean.DetailListPres> myLiveList, String zd) {

        MedicineList.DataList medicine = new MedicineList.DataList();
        medicine.setGoodsType("2");
        if (myLiveList != null && myLiveList.size() > 0) {
            List<DetailList> list = new ArrayList<>();
            for (int j = 0; j < myLiveList.size(); j++) {
                DetailList s = new DetailList();
                s.setMedicineId(myLiveList.get(j).getMedicineDirId());
                s.setRxFlag(myLiveList.get(j).getRxFlag());
                list.add(s);
                medicine.setMedicineList(list);
            }
        }
        if (!CheckNumberUtil.getCheck(this, medicine)) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            if (myLiveList != null && myLiveList.size() > 0) {
                // The copy means that pruning unavailable drugs in the 10090 branch leaves the
                // adapter's rows as they are.
                myLiveList2 = new ArrayList<>(myLiveList);
                zhend = zd;
                type = "1";
                List<String> goodsNumberList = new ArrayList<>();
                for (int i = 0; i < myLiveList.size(); i++) {
                    goodsNumberList.add(myLiveList.get(i).getMedicineDirId());
                }
                getStockStatus(goodsNumberList);
            }
        }
    }

    /**
     * Last step of the single-drug chain. It builds the dialog model from the usage reply plus
     * maxNum; on confirm it stages the drug in SoftApplication.cFjlist and redraws the history
     * list.
     */
    private void setData(final Usage.Data object) {//用法药品选择
        // Returns without opening a dialog when InputFilterUtils reports a fast repeat.
        if (InputFilterUtils.isFastDoubleClick()) {
            return;
        }
        MoBanAddBean.ObjBean dragObj = new MoBanAddBean.ObjBean();
        dragObj.setDrugUseRate(object.getDrugUseRate()); //频率
        dragObj.setMedicineNum(object.getMedicineNum());   //药品数量
        dragObj.setDrugUseWay(object.getDrugUseWay());  //用法
        dragObj.setMedicineDirId(object.getDirId());  //药品ID
        dragObj.setMedicineUnit(object.getBaoZhuang());//单位
        dragObj.setTakeMedicineNumber(object.getTakeMedicineNumber());//每次开药数
        dragObj.setGuiGe(object.getGuiGe());//规格
        dragObj.setMedicineDirName(object.getDirName());//药品名称
        dragObj.setSingleDose(object.getSingleDose()); //每次剂量
        dragObj.setTakeMedicineTime(object.getTakeMedicineTime());//吃的时间
        dragObj.setRemarks(object.getRemarks());//备注
        dragObj.setType(false);
        dragObj.setMaxNum(maxNum);
        DialogDrugsAdd.showDrugsAddDialog(this, dragObj, object, new DialogDrugsAdd.OnDialogConfirm() {
            @Override
            public void onConfirm(String medicineUnit, String takeMedicineNumber, String singleDose, String medicineUsage,
                                  String medicineFrequency, String availableTime, String availableRequire, String remark, Map<String, Integer> checkCountMap) {
                Log.i(takeMedicineNumber + singleDose + medicineUsage + medicineFrequency + availableTime + availableRequire, "111111111111111");
                // The dialog values land in these setters as written: takeMedicineNumber to
                // medicineNumber, singleDose to takeMedicineNumber, availableTime to singleDose
                // and availableRequire to takeMedicineTime. Keep both sides aligned when changing
                // either one.
                MedicineList.DataList dataList = new MedicineList.DataList();
                dataList.setGoodsId(object.getDirId()); //id
                dataList.setName(object.getDirName());
                dataList.setGoodsType("1");
                dataList.setDrugUseRate(medicineFrequency); //频率

                dataList.setMedicineNumber(takeMedicineNumber); //数量
                dataList.setDrugUseWay(medicineUsage);  //用法

                dataList.setPackaging(object.getBaoZhuang());//单位
                dataList.setTakeMedicineNumber(singleDose);
                dataList.setSpec(object.getGuiGe()); //规格
                // rxFlag comes from the tapped drug and was stored when the tap was handled.
                dataList.setRxFlag(rxFlag);
                dataList.setSingleDose(availableTime);
                dataList.setTakeMedicineTime(availableRequire);
                dataList.setRemarks(remark); //备注
                dataList.setMaxNum(maxNum); //库存
                // Appended with no duplicate check, so confirming the same drug twice stages it
                // twice.
                SoftApplication.cFjlist.add(dataList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    //获取用法用量
    public void getUsage(String ids) {
        // Opens the progress dialog that the handler closes when the 10089 reply arrives.
        Utils.showProgressDialog(this);
        NetUtil.executeHttpReqiestGet(this, new TreeMap<String, Object>(), HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineDirId=" + ids, mHandler, 10089);

    }

    /**
     * 获取库存
     */
    public void getStockStatus(List dirIdList) {
        // Posts every given drug id together with the doctor id. The 10090 reply is read according
        // to type, so type must be set before calling.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("dirIdList", dirIdList);
        params.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String stringRevers = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPost(this, stringRevers,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10090);
    }

    private String rxFlag;

    /**
     * Single-drug tap, checked alone against CheckNumberUtil. If allowed, type "2", the drug id
     * and rxFlag are remembered and its stock is checked, continuing through 10090, 10091 and
     * 10089 to the add-drug dialog.
     */
    @Override
    public void onItemClickListener(int pos, HistoryPres.ObjBean.DetailListPres detailListPres) {

        MedicineList.DataList medicine = new MedicineList.DataList();
        medicine.setGoodsId(detailListPres.getMedicineDirId());
        medicine.setGoodsType("1");
        medicine.setRxFlag(detailListPres.getRxFlag());
        if (!CheckNumberUtil.getCheck(this, medicine)) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            type = "2";
            medicineId = detailListPres.getMedicineDirId();
            rxFlag = detailListPres.getRxFlag();
            List<String> goodsNumberList = new ArrayList<>();
            goodsNumberList.add(detailListPres.getMedicineDirId());
            getStockStatus(goodsNumberList);
        }
    }
}
