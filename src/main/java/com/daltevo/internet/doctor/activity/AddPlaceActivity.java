/*
 * Lets a doctor add a practice location by choosing a hospital and a department, then posting both
 * with the logged-in doctor's id to the add-place endpoint. The hospital arrives as a
 * LocationChildBeen through onNewIntent, and the department arrives as the result of a
 * request-code-1120 activity. Both are held in fields until the save button runs savePlace. The
 * reply comes back to mHander as message 1002, where the outcome is toasted and the screen closes
 * only on a new addition; message 1004 is toasted as a server error.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.HashMap;
import java.util.Map;

/*************
 * 添加一个新的出诊地址
 */
public class AddPlaceActivity extends BaseActivity {

    private ImageView btn_back_common;
    private TextView tv_title_common;
    private TextView tv_more_common;
    private TextView tvHospital;
    private TextView tvOfficer;
    private Context mContext;
    private LinearLayout head_top;

    private LocationChildBeen hosBeen;//医院的实体类
    private String officerId;//科室的ID
    /**
     * Count passed in by the caller under "hosCount", read once in setContentLayout; it defaults
     * to 0 when the extra is missing and gates saving in onClickEvent.
     */
    private int hosCount;//已添加医院的个数


    @Override
    public void setContentLayout() {
        mContext = getApplicationContext();
        setContentView(R.layout.activity_add_new);
        hosCount = getIntent().getIntExtra("hosCount", 0);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        tvHospital = (TextView) findViewById(R.id.txt_hospital_name);
        tvOfficer = (TextView) findViewById(R.id.tv_officer);

    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title_common.setText("添加新的出诊场所");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(this);
        tvHospital.setOnClickListener(this);
        tvOfficer.setOnClickListener(this);

        // Sizes the header spacer to the status bar height so the title row sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);


    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.tv_more:
                // Saving is allowed only below five hospitals: a hosCount of 4 reaches savePlace,
                // while 5 or more only shows the limit toast.
                if (hosCount < 5) {
                    savePlace();
                } else {
                    showToast("最多只能添加5所医院");
                }

                break;
            case R.id.txt_hospital_name:
                // No result is awaited here; a chosen hospital is picked up later in onNewIntent
                // from the "been" extra.
                Intent intent = new Intent(mContext, SearchHospitalProvince.class);
                startActivity(intent);
                break;
            case R.id.tv_officer:
                Intent departmentIntent = new Intent(mContext, SelestDepartmentActivity.class);
                // Request code 1120 is matched in onActivityResult to read the chosen department.
                startActivityForResult(departmentIntent, 1120);
                break;
        }
    }

    /*
    保存添加的地址
     */

    private void savePlace() {
        // Checks run in the order network, hospital, department, and each toasts and returns
        // before the progress dialog is shown, so no dialog is left open on a failed check.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        if (hosBeen == null) {
            showToast("请先选择本地医院");
            return;
        }
        if (TextUtils.isEmpty(officerId)) {
            showToast("请先选择科室");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        // The doctor id is read from the stored login info each time a save runs.
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(AddPlaceActivity.this).getLoginReInfo(AddPlaceActivity.this).getId());
        map.put("hosid", hosBeen.getId());
        map.put("depid", officerId);

        // The reply is delivered to mHander with what 1002, where the progress dialog opened above
        // is dismissed.
        NetUtil.executeHttpRequest(this, map, "https://api.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_ADD_DOC_PLACE.getOpt(), mHander, 1002);
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // A successful reply with statusCode "0" is treated as a hospital that was
                    // already added; any other status counts as a new addition and closes the
                    // screen.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("statusCode").equals("0")) {
                            showToast(hosBeen.getName() + "已经添加过了");
                        } else {
                            showToast("添加成功");
                            finish();
                        }
                    } else {
                        showToast("添加失败");
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
            }
        }

        ;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and non-null data are checked; the "deparment" and "id" extras
        // replace the shown name and officerId.
        if (requestCode == 1120 && data != null) {
            tvOfficer.setText(data.getStringExtra("deparment"));
            officerId = data.getStringExtra("id");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so "been" is read from it and not from
        // the launch intent.
        setIntent(intent);
        LocationChildBeen serializableExtra = (LocationChildBeen) getIntent().getSerializableExtra("been");
        // hosBeen takes the extra as is, so an intent without "been" sets it to null and the next
        // savePlace will ask for a hospital again.
        hosBeen = serializableExtra;
        if (serializableExtra != null) {
            tvHospital.setText(serializableExtra.getName());
        }
    }
}
