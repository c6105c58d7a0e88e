/*
 * Adds a chat panel button that opens WebViewStaticsShowActivity on a patient-education web page.
 * The URL carries the stored token and doctor id, and the chat partner's account is sent as a
 * separate extra.
 */
package com.daltevo.internet.doctor.session.action;

import android.content.Intent;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

public class DevelopAction extends BaseAction {

    public DevelopAction() {
        super(R.mipmap.msg_hjzl, "患教资料");
    }

    @Override
    public void onClick() {
        Intent i = new Intent(getActivity(), WebViewStaticsShowActivity.class);

        i.putExtra("title", "");
        // This is built the same way as ComplaintsiAction's URL, but with a different page path
        // and a trailing distinguish=2 instead of userType=1.
        i.putExtra("url", "https://app.example/all/index.html#/pages/patientEducation/index?token=" + SharedPrefHelper.getInstance(getActivity()).getToken() + "&doctorId=" + LoginInfoSharedHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getDoctorId() + "&distinguish=2");

        i.putExtra("height", Utils.getStatusBarHeight(getActivity()));
        // The chat session's account is passed as the patient id, so the page knows which patient
        // the material is for.
        i.putExtra("patientId",  getAccount());
        getActivity().startActivity(i);
    }
}
