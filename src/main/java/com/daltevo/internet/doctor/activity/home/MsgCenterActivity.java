/*
 * Loads the message center entries for the logged-in doctor each time the screen resumes and shows
 * them filtered by the stored role. getUserCount starts a GET behind a progress dialog; mHander
 * closes the dialog, parses the reply into MsgCenter and refills mList before notifying the
 * adapter. Tapping an entry opens MsgWzhenActivity with that entry's type.
 */
package com.daltevo.internet.doctor.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.MsgCenterAdapter;
import com.daltevo.internet.doctor.bean.MsgCenter;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class MsgCenterActivity extends BaseActivity implements CancelAdapt, MsgCenterAdapter.OnItemClickListener {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.recy_teplate)
    public RecyclerView recy_teplate;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;


    private MsgCenterAdapter adapter;
    /**
     * Given to the adapter at construction; the handler clears and refills this same list in
     * place.
     */
    private List<MsgCenter.Data> mList = new ArrayList<>();

    @Override
    public void initView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_msgcenter);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {

        title.setText("消息中心");
        // The second title slot is hidden on this screen.
        title2.setVisibility(View.GONE);

        lin_back.setOnClickListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_teplate.setLayoutManager(manager);
        adapter = new MsgCenterAdapter(this, mList);
        adapter.setOnItemClickListener(this);
        recy_teplate.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from MsgWzhenActivity.
        getUserCount();
    }

    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }


    private void getUserCount() {
        Utils.showProgressDialog(this);
        String diff_api = HttpClientConfig.SERVER_BASE_URL_API_HOST;
        diff_api += ServerInterfaceDefinition.OPT_MSG_CENTER.getOpt();
        // The doctor id is sent twice, as a path segment and as the userId query value; nothing
        // goes into paramIn.
        diff_api +=  "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        diff_api += "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        TreeMap<String, String> paramIn = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, paramIn, diff_api, mHander, 10086);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject obj = (JSONObject) msg.obj;
                Gson gson = new Gson();
                MsgCenter dat = gson.fromJson(obj.toString(), MsgCenter.class);
                if (dat.getCode() == 0) {
                    // A null or empty reply leaves mList and the adapter untouched, so earlier
                    // entries stay on screen.
                    if (dat.getData() == null || dat.getData().size() == 0) {

                    } else {
                        mList.clear();
                        // Role "1" sees every entry and role "2" all but type "1" entries; any
                        // other or missing role ends with an empty list after the clear. For
                        // example, entries of types 1, 2 and 3 all show for role "1", but only 2
                        // and 3 for role "2".
                        if (SharedPrefHelper.getInstance(MsgCenterActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(MsgCenterActivity.this).getIsRole().equals("1")) {
                            mList.addAll(dat.getData());
                        } else if (SharedPrefHelper.getInstance(MsgCenterActivity.this).getIsRole() != null && SharedPrefHelper.getInstance(MsgCenterActivity.this).getIsRole().equals("2")) {
                            if (dat.getData() != null && dat.getData().size() > 0) {
                                for (int i = 0; i < dat.getData().size(); i++) {
                                    if (!dat.getData().get(i).getType().equals("1")) {
                                        mList.add(dat.getData().get(i));
                                    }

                                }
                            }
                        }

                        adapter.notifyAdapter(mList, false);
                    }

                } else {
                    ToastUtils.show(dat.getMessage());
                }
            }
        }
    };

    @Override
    public void onItemClickListener(int pos, String type) {
        Intent intent=new Intent(this,MsgWzhenActivity.class);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
