/*
 * Lists a patient's records page by page and opens the prescribing screens for that patient. The
 * patient comes from the host activity's intent extra "UserInfo", read in onCreateView before
 * initView runs. initView wires the two buttons, the list and the pull-to-refresh and load-more
 * listeners, then sends the first records request and the age-limit request. Both replies come
 * back through mHandler and are told apart by their what codes, 10086 for records and 10085 for
 * the age limit. The prescription button depends on standardAge and standardAgeLoaded, and only
 * the 10085 reply sets them.
 */
package com.daltevo.internet.doctor.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BiologicalActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.activity.services.BugRecordActivity;
import com.daltevo.internet.doctor.adapter.UserInfoListAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.UserInfoListBean;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 病历记录
 */
public class MedicalRecordFragment extends Fragment {
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_video_live;
    private TextView tv_gyjl, tv_kcf;

    private Context mContext;
    /**
     * Backing list handed to the adapter. A successful page 1 clears it and each successful page
     * appends to it, so rows are never removed on a failed request.
     */
    private ArrayList<UserInfoListBean.ObjBean> data = new ArrayList<>();
    private UserInfoListAdapter userMangerListAdapter;
    private Gson gson;
    /**
     * 1-based page number sent as "current". Load-more raises it before the request, and the
     * handler lowers it again after a short page or a failed load-more.
     */
    private int pageNo = 1;
    /**
     * Kept as a string for the URL and parsed with Integer.valueOf in the handler to compare
     * against the number of rows returned.
     */
    private String pageSize = "10";
    private String customerId;
    /**
     * Chooses which indicator the handler finishes. It is true after pull-to-refresh and false
     * after load-more. The first load leaves it false, so its reply calls finishLoadMore.
     */
    private boolean isRefresh = false;
    /**
     * Passed to the adapter with every successful page. It is reset to true on refresh and set
     * from the size of each returned page.
     */
    private boolean hasMore = true;
    private UserListBean.ObjBean userInfoBean;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medical_record, container, false);
        // The host activity must put a UserListBean.ObjBean under "UserInfo", because the next
        // line dereferences it straight away.
        userInfoBean = (UserListBean.ObjBean) getActivity().getIntent().getSerializableExtra("UserInfo");
        customerId = userInfoBean.getPatientId();
        initView(view);
        return view;
    }

    private void initView(View view) {
        gson = new GsonBuilder().create();
        mContext = getActivity();
        refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        rv_video_live = (RecyclerView) view.findViewById(R.id.rv_video_live);
        tv_gyjl = (TextView) view.findViewById(R.id.tv_gyjl);
        tv_gyjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BugRecordActivity.class);
                intent.putExtra("customerId", userInfoBean.getPatientId());
                startActivity(intent);
            }
        });
        tv_kcf = (TextView) view.findViewById(R.id.tv_kcf);
        tv_kcf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当患者状态为失效时，不让选择处方
                // 提示弹窗
                if (userInfoBean.getPatientStatus().equals("2")) {
                    //此患者已失效，请选择其他患者
                    ToastUtils.show("该患者已失效，请选择其他患者");
                } else {
                    // When the age is null or empty the click does nothing at all: no toast, no
                    // dialog and no menu.
                    if (userInfoBean.getAge() != null && !userInfoBean.getAge().equals("")) {
                        int age = Integer.parseInt(userInfoBean.getAge());

                        // standardAge starts at 0 and changes only when the getDataKey reply
                        // succeeds. Until then the button asks for it again and opens nothing. With
                        // a value of 6, ages 0 to 5 get the notice and age 6 reaches the menu.
                        if (!standardAgeLoaded) {
                            ToastUtils.show("正在获取年龄限制，请稍后重试");
                            getDataKey();
                        } else if (age < standardAge) {
                            // HTML text for the notice dialog, with the current standardAge placed
                            // in the age range.
                            String content = "依据<strong><font color=#000000>《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=#3c90fd>低龄儿童(" + standardAge + "周岁以下)</font>开具互联网儿童用药处方";

                            // Only confirm does anything, and it just dismisses the dialog. Cancel
                            // and getcode are left empty.
                            DialogUtils.showDialogky(getActivity(), "系统通知", content, new DialogUtils.OnSaveDialogClicked() {
                                @Override
                                public void confirm(View v, Dialog dia, String text) {
                                    dia.dismiss();
                                }

                                @Override
                                public void cancle(View v, Dialog dia) {

                                }

                                @Override
                                public void getcode(View v, Dialog dia, TimeButton tb) {

                                }
                            });
                        } else {
                            // Shows the popup anchored on the button. Each of its four callbacks
                            // starts a different screen for this patient.
                            DialogUtils.showKcfPopupWindow(getActivity(), tv_kcf, new DialogUtils.OnKcfDialogClicked() {
                                @Override
                                public void getXy(PopupWindow dia) {
                                    // Empties the shared SoftApplication.cFjlist and replaces
                                    // SoftApplication.prescribing with a new Prescribing that
                                    // holds this patient's age, id, name and sex. This means the
                                    // shared state carries this patient instead of one chosen
                                    // earlier.
                                    if (SoftApplication.cFjlist != null && SoftApplication.cFjlist.size() > 0) {
                                        SoftApplication.cFjlist.clear();
                                    }
                                    SoftApplication.setResult(true);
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

                                @Override
                                public void getZy(PopupWindow dia) {
                                    SoftApplication.setResult(true);
                                    Intent intent = new Intent(getActivity(), ZyPrescActivity.class);
                                    intent.putExtra("type", "2");
                                    intent.putExtra("patientId", userInfoBean.getPatientId());
                                    intent.putExtra("name", userInfoBean.getPatientName());
                                    intent.putExtra("age", userInfoBean.getAge());
                                    intent.putExtra("sex", userInfoBean.getSex());
                                    getActivity().startActivity(intent);
                                }

                                @Override
                                public void getJcjy(PopupWindow dia) {
                                    Intent intent = new Intent(getActivity(), CheckPrescActivity.class);
                                    intent.putExtra("type", "2");
                                    intent.putExtra("patientId", userInfoBean.getPatientId());
                                    intent.putExtra("name", userInfoBean.getPatientName());
                                    intent.putExtra("age", userInfoBean.getAge());
                                    intent.putExtra("sex", userInfoBean.getSex());
                                    startActivity(intent);
                                }

                                @Override
                                public void getSwyy(PopupWindow dia) {
                                    Intent intent = new Intent(getActivity(), BiologicalActivity.class);
                                    intent.putExtra("type", "2");
                                    intent.putExtra("patientId", userInfoBean.getPatientId());
                                    intent.putExtra("name", userInfoBean.getPatientName());
                                    intent.putExtra("age", userInfoBean.getAge());
                                    intent.putExtra("sex", userInfoBean.getSex());
                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        });
        //创建布局管理
        LinearLayoutManager priceLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //给RecyclerView设置布局管理器
        rv_video_live.setLayoutManager(priceLayoutManager);
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));
        // The adapter gets the same data list. Each successful page hands it back through
        // refreshData together with hasMore.
        userMangerListAdapter = new UserInfoListAdapter(mContext, data);
        rv_video_live.setAdapter(userMangerListAdapter);
        try {
            // First page request. It runs with isRefresh false, so the reply finishes the
            // load-more indicator.
            getData(pageNo + "", customerId, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        refresh_layout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh starts again from page 1. The old rows stay on screen until a successful
                // reply clears them.
                pageNo = 1;
                isRefresh = true;
                hasMore=true;
                try {
                    getData(pageNo + "", customerId, pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before the request. If the page fails or comes back short, the
                // handler lowers it again.
                pageNo++;
                isRefresh = false;
                try {
                    getData(pageNo + "", customerId, pageSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Requested after the first records call. The two replies carry different what codes, so
        // each one reaches its own case.
        getDataKey();
    }

    // 处方单禁开的儿童年龄（周岁以下）
    private int standardAge = 0;
    private boolean standardAgeLoaded = false;

    /**
     * Sends a GET with no form parameters to the key-value endpoint for the logged-in doctor's id,
     * asking for key doctor_create_pres_verify_patient_age. The reply reaches mHandler as what
     * 10085. It is called again from the prescription button while the limit is not loaded, and
     * each call sends a new request.
     */
    public void getDataKey() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(getActivity(), treeMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getDoctorId() + "?key=doctor_create_pres_verify_patient_age", mHandler, 10085);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Both cases expect msg.obj to be a fastjson JSONObject.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skipped for 10085, whose request never showed a dialog.
            if (msg.what != 10085) Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085: {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Here the code is compared as the string "0". The 10086 case instead reads it
                    // as an int through Gson.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        // Set on any code-0 reply. If data is null or empty, standardAge stays 0,
                        // and then no age is below it: for example, age 3 is not less than 0, so
                        // the button goes straight to the menu.
                        standardAgeLoaded = true;
                        if (jsonObject.getString("data") != null && !jsonObject.getString("data").equals("")) {
                            standardAge = Integer.parseInt(jsonObject.getString("data"));
                        }
                    } else {
                        // On failure the flag stays false, so the next button press shows the
                        // waiting toast and asks again.
                        ToastUtils.show(jsonObject.getString("message"));
                    }
                    break;
                }
                case 10086: {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Parses the fastjson object again into UserInfoListBean through Gson, using
                    // the Gson instance built in initView.
                    UserInfoListBean returnBean = gson.fromJson(jsonObject.toJSONString(), UserInfoListBean.class);
                    // Only code 0 touches the list. Any other code leaves the rows as they were,
                    // ends the indicators and undoes a load-more page step.
                    if (returnBean.getCode() == 0) {
                        // Only page 1 clears the rows, so a successful refresh replaces the list
                        // while later pages append to it.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        try {
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                            data.addAll(returnBean.getData());
                            // With pageSize 10, if page 3 returns 4 rows, load-more is turned off
                            // and pageNo drops to 2. If page 1 returns 3 rows, pageNo drops to 0
                            // until the next refresh sets it back to 1. Exactly 10 rows keeps
                            // load-more on, so the following page may come back empty and only
                            // then turn it off.
                            if (returnBean.getData().size() < Integer.valueOf(pageSize)) {
                                hasMore = false;
                                refresh_layout.setEnableLoadMore(false);
                                pageNo--;
                            } else {
                                hasMore = true;
                                refresh_layout.setEnableLoadMore(true);

                            }
                            userMangerListAdapter.refreshData(data, hasMore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            refresh_layout.finishLoadMore();
                            // The guard keeps a failed load-more from pushing the page below 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }
                    }

                    break;
                }
            }
        }
    };

    /**
     * The parameter pageNo is a string and hides the field of the same name. The doctor id is read
     * twice, once through getContext and once through getActivity, and goes both in the path and
     * in the doctorId query. The reply reaches mHandler as what 10086.
     */
    private void getData(String pageNo, String patientId, String pageSize) {
        // Closed by mHandler when any message other than 10085 arrives.
        Utils.showProgressDialog(getActivity());
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(getActivity(), treeMap, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_RECORDS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(getContext()).getLoginReInfo(getContext()).getDoctorId() + "?current=" + pageNo + "&patientId=" + patientId + "&size=" + pageSize + "&doctorId=" + LoginInfoSharedHelper.getInstance(getActivity()).getLoginReInfo(getActivity()).getDoctorId(), mHandler, 10086);
    }
}
