/*
 * Lets a doctor browse check items (101001) and test items (101002), filter them by sub-category
 * and search text, and collect chosen items into the app-wide SoftApplication.gList. Each network
 * call passes mHandler and a message code, and handleMessage routes the JSON reply by that code.
 * onResume loads the categories (10087), whose reply fills the left list and then requests page
 * one of goods (10092). Tabs, category taps, search edits and pull gestures reset or advance
 * pageNo and request goods again. An add first asks the server to validate the item (10086), and
 * only a success reply appends it to gList and updates the drag-view badge.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.adapter.AddCheckAdapter;
import com.daltevo.internet.doctor.adapter.CheckClassAdapter;
import com.daltevo.internet.doctor.adapter.ZhMedicineAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.CheckClass;
import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.bean.Inventory;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.ZhType;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.interfaces.OnDragViewClickListener;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.MyDragView;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements the three adapter listener interfaces, so the category list, suit-type list and goods
 * list all call back into this activity. CancelAdapt opts the screen out of AutoSize scaling.
 */
public class AddCheckActivity  extends BaseActivity implements CheckClassAdapter.OnButtonsClickListener, ZhMedicineAdapter.OnItemClickListener,
        AddCheckAdapter.OnItemClickListener, CancelAdapt

{
    @BindView(R.id.rv_types)
    public RecyclerView rv_types;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.lin_title2)
    public LinearLayout lin_title2;
    @BindView(R.id.lin_title)
    public LinearLayout lin_title;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.line)
    public TextView line;
    @BindView(R.id.line2)
    public TextView line2;

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    @BindView(R.id.dragview)
    public MyDragView dragview;


    /**
     * Rows of the left category list. Each 10087 reply rebuilds it with a first "全部" row whose
     * code is empty, followed by the child classes of the current goodsType.
     */
    private List<CheckClass.Data.ChildList> label = new ArrayList<>();





    private CheckClassAdapter leftAdapter;
    /**
     * Mode string, also given to AddCheckAdapter. "3" shows the drag view and its badge, and "2"
     * stops the tabs from switching away from the type already held in gList. The intent value
     * replaces this default and may be null, hence the null checks.
     */
    private String mAddDrug = "1";

    private AddCheckAdapter adapter;
    /**
     * Row of the item waiting for a 10086 validity reply, used to redraw that row afterwards. It
     * is -1 until an add is tapped.
     */
    private int mPosition = -1;
    /**
     * Highlighted row handed to CheckClassAdapter. It is reset to 0 on resume and on each tab
     * switch.
     */
    private int selection = 0;
    private Gson gson;
    /**
     * "1" means the caller wants a result. The tabs are locked, and the drag view returns gList
     * through setResult instead of opening the detail screen.
     */
    private String entrance = "1";
    /**
     * One-based page number that getData2 sends as "current".
     */
    private int pageNo = 1;
    /**
     * Kept as a string for the URL and parsed with Integer.valueOf when deciding whether a reply
     * is the last page.
     */
    private String pageSize = "10";
    /**
     * isRefresh tells the goods reply whether to end a pull-to-refresh or a load-more. hasMore is
     * passed to the adapter along with the list.
     */
    private boolean isRefresh = false, hasMore = true;
    /**
     * The same list object is given to AddCheckAdapter. It is cleared when page 1 arrives and
     * appended to for later pages.
     */
    private List<Goods.Good> goodList = new ArrayList<>();
    /**
     * Trimmed search text, sent as queryParam. An empty value sends no search filter.
     */
    private String name = "";
    private String goodsType = "101001";//101001：检查单，101002：检验单
    /**
     * Class code of the chosen left category, sent as secondClassCode. An empty value, as for the
     * "全部" row, sends no category filter.
     */
    private String code = "";
    /**
     * Optional tag list from the intent. It is passed on to the detail screen only when it is not
     * empty.
     */
    List<SearchCustomEntity.ObjBean> taglist = new ArrayList<>();
    private String name2 = "";
    private String age = "";
    private String sex = "";
    private String patientId = "";
    private String idcard = "";
    private String orderid = "";
    private String scene = "";
    /**
     * Item waiting for validation. It is appended to gList only when the 10086 reply succeeds, and
     * a later add tap before that reply replaces it.
     */
    private Goods.Good good;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addcheck);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        // The branch below both styles the tabs and fixes goodsType to a known value. Code further
        // on calls goodsType.equals without a null check.
        goodsType = getIntent().getStringExtra("goodsType");
        // The tab styling follows the type passed in: the open tab is bold, the other normal, and the
        // underline shows only under the open tab. A missing or unknown type falls back to 101001
        // and keeps the layout's own styling.
        if (goodsType != null && goodsType.equals("101001")) {
            title.setTypeface(null, Typeface.BOLD);
            title2.setTypeface(null, Typeface.NORMAL);
            line.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);

        } else if (goodsType != null && goodsType.equals("101002")) {
            title2.setTypeface(null, Typeface.BOLD);
            title.setTypeface(null, Typeface.NORMAL);
            line.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            goodsType = "101001";
        }

        // The extra replaces the empty default only when present, so taglist is never null.
        if ((List<SearchCustomEntity.ObjBean>) getIntent().getSerializableExtra("tlist") != null) {
            taglist = (List<SearchCustomEntity.ObjBean>) getIntent().getSerializableExtra("tlist");
        }

        // These patient fields are only carried forward to CheckListDetailActivity, and any of
        // them may be null.
        name2 = getIntent().getStringExtra("name");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");
        scene = getIntent().getStringExtra("scene");
        patientId = getIntent().getStringExtra("patientId");
        idcard = getIntent().getStringExtra("idcard");
        entrance = getIntent().getStringExtra("entrance");
        mAddDrug = getIntent().getStringExtra("mAddDrug");
        orderid = getIntent().getStringExtra("orderid");
        lin_back.setOnClickListener(this);
        lin_title.setOnClickListener(this);
        lin_title2.setOnClickListener(this);
        // Each edit of the search box restarts the goods list from page one.
        edt_search_common.addTextChangedListener(new TextSwitcher());
        gson = new GsonBuilder().create();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_types.setLayoutManager(linearLayoutManager);
        // The adapter gets the label list itself, and later setData calls hand it that same list.
        leftAdapter = new CheckClassAdapter(this, label, selection);
        leftAdapter.setOnButtonsClickListener(this);
        rv_types.setAdapter(leftAdapter);

        adapter = new AddCheckAdapter(this, goodList, mAddDrug);
        adapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager1);

        refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        //刷新
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page one and keeps the current search text and
                // category.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    getData2(name, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //加载更多
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is advanced before the request. The goods reply steps it back if the page
                // turns out short.
                pageNo += 1;
                isRefresh = false;
                try {
                    getData2(name, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        dragview.SetClickListener(new OnDragViewClickListener() {
            @Override
            public void onDragViewListener(String dragname, String context) {
                // Only the "onclick" event acts. Other drag events are ignored.
                if (dragname.equals("onclick")) {
                    if (SoftApplication.gList.size() > 0) {
                        // With entrance "1", the chosen items go back under "cfjlist" with result
                        // code 2, and the screen closes.
                        if (entrance != null && entrance.equals("1")) {
                            Intent data = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cfjlist", (Serializable) SoftApplication.gList);
                            data.putExtras(bundle);
                            setResult(2, data);
                            finish();


                        } else {
                            // For any other entrance, the detail screen opens with the patient
                            // extras and the current tab type.
                            Intent intent = new Intent(AddCheckActivity.this, CheckListDetailActivity.class);
                            intent.putExtra("entrance", entrance);
                            if (taglist.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("tlist", (Serializable) taglist);
                                intent.putExtras(bundle);
                            }
                            intent.putExtra("patientId", patientId);
                            intent.putExtra("name", name2);
                            intent.putExtra("age", age);
                            intent.putExtra("sex", sex);
                            intent.putExtra("idcard", idcard);
                            intent.putExtra("scene", scene);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("goodsType", goodsType);
                            startActivity(intent);
                        }
                    } else {
                        // With nothing in gList, a toast asks the user to add items.
                        ToastUtils.show("请添加项目");
                    }
                }

            }
        });

    }


    /**
     * Requests one page of goods for the current tab and routes the reply to 10092. For example,
     * page 2 with an empty name and category code X builds
     * "?current=2&size=10&goodsType=101&firstClassCode=101001&doctorId=<id>&secondClassCode=X".
     * The name is URL-encoded with Uri.encode, but the code is appended as is. The params map
     * stays empty because every filter travels in the URL.
     */
    public void getData2(String name, String code) {
        Utils.showProgressDialog(this);
        String path = "";
        if (name != null && !name.equals("")) {
            path = "&queryParam=" + Uri.encode(name);
        }
        String path2 = "";
        if (code != null && !code.equals("")) {
            path2 = "&secondClassCode=" + code;
        }
        TreeMap<String, String> params = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_GOODLIST.getOpt() + "/" +
                LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                + "?current=" + pageNo + "&size=" + pageSize + "&goodsType=101&firstClassCode=" +
                goodsType + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).
                getLoginReInfo(this).getDoctorId() + path + path2, mHandler, 10092);
    }

    @Override
    protected void onResume() {
        // Every return to the foreground resets paging and the highlighted row, then reloads
        // categories. That reply then reloads page one of goods.
        super.onResume();


        pageNo = 1;
        isRefresh = true;
        hasMore = true;

        selection = 0;
        getData();
        // The drag view shows only in mode "3". Its badge counts the gList entries of the open
        // tab's type.
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);


            if (SoftApplication.gList.size() != 0) {
                // For example, gList holding two 101001 items and one 101002 item on the 101001
                // tab gives a badge of "2".
                int m101001 = 0, m101002 = 0;
                for (int i = 0; i < SoftApplication.gList.size(); i++) {
                    if (SoftApplication.gList.get(i).getFirstClassCode().equals("101001")) {
                        m101001 = m101001 + 1;
                    } else if (SoftApplication.gList.get(i).getFirstClassCode().equals("101002")) {
                        m101002 = m101002 + 1;
                    }
                }

                if (goodsType.equals("101001")) {
                    dragview.setText(m101001 + "");
                    if (m101001 > 0) {
                        dragview.setMsgVisibility(View.VISIBLE);
                    } else {
                        dragview.setMsgVisibility(View.GONE);
                    }
                } else if (goodsType.equals("101002")) {
                    dragview.setText(m101002 + "");
                    if (m101002 > 0) {
                        dragview.setMsgVisibility(View.VISIBLE);
                    } else {
                        dragview.setMsgVisibility(View.GONE);
                    }
                }

            } else {
                dragview.setMsgVisibility(View.GONE);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_title2:

                // In mode "2", any gList item whose type is not 101002 sets this flag and blocks
                // the switch to the test tab. For example, one 101001 item in gList leads to the
                // refusal toast.
                boolean m1010001 = false;
                if (mAddDrug != null && mAddDrug.equals("2")) {
                    if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {
                        for (int i = 0; i < SoftApplication.gList.size(); i++) {
                            if (!SoftApplication.gList.get(i).getFirstClassCode().equals("101002")) {
                                m1010001 = true;
                            }
                        }
                    }
                }

                if (!m1010001) {

                    // With entrance "1", tab switching is refused outright, even when tapping the
                    // tab already open. The toast names the current type.
                    if (entrance != null && entrance.equals("1")) {
                        if (goodsType != null && goodsType.equals("101001")) {
                            ToastUtils.show("原处方类型为检查单，不支持选择其他类型");
                        } else {
                            ToastUtils.show("原处方类型为检验单，不支持选择其他类型");
                        }
                    } else {
                        // The badge is recounted with the new type passed as an argument, because
                        // the goodsType field still holds the old type at this point.
                        getCheck("101002");
                        pageNo = 1;
                        isRefresh = true;
                        hasMore = true;
                        goodsType = "101002";
                        title2.setTypeface(null, Typeface.BOLD);
                        title.setTypeface(null, Typeface.NORMAL);
                        line.setVisibility(View.GONE);
                        line2.setVisibility(View.VISIBLE);
                        selection = 0;
                        // The category reply that follows sets name and code back to empty and
                        // loads page one, but it does not clear the text in the search box.
                        getData();
                    }
                } else {
                    ToastUtils.show("模板内已添加检查项目，不支持再加入检验项目");
                }
                break;
            case R.id.lin_back:

                finish();

                break;
            case R.id.lin_title:
                // Mirror of the case above: in mode "2", any gList item whose type is not 101001
                // blocks the switch to the check tab.
                boolean m101002 = false;
                if (mAddDrug != null && mAddDrug.equals("2")) {
                    if (SoftApplication.gList != null && SoftApplication.gList.size() > 0) {


                        for (int j = 0; j < SoftApplication.gList.size(); j++) {
                            if (!SoftApplication.gList.get(j).getFirstClassCode().equals("101001")) {
                                m101002 = true;
                            }
                        }
                    }
                }
                if (!m101002) {

                    if (entrance != null && entrance.equals("1")) {
                        if (goodsType != null && goodsType.equals("101001")) {
                            ToastUtils.show("原处方类型为检查单，不支持选择其他类型");
                        } else {
                            ToastUtils.show("原处方类型为检验单，不支持选择其他类型");
                        }
                    } else {
                        // The badge is recounted for 101001 before the goodsType field changes.
                        getCheck("101001");
                        pageNo = 1;
                        isRefresh = true;
                        hasMore = true;
                        goodsType = "101001";
                        title.setTypeface(null, Typeface.BOLD);
                        title2.setTypeface(null, Typeface.NORMAL);
                        line.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.GONE);
                        selection = 0;
                        getData();
                    }
                } else {
                    ToastUtils.show("模板内已添加检验项目，不支持再加入检查项目");
                }
                break;
        }
    }

    /**
     * Requests the category tree for goods type 101 and routes the reply to 10087. The doctor id
     * goes both in the path and in the query.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        TreeMap<String, String> params = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_SELECTGOOD_CLASS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "&goodsType=101", mHandler, 10087);
    }

    /**
     * Search box watcher. Only afterTextChanged acts, so every edit sends a fresh page-one
     * request.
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
        public void afterTextChanged(Editable s) {

            pageNo = 1;
            isRefresh = true;
            hasMore = true;

            // The trimmed text is stored in name so that refresh, load-more and category taps keep
            // the same search.
            name = edt_search_common.getText().toString().trim();
            try {
                getData2(name, code);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * The position indexes the label list, and position 0 is the "全部" row. Choosing it sets code
     * to empty, which drops secondClassCode from the request. The search text is kept.
     */
    @Override
    public void onButtonOneClick(int position) {
        pageNo = 1;
        isRefresh = true;
        hasMore = true;

        code = label.get(position).getClassCode();
        getData2(name, code);
    }

    /**
     * Opens CombinationActivity for the tapped suit type and passes along the mode and entrance.
     */
    @Override
    public void onItemClickListener(int post, List<ZhType.DataList> myLiveList) {
        Intent intent = new Intent(this, CombinationActivity.class);
        intent.putExtra("code", myLiveList.get(post).getSuitTypeCode());
        intent.putExtra("name", myLiveList.get(post).getSuitType());
        intent.putExtra("mAddDrug", mAddDrug);
        intent.putExtra("entrance", entrance);
        startActivity(intent);
    }

    /**
     * Sends a PUT with the body {"id": goodsId, "type": "1"} and routes the reply to 10088. The
     * TreeMap puts the JSON keys in sorted order.
     */
    public void getAddCabinet(String goodsId) {
        Utils.showProgressDialog(this);
        Map m = new TreeMap();
        m.put("id", goodsId);
        m.put("type", "1");
        Gson g = new GsonBuilder().create();
        NetUtil.executeHttpReqiestPut(this, g.toJson(m), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MANAGEMENT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10088);
    }

    /**
     * Sends a POST with a single-element dirId array and the doctor id, and routes the reply to
     * 10090.
     */
    public void getStockStatus(String dirId) {
        List dirIdList = new ArrayList();
        dirIdList.add(dirId);

        Map m = new TreeMap();
        m.put("dirId", dirIdList);
        m.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());

        Gson g = new GsonBuilder().create();
        NetUtil.executeHttpReqiestPost(this, g.toJson(m), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_STOCK_STATUS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10090);
    }

    /**
     * Goods id of the most recent PUT request.
     */
    private String goodId;

    /**
     * The add and remove callbacks send the same PUT with type "1". A success answer (10088)
     * reloads from the first page with the current filters.
     */
    @Override
    public void onItemAddYgListener(int post, List<Goods.Good> myLiveList) {

        if (myLiveList != null && myLiveList.size() > 0) {
            goodId = myLiveList.get(post).getGoodsId();
            getAddCabinet(goodId);
        }
    }

    @Override
    public void onItemRemoveYgListener(int post, List<Goods.Good> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            goodId = myLiveList.get(post).getGoodsId();
            getAddCabinet(goodId);
        }

    }

    /**
     * Add in template mode, with a cap on gList. The size test counts entries of both types, so
     * with 4 entries an add goes ahead and a successful validation makes 5. The next tap is then
     * refused.
     */
    @Override
    public void onItemAddMbListener(int post, List<Goods.Good> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // Taps that ClickUtils.isFastClick flags are dropped, so a double tap does not send
            // two validity requests.
            if (!ClickUtils.isFastClick()) {
                mPosition = post;
                if (SoftApplication.gList.size() > 4) {
                    ToastUtils.show("该类型已添加5种，不允许再添加");
                } else {
                    good = myLiveList.get(post);
                    getData3(myLiveList.get(post).getGoodsId());

                }

            }
        }
    }

    /**
     * Nothing is removed here. The new count is written to every gList entry with the same goods
     * id, and the badge is left as it is. Integer.parseInt throws NumberFormatException if num is
     * not a whole number.
     */
    @Override
    public void onItemRemoveMbListener(int post, List<Goods.Good> myLiveList, String num) {

        if (SoftApplication.gList.size() != 0) {
            for (int i = 0; i < SoftApplication.gList.size(); i++) {
                if (myLiveList.get(post).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {
                    SoftApplication.gList.get(i).setNum(Integer.parseInt(num));
                }
                }
            }
        }

    /**
     * Same flow as the template add, but with no cap on the number of entries in gList.
     */
    @Override
    public void onItemAddCfjListener(int post, List<Goods.Good> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            if (!ClickUtils.isFastClick()) {
                mPosition = post;
                good = myLiveList.get(post);

                getData3(myLiveList.get(post).getGoodsId());


            }
        }
    }

    /**
     * Refreshes the badge for the type passed in, not for the field, and only in mode "3". For
     * example, gList with three 101002 entries and "101002" passed in gives a badge of "3". A
     * count of zero, or an empty list, hides the badge and leaves its old text in place.
     */
    public void getCheck(String goodsType) {
if(mAddDrug!=null&&mAddDrug.equals("3")){
    if (SoftApplication.gList.size() != 0) {
        int m101001 = 0;
        for (int i = 0; i < SoftApplication.gList.size(); i++) {
            if (SoftApplication.gList.get(i).getFirstClassCode().equals(goodsType)) {
                m101001 = m101001 + 1;
            }
        }

        if (m101001 > 0) {
            dragview.setText(m101001 + "");
            dragview.setMsgVisibility(View.VISIBLE);
        } else {
            dragview.setMsgVisibility(View.GONE);
        }

    } else {
        dragview.setMsgVisibility(View.GONE);
    }
}

    }

    /**
     * Asks the server whether the goods item may be added, and routes the reply to 10086.
     */
    public void getData3(String goodsId) {
        Utils.showProgressDialog(this);
        TreeMap<String, String> params = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_GOODVALIDITY.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?goodsId=" + goodsId + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 10086);
    }

    /**
     * The badge is recounted before the new num is written. Entries stay in gList, so the badge
     * counts entries rather than quantities.
     */
    @Override
    public void onItemRemoveCfjListener(int post, List<Goods.Good> myLiveList, String num) {
        if (SoftApplication.gList.size() != 0) {

            if (goodsType.equals("101001")) {
                getCheck(goodsType);
            } else {
                getCheck(goodsType);
            }
            for (int i = 0; i < SoftApplication.gList.size(); i++) {
                if (myLiveList.get(post).getGoodsId().equals(SoftApplication.gList.get(i).getGoodsId())) {
                    SoftApplication.gList.get(i).setNum(Integer.parseInt(num));
                }
            }
        }

    }

    /**
     * Re-applies drag-view visibility for the mode and recounts the badge for the open tab
     * whenever the adapter reports a change.
     */
    @Override
    public void onItemUpdateCfjListener() {
        if (mAddDrug != null && mAddDrug.equals("3")) {
            dragview.setVisibility(View.VISIBLE);
            if (goodsType.equals("101001")) {
                getCheck(goodsType);
            } else {
                getCheck(goodsType);
            }
        } else {
            dragview.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the item's detail page in a web view. The URL carries the goods id and doctor id, and
     * the status-bar height is passed for the layout.
     */
    @Override
    public void onItemistener(int post, List<Goods.Good> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
            intent.putExtra("title", "详情介绍");
            intent.putExtra("url", "https://h5.example/all/index.html#/pages/aokai/productInfo?goodsId=" + myLiveList.get(post).getGoodsId() + "&doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
            intent.putExtra("height", Utils.getStatusBarHeight(this));
            startActivity(intent);
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the activity. Every reply dismisses the progress dialog first, whatever its
     * code.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {

                case 10087:
                    JSONObject obj = (JSONObject) msg.obj;
                    // The fastjson object is turned back into a string so that Gson can map it
                    // onto CheckClass.
                    CheckClass checkClass = gson.fromJson(obj.toString(), CheckClass.class);
                    if (checkClass.getCode() == 0) {

                        label.clear();
                        // Because this row is always added, label is never empty and the size
                        // check below always passes.
                        label.add(new CheckClass.Data.ChildList("", "全部"));
                        if (checkClass.getData() != null && checkClass.getData().size() > 0) {
                            for (int i = 0; i < checkClass.getData().size(); i++) {
                                // Only the first-level class whose code matches the open tab adds
                                // its children.
                                if (goodsType.equals(checkClass.getData().get(i).getClassCode())) {
                                    label.addAll(checkClass.getData().get(i).getChildList());
                                }
                            }
                        }
                        if (label.size() > 0) {
                            try {
                                leftAdapter.setData(label, selection);
                                // Clears both filters and loads page one, so every category reload
                                // also starts the goods list over.
                                name = "";
                                code = "";
                                getData2("", "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    } else {
                        ToastUtils.show(checkClass.getMessage());
                    }
                    break;
                case 10092:
                    JSONObject obj492 = (JSONObject) msg.obj;
                    Goods data49 = gson.fromJson(obj492.toJSONString(), Goods.class);
                    if (data49.getCode() == 0) {
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (pageNo == 1) {
                            goodList.clear();
                        }
                        try {
                            // The spinner that ends is the one the request started with: the pull
                            // header or the load-more footer.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            goodList.addAll(data49.getData());
                            // With pageSize "10", a reply of exactly 10 goods keeps load-more
                            // enabled. The next page is then requested even if it turns out empty.
                            if (data49.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                // A page shorter than pageSize is the last one, so load-more is
                                // switched off and pageNo steps back one. With pageSize "10", page
                                // 3 returning 4 goods leaves pageNo at 2. A first page that comes
                                // back short leaves pageNo at 1.
                                if (pageNo > 1) {
                                    pageNo = pageNo - 1;
                                }
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);
                            }

                            // The adapter gets the whole accumulated list along with the hasMore
                            // flag.
                            adapter.refreshData(goodList, hasMore);
                            // An empty result hides the refresh layout itself and shows the
                            // no-data view in its place.
                            if (goodList.size() == 0) {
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
                        ToastUtils.show(data49.getMessage());
                    }

                    break;
                case 10088:
                    JSONObject obj488 = (JSONObject) msg.obj;
                    // The code is compared as a string here, unlike the Gson-mapped replies, which
                    // compare an int.
                    if (obj488.getString("code").equals("0")) {
                        pageNo = 1;
                        isRefresh = true;
                        hasMore = true;
                        getData2(name, code);
                    } else {
                        // The two codes 20103 and 20104 show the server message in a dialog that
                        // the user must dismiss. Any other failure shows a toast.
                        if (obj488.getString("code").equals("20103") || obj488.getString("code").equals("20104")) {
                            DialogUtils.showDialog(AddCheckActivity.this, R.layout.dialog_delete, obj488.getString("message"),
                                    "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                        @Override
                                        public void cancle(View v, Dialog dia) {
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void confirm(View v, Dialog dia, String code) {
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void getcode(View v, Dialog dia, TimeButton timebutton) {

                                        }
                                    });
                        } else {
                            ToastUtils.show(obj488.getString("message"));
                        }
                    }


                    break;
                case 10090:
                    JSONObject obj490 = (JSONObject) msg.obj;
                    Inventory data490 = gson.fromJson(obj490.toJSONString(), Inventory.class);
                    if (data490.getCode() == 0) {

                        // Only stockStatus "02" shows a dialog, which names the item. Any other
                        // status does nothing.
                        if (data490.getData() != null && data490.getData().getStockStatus().equals("02")) {

                            DialogUtils.showDialog(AddCheckActivity.this, R.layout.dialog_delete, data490.getData().getDirName() + "已售罄下架，您可选择其他药品",
                                    "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                        @Override
                                        public void cancle(View v, Dialog dia) {
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void confirm(View v, Dialog dia, String code) {
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void getcode(View v, Dialog dia, TimeButton timebutton) {

                                        }
                                    });
                        }
                    } else {
                        ToastUtils.show(obj490.getString("message"));
                    }
                    break;
                case 10086:
                    JSONObject obj486 = (JSONObject) msg.obj;

                    // On success, the pending item joins gList, the badge is recounted and only
                    // the tapped row is redrawn.
                    if (obj486.getString("code").equals("0")) {

                        SoftApplication.gList.add(good);
                        getCheck(goodsType);
                        adapter.notifyItemChanged(mPosition);

                    } else {
                        // The failure dialog is shown only while the activity is not finishing.
                        if (!isFinishing()) {
                            DialogUtils.showDialog(AddCheckActivity.this, R.layout.dialog_delete, obj486.getString("message"),
                                    "温馨提示", null, "知道了", new DialogUtils.OnSaveDialogClicked() {
                                        @Override
                                        public void cancle(View v, Dialog dia) {
                                            dia.dismiss();
                                        }

                                        @Override
                                        public void confirm(View v, Dialog dia, String code) {
                                            dia.dismiss();

                                        }

                                        @Override
                                        public void getcode(View v, Dialog dia, TimeButton timebutton) {


                                        }
                                    });
                        }
                    }

                    break;


                default:
                    break;
            }
        }
    };
}
