/*
 * Lists the doctor's saved templates in a RecyclerView and lets the user add, edit or delete them.
 * Each network call shows a progress dialog and posts its JSON result to mHander with a what code:
 * getData's list load uses 10086 and getDelete's delete uses 10087. After a successful delete,
 * handleMessage calls getData again. The list also reloads in onResume, so returning from
 * ZyEditorActivity refreshes it. objlist is shared between the handler and mRadioAdapter, which is
 * created in initView and must exist before the first list result arrives.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.net.Uri;
import android.app.Dialog;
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
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyEditorActivity;
import com.daltevo.internet.doctor.adapter.ZyTemplateAdapter;
import com.daltevo.internet.doctor.bean.ZyTemplate;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * The adapter calls onItemClickListener to delete a template and onItemClickListenerD to edit one.
 */
public class ZyTemplateActivity extends BaseActivity implements CancelAdapt, ZyTemplateAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.face_submit)
    public TextView face_submit;
    /**
     * Last parsed list response, replaced on every 10086 message.
     */
    private ZyTemplate bean;
    /**
     * Query suffix for the list URL, built in getData; it is empty when there is no name filter.
     */
    private String path;
    private ZyTemplateAdapter mRadioAdapter = null;
    /**
     * The same list instance is given to the adapter and refilled in place by the handler.
     */
    private List<ZyTemplateObj> objlist = new ArrayList<>();
    @BindView(R.id.zy_no_data)
    public LinearLayout zy_no_data;
    //处理获取服务器端数据的回调函数
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed first, whichever request finished.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086://回调
                    JSONObject object;
                    object = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The fastjson object is turned back into text and parsed with Gson into a
                    // ZyTemplate.
                    bean = gson.fromJson(object.toString(), ZyTemplate.class);
                    // Code 0 means success; any other code shows the server message as a toast and
                    // leaves the list unchanged.
                    if (bean.getCode() == 0) {
                        // A null data list also leaves the current items and their visibility as
                        // they were.
                        if (bean.getData() != null) {
                            objlist.clear();
                            objlist.addAll(bean.getData());
                            mRadioAdapter.refreshData(objlist, false, true);
                            try {
                                // An empty result hides the list and shows the no-data view; a
                                // non-empty result does the reverse.
                                if (objlist != null && objlist.size() > 0) {
                                    zy_no_data.setVisibility(View.GONE);
                                    rv_video_live.setVisibility(View.VISIBLE);
                                } else {
                                    zy_no_data.setVisibility(View.VISIBLE);
                                    rv_video_live.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.show("" + bean.getMessage());
                    }
                    break;

                case 10087:
                    JSONObject objectD = (JSONObject) msg.obj;
                    // Delete success is the string "0", which triggers a fresh, unfiltered load.
                    String code = objectD.getString("code");
                    if (code.equals("0")) {
                        //删除成功后重新加载
                        try {
                            getData("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        String message = objectD.getString("message");
                        ToastUtils.show("" + message);
                    }
                    break;
            }
        }
    };


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_zytemplate);
        initData();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title.setText("我的常用方");
        lin_back.setOnClickListener(this);
        face_submit.setOnClickListener(this);
        // The adapter is built over objlist, so refreshData and the handler work on the same list.
        mRadioAdapter = new ZyTemplateAdapter(this, objlist, "2");
        mRadioAdapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(mRadioAdapter);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Vertical, non-reversed layout manager, set after initView has attached the adapter.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //获取数据
        try {
            // Loads without a name filter each time the screen resumes, including when it is first
            // shown.
            getData("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;

            case R.id.face_submit://添加常用方
                Intent intent = new Intent(this, ZyEditorActivity.class);
                // Opens the editor without a templateBean extra, unlike the edit path in
                // onItemClickListenerD.
                intent.putExtra("tmpetype", "1");
                intent.putExtra("titles", "添加常用方");
                startActivity(intent);
                break;
        }
    }


    //获取常用方列表，可按名称筛选
    public void getData(String templateName) {
        // The map passed to the GET stays empty; the doctor id and the optional filter go into the
        // URL instead.
        Utils.showProgressDialog(this);
        // The URL is host + list operation + "/" + doctor id + "?doctorId=" + doctor id + path,
        // e.g. the filter "a b" adds "&templateName=a%20b".
        TreeMap treeMap = new TreeMap<>();
        if (templateName != null && !templateName.equals("")) {
            // The name is appended encoded and kept in path until the next call.
            path = "&templateName=" + Uri.encode(templateName);
        } else {
            path = "";
        }
        //传递参数   都是用map key- value的形式
        NetUtil.executeHttpReqiestGet(this, treeMap,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZYTEMPLATE_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?doctorId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + path,

                mHander, 10086);
    }

    /**
     * Sends a PUT whose JSON body holds the doctor id and a one-element templateIdList, e.g.
     * {"doctorId":…,"templateIdList":["t1"]}; TreeMap keeps the keys sorted, so doctorId comes
     * first. The reply arrives as what 10087.
     */
    public void getDelete(String templateId) throws UnsupportedEncodingException {
        Utils.showProgressDialog(this);
        Map<String, Object> treeMap = new TreeMap<String, Object>();
        List<String> list = new ArrayList<>();
        list.add(templateId);
        treeMap.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        treeMap.put("templateIdList", list);
        String json = new GsonBuilder().create().toJson(treeMap);
        //参数以json形式提交
        NetUtil.executeHttpReqiestPut(this, json,

                HttpClientConfig.SERVER_BASE_URL_API_HOST
                        + ServerInterfaceDefinition.OPT_ZYTEMPLATE_DELETE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),

                mHander, 10087);
    }

    @Override
    public void onItemClickListener(int position, ZyTemplateObj billOrderBean) {
        // Only a template whose detail list has exactly one entry is refused with a toast; any
        // other size reaches the confirm dialog.
        if (billOrderBean != null && billOrderBean.getDetailList().size() == 1) {
            ToastUtils.show("至少保留一条数据~");
        } else {
            // Skips the dialog while the activity is finishing, so no dialog is shown on a closing
            // screen.
            if (!this.isFinishing()) {
                DialogUtils.showDialog(this, R.layout.dialog_show2, "确定要删除该常用方?",
                        "", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void getcode(View v, Dialog dia, TimeButton bu) {

                            }

                            @Override
                            public void confirm(View v, Dialog dia, String tex) {
                                //删除
                                if (ClickUtils.isFastClick()) {
                                    ToastUtils.show("点击太快，请不要重复操作！");
                                } else {
                                    // The dialog is dismissed only on an accepted click; a fast
                                    // repeat click keeps it open and sends nothing.
                                    dia.dismiss();
                                    try {
                                        getDelete(billOrderBean.getTemplateId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void cancle(View v, Dialog dia) {
                                dia.dismiss();

                            }
                        });
            }
        }

    }

    @Override
    public void onItemClickListenerD(int position, ZyTemplateObj billOrderBean) {
        //跳转到编辑页面
        Intent intent = new Intent(this, ZyEditorActivity.class);
        // Passes the tapped template as templateBean together with tmpetype "1"; the list reloads
        // in onResume on return.
        intent.putExtra("titles", "常用方编辑");
        intent.putExtra("tmpetype", "1");
        intent.putExtra("templateBean", billOrderBean);
        startActivity(intent);
    }

    private void initData() {

    }
}
