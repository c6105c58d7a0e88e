/*
 * Shows a paged list of recommendation records fetched from the server, with pull-to-refresh and
 * load-more. Each of the three triggers, resuming the screen, pulling down and scrolling to the
 * end, sets pageNo, isRefresh and hasMore and then calls getData, which requests one page.
 * mPostHander parses the reply under code 10086 into the shared data list and hands it to the
 * adapter. Page 1 replaces the list and later pages append to it, a short page turns load-more
 * off, and an empty list swaps the refresh layout for the no-data view.
 */
package com.daltevo.internet.doctor.activity.center;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.daltevo.internet.doctor.adapter.RecommHisAdapter;
import com.daltevo.internet.doctor.bean.RecommendHis;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class RecommHisActivity extends BaseActivity implements CancelAdapt {
	@BindView(R.id.lin_back)
	public LinearLayout lin_back;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.rv_his)
	public RecyclerView rv_his;
	@BindView(R.id.lin_nodata)
	public LinearLayout lin_nodata;
	@BindView(R.id.refresh_layout)
	public SmartRefreshLayout refresh_layout;
	private RecommHisAdapter adapter;
	private Gson gson;
	/**
	 * Page number sent as current; starts at 1, is moved by the listeners, and is stepped back by
	 * the handler when a page comes back short.
	 */
	private int pageNo = 1;
	/**
	 * Kept as a string for the query and parsed back to an int when judging whether a page was
	 * full.
	 */
	private String pageSize = "10";
	/**
	 * Tells the handler whether to end the refresh animation or the load-more animation.
	 */
	private boolean isRefresh = false;
	private boolean hasMore = true;
	/**
	 * The adapter is built over this same list and is notified after each change to it.
	 */
	private List<RecommendHis.Data> data = new ArrayList<>();

	/**
	 * Reloads from page 1 each time the screen comes to the foreground; isRefresh is false here,
	 * so the handler ends load-more rather than refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pageNo = 1;
		isRefresh = false;
		hasMore = true;
		getData();
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_recommhis);
	}

	@Override
	public void initView() {
		gson = new GsonBuilder().create();
		title.setText("推荐记录");
		lin_back.setOnClickListener(this);
		this.adapter = new RecommHisAdapter(this, data);
		rv_his.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		rv_his.setLayoutManager(manager);
		rv_his.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));
		// Ball-pulse footer drawn while the next page loads at the bottom of the list.
		refresh_layout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
		refresh_layout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-down restarts at page 1 and allows further pages again.
				pageNo = 1;
				isRefresh = true;
				hasMore = true;
				getData();
			}
		});
		refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Asks for the next page; if that page comes back short, the handler steps pageNo
				// back.
				pageNo = pageNo + 1;
				isRefresh = false;
				getData();
			}
		});
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.lin_back:
				finish();
				break;
		}
	}

	@Override
	protected void onPause() {
		// Hides the keyboard before pausing; isSoftInputShow returns true only when a view has
		// focus, so getCurrentFocus below is not null on this path.
		if (isSoftInputShow(this)) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onPause();
	}
	/**
	 * True only when the decor view exists, the input method manager reports active and the window
	 * has a focused view; it checks focus, not whether the keyboard is drawn.
	 */
	public static boolean isSoftInputShow(Activity activity) {
		Window window = activity.getWindow();
		if (window.peekDecorView() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				if (activity.getWindow().getCurrentFocus() != null) {

					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	private void getData() {
		Utils.showProgressDialog(this);
		// Empty parameter map; paging goes in the query string instead, for example
		// current=2&size=10 for the second page.
		Map<String,String> map=new TreeMap();
		NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_SELECT_RECOMMENDLIST.getOpt()+"?current="+pageNo+"&size="+pageSize, mPostHander, 10086);
	}
	private Handler mPostHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Utils.dismissProgressDialog();
			super.handleMessage(msg);
			switch (msg.what) {
				case 10086:
					final JSONObject data = (JSONObject) msg.obj;
					// The fastjson object is written back to a string and parsed again with Gson
					// into the RecommendHis bean.
					RecommendHis RecommendHis = gson.fromJson(data.toJSONString(), RecommendHis.class);
					if (RecommendHis.getCode() == 0) {
						// Page 1, from resume or pull-down, discards the rows already shown before
						// the new ones are added.
						if (pageNo == 1) {
							RecommHisActivity.this.data.clear();
						}
						try {
							if (isRefresh) {
								refresh_layout.finishRefresh();
							} else {
								refresh_layout.finishLoadMore();
							}
							// A page with fewer than pageSize rows is treated as the last one.
							RecommHisActivity.this.data.addAll(RecommendHis.getData());
							//判断是否有更多数据

							// （即接口请求回来的集合数量是否为pageSize个，如果再少就说明没有更多数据了）
							if (RecommendHis.getData().size() < Integer.valueOf(pageSize)) {
								// 没有更多数据
								hasMore = false;
								// With no more pages, load-more is switched off and pageNo stepped
								// back; for example page 3 returning 4 of 10 rows leaves pageNo at
								// 2, and load-more stays off until a full first page arrives from
								// a refresh or resume.
								refresh_layout.setEnableLoadMore(false);
								pageNo = pageNo - 1;
							} else {
								// 还有更多数据
								hasMore = true;
								refresh_layout.setEnableLoadMore(true);
							}
							// notifyAdapter is handed the same list the adapter was built with.
							adapter.notifyAdapter(RecommHisActivity.this.data);
							// With no rows at all, the no-data view replaces the refresh layout,
							// which also removes the pull-down gesture until onResume loads again.
							if (RecommHisActivity.this.data.size() == 0) {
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
						// On a non-zero code the list is left unchanged; only the running
						// animation is ended and the server's message shown.
						if (isRefresh) {
							refresh_layout.finishRefresh();
						} else {
							refresh_layout.finishLoadMore();
						}
						ToastUtils.show(RecommendHis.getMessage());
					}
					break;
			}
		}
	};
}
