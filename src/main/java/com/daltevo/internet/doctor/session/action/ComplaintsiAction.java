/*
 * Adds a chat panel button that opens WebViewStaticsShowActivity on a feedback web page. The page
 * URL is built from the stored session token and the logged-in doctor's id, so both must already
 * be saved when the button is tapped.
 */
package com.daltevo.internet.doctor.session.action;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

public class ComplaintsiAction extends BaseAction {
    private RecyclerView rv_video_live;

    public ComplaintsiAction() {
        super(R.drawable.message_plus_tousu_chat_selector, "投诉");
    }

    @Override
    public void onClick() {
        Intent i = new Intent(getActivity(), WebViewStaticsShowActivity.class);

        i.putExtra("title", "");
        // The token from SharedPrefHelper and the doctor id from LoginInfoSharedHelper are
        // appended directly into the query string, followed by the fixed userType=1.
        i.putExtra("url", "https://app.example/all/index.html#/pages/helpFeedback/index?token=" + SharedPrefHelper.getInstance(getActivity()).getToken() + "&doctorId=" + LoginInfoSharedHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getDoctorId() + "&userType=1");

        // The status bar height from Utils is sent under the "height" key for the web screen to
        // use.
        i.putExtra("height", Utils.getStatusBarHeight(getActivity()));
        getActivity().startActivity(i);
    }

    private void getData(Context context, String id) {
    }

    private void getDataUI(String responseStr) {
        JSONObject.parseObject(responseStr.toString());
    }
}
