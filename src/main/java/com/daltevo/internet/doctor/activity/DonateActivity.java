/*
 * Shows a donation page and takes a fixed-amount donation through WeChat Pay or Alipay, then
 * confirms the order with the server. dealLogicAfterInitView loads the donation config, whose URL
 * fills the WebView, and registers a receiver for the WeChat completion broadcast. Each donate tap
 * creates a new order id in uuid. That id is sent with the pay request and the status query, and
 * replies for any other id are ignored. All server and Alipay replies come back through mHandler,
 * keyed by message code: 1402 for config, 1403 and 1404 for the Alipay and WeChat orders, 1405 for
 * the Alipay result string and 1406 for the order status.
 */
package com.daltevo.internet.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.DonateConfigBean;
import com.daltevo.internet.doctor.been.WechatPayBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.payzfb.PayResult;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.PayUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 爱心捐赠
 */
public class DonateActivity extends BaseActivity {

    private LinearLayout head_top;
    private TextView tv_title_common;
    private TextView tv_more_common;
    private ImageView btn_back_common;

    private TextView tv_to_donate;

    /**
     * Stays null until a successful 1402 reply; the donate tap and doPayRequest both return early
     * while it is null.
     */
    private DonateConfigBean donateConfigBean;

    //订单号
    private String uuid = "";
    private WebView webview;
    private DonateWechatPayReceiver payReceiver;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_donate);
    }

    private String docId;
    private Gson gson;

    @Override
    public void dealLogicBeforeInitView() {
        // Maps fastjson replies into the bean classes by reparsing their JSON text.
        gson = new GsonBuilder().create();
        // Sent as accountId in every pay request.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void initView() {
        // The head id comes from the R class of the easeui library, not this app's R.
        head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        tv_title_common = findViewById(R.id.tv_title_common);
        tv_more_common = findViewById(R.id.tv_more_common);
        tv_to_donate = findViewById(R.id.tv_to_donate);
        btn_back_common = findViewById(R.id.btn_back_common);
        webview = findViewById(R.id.webview);
        // LOAD_NO_CACHE makes the donation page come from the network each time it is shown.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    public void dealLogicAfterInitView() {
        tv_title_common.setText("爱心捐赠");
        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);
        tv_to_donate.setOnClickListener(this);

        // 设置WebViewClient类
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true stops the system
                // from handling it.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Closes the progress dialog that getDonateConfig opened once the page finishes
                // loading.
                if (newProgress == 100) {
                    // 网页加载完成
                    Utils.dismissProgressDialog();
                }
            }
        });


        //获取配置信息
        getDonateConfig(this, mHandler);

        // A "WECHAT_DONATE_SUCCESS" broadcast triggers the order query through
        // DonateWechatPayReceiver. It is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("WECHAT_DONATE_SUCCESS");
        payReceiver = new DonateWechatPayReceiver();
        registerReceiver(payReceiver, filter);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        lp.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(lp);
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject result;
            switch (msg.what) {
                case 1402:
                    result = (JSONObject) msg.obj;
                    // getBoolean returns a Boolean, which is unboxed here for the comparison.
                    if (true == result.getBoolean("success")) {
                       // The whole reply is reparsed with Gson, and the page URL is taken from its
                       // obj part.
                       donateConfigBean = gson.fromJson(result.toString(), DonateConfigBean.class);
                        webview.loadUrl(donateConfigBean.getObj().getUrl());
                    } else {
                        Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                //手动调起支付宝支付
                case 1403:
                    result = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    if (true == result.getBoolean("success")) {
                        // The "object" string is the order info handed to the Alipay flow, with
                        // mHandler as the handler passed along.
                        PayUtils.toPayWithAliPay(DonateActivity.this,mHandler, result.getString("object"));
                    } else {
                        Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                //手动调起微信支付
                case 1404:
                    // Sets the shared Constant.payType before the reply is checked, so it changes
                    // even when the request fails.
                    Constant.payType = 1;
                    result = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    if (true == result.getBoolean("success")) {
                        // The full reply is mapped to WechatPayBean, which PayUtils uses to start
                        // the WeChat client.
                        WechatPayBean wechatPayBean = gson.fromJson(result.toString(), WechatPayBean.class);
                        PayUtils.toPayWithWechat(DonateActivity.this, wechatPayBean);
                    } else {
                        Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1405:
                    // msg.obj must be the raw Alipay result string, and PayResult extracts the
                    // resultStatus from it.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    //支付完成后，本地确认服务器是否处理
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //查询该订单的支付状态
                        getPayResult(DonateActivity.this,mHandler);
                    } else {
                        // 该笔订单真实的支付结果为待确认状态，需要通过查询订单来获取支付状态
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // The pending status only shows a toast and does not start an order
                            // query.
                            Toast.makeText(DonateActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DonateActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                //查询支付结果
                case 1406:
                    result = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    if (true == result.getBoolean("success")) {
                        // The status reply's orderId must equal the current uuid. For example, if
                        // the user tapped donate again and a new uuid was made, the older reply
                        // does nothing.
                        String orderId = result.getJSONObject("obj").getString("orderId");
                        if (uuid.equals(orderId)) {
                            if (result.getJSONObject("obj").getBoolean("orderStatus")) {
                                //支付成功
                                DialogUtils.showNotifyDialog(DonateActivity.this, donateConfigBean.getObj().getEndDescription(), null);
                            } else {
                                //支付失败
                                Toast.makeText(DonateActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取捐款信息
     *
     * @param pContext
     * @param handler
     */
    public void getDonateConfig(Context pContext, Handler handler) {
        // With no network only a toast appears; no dialog is shown and no request is sent.
        boolean netStatus = NetUtil.isNetDeviceAvailable(pContext);
        if (!netStatus) {
            Utils.showToast(pContext, "网络断开，请连接网络");
            return;
        }

        Utils.showProgressDialog(this, "正在加载...");

        Map<String, String> map = new TreeMap<>();
        // The config request has no parameters; its reply is tagged 1402.
        NetUtil.executeHttpRequest(getApplicationContext(), map, "https://api.example/rest/" + ServerInterfaceDefinition.GET_DONATION_CONFIG.getOpt(), handler, 1402);
    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The WebView is blanked and its history cleared, then it is detached from its parent
            // before destroy and dropped.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();

            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        // Pairs with the registration in dealLogicAfterInitView; it runs before super.onDestroy.
        unregisterReceiver(payReceiver);
        super.onDestroy();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.tv_to_donate:
                if (donateConfigBean == null || donateConfigBean.getObj() == null) {
                    return;
                }
                // A new order id is made on every tap. A 36-character UUID minus 4 hyphens gives
                // 32 upper-case hex characters.
                uuid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
                DialogUtils.showDonateDialog(DonateActivity.this, donateConfigBean.getObj().getMoney(), donateConfigBean.getObj().getDescription(), new DialogUtils.DonateDialogListener() {
                    @Override
                    public void wechatClick(View view) {
                        // "005001" goes out as payType and the reply returns as 1404; the Alipay
                        // button below sends "005002" and gets 1403.
                        doPayRequest(DonateActivity.this, "005001",mHandler, 1404, "https://api.example/rest/" + ServerInterfaceDefinition.DO_WECHAT_REQUEST.getOpt());
                    }

                    @Override
                    public void alitClick(View view) {
                        doPayRequest(DonateActivity.this, "005002",mHandler, 1403, "https://api.example/rest/" + ServerInterfaceDefinition.DO_ALIPAY_REQUEST.getOpt());
                    }

                    @Override
                    public void protocolClick(View view) {

                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 发起支付请求
     *
     * @param pContext
     * @param handler
     */
    public void doPayRequest(Context pContext,String paytype,Handler handler, int type, String url) {
        // Guards against a tap before the config arrives, since money, department and activity
        // name all come from it.
        if (donateConfigBean == null || donateConfigBean.getObj() == null) {
            return;
        }
        boolean netStatus = NetUtil.isNetDeviceAvailable(pContext);
        if (!netStatus) {
            Utils.showToast(pContext, "网络断开，请连接网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载...");

        Map<String, String> map = new TreeMap<>();
        // uuid is the id from the latest donate tap, and the status query later sends and compares
        // the same id.
        map.put("orderId", uuid);
        map.put("accountId", docId);
        map.put("money", donateConfigBean.getObj().getMoney());
        map.put("department", donateConfigBean.getObj().getDepartment());
        map.put("activeName", donateConfigBean.getObj().getActivename());
        map.put("payType", paytype);
        map.put("osType", "ANDROID");
        map.put("clentType", "DOCTOR");
        NetUtil.executeHttpRequest(getApplicationContext(), map, url, handler, type);
    }

    /**
     * 支付成功以后，查询订单
     *
     * @param pContext
     * @param handler
     */
    public void getPayResult(Context pContext, Handler handler) {
        // Called both after an Alipay 9000 result and from the WeChat broadcast, and it always
        // queries the current uuid.
        boolean netStatus = NetUtil.isNetDeviceAvailable(pContext);
        if (!netStatus) {
            Utils.showToast(pContext, "网络断开，请连接网络");
            return;
        }

        Utils.showProgressDialog(this, "正在加载...");

        Map<String, String> map = new TreeMap<>();
        map.put("orderId", uuid);
        NetUtil.executeHttpRequest(getApplicationContext(), map, "https://api.example/rest/" + ServerInterfaceDefinition.GET_PAY_RESULT.getOpt(), handler, 1406);
    }

    /**
     * The intent contents are ignored, so any broadcast with the registered action starts an order
     * query.
     */
    public class DonateWechatPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //微信支付成功以后，查询订单
            getPayResult(DonateActivity.this,mHandler);
        }
    }


}
