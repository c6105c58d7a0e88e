/*
 * Lets a doctor view and change their consultation service settings: an all-day phone switch, a
 * phone service switch, a consultation price, and a video service switch with its own price. On
 * start, getData asks the server for the current settings. The Handler's 1002 branch copies them
 * into the shared fields and views, and only then attaches the switch listeners. Every later
 * change writes a field and calls setDate, whether it comes from a switch, a confirmation dialog
 * or a price popup. setDate posts all the fields together, and the 1800 reply either accepts the
 * consultation price or rolls it back to acceptedPrice1. The phone time row fetches time slots and
 * opens NewHealthAddTimeItem with them.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemBeen;
import com.daltevo.internet.doctor.been.Allocation;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.MathDoubleUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;
import com.daltevo.internet.doctor.widget.PriceEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Clicks on views registered with this activity as listener are dispatched by view id in
 * onClickEvent.
 */
public class NewHealthAdvice extends BaseActivity {
    private String TAG = "NewHealthAdvice";
    private TextView tvTitle2, tvPrice1, tvPrice2,
            tvPrice3, tv_video_price, title, title5, family_set_price_title1, family_set_price_title;
    private ImageView mBack;
    private Context mContext;

    private SwitchNewButton cb_sure1, cb_sure2, show_video;
    private CustomDialog dialog;
    /**
     * Sent as VideoServerEnable, where "1" means open. It is overwritten by the server reply, the
     * video switch listener, both video dialog buttons and the video popup's dismiss handler.
     */
    private String FlagIsOpenVideo = "0";//默认关闭
    private EditText edtPrice;
    private PriceEditText edtPrice1;
    /**
     * True only when the latest change came from the video switch; the phone switch listeners
     * clear it. setDate checks it so the zero-price video check does not block phone switch saves.
     */
    private boolean falgVideoShow;//当前操作视频收费标志
    /**
     * price1 is the consultation price as edited and is empty until the 1002 reply. The two enable
     * strings hold "1" or "0" and are posted as-is.
     */
    private String price1 = "", price2, price3, allPhoneTimeEnable, phoneTimeEnable;
    private Allocation wallet;
    /**
     * Replaced by each 1123 reply and handed to the time-slot screen.
     */
    private List<AddPhoneTimeItemBeen> addPhoneTimeItemBeens = new ArrayList<>();
    /**
     * Value posted as serverPrice; setDate turns an empty value into "0".
     */
    private String serverPrice = "";//发送请求
    /**
     * "0.00" marks a video price that has not been set: it blocks enabling video and lets the
     * switch turn off without a dialog.
     */
    private String videoPrice = "";
    /**
     * Last consultation price the server accepted; a failed save restores price1 from it.
     */
    private String acceptedPrice1 = "";

    @Override
    public void setContentLayout() {
        // Kept for network checks, toasts and inflating the popups.
        mContext = this;
        setContentView(R.layout.activity_new_health_advice);
        mBack = (ImageView) findViewById(R.id.head_back);
        title = (TextView) findViewById(R.id.title);
        mBack.setVisibility(View.VISIBLE);
        title.setText("健康咨询");
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        cb_sure1 = (SwitchNewButton) findViewById(R.id.cb_sure);
        cb_sure2 = (SwitchNewButton) findViewById(R.id.cb_sure_2);
        show_video = (SwitchNewButton) findViewById(R.id.show_video);
        tvPrice1 = (TextView) findViewById(R.id.tv_health_price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_health_price2);
        tvPrice3 = (TextView) findViewById(R.id.tv_health_price3);
        tv_video_price = (TextView) findViewById(R.id.tv_video_price);
        findViewById(R.id.rel_price1).setOnClickListener(this);
        findViewById(R.id.show_video).setOnClickListener(this);
        findViewById(R.id.rel_price2).setOnClickListener(this);
        findViewById(R.id.rel_time).setOnClickListener(this);
        findViewById(R.id.title5).setOnClickListener(this);
        findViewById(R.id.price_video).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Gives the header strip the status bar height so the page content starts below the status
        // bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // The settings load starts once the views are bound; the switches have no listeners until
        // its reply arrives.
        getData();
    }

