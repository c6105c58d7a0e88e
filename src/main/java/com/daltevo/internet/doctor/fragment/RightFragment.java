/*
 * Fetches the logged-in doctor's sent consultation orders, shows them in a grid, and lets the
 * doctor cancel an order from its row. Each request goes through NetUtil with a response code, and
 * the single mHander switches on that code: 1037 rebuilds the list and adapter, 1038 handles a
 * cancel result and reloads, and 1004 reports a failure. A row's cancel control stores its order
 * id in orderid and opens the dialog held in dia. The dialog's confirm button sends that id, and
 * the 1038 branch dismisses the same dia. The 1037 branch uses swipe_refresh and nullconpon, which
 * initview assigns.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OrderDetailsActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the consultation orders this doctor has sent ("listType" = "send") in a grid, with
 * pull-to-refresh and cancelling per row. The context the fragment is attached to is used for
 * requests, dialogs and starting activities.
 */
public class RightFragment extends Fragment {
	private GridView gridView;
	private LayoutInflater mInflater;
	private NewRightAdapter adapter;
	private View chatView;
	private List<ConsultationDetailBeen> list;
	private PullToRefreshLayout swipe_refresh;
	private Context context;
	private LinearLayout nullconpon;
	/**
	 * Holds the most recent confirmation dialog, because the 1038 branch must dismiss it after the
	 * cancel request returns.
	 */
	private Dialog dia;
	/**
	 * Written by a row's cancel tap and read only when the dialog is confirmed, so the confirm
	 * sends whichever row was tapped last.
	 */
	private String orderid;

	public RightFragment() {
	}

	/**
	 * Keeps a context for use before attachment; onAttach overwrites it with the attached one.
	 */
	public RightFragment(Context mContext) {
		this.context = mContext;
	}

	@Override
	public void onAttach(Context mContext) {
		super.onAttach(mContext);
		this.context = mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		chatView = inflater.inflate(R.layout.activity_fragment_left, container,
				false);
		// Sends the list request before initview binds the refresh layout and placeholder, which
		// the 1037 reply handler then uses.
		initData();
		initview();
		return chatView;
	}

