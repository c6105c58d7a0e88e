/*
 * Lets a doctor page through a category-filtered medicine list and add items to one of three
 * targets, chosen by the "mAddDrug" extra: 1 cabinet, 2 template, 3 prescription. Adapter
 * callbacks record the chosen item in medicineId, mPosition and dataList, then fire NetUtil
 * requests whose replies return to mHandler keyed by message code. The handler chains the next
 * request: stock status, then a cabinet update, a maximum-stock query or a usage query. The usage
 * reply opens a dosage dialog whose result is appended to the shared SoftApplication.mBlist or
 * cFjlist. The paging fields pageNo, isRefresh and hasMore are shared by the listeners and the
 * handler, and every reload resets them before calling getData.
 */
package com.daltevo.internet.doctor.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.daltevo.internet.doctor.util.ClickUtils;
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
 * Implementing the AutoSize CancelAdapt marker excludes this screen from that library's automatic
 * density adaptation; CabinetAdapter.OnItemClickListener routes every row action back to the
 * onItem* methods below.
 */
public class ChooseMeActivity extends BaseActivity implements CancelAdapt, CabinetAdapter.OnItemClickListener {

    @BindView(R.id.dragview)
    public MyDragView dragview;
    @BindView(R.id.tv_one)
    public TextView tv_one;
    @BindView(R.id.tv_two)
    public TextView tv_two;
    @BindView(R.id.tv_three)
    public TextView tv_three;
    @BindView(R.id.edt_search_common)
    public TextView edt_search_common;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.msg_num)
    public TextView msg_num;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.tv_next2)
    public TextView tv_next2;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    private CabinetAdapter adapter;
    private Gson gson;
    /**
     * One-based page index sent as "current"; the load-more listener raises it and the handler
     * lowers it again when a page comes back short or fails.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it is appended straight into the query; the handler parses it to
     * decide whether the last page has been reached.
     */
    private String pageSize = "10";
    /**
     * Tells the list reply which animation to close: true after pull-to-refresh, false after
     * load-more or a programmatic reload.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * Same list instance the adapter was built with, so clearing and appending here changes what
     * the adapter shows before refreshData is called.
     */
    private List<MedicineList.DataList> data = new ArrayList<>();
    /**
     * Overwritten in dealLogicAfterInitView by the intent extra; every add and remove path
     * branches on this value.
     */
    private String mAddDrug = "1"; //1药柜 2模板 3处方签
    /**
     * code and level name the category being listed, and twoid is the fallback id used when code
     * is empty. tcode and tlevel are query fragments rebuilt on each getData call. medicineId is
     * the last item acted on, read later by getSuitStatus and the handler. rxFlag is copied into
     * new prescription entries.
     */
    private String twoid, threeid, code, tcode, tlevel, medicineId, level, rxFlag;
    /**
     * Forwarded unchanged to XyPrescDetailActivity when the drag button is tapped.
     */
    private String entrance = "1";
    /**
     * Adapter row to redraw after an asynchronous add finishes; stays -1 until a template or
     * prescription add is clicked.
     */
    private int mPosition = -1;
    /**
     * Row chosen by the last prescription add, held so the suit-status reply can append it to
     * cFjlist.
     */
    private MedicineList.DataList dataList;
    private String name1 = "", name2 = "", name3 = "", medicineType;

    /**
     * Stock ceiling taken from the first entry of the maximum-stock reply; it stays -1 in template
     * mode, where no such query is sent, and is passed into the dosage dialog and the prescription
     * entry.
     */
    private int maxNum = -1;
    /**
     * Receives every network reply, tagged with the what code given to NetUtil; the no-argument
     * Handler binds to the thread that builds the activity, so the UI updates below run on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply closes the progress dialog first, whichever request it answers.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Paged medicine list reply from getData.
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    MedicineList list = gson.fromJson(obj.toJSONString(), MedicineList.class);
                    if (list.getCode() == 0) {
                        // The first page replaces the list, and later pages append to it.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            // Ends whichever spinner started this request, before the rows are
                            // merged.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(list.getData());
                            // A page shorter than pageSize is the last one. For example, with
                            // pageSize "10" and 7 rows returned for page 3, load-more is switched
                            // off and pageNo goes back to 2.
                            if (list.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo = pageNo - 1;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter.refreshData(data, hasMore);
                            // An empty result swaps the list for the no-data view.
                            if (data.size() == 0) {
                                lin_nodata.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                lin_nodata.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a server error the spinner is still closed; a failed load-more steps
                        // pageNo back so the next attempt asks for the same page again.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                        }
                        ToastUtils.show(list.getMessage());
                    }
                    break;
                // Cabinet update reply from getAddCabinet; on success the list reloads from page 1
                // so each row's cabinet state is redrawn.
                case 10088:
                    JSONObject obj1 = (JSONObject) msg.obj;
                    if (obj1.getString("code").equals("0")) {
                        pageNo = 1;
                        isRefresh = false;
                        hasMore = true;
                        try {
                            // Same rule as in onResume: with a code, that code and level are
                            // queried; without one, twoid is queried with level "1" when level is
                            // "2", or with "2" when level is "3".
                            if (level != null && level.equals("2")) {
                                if (code != null && !code.equals("")) {
                                    getData(code, level);
                                } else {
                                    getData(twoid, "1");
                                }
                            } else if (level != null && level.equals("3")) {
                                if (code != null && !code.equals("")) {
                                    getData(code, level);
                                } else {
                                    getData(twoid, "2");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(obj1.getString("message"));
                    }
                    break;
                // Usage reply from getUsage; its data prefills the dosage dialog built in setData.
                case 10089:
                    JSONObject obj2 = (JSONObject) msg.obj;
                    Usage usage = gson.fromJson(obj2.toJSONString(), Usage.class);
                    if (usage.getCode() == 0) {
                        setData(usage.getData());
                    } else {
                        ToastUtils.show(obj2.getString("message"));
                    }
                    break;
                // Stock-status reply from getStockStatus, with the next step chosen by mode.
                // Cabinet and template modes proceed on code 0 or 20111, while prescription mode
                // proceeds only on 0 and treats 20111 like 20110 and 20112. Those three codes show
                // the server message in a dialog, and any other code shows it as a toast.
                case 10090:
                    JSONObject obj3 = (JSONObject) msg.obj;
                    Inventory inventory = gson.fromJson(obj3.toJSONString(), Inventory.class);
                    if (mAddDrug.equals("1")) {
                        // Cabinet mode: an acceptable status goes straight to the cabinet update,
                        // whose reply (10088) reloads the list.
                        if (inventory.getCode() == 0 || inventory.getCode() == 20111) {
                            getAddCabinet(medicineId, "1");//药柜添加
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20112) {
                            // Showing a dialog on a finishing activity can fail because its window
                            // is being torn down, so the dialog is skipped then.
                            if (!isFinishing()) {
                                DialogUtils.showDialog(ChooseMeActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {

                                    @Override
                                    public void cancle(View v, Dialog dia) {
                                        dia.dismiss();
                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton time) {

                                    }

                                    @Override
                                    public void confirm(View v, Dialog dia, String str) {
                                        dia.dismiss();
                                        // Acknowledging the message reloads page 1, so rows
                                        // affected by the stock change are redrawn.
                                        pageNo = 1;
                                        isRefresh = false;
                                        hasMore = true;
                                        if (level != null && level.equals("2")) {
                                            if (code != null && !code.equals("")) {
                                                getData(code, level);
                                            } else {
                                                getData(twoid, "1");
                                            }
                                        } else if (level != null && level.equals("3")) {
                                            if (code != null && !code.equals("")) {
                                                getData(code, level);
                                            } else {
                                                getData(twoid, "2");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(obj3.getString("message"));
                        }
                    } else if (mAddDrug.equals("2")) {
                        // Template mode: an acceptable status fetches the usage defaults, which
                        // leads to the dosage dialog.
                        if (inventory.getCode() == 0 || inventory.getCode() == 20111) {
                            getUsage(medicineId);//模板添加
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20112) {
                            if (!isFinishing()) {
                                DialogUtils.showDialog(ChooseMeActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {

                                    @Override
                                    public void cancle(View v, Dialog dia) {
                                        dia.dismiss();
                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton time) {

                                    }

                                    @Override
                                    public void confirm(View v, Dialog dia, String str) {
                                        dia.dismiss();
                                        pageNo = 1;
                                        isRefresh = false;
                                        hasMore = true;
                                        if (level != null && level.equals("2")) {
                                            if (code != null && !code.equals("")) {
                                                getData(code, level);
                                            } else {
                                                getData(twoid, "1");
                                            }
                                        } else if (level != null && level.equals("3")) {
                                            if (code != null && !code.equals("")) {
                                                getData(code, level);
                                            } else {
                                                getData(twoid, "2");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(obj3.getString("message"));
                        }
                    } else if (mAddDrug.equals("3")) {
                        // Prescription mode first fetches the maximum stock (10092), which then
                        // fetches usage, so maxNum is set before the dialog opens.
                        if (inventory.getCode() == 0) {
                            getStockMaxNum(medicineId);
                        } else if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                            if (!isFinishing()) {
                                DialogUtils.showDialog(ChooseMeActivity.this, R.layout.dialog_delete, inventory.getMessage(), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {

                                    @Override
                                    public void cancle(View v, Dialog dia) {
                                        dia.dismiss();
                                    }

                                    @Override
                                    public void getcode(View v, Dialog dia, TimeButton time) {

                                    }

                                    @Override
                                    public void confirm(View v, Dialog dia, String str) {
                                        dia.dismiss();
                                        pageNo = 1;
                                        isRefresh = false;
                                        hasMore = true;
                                        if (level != null && level.equals("2")) {
                                            if (code != null && !code.equals("")) {
                                                getData(code, level);
                                            } else {
                                                getData(twoid, "1");
                                            }
                                        } else if (level != null && level.equals("3")) {
                                            if (code != null && !code.equals("")) {
                                                getData(code, level);
                                            } else {
                                                getData(twoid, "2");
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            ToastUtils.show(obj3.getString("message"));
                        }
                    }
                    break;
                // Suit-status reply from getSuitStatus, used only when a non-"1" goods type is
                // added to the prescription; such suits are added without a dosage dialog.
                case 10091:
                    JSONObject obj5 = (JSONObject) msg.obj;
                    Inventory inventory1 = gson.fromJson(obj5.toJSONString(), Inventory.class);
                    if (inventory1.getCode() == 0) {
                        if (inventory1.getData() != null) {
                            // Stock status "02" shows a dialog naming the suit as sold out, and
                            // nothing is added.
                            if (inventory1.getData().getStockStatus().equals("02")) {
                                if (!isFinishing()) {
                                    DialogUtils.showDialog(ChooseMeActivity.this, R.layout.dialog_delete, inventory1.getData().getSuitName() + "已售罄下架，您可选择其他药品", "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {

                                        @Override
                                        public void cancle(View v, Dialog dia) {
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void getcode(View v, Dialog dia, TimeButton time) {

                                        }

                                        @Override
                                        public void confirm(View v, Dialog dia, String str) {
                                            dia.dismiss();
                                        }
                                    });
                                }
                            } else {
                                if (dataList != null) {
                                    boolean isChoose = false;
                                    // Duplicate check by goodsId over the whole shared
                                    // prescription list; for example, if cFjlist already holds an
                                    // entry with the same goodsId, a toast is shown instead of
                                    // adding a second copy.
                                    for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                                        if (SoftApplication.cFjlist.get(i).getGoodsId().equals(dataList.getGoodsId())) {
                                            isChoose = true;
                                        }
                                    }
                                    try {
                                        if (!isChoose) {
                                            SoftApplication.cFjlist.add(dataList);
                                            if (SoftApplication.cFjlist.size() != 0) {
                                                // The msg_num badge shows the new item count of the
                                                // shared prescription list.
                                                msg_num.setVisibility(View.VISIBLE);
                                                msg_num.setText("" + SoftApplication.cFjlist.size());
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
                                // The row is redrawn whether or not the item was added, so the
                                // adapter can reflect the shared list's current contents.
                                adapter.notifyItemChanged(mPosition);
                            }
                        }
                    } else {
                        ToastUtils.show(obj5.getString("message"));
                    }
                    break;
                // Only the first entry is read; an empty or missing data list ends the chain
                // silently, without a dialog.
                case 10092:
                    //获取药品最大库存量
                    JSONObject obj6 = (JSONObject) msg.obj;
                    StockNum stockNum = gson.fromJson(obj6.toJSONString(), StockNum.class);
                    if (stockNum.getCode() == 0) {
                        if (stockNum.getData() != null && stockNum.getData().size() > 0) {
                            maxNum = stockNum.getData().get(0).getStockNumber();
                            getUsage(stockNum.getData().get(0).getMedicineDirId());
                        }
                    } else {
                        ToastUtils.show(obj6.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a template bean prefilled from the server's usage defaults and opens the dosage
     * dialog. In this class it is reached through getUsage, which the handler calls in template
     * and prescription modes. The confirm callback overwrites the defaults with the doctor's input
     * and appends the result to the list for the current mode.
     */
    private void setData(Usage.Data object) {
        // A second call in quick succession opens no dialog.
        if (!InputFilterUtils.isFastDoubleClick()) {
            MoBanAddBean.ObjBean objBean = new MoBanAddBean.ObjBean();
            objBean.setDrugUseRate(object.getDrugUseRate());
            objBean.setMedicineNum(object.getMedicineNum());
            objBean.setDrugUseWay(object.getDrugUseWay());
            objBean.setMedicineDirId(object.getDirId());
            objBean.setMedicineUnit(object.getBaoZhuang());
            objBean.setTakeMedicineNumber(object.getTakeMedicineNumber());
            objBean.setGuiGe(object.getGuiGe());
            objBean.setMedicineDirName(object.getDirName());
            objBean.setSingleDose(object.getSingleDose());
            objBean.setTakeMedicineTime(object.getTakeMedicineTime());
            objBean.setRemarks(object.getRemarks());
            objBean.setType(false);
            // Passes the ceiling from the last maximum-stock reply into the dialog.
            objBean.setMaxNum(maxNum);
            DialogDrugsAdd.showDrugsAddDialog(this, objBean, object, new DialogDrugsAdd.OnDialogConfirm() {
                @Override
                public void onConfirm(String drugChyfzdcbz, String drugNumValue, String drugDoseValue, String drugWay, String drugTimes, String drugDose, String drugTime, String remarks, Map<String, Integer> checkCountMap) {
                    Log.i(drugNumValue + drugDoseValue + drugWay + drugTimes + drugDose + drugTime, "111111111111111");
                    // Template mode stores the edited bean itself in the shared template list.
                    if (mAddDrug.equals("2")) {//模板显示
                        objBean.setDrugUseRate(drugTimes);
                        objBean.setMedicineNum(drugNumValue);
                        objBean.setDrugUseWay(drugWay);
                        objBean.setMedicineDirId(object.getDirId());
                        objBean.setMedicineUnit(object.getBaoZhuang());
                        objBean.setTakeMedicineNumber(drugDoseValue);
                        objBean.setGuiGe(object.getGuiGe());
                        objBean.setMedicineDirName(object.getDirName());
                        objBean.setSingleDose(drugDose);
                        objBean.setTakeMedicineTime(drugTime);
                        objBean.setRemarks(remarks);
                        SoftApplication.mBlist.add(objBean);
                    } else if (mAddDrug.equals("3")) {//处方签显示
                        // This local deliberately shadows the dataList field; a fresh prescription
                        // entry is built from the usage data and the dialog values.
                        MedicineList.DataList dataList = new MedicineList.DataList();
                        dataList.setGoodsId(object.getDirId());
                        dataList.setName(object.getDirName());
                        // Entries created here are always goods type "1", the single-medicine type
                        // that goes through the stock and dosage path.
                        dataList.setGoodsType("1");
                        dataList.setDrugUseRate(drugTimes);
                        dataList.setMedicineNumber(drugNumValue);
                        dataList.setDrugUseWay(drugWay);
                        dataList.setPackaging(object.getBaoZhuang());
                        dataList.setTakeMedicineNumber(drugDoseValue);
                        dataList.setSpec(object.getGuiGe());
                        dataList.setSingleDose(drugDose);
                        dataList.setTakeMedicineTime(drugTime);
                        dataList.setRemarks(remarks);
                        dataList.setRxFlag(rxFlag);
                        dataList.setMaxNum(maxNum);
                        SoftApplication.cFjlist.add(dataList);
                        if (SoftApplication.cFjlist.size() != 0) {
                            msg_num.setVisibility(View.VISIBLE);
                            msg_num.setText("" + SoftApplication.cFjlist.size());
                        } else {
                            msg_num.setVisibility(View.GONE);
                        }
                    }
                    // Redraws the row whose add button opened this dialog; mPosition was set by
                    // the add listener before the requests started.
                    adapter.notifyItemChanged(mPosition);
                }
            });
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_chooseme);
    }

    @Override
    public void initView() {
        title.setText("选择药品");
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        // Each extra replaces the field's default. A missing extra leaves the field null, so the
        // "1" defaults above only hold until this point.
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        entrance = getIntent().getStringExtra("entrance");
        code = getIntent().getStringExtra("code");
        medicineType = getIntent().getStringExtra("medicineType");
        level = getIntent().getStringExtra("level");
        twoid = getIntent().getStringExtra("twoid");
        threeid = getIntent().getStringExtra("threeid");
        name1 = getIntent().getStringExtra("name1");
        name2 = getIntent().getStringExtra("name2");
        name3 = getIntent().getStringExtra("name3");
        lin_back.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        edt_search_common.setOnClickListener(this);
        // Role "1" or "2" picks the drag button's background image; any other role keeps the
        // layout's own background.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.rx_cfj));
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.x_gyd));
        }
        // The handler parses every reply with this instance.
        gson = new GsonBuilder().create();
        // The adapter receives the mode, so it can show the matching add and remove controls.
        adapter = new CabinetAdapter(this, data, mAddDrug);
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        // Pull-to-refresh restarts at page 1 and sets isRefresh, so the reply closes the refresh
        // spinner instead of the load-more one.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    if (level != null && level.equals("2")) {
                        if (code != null && !code.equals("")) {
                            getData(code, level);
                        } else {
                            getData(twoid, "1");
                        }
                    } else if (level != null && level.equals("3")) {
                        if (code != null && !code.equals("")) {
                            getData(code, level);
                        } else {
                            getData(twoid, "2");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the next page; the handler undoes this increment if the page
                // turns out short or the request fails.
                pageNo = pageNo + 1;
                isRefresh = false;
                try {
                    if (level != null && level.equals("2")) {
                        if (code != null && !code.equals("")) {
                            getData(code, level);
                        } else {
                            getData(twoid, "1");
                        }
                    } else if (level != null && level.equals("3")) {
                        if (code != null && !code.equals("")) {
                            getData(code, level);
                        } else {
                            getData(twoid, "2");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String dragname, String context) {
                // Only an "onclick" event from the drag view opens the prescription detail, and
                // only when the shared prescription list is non-empty; otherwise a toast asks the
                // doctor to add items first.
                if (dragname.equals("onclick")) {
                    if (SoftApplication.cFjlist.size() > 0) {
                        Intent intent = new Intent(ChooseMeActivity.this, XyPrescDetailActivity.class);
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
     * On each resume, the drag button and its count are shown only in prescription mode, and the
     * list is reloaded from page 1 for the current level.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAddDrug != null && mAddDrug.equals("3")) {//处方签
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText("" + SoftApplication.cFjlist.size());
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }

        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        // Level "2" highlights tv_two, labels it with name3 and hides the third crumb. Level "3"
        // shows both crumbs, with tv_three highlighted and tv_two keeping its layout text when
        // name2 is empty. For example, level "3", an empty code and twoid "A" give getData("A",
        // "2").
        if (level != null && level.equals("2")) {
            tv_two.setTextColor(Color.parseColor("#FF3C90FD"));
            tv_next2.setVisibility(View.GONE);
            tv_three.setVisibility(View.GONE);
            tv_three.setTextColor(Color.parseColor("#FF999999"));
            tv_two.setText(name3);
            if (code != null && !code.equals("")) {
                getData(code, level);
            } else {
                getData(twoid, "1");
            }
        } else if (level != null && level.equals("3")) {
            tv_next2.setVisibility(View.VISIBLE);
            tv_three.setVisibility(View.VISIBLE);
            tv_two.setTextColor(Color.parseColor("#FF999999"));
            tv_three.setTextColor(Color.parseColor("#FF3C90FD"));
            if (name2 != null && !name2.equals("")) {
                tv_two.setText(name2);
            }
            tv_three.setText(name3);
            if (code != null && !code.equals("")) {
                getData(code, level);
            } else {
                getData(twoid, "2");
            }
        }
        if (name1 != null && !name1.equals("")) {
            tv_one.setText(name1);
        }
    }

    /**
     * Sends a PUT with a JSON body whose TreeMap keys are sorted ("id" before "type") to the
     * management path for the logged-in doctor; the reply arrives as 10088. Both the cabinet add
     * and remove paths pass type "1".
     */
    public void getAddCabinet(String ids, String type) {
        Utils.showProgressDialog(ChooseMeActivity.this);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("id", ids);
        map.put("type", type);
        String s = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPut(ChooseMeActivity.this, s,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(ChooseMeActivity.this).getDoctorId(),
                mHandler, 10088);
    }


    //药品当前状态
    public void getStockStatus(String dirIds) {
        // Posts a one-element dirIdList plus the doctor id; the 10090 reply is then routed by
        // mAddDrug.
        List<String> mBlist = new ArrayList<>();
        mBlist.add(dirIds);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("dirIdList", mBlist);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(ChooseMeActivity.this).getDoctorId());
        String s = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(ChooseMeActivity.this, s,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(ChooseMeActivity.this).getDoctorId(),
                mHandler, 10090);
    }


    //获取药品最大库存量
    public void getStockMaxNum(String dirIds) {
        // Same request body as getStockStatus, sent to the stock-number path; the 10092 reply sets
        // maxNum and chains to getUsage.
        List<String> mBlist = new ArrayList<>();
        mBlist.add(dirIds);
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("dirIdList", mBlist);
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(ChooseMeActivity.this).getDoctorId());
        String s = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(ChooseMeActivity.this, s,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(ChooseMeActivity.this).getDoctorId(),
                mHandler, 10092);
    }

    //套餐当前状态
    public void getSuitStatus() {
        // Reads the suit id from the medicineId field, so onItemAddCfjListener must set that field
        // before calling this; the query map is empty because the parameter is in the URL.
        Map<String, Object> map = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(ChooseMeActivity.this, map,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(ChooseMeActivity.this).getDoctorId() + "?suitId=" + medicineId,
                mHandler, 10091);
    }

    /**
     * Only goods type "1" starts the status check; adding any other type to the cabinet does
     * nothing.
     */
    @Override
    public void onItemAddYgListener(int paiid, List<MedicineList.DataList> dataList) {
        medicineId = dataList.get(paiid).getGoodsId();
        if (dataList.get(paiid).getGoodsType().equals("1")) {
            getStockStatus(medicineId);
        }
    }

    /**
     * Removal skips the status check and sends the cabinet update directly.
     */
    @Override
    public void onItemRemoveYgListener(int paiid, List<MedicineList.DataList> dataList) {
        medicineId = dataList.get(paiid).getGoodsId();
        getAddCabinet(medicineId, "1");
    }

    @Override
    public void onItemAddMbListener(int paiid, List<MedicineList.DataList> dataList) {
        mPosition = paiid;
        // Five or more template entries block further adds; for example, with 5 entries in mBlist
        // the limit toast is shown and no request is sent.
        if (SoftApplication.mBlist.size() > 4) {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        } else {
            medicineId = dataList.get(paiid).getGoodsId();
            if (dataList.get(paiid).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            }
        }
    }

    /**
     * Removes only the first template entry whose medicineDirId equals the row's goodsId; if none
     * matches, neither the list nor the row changes.
     */
    @Override
    public void onItemRemoveMbListener(int paiid, List<MedicineList.DataList> dataList) {
        if (SoftApplication.mBlist.size() != 0) {
            int removeIndex = -1;
            for (int i = 0; i < SoftApplication.mBlist.size(); i++) {
                if (dataList.get(paiid).getGoodsId().equals(SoftApplication.mBlist.get(i).getMedicineDirId())) {
                    removeIndex = i;
                    break;
                }
            }
            if (-1 != removeIndex) {
                SoftApplication.mBlist.remove(removeIndex);
                adapter.notifyItemChanged(paiid);
            }
        }
    }

    /**
     * The row and position are stored before any request because the replies come back later
     * through mHandler. CheckNumberUtil.getCheck decides whether another item may be added; a
     * false result shows the limit toast. Goods type "1" goes through stock status, maximum stock,
     * usage and the dialog, while other types go through suit status.
     */
    @Override
    public void onItemAddCfjListener(int paiid, List<MedicineList.DataList> dataList) {
        mPosition = paiid;
        this.dataList = dataList.get(paiid);
        boolean isCheck = CheckNumberUtil.getCheck(this, dataList.get(paiid));
        if (isCheck) {
            medicineId = dataList.get(paiid).getGoodsId();
            rxFlag = dataList.get(paiid).getRxFlag();
            if (dataList.get(paiid).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            } else {
                getSuitStatus();
            }
        } else {
            ToastUtils.show("处方药种类已添加5种，不允许再添加");
        }
    }

    /**
     * Redraws the drag button count after the adapter changes the shared prescription list, using
     * the same rule as onResume.
     */
    @Override
    public void onItemUpdateCfjListener() {
        if (mAddDrug != null && mAddDrug.equals("3")) {//处方签
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size() != 0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText("" + SoftApplication.cFjlist.size());
            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the instructions page in a web view. The query carries the login token, the doctor id,
     * the goods type, and either medicineDirId or suitId, depending on whether the goods type is
     * "1".
     */
    @Override
    public void onItemistener(int paiid, List<MedicineList.DataList> dataList) {
        String str = "";
        if (dataList.get(paiid).getGoodsType().equals("1")) {
            str = "&medicineDirId=" + dataList.get(paiid).getGoodsId();
        } else {
            str = "&suitId=" + dataList.get(paiid).getGoodsId();
        }
        Intent intent = new Intent(ChooseMeActivity.this, WebViewStaticsShowActivity.class);
        intent.putExtra("title", "药品说明书");
        intent.putExtra("url", "https://app.example/all/index.html#/pages/other/productIntro?token=" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(this).getToken() + "&userId=" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(this).getDoctorId() + "&medicineType=" + dataList.get(paiid).getGoodsType() + str);
        intent.putExtra("height", Utils.getStatusBarHeight(this));
        startActivity(intent);
    }

    /**
     * Fetches the dosage defaults for one medicine directory id; the 10089 reply opens the dosage
     * dialog through setData.
     */
    public void getUsage(String ids) {
        Utils.showProgressDialog(ChooseMeActivity.this);
        Map<String, Object> map = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(ChooseMeActivity.this, map,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(ChooseMeActivity.this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(ChooseMeActivity.this).getDoctorId() + "&medicineDirId=" + ids,
                mHandler, 10089);
    }

    /**
     * Adjusts the quantity rather than removing anything: every prescription entry whose goodsId
     * matches the row gets the new medicineNumber, and the badge shows the current count. An empty
     * list only hides the badge.
     */
    @Override
    public void onItemRemoveCfjListener(int paiid, List<MedicineList.DataList> dataList, String medicineNumber) {
        if (SoftApplication.cFjlist.size() != 0) {
            msg_num.setVisibility(View.VISIBLE);
            msg_num.setText("" + SoftApplication.cFjlist.size());
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (dataList.get(paiid).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                    SoftApplication.cFjlist.get(i).setMedicineNumber(medicineNumber);
                }
            }
        } else {
            msg_num.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the list query for the current pageNo. classificationCode is added only for a
     * non-empty formNo, and level only when both are non-empty. For example, formNo "A", level "2"
     * and pageNo 1 give
     * "?current=1&doctorId=…&level=2&classificationCode=A&size=10&medicineType=…". The fragments
     * are cleared first so an earlier filter never carries over, and the reply arrives as 10086.
     */
    public void getData(String formNo, String level) {
        tcode = "";
        tlevel = "";
        Utils.showProgressDialog(ChooseMeActivity.this);
        Map<String, Object> map = new TreeMap<String, Object>();
        if (formNo != null && !formNo.equals("")) {
            tcode = "&classificationCode=" + formNo;
            if (level != null && !level.equals("")) {
                tlevel = "&level=" + level;
            }
        }
        NetUtil.executeHttpReqiestGet(ChooseMeActivity.this, map,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MEDICINE_CLASSCODE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(ChooseMeActivity.this).getDoctorId() + "?current=" + pageNo
                        + "&doctorId=" + LoginInfoSharedHelper.getInstance(ChooseMeActivity.this).getLoginReInfo(ChooseMeActivity.this).getDoctorId() + tlevel + tcode + "&size=" + pageSize + "&medicineType=" + medicineType,
                mHandler, 10086);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // The first crumb simply closes this screen, just as the back button does.
            case R.id.tv_one:
                finish();
                break;
            case R.id.edt_search_common:
                // Search opens in the same add mode, so items found there go to the same target
                // list.
                Intent intent3 = new Intent(this, SearchMedicineActivity.class);
                intent3.putExtra("mAddDrug", mAddDrug);
                startActivity(intent3);
                break;
            case R.id.tv_two:
                // tv_two acts only at level "3", collapsing the view back to level "2"; repeated
                // fast taps are rejected with a toast.
                if (level != null && level.equals("3")) {
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                        return;
                    }
                    tv_next2.setVisibility(View.GONE);
                    tv_three.setVisibility(View.GONE);
                    tv_two.setTextColor(Color.parseColor("#FF3C90FD"));
                    pageNo = 1;
                    isRefresh = false;
                    hasMore = true;
                    // code and level are changed for good, so later refreshes, load-mores and
                    // resumes also query twoid at level "2".
                    code = twoid;
                    level = "2";
                    getData(code, "2");
                }
                break;
            default:
                break;
        }
    }
}
