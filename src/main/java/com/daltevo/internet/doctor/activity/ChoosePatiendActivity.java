/*
 * Loads the logged-in doctor's patient list once the view is built and shows it in a RecyclerView.
 * Tapping a patient who is still valid starts a new prescribing session. The GET reply comes back
 * through mHandler, which parses it with Gson, refills the data list and shows or hides the empty
 * background. Choosing a patient writes the patient's id, name, age and sex into the
 * application-wide SoftApplication.prescribing and empties SoftApplication.cFjlist before
 * AddMedicineActivity starts. That way the drug screen opens for this patient with no drugs left
 * from an earlier one. The handler calls adapter, so initView has to create it before any reply
 * arrives.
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
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.UserListBean;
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

/** 协助购药：从医生的患者中选一位，按该患者进入药品目录配药（AddMedicineActivity mAddDrug "3"）。 */
public class ChoosePatiendActivity extends BaseActivity implements UserMangerListAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.no_data_bg)
    public LinearLayout no_data_bg;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    private final ArrayList<UserListBean.ObjBean> data = new ArrayList<>();
    private UserMangerListAdapter adapter;

    /**
     * Handles every reply without checking msg.what. A code other than 0 only shows the server's
     * message in a toast and keeps the rows already shown.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is cast to a fastjson JSONObject, then turned back into JSON text so Gson
            // can map it onto UserListBean.
            UserListBean bean = new Gson().fromJson(((JSONObject) msg.obj).toJSONString(), UserListBean.class);
            if (bean.getCode() != 0) {
                ToastUtils.show(bean.getMessage());
                return;
            }
            // The list is cleared before the refill, so a repeated reply replaces the rows instead
            // of adding to them. If data is null the list stays empty and the no-data background
            // appears.
            data.clear();
            if (bean.getData() != null) data.addAll(bean.getData());
            adapter.refreshData(data, true, 0);
            no_data_bg.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_choosepatiend);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        title.setText("选择患者");
        lin_back.setOnClickListener(this);
        adapter = new UserMangerListAdapter(this, data, "2");
        adapter.setOnItemClickListener(this);
        rv_video_live.setLayoutManager(new LinearLayoutManager(this));
        rv_video_live.setAdapter(adapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The doctor id goes into both the path segment and the userId query parameter. queryParam
        // and type are sent empty. mHandler never checks request code 10086.
        String doctorId = LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        NetUtil.executeHttpReqiestGet(this, new TreeMap<String, String>(), HttpClientConfig.SERVER_BASE_URL_API_HOST
                + ServerInterfaceDefinition.OPT_GROUP_LIST.getOpt() + "/" + doctorId + "?userId=" + doctorId + "&queryParam=&type=", mHandler, 10086);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.lin_back) finish();
    }

    @Override
    public void onItemClickListener(int position, List<UserListBean.ObjBean> list) {
        // A plain row tap does the same as the choose action.
        onItemClickListenerChoose(position, list);
    }

    @Override
    public void onItemClickListenerAdd(int position, List<UserListBean.ObjBean> list) {
    }

    @Override
    public void onItemClickListenerChoose(int position, List<UserListBean.ObjBean> list) {
        UserListBean.ObjBean p = list.get(position);
        // A patient with status "2" can't be chosen, and nothing is written to SoftApplication.
        if ("2".equals(p.getPatientStatus())) {
            ToastUtils.show("该患者已失效，请选择其他患者");
            return;
        }
        // A new Prescribing replaces any earlier one, so fields from a previous patient don't
        // carry over.
        SoftApplication.prescribing = new Prescribing();
        SoftApplication.prescribing.setPatientId(p.getPatientId());
        SoftApplication.prescribing.setPatientName(p.getPatientName());
        SoftApplication.prescribing.setPatientAge(p.getAge());
        SoftApplication.prescribing.setPatientSex(p.getSex());
        // Emptied so that drugs picked for a previous patient are not kept.
        SoftApplication.cFjlist.clear();
        // AddMedicineActivity reads the extras mAddDrug "3" and entrance "2".
        startActivity(new Intent(this, AddMedicineActivity.class).putExtra("mAddDrug", "3").putExtra("entrance", "2"));
    }
}
