/*
 * Shows the logged-in doctor's quick replies of type "3" in a list and lets a long press delete
 * one. onCreateView builds and caches the view once and calls initData, which posts a request
 * whose JSON reply comes back to mHandler under what 1307. That branch rebuilds quickReplyList and
 * the adapter together and attaches the long-press listener. The delete popup posts a second
 * request that is answered under 1308, and a successful delete calls initData again so the list
 * refreshes. docId, context and quickReplyList are shared by all of these paths, and onResume also
 * reloads the list.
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

public class DiagnosisSuggestionFragment extends Fragment {
    private View mView;
    private ListView lv_diagnosis_suggestion;
    private Context context;
    private String docId;
    private List<QuickReply> quickReplyList;
    private QuickReplyAdapter quickReplyAdapter;
    private Activity activity;
    /**
     * Dispatches network replies by what code: 1307 carries the list response and 1308 the delete
     * response, each as a JSONObject in msg.obj.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1307:
                    JSONObject resultMss = (JSONObject) msg.obj;
                    int statusCodemss = resultMss.getIntValue("statusCode");
                    // Only statusCode 1 counts as success here; any other value leaves the current
                    // list and adapter as they are.
                    if (statusCodemss == 1) {
                        JSONArray data = resultMss.getJSONArray("data");

                        // An empty data array also replaces the adapter and quickReplyList, so the
                        // list shows no entries.
                        if (data != null) {
                            quickReplyList = new ArrayList<>();
                            quickReplyList = JSON.parseArray(data.toString(), QuickReply.class);
                            // The adapter and quickReplyList are replaced together, so the
                            // position passed to the long-press handler indexes the same list that
                            // the delete later reads.
                            quickReplyAdapter = new QuickReplyAdapter(context,quickReplyList);
                            lv_diagnosis_suggestion.setAdapter(quickReplyAdapter);
                            lv_diagnosis_suggestion.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                @Override
                                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                                    showDeletePopupWindow(context, view,position);


                                    return false;
                                }
                            });
                        }

                    }
                    break;
                case 1308:
                    final JSONObject result = (JSONObject)msg.obj;
                    //结果判断。删除成功后刷新列表
                    Utils.dismissProgressDialog();
                    if(result.getBoolean("success").equals(true)){
                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        initData();
                    }else{
                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is built and the first request made only once. Later calls reuse mView, but
        // first detach it from its previous parent, because a view that still has a parent cannot
        // be added to a new container.
        if (mView == null) {
            activity = getActivity();
            mView = activity.getLayoutInflater().inflate(R.layout.fragment_diagnosis_suggestion, null);//填充布局
            docId = LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId();
            lv_diagnosis_suggestion = mView.findViewById(R.id.lv_diagnosis_suggestion);
            initData();
        } else {
            ViewGroup group = (ViewGroup) mView.getParent();
            if (group != null) {
                group.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);
        // The reply arrives on mHandler under what 1307. docId must already be set by
        // onCreateView, which runs before onResume reloads.
        map.put("replyType", "3");

        NetUtil.executeHttpRequest(context, map, "https://www.service.example/rest/" + ServerInterfaceDefinition.OPT_GET_DOCTOR_FASTREPLY.getOpt(), mHandler, 1307);

    }
    /**
     * Opens a small delete or cancel popup beside the long-pressed row. id is the adapter
     * position, not a reply id, and is turned into the reply id only when delete is tapped.
     */
    private void showDeletePopupWindow(Context context, View view,int id) {

        final View popupView = View.inflate(context, R.layout.pop_delete_or_no, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 创建PopupWindow实例
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The popup is anchored below the pressed row and shifted 250 pixels to the right.
        popupWindow.showAsDropDown(view, 250, 0);
        popupView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Log.e("要删除的id",id+"");
                Log.e("要删除的id",id+"");
                Map<String, String> map = new TreeMap<>();
                map.put("doctorId", docId);
                // The reply id is read from quickReplyList at tap time, using the position
                // captured at the long press.
                map.put("replyId", quickReplyList.get(id).getId());
                NetUtil.executeHttpRequest(context, map, "https://www.service.example/rest/" + ServerInterfaceDefinition.OPT_DELETE_DOCTOR_FASTREPLY.getOpt(), mHandler, 1308);
                //显示提交中
                Utils.showProgressDialog(activity, "提交中");
            }
        });
        popupView.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads the list whenever the fragment resumes, so changes show up when the user
        // returns. On first display this follows the request already made in onCreateView.
        initData();
        super.onResume();
    }
}
