/*
 * Shows one category of the doctor's messages as a paged list with pull-to-refresh, and lets the
 * user mark selected messages read or delete them. Every list load goes through getData; its GET
 * reply reaches mHander under what 10086 and is appended to the data list the adapter displays.
 * Read and delete POSTs reply under 10087 and, on success, clear the list and reload page 1. The
 * title2 button toggles edit mode, while index counts selected rows and, with isSelectAll, drives
 * the select-all box and the read and delete buttons.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.adapter.MsgDetailAdapter;
import com.daltevo.internet.doctor.bean.MsgDetail;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements MsgDetailAdapter.OnItemClickListener so row taps come back here:
 * onItemClickListenerChoose selects rows while editing, and onItemClickListener opens or marks a
 * message.
 */
public class MsgWzhenActivity extends BaseActivity implements CancelAdapt, MsgDetailAdapter.OnItemClickListener {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.rv_msgd)
    public RecyclerView rv_msgd;
    @BindView(R.id.layout_swipe_refresh)
    public SwipeRefreshLayout layout_swipe_refresh;
    /**
     * Bottom bar holding the select-all box and the read and delete buttons; it is visible only
     * while editorStatus is true.
     */
    @BindView(R.id.rel_bj)
    public RelativeLayout rel_bj;
    @BindView(R.id.cb_box)
    public ImageView cb_box;
    @BindView(R.id.tv_read)
    public TextView tv_read;
    @BindView(R.id.tv_delete)
    public TextView tv_delete;
    /**
     * Shown in place of the list when a successful load leaves data empty.
     */
    @BindView(R.id.no_data_bg)
    public View no_data_bg;

    /**
     * Built in initView and used by mHander to parse list replies, so initView must run before the
     * first 10086 reply arrives.
     */
    private Gson gson;
    /**
     * "1", "2" or "3" picks the title; any value, null included, is also sent as the type query
     * parameter.
     */
    private String type;
    /**
     * 编辑状态
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    /**
     * 非编辑状态
     */
    private static final int MYLIVE_MODE_EDIT = 1;
    /**
     * 当前状态
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private MsgDetailAdapter adapter;
    /**
     * The one list shared with the adapter: it is cleared in place and appended to, never
     * reassigned, so the activity and adapter always see the same rows.
     */
    private ArrayList<MsgDetail.DataList> data = new ArrayList<>();
    /**
     * One-based page sent as current; reset to 1 before every full reload and raised by one on
     * each load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True while edit mode is on; it gates row selection and decides what the next title2 click
     * does.
     */
    private boolean editorStatus = false;
    /**
     * Decides whether the next cb_box click selects every row or clears them all.
     */
    private boolean isSelectAll = false;
    /**
     * Count of selected rows; 0 blocks read and delete with a toast. Example: tapping 3 of 10 rows
     * gives 3, and select-all sets it to the list size.
     */
    private int index = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_msgdetail);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Example: type "2" shows the second title and makes getData send "&type=2".
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("1")) {
            title.setText("问诊提醒");
        } else if (type != null && type.equals("2")) {
            title.setText("订单提醒");
        } else if (type != null && type.equals("3")) {
            title.setText("系统通知");
        }
        // title2 doubles as the edit toggle and starts in the non-editing label.
        title2.setText("编辑");
        title2.setVisibility(View.VISIBLE);
        lin_back.setOnClickListener(this);
        title2.setOnClickListener(this);
        cb_box.setOnClickListener(this);
        tv_read.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_msgd.setLayoutManager(layoutManager);
        // The adapter gets the same data instance that mHander appends pages to.
        adapter = new MsgDetailAdapter(this, R.layout.item_msgdetail, data);
        adapter.setOnItemClickListener(this);
        rv_msgd.setAdapter(adapter);
        layout_swipe_refresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        layout_swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e("cccccccccccc", "=======下拉刷新");
                //刷新时关闭上拉加载
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                // Cleared in place rather than replaced, so the adapter's reference stays valid.
                if (data != null && data.size() > 0) {
                    data.clear();
                }
                // Pushes the emptied list so old rows vanish before the new reply arrives.
                adapter.setData(data);
                // Rows are gone, so the selected count and select-all state must restart at zero
                // before page 1 is requested.
                resetSelection();
                pageNum = 1;
                getData();
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops the pull-to-refresh spinner so it and the load-more footer do not run
                // together.
                layout_swipe_refresh.setRefreshing(false);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                // After the first load pageNum is 1, so the first load-more asks for
                // "&current=2&size=10".
                pageNum = pageNum + 1;
                getData();
            }
        });
        // Load-more fires when the list is scrolled to its end, but not when the first page does
        // not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        // Handles clicks from the five views registered with this as their listener.
        switch (v.getId()) {
            case R.id.lin_back:
                // finish does not end this method, so the flag check and the HomeActivity start
                // below still run, the same as for the hardware back key.
                finish();
                if (SharedPrefHelper.getInstance(this).getjgOpen() != null &&
                        !SharedPrefHelper.getInstance(this).getjgOpen().equals("")) {
                    SharedPrefHelper.getInstance(this).setIsjgOpen("");
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.cb_box:
                //全选或者反选
                selectAllMain();
                break;
            case R.id.title2:
                // Entering edit mode shows the bottom bar and puts the adapter in
                // MYLIVE_MODE_CHECK; leaving restores MYLIVE_MODE_EDIT.
                if (!editorStatus) {
                    title2.setText("完成");
                    editorStatus = true;
                    rel_bj.setVisibility(View.VISIBLE);
                    adapter.setEditMode(MYLIVE_MODE_CHECK);
                } else {
                    title2.setText("编辑");
                    editorStatus = false;
                    rel_bj.setVisibility(View.GONE);
                    adapter.setEditMode(MYLIVE_MODE_EDIT);
                    //更新全选框和底部按钮状态
                    clearAll(index);
                }
                break;
            case R.id.tv_read:
                // With nothing selected a toast is shown and no request is sent.
                if (index == 0) {
                    ToastUtils.show("请至少选择一条消息");
                    return;
                }
                // When ClickUtils.isFastClick() returns true, a toast is shown and no request goes
                // out.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    break;
                }
                getReads();
                break;
            case R.id.tv_delete:
                if (index == 0) {
                    ToastUtils.show("请至少选择一条消息");
                    return;
                }
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    break;
                }
                getDelete();
                break;
            default:
                break;
        }
    }

    /**
     * 全选 or 反选
     */
    private void selectAllMain() {
        // Guards clicks that arrive before dealLogicAfterInitView creates the adapter.
        if (adapter == null) {

            return;
        }
        // Example: with 10 rows and isSelectAll false, all 10 are marked, index becomes 10 and the
        // box shows checked; the next click unmarks all 10 and sets index to 0.
        if (!isSelectAll) {
            int count = ((adapter.getMyLiveList().size()));
            for (int i =
                 0; i <
                            count; i++) {
                adapter.getMyLiveList().get(i).setSelect(true);
            }
            index = adapter.getMyLiveList().size();
            //设置全选颜色
            cb_box.setBackgroundResource(R.drawable.checkbox_pressed);
            isSelectAll = true;
        } else {
            int count = ((adapter.getMyLiveList().size()));
            for (int i =
                 0; i <
                            count; i++) {
                adapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            //设置全选为未选中颜色
            cb_box.setBackgroundResource(R.drawable.checkbox_normal);
            isSelectAll = false;
        }
        //删除和已读按钮状态的改变
        adapter.notifyDataSetChanged();
        setBtnBackground(index);
    }

    /**
     * 根据选中数更新全选框和底部按钮状态
     */
    private void clearAll(int index) {
        if (index == data.size()) {
            //设置全选颜色
            isSelectAll = true;
            cb_box.setBackgroundResource(R.drawable.checkbox_pressed);
        } else {
            //设置全选为未选中颜色
            isSelectAll = false;
            cb_box.setBackgroundResource(R.drawable.checkbox_normal);
        }
        setBtnBackground(index);
    }

    /**
     * @desc 设置删除和已读按钮是否可点击
     * 编辑状态下 1）当勾选数为0时，屏蔽按钮；
     * 2) 当勾选数 > 0 时，可以进行下面操作；
     */
    private void setBtnBackground(int index) {
        if (index != 0) {
            tv_delete.setEnabled(true);
            tv_read.setEnabled(true);
        } else {
            tv_delete.setEnabled(false);
            tv_read.setEnabled(false);
        }
    }

    /**
     * Resets only the counters and the box image; it leaves row flags and button enabled state
     * alone, since the rows it is called for are about to be reloaded.
     */
    private void resetSelection() {
        index = 0;
        isSelectAll = false;
        cb_box.setBackgroundResource(R.drawable.checkbox_normal);
    }

    @Override
    public void initView() {
        gson = new GsonBuilder()
                .create();
    }

    /**
     * The request body map stays empty; everything travels in the URL. Example: pageNum 1,
     * pageSize 10 and type "1" give the path ending
     * "/<doctorId>?userId=<doctorId>&current=1&size=10&type=1". The reply comes back through
     * mHander with what 10086.
     */
    private void getData() {
        Map<String, Object> params = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(MsgWzhenActivity.this, params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MSG_LIST.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId=" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                        + "&current=" + pageNum + "&size=" + pageSize + "&type=" + type, mHander, 10086);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (data != null && data.size() > 0) {
            data.clear();
        }
        resetSelection();
        pageNum = 1;
        getData();
    }

    /**
     * Collects the message ids of selected rows and posts them as JSON; TreeMap orders the keys,
     * giving {"messageIdList":[...],"userId":...}. The reply arrives under 10087.
     */
    public void getReads() {
        List<String> ms = new ArrayList<>();
        for (int i = 0; i < adapter.getMyLiveList().size(); i++) {
            if (adapter.getMyLiveList().get(i).isSelect()) {
                ms.add(adapter.getMyLiveList().get(i).getMessageId());
            }
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", LoginInfoSharedHelper.getInstance(MsgWzhenActivity.this).getLoginReInfo(this).getDoctorId());
        params.put("messageIdList", ms);
        Gson gson = new GsonBuilder()
                .create();
        String paramsJson = gson.toJson(params);
        NetUtil.executeHttpReqiestPost(MsgWzhenActivity.this, paramsJson,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MSG_READ.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Marks one message read through the same endpoint and reply code, so a successful reply also
     * reloads the list from page 1.
     */
    public void getReads2(String mid) {
        List<String> ms = new ArrayList<>();
        ms.add(mid);
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", LoginInfoSharedHelper.getInstance(MsgWzhenActivity.this).getLoginReInfo(this).getDoctorId());
        params.put("messageIdList", ms);
        Gson gson = new GsonBuilder()
                .create();
        String paramsJson = gson.toJson(params);
        NetUtil.executeHttpReqiestPost(MsgWzhenActivity.this, paramsJson,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MSG_READ.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Same body as getReads but sent to the delete endpoint; the progress dialog shown here is
     * dismissed when mHander receives the reply.
     */
    public void getDelete() {
        Utils.showProgressDialog(MsgWzhenActivity.this);
        List<String> ms = new ArrayList<>();
        for (int i = 0; i < adapter.getMyLiveList().size(); i++) {
            if (adapter.getMyLiveList().get(i).isSelect()) {
                ms.add(adapter.getMyLiveList().get(i).getMessageId());
            }
        }
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", LoginInfoSharedHelper.getInstance(MsgWzhenActivity.this).getLoginReInfo(this).getDoctorId());
        params.put("messageIdList", ms);
        Gson gson = new GsonBuilder()
                .create();
        String paramsJson = gson.toJson(params);
        NetUtil.executeHttpReqiestPost(MsgWzhenActivity.this, paramsJson,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_MSG_DELETE.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Created by the activity, so it handles replies on the main thread. Every message first
     * dismisses any progress dialog, then what 10086 means a list page and what 10087 means a read
     * or delete result.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    layout_swipe_refresh.setRefreshing(false);
                    //开启上拉加载数据
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                    JSONObject info = (JSONObject) msg.obj;
                    // The fastjson object is turned back into text and parsed with Gson into
                    // MsgDetail.
                    MsgDetail hh = gson.fromJson(info.toJSONString(), MsgDetail.class);
                    // Code 0 appends the page to the rows already shown; any other code ends
                    // load-more so no further pages are requested.
                    if (hh.getCode() == 0) {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        data.addAll(hh.getData());
                        adapter.setData(data);
                        try {
                            // An empty list after a successful load shows the empty view and
                            // forces edit mode off, as a title2 click would.
                            if (data.size() > 0) {
                                no_data_bg.setVisibility(View.GONE);
                                layout_swipe_refresh.setVisibility(View.VISIBLE);
                            } else {
                                layout_swipe_refresh.setVisibility(View.GONE);
                                no_data_bg.setVisibility(View.VISIBLE);
                                title2.setText("编辑");
                                rel_bj.setVisibility(View.GONE);
                                editorStatus = false;
                                adapter.setEditMode(MYLIVE_MODE_EDIT);
                                //更新全选框和底部按钮状态
                                clearAll(index);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("-----------第", pageNum + "页-------------" + data.size());
                    } else {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }
                    break;
                case 10087:
                    JSONObject info2 = (JSONObject) msg.obj;
                    // The code is compared as a string here, unlike the numeric check on list
                    // replies.
                    if (info2.getString("code").equals("0")) {
                        // Success means the rows may have changed, so everything is reset and page
                        // 1 is fetched again.
                        if (data != null && data.size() > 0) {
                            data.clear();
                        }
                        resetSelection();
                        pageNum = 1;
                        getData();
                    } else {
                        // On failure the server's message text is shown and the list is left as it
                        // was.
                        ToastUtils.show(info2.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onItemClickListenerChoose(int pos, List<MsgDetail.DataList> mList) {
        if (mList != null && mList.size() > 0 && editorStatus) {
            MsgDetail.DataList msgDetail = mList.get(pos);
            if (!msgDetail.isSelect()) {
                index = index + 1;
                msgDetail.setSelect(true);
                if (index == mList.size()) {
                    //设置全选颜色
                    isSelectAll = true;
                    cb_box.setBackgroundResource(R.drawable.checkbox_pressed);
                }
            } else {
                msgDetail.setSelect(false);
                index = index - 1;
                //设置全选为未选中颜色
                isSelectAll = false;
                cb_box.setBackgroundResource(R.drawable.checkbox_normal);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClickListener(int pos, List<MsgDetail.DataList> mList) {
        if (mList != null && mList.size() > 0) {
            getReads2(mList.get(pos).getMessageId());
            if (mList.get(pos).getType() != null && mList.get(pos).getType().equals("3")) {
                Intent intent = new Intent(MsgWzhenActivity.this, MsgCertActivity.class);
                intent.putExtra("id", mList.get(pos).getMessageId());
                startActivity(intent);
            }
        }
    }

    /**
     * 物理键返回监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and mirrors the lin_back click. Other keys reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听到返回键事件
            //跳转到home页面
            if (SharedPrefHelper.getInstance(this).getjgOpen() != null &&
                    !SharedPrefHelper.getInstance(this).getjgOpen().equals("")) {
                // Clears the flag before starting HomeActivity, so a later back press only closes
                // this screen.
                SharedPrefHelper.getInstance(this).setIsjgOpen("");
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
