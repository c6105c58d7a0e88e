/*
 * Builds the UI configuration for the one-key login screen and keeps the privacy alert view it
 * creates so that setPrivacyLayoutVisible can show it later. getAConfig turns off AutoSize
 * adaptation for the SDK's login and protocol activities and creates an "other login" button sized
 * from SharedPrefHelper. It also inflates the alert layout into the static privacyLayout and
 * registers a listener that opens privacy links in WebViewStaticsShowActivity. getAConfig must run
 * before setPrivacyLayoutVisible, which does nothing while privacyLayout is null. Both buttons
 * that leave the screen start the next activity, then finish the auth activity and remove all
 * OneKeyLoginManager listeners.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.view.GenLoginAuthActivity;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.activity.login.RegisterActivity;

import me.jessyan.autosize.AutoSizeConfig;

public class ConfigUtils {

    /**
     * Alert view from the latest getAConfig call; each call inflates a new one and replaces it.
     */
    private static RelativeLayout privacyLayout;
    private static String msg = "";
    /**
     * Button width and top margin in pixels; a stored value of 0 in SharedPrefHelper means none
     * has been saved yet.
     */
    private static int data1;
    private static int data2;

    /**
     * 设置协议弹窗显示
     */
    public static void setPrivacyLayoutVisible(String msg) {
        // Before getAConfig has run there is no view to show, and msg is left unchanged as well.
        if (privacyLayout != null) {
            ConfigUtils.msg = msg;
            OneKeyLoginManager.getInstance().setLoadingVisibility(false);
            privacyLayout.setVisibility(View.VISIBLE);
        }
    }

    public static ShanYanUIConfig getAConfig(final Context context) {
        // These SDK activities are excluded from AutoSize screen adaptation, so AutoSize does not
        // rescale them.
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(ShanYanOneKeyActivity.class)
                .addCancelAdaptOfActivity(CmccLoginActivity.class)
                .addCancelAdaptOfActivity(CTCCPrivacyProtocolActivity.class)
                .addCancelAdaptOfActivity(GenLoginAuthActivity.class);


        //设置登录按钮的背景
        Drawable login_mdrawable = context.getResources().getDrawable(R.drawable.shape_corner_blue);
        Drawable drawable = context.getResources().getDrawable(R.drawable.logo);

        TextView textView = new TextView(context);
        textView.setText("其他方式登录");
        textView.setBackgroundResource(R.drawable.shape_corner_gray4);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);

        // The pixel values for the 280 dp width and 343 dp top margin are computed once and saved;
        // later calls reuse the saved pixels instead of recomputing them, even if screen density
        // has changed.
        if (SharedPrefHelper.getInstance(context).getData1()==0){
            data1 = AbScreenUtils.dp2px(context, 280);
            SharedPrefHelper.getInstance(context).setData1(data1);
        }else {
            data1 = SharedPrefHelper.getInstance(context).getData1();
        }
        if (SharedPrefHelper.getInstance(context).getData2()==0){
            data2 = AbScreenUtils.dp2px(context, 343);
            SharedPrefHelper.getInstance(context).setData2(data2);
        }else {
            data2 = SharedPrefHelper.getInstance(context).getData2();
        }
        // The button is 45 dp high, centred horizontally, and pushed down from the top by data2.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(data1, AbScreenUtils.dp2px(context, 45));
        lp.setMargins(0, data2, 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(lp);


        // Inflated without a parent, so layout params are set explicitly to fill the screen.
        privacyLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_delete2, null);
        RelativeLayout.LayoutParams privacyLayoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        privacyLayout.setLayoutParams(privacyLayoutParams2);

        privacyLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyLayout.setVisibility(View.GONE);
            }
        });

        // Confirm hides the alert, opens RegisterActivity, then closes the one-key screen;
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
        privacyLayout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyLayout.setVisibility(View.GONE);
                Intent intent =new Intent(context,RegisterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                OneKeyLoginManager.getInstance().finishAuthActivity();
                OneKeyLoginManager.getInstance().removeAllListener();
            }
        });

        // privacyLayout is registered as the SDK's custom privacy alert; it stays hidden until
        // setPrivacyLayoutVisible makes it appear.
        ShanYanUIConfig config = new ShanYanUIConfig.Builder()
                .addCustomPrivacyAlertView(privacyLayout)
                .setNavReturnImgHidden(true)
                .setNavText("")
                .setLogoHeight(AbScreenUtils.dp2px(context, 21))
                .setLogoWidth(AbScreenUtils.dp2px(context, 61))
                .setLogoImgPath(drawable)
                .setNumFieldOffsetY(130)
                .setNumberColor(Color.parseColor("#3C90FD"))
                .setNumberSize(22)
                .setNumFieldOffsetY(173)
                .setSloganOffsetY(205)
                .setLogBtnOffsetY(272)
                .setLogBtnImgPath(login_mdrawable)//设置登录按钮图片
                .setLogoOffsetY(101)
                .setBackPressedAvailable(true)
                .addCustomView(textView, true, false, new ShanYanCustomInterface() {//自定义布局
                    @Override
                    public void onClick(Context context, View view) {
                        Intent intent =new Intent(context,LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        OneKeyLoginManager.getInstance().removeAllListener();
                    }
                })
                .setPrivacyState(false)
                .setPrivacyOffsetY(386)
                .setPrivacyNavTextSize(12)
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#3C90FD"))
                .setAppPrivacyOne("用户协议", "https://app.example/all/index.html#/pages/other/previewPdf?type=5")
                .setAppPrivacyTwo("隐私政策", "https://app.example/all/index.html#/pages/other/previewPdf?type=6")
                .setPrivacyText("我已同意并阅读", "和", "", "", "")
                .setPrivacyActivityEnabled(false)
                .setSloganTextSize(12)
                .setPrivacyTextSize(12)
                .setPrivacyCustomToastText("请阅读协议")
                .setOperatorPrivacyAtLast(true)
                .setUncheckedImgPath(context.getResources().getDrawable(R.drawable.checkbox_normal))
                .setCheckedImgPath(context.getResources().getDrawable(R.drawable.checkbox_pressed))
                .setCheckBoxWH(AbScreenUtils.dp2px(context, 7), AbScreenUtils.dp2px(context, 7))
                .build();
        // The listener is set on the shared OneKeyLoginManager, so each getAConfig call replaces
        // it; the link's title and url are passed on as the "title" and "url" extras.
        OneKeyLoginManager.getInstance().setPrivacyOnClickListener((url, title) -> {
            Intent webintent = new Intent(context, WebViewStaticsShowActivity.class);
            webintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webintent.putExtra("title", title);
            webintent.putExtra("url", url);
            context.startActivity(webintent);
        });
        return config;
    }

}
