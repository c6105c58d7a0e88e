/*
 * Lists the logged-in doctor's follow-up plans and leads to the plan screen. The list is fetched
 * on start and again whenever the add screen opened with request code 20 returns. Tapping a row
 * opens that plan in detail mode, and a long press shows a confirm dialog before a delete is sent
 * by planId. Replies come back on mHander as case 1002 for the list and 1141 for a delete, with
 * 1004 for a failed request. The static instance lets the plan screen finish this activity from
 * outside.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.OnlineCaseShowAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineCaseItemBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlienHospitalInvitationCaseActivity extends BaseActivity {

    private Context mContext;
    /**
     * Set in setContentLayout and cleared in onDestroy only while it still points to this
     * activity, so destroying an older copy never clears a newer one.
     */
    public static OnlienHospitalInvitationCaseActivity instance;
    private String logTag = "方案";
    private ImageView mBack;
    private TextView title;
    private MyGridView caseView;
    private OnlineCaseShowAdapter myAdapter;
    /**
     * Replaced as a whole on each successful list reply; grid positions index into it.
     */
    private List<OnlineCaseItemBeen> caseBeens = new ArrayList<>();
    /**
     * Position of the long-pressed row. It is recorded when the dialog opens and read when the
     * delete reply arrives.
     */
    private int deleItem;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_invitation_prescribing_case);
        mContext = this;
        instance = this;

    }

    @Override
    public void dealLogicBeforeInitView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("随访方案");
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        caseView = (MyGridView) findViewById(R.id.list_my_order);
        myAdapter = new OnlineCaseShowAdapter(mContext);
        caseView.setAdapter(myAdapter);
        caseView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(logTag, "been---" + caseBeens.get(position).toString());
                Intent intent = new Intent(mContext, OnlienHospitalInvitationAddCaseActivity
                        .class);
                // false selects detail mode, and caseID is sent as planId when the plan is
                // fetched.
                intent.putExtra("flag", false);
                intent.putExtra("caseID", caseBeens.get(position).getPlanId());
                startActivity(intent);
            }
        });
        caseView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleCase(caseBeens.get(position).getPlanName(), caseBeens.get(position)
                        .getPlanId());
                // Set right after the dialog is shown. The dialog waits for a tap, so the position
                // is in place before any delete request.
                deleItem = position;
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        findViewById(R.id.rel_1).setOnClickListener(this);
        findViewById(R.id.rel_2).setOnClickListener(this);


    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        getDateList();

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rel_1:
                Utils.showToast(mContext, "正在开发中......");
                break;
            case R.id.rel_2:
                Intent intent1 = new Intent(mContext, OnlienHospitalInvitationAddCaseActivity
                        .class);
                // true selects add mode, and request code 20 is what onActivityResult checks for.
                intent1.putExtra("flag", true);
                startActivityForResult(intent1,20);
                break;
        }
    }

    private void getDateList() {
        Log.e(logTag, "----------getDateList----------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
        } else {
            Utils.showProgressDialog(this, "正在加载......");
            Map<String, String> map = new HashMap<String, String>();
            // doctorId comes from the stored login info.
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance
                    (mContext).getLoginReInfo(mContext).getId());
            NetUtil.executeHttpRequest(mContext, map, "https://www.online-hospital.example/taodoctor/rest/"
                    + ServerInterfaceDefinition.OPT_GET_ONLINE_CASELIST.getOpt(), mHander, 1002);
        }
    }

    private void deleItem(String id) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
        } else {
            Utils.showProgressDialog(this, "正在删除......");
            Map<String, String> map = new HashMap<String, String>();
            map.put("planId", id);
            NetUtil.executeHttpRequest(mContext, map, "https://www.online-hospital.example/taodoctor/rest/"
                    + ServerInterfaceDefinition.OPT_GET_ONLINE_CASEDELE.getOpt(), mHander, 1141);
        }
    }

    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1002:
                    Log.e(logTag, "SUCCESSFUL");
                    JSONObject res = (JSONObject) msg.obj;
                    if (res.getString("success").equals("true") && res.getString("statusCode").equals("1001")) {
                        caseBeens = new ArrayList<>();
                        // Copies the "data" array and parses it into plan rows.
                        JSONArray arr = new JSONArray(res.getJSONArray("data"));
                        caseBeens = JSON.parseArray(arr.toJSONString(), OnlineCaseItemBeen.class);
                        myAdapter.upData(caseBeens);
                    }
                    break;
                case 1141:
                    Log.e(logTag, "SUCCESSFUL");
                    JSONObject resDele = (JSONObject) msg.obj;
                    // On success only the local row at deleItem is removed and the adapter
                    // refreshed; the list is not fetched again.
                    if (resDele.getString("success").equals("true") && resDele.getString("statusCode").equals("1001")) {
                        Utils.showToast(mContext, "删除成功......");
                        caseBeens.remove(deleItem);
                        myAdapter.upData(caseBeens);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "");
        // resultCode is ignored, so the list reloads whenever the add screen closes, by any means.
        if (requestCode == 20) {
            getDateList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void showDeleCase(String title, final String id) {

        // tv_send_check shows the plan name.
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_case_delete);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // The y offset of -300 moves the dialog up from its gravity position.
        // onWindowAttributesChanged applies it after show.
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        TextView tv1 = (TextView) dia.findViewById(R.id.tv_title1);
        TextView tv2 = (TextView) dia.findViewById(R.id.tv_send_check);
        tv1.setText("确定要删除方案?");
        tv2.setText(title);
        dia.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete for the id captured from the long-pressed row.
                dia.dismiss();
                deleItem(id);
            }
        });
    }
}
