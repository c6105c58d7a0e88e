/*
 * Searches doctors by name and shows the results as a paged list, filtered by a treatWish value
 * from the launching Intent and the logged-in doctor's id. A search button press or a
 * pull-to-refresh replaces the shared result list, resets the page counter to 0 and calls
 * getDocList. A load-more raises the counter and requests the next page. getDocList posts the
 * request to mHander, which appends parsed rows to the list the adapter shows, or rolls the page
 * counter back when the request fails.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewMyDocLiscAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.NewDocListBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CheckContainsEmojiEditText;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewDocListActivity extends BaseActivity {

    private String TAG = NewDocListActivity.class.getSimpleName();

    private Context mcontext;
    private CheckContainsEmojiEditText edtSearch;
    private TextView tvSearch;
    private ImageView imgDele;
    private PullToRefreshLayout refreshLayout;
    private PullableListView mDocListView;
    private NewMyDocLiscAdapter myAdapter;
    /**
     * True while the search box holds any text; it decides whether the search button runs a search
     * or closes the screen.
     */
    private boolean flagSearch = false;
    private String treatWish;
    private String searchValue;
    private String doctorId;

    private LinearLayout linNoCount;
    private ImageView imgNoDate;
    private TextView tvNoDate;

    /**
     * Zero-based number of the last page requested; after two load-mores it is 2 and the request
     * sends page "2".
     */
    private int index = 0;

    /**
     * Shared with the adapter, but reset by assigning a new list, so every reset must hand the new
     * instance to myAdapter.upData or the adapter keeps showing the old rows.
     */
    private List<NewDocListBeen> NewDocListBeens = new ArrayList<>();
    /**
     * Set by the first pull gesture; from then on each response or failure finishes both the
     * refresh and the load-more indicators.
     */
    private boolean flag = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_doc_list);
        mcontext = this;
        treatWish = getIntent().getStringExtra("treatWish");
        // Stored login id, sent as doctorId with every search request.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        linNoCount = (LinearLayout) findViewById(R.id.lin_no_count);
        imgNoDate = (ImageView) findViewById(R.id.img_no_date);
        tvNoDate = (TextView) findViewById(R.id.tv_no_date);
        imgNoDate.setBackgroundResource(R.drawable.tdf_default_page_search);
        tvNoDate.setText(R.string.no_date_search);
    }

    @Override
    public void initView() {
        edtSearch = (CheckContainsEmojiEditText) findViewById(R.id.edt_search_common);
        tvSearch = (TextView) findViewById(R.id.tv_btn_search);
        imgDele = (ImageView) findViewById(R.id.img_dele);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.myrefresh_view);
        mDocListView = (PullableListView) findViewById(R.id.list_my_doc);
        myAdapter = new NewMyDocLiscAdapter(mcontext, NewDocListBeens);
        mDocListView.setAdapter(myAdapter);

        // Passing this compiles only because the activity is a View.OnClickListener; clicks on
        // both views are dispatched to onClickEvent.
        tvSearch.setOnClickListener(this);
        imgDele.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        //获取statusBar高度，将 状态栏高度 赋值给头部
        rl_root.setPadding(0, DisplayUtil.getStatusHeight(this), 0, 0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as non-empty here, so the button offers search even
                // though the value is trimmed before sending.
                if (s.length() > 0) {
                    //编辑框不为空
                    imgDele.setVisibility(View.VISIBLE);
                    tvSearch.setText("搜索");
                    flagSearch = true;
                } else {
                    imgDele.setVisibility(View.GONE);
                    tvSearch.setText("取消");
                    flagSearch = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                flag = true;
                // A new list is used instead of clearing, so upData is needed to point the adapter
                // at it before the handler appends the first page.
                NewDocListBeens = new ArrayList<>();
                myAdapter.upData(NewDocListBeens);
                index = 0;
                // Uses searchValue saved at the last button press, not whatever is currently
                // typed.
                getDocList("0", searchValue);
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                flag = true;
                // Incremented before the request; getDocList and the 1004 branch decrement it
                // again if the page cannot be fetched, so a retry asks for the same page.
                index++;
                getDocList(index + "", searchValue);
                super.onLoadMore(pullToRefreshLayout);
            }
        });

        mDocListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the activity's list, which matches the adapter's rows because
                // upData is called after every change to it.
                Log.e(TAG, "onItemClick" + NewDocListBeens.get(position));
                Intent intent = new Intent(mcontext, NewDocInfoActivity.class);
                intent.putExtra("id", NewDocListBeens.get(position).getId());
                intent.putExtra("image", NewDocListBeens.get(position).getHeader());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_dele:
                edtSearch.setText("");
                break;
            case R.id.tv_btn_search:
                // Saved trimmed so later refresh and load-more repeat the same query.
                searchValue = edtSearch.getText().toString().trim();
                if (flagSearch) {
                    //搜索页面
                    NewDocListBeens = new ArrayList<>();
                    myAdapter.upData(NewDocListBeens);
                    index = 0;
                    getDocList("0", searchValue);
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 请求服务器
     *
     * @param index
     */
    private void getDocList(String index, String paramValue) {
        Log.e(TAG, "--------------------");
        // Hidden before each request; the handler shows it again only when the response has no
        // data.
        linNoCount.setVisibility(View.GONE);
        if (!NetUtil.isNetDeviceAvailable(mcontext)) {
            showToast("请检查网络");
            // Reverses the increment made by onLoadMore; on page 0 there is nothing to undo.
            if (this.index > 0) {
                this.index--;
            }
            if (flag) {
                refreshLayout.refreshFinish(0);
                refreshLayout.loadmoreFinish(0);
            }
            return;
        } else {
            Utils.showProgressDialog(this, "正在加载......");
        }

        // All values are strings, the page number included, and each request asks for 10 rows.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", doctorId);
        map.put("treatWish", treatWish);
        map.put("paramName", "name");
        map.put("paramValue", paramValue);
        map.put("page", index);
        map.put("pageSize", "10");
        // The reply arrives at mHander; what 1002 is handled as a result and 1004 as a server
        // error.
        NetUtil.executeHttpRequest(mcontext, map, "https://www.doctor-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_DOC.getOpt(), mHander, 1002);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so UI
     * updates in handleMessage run on that thread.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // Rows are appended rather than replacing the list, so load-more accumulates
                    // pages: 10 rows from page 0 plus 10 from page 1 give 20. A missing data field
                    // shows the empty placeholder even during load-more, while earlier rows stay
                    // listed.
                    if (res.getString("data") != null) {
                        linNoCount.setVisibility(View.GONE);
                        // The data array is copied, then serialized and parsed into NewDocListBeen
                        // objects.
                        JSONArray arr = new JSONArray(res.getJSONArray("data"));
                        List<NewDocListBeen> docBeens = JSON.parseArray(arr.toJSONString(), NewDocListBeen.class);
                        NewDocListBeens.addAll(docBeens);
                    } else {
                        linNoCount.setVisibility(View.VISIBLE);
                    }
                    if (flag) {
                        refreshLayout.refreshFinish(0);
                        refreshLayout.loadmoreFinish(0);
                    }
                    // Runs on every 1002 reply, even without data, so the adapter always reflects
                    // the current list.
                    myAdapter.upData(NewDocListBeens);
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mcontext, "请求服务器错误......");
                    // Rolls the page counter back as in getDocList so the failed page is requested
                    // again next time.
                    if (index > 0) {
                        index--;
                    }
                    if (flag) {
                        refreshLayout.refreshFinish(0);
                        refreshLayout.loadmoreFinish(0);
                    }
                    break;
            }
        }
    };
}
