/*
 * Shows a paged, searchable list of user entries for the customerId passed in the fragment
 * arguments, loaded from a remote GET endpoint. initView wires the RecyclerView, adapter and
 * SmartRefreshLayout, then requests page 1. Pull-to-refresh, load-more and the search button all
 * call getData, and the reply comes back on mHandler with what 10086. The listeners and the
 * handler share pageNo, isRefresh and hasMore. Each listener must set them before calling getData,
 * because the handler reads them to decide whether to clear the list and which spinner to stop.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.daltevo.internet.doctor.adapter.UserPersonAdapter;
import com.daltevo.internet.doctor.bean.UserPersonBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class PersonalInfoFragment extends Fragment implements View.OnClickListener {

    //刷新控件
    private SmartRefreshLayout refresh_layout;
    //数据源控件
    private RecyclerView rv_video_live;


    private Context mContext;

    private Gson gson;
    private UserPersonAdapter userMangerListAdapter;
    /**
     * Page most recently requested, starting at 1. Load-more increments it before sending, and the
     * handler steps it back when a page comes back short or fails.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and parsed back with Integer.valueOf in the handler to spot the last
     * page.
     */
    private String pageSize = "10";
    /**
     * True for pull-to-refresh and search; the handler uses it to choose between finishRefresh and
     * finishLoadMore.
     */
    private boolean isRefresh = false;
    private boolean hasMore = true;
    /**
     * The same list instance is given to the adapter, and the handler passes it back through
     * refreshData after every successful reply.
     */
    private ArrayList<UserPersonBean.ObjBean> data = new ArrayList<>();
    private String customerId;
    private CheckContainsEmojiEditText edt_search_common;

    /**
     * Every message dismisses the progress dialog shown by getData, whatever its what value; only
     * what 10086 is then handled.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            if (msg.what == 10086) {
                JSONObject res = (JSONObject) msg.obj;
                String statusCode = res.getString("statusCode");
                // Only statusCode "1" changes the list; any other reply closes the progress dialog
                // and the spinner, and a failed load-more steps pageNo back.
                if (statusCode.equals("1")) {
                    UserPersonBean healthClassRoomBean = gson.fromJson(res.toJSONString(), UserPersonBean.class);
                    // Page 1 replaces the list instead of appending, which is how refresh and
                    // search drop earlier results.
                    if (pageNo == 1) {
                        data.clear();
                    }
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                    }

                    data.addAll(healthClassRoomBean.getObj());
                    // A page with fewer than pageSize entries counts as the last. For example, 7
                    // items on page 3 are appended, load-more is disabled and pageNo drops back to
                    // 2. A short page 1 leaves pageNo at 0 until refresh or search resets it to 1.
                    if (healthClassRoomBean.getObj().size() < Integer.valueOf(pageSize)) {
                        hasMore = false;
                        refresh_layout.setEnableLoadMore(false);
                        pageNo--;
                    } else {
                        hasMore = true;
                        refresh_layout.setEnableLoadMore(true);
                    }

                    userMangerListAdapter.refreshData(data,hasMore);

                } else {
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                        // The guard keeps pageNo from falling below 1 after a failed load-more.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                }
            }
        }
    };



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);

        // The arguments must hold a customerId, because every request sends it; if getArguments()
        // returns null, this line throws.
        customerId = getArguments().getString("customerId");



        initView(view);
        return view;
    }


    private void initView(View view) {

        gson = new GsonBuilder().create();
        mContext = getActivity();

        refresh_layout = view.findViewById(R.id.refresh_layout);
        rv_video_live = view.findViewById(R.id.rv_video_live);


        TextView user_manger_type = view.findViewById(R.id.user_manger_type);

        view.findViewById(R.id.tv_btn_search).setOnClickListener(this);

        edt_search_common = view.findViewById(R.id.edt_search_common);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        rv_video_live.setLayoutManager(linearLayoutManager);
        // Adds 20 pixels around each row; see ChatDetailItemDecoration.
        rv_video_live.addItemDecoration(new PersonalInfoFragment.ChatDetailItemDecoration(20));
        userMangerListAdapter = new UserPersonAdapter(mContext, data);
        rv_video_live.setAdapter(userMangerListAdapter);

        // The first load runs with isRefresh still false, so its reply stops the load-more footer
        // rather than the refresh header.
        getData(mContext, mHandler, pageNo);

        //创建
        BallPulseFooter ballPulseFooter = new BallPulseFooter(mContext);
        refresh_layout.setRefreshFooter(ballPulseFooter.setSpinnerStyle(SpinnerStyle.Scale));

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                getData(mContext, mHandler, pageNo);
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request, and the handler undoes this if the
                // page turns out short or fails.
                pageNo++;
                isRefresh = false;
                getData(mContext, mHandler, pageNo);
            }
        });
    }

    private void getData(Context context,Handler handler,int pageNo_work) {
        // The search box is read on every request, so refresh and load-more keep the current
        // filter, and an empty box omits the name parameter.
        String search_content = edt_search_common.getText().toString().trim();

        Utils.showProgressDialogOrder(getActivity(), "正在加载...");
        // The TreeMap holds the query parameters in key order.
        Map<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(search_content)){
            map.put("name", search_content);
        }
        map.put("customerId", customerId);
        map.put("page", ""+pageNo_work);
        map.put("pageSize", ""+pageSize);
        NetUtil.executeHttpRequestGet(mContext, map, "https://service.example/taodoctor/rest/"+ ServerInterfaceDefinition.OPT_zhcare_getCustomerListByCustomerId.getOpt(), handler, 10086);
    }



    /**
     * Gives every item space on the left, right and bottom, and gives only the first item space on
     * top as well. The result is equal gaps between rows and at both ends of the list.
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
            if (parent.getChildPosition(view) == 0) {
                outRect.top = space;
            }
        }

    }


    /**
     * Returns true only when the window has a decor view, the input method manager is active and
     * some view in the window holds focus. Callers rely on that last check before they call
     * getCurrentFocus().getWindowToken().
     */
    public static boolean isSoftInputShow(Activity context) {
        View v = context.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.isActive() && context.getWindow().getCurrentFocus() != null;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_search:

                String search_common = edt_search_common.getText().toString().trim();

                if (isSoftInputShow(getActivity())) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
                // An empty search only shows a toast and does not reload. Clearing the box and
                // tapping search therefore keeps the filtered list until the next refresh.
                if (TextUtils.isEmpty(search_common)){
                    Toast.makeText(mContext, "请输入内容进行搜索", Toast.LENGTH_SHORT).show();
                }else {
                    pageNo = 1;
                    isRefresh = true;
                    hasMore = true;
                    getData(mContext, mHandler, pageNo);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard when the fragment leaves the foreground, using the same focus check
        // as the search button.
        if (isSoftInputShow(getActivity())) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }
        super.onPause();

    }
}
