/*
 * Reads the logged-in doctor's id and sends a GET with it and the chat's IM account. The JSON
 * reply is handled on the main thread through a Handler. Type "2" opens the record screen with the
 * reply's askOrderId. Any other type resets the shared prescription state in SoftApplication,
 * fills it from the reply, and opens the prescription type screen. A missing reply, a nonzero code
 * or absent data only shows a toast.
 */
package com.daltevo.internet.doctor.session;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.home.accepts.AddCaseaActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.hjq.toast.ToastUtils;

import java.util.TreeMap;

/**
 * The chat actions 开处方 (type "1") and 写病历 (type "2"): ask the server for the patient and
 * the open consultation behind the chat's IM account, then open the prescription or the medical
 * record screen for them.
 */
public class MsgViewUtil {
    public static void getDataKey(Context context, String account, String type) {
        httpget(context, account, type);
    }

    public static void httpget(final Context context, String account, final String type) {
        String doctorId = LoginInfoSharedHelper.getInstance(context).getLoginReInfo(context).getDoctorId();
        // Bound to the main looper, so the toast and startActivity calls run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Anything in msg.obj other than a JSONObject is treated as a failed request.
                JSONObject reply = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : null;
                JSONObject data = reply == null ? null : reply.getJSONObject("data");
                // Code 0 means success. Otherwise the server's message is shown, or a generic
                // failure text when there is no reply.
                if (reply == null || reply.getIntValue("code") != 0 || data == null) {
                    ToastUtils.show(reply == null ? "请求失败" : reply.getString("message"));
                    return;
                }
                // Only the exact string "2" opens the record screen. "1", null or any other value
                // opens the prescription flow.
                if ("2".equals(type)) {
                    context.startActivity(new Intent(context, AddCaseaActivity.class).putExtra("orderId", data.getString("askOrderId")));
                } else {
                    // Clears cFjlist and replaces the Prescribing object, so data from an earlier
                    // prescription does not carry into this one.
                    if (SoftApplication.cFjlist != null) {
                        SoftApplication.cFjlist.clear();
                    }
                    SoftApplication.prescribing = new Prescribing();
                    SoftApplication.prescribing.setAskDiagnoseOrderId(data.getString("askOrderId"));
                    SoftApplication.prescribing.setPatientId(data.getString("patientId"));
                    SoftApplication.prescribing.setPatientName(data.getString("patientName"));
                    SoftApplication.prescribing.setPatientAge(data.getString("patientAge"));
                    SoftApplication.prescribing.setPatientSex(data.getString("patientSex"));
                    context.startActivity(new Intent(context, PrescTypeActivity.class));
                }
            }
        };
        // The doctor id is sent both as a path segment and as a query parameter, alongside the IM
        // account.
        NetUtil.executeHttpReqiestGet(context, new TreeMap<String, String>(), HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_INQUIRY_STATUE.getOpt() + "/" + doctorId + "?doctorId=" + doctorId
                + "&nimAccId=" + account, handler, 10086);
    }
}
