/*
 * Lists the logged-in doctor's follow-up groups from the server, eight per page, with
 * pull-to-refresh, load-more and delete on long press. Each request posts its reply to mHander:
 * what 1049 carries a page of groups and what 1050 carries a delete result. The fields page,
 * isTrue (refresh) and flag (load more) are set before each request and read in the handler to
 * decide whether to replace or extend the list and which animation to stop. The list field gathers
 * all loaded rows, and long clicks look up their group id by position in it. After a successful
 * delete, the handler reloads from page 1.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineHitoryCaseShowAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.CaseAllBean;
import com.daltevo.internet.doctor.been.SelectBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MyListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.listener.RefreshHandler;

public class OnlienHistoryCaseAllActivity extends BaseActivity implements AdapterView.OnItemLongClickListener {

	private MyListview listView;
	private Context mContext;
	private OnlineHitoryCaseShowAdapter myAdapter;
	private ImageView mBack;
	private TextView title;
	private String TGA="随访历史";
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The handler first hides the progress dialog shown by initData or requestPut,
			// whatever the message.
			Utils.dismissProgressDialog();
			switch (msg.what) {
				case 1049:
					if (isTrue) {
						mRefreshLayout.refreshComplete();
					}
					if (flag) {
						mRefreshLayout.loadMoreComplete();
					}
					JSONObject response = (JSONObject) msg.obj;
					Gson gson = new Gson();
					CaseAllBean bean = gson.fromJson(response.toString(), CaseAllBean.class);
					// A reply counts as successful only when isSuccess() is true and the status
					// code is "1001"; other replies leave the list unchanged.
					if (bean.isSuccess() && "1001".equals(bean.getStatusCode())) {
						if (bean.getData().size() != 0) {
							// A refresh or a first-page load replaces the rows, and any other load
							// appends them. The adapter is rebuilt each time from the current
							// rows.
							if (isTrue | page == 1) {
								list.clear();
								list.addAll(bean.getData());
								myAdapter = new OnlineHitoryCaseShowAdapter(mContext, bean.getData());
							} else {
								list.addAll(bean.getData());
								myAdapter = new OnlineHitoryCaseShowAdapter(mContext, list);
							}
							listView.setAdapter(myAdapter);
							// Expands the list view to the total height of its rows so that every
							// row is laid out at once.
							setListViewHeightBasedOnChildren(listView);
							listView.setDividerHeight(0);
							myAdapter.notifyDataSetChanged();
							// The page number advances only after a non-empty page arrives. For
							// example, the first load leaves page = 2, so the next load-more asks
							// for page 2.
							page += 1;
							jzMore.setVisibility(View.VISIBLE);
							// Fewer than 8 rows, the page size sent in initData, marks the last
							// page and shows the footer text; a full page hides the footer. For
							// example, 5 rows shows the footer.
							if (bean.getData().size() < 8) {
								jzMore.setVisibility(View.VISIBLE);
								jzMore.setText("没有更多数据");
							} else {
								jzMore.setVisibility(View.GONE);
							}
						} else {
							// An empty result shows the empty-state background only on the initial
							// load, that is page 1 with neither a refresh nor a load-more running.
							// An empty refresh or load-more leaves the current rows in place.
							if (page == 1 & !isTrue & !flag) {
								no_bg.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
								jzMore.setVisibility(View.GONE);
							}
						}
					}
					break;
			case 1050:
				JSONObject responseselect = (JSONObject) msg.obj;
				Gson gson1 = new Gson();
				SelectBean bean1 = gson1.fromJson(responseselect.toString(), SelectBean.class);
				if (bean1.isSuccess() && "1001".equals(bean1.getStatusCode())) {
					// Both flags are cleared so the reload is handled as an initial load: the list
					// is replaced and no refresh animation is stopped.
					page = 1;
					isTrue = false;
					flag = false;
					initData(page);
				}
				break;
			}
		}
	};
	private QRefreshLayout mRefreshLayout;
	private boolean isTrue = false;
	/**
	 * 当前页数
	 */
	private int page = 1;
	/** 标示加载更多 */
	private boolean flag = false;
	private String doctorId;
	TextView jzMore;
	private LinearLayout no_bg;
	private List<CaseAllBean.DataBean> list=new ArrayList<>();

	/**
	 * 动态设置listview的高度
	 *
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_set_invitation_prescribing_all_case);
		mContext = this;
		// The doctor id comes from the saved login info and is sent with every page request.
		doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
	}

	@Override
	public void dealLogicBeforeInitView() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		title = (TextView) findViewById(R.id.title);
		jzMore = (TextView) findViewById(R.id.jz_more);
		title.setText("随访记录");
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
	}

	@Override
	public void initView() {
		listView = (MyListview) findViewById(R.id.list_my_order);
		listView.setOnItemLongClickListener(this);
		no_bg = (LinearLayout) findViewById(R.id.no_bg);
		mRefreshLayout = (QRefreshLayout) findViewById(R.id.ptr_layout);
		mRefreshLayout.setLoadMoreEnable(true);//设置上拉加载更多
		initData(page);
		initCreate();
	}

	private void initCreate() {
		mRefreshLayout.setRefreshHandler(new RefreshHandler() {
			@Override
			public void onRefresh(QRefreshLayout refresh) {
				// A refresh restarts at page 1, and the handler will replace the list and stop the
				// refresh animation.
				isTrue = true;
				flag = false;
				page = 1;
				initData(page);
			}

			@Override
			public void onLoadMore(QRefreshLayout refresh) {
				flag = true;
				isTrue = false;
				// A load-more reuses the current page, which the handler already advanced past the
				// last loaded page.
				initData(page);
			}
		});
	}

	/**
	 * The parameter hides the page field. The request sends doctorId, pageNo and pageSize 8 as a
	 * GET, and the reply arrives in mHander as what 1049.
	 */
	private void initData(int page) {
		Utils.showProgressDialog(OnlienHistoryCaseAllActivity.this, "加载更多数据...");
		Map<String, String> map = new TreeMap<>();
		map.put("doctorId", doctorId);
		map.put("pageNo", page+"");
		map.put("pageSize", 8+"");
		NetUtil.executeHttpRequestGet(OnlienHistoryCaseAllActivity.this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_GROUPS.getOpt(), mHander, 1049);
	}

	@Override
	public void dealLogicAfterInitView() {
		LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		layoutParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(layoutParams);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}

	/**
	 * Confirming starts the delete request and closes the dialog at once. The list only changes
	 * when the 1050 reply arrives.
	 */
	private void shouloginActivationDialog(final long groupId) {
		final Dialog dia = new Dialog(this, R.style.dialog);
		dia.setContentView(R.layout.dialog_history_delete);
		dia.show();
		Window w = dia.getWindow();//拿到当前窗口
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -300;
		dia.onWindowAttributesChanged(lp);
		TextView textView = (TextView) dia.findViewById(R.id.tv_msg);
		TextView tiaoguo = (TextView) dia.findViewById(R.id.tv_cancel);
		tiaoguo.setText("暂时不了");
		textView.setText("确定要删除这个随访记录吗? 删除后，该条记录将无法恢复，患者的随访服务也将取消！");
		dia.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dia.dismiss();
			}
		});
		dia.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPut(groupId);
				dia.dismiss();
			}
		});
	}

	/**
	 * Sends a PUT with no parameters to the groups endpoint with groupId added to the path. The
	 * reply arrives in mHander as what 1050.
	 */
	private void requestPut(long groupId) {
		Utils.showProgressDialog(OnlienHistoryCaseAllActivity.this, "加载更多数据...");
		Map<String, String> map = new TreeMap<>();
		NetUtil.executeHttpRequestPut(OnlienHistoryCaseAllActivity.this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ONLINE_GROUPS.getOpt() + "/" + groupId, mHander, 1050);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes list, which holds the same rows as the adapter. Returning true
		// consumes the long press.
		shouloginActivationDialog(list.get(position).getGroupId());
		return true;
	}
}
