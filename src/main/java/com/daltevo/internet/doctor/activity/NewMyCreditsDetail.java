/*
 * Lists the doctor's T币 transactions for one chosen month, ten rows per page. computingTime fills
 * two parallel lists of twelve months, counting back from the current month. dateList holds
 * "yyyy-MM" request values, and monthList holds display names at the same positions. indexCheck
 * stores the chosen position, and index stores the page number. getDateList posts a request
 * answered on mHander as what=1002, which appends the rows to dateListBeens and passes the whole
 * list to the adapter. Refreshing or picking a month restarts at page 1, while load-more asks for
 * the next page of the same month.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewCreditsDetailAdapter;
import com.daltevo.internet.doctor.adapter.OnLineHospitalOrdersMonthAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.NewCreditsBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * <p>
 * 功能描述：（新的T币明细）
 * </p>
 */

public class NewMyCreditsDetail extends BaseActivity {

    private String TGA = "T币明细";
    private TextView title, tvDate;
    private ImageView imgBack, imgMonthCheck;
    private Context mContext;
    private ListView mListDate;
    private NewCreditsDetailAdapter myAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page number requested, starting at 1. Load-more raises it by one, and refreshing or
     * picking a month resets it.
     */
    private int index = 1;
    private OnLineHospitalOrdersMonthAdapter monthAdapter;
    /**
     * Position in dateList and monthList of the month being shown; 0 is the current month.
     */
    private int indexCheck = 0;
    private List<String> monthList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();
    /**
     * Rows collected across all pages loaded so far. The handler appends each page here and passes
     * the whole list to the adapter.
     */
    private List<NewCreditsBeen.ObjBean> dateListBeens = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_credits_detail);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.title_text);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("T币明细");
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tvDate = (TextView) findViewById(R.id.tv_date);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.myrefresh_view);
        mListDate = (ListView) findViewById(R.id.list_my_order);
        imgMonthCheck = (ImageView) findViewById(R.id.img_select);
        imgMonthCheck.setOnClickListener(this);

        // The adapter starts with this list object. The month picker later replaces the list, so
        // each update passes the current list back through updateData.
        myAdapter = new NewCreditsDetailAdapter(mContext,dateListBeens);
        mListDate.setAdapter(myAdapter);
        monthAdapter = new OnLineHospitalOrdersMonthAdapter(mContext);
        // Must run before the first getDateList, which reads dateList at the given position. It
        // runs once, so each list has exactly twelve entries.
        computingTime();
        getDateList("1",0);

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the list first means the reply to page 1 replaces the rows instead of
                // adding to them.
                dateListBeens.clear();
                index = 1;
                getDateList("1",indexCheck);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number goes up before the request, so onLoadMore with index 1 asks for
                // page "2" of the same month.
                index = index +1;
                getDateList(""+index,indexCheck);
            }
        });



    }

    /**
     * index is the page number as text, and position picks the month (0 to 11) in both dateList
     * and monthList. When there is no network, both spinners are ended and the rows already loaded
     * are redrawn, and no request is sent. Otherwise the header shows "本月" for position 0 or that
     * month's name, and a progress dialog stays up until the handler closes it.
     */
    private void getDateList(String index, int position) {
        Log.e(TGA,"----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            myAdapter.updateData(dateListBeens);
            return;
        }
        if (position==0){
            tvDate.setText("本月");
        }else {
            tvDate.setText(monthList.get(position));
        }

        Utils.showProgressDialog(NewMyCreditsDetail.this, "正在加载......");
        Map<String, String> userInfo = new HashMap<String, String>();
        userInfo.put("userId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        userInfo.put("pageSize","10");
        userInfo.put("page",index);
        userInfo.put("userType","d");
        userInfo.put("date",dateList.get(position));
        NetUtil.executeHttpRequest(mContext, userInfo,
                "https://api.clinic.example/rest/" + ServerInterfaceDefinition.OPT_getDetailMoneyCount.getOpt()
                , mHander, 1002);
    }

    /**
     * Handles the reply to getDateList. For 1002 it appends the page, turns load-more on or off,
     * ends both spinners and redraws the list.
     */
    private Handler mHander = new Handler() {

        // This list belongs to the handler, so it survives between messages. When a reply has
        // success false, it still holds the previous reply's rows, and the empty check below reads
        // those rows.
        private List<NewCreditsBeen.ObjBean> dateBeens;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    Log.e(TGA,"SUCCESSFUL");
                    Gson gson = new Gson();

                    JSONObject responseISTrue = (JSONObject) msg.obj;
                    NewCreditsBeen bean = gson.fromJson(responseISTrue.toString(),NewCreditsBeen.class);

                    if (bean.isSuccess()){
                        dateBeens = new ArrayList<>();
                        dateBeens = bean.getObj();
                        dateListBeens.addAll(dateBeens);
                    }
                    if (dateBeens == null || dateBeens.size()==0){
                        Toast.makeText(mContext,"暂无数据",Toast.LENGTH_SHORT).show();
                    }
                    // This checks the total row count, not the size of the last page. A first page
                    // of 7 rows turns load-more off until a later load holds 10 rows or more.
                    if (dateListBeens.size()<10){
                        refreshLayout.setEnableLoadMore(false);
                    }else {
                        refreshLayout.setEnableLoadMore(true);
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    Log.e("T币",""+dateListBeens.size());
                    // The whole list is passed each time, so the adapter always shows every page
                    // collected so far.
                    myAdapter.updateData(dateListBeens);
                    break;
                // An error ends both spinners; there is no break, so control falls into default,
                // which does nothing.
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                default:
                    break;
            }
        }
    };


    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_select:
                showPopupWindow();
                break;
        }
    }
    /**
     * Calendar.add with a negative month count rolls the year back too. MONTH is zero-based, hence
     * the +1. Months 1 to 9 get a leading zero, so in month 2 of year Y, i=3 gives "(Y-1)-11" and
     * i=1 gives "Y-01".
     */
    private void computingTime() {
        for (int i =0;i<12;i++){
            Calendar cale = Calendar.getInstance();
            cale.setTime(new Date());
            cale.add(Calendar.MONTH, -i);
            if ((cale.get(Calendar.MONTH) + 1)>9){
                dateList.add(cale.get(Calendar.YEAR) +"-"+ (cale.get(Calendar.MONTH) + 1));
            }else {
                dateList.add(cale.get(Calendar.YEAR) +"-0"+ (cale.get(Calendar.MONTH) + 1));
            }
            monthList.add(VeDate.getMonths((cale.get(Calendar.MONTH) + 1)));
        }
    }
    /**
     * Opens a full-screen month picker and dims the activity to alpha 0.5 until the picker is
     * dismissed. Tapping a month loads page 1 of that month, and a touch that reaches the root
     * view closes the picker.
     */
    private void showPopupWindow() {
        View contentView = View.inflate(mContext, R.layout.show_select_month_setting, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置popupwindow外面可点击
        popupWindow.setOutsideTouchable(true);
        //弹出进出动画
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        //更新popupwindow
        popupWindow.update();
        //使其聚集
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //设置弹窗背景变灰
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        //当退出时背景恢复亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //PopupWindow出现的位置
        popupWindow.showAtLocation(imgMonthCheck, Gravity.BOTTOM, 0, 1000);
        // This local ListView shadows the monthList field, so inside this method monthList means
        // the view, not the month names.
        ListView monthList = (ListView) contentView.findViewById(R.id.list_month);
        monthList.setAdapter(monthAdapter);
        // The picker is filled with the "yyyy-MM" strings from dateList, so a row's position is
        // the same index used for the request.
        monthAdapter.upData(dateList);
        monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TGA,"---------------"+dateList.get(position));
                // A new list replaces the old rows. The reply appends to it, and updateData then
                // hands it to the adapter.
                dateListBeens = new ArrayList<>();
                index = 1;
                // The position is stored so that later refreshes and load-more requests stay on
                // the chosen month.
                indexCheck = position;
                getDateList("1",indexCheck);
                popupWindow.dismiss();
            }
        });
        View custom = contentView.findViewById(R.id.parent);
        //设置PopupWindow 的点击事件
        custom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                popupWindow.dismiss();
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after the dismiss.
                return false;
            }
        });
    }
}
