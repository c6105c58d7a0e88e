/*
 * Registers a new bank card for the logged-in doctor. Tapping the bank selector fetches the bank
 * list (what 1010), turns it into two parallel string lists and opens CardBlankActivity. That
 * screen returns the chosen bank's id and name through result code 1. The submit button checks the
 * required fields and the card number, then posts the card (what 1012). On status "YES" it opens
 * the withdrawal screen with the "is" extra so the new card is loaded. mHander is created in
 * dealLogicAfterInitView, before any click can pass it to a request.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.bean.BlankBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BankUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 新添加银行卡
 */
public class AddBlanknewActivity extends BaseActivity {

    private TextView title;
    private ImageView im_back_common;
    private EditText blank_address;//开户地址
    private EditText blank_number;//卡号
    private EditText ed_addplank_name;//别名
    private Handler mHander;
    /**
     * blankid and blankname are filled together, so index i in both refers to the same bank.
     */
    private ArrayList blankid;
    private ArrayList blankname;
    private LinearLayout head_top;
    /**
     * Bank id returned by the picker in its "id" extra.
     */
    private String id;
    private ImageView im_remind;
    String blankaddress;
    String blanknumber;
    String edlank_name;
    /**
     * Bank name returned by the picker. It is null until a bank is chosen, which blocks
     * submission, and it is sent as bankName.
     */
    private String name;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent date) {
        super.onActivityResult(requestCode, resultCode, date);
        // CardBlankActivity answers with result code 1; other results are ignored.
        switch (resultCode) {
            case 1:
                id = date.getStringExtra("id");
                name = date.getStringExtra("name");
                TextView blankName = (TextView) findViewById(R.id.blankName);
                blankName.setText(name);
                break;
        }
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_newblank);

    }

    @Override
    public void dealLogicBeforeInitView() {


    }

    @Override
    public void initView() {
        //头部布局
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        findViewById(R.id.bt_addblank_new).setOnClickListener(this);
        findViewById(R.id.im_remind).setOnClickListener(this);
        //开户地址输入
        blank_address = (EditText) findViewById(R.id.blank_address);
        //银行卡号输入
        blank_number = (EditText) findViewById(R.id.blank_number);
        //别名输入
        ed_addplank_name = (EditText) findViewById(R.id.ed_addplank_name);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        findViewById(R.id.im_addnewblank).setOnClickListener(this);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("添加银行卡");
    }

    @Override
    public void dealLogicAfterInitView() {
        // Each case matches the code passed to NetUtil.executeHttpRequest: 1010 bank list, 1012
        // add card. 1004 is handled as a server error.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //服务器错误
                    case 1004:
                        dismissProgressDialog();
                        Utils.showToast(AddBlanknewActivity.this, "服务器错误！！！");
                        break;
                    case 1010:
                        //取消提示
                        dismissProgressDialog();
                        JSONObject response1 = (JSONObject) msg.obj;
                        JSONArray allBank = response1.getJSONArray("allBank");
                        List<BlankBeen> blankBeens = JSON.parseArray(allBank.toJSONString(), BlankBeen.class);
                        //跳转的时候传递，bankid和bankid name ,所以准备了两个集合

                        blankid = new ArrayList<>();
                        blankname = new ArrayList<>();
                        Iterator<BlankBeen> iterator = blankBeens.iterator();
                        while (iterator.hasNext()) {
                            BlankBeen next = iterator.next();
                            blankid.add(next.getId().toString());
                            blankname.add(next.getBankName().toString());
                        }
                        //跳转
                        Intent intent = new Intent(AddBlanknewActivity.this, CardBlankActivity.class);
                        intent.putStringArrayListExtra("blankid", blankid);
                        intent.putStringArrayListExtra("blankname", blankname);
                        // The choice comes back in onActivityResult, keyed on result code 1.
                        startActivityForResult(intent, 1);
                        break;
                    case 1012:
                        JSONObject response = (JSONObject) msg.obj;
                        //status为YES的时候添加成功
                        if ((response.get("status")).equals("YES")) {
                            String message1 = response.get("message").toString();
                            Utils.showToast(AddBlanknewActivity.this, message1);
                            //跳转提现页面
                            Intent intent1 = new Intent(AddBlanknewActivity.this, AddBlankActivity.class);
                            // A non-null "is" extra makes AddBlankActivity request the saved card
                            // list. This screen is not finished and stays on the back stack.
                            intent1.putExtra("is", "1");
                            startActivity(intent1);
                        } else {
                            Utils.showToast(AddBlanknewActivity.this, response.getString("message"));
                        }
                        break;
                }
            }
        };
        //状态栏高度的处理
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {

            case R.id.im_remind:
                showSaveDialog("为保证账户资金安全，只能绑定认证用户本人的银行卡");
                break;
            case R.id.im_back_common:
                finish();
                break;
            case R.id.bt_addblank_new:
                blankaddress = blank_address.getText().toString().trim();
                blanknumber = blank_number.getText().toString().trim();
                edlank_name = ed_addplank_name.getText().toString().trim();

                // Card number, alias and bank are required; the opening address may be empty.
                if (TextUtils.isEmpty(blanknumber) || TextUtils.isEmpty(edlank_name) || TextUtils.isEmpty(name)) {
                    Utils.showToast(this, "请完成信息的填写");
                } else if (BankUtil.checkBankCard(blanknumber)) {
                    String did = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
                    String docname = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getName();
                    Map<String, String> map = new HashMap<>();
                    map.put("bankName", name);
                    map.put("cardNumber", blanknumber);
                    map.put("cardAddress", blankaddress);
                    map.put("doctorId", did);
                    map.put("doctorName", docname);
                    map.put("nickName", edlank_name);
                    // The description is the same fixed text on every request.
                    map.put("description", "你好");
                    NetUtil.executeHttpRequest(this, map, "https://service.example/doctor/rest/" + ServerInterfaceDefinition.OPT_ADD_BLANK.getOpt(), mHander, 1012);
                } else {
                    Utils.showToast(this, "请输入正确卡号");
                    return;
                }
                break;
            case R.id.im_addnewblank://银行选择
                // The progress dialog is closed by the 1010 handler and by the 1004 branch.
                showProgressDialog();
                // The bank list request carries no parameters.
                Map<String, String> map = new HashMap<>();
                NetUtil.executeHttpRequest(this, map, "https://service.example/doctor/rest/" + ServerInterfaceDefinition.OPT_NEW_BLANK.getOpt(), mHander, 1010);
                break;
        }
    }

    /**
     * Shows a dialog with the given text in lijiwancheng. Its close button only dismisses the
     * dialog.
     */
    private void showSaveDialog(String content) {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_wall);
        dia.show();
        Window window = dia.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;//水平居中
        // A negative y offset places the dialog 307 pixels above the window centre. The new
        // attributes are applied after show() through onWindowAttributesChanged.
        attributes.y = -307;//在Y轴方向上相对中心位置的偏移
        dia.onWindowAttributesChanged(attributes);
        dia.findViewById(R.id.closed).setOnClickListener(new View.OnClickListener() {  //关闭
            @Override
            public void onClick(View v) {
                dia.dismiss();//关闭对话框
            }
        });
        TextView te = (TextView) dia.findViewById(R.id.lijiwancheng);
        te.setText(content);
    }

}
