/*
 * Shows a searchable, paged list of medicines and lets the doctor add one to a prescription list
 * held in `SoftApplication.cFjlist`. The list request goes to one of two endpoints depending on
 * the stored role ("1" or "2"). Either reply arrives in `mHandler` under code 10086 and is merged
 * into `data` according to `pageNo` and `isRefresh`. Adding an item is a chain of handler steps:
 * stock status (10090), then stock count (10091), then usage (10089). The last step opens a dosage
 * dialog. The steps hand values on through the fields `medicineId`, `maxNum`, `rxFlag` and
 * `mPosition`. A drag view shows how many entries `cFjlist` holds and opens the prescription
 * detail screen.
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
import android.widget.EditText;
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
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.CabinetAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.StockNum;
import com.daltevo.internet.doctor.bean.Usage;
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
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Receives the add, remove, update and open callbacks from `CabinetAdapter`. Only the
 * prescription-list ("Cfj") callbacks and the open callback have bodies here.
 */
public class RecommendActivity extends BaseActivity implements CancelAdapt, CabinetAdapter.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    @BindView(R.id.dragview)
    public MyDragView dragview;
    /**
     * One-based page index sent as `current`. It is reset to 1 for a refresh, a new search or a
     * resume, and raised by one for each load-more.
     */
    private int pageNo = 1;
    private String pageSize = "10";
    /**
     * Tells the list reply whether to end the pull-to-refresh animation (true) or the load-more
     * animation (false).
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter together with the list, and set again from each page's size.
     */
    private boolean hasMore = true;
    /**
     * Backing list shared with the adapter. It is cleared only when a successful reply arrives for
     * page 1, so later pages are appended to it.
     */
    private List<MedicineList.DataList> data = new ArrayList<>();
    private CabinetAdapter adapter;
    /**
     * Read from the intent. Only the value "3" enables the drag view, the load in `onResume` and
     * the caching of confirmed drugs into `cFjlist`.
     */
    private String mAddDrug = "1";
    /**
     * Adapter position of the item being added. It is kept until the dosage dialog is confirmed,
     * so that only that row is redrawn.
     */
    private int mPosition = -1;
    /**
     * Goods id of the item being added. It is saved before the stock-status request so the 10090
     * reply can ask for the stock count of the same drug.
     */
    private String medicineId;
    private String entrance = "1";
    private String name;
    private String name2;
    private String age;
    private String sex;
    private Gson gson;
    /**
     * Copied from the tapped item and written onto the cached prescription entry when the dialog
     * is confirmed.
     */
    private String rxFlag;
    /**
     * Stock number taken from the first entry of the 10091 reply. It starts at -1 and is copied
     * into both the dialog bean and the cached entry.
     */
    private int maxNum = -1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.layout_recommend);
    }

    @Override
    public void dealLogicAfterInitView() {
        // `getStringExtra` returns null when the extra is missing, which replaces the default "1".
        // Every later check on this field tests for null first.
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        title.setText("常用药推荐");
        lin_back.setOnClickListener(this);

        // Forwarded unchanged to the prescription detail screen when the drag view is tapped.
        entrance = getIntent().getStringExtra("entrance");
        name2 = getIntent().getStringExtra("name2");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");
        gson = new GsonBuilder().create();
        // 实例化adapter，传递数据
        adapter = new CabinetAdapter(RecommendActivity.this, data, mAddDrug);
        //设置item监听事件
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        // Searching is driven by text changes; the watcher reloads page 1 on each edit that leaves
        // non-blank text.
        edt_search_common.addTextChangedListener(new TextSwitcher());
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // A pull-down starts over at page 1 with the current search text. If the stored role is
        // null or is neither "1" nor "2", no request is sent, and the refresh animation is never
        // finished by a reply.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("1")) {
                    getData(suitName);
                } else if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("2")) {
                    getData2(suitName);
                }
            }
        });
        // Load-more asks for the next page with the same search text. The list handler lowers
        // `pageNo` again when that page turns out to be short.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo++;
                isRefresh = false;
                if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("1")) {
                    getData(suitName);
                } else if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("2")) {
                    getData2(suitName);
                }
            }
        });
        // Only the "onclick" event is handled. It opens the detail screen when `cFjlist` has at
        // least one entry, and shows a toast otherwise.
        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String dragName, String context) {
                if (dragName.equals("onclick")) {
                    if (SoftApplication.cFjlist.size() > 0) {
                        Intent intent = new Intent(RecommendActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance", entrance);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请添加处方笺");
                    }
                }
            }
        });
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    /**
     * Last search text, trimmed. It stays null until the first edit, and both request methods
     * treat null and "" as "no filter".
     */
    private String suitName;

    /**
     * 文本改变监听
     */
    class TextSwitcher implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clearing the box leaves the list as it was, because a blank `suitName` fails the
            // check below and sends no request.
            suitName = edt_search_common.getText().toString().trim();
            if (suitName != null && !suitName.equals("")) {
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("1")) {
                    getData(suitName);
                } else if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("2")) {
                    getData2(suitName);
                }
            }
        }
    }

    private String path;

    /**
     * Role "1" list request. For example, a search for "a b" on page 2 appends
     * "&queryParam=a%20b&current=2&size=10" after the doctor id query. The reply comes back to
     * `mHandler` as 10086.
     */
    public void getData(String suitName) {
        Utils.showProgressDialog(RecommendActivity.this);
        TreeMap cMap = new TreeMap();
        // `path` is a field written by both request methods. Each call rebuilds it before use, so
        // a value left over from an earlier search is not sent.
        if (suitName == null || suitName.equals("")) {
            path = "";
        } else {
            // `Uri.encode` percent-encodes the text, so spaces and characters outside ASCII
            // survive inside the query string.
            path = "&queryParam=" + Uri.encode(suitName);
        }
        NetUtil.executeHttpReqiestGet(RecommendActivity.this, cMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TCM_DIAGNOSIS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(RecommendActivity.this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(this).getDoctorId() + path + "&current=" + pageNo + "&size=" + pageSize,
                mHandler, 10086);
    }

    /**
     * Role "2" list request. It differs from `getData` only in the endpoint and in sending the id
     * as `userId` rather than `doctorId`. Its reply uses the same code 10086 and is parsed the
     * same way.
     */
    public void getData2(String suitName) {
        Utils.showProgressDialog(RecommendActivity.this);
        TreeMap cMap = new TreeMap();
        if (suitName == null || suitName.equals("")) {
            path = "";
        } else {
            path = "&queryParam=" + Uri.encode(suitName);
        }
        NetUtil.executeHttpReqiestGet(RecommendActivity.this, cMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_PURCHASE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(RecommendActivity.this).getDoctorId() + "?userId=" + LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(this).getDoctorId() + path + "&current=" + pageNo + "&size=" + pageSize,
                mHandler, 10086);
    }

    /**
     * Created with no Looper argument during field initialisation, so it is bound to the thread
     * that builds the activity. Every reply to every request in this activity is handled here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the progress dialog is closed for every reply code. That
            // includes 10091, whose request opens no dialog.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    // The reply object is turned back into a JSON string so Gson can map it onto
                    // `MedicineList`.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    MedicineList cabinet = gson.fromJson(jsonObject.toJSONString(), MedicineList.class);
                    if (cabinet.getCode() == 0) {
                        // Page 1 replaces the list while later pages append to it. For example, a
                        // search reply on page 1 drops the earlier rows before the new ones are
                        // added.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            // Only the animation that is running is closed. A search or a resume
                            // sets `isRefresh` to false, so `finishLoadMore` is called for those
                            // replies.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(cabinet.getData());
                            // A page shorter than pageSize is the last one. For example, with
                            // pageSize "10", a reply of 7 items turns off load-more and moves
                            // pageNo back by one, but never below page 1.
                            if (cabinet.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            // The adapter receives the whole list together with the flag. With a
                            // full page of 10 rows, load-more stays enabled and the flag stays
                            // true.
                            adapter.refreshData(data, hasMore);
                            // An empty result hides the refresh layout and shows the empty view,
                            // which also hides the pull gesture until a later reply has rows.
                            if (data.size() == 0) {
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
                        // On a non-zero code the loading animation is still closed and the server
                        // message is shown. `data` and `pageNo` are left unchanged.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        ToastUtils.show(cabinet.getMessage());
                    }
                    break;

                case 10089:
                    JSONObject usage = (JSONObject) msg.obj;
                    // This local `data` is the parsed usage reply, not the list field. A code of 0
                    // leads on to the dosage dialog.
                    Usage data = gson.fromJson(usage.toJSONString(), Usage.class);
                    if (data.getCode() == 0) {
                        Usage.Data bean = data.getData();
                        setData(bean);
                    } else {
                        ToastUtils.show(usage.getString("message"));
                    }
                    break;

                // Stock-status reply for the drug picked in `onItemAddCfjListener`. Code 0
                // continues to the stock-count request for the same `medicineId`.
                case 10090:
                    JSONObject stock = (JSONObject) msg.obj;
                    Inventory stocks = gson.fromJson(stock.toJSONString(), Inventory.class);
                    if (stocks.getCode() == 0) {
                        getStockMaxNum(medicineId);
                    } else {
                        // These three codes show a notice dialog, and confirming it reloads the
                        // list from page 1. Any other non-zero code only shows a toast.
                        if (stocks.getCode() == 20110 || stocks.getCode() == 20111 || stocks.getCode() == 20112) {
                            // The dialog is skipped while the activity is finishing, because
                            // showing a dialog on a closing window can throw.
                            if (!isFinishing()) {
                                DialogUtils.showDialog(RecommendActivity.this, R.layout.dialog_delete, stocks.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                    @Override
                                    public void getcode(View view, Dialog dialog, TimeButton timeButton) {

                                    }

                                    @Override
                                    public void confirm(View view, Dialog dialog, String code) {
                                        dialog.dismiss();
                                        // Same reset as a pull-down, so the reloaded list ends
                                        // with `finishRefresh`.
                                        pageNo = 1;
                                        isRefresh = true;
                                        hasMore = true;
                                        if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("1")) {
                                            getData(suitName);
                                        } else if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("2")) {
                                            getData2(suitName);
                                        }
                                    }

                                    @Override
                                    public void cancle(View view, Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(stock.getString("message"));
                        }
                    }
                    break;
                // Stock-count reply. Only the first entry is used. An empty or null data list ends
                // the chain quietly, without a dialog.
                case 10091:
                    JSONObject object = (JSONObject) msg.obj;
                    StockNum stockNum = gson.fromJson(object.toJSONString(), StockNum.class);
                    if (stockNum.getCode() == 0) {
                        if (stockNum.getData() != null && stockNum.getData().size() > 0) {
                            // Stored before the usage request so that `setData` can put it on the
                            // dialog bean and on the cached entry.
                            maxNum = stockNum.getData().get(0).getStockNumber();
                            // The usage lookup uses the directory id from this reply, not
                            // `medicineId`.
                            getUsage(stockNum.getData().get(0).getMedicineDirId());
                        }
                    } else {
                        ToastUtils.show(object.getString("message"));
                    }
                    break;
            }
        }
    };

    //请求库存数量
    public void getStockMaxNum(String id) {
        // The server expects a list of directory ids even though only one drug is asked for here.
        List<String> list = new ArrayList<>();
        list.add(id);
        Map map = new TreeMap();
        map.put("dirIdList", list);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String jsonReq = new GsonBuilder().create().toJson(map);
        // No progress dialog is opened for this request, but the handler still calls dismiss when
        // the 10091 reply arrives.
        NetUtil.executeHttpReqiestPost(this, jsonReq, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10091);
    }

    /**
     * Fetches the default dosage for one directory id and answers with 10089. That reply leads to
     * `setData`.
     */
    public void getUsage(String id) {
        Utils.showProgressDialog(RecommendActivity.this);
        TreeMap cMap = new TreeMap();
        NetUtil.executeHttpReqiestGet(RecommendActivity.this, cMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(RecommendActivity.this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(this).getDoctorId() + "&medicineDirId=" + id,
                mHandler, 10089);
    }

    //弹出用法用量对话框，确认后加入处方笺
    private void setData(Usage.Data object) {
        // A second call that arrives too soon after the first does nothing, so quick taps open
        // only one dialog.
        if (!InputFilterUtils.isFastDoubleClick()) {

            MoBanAddBean.ObjBean bean = new MoBanAddBean.ObjBean();
            //服用频率
            bean.setDrugUseRate(object.getDrugUseRate());
            //药商药品编号
            bean.setMedicineNum(object.getMedicineNum());
            //服用方式
            bean.setDrugUseWay(object.getDrugUseWay());
            //药品目录编号
            bean.setMedicineDirId(object.getDirId());
            //包装
            bean.setMedicineUnit(object.getBaoZhuang());
            //取药份数
            bean.setTakeMedicineNumber(object.getTakeMedicineNumber());
            //规格
            bean.setGuiGe(object.getGuiGe());
            //药品名称
            bean.setMedicineDirName(object.getDirName());
            //服用次数
            bean.setSingleDose(object.getSingleDose());
            //服用天数
            bean.setTakeMedicineTime(object.getTakeMedicineTime());
            //备注
            bean.setRemarks(object.getRemarks());

            // Passed to `DialogDrugsAdd` together with the usage data.
            bean.setType(false);

            // Gives the dialog the stock number read from the 10091 reply.
            bean.setMaxNum(maxNum);


            // The dialog works on the bean. The values the doctor confirms come back as strings in
            // `onConfirm`.
            DialogDrugsAdd.showDrugsAddDialog(RecommendActivity.this, bean, object, new DialogDrugsAdd.OnDialogConfirm() {

                @Override
                public void onConfirm(String color, String number, String precise, String df,
                                      String usage, String dose, String days, String medicationRequirements,Map<String, Integer> checkCountMap) {
                    Log.i(number + precise + df + usage + dose + days, "111111111111111");
                    //处方笺添加
                    if (mAddDrug != null && mAddDrug.equals("3")) {
                        //缓存处方笺
                        MedicineList.DataList cabinet = new MedicineList.DataList();
                        // Dialog values are mapped onto the cached entry as follows: `number`
                        // becomes the medicine number, `precise` the take count, `df` the way of
                        // use, `usage` the rate, `dose` the single dose, `days` the duration, and
                        // `medicationRequirements` the remarks.
                        cabinet.setGoodsId(object.getDirId());
                        cabinet.setName(object.getDirName());
                        cabinet.setGoodsType("1");
                        cabinet.setDrugUseRate(usage);
                        cabinet.setMedicineNumber(number);
                        cabinet.setDrugUseWay(df);
                        cabinet.setPackaging(object.getBaoZhuang());
                        cabinet.setTakeMedicineNumber(precise);
                        cabinet.setSpec(object.getGuiGe());
                        cabinet.setSingleDose(dose);
                        cabinet.setTakeMedicineTime(days);
                        cabinet.setRemarks(medicationRequirements);
                        cabinet.setRxFlag(rxFlag);
                        cabinet.setMaxNum(maxNum);
                        // Each confirm appends a new entry, even when the same goods id is already
                        // in the list.
                        SoftApplication.cFjlist.add(cabinet);
                        // The badge shows the size of `cFjlist`. For example, after the third
                        // confirm it reads "3".
                        if (SoftApplication.cFjlist.size() != 0) {
                            dragview.setMsgVisibility(View.VISIBLE);
                            dragview.setText(SoftApplication.cFjlist.size() + "");
                        } else {
                            dragview.setMsgVisibility(View.GONE);
                        }
                    }
                    // Runs whether or not the entry was cached, so the tapped row is redrawn after
                    // every confirm.
                    adapter.notifyItemChanged(mPosition);
                }
            });
        }
    }

    //请求库存状态
    public void getStockStatus(String id) {
        // Request body with the id list and the doctor id. It is sent as JSON, and the reply comes
        // back as 10090.
        List<String> list = new ArrayList<>();
        list.add(id);
        Map map = new TreeMap();
        map.put("dirIdList", list);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(RecommendActivity.this).getLoginReInfo(RecommendActivity.this).getDoctorId());
        String jsonReq = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, jsonReq, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(RecommendActivity.this).getDoctorId(), mHandler, 10090);
    }

    @Override
    public void onItemAddCfjListener(int pos, List<MedicineList.DataList> myLiveList) {
        // Position, prescription flag and goods id are stored here because the later handler steps
        // read them from the fields.
        mPosition = pos;
        rxFlag = myLiveList.get(pos).getRxFlag();
        // When the check returns false, no request is sent, and the toast reports the limit on
        // prescription kinds.
        if (!CheckNumberUtil.getCheck(RecommendActivity.this, myLiveList.get(pos))) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            // Saved before the request so the 10090 reply can send the stock-count request for the
            // same drug.
            medicineId = myLiveList.get(pos).getGoodsId();
            getStockStatus(myLiveList.get(pos).getGoodsId());
        }
    }

    @Override
    public void onItemAddMbListener(int pos, List<MedicineList.DataList> myLiveList) {

    }

    @Override
    public void onItemAddYgListener(int pos, List<MedicineList.DataList> myLiveList) {

    }

    /**
     * 接口回调监听item点击事件
     */
    @Override
    public void onItemRemoveCfjListener(int pos, List<MedicineList.DataList> myLiveList, String num) {
        // The badge is refreshed first. Then every entry in `cFjlist` with the row's goods id gets
        // the new quantity `num`. When the list is empty, only the badge is hidden.
        if (SoftApplication.cFjlist.size() != 0) {
            dragview.setMsgVisibility(View.VISIBLE);
            dragview.setText(SoftApplication.cFjlist.size() + "");
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (myLiveList.get(pos).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    SoftApplication.cFjlist.get(i).setMedicineNumber(num);
                }
            }
        } else {
            dragview.setMsgVisibility(View.GONE);
        }
    }

    @Override
    public void onItemRemoveMbListener(int pos, List<MedicineList.DataList> myLiveList) {

    }

    @Override
    public void onItemRemoveYgListener(int pos, List<MedicineList.DataList> myLiveList) {

    }

    @Override
    public void onItemUpdateCfjListener() {
        // Same drag-view update as `onResume`, but without reloading the list.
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
    public void onItemistener(int pos, List<MedicineList.DataList> myDrugsList) {
        String id = "";
        // Goods type "1" sends the id as `medicineDirId`. Any other type sends it as `suitId`.
        if (myDrugsList.get(pos).getGoodsType().equals("1")) {
            id = "&medicineDirId=" + myDrugsList.get(pos).getGoodsId();
        } else {
            id = "&suitId=" + myDrugsList.get(pos).getGoodsId();
        }
        Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
        intent.putExtra("title", "药品说明书");
        // The page address carries the stored token, the doctor id, the goods type and the id
        // parameter chosen above.
        intent.putExtra("url", "https://app.example/all/index.html#/pages/other/productIntro?token="
                + SharedPrefHelper.getInstance(this).getToken() + "&userId="
                + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineType=" + myDrugsList.get(pos).getGoodsType() + id);
        intent.putExtra("height", Utils.getStatusBarHeight(this));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is loaded here rather than in `dealLogicAfterInitView`, so it is rebuilt from
        // page 1 each time the screen returns to the foreground, but only when `mAddDrug` is "3".
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText(SoftApplication.cFjlist.size() + "");
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
            // `isRefresh` is false here, so the reply closes the load-more animation rather than
            // the refresh animation.
            pageNo = 1;
            isRefresh = false;
            hasMore = true;
            // The role chooses both the drag view image and the endpoint, keeping them matched.
            if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("1")) {
                dragview.setBackground(getResources().getDrawable(R.mipmap.rx_cfj));
                getData(suitName);
            } else if (SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(RecommendActivity.this).getIsRole().equals("2")) {
                dragview.setBackground(getResources().getDrawable(R.mipmap.x_gyd));
                getData2(suitName);
            }
        } else {
            // With any other `mAddDrug` value, the drag view is hidden and no list request is
            // sent.
            dragview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;

            default:
                break;
        }
    }
}
