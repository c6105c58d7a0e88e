/*
 * Requests up to 50 of the logged-in doctor's visit records for the patient id passed in the
 * intent, and lists them. The empty background shows when no records come back. mHandler parses
 * the reply with Gson. On code 0 it refills data and refreshes the adapter. Any other code shows
 * the message in a toast and leaves the list unchanged. A row tap opens PrescTypeActivity without
 * passing the visit or the patient.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.presc.PrescTypeActivity;
import com.daltevo.internet.doctor.adapter.VisitOrderAdapter;
import com.daltevo.internet.doctor.bean.UserInfoListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import butterknife.BindView;

/** 就诊订单：extra "patientId" 的就诊记录（OPT_RECORDS）；点一条去开处方（PrescTypeActivity）。 */
public class VisitsOrderActivity extends BaseActivity implements VisitOrderAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    private final List<UserInfoListBean.ObjBean> data = new ArrayList<>();
    private VisitOrderAdapter adapter;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked. The fastjson object is turned back into JSON text so Gson
            // can map it onto UserInfoListBean.
            UserInfoListBean bean = new Gson().fromJson(((JSONObject) msg.obj).toJSONString(), UserInfoListBean.class);
            if (bean.getCode() != 0) {
                ToastUtils.show(bean.getMessage());
                return;
            }
            // Clearing before the refill keeps a repeated reply from duplicating rows. Null data
            // leaves the list empty.
            data.clear();
            if (bean.getData() != null) data.addAll(bean.getData());
            adapter.refreshData(data, false);
            no_data_bg.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_visitsorder);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        title.setText("就诊订单");
        lin_back.setOnClickListener(this);
        adapter = new VisitOrderAdapter(this, data);
        adapter.setOnItemClickListener(this);
        rv_video_live.setLayoutManager(new LinearLayoutManager(this));
        rv_video_live.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        String doctorId = LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        // A missing patientId is sent as an empty parameter rather than the text "null".
        String patientId = getIntent().getStringExtra("patientId");
        // Only the first page, with size 50, is requested. Nothing here asks for later pages.
        NetUtil.executeHttpReqiestGet(this, new TreeMap<String, String>(), HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_RECORDS.getOpt() + "/" + doctorId + "?current=1&size=50&doctorId=" + doctorId
                + "&patientId=" + (patientId == null ? "" : patientId), mHandler, 10086);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.lin_back) finish();
    }

    @Override
    public void onItemClickListener(int position, List<UserInfoListBean.ObjBean> list) {
        // The position and list are unused, and PrescTypeActivity receives no extras.
        startActivity(new Intent(this, PrescTypeActivity.class));
    }
}
