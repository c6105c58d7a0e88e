/*
 * Shows the doctor's common quick replies (replyType 1) and lets a long press delete one. initData
 * posts the request, whose reply comes back to mHandler as message 1307 and replaces the list and
 * the adapter. A long press opens a popup whose delete button sends that reply's id; the answer
 * comes back as 1308. A successful delete calls initData again, so the list is refetched rather
 * than edited locally. The fetch also runs on every onResume, so the first showing triggers it
 * from both onCreateView and onResume.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.QuickReplyAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.QuickReply;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 常用回复
 */
public class CommonReplyFragment extends Fragment {
    private View mView;
    private Context context;
    private Activity activity;
    private ListView lv_common_reply;
    /**
     * Read once from the saved login info on first creation and reused for every fetch and delete.
     */
    private String docId;
    private QuickReplyAdapter quickReplyAdapter;
    private List<QuickReply> quickReplyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is kept across calls; when it is reused it is first removed from its old parent
        // so the new container can add it.
        if (mView == null) {
            activity = getActivity();
            mView = activity.getLayoutInflater().inflate(R.layout.fragment_common_reply, null);
            docId = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId();
            lv_common_reply =  mView.findViewById(R.id.lv_common_reply);
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }

    @Override
    public void onResume() {
        initData();
        super.onResume();
    }

    private void initData() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        // Type 1 requests this list; ConversationProcessFragment asks the same endpoint with type
        // 2.
        map.put("replyType", "1");
        NetUtil.executeHttpRequest(context, map, "https://api.doctor-portal.example/service/rest/" + ServerInterfaceDefinition.OPT_GET_DOCTOR_FASTREPLY.getOpt(), mHandler, 1307);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1307:
                    // Only a statusCode of 1 together with a non-null data array updates the list;
                    // any other reply leaves the current rows in place.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    //请求数据成功
                    if (jsonObject.getIntValue("statusCode") == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // An empty array replaces the previous adapter and items with an empty list.
                        if (data != null) {
                            quickReplyList = new ArrayList<>();
                            quickReplyList = JSON.parseArray(data.toString(), QuickReply.class);
                            quickReplyAdapter = new QuickReplyAdapter(context, quickReplyList);
                            lv_common_reply.setAdapter(quickReplyAdapter);
                            // The listener is set again on each load, and the position it passes
                            // indexes the list built just above.
                            lv_common_reply.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    showDeletePopupWindow(context, view, i);
                                    return false;
                                }
                            });
                        }
                    }
                    break;
                case 1308://删除快速回复
                    JSONObject json = (JSONObject) msg.obj;
                    // Closes the progress dialog opened by the delete click, before either outcome
                    // is reported.
                    Utils.dismissProgressDialog();
                    if (json.getBoolean("success").equals(true)) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // Refetching instead of removing the row keeps the row positions matched
                        // to quickReplyList for the next delete.
                        initData();
                    } else {
                        Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 弹出是否删除的popupwindow
     */
    private void showDeletePopupWindow(Context context, View v, final int position) {
        View view = View.inflate(context, R.layout.pop_delete_or_no, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable lets the popup be dismissed by touching outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Shown below the pressed row, shifted 250 pixels to the right.
        popupWindow.showAsDropDown(v, 250, 0);
        View inflate = view.findViewById(R.id.tv_delete);
        //删除
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Log.e("要删除的id", position + "");
                Log.e("要删除的id", position + "");
                Map<String, String> map = new TreeMap<String, String>();
                map.put("doctorId", docId);
                // position is the row index at long-press time; it reads whatever quickReplyList
                // holds when delete is tapped.
                map.put("replyId", quickReplyList.get(position).getId());
                NetUtil.executeHttpRequest(context,map, "https://api.doctor-portal.example/service/rest/"+ServerInterfaceDefinition.OPT_DELETE_DOCTOR_FASTREPLY.getOpt(), mHandler, 1308);
                // The dialog is closed again in the 1308 branch of mHandler.
                Utils.showProgressDialog(activity, "提交中");
            }
        });
        //取消
        view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //对话框关闭
                popupWindow.dismiss();

            }
        });

    }

}
