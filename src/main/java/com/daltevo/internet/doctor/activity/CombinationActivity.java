/*
 * Lists a doctor's medicine suits from the server, filtered by the suit type passed in the intent
 * and by text typed into the search box, and lets the doctor add a suit to the shared prescription
 * list in SoftApplication.cFjlist. Every list fetch goes through getData, and all replies come
 * back on mHandler, keyed by request code: 10086 for the list, 10088 for the cabinet add and 10090
 * for a suit's stock status. pageNo, isRefresh and hasMore are shared by the refresh, load-more
 * and search paths and by the handler, so each caller resets them before fetching and the handler
 * reads them to decide whether to clear or append. Adding a suit takes two steps: the adapter
 * callback stores the row and its id, then the stock-status reply adds it to the list and updates
 * the drag-view badge.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.adapter.CombinationAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.DetailList;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.OnDragViewClickListener;
import com.daltevo.internet.doctor.util.CheckNumberUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Receives the adapter's callbacks for cabinet add, prescription add, quantity change, badge
 * update and detail view; CancelAdapt opts this screen out of AutoSize's density adaptation.
 */
public class CombinationActivity extends BaseActivity implements CancelAdapt, CombinationAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.dragview)
    public MyDragView dragview;
    /**
     * The 1-based page requested next; it is stepped back by one when a load-more fails or comes
     * back short, so afterwards it names the last page actually shown.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it is pasted into the URL; the handler parses it with
     * Integer.valueOf to test whether a page came back full.
     */
    private String pageSize = "10";
    /**
     * Tells the handler whether to finish the refresh animation or the load-more one; only
     * pull-to-refresh sets it true.
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with each refresh; the handler sets it from whether the last page was
     * full.
     */
    private boolean hasMore = true;
    /**
     * Backing list shared with the adapter; the handler clears it on a page-1 reply and appends
     * later pages.
     */
    private List<MedicineList.DataList> data = new ArrayList<>();
    private CombinationAdapter adapter;
    private Gson gson;
    private String path;
    /**
     * Current search text; null until the search box changes, and a null or empty value makes
     * getData send no name filter.
     */
    private String suitName;
    /**
     * Suit type from the intent extra "code"; sent with every list request.
     */
    private String suitType;
    private String sex, age;
    /**
     * Only "3" shows the drag view with its prescription badge. It is overwritten from the intent
     * in dealLogicAfterInitView and becomes null if that extra is absent.
     */
    private String mAddDrug = "1";
    /**
     * Position of the row whose prescription add is waiting on the stock-status reply; that reply
     * refreshes this row.
     */
    private int mPosition = -1;
    /**
     * Row held until the stock-status reply decides whether it goes into SoftApplication.cFjlist.
     */
    private MedicineList.DataList dataList;
    private String name, name2;
    /**
     * "1" makes the drag view hand the list back as a result; any other value opens the
     * prescription detail screen instead.
     */
    private String entrance = "1";

    @Override
    protected void onResume() {
        // Every resume reloads from page 1 with the current search and type, so changes made on
        // screens opened from here show up on return.
        super.onResume();
        try {
            this.pageNo = 1;
            this.isRefresh = false;
            this.hasMore = true;
            getData(suitName, suitType);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The badge shows the shared list's size and is hidden when the list is empty; the same
        // logic runs in onItemUpdateCfjListener.
        if ("3".equals(mAddDrug)) {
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
    public void setContentLayout() {
        setContentView(R.layout.activity_combination);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The intent extras are read here rather than in fields, so the title, type, entrance and
        // mode are only known after this runs.
        name = getIntent().getStringExtra("name");
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        if (name != null)
            title.setText(name);
        suitType = getIntent().getStringExtra("code");
        lin_back.setOnClickListener(this);
        entrance = getIntent().getStringExtra("entrance");
        name2 = getIntent().getStringExtra("name2");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");

        // Role "1" and role "2" each get their own drag-view image; any other role, or none, keeps
        // the layout's background.
        if (SharedPrefHelper.getInstance(CombinationActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(CombinationActivity.this).getIsRole().equals("1")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.rx_cfj));
        } else if (SharedPrefHelper.getInstance(CombinationActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(CombinationActivity.this).getIsRole().equals("2")) {
            dragview.setBackground(getResources().getDrawable(R.mipmap.x_gyd));
        }


        gson = new GsonBuilder().create();
        // The adapter shares the data list and gets the mode, and reports clicks back through the
        // OnItemClickListener methods below.
        adapter = new CombinationAdapter(CombinationActivity.this, data, mAddDrug);
        adapter.setOnItemClickListener(CombinationActivity.this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);

        // Typing re-queries from page 1; clearing the box sends no request.
        edt_search_common.addTextChangedListener(new TextSwitcher());
        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1 and marks isRefresh so the handler finishes
                // the refresh animation, not the load-more one.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    getData(suitName, suitType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before fetching; the handler steps it back if this page fails or comes
                // back short.
                pageNo++;
                isRefresh = false;
                try {
                    getData(suitName, suitType);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String name, String context) {
                // Only the "onclick" event is handled; other drag-view events are ignored.
                if (name.equals("onclick")) {
                    // With an empty prescription list a toast is shown and nothing else happens.
                    if (SoftApplication.cFjlist.size() > 0) {
                        if (entrance.equals("1")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // Returns the shared list as a Serializable under "cfjlist" with
                            // result code 2, so the caller started this screen for a result.
                            bundle.putSerializable("cfjlist", (Serializable) SoftApplication.cFjlist);
                            intent.putExtras(bundle);
                            setResult(2, intent);
                            finish();
                        } else {
                            // Any entrance other than "1" goes on to the prescription detail
                            // screen, passing the entrance along, and this screen stays open.
                            Intent intent = new Intent(CombinationActivity.this, XyPrescDetailActivity.class);
                            intent.putExtra("entrance", entrance);
                            startActivity(intent);
                        }

                    } else {
                        ToastUtils.show("请添加处方笺");
                    }

                }
            }
        });


    }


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
            // Reads the box itself rather than the Editable argument and trims it, so text of only
            // spaces counts as empty.
            suitName = edt_search_common.getText().toString().trim();
            // Empty text leaves suitName empty without fetching, so the last search's rows stay
            // until the next refresh, load-more or resume, which then send no name filter.
            if (suitName != null && !suitName.equals("")) {
                pageNo = 1;
                isRefresh = false;
                hasMore = true;
                try {
                    getData(suitName, suitType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Back only closes the screen; the shared prescription list is left as it is.
            case R.id.lin_back:
                finish();
                break;
        }
    }

    /**
     * Shows the progress dialog; the handler dismisses it when any reply arrives. Example: code
     * "A", empty content, page 2 gives "...?suitType=A&currentPage=2&pageSize=10". A non-empty
     * content adds "&suitName=" before currentPage.
     */
    public void getData(String content, String code) throws UnsupportedEncodingException {
        Utils.showProgressDialog(this);
        // The params map stays empty; every filter travels in the query string.
        Map<String, String> params = new TreeMap<String, String>();
        if (content != null && !content.equals("")) {
            // UTF-8 encoding of the name is the only source of the declared
            // UnsupportedEncodingException.
            path = "&suitName=" + URLEncoder.encode(content, "UTF-8");
        } else {
            path = "";
        }
        // The doctor id from the saved login sits in the path; the reply reaches mHandler as code
        // 10086.
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?suitType=" + code + path + "&currentPage=" + pageNo + "&pageSize=" + pageSize, mHandler, 10086);
    }

    /**
     * Asks for the stock status of the suit in suitId, so onItemAddCfjListener must set suitId
     * first; the reply arrives as 10090. It shows no progress dialog, though the handler still
     * calls dismiss.
     */
    public void getSuitStatus() {
        Map<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SUIT_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?suitId=" + suitId, mHandler, 10090);
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it uses that
     * thread's looper and its replies run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed before any branch, for every reply code including
            // unknown ones.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject e = (JSONObject) msg.obj;
                    MedicineList json = gson.fromJson(e.toJSONString(), MedicineList.class);
                    if (json.getCode() == 0) {
                        // A page-1 reply replaces the list; any later page is appended.
                        if (pageNo == 1)
                            data.clear();
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }

                            data.addAll(json.getData());
                            // With pageSize 10, page 3 returning 4 rows sets hasMore false,
                            // disables load-more and steps pageNo back to 2; page 1 returning 10
                            // rows keeps load-more enabled.
                            if (json.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                if (pageNo > 1) {
                                    pageNo = pageNo - 1;
                                }
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }

                            adapter.refreshData(data, hasMore);
                            // An empty result hides the refresh layout and shows the no-data
                            // background instead.
                            if (data.size() == 0) {
                                no_data_bg.setVisibility(View.VISIBLE);
                                refresh_layout.setVisibility(View.GONE);
                            } else {
                                no_data_bg.setVisibility(View.GONE);
                                refresh_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception es) {
                            es.printStackTrace();
                        }
                    } else {
                        // A failed load-more steps pageNo back so the next pull asks for the same
                        // page; a failed refresh leaves it at 1. The server message is shown as a
                        // toast either way.
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            if (pageNo > 1) {
                                pageNo = pageNo - 1;
                            }
                        }
                        ToastUtils.show(json.getMessage());
                    }
                    break;
                case 10088:
                    JSONObject a = (JSONObject) msg.obj;
                    // The code is compared as a string; "0" reloads the list from page 1 so the
                    // changed row shows its new state.
                    if (a.getString("code").equals("0")) {
                        pageNo = 1;
                        isRefresh = false;
                        hasMore = true;
                        try {
                            getData(suitName, suitType);
                        } catch (Exception es) {
                            es.printStackTrace();
                        }
                    } else if (a.getString("code").equals("20103") || a.getString("code").equals("20104")) {
                        if (!isFinishing()) {
                            DialogUtils.showDialog(CombinationActivity.this, R.layout.dialog_delete, a.getString("message"), "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void cancle(View view, Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void confirm(View view, Dialog dialog, String name) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void getcode(View view, Dialog dialog, TimeButton button) {

                                }

                            });
                        }
                    } else {
                        ToastUtils.show(a.getString("message"));
                    }
                    break;
                case 10090:
                    JSONObject msgs = (JSONObject) msg.obj;
                    Inventory inventory = gson.fromJson(msgs.toJSONString(), Inventory.class);
                    if (inventory.getCode() == 0) {
                        if (inventory.getData() != null) {
                            // Stock status "02" only shows a dialog naming the suit; the pending
                            // row is not added.
                            if (inventory.getData().getStockStatus().equals("02")) {
                                if (!isFinishing()) {
                                    DialogUtils.showDialog(CombinationActivity.this, R.layout.dialog_delete, inventory.getData().getSuitName() + "已售罄下架，您可选择其他药品", "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                        @Override
                                        public void cancle(View view, Dialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void confirm(View view, Dialog dialog, String name) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void getcode(View view, Dialog dialog, TimeButton button) {

                                        }

                                    });
                                }
                            } else {
                                try {
                                    if (dataList != null) {
                                        boolean isAdded = false;
                                        // A suit counts as already present when any entry of goods
                                        // type "2" has the same goods id; the loop checks every
                                        // entry.
                                        for (int j = 0; j < SoftApplication.cFjlist.size(); j++) {
                                            if (SoftApplication.cFjlist.get(j).getGoodsType().equals("2") && (SoftApplication.cFjlist.get(j).getGoodsId().equals(dataList.getGoodsId()))) {
                                                isAdded = true;
                                            }
                                        }
                                        if (!isAdded) {
                                            // Adding to the shared list is what the badge, the
                                            // drag-view result and the detail screen read later.
                                            SoftApplication.cFjlist.add(dataList);
                                            if (SoftApplication.cFjlist.size() != 0) {
                                                dragview.setMsgVisibility(View.VISIBLE);
                                                dragview.setText(SoftApplication.cFjlist.size() + "");
                                            } else {
                                                dragview.setMsgVisibility(View.GONE);
                                            }
                                        } else {
                                            ToastUtils.show("处方笺已包含此套餐");
                                        }
                                    }

                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                                // The pending row is redrawn whether or not it was added, so the
                                // adapter can show the new list state.
                                adapter.notifyItemChanged(mPosition);
                            }
                        }
                    } else {
                        ToastUtils.show(msgs.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 加入药柜
     */
    public void getAddCabinet(String id) {
        // Sends a PUT whose JSON body holds the goods id and type "2" to the doctor's management
        // endpoint; the reply arrives as 10088 and a success reloads the list.
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        params.put("id", id);
        params.put("type", "2");
        String jsonStr = new GsonBuilder().create().toJson(params);
        NetUtil.executeHttpReqiestPut(CombinationActivity.this, jsonStr, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT.getOpt()
                + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10088);

    }

    @Override
    public void onItemClickListener(boolean isBelow, int position, List<MedicineList.DataList> myLiveList) {
        try {
            // isBelow is not used; any clicked row sends its goods id to the cabinet.
            getAddCabinet(myLiveList.get(position).getGoodsId());
        } catch (Exception es) {
            es.printStackTrace();
        }

    }

    private String suitId;

    @Override
    public void onItemAddCfjListener(int position, List<MedicineList.DataList> myLiveList, String number) {
        // The row and position are stored before the request because the stock-status reply,
        // arriving later on mHandler, uses them.
        mPosition = position;
        dataList = myLiveList.get(position);
        // When CheckNumberUtil rejects the row a toast is shown and no request is sent.
        if (!CheckNumberUtil.getCheck(CombinationActivity.this, myLiveList.get(position))) {
            ToastUtils.show("处方药种类不可超过5种");
        } else {
            suitId = myLiveList.get(position).getGoodsId();
            getSuitStatus();
        }


    }

    @Override
    public void onItemRemoveCfjListener(int position, List<DetailList> myLiveList, String number, String goodsId) {
        // Sets the quantity on every entry whose goods id matches and refreshes the badge from the
        // current list size; nothing is removed from the list here.
        if (SoftApplication.cFjlist.size() != 0) {
            dragview.setMsgVisibility(View.VISIBLE);
            dragview.setText(SoftApplication.cFjlist.size() + "");
            for (int i = 0; i < SoftApplication.cFjlist.size(); i++) {
                if (SoftApplication.cFjlist.get(i).getGoodsId().equals(goodsId)) {
                    SoftApplication.cFjlist.get(i).setMedicineNumber(number);
                }
            }
        } else {
            dragview.setMsgVisibility(View.GONE);
        }

    }

    @Override
    public void onItemUpdateCfjListener() {
        // Same badge logic as onResume, with a null check on the mode before comparing.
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
        // Opens the suit's instruction page in a web view; the URL carries the saved token, the
        // doctor id, medicineType 2 and the row's goods id as suitId, and the status-bar height is
        // passed for layout.
        Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
        intent.putExtra("title", "药品说明书");
        intent.putExtra("url", "https://h5.example/all/index.html#/pages/other/productIntro?token=" +
                SharedPrefHelper.getInstance(this).getToken() + "&userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&medicineType=2" + "&suitId=" + myLiveList.get(position).getGoodsId());
        intent.putExtra("height", Utils.getStatusBarHeight(this));
        this.startActivity(intent);
    }
}
