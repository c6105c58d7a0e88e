/*
 * Lets a signed-in doctor view and change the on-time appointment service: its on/off switch, its
 * price and its visit time slots. On start, dealLogicAfterInitView calls getDate, and the reply
 * arrives in mHander, which fills the price labels, price1 and the switch. Price edits in the
 * popup and switch changes both go through setDate, which posts the doctor id, the enable flag and
 * price1. The time row fetches slots through getAppionTime, reshapes them and hands them to
 * NewAppointmentAddTime. Every network reply comes back through the one Handler, routed by the
 * request code passed in as the message's what.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemBeen;
import com.daltevo.internet.doctor.been.Allocation;
import com.daltevo.internet.doctor.been.AppHos;
import com.daltevo.internet.doctor.been.ArrHos;
import com.daltevo.internet.doctor.been.HospitalTime;
import com.daltevo.internet.doctor.been.NewBen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewAppointmentTime extends BaseActivity {
    /**
     * Base of each request URL: REST calls add "rest/" and an operation name from
     * ServerInterfaceDefinition, and the help page adds a static HTML path.
     */
    private static final String SERVER_ADDRESS = "https://www.clinic-service.example/taodoctor/";
    /**
     * Request codes passed to NetUtil and returned as msg.what, so mHander can tell the replies
     * apart; each must be distinct.
     */
    private static final int REQUEST_GET_PRICE = 1002;
    private static final int REQUEST_GET_VISIT_TIME = 1123;
    private static final int REQUEST_SET_PRICE = 1800;

    private Context mContext;
    private List<List<ArrHos>>  lists;

    private String TAG = "NewAppointmentTime";
    private TextView title;
    private ImageView mBack;
    private SwitchNewButton cb_sure1;
    /**
     * Switch state as "1" (on) or "0" (off), written by the switch listener and by the confirm
     * dialog.
     */
    private String flagIsOpen = "0";
    private List<AddPhoneTimeItemBeen> addPhoneTimeItemBeens = new ArrayList<>();
    private List<ArrHos> arrHoses = new ArrayList<>();
    private List<AppHos> hoses = new ArrayList<>();
    /**
     * Last settings parsed from the REQUEST_GET_PRICE reply; null until that reply arrives.
     */
    private Allocation wallet;
    /**
     * price1 is the price sent with every setDate call; it is empty until loaded or edited, and
     * the popup turns empty into "0.00".
     */
    private String price1 = "", price2;
    private TextView tvPrice1, tvPrice2;
    private TextView title5;

    @Override
    public void setContentLayout() {
        // Sets the layout and wires the back arrow, which onClickEvent handles by finishing the
        // activity.
        mContext = this;
        setContentView(R.layout.activity_new_appointment_time);
        mBack = (ImageView) findViewById(R.id.img_title);
        title = (TextView) findViewById(R.id.title);
        mBack.setVisibility(View.VISIBLE);
        title.setText("准时预约");
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        cb_sure1 = (SwitchNewButton) findViewById(R.id.cb_sure);
        tvPrice1 = (TextView) findViewById(R.id.tv_health_price1);
        tvPrice2 = (TextView) findViewById(R.id.tv_health_price2);
        // Both price rows, the time row and the help title route to onClickEvent, with the
        // activity as listener.
        findViewById(R.id.rel_price1).setOnClickListener(this);
        findViewById(R.id.rel_price2).setOnClickListener(this);
        findViewById(R.id.rel_time).setOnClickListener(this);
        findViewById(R.id.title5).setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the top spacer to the status bar height so the header sits below it, then loads
        // the current settings.
        LinearLayout head_top=findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height= DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // Must run after initView, because the reply handler writes to the switch and price labels
        // found there.
        getDate();
    }


    @Override
    public void onClickEvent(View view) {
        // The two price rows open the same price editor, the time row fetches slots, and the help
        // title opens a web page at the help URL.
        switch (view.getId()) {
            case R.id.img_title:
                finish();
                break;
            case R.id.rel_price1:
                showPopupWindow(true);
                break;
            case R.id.rel_price2:
                showPopupWindow(false);
                break;
            case R.id.rel_time:
                getAppionTime();
                break;
            case R.id.title5:
                Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "准时预约");
                intent.putExtra("url", SERVER_ADDRESS + "/statichtml/wySwiperE.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Popup views kept in fields so the confirm listener can read the typed price.
     */
    TextView tvTitle2;
    EditText edtPrice;

    /**
     * Builds a new full-screen price editor on each call and dims the activity window until the
     * popup is dismissed. The editor reads and writes price1, and confirming sends the new price
     * with the switch's current state.
     */
    private void showPopupWindow(boolean isPrice1) {
        View contentView = View.inflate(mContext, R.layout.show_select_price_setting, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half transparency on the activity window; the dismiss listener below sets alpha back to
        // 1, so every dismiss path restores the screen.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        edtPrice = (EditText) contentView.findViewById(R.id.edt_price);
        tvTitle2 = (TextView) contentView.findViewById(R.id.tvTitle2);
        tvTitle2.setText("收费指导：医生平均定价为100元，主治医师平均定价为200元，副主任医师平均定价为400元，主任医师平均定价为800元，您可以根据您的实际情况进行调整");
        // An empty price1 (nothing loaded yet) becomes "0.00" so the field and the cursor position
        // agree. For example, price1 "" becomes "0.00" and the cursor goes to index 4, the end.
        if (price1.equals("")) {
            price1 = "0.00";
            edtPrice.setText("0.00");
        } else {
            edtPrice.setText(price1);
        }
        edtPrice.setSelection(price1.length());
        //关闭时恢复屏幕透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        //设置弹出窗体的显示位置
        popupWindow.showAtLocation(mBack, Gravity.BOTTOM, 0, 10);
        // Touching the backdrop closes the popup; returning false leaves the touch for further
        // handling.
        contentView.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return false;
            }
        });
        //点击确定
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed input becomes the new price1 and label, e.g. " 150 " shows "150元".
                // No local check is made; the REQUEST_SET_PRICE reply shows either the server's
                // message or a fixed toast.
                price1 = edtPrice.getText().toString().trim();
                tvPrice1.setText(price1 + "元");
                // The enable flag mirrors the switch, so changing the price does not turn the
                // service on or off.
                if (cb_sure1.isChecked()) {
                    setDate("1", price1);
                } else {
                    setDate("0", price1);
                }
                // Hides the keyboard before dismissing, while the field's window token is still
                // valid.
                closeSoftKeboard(edtPrice);

                popupWindow.dismiss();
            }
        });
        // A view keeps one touch listener, so this one replaces the one set above. It hides the
        // soft keyboard through the soft input mode when the input method is active, then closes
        // the popup.
        contentView.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm.isActive()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

                popupWindow.dismiss();
                return false;
            }
        });

    }

    /**
     * Requests the doctor's visit time slots; with no network it returns without a message. The
     * reply is handled in the REQUEST_GET_VISIT_TIME case, which opens the add-time screen.
     */
    private void getAppionTime() {
        Log.e("fff", "获取电话咨询的时间段----------");
        if (!NetUtil.isNetDeviceAvailable(this)) {
            return;
        }
        // Uses the activity's own progress dialog; mHander dismisses both this one and the Utils
        // one.
        showProgressDialog("请稍等");
        Map<String, String> map = new TreeMap<>();
        // The doctor id is read from the login info stored through LoginReInfoSharedPrefHelper.
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, SERVER_ADDRESS + "rest/" + ServerInterfaceDefinition.get_getDoctorVisitTime.getOpt(), mHander, REQUEST_GET_VISIT_TIME);
    }

    /**
     * Posts the enable flag ("1" on, "0" off) and the price for the signed-in doctor; every switch
     * or price change ends here. The reply is shown in the REQUEST_SET_PRICE case.
     */
    private void setDate(String VisitTimeEnable, String serverPrice) {
        Log.e(TAG, "--------------------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在搜索......");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("VisitTimeEnable", VisitTimeEnable);//1开0关
        map.put("serverPrice", serverPrice);
        NetUtil.executeHttpRequest(mContext, map, SERVER_ADDRESS + "rest/" + ServerInterfaceDefinition.get_setVisitPriceByDoctorId.getOpt(), mHander, REQUEST_SET_PRICE);
    }


    /**
     * Single callback for all three requests, keyed by msg.what; each case casts msg.obj to the
     * parsed JSON reply.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses the Utils progress dialog first, so it closes whatever the reply type.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case REQUEST_GET_VISIT_TIME:
                    JSONObject res1 = (JSONObject) msg.obj;
                    Log.e("健康咨詢", "re---:" + res1);
                    // Also closes the activity-level dialog shown by getAppionTime.
                    dismissProgressDialog();
                    if (res1.getString("success").equals("true")) {
                        Gson gson = new Gson();
                        NewBen ben = gson.fromJson(res1.toString(), NewBen.class);
                        // Rebuilds the slot list from scratch each time, so repeated taps do not
                        // append to old data.
                        arrHoses = new ArrayList<>();
                        // The reply's obj is three levels deep: one outer entry per ArrHos, one
                        // middle list per AppHos, and inner HospitalTime records. E.g. obj [[],
                        // [[a, b]]] gives two ArrHos: a marker entry, then one holding a single
                        // AppHos with times a and b.
                        for (int i = 0; i < ben.getObj().size(); i++) {
                            // An empty outer entry still yields an ArrHos, so positions in
                            // arrHoses keep matching positions in obj; its hos value marks it as
                            // having no hospitals.
                            if (ben.getObj().get(i).size() == 0) {
                                ArrHos arrHos = new ArrHos();
                                arrHos.setHos("草");
                                arrHoses.add(arrHos);
                            } else {
                                ArrHos arrHos = new ArrHos();
                                List<AppHos> appHoses = new ArrayList<>();
                                for (int j = 0; j < ben.getObj().get(i).size(); j++) {
                                    AppHos appHos = new AppHos();
                                    List<HospitalTime> hospitalTimes = new ArrayList<>();
                                    for (int B = 0; B < ben.getObj().get(i).get(j).size(); B++) {
                                        HospitalTime hospitalTime = new HospitalTime();
                                        hospitalTime.setEndDate(ben.getObj().get(i).get(j).get(B).getEndDate());
                                        hospitalTime.setHospitalId(ben.getObj().get(i).get(j).get(B).getHospitalId());
                                        hospitalTime.setHospitalName(ben.getObj().get(i).get(j).get(B).getHospitalName());
                                        hospitalTime.setNum(ben.getObj().get(i).get(j).get(B).getNum());
                                        hospitalTime.setStartDate(ben.getObj().get(i).get(j).get(B).getStartDate());
                                        hospitalTimes.add(hospitalTime);
                                    }
                                    // The AppHos id is the first record's hospital name, which
                                    // relies on each middle list having at least one record.
                                    appHos.setId(hospitalTimes.get(0).getHospitalName());
                                    appHos.setHospitalTimes(hospitalTimes);
                                    appHoses.add(appHos);
                                }
                                // hos "1" marks an entry that carries hospitals, as against the
                                // empty-entry marker above.
                                arrHos.setHos("1");
                                arrHos.setAppHoses(appHoses);
                                arrHoses.add(arrHos);
                            }
                        }
                        Intent intent = new Intent(NewAppointmentTime.this, NewAppointmentAddTime.class);
                        Bundle bundle = new Bundle();
                        // The list travels to NewAppointmentAddTime as a serializable extra named
                        // "times".
                        bundle.putSerializable("times", (Serializable) arrHoses);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    break;
                case REQUEST_GET_PRICE:
                    JSONObject res = (JSONObject) msg.obj;
                    Log.e("健康咨詢", "re---:" + res);
                    if (res.getString("success").equals("true")) {
                        // The settings arrive as a JSON string under "obj" and are parsed with
                        // fastjson, unlike the Gson parse above.
                        wallet = JSON.parseObject(res.getString("obj"), Allocation.class);
                        price1 = wallet.getVisitServicePrice();
                        // The switch is set before its listener is attached, so loading the saved
                        // state does not send a setDate request.
                        if (wallet.getVisitService().equals("1")) {
                            cb_sure1.setChecked(true);
                        } else {
                            cb_sure1.setChecked(false);
                        }
                        // Turning the switch on posts at once. Turning it off asks for
                        // confirmation first, and setDate("0") is sent only if the doctor
                        // confirms.
                        cb_sure1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    flagIsOpen = "1";
                                    setDate("1", price1);
                                } else {
                                    showSwitchDialog("关闭后患者将看不到您的预约时间，确定要关闭吗？", true);
                                }
                            }
                        });
                        // Both price labels show the same loaded service price.
                        tvPrice1.setText(wallet.getVisitServicePrice() + "元");

                        tvPrice2.setText(wallet.getVisitServicePrice() + "元");
                        price1 = wallet.getVisitServicePrice();
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    dismissProgressDialog();
                    break;
                case REQUEST_SET_PRICE:
                    JSONObject respones = (JSONObject) msg.obj;
                    // On success the server's own message is shown; any failure shows a fixed note
                    // about exceeding the platform's ceiling.
                    if (respones.getBoolean("success")) {
                        showToast(respones.getString("message"));
                    } else {
                        Utils.showToast(mContext, "高于平台上限");
                    }
                    dismissProgressDialog();
                    break;

            }
        }
    };

    /**
     * Hides the keyboard tied to the given field's window.
     */
    public void closeSoftKeboard(EditText edt) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * Loads the doctor's current service price and on/off state; it is called once, after the
     * views exist. Without network it shows a toast and stops.
     */
    private void getDate() {
        Log.e(TAG, "--------------------");
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在搜索......");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(mContext, map, SERVER_ADDRESS + "rest/" + ServerInterfaceDefinition.get_VisitPriceByDoctorId.getOpt(), mHander, REQUEST_GET_PRICE);
    }

    private CustomDialog dialog;

    /**
     * Confirmation dialog for switching the service off. With flag true, cancelling, tapping
     * outside or declining turns the switch back on, which fires the switch listener and posts
     * setDate("1", price1) again; confirming posts setDate("0", price1).
     */
    private void showSwitchDialog(final String count, final boolean flag) {
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(2131299082);
        TextView tv_count = (TextView) dialog.findViewById(R.id.count);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText(count);
        tvSure.setText("确定");
        tvCncle.setText("不了");
        // Touching outside cancels the dialog, which runs the cancel listener below and restores
        // the switch.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (flag) {
                    flagIsOpen = "1";
                    cb_sure1.setChecked(true);
                }
            }
        });
        dialog.show();

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    flagIsOpen = "0";
                }
                // Sends the off state whatever the flag.
                setDate("0", price1);
                dialog.dismiss();
            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag) {
                    flagIsOpen = "1";
                    cb_sure1.setChecked(true);
                }
                dialog.dismiss();
            }
        });
    }


}
