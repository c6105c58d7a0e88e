/*
 * Shows the doctor's wallet: available and unavailable amounts, a description dialog, and a
 * scrolling notice built from the server's notice list. initData requests the wallet with what
 * 1002, and the handler stores the wallet and its available amount as price. A broadcast with
 * action "MyNewSettingFragment" can rerun that request. Tapping the withdrawal row requests the
 * bank card list with what 1013. The handler then opens the add-card screen for an empty list, or
 * the card screen with price and the first card. The receiver is registered in
 * dealLogicBeforeInitView and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SeleteCankBeen;
import com.daltevo.internet.doctor.been.Wallet;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.view.MarqueeTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DrawMoneyActivity extends BaseActivity {

    private ImageView im_describe;
    private LinearLayout im_close;
    private TextView tx_tixian_tx;
    private TextView tx_pro;
    private LinearLayout ll_Withdrawals;
    private MarqueeTextView tx_notice;
    private LinearLayout ll_tonggao;
    private LinearLayout head_top;
    private TextView title;
    private ImageView im_back_common;
    private TextView tv_more_common;
    private TextView tx_disavailableAmount;
    private Wallet wallet;
    private TextView tx_availableAmount;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Holds the available amount as text. Only a successful 1002 reply sets it, and the 1013 reply
     * reads it when building the card screen intent; it stays null until then.
     */
    private String price;


    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Handles both request codes. Only the 1002 branch dismisses the progress dialog, and initData
     * is the only caller that shows one.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    boolean isSuccess = response.getBoolean("success");
                    if (isSuccess) {
                        wallet = JSON.parseObject(response.getString("data"), Wallet.class);
                        // String concatenation turns the amount into its text form for the later
                        // intent extra.
                        price = wallet.getAvailableAmount() + "";
                        tx_availableAmount.setText(wallet.getAvailableAmount() + "");
                        tx_disavailableAmount.setText(wallet.getDisavailableAmount());
                        // Replaces the listener set to this activity in dealLogicAfterInitView,
                        // which has no matching case in onClickEvent. The description dialog
                        // therefore opens only after a successful wallet reply.
                        im_describe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSaveDialog(wallet.getDisavailableAmountDesc());
                            }
                        });
                        StringBuffer buffer = new StringBuffer("");
                        Log.e("notice",wallet.getNotice());
                        // The notice is a JSON array held as a string. Its entries are joined with
                        // no separator, so ["a","b"] displays as "ab", and an empty array hides
                        // the whole notice bar.
                        JSONArray parseArray = JSON.parseArray(wallet.getNotice());
                        for (int i = 0; i < parseArray.size(); i++) {
                            Log.e("wallet.getNotice()",parseArray.get(i)+"");
                            buffer.append(parseArray.getString(i));
                        }
                        Log.e("notice",buffer.toString()+"");
                        Log.e("noticess",parseArray.size()+"");
                        if(buffer.toString().equals("")){
                            ll_tonggao.setVisibility(View.GONE);
                        }else{
                            tx_notice.setText(buffer.toString());
                        }
                    }
                    // Runs whether success is true or false, so the dialog from initData closes
                    // once any 1002 reply arrives.
                    dismissProgressDialog();

                    break;
                case 1013:
                    JSONObject json = (JSONObject) msg.obj;
                    JSONArray cardList = json.getJSONArray("cardList");
                    // The empty case is detected by the raw text "[]". With one or more cards,
                    // only the first is passed on, under the key "hang", together with price.
                    if (json.getString("cardList").equals("[]")) {
                        Intent i = new Intent(DrawMoneyActivity.this, AddBlanknewActivity.class);
                        startActivity(i);
                    } else {
                        List<SeleteCankBeen> objects = JSON.parseArray(cardList.toJSONString(), SeleteCankBeen.class);
                        Intent i = new Intent(DrawMoneyActivity.this, AddBlankActivity.class);
                        // Price is still null here if no successful wallet reply has arrived yet.
                        i.putExtra("price", price);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("hang", objects.get(0));
                        i.putExtras(bundle);
                        startActivity(i);

                    }
                    break;
            }
        }

    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_wallet);
    }

    /**
     * The receiver is created and registered before any views are looked up. onDestroy unregisters
     * this same instance.
     */
    @Override
    public void dealLogicBeforeInitView() {

        // 实例化广播接收器对象
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // 为IntentFilter添加行为
        intentFilter.addAction("MyNewSettingFragment");
        // 开始监听广播
        registerReceiver(receiveBroadCast, intentFilter);

    }

    @Override
    public void initView() {
        head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        ll_Withdrawals = findViewById(R.id.ll_Withdrawals);
        tx_notice = findViewById(R.id.tx_notice);
        ll_tonggao = findViewById(R.id.ll_tonggao);
        im_close = findViewById(R.id.im_close);
        tx_availableAmount = findViewById(R.id.tx_availableAmount);
        tx_disavailableAmount = findViewById(R.id.tx_disavailableAmount);
        im_describe = findViewById(R.id.im_describe);
        title = findViewById(R.id.title);
        im_back_common = findViewById(R.id.iv_back);
        im_back_common.setOnClickListener(this);
        tv_more_common = findViewById(R.id.tv_more_common);
        tx_tixian_tx = findViewById(R.id.tx_tixian_tx);
        tx_pro = findViewById(R.id.tx_pro);
        tx_tixian_tx.setOnClickListener(this);
        tx_pro.setOnClickListener(this);
        tv_more_common.setOnClickListener(this);



    }

    @Override
    public void dealLogicAfterInitView() {
        ll_Withdrawals.setOnClickListener(this);
        initData();

        im_describe.setOnClickListener(this);
        im_close.setOnClickListener(this);
        title.setText("钱包管理");
        im_back_common.setVisibility(View.VISIBLE);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("明细");
        // Sets the header placeholder to the status bar height; head_top comes from initView, so
        // initView must already have run.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消广播的注册
        unregisterReceiver(receiveBroadCast);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_close:
                ll_tonggao.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_Withdrawals:
                // The card request carries only the doctor id. Its reply comes back as what 1013
                // and decides which screen opens next.
                Map map = new HashMap();
                map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(DrawMoneyActivity.this).getLoginReInfo(DrawMoneyActivity.this).getId());
                NetUtil.executeHttpRequest(this, map, "https://www.health-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SELETE_BLANK.getOpt(), mHander, 1013);

                break;
            case R.id.tv_more_common:
                Intent mingxi = new Intent(this, DetailedActivity.class);
                startActivity(mingxi);
                break;
            case R.id.tx_pro:
                // Both help entries open the same web view screen, each with its own title and a
                // fixed page address.
                Intent toJiespro = new Intent(this, WebViewStaticsShowActivity.class);
                toJiespro.putExtra("title", "常见问题");
                toJiespro.putExtra("url", "https://www.health-service.example/taodoctor//statichtml/wyFAQ.html");
                startActivity(toJiespro);
                break;
            case R.id.tx_tixian_tx:
                Intent toJie = new Intent(this, WebViewStaticsShowActivity.class);
                toJie.putExtra("title", "提现规则");
                toJie.putExtra("url", "https://www.health-service.example/taodoctor//statichtml/wyMoneyRules.html");
                startActivity(toJie);
                break;

            default:
                break;

        }


    }


    private void initData() {
        showProgressDialog();
        Map map = new TreeMap();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://www.health-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_info.getOpt(), mHander, 1002);
    }

    private void showSaveDialog(String text) {
        // The dialog is moved vertically by a fixed -307 from its default position through the
        // window attributes. Its OK button only closes it.
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_wall);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tv_del_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        TextView tv_des = dia.findViewById(R.id.tv_des);
        tv_des.setText(text);
    }


    /**
     * A non-static inner class, so it can call this activity's initData. It is live only between
     * registration in dealLogicBeforeInitView and onDestroy.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when "data" equals "tixian". A broadcast without "data" is ignored.
            if ("tixian".equals(intent.getStringExtra("data"))) {
                initData();
            }

        }

    }

}
