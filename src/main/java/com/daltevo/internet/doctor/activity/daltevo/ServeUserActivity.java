/*
 * Shows per-channel patient counts for the logged-in doctor and opens list screens for them.
 * BaseActivity calls setContentLayout and initView, then dealLogicAfterInitView, which requests
 * the counts using the stored login id. The reply comes back on mPostHander with what 1000 and is
 * parsed into bean. setUI then writes each channel's count into its label and caches it in one,
 * two or three. Click handling reads these cached values, so until a reply with counts arrives,
 * each channel button only shows a toast.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.NewMyBusinessCard;
import com.daltevo.internet.doctor.bean.ServerUserBean;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ServeUserActivity extends BaseActivity {

    private ServerUserBean bean;
    private TextView report_user_count;
    private TextView online_user_count;
    private TextView drug_user_count;
    /**
     * The progress dialog is dismissed only for what 1000, the code getUserCount passes to
     * NetUtil.
     */
    private Handler mPostHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1000) {
                JSONObject response = (JSONObject) msg.obj;
                Utils.dismissProgressDialog();


                Gson gson = new Gson();
                // bean is stored before the success and statusCode checks, and the search button
                // reads it whatever those flags say.
                bean = gson.fromJson(response.toString(), ServerUserBean.class);

                if (bean.getSuccess()) {
                    if (bean.getStatusCode() == 1) {
                        // Labels are updated only for a successful, non-empty reply; otherwise
                        // they keep the layout's text and the cached counts stay 0.
                        if (bean.getObj().size() > 0) {
                            setUI(bean.getObj());
                        }
                    }
                }

            }
        }
    };
    /**
     * Patient sums for channels "1", "2" and "3". They stay 0 until setUI runs, and a channel
     * button opens its list only when its sum is positive.
     */
    private int one = 0;
    private int two = 0;
    private int three = 0;

    /**
     * Matches each entry by its CHANNEL string and ignores other values; a repeated channel
     * overwrites the earlier one. For example, [{CHANNEL:"2", sum:5}] sets the online label to
     * 线上患者（5) and two to 5, leaving one and three at 0.
     */
    private void setUI(List<ServerUserBean.ObjBean> obj) {

        for (int i = 0; i < obj.size(); i++) {
            switch (obj.get(i).getCHANNEL()) {
                case "1":
                    report_user_count.setText("报道患者（" + obj.get(i).getSum() + ")");
                    one = obj.get(i).getSum();
                    break;
                case "2":
                    online_user_count.setText("线上患者（" + obj.get(i).getSum() + ")");
                    two = obj.get(i).getSum();
                    break;
                case "3":
                    three = obj.get(i).getSum();
                    drug_user_count.setText("药店患者（" + obj.get(i).getSum() + ")");
                    break;
            }
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_serve_user);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // Sizes the top spacer to the status bar height reported by DisplayUtil.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        TextView title_common_name = findViewById(R.id.title_common_name);
        title_common_name.setText("患者管理");

        ImageView im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setOnClickListener(this);

        findViewById(R.id.daltevo_serve_user_search).setOnClickListener(this);
        findViewById(R.id.invite_user).setOnClickListener(this);
        findViewById(R.id.follow_plan).setOnClickListener(this);
        findViewById(R.id.report_user).setOnClickListener(this);
        findViewById(R.id.online_user).setOnClickListener(this);
        findViewById(R.id.drug_user).setOnClickListener(this);
        report_user_count = findViewById(R.id.report_user_count);
        online_user_count = findViewById(R.id.online_user_count);
        drug_user_count = findViewById(R.id.drug_user_count);
    }

    @Override
    public void dealLogicAfterInitView() {
        getUserCount();
    }

    private void getUserCount() {
        Utils.showProgressDialog(this, "加载中...");
        Map<String, String> map = new TreeMap<>();

        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        // The reply is delivered to mPostHander with what 1000.
        NetUtil.executeHttpRequest(this, map, "https://service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_zhcare_getCustomerSubArea.getOpt(), mPostHander, 1000);


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {

            case R.id.im_back_common:
                finish();
                break;
            case R.id.follow_plan://敬请期待
                showToast("攻城狮正在加速攻城中");
                break;
            case R.id.invite_user://邀请患者
                Intent intent = new Intent(ServeUserActivity.this, NewMyBusinessCard.class);
                startActivity(intent);
                break;
            case R.id.daltevo_serve_user_search://患者管理
                // TypeFlag 0 opens the full list. Flags 1, 2 and 3 below match the CHANNEL codes
                // handled in setUI.
                if (bean != null && bean.getObj().size()>0){
                    startActivity(new Intent(this, UserMangerListActivity.class).putExtra("TypeFlag",0));
                }else{
                    showToast("暂无患者数据");
                }

                break;
            case R.id.drug_user://药店患者
                if (three>0){
                    startActivity(new Intent(this, UserMangerListActivity.class).putExtra("TypeFlag",3));
                }else{
                    showToast("药店患者暂无患者数据");
                }
                break;
            case R.id.online_user://线上患者
                if (two>0){
                    startActivity(new Intent(this, UserMangerListActivity.class).putExtra("TypeFlag",2));
                }else{
                    showToast("线上患者暂无患者数据");
                }
                break;
            case R.id.report_user://报道患者
                if (one>0){
                    startActivity(new Intent(this, UserMangerListActivity.class).putExtra("TypeFlag",1));
                }else{
                    showToast("报道患者暂无患者数据");
                }
                break;
        }
    }
}
