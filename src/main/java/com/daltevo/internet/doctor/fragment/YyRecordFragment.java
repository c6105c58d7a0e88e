/*
 * Shows one patient's records as a paged list and offers two actions on that patient. The patient
 * object is read from the host activity's "UserInfo" extra before the view is built, and its ids
 * drive every request and action. getData sends a GET request for one page, and mHandler receives
 * the reply. mHandler then merges the page into the shared data list, updates the paging fields
 * and switches between the list and the empty view. The pageNo, isRefresh and hasMore fields are
 * written by the refresh and load-more listeners, then read and adjusted by mHandler.
 */
package com.daltevo.internet.doctor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.adapter.BuyRecordAdapter2;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.BugRecord;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.TreeMap;

public class YyRecordFragment extends Fragment {

    private Gson gson;
    private Context mContext;
    private RecyclerView rv_video_live;
    /**
     * Next page to request, starting at 1; mHandler steps it back when a page fails or comes back
     * short.
     */
    private int pageNo = 1;
    private SmartRefreshLayout refresh_layout;
    private String pageSize = "10";
    private BuyRecordAdapter2 buyRecordAdapter2;
    private boolean isRefresh = false;
    /**
     * Whether the server may hold more pages; passed to the adapter with each refresh of the list.
     */
    private boolean hasMore = true;
    private UserListBean.ObjBean userInfoBean;
    private LinearLayout lin_nodata;
    /**
     * One list instance, shared with the adapter; mHandler changes it in place and never replaces
     * it.
     */
    private ArrayList<BugRecord.ObjBean> data = new ArrayList<>();
    private LinearLayout lin_xzgy;//新增购药
    private LinearLayout lin_fqgt;//发起沟通
    private TextView tv_gyjl;//购药记录
    private String customerId;//沟通对方账号

    private RxPermissions rxPermissions;

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_medical_yy, container, false);
        // The cast and the getNimAccId call both need the host intent to carry a
        // UserListBean.ObjBean under "UserInfo"; the patient object must be set before initView,
        // whose listeners and requests all read it.
        userInfoBean = (UserListBean.ObjBean) getActivity().getIntent().getSerializableExtra("UserInfo");
        customerId=userInfoBean.getNimAccId();
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        rxPermissions = new RxPermissions(this);
        gson = new GsonBuilder().create();
        mContext = getActivity();
        refresh_layout = inflate.findViewById(R.id.refresh_layout);
        rv_video_live = inflate.findViewById(R.id.rv_video_live);
        lin_nodata = inflate.findViewById(R.id.lin_nodata);
        lin_xzgy = inflate.findViewById(R.id.lin_xzgy);

        //获取医生职业-- 判断如果是其他就是隐藏否则为正常的
        if (LoginInfoSharedHelper.getInstance(getActivity()).getDoctorReInfo(getActivity()).getProfession() != null && LoginInfoSharedHelper.getInstance(getActivity()).getDoctorReInfo(getActivity()).getProfession().equals("其他")) {
            lin_xzgy.setVisibility(View.GONE);
        } else {
            lin_xzgy.setVisibility(View.VISIBLE);
        }

        lin_xzgy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftApplication.setResult(true);
                // Each tap replaces the application-wide Prescribing with a new one, filled with
                // this patient's age, id, name and sex before AddMedicineActivity starts.
                SoftApplication.prescribing = new Prescribing();
                SoftApplication.prescribing.setPatientAge(userInfoBean.getAge());
                SoftApplication.prescribing.setPatientId(userInfoBean.getPatientId());
                SoftApplication.prescribing.setPatientName(userInfoBean.getPatientName());
                SoftApplication.prescribing.setPatientSex(userInfoBean.getSex());
                Intent intent = new Intent(getActivity(), AddMedicineActivity.class);
                intent.putExtra("mAddDrug", "3");
                intent.putExtra("entrance", "2");
                getActivity().startActivity(intent);
            }
        });

        lin_fqgt = inflate.findViewById(R.id.lin_fqgt);

        lin_fqgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one IM chat with the patient's IM account, read in onCreateView.
                NimUIKit.startP2PSession(getActivity(), customerId);

            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));

        // The adapter gets the same list object that mHandler fills, plus the patient bean.
        buyRecordAdapter2 = new BuyRecordAdapter2(getActivity(), data, userInfoBean);
        rv_video_live.setAdapter(buyRecordAdapter2);
        try {
            // First load of page 1; isRefresh is still false here, so its reply ends the load-more
            // spinner, not the refresh one.
            getData(pageNo + "", userInfoBean.getPatientId(), pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh goes back to page 1, so mHandler clears the old rows before
                // adding the new ones.
                pageNo = 1;
                isRefresh = true;
                hasMore = true;
                try {
                    getData(pageNo + "", userInfoBean.getPatientId(), pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the server replies with a non-zero
                // code, mHandler undoes this step.
                pageNo++;
                isRefresh = false;
                try {
                    getData(pageNo + "", userInfoBean.getPatientId(), pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void getData(String pageNo, String patientId, String pageSize) {
        // The dialog shown here is closed at the top of handleMessage, whatever the reply.
        Utils.showProgressDialog(getActivity());
        // The map stays empty; the paging and id values go in the URL's query string, with the
        // doctor id used both as a path segment and as userId.
        TreeMap params = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(getActivity(), params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_HEALTH_FROM.getOpt() + "/" +
                        LoginInfoSharedHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getDoctorId() +
                        "?current=" + pageNo + "&patientId=" + patientId + "&size=" + pageSize + "&userId=" + LoginInfoSharedHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getDoctorId()
                , mHandler, 10086);
    }

    /**
     * Created as a field with the no-argument Handler constructor, so it binds to the Looper of
     * the thread that builds the fragment; replies tagged 10086 by getData are handled here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // The fastjson object is turned back into a JSON string so Gson can map it onto
                // BugRecord.
                BugRecord bugRecord = gson.fromJson(jsonObject.toJSONString(), BugRecord.class);
                // Only code 0 touches the list. Any other code ends the spinners and undoes a
                // load-more page step.
                if (bugRecord.getCode() == 0) {
                    // This reads the field pageNo, not getData's parameter; page 1 replaces all
                    // rows, and later pages append.
                    if (pageNo == 1) {
                        data.clear();
                    }
                    try {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                        }
                        data.addAll(bugRecord.getData());
                        // A page shorter than pageSize ends paging: with pageSize "10", page 3
                        // returning 4 rows turns off load-more and sets pageNo back to 2; a full
                        // page of 10 keeps load-more on.
                        if (bugRecord.getData().size() < Integer.valueOf(pageSize)) {
                            hasMore = false;
                            refresh_layout.setEnableLoadMore(false);
                            pageNo--;
                        } else {
                            hasMore = true;
                            refresh_layout.setEnableLoadMore(true);
                        }
                        buyRecordAdapter2.refreshData(data, hasMore);
                        // An empty result hides the whole refresh layout and shows the empty view
                        // in its place.
                        if (data.size() == 0) {
                            lin_nodata.setVisibility(View.VISIBLE);
                            refresh_layout.setVisibility(View.GONE);
                        } else {
                            lin_nodata.setVisibility(View.GONE);
                            refresh_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any exception while merging the page is printed and dropped, and the
                        // list keeps what it had.
                        e.printStackTrace();
                    }
                } else {
                    if (isRefresh) {
                        refresh_layout.finishRefresh();
                    } else {
                        refresh_layout.finishLoadMore();
                        // Only a failed load-more is rolled back, and never below page 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                }
            }
        }
    };
}
