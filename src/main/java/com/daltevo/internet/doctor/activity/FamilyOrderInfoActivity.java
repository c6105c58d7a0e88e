/*
 * Shows details for one family-doctor order, which is passed in as "cardErmItem". During view
 * setup its order id and server type are posted with the logged-in doctor's id. The JSON reply on
 * mHander is turned into a FamilyOrderInfoBean with Gson and stored in been1. If the reply reports
 * success, the plan label, parent contact, price, order number and signing time are filled in. The
 * submit view opens a chat with the order's parent, but only after been1 has been set by a reply.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.CardMemInfoCheckViewAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.FamilyOrderInfoBean;
import com.daltevo.internet.doctor.been.OnLineHosOrdersBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class FamilyOrderInfoActivity extends BaseActivity {
    private Context mContext;
    private ImageView imgBack;
    private TextView title;
    private CardMemInfoCheckViewAdapter mAdapter;
    /**
     * Order summary from the launching intent; getDate reads its order id and server type, so it
     * must be present before initView runs.
     */
    private OnLineHosOrdersBeen been;
    /**
     * Full order detail from the server. It stays null until the first reply is parsed, and the
     * submit click checks for that.
     */
    private FamilyOrderInfoBean been1;
    private TextView family_order_info_type, family_order_info_phone, family_order_info_price, family_order_info_name, family_order_info_num, family_order_info_num1, family_order_info_submit;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_family_order_info);
        mContext = this;
        been = (OnLineHosOrdersBeen) getIntent().getSerializableExtra("cardErmItem");
        mAdapter = new CardMemInfoCheckViewAdapter(mContext);
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = findViewById(R.id.title);
        imgBack = findViewById(R.id.img_title_left);
        imgBack.setVisibility(View.VISIBLE);
        title.setText("订单详情");
        imgBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        family_order_info_type = findViewById(R.id.family_order_info_type);
        family_order_info_phone = findViewById(R.id.family_order_info_phone);
        family_order_info_price = findViewById(R.id.family_order_info_price);
        family_order_info_name = findViewById(R.id.family_order_info_name);
        family_order_info_num = findViewById(R.id.family_order_info_num);
        family_order_info_num1 = findViewById(R.id.family_order_info_num1);
        family_order_info_submit = findViewById(R.id.family_order_info_submit);
        family_order_info_submit.setOnClickListener(this);
        // The request is sent during view setup, so the fields show their layout defaults until
        // the reply arrives.
        getDate();
    }

    private void getDate() {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            Utils.showToast(mContext, "请检查网络");
            return;
        }
        // The progress dialog shown here is closed in mHander when any message arrives.
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        map.put("orderId", been.getOrderId());
        map.put("serverType", been.getServerType());
        // The reply is delivered to mHander under code 1002; 1004 is handled there as a server
        // error.
        NetUtil.executeHttpRequest(mContext, map, "https://www.app-host.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ORDERS_INFO.getOpt(), mHander, 1002);
    }

    private void upDataUI(FamilyOrderInfoBean been) {
        // Three server-type codes each pick a plan-period label. Any other code leaves
        // family_order_info_type unchanged, and a null code would throw here.
        if (been.getObject().getServerTypeForFamily().equals("042001")) {
            family_order_info_type.setText("(月度版)");
        } else if (been.getObject().getServerTypeForFamily().equals("042002")) {
            family_order_info_type.setText("(季度版)");
        } else if (been.getObject().getServerTypeForFamily().equals("042003")) {
            family_order_info_type.setText("(年度版)");
        }
        family_order_info_phone.setText(been.getObject().getParentPhone());
        // The price is wrapped in a currency sign and unit, so a price of 30 shows as "¥30元".
        family_order_info_price.setText("¥" + been.getObject().getPrice() + "元");
        family_order_info_name.setText(been.getObject().getParentName());
        family_order_info_num.setText("订单编号：" + been.getObject().getOrderId());
        family_order_info_num1.setText("签约时间：" + been.getObject().getVisitTime());
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.img_title_left:
                finish();
                break;
            case R.id.family_order_info_submit:
                // Before any reply has been parsed there is no parent to chat with, so the click
                // is ignored.
                if (been1 == null) {
                    break;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                // The chat id is "customer_" followed by the lower-cased parent id, e.g. parentId
                // "AB12" gives "customer_ab12".
                intent.putExtra("userId", "customer_" + been1.getObject().getParentId().toLowerCase());
                intent.putExtra("chatType", EMMessage.ChatType.Chat);
                intent.putExtra("Name", been1.getObject().getParentName());
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // been1 is assigned before isSuccess is checked, so an unsuccessful reply
                    // still enables the submit click even though the fields are not updated.
                    been1 = gson.fromJson(jsonObject.toString(), FamilyOrderInfoBean.class);
                    if (been1.isSuccess()) {
                        // The fields are filled only when isSuccess returns true; otherwise they
                        // keep their previous text.
                        upDataUI(been1);
                    }
                    break;
                case 1004:
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                default:
                    break;
            }
        }
    };
}
