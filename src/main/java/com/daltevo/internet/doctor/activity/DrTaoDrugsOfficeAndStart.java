/*
 * Shows a doctor's pageable drug list and lets the doctor filter it by department, open a drug's
 * details, search, add a drug to the common-drug list, or move on to prescription confirmation.
 * When checkCount is 2001 the department list is fetched first and each drug query carries the
 * chosen department; otherwise a different endpoint is queried without one. Every request goes
 * through NetUtil.executeHttpRequest with mHander and a message code, and mHander parses the JSON
 * reply, fills drTaoDrugBeens and pushes it into the adapter. index, drTaoDrugBeens, checkPosition
 * and position are shared between the pull listeners, the popup, onResume and mHander, so each new
 * query resets index and the list first.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.tyt.SearchDrugsActivity;
import com.daltevo.internet.doctor.adapter.DrTaoCheckOfficeAdapter;
import com.daltevo.internet.doctor.adapter.DrTaoDrugLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.DrTaoDrugOfficeBeen;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.ViewUtil;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DrTaoDrugsOfficeAndStart extends BaseActivity implements DrTaoDrugLiscAdapter.CheckInterface {
    private String TAG = "DrTaoDrugsSearch";
    private Context mContext;
    private ImageView mBack, mAddDrug_img;
    private RelativeLayout mAddDrug_rl;
    private TextView qj_tv;
    private ImageView mCheckOffice;
    private TextView title, tvSearch;
    private String myTitle;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout linSearch,linNoCount, head_top;
    private ImageView imgNoDate, imgBg;
    private TextView tvNoDate;

    private MyGridView mDrugListView, group_check;
    private DrTaoDrugLiscAdapter myAdapter;

    private SoftApplication mApp;

    private String checkUrl;
    /**
     * Set by pull-to-refresh and load-more; once true, every later drug-list reply also ends both
     * pull indicators.
     */
    private boolean flag = false;
    private boolean flagDrug = false;
    /**
     * Mode read from the intent: 2001 selects the department-filtered endpoint and shows the
     * department button, any other value the plain list endpoint.
     */
    private int checkCount;

    /**
     * Request parameters, rebuilt for each request; being a TreeMap, its keys are kept in sorted
     * order.
     */
    private Map<String, String> map;
    /**
     * Rows gathered across pages: replaced by a fresh list before every page-0 query and appended
     * to by each successful 1002 reply.
     */
    private List<TaoDrugHomeSearchListsbeen> drTaoDrugBeens = new ArrayList<>();

    private PopupWindow popupWindow;

    private PopupWindow popupWindow1;

    /**
     * True when opened to pick drugs for a prescription: shows the bottom count bar, registers the
     * check callback and is passed on to the detail and search screens.
     */
    private boolean drugHomeFlag;

    private boolean mAddDrugCommon;

    private int mUpDataDrugCommon = 0;

    private String objId = "";

    /**
     * Department list taken from the 1131 reply; checkPosition indexes into it.
     */
    private List<DrTaoDrugOfficeBeen> officeBeens = new ArrayList<>();

    private DrTaoCheckOfficeAdapter popuCheckAdapter;

    private String docId;//医生id

    /**
     * Index of the selected department in officeBeens, changed by popup taps and read when the
     * popup closes and on refresh, load-more and resume.
     */
    private int checkPosition = 0;

    /**
     * Row index received with message 1128, kept so the 1130 reply can mark that same row as a
     * common drug.
     */
    private int position;

    /**
     * Reads the intent extras and inflates the layout; the view lookups in the later setup methods
     * depend on setContentView having run here.
     */
    @Override
    public void setContentLayout() {
        mContext = this;
        instance = this;
        mApp = (SoftApplication) getApplication();
        myTitle = getIntent().getStringExtra("title");
        checkCount = getIntent().getIntExtra("checkCount", 0);
        drugHomeFlag = getIntent().getBooleanExtra("mAddDrug", false);
        mAddDrugCommon = getIntent().getBooleanExtra("mAddDrugCommon", false);
        setContentView(R.layout.activity_dr_tao_drugs_search);
        // Doctor id from the stored login info, sent with every request this screen makes.
        docId = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId();
        linNoCount = findViewById(R.id.lin_no_count);
        imgNoDate = findViewById(R.id.image_no_date);
        tvNoDate = findViewById(R.id.tv_test);
        qj_tv = findViewById(R.id.qj_tv);
        mAddDrug_rl = (RelativeLayout) findViewById(R.id.rl_layout_add_drug);
        mAddDrug_img = (ImageView) findViewById(R.id.rl_layout_add_drug_img);
        mAddDrug_img.setOnClickListener(this);

        if (drugHomeFlag) {
            mAddDrug_rl.setVisibility(View.VISIBLE);
            mAddDrug_img.setOnClickListener(this);
            if (SoftApplication.myApp != null) {
                // Shows the size of the application-wide collection returned by getMyApp as the
                // count on the bottom bar.
                qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
            }
        } else {
            mAddDrug_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.iv_top_back);
        title = (TextView) findViewById(R.id.content_title);
        mCheckOffice = (ImageView) findViewById(R.id.btn_more_common);
        mCheckOffice.setImageResource(R.drawable.tdf_pharmacy_keshi);
        mBack.setVisibility(View.VISIBLE);
        title.setText(myTitle);
        mCheckOffice.setOnClickListener(this);
        mBack.setOnClickListener(this);

        popuCheckAdapter = new DrTaoCheckOfficeAdapter(mContext);

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        imgBg = (ImageView) findViewById(R.id.image_bg);
        tvSearch = (TextView) findViewById(R.id.tv_search_common);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        mDrugListView = (MyGridView) findViewById(R.id.list_my_drug);
        linSearch = (LinearLayout) findViewById(R.id.lin_my_search);

        myAdapter = new DrTaoDrugLiscAdapter(mContext, drTaoDrugBeens, mHander);
        mDrugListView.setAdapter(myAdapter);
        linSearch.setOnClickListener(this);


    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the top spacer to the status bar height so the header sits below the status bar.
        LinearLayout.LayoutParams layParas = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layParas.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layParas);


        if (drugHomeFlag) {
            // The check callback is wired only in prescription mode, so checkGroup runs only then.
            myAdapter.setCheckInterface(this);
        }
        imgNoDate.setBackgroundResource(R.drawable.tdf_defaultpage_yaopin);
        tvNoDate.setText(R.string.no_date_drug);


        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//刷新数据
                flag = true;
                index = 0;
                drTaoDrugBeens = new ArrayList<>();
                // Restarts from page 0 with a fresh list; the selected department is sent only
                // when checkPosition is within officeBeens, otherwise the query has no department.
                if (officeBeens.size() > checkPosition) {
                    getDrugList("0", officeBeens.get(checkPosition).getDepartmentId());
                } else {
                    getDrugList("0", "");
                }
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多数据
                flag = true;
                // index is raised before the request, so after page 0 the first load-more asks for
                // page "1", the second for page "2". Here the department is used whenever
                // officeBeens is non-empty.
                index++;
                if (officeBeens.size() > 0) {
                    getDrugList("" + index, officeBeens.get(checkPosition).getDepartmentId());
                } else {
                    getDrugList("" + index, "");
                }


                super.onLoadMore(pullToRefreshLayout);
            }
        });

        mDrugListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps before any row has arrived; the extras carry the row's ids and
                // common-drug state, and flagCheck is always false from this screen.
                if (drTaoDrugBeens.size() > 0) {
                    Log.e(TAG, "onItemClick" + String.valueOf(drTaoDrugBeens.get(position)));
                    Intent intent = new Intent(mContext, DrTaoDrugInfo.class);
                    intent.putExtra("meId", drTaoDrugBeens.get(position).getDirId());
                    intent.putExtra("objId", drTaoDrugBeens.get(position).getObjId());
                    intent.putExtra("isDocMedic", drTaoDrugBeens.get(position).getIsDocMedic());
                    intent.putExtra("mAddDrug", drugHomeFlag);
                    intent.putExtra("flagCheck", false);
                    startActivity(intent);
                }
            }
        });
        if (checkCount == 2001) {
            //这时候要开启按钮
            mCheckOffice.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Points at the live activity from setContentLayout until onDestroy, after which it is null.
     */
    public static DrTaoDrugsOfficeAndStart instance;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        instance = null;
    }

    /**
     * Stays true until a non-empty department list arrives in reply 1131; until then a resume
     * refetches departments rather than drugs.
     */
    private boolean firstFlag = true;

    /**
     * Reloads page 0 on every resume, so returning from the detail or search screens shows fresh
     * data.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (checkCount == 2001) {
            index = 0;
            drTaoDrugBeens = new ArrayList<>();

            if (firstFlag) {
                getDrugOfficeList();
            } else {
                // Reached only after firstFlag was cleared, which happens only when officeBeens
                // held at least one entry.
                getDrugList("0", officeBeens.get(checkPosition).getDepartmentId());
            }
        } else {
            index = 0;
            drTaoDrugBeens = new ArrayList<>();
            getDrugList("0", "");
        }
        if (SoftApplication.myApp != null) {
            qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
        }


        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.lin_my_search: // 跳转搜索界面
                Intent intent = new Intent(mContext, SearchDrugsActivity.class);
                intent.putExtra("mAddDrug", drugHomeFlag);
                startActivity(intent);
                // In prescription mode this screen finishes after opening search, so search takes
                // its place in the back stack.
                if (drugHomeFlag) {
                    finish();
                }
                break;
            case R.id.rl_layout_add_drug_img:
                //处方确认
                Intent in = new Intent(this, PrescDrugActivity.class);
                startActivity(in);
                // Finishing here means going back from prescription confirmation does not return
                // to this list.
                finish();
                break;
            case R.id.btn_more_common://筛选科室
                // With no departments loaded yet, the tap refetches them instead of opening the
                // popup; the 1131 reply then loads the first department's drugs, and a later tap
                // opens the popup.
                if (officeBeens.size() == 0) {

                    getDrugOfficeList();
                    return;
                }
                // Backdrop shown while the popup is open; onDismiss hides it again.
                imgBg.setVisibility(View.VISIBLE);
                showSelecteOfficePopupWindow(checkPosition, officeBeens);
                break;
        }

    }

    /**
     * Zero-based page counter shared by refresh, load-more, resume and popup dismissal;
     * getDrugList receives its string form through a parameter of the same name.
     */
    private int index = 0;

    //获取科室列表
    private void getDrugOfficeList() {
        Log.e(TAG, "------------getDrugOfficeList--------");
        // Without network only a toast is shown and no request is sent.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }


        map = new TreeMap<>();
        map.put("docId",docId);


        // The reply arrives in mHander as message 1131.
        NetUtil.executeHttpRequest(mContext, map, "https://www.pharmacy-service.example/app/rest/"
                        + ServerInterfaceDefinition.OPT_SEARCH_GETOFFICEDRUG.getOpt()
                , mHander, 1131);

    }


    /**
     * Handles every reply: 1004 server error, 1002 drug page, 1131 department list, 1128 row index
     * from the adapter, 1130 add-common-drug result. The progress dialog is dismissed first for
     * any code.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg_net) {
            super.handleMessage(msg_net);

            Utils.dismissProgressDialog();

            switch (msg_net.what) {

                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1002:
                    JSONObject res = (JSONObject) msg_net.obj;
                    // success and statusCode are compared as strings; success with a statusCode
                    // other than "1" adds nothing, so the empty view shows only if no earlier page
                    // brought rows.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("statusCode").equals("1")) {
                            List<TaoDrugHomeSearchListsbeen> docBeens = new ArrayList<>();
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            docBeens = JSON.parseArray(arr.toJSONString(), TaoDrugHomeSearchListsbeen.class);
                            // Appends rather than replaces, so load-more pages pile up: a first
                            // page of 10 followed by a page of 3 leaves 13 rows.
                            drTaoDrugBeens.addAll(docBeens);
                        }
                        if (drTaoDrugBeens.size() > 0) {
                            linSearch.setVisibility(View.VISIBLE);
                            linNoCount.setVisibility(View.GONE);
                            myAdapter.upData(drTaoDrugBeens, false, drugHomeFlag, mApp, mAddDrugCommon, mUpDataDrugCommon, objId);
                        } else {
                            Utils.showToast(mContext, "暂无此药品数据......");
                            linNoCount.setVisibility(View.VISIBLE);
                            linSearch.setVisibility(View.GONE);
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }


                    if (flag) {
                        refreshLayout.refreshFinish(0);
                        // 加载结束时，调用 refreshLayout.loadMoreFinish();
                        refreshLayout.loadmoreFinish(0);
                    }
                    break;

                case 1131:
                    JSONObject resOffice = (JSONObject) msg_net.obj;

                    Log.e("keshi", "res:" + resOffice.toJSONString());
                    Log.e("keshi", "success:" + resOffice.getString("success"));

                    Log.e("keshi", "statusCode:" + resOffice.getString("statusCode"));
                    if (resOffice.getString("success").equals("true")) {
                        if (resOffice.getString("statusCode").equals("1")) {

                            JSONArray arr1 = new JSONArray(resOffice.getJSONArray("data"));

                            // Replaces the whole department list; the previous one is dropped.
                            officeBeens = JSON.parseArray(arr1.toJSONString(), DrTaoDrugOfficeBeen.class);
                            //获取到科室列表
                            if (officeBeens.size() > 0) {
                                // Loads page 0 of the first department and shows its name in the
                                // title; checkPosition is left unchanged.
                                firstFlag = false;
                                getDrugList("0", officeBeens.get(0).getDepartmentId());
                                title.setText(myTitle + "    " + officeBeens.get(0).getDescription());
                            }


                        } else {
                            Utils.showToast(mContext, "暂无此科室数据......");
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }

                    break;

                case 1128:
                    // obj is the Integer row index sent by the adapter through the handler given
                    // to it in initView.
                    position = (int) msg_net.obj;
                    doCheckDrug(drTaoDrugBeens.get(position).getDirId());
                    break;

                case 1130://添加常用药的结果
                    JSONObject resRe = (JSONObject) msg_net.obj;

                    Log.e("ddd", "操作常用药的结果" + resRe);
                    String toast;
                    if (resRe.getString("success").equals("true")) {
                        toast = "添加常用药成功";
                        // Marks the row stored from message 1128 as a common drug, then re-pushes
                        // the list so that row redraws.
                        drTaoDrugBeens.get(position).setIsDocMedic("true");
                        myAdapter.upData(drTaoDrugBeens, false, drugHomeFlag, mApp, mAddDrugCommon, mUpDataDrugCommon, objId);
                    } else {
                        toast = "添加常用药失败";
                    }
                    showToast(toast);
                    break;
            }

        }
    };

    //类似于pop的方式弹出
    private void showSelecteOfficePopupWindow(int checkPositionId, final List<DrTaoDrugOfficeBeen> officeLiset) {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.activity_dr_show_select_office_popup, null);

        // Two thirds of the screen wide, full height and focusable; for example a 1080 px wide
        // screen gives a 720 px wide popup.
        popupWindow1 = new PopupWindow(contentView,
                ViewUtil.getScreenWidth(mContext) * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, true); // 弹出菜单的自定义动画
        popupWindow1.setAnimationStyle(R.style.AnimationRightFade);
        // 设置了背景后点击窗口外部区域窗口消失
        popupWindow1.setBackgroundDrawable(new BitmapDrawable());

        //设置科室列表
        group_check = (MyGridView) contentView.findViewById(R.id.list_my_check);
        popuCheckAdapter.setStr(officeLiset);
        group_check.setAdapter(popuCheckAdapter);
        // Highlights the department already selected when the popup opens.
        popuCheckAdapter.setSeclection(checkPositionId);
        group_check.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the highlight, checkPosition and the title; the drug query
                // waits until the popup is dismissed.
                popuCheckAdapter.setSeclection(position);
                popuCheckAdapter.notifyDataSetChanged();
                checkPosition = position;
                //设置title
                title.setText(myTitle + "    " + officeLiset.get(position).getDescription());

                Log.e("科室", "科室：" + officeLiset.get(position).toString());

            }
        });

        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //查询所选科室的药品信息
                index = 0;
                drTaoDrugBeens = new ArrayList<>();
                imgBg.setVisibility(View.GONE);
                getDrugList("0", officeBeens.get(checkPosition).getDepartmentId());

            }
        });
        // Anchored below the title, shifted 5 px left and 5 px down.
        popupWindow1.showAsDropDown(title, -5, 5);
    }

    //获取药品列表
    private void getDrugList(String index, String departId) {
        Log.e(TAG, "------------getDrugList--------");

        //判断是使用哪个接口
        if (checkCount == 2001) {
            map = new TreeMap<>();
            map.put("docId", docId);
            checkUrl = "https://www.pharmacy-service.example/app/rest/" + ServerInterfaceDefinition.OPT_SEARCH_GETOFFICEDRUGLISTS.getOpt();
        } else {
            map = new TreeMap<>();
            map.put("docid", docId);
            checkUrl = "https://www.pharmacy-service.example/app/rest/" + ServerInterfaceDefinition.OPT_SEARCH_GETSTARTDRUGLISTS.getOpt();
        }


        // Without network the query stops here, after map and URL are set and before any progress
        // dialog is shown.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        // departStr is added only for a non-empty department id, so an empty id queries without a
        // department.
        if (!TextUtils.isEmpty(departId)) {
            map.put("departStr", departId);
        }
        // Page number as a string with a fixed page size of 10; the reply arrives as message 1002.
        map.put("page", index);
        map.put("pageSize", "" + 10);
        NetUtil.executeHttpRequest(mContext, map, checkUrl, mHander,
                1002);
    }

    //把药品添加到常用药品里面
    private void doCheckDrug(String dirId) {
        Log.e(TAG, "------------对药品的处理--------");
        // Sends doctorId and medicineId to the add-drug endpoint; the reply arrives as message
        // 1130.
        map = new TreeMap<>();
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }


        checkUrl = "https://www.pharmacy-service.example/app/rest/" + ServerInterfaceDefinition.OPT_SEARCH_ADDDRUG.getOpt();
        Utils.showProgressDialog(this, "正在加载......");


        map.put("doctorId", docId);
        map.put("medicineId", dirId);
        NetUtil.executeHttpRequest(mContext, this.map, checkUrl, mHander,
                1130);
    }


    /*
   * 选择后，回调用来加载选中的checkbox
   */
    @Override
    public void checkGroup() {//加载底部处方笺
        //给出显示个数
        if (SoftApplication.myApp != null) {
            //刷新完成药品，只有一味也要刷新
            qj_tv.setText(String.valueOf(SoftApplication.getMyApp().size()));
        }

    }
}
