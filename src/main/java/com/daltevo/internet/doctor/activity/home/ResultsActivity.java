/*
 * Shows paged search results for a drug name and lets the doctor add each result to one of three
 * targets, chosen by the "mAddDrug" extra. The "type" extra picks the list source. "1" loads
 * through getCabinet into data and MedicineCabinetAdapter. Any other value loads through getData
 * into myDrugs and CabinetAdapter. Each request passes mHandler and a reply code, and mHandler
 * switches on that code to parse the JSON and start the next request, so an add runs stock status,
 * then stock cap or usage, then a dosage dialog. The paging fields and the shared lists
 * SoftApplication.mBlist and SoftApplication.cFjlist are read and written across these callbacks.
 */
package com.daltevo.internet.doctor.activity.home;

import android.net.Uri;
import android.app.Dialog;
import android.content.Intent;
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
import com.gyf.immersionbar.ImmersionBar;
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
import com.daltevo.internet.doctor.activity.center.DrugApplyActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.CabinetAdapter;
import com.daltevo.internet.doctor.adapter.MedicineCabinetAdapter;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements both adapters' item listeners, so every add, remove and detail tap from either list
 * arrives here. CancelAdapt tells AutoSize to leave this screen unscaled.
 */
public class ResultsActivity extends BaseActivity implements CancelAdapt, MedicineCabinetAdapter.OnItemClickListener, CabinetAdapter.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    /**
     * Shown in place of refresh_layout when the current list is empty after a successful reply.
     */
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    @BindView(R.id.rv_result)
    public RecyclerView rv_result;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Floating badge that shows how many entries are in SoftApplication.cFjlist. It is visible
     * only when mAddDrug is "3", and tapping it opens the prescription detail.
     */
    @BindView(R.id.dragview)
    public MyDragView dragview;
    /**
     * Add-medicine prompt inside the empty state. It is hidden when the "result" extra is false.
     */
    @BindView(R.id.lin_add)
    public LinearLayout lin_add;
    @BindView(R.id.add_medicine)
    public TextView add_medicine;

    /**
     * Used only when type is "1". It is rebuilt over the same data list on every onResume.
     */
    private MedicineCabinetAdapter adapter;
    /**
     * Used for any type other than "1", over myDrugs. The 10091 and remove-template branches
     * refresh this adapter directly.
     */
    private CabinetAdapter adapter2;
    /**
     * Rows gathered across pages for type "1". The list is cleared only when page 1 arrives, so
     * load-more appends.
     */
    private List<MedicineList.DataList> data = new ArrayList<>();
    /**
     * Rows gathered across pages for the other list source, handled the same way by the 10087
     * branch.
     */
    private List<MedicineList.DataList> myDrugs = new ArrayList<>();
    private Gson gson;
    /**
     * Page last requested, starting at 1. Load-more raises it before sending; a short page or a
     * refused load-more steps it back.
     */
    private int pageNo = 1;
    /**
     * Sent as text in every list URL and parsed with Integer.valueOf to detect the last page.
     */
    private String pageSize = "10";
    /**
     * True only after a pull-to-refresh, so the reply closes the refresh spinner. Otherwise the
     * reply closes the load-more spinner, including for onResume loads.
     */
    private boolean isRefresh = false;
    /**
     * Passed to refreshData on either adapter together with the list.
     */
    private boolean hasMore = true;
    /**
     * Goods id of the last tapped item. The stock status reply and getSuitStatus read it later, so
     * it must be set before those requests go out.
     */
    private String medicineId ;
    /**
     * Copied from the last item tapped for mode "3". setData stamps it on the entry it builds.
     */
    private String RxFlag = "1";
    /**
     * Adapter position of the last add tap, -1 until one happens. Rows are refreshed at this
     * position once the reply chain ends.
     */
    private int mPosition = -1;
    private String type="";
    private String name;
    /**
     * "1", "2" or "3" from the intent. It decides which branch the stock status reply takes and
     * what setData adds.
     */
    private String mAddDrug;
    /**
     * Defaults to true when the extra is absent. It only decides whether lin_add shows in the
     * empty state.
     */
    private boolean result=true;
    /**
     * Stock cap from the 10092 reply, -1 until one arrives. It is copied into the dialog bean and
     * into the mode "3" entry.
     */
    private int maxNum=-1;
    /**
     * Item from the last onItemAddCfjListener tap. The 10091 branch appends it to cFjlist if no
     * entry has the same goodsId.
     */
    private MedicineList.DataList dataList;

    @Override
    public void setContentLayout() {
        // 更改背景深色字体
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false)
                .statusBarDarkFont(true).init();
        setContentView(R.layout.activity_result);
    }

    @Override
    public void dealLogicAfterInitView() {
        add_medicine.setOnClickListener(this);
        result = getIntent().getBooleanExtra("result",true);
        //1-云管家 2-协定处方 3-处方笺
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        title.setText("搜索结果");
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        lin_back.setOnClickListener(this);
        // Role "1" or "2" picks the drag view background. Any other role, or none, keeps the
        // layout's default.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.rx_cfj));
        }else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")){
            dragview.setBackground(getResources().getDrawable(R.mipmap.x_gyd));
        }
        gson = new GsonBuilder().create();
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_result.setLayoutManager(manager);
        refresh_layout.setRefreshFooter(new BallPulseFooter(this)
                .setSpinnerStyle(SpinnerStyle.Scale));
        // A pull restarts from page 1 and loads through the loader for the current type, so the
        // page 1 reply clears the old rows.
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                if (type != null && type.equals("1")) {
                    getCabinet(name);
                }else {
                    try {
                        getData(name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Raises the page before sending. If the server refuses it, finishFailedLoad brings pageNo
        // back down.
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNo += 1;
                isRefresh = false;
                if (type != null && type.equals("1")) {
                    getCabinet(name);
                }else {
                    try {
                        getData(name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String dragname, String context) {
                if (dragname.equals("onclick")) {
                    if (SoftApplication.cFjlist.size()>0) {
                        Intent intent = new Intent(ResultsActivity.this, XyPrescDetailActivity.class);
                        intent.putExtra("entrance","1");
                        startActivity(intent);
                    }else {
                        ToastUtils.show("请添加处方笺");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNo = 1;
        isRefresh = false;
        hasMore = true;
        // Badge example: with 2 entries in cFjlist it shows "2"; with none the count bubble is
        // hidden.
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist.size()!=0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText(""+SoftApplication.cFjlist.size());
            }else {
                dragview.setMsgVisibility(View.GONE);
            }
        }else {
            dragview.setVisibility(View.GONE);
        }
        if (type != null && type.equals("1")) {
            adapter = new MedicineCabinetAdapter(this, data,mAddDrug);
            adapter.setOnItemClickListener(this);
            rv_result.setAdapter(adapter);
            getCabinet(name);
        }else {
            adapter2 = new CabinetAdapter(this, myDrugs,mAddDrug);
            adapter2.setOnItemClickListener(this);
            rv_result.setAdapter(adapter2);
            try {
                getData(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.add_medicine:
                startActivity(new Intent(this,DrugApplyActivity.class));
                break;
        }
    }

    //搜索数据
    public void getData(String name) {
        if (name != null) {
            //接口调用方法
            try {
                String encode = URLEncoder.encode(name, "UTF-8");
                TreeMap<String, Object> p = new TreeMap<>();
                NetUtil.executeHttpReqiestGet(this, p, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_MEDICINE_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?name=" + encode + "&currentPage=" + pageNo + "&pageSize=" + pageSize, mHandler, 10087);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //搜索数据
    private void getDrugsData(String name) {
            TreeMap<String, Object> p = new TreeMap<>();
            NetUtil.executeHttpReqiestGet(this, p, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MEDICINE_PAGING.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?currentPage=" + pageNo + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineName=" + Uri.encode(name)  + "&pageSize=" + pageSize, mHandler, 10087);
    }

    //平台库存 查询
    public void getCabinet(String name) {
        if (name != null) {
            //接口调用方法
            try {
                String encode = URLEncoder.encode(name, "UTF-8");
                TreeMap<String, Object> p = new TreeMap<>();
                NetUtil.executeHttpReqiestGet(this, p, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?name=" + encode + "&currentPage=" + pageNo + "&pageSize=" + pageSize, mHandler, 10086);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取云管家库存上限
    public void getStockMaxNum(String id) {
        List<String> stringList = new ArrayList<>();
        stringList.add(id);
        Map<String, Object> map = new TreeMap<>();
        map.put("dirIdList",stringList);
        map.put("doctorId",LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String gsonMap = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, gsonMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_MEDICINE_STOCKNUM.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10092);
    }

    /**
     * Ends the pull-to-refresh or load-more spinner after a refused page, and steps back the page
     * a load-more had advanced.
     */
    private void finishFailedLoad() {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            // The guard keeps pageNo at 1 or more. A refused load-more of page 3 returns pageNo to
            // 2, so the next pull-up asks for page 3 again.
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }
    }

    /**
     * Built when the activity is constructed, so it runs on the main thread and may touch views.
     * The progress dialog is dismissed for every reply before the switch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to getCabinet, which fills data and adapter.
                case 10086:
                    JSONObject obj = (JSONObject) msg.obj;
                    MedicineList list = gson.fromJson(obj.toJSONString(), MedicineList.class);
                    if (list.getCode() == 0) {
                        // Only a page 1 reply clears the rows; later pages append.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(list.getData());
                            // Short-page example: page 3 returns 4 rows, 4 < 10, so load-more is
                            // turned off and pageNo goes back to 2. A full page of 10 keeps
                            // load-more on, so when the total is a multiple of 10, one more load
                            // is needed before it turns off.
                            if (list.getData().size()<Integer.valueOf(pageSize)){
                                hasMore=false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo-=1;
                            }else {
                                hasMore=true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter.refreshData(data,hasMore);
                            // When the whole list is empty the result area is swapped for the
                            // empty view, and the add prompt follows the "result" extra.
                            if (data.size() == 0) {
                                lin_nodata.setVisibility(View.VISIBLE);
                                if (!result){
                                    lin_add.setVisibility(View.GONE);
                                }else {
                                    lin_add.setVisibility(View.VISIBLE);
                                }
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                lin_nodata.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On a refused code the open spinner is closed and the server message is
                        // shown. The rows already loaded stay.
                        finishFailedLoad();
                        ToastUtils.show(list.getMessage());
                    }
                    break;
                // Reply to getData or getDrugsData. It follows the same steps as 10086, but on
                // myDrugs and adapter2.
                case 10087:
                    JSONObject obj3 = (JSONObject) msg.obj;
                    MedicineList result3 = gson.fromJson(obj3.toJSONString(), MedicineList.class);
                    if (result3.getCode() == 0) {
                        if (pageNo == 1) {
                            myDrugs.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            myDrugs.addAll(result3.getData());
                            if (result3.getData().size()<Integer.valueOf(pageSize)){
                                hasMore=false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo-=1;
                            }else {
                                hasMore=true;
                                refresh_layout.setEnableLoadMore(true);
                            }
                            adapter2.refreshData(myDrugs,hasMore);
                            if (myDrugs.size() == 0) {
                                refresh_layout.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                if (!result){
                                    lin_add.setVisibility(View.GONE);
                                }else {
                                    lin_add.setVisibility(View.VISIBLE);
                                }

                            } else {
                                refresh_layout.setVisibility(View.VISIBLE);
                                lin_nodata.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        finishFailedLoad();
                        ToastUtils.show(result3.getMessage());
                    }
                    break;
                // Reply to the add/remove PUT from getAddCabinet. Code "0" reloads from page 1
                // through the loader for the current type, so the row shows its new state.
                case 10088:
                    JSONObject obj5 = (JSONObject) msg.obj;
                    if (obj5.getString("code").equals("0")) {
                        pageNo = 1;
                        isRefresh = false;
                        hasMore = true;
                        if (type != null && type.equals("1")) {
                            getCabinet(name);
                        } else {
                            try {
                                getData(name);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else if (obj5.getString("code").equals("20103") || obj5.getString("code").equals("20104")){
                        DialogUtils.showDialog(ResultsActivity.this, R.layout.dialog_delete,obj5.getString("message"),"温馨提示",null,"知道了",new DialogUtils.OnSaveDialogClicked(){
                            @Override
                            public void cancle(View v, Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void confirm(View v, Dialog dialog, String st) {
                                dialog.dismiss();
                            }

                            @Override
                            public void getcode(View v, Dialog dialog, TimeButton tb_get_code) {

                            }
                        });
                    } else {
                        ToastUtils.show(obj5.getString("message"));
                    }
                    break;
                // Usage defaults arrive here, and setData opens the dosage dialog filled with
                // them.
                case 10089:
                    JSONObject obj6 = (JSONObject) msg.obj;
                    Usage usage = gson.fromJson(obj6.toJSONString(), Usage.class);
                    if (usage.getCode() == 0) {
                        setData(usage.getData());
                    } else {
                        ToastUtils.show(obj6.getString("message"));
                    }
                    break;
                // Stock status reply for medicineId. What happens next depends on the mode.
                case 10090:
                    JSONObject obj7 = (JSONObject) msg.obj;
                    Inventory inventory = gson.fromJson(obj7.toJSONString(), Inventory.class);
                    // Mode "1": codes 0 and 20111 go on to add the item with type "1" through
                    // getAddCabinet. Codes 20110 and 20112 show the message, and confirming
                    // reloads page 1.
                    if (mAddDrug.equals("1")){
                        if (inventory.getCode() == 0 || inventory.getCode() == 20111) {
                            getAddCabinet(medicineId,"1");
                        }else if (inventory.getCode() == 20110 || inventory.getCode() == 20112) {
                            DialogUtils.showDialog(ResultsActivity.this, R.layout.dialog_delete,inventory.getMessage(),"温馨提示",null,"知道了",new DialogUtils.OnSaveDialogClicked(){
                                @Override
                                public void cancle(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View v, Dialog dialog, String st) {
                                    dialog.dismiss();
                                    pageNo = 1;
                                    isRefresh = false;
                                    hasMore = true;
                                    if (type != null && type.equals("1")) {
                                        getCabinet(name);
                                    }else {
                                        try {
                                            getData(name);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void getcode(View v, Dialog dialog, TimeButton tb_get_code) {

                                }
                            });
                        } else {
                            ToastUtils.show(obj7.getString("message"));
                        }
                    }else if (mAddDrug.equals("2")){
                        if (inventory.getCode() == 0 || inventory.getCode() == 20111) {
                            getUsage(medicineId);
                        }else if (inventory.getCode() == 20110 || inventory.getCode() == 20112) {
                            DialogUtils.showDialog(ResultsActivity.this, R.layout.dialog_delete,inventory.getMessage(),"温馨提示",null,"知道了",new DialogUtils.OnSaveDialogClicked(){
                                @Override
                                public void cancle(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View v, Dialog dialog, String st) {
                                    dialog.dismiss();
                                    pageNo = 1;
                                    isRefresh = false;
                                    hasMore = true;
                                    if (type != null && type.equals("1")) {
                                        getCabinet(name);
                                    }else {
                                        try {
                                            getData(name);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void getcode(View v, Dialog dialog, TimeButton tb_get_code) {

                                }
                            });
                        } else {
                            ToastUtils.show(obj7.getString("message"));
                        }
                    }else if (mAddDrug.equals("3")){
                        if (inventory.getCode() == 0) {
                            getStockMaxNum(medicineId);
                        }else if (inventory.getCode() == 20110 || inventory.getCode() == 20111 || inventory.getCode() == 20112) {
                            DialogUtils.showDialog(ResultsActivity.this, R.layout.dialog_delete,inventory.getMessage(),"温馨提示",null,"知道了",new DialogUtils.OnSaveDialogClicked(){
                                @Override
                                public void cancle(View v, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View v, Dialog dialog, String st) {
                                    dialog.dismiss();
                                    pageNo = 1;
                                    isRefresh = false;
                                    hasMore = true;
                                    if (type != null && type.equals("1")) {
                                        getCabinet(name);
                                    }else {
                                        try {
                                            getData(name);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void getcode(View v, Dialog dialog, TimeButton tb_get_code) {

                                }
                            });
                        } else {
                            ToastUtils.show(obj7.getString("message"));
                        }
                    }
                    break;
                // Suit status reply for a non-drug item tapped in mode "3".
                case 10091:
                    JSONObject obj8 = (JSONObject) msg.obj;
                    Inventory inventory2 = gson.fromJson(obj8.toJSONString(), Inventory.class);
                    if (inventory2.getCode() == 0) {
                        if (inventory2.getData()!=null){
                            // Stock status "02" shows a sold-out dialog with the suit name, and
                            // nothing is added.
                            if (inventory2.getData().getStockStatus().equals("02")) {
                                DialogUtils.showDialog(ResultsActivity.this, R.layout.dialog_delete,inventory2.getData().getSuitName()+"已售罄下架，您可选择其他药品","温馨提示",null,"知道了",new DialogUtils.OnSaveDialogClicked(){
                                    @Override
                                    public void cancle(View v, Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void confirm(View v, Dialog dialog, String st) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void getcode(View v, Dialog dialog, TimeButton tb_get_code) {

                                    }
                                });
                            }else {
                                // Scans all of cFjlist for an entry with dataList's goodsId. A
                                // match shows a toast instead of adding a second copy.
                                if (dataList!= null) {
                                    boolean b=false;
                                    for (int i=0;i<SoftApplication.cFjlist.size();i++){
                                        if (SoftApplication.cFjlist.get(i).getGoodsId().equals(dataList.getGoodsId())){
                                            b =true;
                                        }
                                    }
                                    try {
                                        if (!b) {
                                            SoftApplication.cFjlist.add(dataList);
                                            if (SoftApplication.cFjlist.size() != 0) {
                                                dragview.setMsgVisibility(View.VISIBLE);
                                                dragview.setText("" + SoftApplication.cFjlist.size());
                                            } else {
                                                dragview.setMsgVisibility(View.GONE);
                                            }
                                        }else {
                                            ToastUtils.show("处方笺已包含此套餐");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Refreshes the tapped row in adapter2 whether or not an entry was
                                // added.
                                adapter2.notifyItemChanged(mPosition);
                            }
                        }
                    } else {
                        ToastUtils.show(obj8.getString("message"));
                }
                    break;
                // Cap reply. Only the first data entry is used, and its dir id is passed to
                // getUsage. With no data nothing more happens, so no dialog opens.
                case 10092:
                    JSONObject obj9 = (JSONObject) msg.obj;
                    StockNum sNum = gson.fromJson(obj9.toJSONString(), StockNum.class);
                    if (sNum.getCode() == 0) {
                        if (sNum.getData() != null && sNum.getData().size()>0) {
                            maxNum = sNum.getData().get(0).getStockNumber();
                            getUsage(sNum.getData().get(0).getMedicineDirId());
                        }
                    }else {
                        ToastUtils.show(obj9.getString("message"));
                    }
                    break;
            }
        }
    };
    /**
     * Sends a PUT with "id" and "type". The 10088 reply reloads the list on success. The type
     * parameter hides the field of the same name inside this method.
     */
    public void getAddCabinet(String id,String type) {
        Map<String, Object> map1 = new TreeMap<>();
        map1.put("id", id);
        map1.put("type", type);
        String gsonMap = new GsonBuilder().create().toJson(map1);
        NetUtil.executeHttpReqiestPut(this, gsonMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10088);
    }

    //查询默认用法用量
    public void getUsage(String id) {
        TreeMap<String, Object> treeMap3 = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, treeMap3, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_QUERY_DOSAGE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineDirId=" + id, mHandler, 10089);
    }

    //查询库存状态
    public void getStockStatus(String id) {
        List<String> stringList = new ArrayList<>();
        stringList.add(id);
        Map<String, Object> map = new TreeMap<>();
        map.put("dirIdList",stringList);
        map.put("doctorId",LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String gsonMap = new GsonBuilder().create().toJson(map);
        NetUtil.executeHttpReqiestPost(this, gsonMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10090);
    }

    //查询套餐状态
    public void getSuitStatus() {
        TreeMap<String, Object> p = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, p, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?suitId=" + medicineId, mHandler, 10091);
    }

    /**
     * The fast-double-click check drops a second call that comes too quickly, so no second dialog
     * opens. The bean is filled with the server defaults and the current maxNum before the dialog
     * shows it.
     */
    private void setData(Usage.Data object) {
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
            objBean.setMaxNum(maxNum);
            DialogDrugsAdd.showDrugsAddDialog(this, objBean, object, new DialogDrugsAdd.OnDialogConfirm() {
                @Override
                public void onConfirm(String drugName, String drugNumValue, String drugDoseValue, String drugWay, String drugTimes, String drugDose, String drugTime, String remarks, Map<String, Integer> checkCountMap) {
                    Log.i(drugNumValue + drugDoseValue + drugWay + drugTimes + drugDose + drugTime, "111111111111111");
                    try {
                        if (mAddDrug.equals("2")) {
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
                        }else if (mAddDrug.equals("3")){
                            MedicineList.DataList dataList = new MedicineList.DataList();
                            dataList.setGoodsId(object.getDirId());
                            dataList.setName(object.getDirName());
                            dataList.setGoodsType("1");
                            dataList.setDrugUseRate(drugTimes);
                            dataList.setMedicineNumber(drugNumValue);
                            dataList.setDrugUseWay(drugWay);
                            dataList.setPackaging(object.getBaoZhuang());
                            dataList.setTakeMedicineNumber(drugDoseValue);
                            dataList.setSpec(object.getGuiGe());
                            dataList.setSingleDose(drugDose);
                            dataList.setRxFlag(RxFlag);
                            dataList.setTakeMedicineTime(drugTime);
                            dataList.setRemarks(remarks);
                            dataList.setMaxNum(maxNum);
                            SoftApplication.cFjlist.add(dataList);
                            if (SoftApplication.cFjlist.size()!=0) {
                                dragview.setMsgVisibility(View.VISIBLE);
                                dragview.setText("" + SoftApplication.cFjlist.size());
                            }else {
                                dragview.setMsgVisibility(View.GONE);
                            }
                        }
                        // Refreshes the row at mPosition in whichever adapter is active for the
                        // current type.
                        if (type!= null && type.equals("1")) {
                            adapter.notifyItemChanged(mPosition);
                        }else {
                            adapter2.notifyItemChanged(mPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClickListener2(int position, List<MedicineList.DataList> data) {
        if (data != null && data.size()>0) {
            medicineId = data.get(position).getGoodsId();
            if (data.get(position).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            }
        }
    }

    @Override
    public void onItemAddYgListener(int position, List<MedicineList.DataList> data) {
        if (data != null && data.size()>0) {
            medicineId = data.get(position).getGoodsId();
            if (data.get(position).getGoodsType().equals("1")) {
                getStockStatus(medicineId);
            }
        }
    }

    @Override
    public void onItemRemoveYgListener(int position, List<MedicineList.DataList> data) {
        try {
            if (data != null && data.size()>0) {
                getAddCabinet(data.get(position).getGoodsId(),data.get(position).getGoodsType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemAddMbListener(int position, List<MedicineList.DataList> data) {
        if (data != null && data.size()>0) {
            mPosition = position;
            if (SoftApplication.mBlist.size()>4) {
                ToastUtils.show("处方药种类已添加5种，不允许再添加");
            }else {
                try {
                    medicineId = data.get(position).getGoodsId();
                    if (data.get(position).getGoodsType().equals("1")) {
                        getStockStatus(medicineId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onItemRemoveMbListener(int position, List<MedicineList.DataList> data) {
        int mPosition = -1;
        if (data != null && data.size()>0) {
            if (SoftApplication.mBlist.size()!=0) {
                for (int i = 0; i < SoftApplication.mBlist.size(); i++) {
                    if (data.get(position).getGoodsId().equals(SoftApplication.mBlist.get(i).getMedicineDirId())) {
                        mPosition = i;
                        break;
                    }
                }
                if (-1 != mPosition) {
                    SoftApplication.mBlist.remove(mPosition);
                    adapter2.notifyItemChanged(position);
                }
            }
        }
    }


    @Override
    public void onItemAddCfjListener(int position, List<MedicineList.DataList> data) {
        if (data != null && data.size()>0) {
            mPosition = position;
            dataList = data.get(position);
            if (!CheckNumberUtil.getCheck(this,data.get(position))) {
                ToastUtils.show("处方药种类已添加5种，不允许再添加");
            }else {
                medicineId = data.get(position).getGoodsId();
                RxFlag = data.get(position).getRxFlag();
                if (data.get(position).getGoodsType().equals("1")) {
                    getStockStatus(medicineId);
                }else {
                    getSuitStatus();
                }
            }
        }
    }

    @Override
    public void onItemUpdateCfjListener() {
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (SoftApplication.cFjlist!=null && SoftApplication.cFjlist.size()!=0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText(""+SoftApplication.cFjlist.size());
            }else {
                dragview.setMsgVisibility(View.GONE);
            }
    }else {
            dragview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemistener(int position, List<MedicineList.DataList> data) {
        if (data != null && data.size()>0) {
            String id="";
            if (data.get(position).getGoodsType().equals("1")) {
                id = "&medicineDirId="+data.get(position).getGoodsId();
            } else {
                id = "&suitId="+data.get(position).getGoodsId();
            }
            Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
            intent.putExtra("title", "药品说明书");
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("https://h5.example/all/index.html#/pages/other/productIntro?token=").append(SharedPrefHelper.getInstance(this).getToken())
                    .append("&userId=").append(LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
            paramBuilder.append("&medicineType").append("=").append(data.get(position).getGoodsType());
            paramBuilder.append(id);
            intent.putExtra("url", paramBuilder.toString());
            intent.putExtra("height",Utils.getStatusBarHeight(this));
            startActivity(intent);
        }
    }

    @Override
    public void onItemRemoveCfjListener(int position, List<MedicineList.DataList> data, String num) {
        if (data != null && data.size()>0) {
            if (SoftApplication.cFjlist.size()!=0) {
                dragview.setMsgVisibility(View.VISIBLE);
                dragview.setText(""+SoftApplication.cFjlist.size());
                for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                    if (data.get(position).getGoodsId().equals(SoftApplication.cFjlist.get(i).getGoodsId())) {
                        SoftApplication.cFjlist.get(i).setMedicineNumber(num);
                    }
                }
            }else {
                dragview.setMsgVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing runs before view init. Setup is in dealLogicAfterInitView and onResume.
     */
    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
    }
}