    @Override
    public void onClickEvent(View view) {
        // show_video has no case here, so its click falls to default; video changes go through its
        // checked-change listener instead.
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.rel_price1://收费指导
                showPopupWindow();
                break;
            case R.id.rel_time://电话时间段设置
                getPhoneTime();
                break;
            case R.id.title5:
                Intent intent = new Intent(NewHealthAdvice.this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "健康咨询");
                intent.putExtra("url", "https://www.clinic-app.example/app//statichtml/wySwiperD.html");
                startActivity(intent);
                break;
            case R.id.price_video:
                showPopupWindowVideo();

                break;
            default:
                break;
        }
    }

    /**
     * 获取健康咨询服务信息
     */
    private void getData() {
        Log.e(TAG, "--------------------");
        // Without a network only a toast appears, so the fields stay empty and the switches never
        // get listeners.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        showProgressDialog("请稍等");
        Map<String, String> map = new TreeMap<>();
        // The doctor id comes from the stored login info; the reply reaches mHander tagged 1002.
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-app.example/app/rest/" + ServerInterfaceDefinition.get_getPhonePriceByDoctorId.getOpt(), mHander, 1002);
    }

    /**
     * 提交服务设置
     */
    private void setDate() {
        Log.e(TAG, "--------------------");

        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        // A video toggle that turns video on while the price is still "0.00" opens the video price
        // popup instead of saving. That popup's confirm calls setDate again once a positive price
        // is stored.
        if ("1".equals(FlagIsOpenVideo) & falgVideoShow) {//开启视频
            if ("0.00".equals(videoPrice)) {
                showPopupWindowVideo();
                return;
            }
        }
        if (serverPrice.equals("")) {
            serverPrice = "0";
        }
        // Closed by Utils.dismissProgressDialog at the top of handleMessage.
        Utils.showProgressDialog(this, "正在搜索......");

        // Every save resends all five settings from the fields, not just the one that changed, so
        // the fields must hold current values before any call here.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("allPhoneTimeEnable", allPhoneTimeEnable);
        map.put("phoneTimeEnable", phoneTimeEnable);
        map.put("serverPrice", serverPrice);
        map.put("VideoServerPrice", videoPrice);
        map.put("VideoServerEnable", FlagIsOpenVideo);
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-app.example/app/rest/" + ServerInterfaceDefinition.get_setPhonePriceByDoctorId.getOpt(), mHander, 1800);
    }

    /**
     * 状态切换，弹窗提示
     */
    private void showSwitchDialog(String count, final boolean flag) {
        // Confirms turning off a phone switch: flag true means the all-day switch cb_sure1, and
        // false means cb_sure2. By now the listener has already set the matching field to "0".
        // Confirm saves that state, while the cancel button or a touch outside turns the switch
        // back on.
        dialog = new CustomDialog(this, R.layout.open_setting_dialog,
                R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title2);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_text);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText(count);
        tvSure.setText("确定");
        tvCncle.setText("不了");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // dismiss() does not fire this listener, so the cancel button restores the switch
                // itself below.
                if (flag) {
                    cb_sure1.setChecked(true);
                } else {
                    cb_sure2.setChecked(true);
                }
            }
        });
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves with the field the switch listener already set to "0".
                setDate();
                dialog.dismiss();


            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    cb_sure1.setChecked(true);
                } else {
                    cb_sure2.setChecked(true);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 状态切换，弹窗提示 视频
     */
    private void showSwitchDialogVideo(String count) {
        // Confirms turning video off. The buttons set FlagIsOpenVideo themselves because setDate
        // reads it, so it must be "0" before the save or "1" when the switch is restored.
        dialog = new CustomDialog(this, R.layout.open_setting_dialog,
                R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title2);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_text);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText(count);
        tvSure.setText("确定");
        tvCncle.setText("不了");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Covers only back and outside touches; the cancel button repeats this because
                // dismiss() skips the cancel listener.
                FlagIsOpenVideo = "1";
                show_video.setChecked(true);
            }
        });
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlagIsOpenVideo = "0";
                setDate();
                dialog.dismiss();
            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlagIsOpenVideo = "1";
                show_video.setChecked(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Full-screen popup for editing the consultation price. It dims the activity to half alpha
     * while open, and the dismiss listener restores full alpha.
     */
    private void showPopupWindow() {
        View view = View.inflate(mContext, R.layout.show_select_price_setting, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        edtPrice = (EditText) view.findViewById(R.id.edt_price);
        tvTitle2 = (TextView) view.findViewById(R.id.tvTitle2);
        // Before any price is known, the field shows "0.00", and price1 takes the same value so
        // the cursor position below matches the text.
        if (price1.equals("")) {
            edtPrice.setText("0.00");
            price1 = "0.00";
        } else {
            edtPrice.setText(price1);
        }

        tvTitle2.findViewById(R.id.tvTitle2);
        tvTitle2.setText(" 同步官方指导标准， 收费指导：医生平均定价为 29.9元，主治医师平均定价为58元，副主任医师平均定价为88元，主任医师平均定价为188元，您可以根据您的实际情况进行调整。");


        edtPrice.setSelection(price1.length());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(mBack, Gravity.BOTTOM, 0, 10);
        // Any touch on the backdrop closes the popup; returning false leaves the event unconsumed.
        view.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is validated here; the server decides. For example, if "58" is accepted
                // and the user enters "500", a failed save shows the toast and puts "58" back into
                // price1, serverPrice and the label.
                price1 = edtPrice.getText().toString().trim();
                tvPrice1.setText(price1 + "元");
                serverPrice = price1;
                setDate();
                // The keyboard is hidden before dismissal while the field is still attached to its
                // window.
                closeSoftKeboard(edtPrice);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取电话期间时间段
     */
    private void getPhoneTime() {
        Log.e("fff", "获取电话咨询的时间段----------");
        // Unlike getData, a missing network returns here without a toast.
        if (!NetUtil.isNetDeviceAvailable(NewHealthAdvice.this)) {
            return;
        }
        showProgressDialog("请稍等");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        // The reply is tagged 1123 and opens the time-slot screen on success.
        NetUtil.executeHttpRequest(this, map, "https://www.clinic-app.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_PHONE_TIME.getOpt(), mHander, 1123);
    }

    /**
     * Built without an explicit Looper, so it runs on the thread that constructs the activity.
     * msg.what selects which request a reply belongs to, and every message first clears the Utils
     * progress dialog.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            JSONObject res;
            Utils.dismissProgressDialog();
            JSONObject respones;
            switch (msg.what) {
                case 1002:
                    // msg.obj is cast to a JSONObject; its "obj" string is parsed into an
                    // Allocation below.
                    res = (JSONObject) msg.obj;
                    Log.e("健康咨詢", "re---:" + res);
                    if (res.getBoolean("success")) {
                        //收费方式
                        wallet = JSON.parseObject(res.getString("obj"), Allocation.class);
                        price1 = wallet.getServicePrice();
                        serverPrice = price1;
                        // Seeding the accepted price means a rejected first save falls back to the
                        // server's value.
                        acceptedPrice1 = price1;
                        //是否全天
                        if (wallet.getAllPhoneService().equals("1")) {
                            // setChecked runs before any listener is attached, so filling the form
                            // does not trigger saves. Each 1002 reply replaces the earlier
                            // listeners.
                            cb_sure1.setChecked(true);
                            allPhoneTimeEnable = "1";
                        } else {
                            allPhoneTimeEnable = "0";
                            cb_sure1.setChecked(false);
                        }
                        //是否开启
                        if (wallet.getPhoneService().equals("1")) {
                            cb_sure2.setChecked(true);
                            phoneTimeEnable = "1";
                        } else {
                            cb_sure2.setChecked(false);
                            phoneTimeEnable = "0";
                        }
                        // The raw server value is stored; the switch shows on only for exactly
                        // "1".
                        FlagIsOpenVideo = wallet.getVideoService();//是否开启了视频
                        //视频
                        if ("1".equals(wallet.getVideoService())) {
                            show_video.setChecked(true);
                        } else {
                            show_video.setChecked(false);
                        }

                        // A missing video price becomes "0.00", the value the rest of the class
                        // treats as unset.
                        if (TextUtils.isEmpty(wallet.getVideoServicePrice())) {
                            videoPrice = "0.00";
                            tv_video_price.setText("0.00元");
                        } else {
                            videoPrice = wallet.getVideoServicePrice();
                            tv_video_price.setText(wallet.getVideoServicePrice() + "元");
                        }
                        // Turning video on marks it open and saves, and setDate diverts to the
                        // price popup while the price is "0.00". Turning it off with price "0.00"
                        // only clears the flag locally, with no save. Otherwise the user is asked
                        // to confirm.
                        show_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                falgVideoShow = true;
                                if (isChecked) {
                                    FlagIsOpenVideo = "1";
                                    setDate();
                                } else {
                                    if ("0.00".equals(videoPrice)) {
                                        FlagIsOpenVideo = "0";
                                        show_video.setChecked(false);
                                        return;
                                    }
                                    showSwitchDialogVideo("关闭后患者将看不到您的预约时间，确定要关闭吗？");
                                }
                            }
                        });
                        cb_sure1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                falgVideoShow = false;
                                // Puts the edited consultation price back into serverPrice before
                                // this switch's save.
                                serverPrice = price1;

                                if (isChecked) {
                                    allPhoneTimeEnable = "1";
                                    setDate();
                                } else {
                                    allPhoneTimeEnable = "0";
                                    showSwitchDialog("关闭后患者将看不到您的预约时间，确定要关闭吗？", true);
                                }
                            }
                        });
                        cb_sure2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                falgVideoShow = false;
                                if (isChecked) {
                                    phoneTimeEnable = "1";
                                    setDate();
                                } else {
                                    phoneTimeEnable = "0";
                                    showSwitchDialog("关闭后平台将不会派单，确定要关闭吗？", false);
                                }
                            }
                        });
                        // An empty server price shows as "0元".
                        if (wallet.getServicePrice().equals("")) {
                            tvPrice1.setText("0元");
                        } else {
                            tvPrice1.setText(wallet.getServicePrice() + "元");
                        }
                        // The platform price is display-only here and is never posted back.
                        tvPrice3.setText(wallet.getPlatformPrice() + "元");

                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    dismissProgressDialog();
                    break;
                case 1800:
                    respones = (JSONObject) msg.obj;
                    // Any failure shows the same over-limit toast. The consultation price falls
                    // back to the last accepted value.
                    if (!respones.getBoolean("success")) {
                        Utils.showToast(mContext, "高于平台上限");
                        price1 = acceptedPrice1;
                        serverPrice = price1;
                        tvPrice1.setText(TextUtils.isEmpty(price1) ? "0元" : price1 + "元");
                    } else {
                        // Records the price just saved as the rollback point for the next failed
                        // save.
                        acceptedPrice1 = price1;
                    }
                    dismissProgressDialog();
                    break;
                case 1004:
                    // No body is read for this message; only a toast is shown.
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;
                case 1123:
                    dismissProgressDialog();
                    res = (JSONObject) msg.obj;
                    Log.e("dd", "电话咨询=" + res.toJSONString());
                    // Success is compared as the string "true". A missing "object" array opens
                    // nothing and shows no message.
                    if (res.getString("success").equals("true")) {
                        if (res.getJSONArray("object") != null) {
                            addPhoneTimeItemBeens = new ArrayList<>();
                            JSONArray arr = new JSONArray(res.getJSONArray("object"));
                            // The array is copied, serialized and re-parsed into
                            // AddPhoneTimeItemBeen objects, then passed under the key "times".
                            addPhoneTimeItemBeens = JSON.parseArray(arr.toString(), AddPhoneTimeItemBeen.class);
                            Intent intent = new Intent(NewHealthAdvice.this, NewHealthAddTimeItem.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("times", (Serializable) addPhoneTimeItemBeens);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Utils.showToast(NewHealthAdvice.this, "没有数据......");
                    }
                    break;
            }
        }
    };

    /**
     * Hides the keyboard using the window token of the given field.
     */
    public void closeSoftKeboard(EditText edit) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService
                (INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * Same popup pattern as showPopupWindow, but it edits videoPrice through a PriceEditText and
     * checks the range before saving.
     */
    private void showPopupWindowVideo() {
        View view = View.inflate(mContext, R.layout.show_select_price_setting_family, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        edtPrice1 = (PriceEditText) view.findViewById(R.id.family_set_price);

        family_set_price_title1 = (TextView) view.findViewById(R.id.family_set_price_title1);
        family_set_price_title = (TextView) view.findViewById(R.id.family_set_price_title);

        // An empty video price opens as 0.00; otherwise the stored string is shown.
        if (TextUtils.isEmpty(videoPrice)) {
            edtPrice1.setPrice(0.00);
        } else {
            edtPrice1.setPrice(videoPrice);
        }
        family_set_price_title1.setText("年度家庭医生");
        family_set_price_title.setText("年度家庭医生  收费指导：医师平均定价为10000元，主治医师平均定价为15000元，副主任医师平均定价为28000元，主任医师平均定价为38000元，您可以根据您的实际情况进行调整。");

        edtPrice1.setSelection(edtPrice1.getText().toString().length());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // This runs on every dismissal path. A field left empty or at "0.00" turns video
                // off locally without a save, so cancelling the popup opened from setDate leaves
                // the switch off.
                if ("0.00".equals(edtPrice1.getStringPrice()) | TextUtils.isEmpty(edtPrice1.getStringPrice())) {
                    FlagIsOpenVideo = "0";
                    show_video.setChecked(false);
                }
            }
        });
        popupWindow.showAtLocation(mBack, Gravity.BOTTOM, 0, 10);
        view.findViewById(R.id.family_parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Forces the keyboard hidden through the window's soft input mode before the
                // backdrop closes the popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive()) {
                    NewHealthAdvice.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//强制隐藏键盘
                }
                popupWindow.dismiss();
                return false;
            }
        });
        view.findViewById(R.id.family_tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm.isActive()) {
                    NewHealthAdvice.this.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//强制隐藏键盘
                }

                // A price above 4000 or at most 0 keeps the popup open with a toast. For example,
                // 4000.00 passes because its difference from 4000 is not positive, while 4000.01
                // is refused.
                if (MathDoubleUtil.sub(edtPrice1.getDoublePrice(), 4000.00) > 0) {
                    showToast("单月价格不能超过4000");
                } else if (edtPrice1.getDoublePrice() <= 0.00) {
                    showToast("单月价格不能小于等于0元");
                } else {
                    // Dismissing first lets the dismiss check see a positive price and leave the
                    // flag alone. videoPrice is then no longer "0.00", so setDate goes on to post
                    // the save.
                    popupWindow.dismiss();
                    videoPrice = edtPrice1.getStringPrice();
                    tv_video_price.setText(videoPrice + "元");
                    setDate();
                }
            }
        });
    }

}
