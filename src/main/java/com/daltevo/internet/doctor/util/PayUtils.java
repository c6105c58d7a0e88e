/*
 * Starts Alipay and WeChat payments from an Activity. The Alipay path runs the blocking
 * PayTask.pay on a new thread and posts the result string to the caller's Handler with what 1405.
 * The WeChat path creates the shared IWXAPI once. It checks that WeChat is installed and that its
 * supported API level reaches a threshold, then builds a PayReq from the fields of WechatPayBean
 * and sends it.
 */
package com.daltevo.internet.doctor.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.daltevo.internet.doctor.been.WechatPayBean;

/**
 * Description:支付宝和微信支付
 */
public class PayUtils {
    /**
     * Created on the first WeChat payment and then reused for all later ones, whichever Activity
     * they come from.
     */
    private static IWXAPI api = null;

    /**
     * Only the first call creates and registers the API; later calls do nothing.
     */
    private static void initWX(Activity activity) {


        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    public static void toPayWithAliPay(final Activity activity,Handler mHander,String orderInfo) {
        // An empty or null order string shows a dialog whose confirm button finishes the activity,
        // and no payment or message follows.
        if (TextUtils.isEmpty(orderInfo)) {
            new AlertDialog.Builder(activity).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                            activity.finish();
                        }
                    }).show();
            return;
        }

        final String orderInfo2 = orderInfo;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the payment finishes, which is why it runs on this
                // worker thread rather than the caller's.
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo2, true);
                // The raw result string is posted with what 1405; the handler processes it on its
                // own Looper thread.
                Message msg = new Message();
                msg.what = 1405;
                msg.obj = result;
                mHander.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    public static void toPayWithWechat(final Activity activity,WechatPayBean beanWX) {
        // This must run first, since api is null until initWX creates it.
        initWX(activity);

        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity,"请安装微信客户端",Toast.LENGTH_SHORT).show();
            return;
        }

        //判断手机是否支持微信支付
        if (api.getWXAppSupportAPI() >= 570425345) {
            // Payment is attempted only when the supported API level reported by WeChat is at
            // least the threshold checked above; otherwise a toast is shown.
            wxPay(api,beanWX);
        } else {
            Toast.makeText(activity,"您的微信版本太低不支持支付",Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * api must already be registered, and beanWX.getObject() must not be null. appid, partnerid
     * and noncestr are converted with toString, so none of them may be null.
     */
    public static void wxPay(IWXAPI api,WechatPayBean beanWX) {
        PayReq req = new PayReq();
        req.appId = beanWX.getObject().getAppid().toString();
        req.partnerId = beanWX.getObject().getPartnerid() .toString();
        req.prepayId = beanWX.getObject().getPrepayid(); //需要
        req.packageValue = beanWX.getObject().getPackages(); //需要
        req.nonceStr = beanWX.getObject().getNoncestr() .toString();
        req.timeStamp = beanWX.getObject().getTimetamp();
        req.sign = beanWX.getObject().getSign(); //需要
        api.sendReq(req);
    }
}
