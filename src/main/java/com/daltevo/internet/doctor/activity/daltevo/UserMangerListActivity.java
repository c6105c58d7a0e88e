/*
 * Shows the logged-in doctor's patients in a paged, pull-to-refresh list, optionally narrowed by a
 * channel taken from the launching intent and by a search term. initView assigns the views and
 * reads the channel, and dealLogicAfterInitView then builds the list and loads page 1. Refresh,
 * load-more and the search button all set pageNo, isRefresh and hasMore and then call getData,
 * which sends a GET whose reply comes back on mHandler. The handler reads those same fields to
 * decide whether to replace or append rows, which spinner to stop, and whether paging continues.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description:我的患者列表
 */

public class UserMangerListActivity extends BaseActivity {


    private RecyclerView rv_video_live;
    private Context mContext;

    /**
     * Read from the "TypeFlag" extra, which defaults to 0; values above 0 are sent as the channel
     * parameter, while 0 sends no channel filter at all.
     */
    private int channel;
    private SmartRefreshLayout refresh_layout;
    /**
     * The page number is 1-based. mHandler reads this field rather than the value passed to
     * getData, so it must still hold the requested page when the reply arrives.
     */
    private int pageNo = 1;
    /**
     * Kept as a string because it goes straight into the query map; the handler parses it to judge
     * whether a page came back short.
     */
    private String pageSize = "10";

    /**
     * Decides which spinner is stopped, finishRefresh or finishLoadMore, on both success and
     * failure.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * The same list instance is given to the adapter; replies for page 1 clear it and later pages
     * append to it.
     */
    private ArrayList<UserListBean.ObjBean> data = new ArrayList<>();
    private UserMangerListAdapter userMangerListAdapter;
    private CheckContainsEmojiEditText edt_search_common;

    private Gson gson;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_manger_list);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();

        mContext = this;

        LinearLayout head_top = findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the top spacer to the status bar height so the title row sits below the status
        // bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        TextView tv_title_sw_common = findViewById(R.id.tv_title_sw_common);
        tv_title_sw_common.setText("我的患者");
        //返回
        ImageView im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setOnClickListener(this);

        refresh_layout = findViewById(R.id.refresh_layout);
        rv_video_live = findViewById(R.id.rv_video_live);
        TextView user_manger_type = findViewById(R.id.user_manger_type);
        findViewById(R.id.tv_btn_search).setOnClickListener(this);
        edt_search_common = findViewById(R.id.edt_search_common);
        channel = getIntent().getIntExtra("TypeFlag", 0);
        // Only sets the label; a value other than 0 to 3 leaves the layout's own text.
        switch (channel) {
            case 3:
                user_manger_type.setText("药店患者");
                break;
            case 1:
                user_manger_type.setText("报道患者");
                break;
            case 2:
                user_manger_type.setText("线上患者");
                break;
            case 0:
                user_manger_type.setText("搜索患者");
                break;
            default:
                break;
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // This uses rv_video_live, refresh_layout and mContext, so initView must have run first.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        rv_video_live.addItemDecoration(new ChatDetailItemDecoration(20));
        userMangerListAdapter = new UserMangerListAdapter(mContext, data, "3");
        rv_video_live.setAdapter(userMangerListAdapter);
        // The initial load leaves isRefresh false, so a failure here ends the load-more spinner
        // and not the refresh one.
        getData(mContext, mHandler, pageNo);

        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts paging and clears the end-of-list flag; the search
                // button repeats these same three assignments.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(mContext, mHandler, pageNo);
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. finishLoadingFailed steps it
                // back on failure, so if pageNo goes from 2 to 3 and the request fails, the next
                // load-more asks for page 3 again.
                pageNo = pageNo + 1;
                isRefresh = false;
                getData(mContext, mHandler, pageNo);
            }
        });
    }

    /**
     * The search box is read on every call, so refresh and load-more keep the current filter.
     * Without a network a toast is shown, the spinner stops and no request or dialog starts.
     */
    private void getData(Context context, Handler mHandler, final int pageNo) {
        //检查网络
        if (!NetUtil.isNetDeviceAvailable(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show();
            finishLoadingFailed();
            return;
        } else {
            String searchCount = edt_search_common.getText().toString().trim();
            Utils.showProgressDialogOrder(UserMangerListActivity.this, "正在加载...");
            // The TreeMap keeps the parameter keys in sorted order, whatever order they are put
            // in.
            Map<String, String> map = new TreeMap<>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
            if (!TextUtils.isEmpty(searchCount)) {
                map.put("param", searchCount);
            }
            if (channel > 0) {
                map.put("channel", String.valueOf(channel));
            }
            map.put("page", pageNo + "");
            map.put("pageSize", pageSize + "");
            // The reply reaches mHandler with message code 10086, the only code the handler acts
            // on.
            NetUtil.executeHttpRequestGet(mContext, map, "https://www.clinic-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_zhcare_getCustomerFromCareDcotor.getOpt(), mHandler, 10086);
        }
    }

    /**
     * Only load-more advanced the page, so only that path undoes it. The pageNo > 1 guard stops a
     * failed first load from reaching page 0.
     */
    private void finishLoadingFailed() {
        if (isRefresh) {
            refresh_layout.finishRefresh();
        } else {
            refresh_layout.finishLoadMore();
            if (pageNo > 1) {
                pageNo = pageNo - 1;
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is closed for every message, including codes the switch ignores.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 10086:
                    JSONObject object = (JSONObject) msg.obj;
                    // A statusCode of "1" counts as success; any other value is handled as a
                    // failed load.
                    if (object.getString("statusCode").equals("1")) {
                        UserListBean healthClassRoomBean = gson.fromJson(object.toJSONString(), UserListBean.class);
                        // This checks the field, so a reply for page 1 after a refresh or search
                        // replaces the old rows.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        data.addAll(healthClassRoomBean.getData());
                        // A page shorter than pageSize ends paging: load-more is disabled and
                        // pageNo is stepped back by one. For example, if page 3 returns 4 rows,
                        // pageNo becomes 2. Only a later full page turns load-more back on.
                        if (healthClassRoomBean.getData().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo = pageNo - 1;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        // The adapter gets the same shared list together with the hasMore flag.
                        userMangerListAdapter.refreshData(data, hasMore, 0);
                    } else {
                        finishLoadingFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only when the decor view exists, the input method reports itself active, and
     * the window has a focused view. That last check is what lets callers use
     * getCurrentFocus().getWindowToken() right after.
     */
    public static boolean isSoftInputShow(Activity paramActivity) {
        View view = paramActivity.getWindow().peekDecorView();
        boolean isActive = false;
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            isActive = (inputmanger.isActive()) && (paramActivity.getWindow().getCurrentFocus() != null);
        }
        return isActive;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.tv_btn_search:
                // The keyboard is hidden even when the search box turns out to be empty.
                String searchCount = edt_search_common.getText().toString().trim();
                if (isSoftInputShow(this)) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // An empty term is rejected here. getData still runs with an empty box on refresh,
                // though, and then sends no param, so clearing the box and pulling down lists rows
                // without the filter.
                if (TextUtils.isEmpty(searchCount)) {
                    showToast("请输入内容进行搜索");
                    return;
                }
                // A search resets paging the same way a refresh does, so its reply clears the list
                // and stops the refresh spinner.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(mContext, mHandler, pageNo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity loses the foreground, using the same
        // focus-guarded check as the search button.
        if (isSoftInputShow(this)) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    /**
     * Puts space pixels (20 as created in dealLogicAfterInitView) on the left, right and bottom of
     * every row.
     */
    class ChatDetailItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ChatDetailItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }
}
