/*
 * Shows message rows inside swipe layouts: each row gets a name, time, service type, colour-coded
 * status and avatar, and a swiped-open menu that deletes the row on the server. When a patient
 * name is empty or only digits, a fixed anonymous label replaces it. Avatars load through
 * ImageLoader, and each URI fades in only the first time it appears. A delete click stores the row
 * index in item_count and sends a request tagged 1031. The per-request Handler recomputes
 * item_count from the captured item and forwards every reply to mHander. On success mHander
 * removes that row and refreshes; on failure it shows the server message.
 */
package com.daltevo.internet.doctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.been.MessageBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.swipe.SimpleSwipeListener;
import com.daltevo.internet.doctor.swipe.SwipeLayout;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class MessageAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private ArrayList<MessageBeen> list;
    private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();
    private int item_count;
    /**
     * The cast needs the caller to pass an ArrayList, or it throws ClassCastException. The adapter
     * keeps the same list object, so removals here also show up in the caller's list.
     */
    public MessageAdapter(Context mcontext, List<MessageBeen> list_message) {
        this.mContext = mcontext;
        this.list = (ArrayList<MessageBeen>) list_message;

    }

    /**
     * Receives every reply that a delete request's own Handler forwards: 1004 shows a generic
     * server-error toast, and 1031 carries the parsed JSON reply.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1031://删除订单
                    JSONObject response = (JSONObject) msg.obj;
                    // Only a success value equal to Boolean true removes the row. A false value
                    // just shows the server's message, and the list is refreshed either way.
                    if(response.get("success").equals(true)){
                        String s=response.get("message").toString();
                        // item_count holds the current position of the row this reply belongs to.
                        if (item_count >= 0) {
                            list.remove(item_count);
                        }
                        notifyDataSetChanged();
                        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                    }else if(response.get("success").equals(false)){
                        String s=response.get("message").toString();
                        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                    }
                    notifyDataSetChanged();
                    break;

            }
        }

    };



	@Override
	public void setHandler(int selectstatus) {
		
	}

	/**
	 * Returns true when every character is an ASCII digit. Because of the "*", it also returns
	 * true for an empty string: "123" and "" give true, "12a" gives false.
	 */
	public static boolean isNumeric1(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the MessageBeen; callers that need the item must
        // read it from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


	public class ViewHolder {
		public TextView message_name;
		public TextView message_time;
		public TextView message_type;
		public TextView message_zt;
		public TextView position;
		public ImageView message_photo;
		public SwipeLayout swipeLayout;
		public  LinearLayout ll_menu1;

	}


	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe1;

	}

	@Override
	public View generateView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
			holder.message_name = (TextView) view.findViewById(R.id.message_name);
			holder.message_time = (TextView) view.findViewById(R.id.message_time);
			holder.message_type = (TextView) view.findViewById(R.id.message_type);
			holder.message_zt = (TextView) view.findViewById(R.id.message_zt);
			holder.message_photo = (ImageView) view.findViewById(R.id.message_photo);
			holder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe1);
			holder.ll_menu1 = (LinearLayout) view.findViewById(R.id.ll_menu1);
			//add a SwipeListener to SwipeLayout
			holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
				}
			});
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ViewHolder holder1=holder;
		// An empty trimmed name also counts as numeric, so both branches show the same anonymous
		// label. Any other name is shown trimmed.
		if (!TextUtils.isEmpty(list.get(position).getName().toString().trim())&&list.get(position).getName().toString().trim() != null) {
			if(isNumeric1(list.get(position).getName().toString().trim())){
				holder.message_name.setText("匿名患者");
			}else {
				holder.message_name.setText(list.get(position).getName().toString().trim());
			}

		} else {
			holder.message_name.setText("匿名患者");
		}
		holder.message_time.setText(list.get(position).getAddTime());
		holder.message_type.setText(list.get(position).getServiceType());
		holder.message_zt.setText(list.get(position).getAskSchedule());
		// The ImageViewAware is built with false for its second argument, so the loader does not
		// read the view's measured size when choosing the decode size.
		ImageAware imageAware = new ImageViewAware(holder.message_photo, false);
		// The header image value is appended to a fixed base URL. Utils.getOptions supplies
		// tdf_head_default for the image shown while loading or on failure.
		ImageLoader.getInstance().displayImage("https://www.medical-app.example/service/" + list.get(position).getHeaderImage(), imageAware, Utils.getOptions(R.drawable.tdf_head_default), anImageLoadingListener);
		// Only these three status strings set a colour. Any other status keeps whatever colour the
		// reused view last had.
		if (list.get(position).getAskSchedule().equals("正在进行")) {
			holder.message_zt.setTextColor(Color.parseColor("#f4848f"));
		} else if (list.get(position).getAskSchedule().equals("已完成")) {
			holder.message_zt.setTextColor(Color.parseColor("#666666"));
		} else if (list.get(position).getAskSchedule().equals("未完成")) {
			holder.message_zt.setTextColor(Color.parseColor("#42d7e7"));
		}
		// Runs on every row bind, so any progress dialog shown through Utils is dismissed as soon
		// as a row is drawn.
		Utils.dismissProgressDialog();

		// A double-click or a plain click on an open row closes it and refreshes, so tapping a row
		// folds its menu back.
		holder.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
			@Override
			public void onDoubleClick(SwipeLayout layout, boolean surface) {
				if(holder1.swipeLayout.getOpenStatus()== SwipeLayout.Status.Open){
					holder1.swipeLayout.close();
					notifyDataSetChanged();
				}

			}
		});

		holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(holder1.swipeLayout.getOpenStatus()== SwipeLayout.Status.Open){
					holder1.swipeLayout.close();
					notifyDataSetChanged();
				}
			}
		});

		//点击删除某项订单
		holder.ll_menu1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder1.swipeLayout.close();
				// The row is recorded before the request so the 1031 reply knows which row to
				// remove.
				item_count=position;
				// The item is captured so the reply can find its current index even if the list
				// changed while the request was in flight.
				final MessageBeen target = list.get(position);
				// Orders whose status is one of these two values are refused with a toast and no
				// request is sent; only other statuses can be deleted.
				if(list.get(position).getAskSchedule().equals("正在进行")||list.get(position).getAskSchedule().equals("未完成")){
					Toast.makeText(mContext,"正在进行和未完成的订单不能删除",Toast.LENGTH_SHORT).show();
				}else {
					// The request carries doctorId and diseaseId from the row. TreeMap keeps the
					// parameters in key order.
					Map<String, String> doinspectMap = new TreeMap<>();
					doinspectMap.put("doctorId", String.valueOf(list.get(position).getDoctorId()));
					doinspectMap.put("diseaseId", String.valueOf(list.get(position).getDiseaseId()));
					NetUtil.executeHttpRequest(mContext, doinspectMap, "https://www.medical-app.example/service/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_DELETE_DD.getOpt(), new Handler() {
						@Override
						public void handleMessage(Message msg) {
							if (msg.what == 1031) {
								// indexOf returns -1 when the target is no longer in the list, and
								// mHander then removes nothing.
								item_count = list.indexOf(target);
							}
							// Every message is forwarded, so error code 1004 still reaches
							// mHander's toast.
							mHander.handleMessage(msg);
						}
					}, 1031);
					notifyDataSetChanged();
				}

			}
		});

		// Fixes the swipe menu at 200 pixels wide and full row height on every bind.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.MATCH_PARENT);
		holder.ll_menu1.setLayoutParams(layoutParam);
		return view;
	}

	/**
	 * Left empty because all binding happens in generateView on each call.
	 */
	@Override
	public void fillValues(int position, View view) {
	}

	/**
	 * displayImages is static, so it is shared by every adapter instance and only grows. A URI
	 * fades in once per process, and later displays of it appear without animation.
	 */
	public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {
		static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the fade. That URI stays out of the set, so a later successful
			// load still animates.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayImages.add(imageUri);
				}
			}
		}
	}
}
