/*
 * Lists the logged-in doctor's existing patients and hands the tapped one back to the calling
 * screen. dealLogicBeforeInitView reads the doctor id from the stored login info and sets up the
 * title bar. initView finds the pullable list. dealLogicAfterInitView binds the adapter, starts
 * the first fetch and wires pull-to-refresh and item taps. getPatientList posts the doctor id, and
 * mHander receives the reply as message 1002, or 1004 for a server error, then appends the parsed
 * patients to patientBeens and pushes that list to the adapter. A tap returns the chosen patient
 * with result code 1035 and closes the screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewPatientListAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.NewPatientBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewPatientListActivity extends BaseActivity {
    private String TAG = "NewPatientListActivity";
    private ImageView imgBack;
    private TextView title;
    private PullToRefreshLayout refreshLayout; //上拉下拉刷新
    private PullableListView hospitalListView;
    private Context mContext;
    /**
     * Backing list for the adapter; item taps index into it, so it must hold the same rows in the
     * same order as the adapter shows.
     */
    private List<NewPatientBeen> patientBeens;
    private NewPatientListAdapter patientListAdapter;
    /**
     * Raised only by load-more; the request built in getPatientList sends doctorId alone.
     */
    private int index = 0;
    private String  docId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_patient_list);
    }

    @Override
    public void dealLogicBeforeInitView() {
        patientBeens=new ArrayList<>();
        mContext = this;
        // Doctor id sent with every patient-list request, read once when the screen sets up.
        docId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
        // These lookups rely on setContentLayout having already set the layout.
        title = (TextView) findViewById(R.id.title);
        imgBack = (ImageView) findViewById(R.id.im_back_common);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        title.setText("已有患者列表");

    }

    @Override
    public void initView() {
        hospitalListView = (PullableListView) findViewById(R.id.list_hospital);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);


        patientListAdapter = new NewPatientListAdapter(mContext);
        hospitalListView.setAdapter(patientListAdapter);

        // The first load starts before the refresh listener is attached.
        getPatientList();
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                Log.e("ll", "-----------onRefresh------------");
                // A fresh empty list replaces the old one and is shown at once, so the handler's
                // addAll puts the reloaded rows into an empty list instead of after the previous
                // ones.
                patientBeens = new ArrayList<>();
                patientListAdapter.upData(patientBeens);
                getPatientList();
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                Log.e("ll", "-----------onLoadMore------------");
                // Only index changes here; no request is sent.
                index++;
                super.onLoadMore(pullToRefreshLayout);
            }
        });

        hospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // position indexes patientBeens directly, which holds because the adapter was last
                // given this same list.
                Log.e(TAG,"onItemClick"+patientBeens.get(position));

                Intent mIntent = new Intent(mContext,QuickReferral.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("patient",(Serializable) patientBeens.get(position));
                mIntent.putExtras(bundle);

                // The patient goes back to the starting activity through setResult with code 1035;
                // the intent is never started, so the QuickReferral class in it is only carried
                // along.
                setResult(1035,mIntent);
                finish();

            }
        });
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 获取医生的患者列表
     */

    private void getPatientList() {

        Log.e(TAG, "获取医生患者列表信息--------------------");
        // With no network the request is skipped before any progress dialog is shown, so nothing
        // is left to dismiss.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        showProgressDialog("正在加载......");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", docId);

        // The reply arrives on mHander as message 1002, which must match the case handled there.
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_DOC_PATIENTLIST.getOpt(), mHander, 1002);

    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    dismissProgressDialog();
                    // A success flag of "true" with a data array appends the patients; a missing
                    // array or any other flag only shows a toast.
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getString("success").equals("true")) {
                        if (res.getJSONArray("data") != null) {
                            List<NewPatientBeen> beens = new ArrayList<>();
                            // The data array is serialised again and parsed into NewPatientBeen
                            // objects with fastjson.
                            JSONArray arr = new JSONArray(res.getJSONArray("data"));
                            beens = JSON.parseArray(arr.toJSONString(), NewPatientBeen.class);
                            patientBeens.addAll(beens);
                            // The check is on the combined list, so an empty reply after earlier
                            // rows shows no toast.
                            if (patientBeens.size() == 0) {
                                Utils.showToast(mContext, "没有数据......");
                            }
                            patientListAdapter.upData(patientBeens);
                        } else {
                            Utils.showToast(mContext, "没有数据......");
                        }
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }

                    break;

                case 1004:
                    // 1004 counts as a failed request: the dialog closes and the list stays as it
                    // was.
                    dismissProgressDialog();
                    showToast("请求服务器错误......");
                    break;
                default:
                    break;
            }
        }
    };

}