	/**
	 * Shows a progress dialog and posts doctorId from the saved login plus listType "send". The
	 * reply arrives in mHander as code 1037, which dismisses the dialog. Called on first view
	 * creation, on pull-to-refresh and after a successful cancel.
	 */
	private void initData() {
		Utils.showProgressDialog(getActivity(), "正在加载...");
		Map<String, String> map = new TreeMap<String, String>();
		map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context)
				.getLoginReInfo(context).getId());
		map.put("listType", "send");
		NetUtil.executeHttpRequest(context, map, "https://api.clinic-platform.example/rest/"
				+ ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ.getOpt(),
				mHander, 1037);
	}

	/**
	 * Created without a looper argument, so messages are handled on the thread that constructed
	 * the fragment. For 1037 and 1038, msg.obj is cast to the parsed JSON reply.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1037:
				Utils.dismissProgressDialog();
				JSONObject registrationObj1 = (JSONObject) msg.obj;
				// Ends the load-more indicator on every 1037 reply, successful or not.
				swipe_refresh.loadmoreFinish(0);
				// The success flag is read as text and compared with "true", so only that exact
				// string counts as success.
				if ((registrationObj1).getString("success").equals("true")) {
					list = new ArrayList<ConsultationDetailBeen>();
					gridView = (GridView) chatView
							.findViewById(R.id.conpon_list_new);
					// Only a missing data array shows the empty placeholder; an empty array hides
					// it and yields a grid with zero rows.
					if (registrationObj1.getJSONArray("data") != null) {
						nullconpon.setVisibility(View.GONE);
						JSONArray jsonArray = new JSONArray(
								registrationObj1.getJSONArray("data"));
						// The array is serialized back to text and parsed into beans, giving a
						// fresh list that the new adapter wraps.
						list = JSON.parseArray(jsonArray.toJSONString(),
								ConsultationDetailBeen.class);

						Log.e("dd", "orderInfoDetails:555" + list.size());
						gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
						adapter = new NewRightAdapter(list);
						gridView.setAdapter(adapter);
						// The listener is replaced on every load; taps within 1000 ms of the last
						// accepted one are dropped.
						gridView.setOnItemClickListener(new NoDoubleClickListener() {
							@Override
							protected void onNoDoubleClick(AdapterView<?> parent, View view, int position,
									long id) {
								ConsultationDetailBeen new_detail=new ConsultationDetailBeen();
								// Reads the fragment's list field at tap time, not a copy taken
								// when the listener was set.
								new_detail=list.get(position);
								Intent intent = new Intent(context,
										OrderDetailsActivity.class);
								Bundle bundle = new Bundle();
								// OrderDetailsActivity receives the whole bean under the key
								// "serinfo".
								bundle.putSerializable("serinfo", new_detail);
								intent.setClass(context,
										OrderDetailsActivity.class);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					} else {
						// The grid keeps whatever adapter it had from an earlier load.
						nullconpon.setVisibility(View.VISIBLE);
					}
				} else {
					// On failure, the server's message text is shown as it is.
					String msg1 = ((JSONObject) msg.obj).get("message")
							.toString();
					Utils.showToast(context, msg1);
				}
				break;
			case 1038:
				Utils.dismissProgressDialog();

				// Dismisses the confirmation dialog once the cancel reply arrives; the progress
				// dialog is closed just above.
				dia.dismiss();
				JSONObject loginrightObj = (JSONObject) msg.obj;
				if (loginrightObj.getString("success").equals("true")) {
					// Re-requests the list, whose 1037 reply later builds a new adapter; the
					// notifyDataSetChanged calls here act on the current one.
					initData();
					adapter.notifyDataSetChanged();

					String msg2 = ((JSONObject) msg.obj).get("message")
							.toString();
					Utils.showToast(context, msg2);
				} else {
					String msg3 = ((JSONObject) msg.obj).get("message")
							.toString();
					Utils.showToast(context, msg3);
				}
				adapter.notifyDataSetChanged();
				break;// 取消订单
			// Only closes the progress dialog and shows a fixed error toast.
			case 1004:
				Utils.dismissProgressDialog();
				Utils.showToast(context, "请求服务器错误......");
				break;
			}

		}

	};

	/**
	 * Binds the pull-to-refresh layout and the empty-list placeholder, and wires refresh to re-run
	 * initData.
	 */
	private void initview() {
		swipe_refresh = (PullToRefreshLayout) chatView
				.findViewById(R.id.swipe_refresh_left);
		nullconpon = (LinearLayout) chatView.findViewById(R.id.nullconpon);
		swipe_refresh.setOnRefreshListener(new RefreshMyListener() {
			@Override
			public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
			}

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// A pull re-sends the list request, which replaces the adapter when its reply
				// arrives.
				initData();
				super.onRefresh(pullToRefreshLayout);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Load-more is ended at once; the list is fetched whole, with no paging
				// parameters.
				swipe_refresh.loadmoreFinish(0);
				super.onLoadMore(pullToRefreshLayout);
			}
		});
	}

	/**
	 * Wraps the list reference it is given, and each row reads its fields from the bean's
	 * getDetail(). The constructor also sets the fragment's shared mInflater.
	 */
	class NewRightAdapter extends BaseAdapter {
		private final List<ConsultationDetailBeen> mlist;

		public NewRightAdapter(List<ConsultationDetailBeen> list) {
			this.mlist = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, since getItem returns no object.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.new_shou_item, null);
				holder.textView = (RelativeLayout) convertView
						.findViewById(R.id.new_yz);
				holder.right_tv_new_h = (TextView) convertView
						.findViewById(R.id.right_tv_new_h);
				holder.time_zz = (TextView) convertView
						.findViewById(R.id.time_zz);
				holder.jd = (TextView) convertView.findViewById(R.id.jd);
				holder.yxdoc = (TextView) convertView.findViewById(R.id.yxdoc);
				holder.hzname = (TextView) convertView
						.findViewById(R.id.hzname);
				holder.responseTime = (TextView) convertView
						.findViewById(R.id.responseTime);
				holder.dh_zz = (TextView) convertView
						.findViewById(R.id.dh_zz);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The click listener is set again on each bind, so it captures this row's position
			// rather than the one the recycled view last showed.
			holder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id goes into the shared orderid field before the dialog opens, because
					// the confirm handler reads it from there.
					orderid = mlist.get(position).getDetail().getOrderId();
					shouloginActivationDialog();
				}
			});
			holder.right_tv_new_h.setText("取消订单");
			holder.time_zz.setText(mlist.get(position).getDetail().getCreateTime());
			holder.jd.setText(mlist.get(position).getDetail().getTransferDiseaseStatus());
			holder.yxdoc.setText(mlist.get(position).getDetail().getWishDoctorName());
			holder.hzname.setText(mlist.get(position).getDetail().getPatientName());
			holder.responseTime.setText(mlist.get(position).getDetail().getResponseTime());
			holder.dh_zz.setText("预约单号："+mlist.get(position).getDetail().getOrderNumber());
			// An order whose status text equals "已完成" hides the cancel control; any other status,
			// including an unexpected one, shows it.
			if (mlist.get(position).getDetail().getTransferDiseaseStatus().equals("已完成")) {
				holder.textView.setVisibility(View.GONE);
			} else {
				// recycled rows may have been hidden for a completed order
				holder.textView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * Caches the row's child views so getView does not look them up on every bind.
		 */
		public final class ViewHolder {
			public RelativeLayout textView;
			public TextView right_tv_new_h;
			public TextView time_zz;  //创建时间
			public TextView jd;// 状态
			public TextView yxdoc;// 受邀医生
			public TextView hzname;// 患者姓名
			public TextView responseTime;// 响应时间
			public TextView dh_zz;// 订单号
		}
		
		/**
		 * Builds a new confirmation dialog on each tap and stores it in dia, replacing any earlier
		 * reference.
		 */
		private void shouloginActivationDialog() {
			dia = new Dialog(context, R.style.dialog);

			dia.setContentView(R.layout.dialog_referral_cancel);
			TextView title = (TextView) dia.findViewById(R.id.entertrue);
			title.setText("是否取消订单！");

			dia.show();

			Window dialogWindow = dia.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;
			// Offsets the window vertically by -300 pixels from the position its gravity gives it;
			// the next line applies the change.
			lp.y = -300;
			dia.onWindowAttributesChanged(lp);
			dia.findViewById(R.id.entertrue_quxiao_dialog).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Cancel only closes the dialog; no request is sent.
							dia.dismiss();
						}
					});
			dia.findViewById(R.id.entertrue_queding_dialog).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Casts context to Activity, so the fragment must be attached to an
							// Activity for confirm to work.
							Utils.showProgressDialog((Activity) context, "正在加载...");

							Map<String, String> map = new TreeMap<String, String>();

							map.put("doctorId", LoginReInfoSharedPrefHelper
									.getInstance(context)
									.getLoginReInfo(context).getId());
							// Sends whichever order id the last cancel tap stored.
							map.put("orderId", orderid);

							// The reply comes back to mHander as code 1038.
							NetUtil.executeHttpRequest(
									context,
									map,
									"https://api.clinic-platform.example/rest/"
											+ ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_CANCEL
													.getOpt(), mHander, 1038);

						}
					});
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Accepts a tap only if more than 1000 ms have passed since the last accepted one. For
	 * example, taps at 5000, 5600 and 6100 ms run the first and third, since 600 is not above 1000
	 * but 1100 is. Because lastClickTime starts at 0, the first tap passes.
	 */
	public abstract class NoDoubleClickListener implements AdapterView.OnItemClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses wall-clock time, so a clock change between taps shifts the measured gap.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(parent, view, position, id);
            }
        }

        protected abstract void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id);
    }
}
