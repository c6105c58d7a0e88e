/*
 * Shows the doctor's conversation-flow quick replies (replyType 2) and lets a long press delete
 * one. It follows the same request and delete flow as the common-reply list: initData fetches with
 * result code 1307, the delete popup sends the chosen reply's id with 1308, and a successful
 * delete fetches the list again. Unlike that list, it checks the array's size before parsing
 * instead of checking it for null. initData runs both on first creation and on every onResume.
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
 * 会话流程
 */
public class ConversationProcessFragment extends Fragment {
    private View mView;
    private Context context;
    private Activity activity;
    private ListView lv_conversation_process;
    /**
     * Taken from the saved login info once, when the view is first built; every request reuses it.
     */
    private String docId;
    private QuickReplyAdapter quickReplyAdapter;
    /**
     * Holds the rows shown; delete reads the reply id from here by row index.
     */
    private List<QuickReply>quickReplyList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Built once; a reused view is removed from its previous parent before it is returned,
        // since a view can have only one parent.
        if (mView == null) {
            activity = getActivity();
            mView = activity.getLayoutInflater().inflate(R.layout.fragment_conversation_process, null);
            docId= LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId();
            lv_conversation_process = (ListView) mView.findViewById(R.id.lv_conversation_process);
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
        return mView;
    }
    private void initData(){
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        // Type 2 selects this list; results share code 1307 with the common-reply request but go
        // to this fragment's own handler.
        map.put("replyType", "2");
        NetUtil.executeHttpRequest(context, map, "https://api.doctor-portal.example/service/rest/" + ServerInterfaceDefinition.OPT_GET_DOCTOR_FASTREPLY.getOpt(), mHandler, 1307);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1307://回复列表
                    // Any statusCode other than 1 leaves the current adapter as it was.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    //请求数据成功
                    if (jsonObject.getIntValue("statusCode") == 1) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        // When the array is empty, the list is emptied and an empty adapter is shown.
                        if (data.size() > 0) {
                            quickReplyList = new ArrayList<>();
                            quickReplyList = JSON.parseArray(data.toString(), QuickReply.class);
                            quickReplyAdapter = new QuickReplyAdapter(context, quickReplyList);
                            lv_conversation_process.setAdapter(quickReplyAdapter);
                            // Set again on each non-empty load; the row index it passes matches
                            // the list parsed just above.
                            lv_conversation_process.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    showDeletePopupWindow(context, view, i);
                                    return false;
                                }
                            });

                        } else {
                            quickReplyList = new ArrayList<>();
                            quickReplyAdapter = new QuickReplyAdapter(context, quickReplyList);
                            lv_conversation_process.setAdapter(quickReplyAdapter);
                        }
                    }
                    break;
                case 1308://删除快速回复
                    JSONObject json = (JSONObject) msg.obj;
                    // Closes the dialog shown when delete was tapped, whatever the outcome.
                    Utils.dismissProgressDialog();
                    // Only an explicit true counts as success; anything else shows the server's
                    // message text.
                    if (json.getBoolean("success").equals(true)) {
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        // The list is reloaded from the server so row positions stay matched to
                        // quickReplyList.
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
        // Lets touches outside the popup dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Anchored below the long-pressed row, offset 250 pixels to the right.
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
                // Uses the position captured at the long press against the current list; if the
                // list was reloaded in between, it indexes the new list.
                map.put("replyId", quickReplyList.get(position).getId());
                NetUtil.executeHttpRequest(context,map, "https://api.doctor-portal.example/service/rest/"+ServerInterfaceDefinition.OPT_DELETE_DOCTOR_FASTREPLY.getOpt(), mHandler, 1308);
                // Shown after the request is queued; the 1308 branch closes it.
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

    @Override
    public void onResume() {
        // Runs on every resume, so returning to this fragment fetches the list again; on first
        // display this follows the fetch already made in onCreateView.
        initData();
        super.onResume();
    }
}
