/*
 * Loads the doctor's log entries once and shows them in a list through TransactionAdapter. The
 * inflated view is cached in mView, so only the first onCreateView sends the request; later calls
 * detach and return the same view. The request asks for page 1 with up to 100 entries. The reply,
 * code 1002, is parsed from its "data" field into Logs.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.TransactionAdapter;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.Logs;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TransactionFragment extends Fragment implements View.OnClickListener {
    private View mView;
    private Context context;
    private ListView lv_his;
    private Activity activity;
    private List<Logs> logses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // context is refreshed on every call, but activity is set only when the view is first
        // built.
        if (null == mView) {
            activity = getActivity();
            mView = activity.getLayoutInflater().inflate(R.layout.transaction_fragment, null);
            initView();
            initData();
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before being returned.
            ViewGroup vg = (ViewGroup) mView.getParent();
            if (vg != null) {
                vg.removeView(mView);
            }
        }
        return mView;
    }

    private void initData() {
        getMonth();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        lv_his = (ListView) mView.findViewById(R.id.lv_his);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Requests the first page of up to 100 log entries for the logged-in doctor; the reply goes to
     * mHander as 1002.
     */
    private void getMonth() {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(context).getLoginReInfo(context).getId());
        map.put("pageNo", "1");
        map.put("pageSize", "100");
        NetUtil.executeHttpRequest(activity, map,
                "https://api.clinic-platform.example/rest/" + ServerInterfaceDefinition.OPT_logs.getOpt(), mHander, 1002);
    }

    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Boolean isOK = jsonObject.getBoolean("success");
                    // A false success flag leaves the list as it was.
                    if (isOK) {
                        logses = JSON.parseArray(jsonObject.getString("data"), Logs.class);
                        // Each reply gets a new adapter over the freshly parsed list.
                        lv_his.setAdapter(new TransactionAdapter(activity, logses));

                    }
                    break;
            }
        }
    };
}
