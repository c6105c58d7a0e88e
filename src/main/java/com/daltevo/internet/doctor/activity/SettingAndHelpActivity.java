/*
 * Runs a settings-and-help screen whose rows open feedback, about and static web pages, a phone
 * dialog and a logout dialog. A switch mirrors a server-side on/off value for the doctor.
 * getIsExcuse loads it (reply what 1000) and setIsExcuse flips it (reply what 1001), both answered
 * on mPostHander. Confirming logout runs exit, which stops push, starts the IM logout, clears the
 * saved token and calls LogoutHelper; IM success then wipes stored login data and opens the login
 * screen. A nested receiver toasts custom push messages, and mAliasCallback logs push alias
 * results.
 */
package com.daltevo.internet.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.github.iielse.switchbutton.SwitchView;
import com.hyphenate.EMCallBack;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.daltevo.LogoutHelper;
import com.daltevo.internet.doctor.activity.center.FeedbackActivity;
import com.daltevo.internet.doctor.config.preference.Preferences;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.DemoHelper;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.ExampleUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressLint("HandlerLeak")
public class SettingAndHelpActivity extends BaseActivity
{
    /**
     * This is the application context, set in setContentLayout. setJG passes it to stopPush, so it
     * must be set before exit runs.
     */
    private Context context;
    /**
     * Assigned only in dealLogicAfterInitView, so it is null until that runs.
     */
    private Handler mHander;
    private TextView title;
    private ImageView im_back_common;
    private LinearLayout ll_submit;
    private LinearLayout ll_privacy;
    private LinearLayout ll_clear;
    private LinearLayout ll_feed_back;
    private LinearLayout ll_tell;
    private LinearLayout ll_news;
    private LinearLayout ll_tdf;
    private TextView tx_vision;
    private SwitchView switchNewButton;
    private String isExcuseEnable;
    /**
     * A broadcast must carry this action for MessageReceiver to handle it. KEY_MESSAGE and
     * KEY_EXTRAS name the intent extras it reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.daltevo.internet.doctor.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private MessageReceiver mMessageReceiver;

    private LinearLayout ll_change_phone;


    @Override
    public void setContentLayout()
    {
        setContentView(R.layout.activity_setting_and_help);
        context = getApplicationContext();
    }

    @Override
    public void dealLogicBeforeInitView()
    {
        // This needs the content view from setContentLayout to be set already, or findViewById
        // returns null.
        title = findViewById(R.id.title_name);
        title.setText("设置与帮助");
    }

    @Override
    public void initView()
    {
        tx_vision = findViewById(R.id.tx_vision);

        ll_submit = findViewById(R.id.ll_submit);
        ll_privacy = findViewById(R.id.ll_privacy);
        ll_clear = findViewById(R.id.ll_clear);
        ll_feed_back = findViewById(R.id.ll_feed_back);
        ll_tell = findViewById(R.id.ll_tell);
        ll_tdf = findViewById(R.id.ll_tdf);
        // Rows registered with this are the ids that onClickEvent switches on.
        ll_submit.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_clear.setOnClickListener(this);
        ll_feed_back.setOnClickListener(this);
        ll_tell.setOnClickListener(this);

        ll_tdf.setOnClickListener(this);
        im_back_common = findViewById(R.id.back_icon);
        im_back_common.setVisibility(View.VISIBLE);
        // The back icon has its own listener that only finishes, so its clicks never reach
        // onClickEvent.
        im_back_common.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        findViewById(R.id.ll_yinsi).setOnClickListener(this);
        findViewById(R.id.ll_xieyi).setOnClickListener(this);

        // The switch must be found before getIsExcuse runs, because the 1000 reply writes to it.
        switchNewButton = findViewById(R.id.is_excuse);
        getIsExcuse();
    }

    private void getIsExcuse()
    {
        // The body holds only doctorId from the stored login record. The reply reaches mPostHander
        // as what 1000.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(SettingAndHelpActivity.this).getLoginReInfo(SettingAndHelpActivity.this).getId());
        NetUtil.executeHttpRequest(SettingAndHelpActivity.this, params, "https://www.doctor-service.example/taodoctor/rest/"
                        + ServerInterfaceDefinition.OPT_getOpenTime.getOpt(),
                mPostHander, 1000);
    }

    private void setIsExcuse()
    {
        // Both switch callbacks send this request. Its reply on what 1001 makes mPostHander call
        // getIsExcuse, so every set is followed by a load.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(SettingAndHelpActivity.this, params, "https://www.doctor-service.example/taodoctor/rest/"
                        + ServerInterfaceDefinition.OPT_setOpenTime.getOpt(),
                mPostHander, 1001);


    }

    /**
     * Created at construction, so it exists before initView calls getIsExcuse and passes it as the
     * reply handler. It updates the switch on what 1000 and reloads the saved state on what 1001.
     */
    private Handler mPostHander = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1000)
            {
                JSONObject jObject = (JSONObject) msg.obj;
                // getBoolean and getInteger return boxed values that are unboxed here, so success
                // must be present, and statusCode too when success is true. A false success or any
                // statusCode other than 1 leaves the switch as it is.
                if (jObject.getBoolean("success"))
                {
                    if (1 == jObject.getInteger("statusCode"))
                    {
                        // Only the string "0" turns the switch off. "1", any other text, or a
                        // missing obj (null) turns it on. For example, obj "0" gives
                        // setOpened(false).
                        switchNewButton.setOpened(!"0".equals(jObject.getString("obj")));
                    }
                }


            }
            else if (msg.what == 1001)
            {
                // Any 1001 reply triggers a reload, whatever its success value, so the switch
                // settles on the server's saved state.
                getIsExcuse();
            }
        }
    };


    @Override
    public void dealLogicAfterInitView()
    {
        // The header strip from the easeui library is sized to the status bar height. The cast
        // needs its parent to be a LinearLayout.
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // The version name from Utils.getLocalVersionName is appended to a fixed prefix.
        tx_vision.setText("当前版本号为" + Utils.getLocalVersionName(this));
        // This handler is built here, later than mPostHander. It reacts only to what 1004, with a
        // server-error toast, and ignores every other code.
        mHander = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                if (msg.what == 1004)
                {
                    Utils.showToast(SettingAndHelpActivity.this, "服务器错误！！！");
                }
            }
        };
        // Each toggle flips the shown state and then sends the set request. That request carries
        // only doctorId, so the server decides the new value. The reply sent with what 1001 makes
        // the screen reload the saved state.
        switchNewButton.setOnStateChangedListener(new SwitchView.OnStateChangedListener()
        {
            @Override
            public void toggleToOn(SwitchView view)
            {
                switchNewButton.setOpened(!switchNewButton.isOpened());
                setIsExcuse();
            }

            @Override
            public void toggleToOff(SwitchView view)
            {
                switchNewButton.setOpened(!switchNewButton.isOpened());
                setIsExcuse();
            }
        });
    }

    @Override
    public void onClickEvent(View view)
    {
        switch (view.getId())
        {
            // The logout row only opens the confirm dialog. exit runs only from that dialog's
            // confirm button.
            case R.id.ll_submit:
                shouloginActivationDialog();
                break;
            case R.id.ll_privacy:
                break;
            case R.id.ll_clear:
                break;
            case R.id.ll_feed_back:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ll_tell:
                shouTellDialog();
                break;

            case R.id.ll_tdf:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            // Both static pages open the same web view activity and differ only in the title and
            // url extras.
            case R.id.ll_yinsi:
                Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "服务条款");
                intent.putExtra("url", "https://www.doctor-service.example/taodoctor/" + "/statichtml/protal.html");
                startActivity(intent);
                break;
            case R.id.ll_xieyi:
                Intent intent1 = new Intent(this, WebViewStaticsShowActivity.class);
                intent1.putExtra("title", "互联网医院服务协议");
                intent1.putExtra("url", "https://www.doctor-service.example/taodoctor/" + "/statichtml/hlportal.html");
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    private void shouTellDialog()
    {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_tell);
        dia.show();
        // The window attributes are read after show, once the dialog's window is set up. The other
        // two dialogs repeat these same steps.
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // y is an offset from the window's gravity position, so -300 raises the dialog 300 pixels
        // from where it would otherwise sit.
        lp.y = -300;
        // Passing the changed params to onWindowAttributesChanged applies them to the dialog that
        // is already showing.
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.dialog_exit_alert_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dia.dismiss();
            }
        });

        dia.findViewById(R.id.dialog_exit_alert_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_DIAL opens the dialer with the number filled in. The user still places
                // the call, so no call permission is needed.
                Intent intent01 = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent01.setData(data);
                startActivity(intent01);
            }
        });

    }

    private void shouloginActivationDialog()
    {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_login_out);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.dialog_exit_alert_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dia.dismiss();
            }
        });

        dia.findViewById(R.id.dialog_exit_alert_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                exit();
            }
        });
    }

    private void shouActivationDialog()
    {
        // This follows the same layout steps as the other dialogs but with the clear layout, and
        // both of its buttons only dismiss it.
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_clear);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.dialog_exit_alert_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dia.dismiss();
            }
        });

        dia.findViewById(R.id.dialog_exit_alert_confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dia.dismiss();
            }
        });
    }

    public void exit()
    {
        // The steps do not wait for each other. questIM returns before the IM logout finishes, so
        // the token clear and LogoutHelper.logout run first, and the login screen opens later from
        // the IM success callback.
        setJG();
        questIM();
        // 清除用户令牌并退出登录
        Preferences.saveUserToken("");
        LogoutHelper.logout();
    }

    private void questIM()
    {
        DemoHelper.getInstance().logout(true, new EMCallBack()
        {

            @Override
            public void onSuccess()
            {
                // The work is posted to the main thread, so the clearing and startActivity run
                // there whichever thread calls onSuccess.
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        Log.d("IM----", "IM退出成功");
                        // SoftApplication.quit runs first. Then the stored login record, photo and
                        // phone are cleared before LoginActivity is started.
                        SoftApplication.getInstance().quit();
                        LoginReInfoSharedPrefHelper.getInstance(SettingAndHelpActivity.this).clearSharedPrefHelper();
                        SharedPrefHelper.getInstance(SettingAndHelpActivity.this).clearPhoto();
                        SharedPrefHelper.getInstance(SettingAndHelpActivity.this).setPhone("");
                        startActivity(new Intent(SettingAndHelpActivity.this, LoginActivity.class));
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status)
            {

            }

            // On failure one more IM logout is made without unbinding the device token. Only a
            // success clears stored login data and opens the login screen.
            @Override
            public void onError(int code, String message)
            {
                Log.d("IM----", "IM退出失败");
                // Inside the anonymous class, this refers to the outer callback, so a successful
                // retry runs the same onSuccess path.
                final EMCallBack callback = this;
                DemoHelper.getInstance().logout(false, new EMCallBack()
                {
                    @Override
                    public void onSuccess()
                    {
                        callback.onSuccess();
                    }

                    @Override
                    public void onProgress(int progress, String status)
                    {

                    }

                    @Override
                    public void onError(int code, String message)
                    {
                        // A second failure is only logged, and no third attempt follows.
                        Log.d("IM----", "IM退出失败");
                    }
                });
            }
        });
    }

    private void setJG()
    {
        JPushInterface.stopPush(context);

    }

    // 自定义消息推送的接收器
    public class MessageReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts with any other action are ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction()))
            {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                // Extras are added only when ExampleUtil.isEmpty reports text. The message line is
                // always added, and a null message appears as "message : null".
                if (!ExampleUtil.isEmpty(extras))
                {
                    showMsg.append("extras : " + extras + "\n");
                    Log.e("KEY_EXTRAS", messge);
                }
                // A receiver registered through registerReceiver without a handler runs onReceive
                // on the main thread, so the toast can be shown directly.
                setCostomMsg(showMsg.toString());
            }
        }
    }

    public void registerMessageReceiver()
    {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY places this filter ahead of normal-priority receivers for ordered
        // broadcasts of this action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    private void setCostomMsg(String msg)
    {
        // The text is logged, then shown as a short toast on this activity.
        Log.e("jjjjjjjjjjjjjj", msg);

        Toast.makeText(SettingAndHelpActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This receives the result code of a push tag/alias request. 0 is success, 6002 is a timeout,
     * and any other code is logged as a failure.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback()
    {

        @Override
        public void gotResult(int code, String alias, Set<String> tags)
        {
            String logs;
            switch (code)
            {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("jiguang", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("jiguang", logs);
                    // The network check only chooses the log line. When connected, the timeout
                    // text is logged as an error; otherwise "No network" is logged. No retry is
                    // scheduled here.
                    if (ExampleUtil.isConnected(getApplicationContext()))
                    {
                        Log.e("jiguang", logs);
                    }
                    else
                    {
                        Log.i("jiguang", "No network");
                    }
                    break;

                default:
                    // The raw code is appended, so code 7 is logged as "Failed with errorCode =
                    // 7".
                    logs = "Failed with errorCode = " + code;
                    Log.e("jiguang", logs);
            }
        }

    };
}
