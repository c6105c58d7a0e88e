/*
 * Lets a doctor turn image-text, voice and video consultations on or off and set their price,
 * daily limit and working hours, in one of two modes chosen by the "type" intent extra. Each
 * change is pushed at once: the switch, time picker, price dialog and count popup update the
 * fields and views, then call setIsFast or setIsFast2, which send a PUT whose reply reaches
 * mHander under a request code. A successful save copies the values into LoginInfoSharedHelper. A
 * failed save calls getData, whose reply goes through DefaultData to rebuild the screen from that
 * cache and the server data. The statue field picks the tab, and it must be set before getData or
 * a save so that the handler and DefaultData work on the same tab.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity2;
import com.daltevo.internet.doctor.bean.Professional;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.KeyboardsUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.widget.PriceEditText;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CustomTimePickerAlertDialog;
import com.daltevo.internet.doctor.view.SlideDialog;
import com.daltevo.internet.doctor.view.SoftKeyboardHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 快速问诊设置
 */
public class FastSettingActivity extends BaseActivity2 implements CancelAdapt {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_submit)
    public TextView tv_submit;
    @BindView(R.id.tv_tw)
    public TextView tv_tw;
    @BindView(R.id.tv_yy)
    public TextView tv_yy;
    @BindView(R.id.tv_sp)
    public TextView tv_sp;
    @BindView(R.id.line_tw)
    public TextView line_tw;
    @BindView(R.id.line_yy)
    public TextView line_yy;
    @BindView(R.id.line_sp)
    public TextView line_sp;
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.tv_1)
    public TextView tv_1;
    @BindView(R.id.tv_2)
    public TextView tv_2;
    @BindView(R.id.tv_3)
    public TextView tv_3;
    @BindView(R.id.tv_4)
    public TextView tv_4;
    @BindView(R.id.tv_5)
    public ImageView tv_5;
    @BindView(R.id.rel_time)
    public RelativeLayout rel_time;
    @BindView(R.id.rel_num)
    public RelativeLayout rel_num;
    @BindView(R.id.rel_price)
    public RelativeLayout rel_price;
    @BindView(R.id.lin_tw)
    public LinearLayout lin_tw;
    @BindView(R.id.lin_yy)
    public LinearLayout lin_yy;
    @BindView(R.id.lin_sp)
    public LinearLayout lin_sp;
    @BindView(R.id.lin_price)
    public LinearLayout lin_price;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.et_money)
    public EditText et_money;
    @BindView(R.id.rel_money)
    public RelativeLayout rel_money;

    /**
     * Mode flag, replaced in dealLogicAfterInitView by the "type" intent extra. "1" uses the
     * quick-consultation fields and setIsFast2 for switch and time changes; any other value uses
     * the online fields, the price option list and setIsFast.
     */
    private String type = "1";

    /**
     * Sent as the inquiry type in both PUT bodies, and chooses which cache keys the handler and
     * DefaultData read and write.
     */
    private String statue = "1";//默认图文 1;语音2;视频3;
    /**
     * Whether the current tab's service is on. It is flipped by the switch image, loaded by
     * DefaultData from the cache, and sent as "true" or "false" in both PUT bodies.
     */
    private boolean flag = false;
    private String jznum;
    /**
     * Price options parsed from the options reply and handed to SlideDialog; replaced on every
     * fetch.
     */
    private List<Professional> professionalList;

    /**
     * Current price in yuan, set from the option list, the custom field or DefaultData. setIsFast
     * sends it as its decimal string, so 30 goes out as "30.0".
     */
    private double money = 0.00f;

    /**
     * Receives every HTTP reply: NetUtil delivers the parsed JSON as msg.obj, with the request
     * code it was given as msg.what. The progress dialog is dismissed first for each message,
     * including getData replies for which it was never shown.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Price options from getPriceData. On code "0" the data array becomes Professional
                // items shown in a SlideDialog, and the pick decides the price.
                case 10090: {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getString("code").equals("0")) {
                        professionalList = new ArrayList<>();
                        professionalList = JSON.parseArray(object.getString("data"), Professional.class);

                        SlideDialog dialog = new SlideDialog(FastSettingActivity.this, professionalList, false, false);
                        dialog.setOnSelectClickListener(new SlideDialog.OnSelectListener() {
                            @Override
                            public void onAgree(String input) {
                                // "Custom price" opens the inline row with an empty field and the
                                // keyboard; nothing is saved until the submit button in that row
                                // passes its checks.
                                if (input != null && input.equals("自定义价格")) {
                                    rel_money.setVisibility(View.VISIBLE);
                                    et_money.setText("");
                                    KeyboardsUtils.showKeyboard(et_money);
                                } else if (input != null && input.equals("免费")) {
                                    money = 0.00f;
                                    tv_price.setText(input);
                                    setIsFast();
                                } else {
                                    money = Double.parseDouble(input);
                                    tv_price.setText(input + "元/次");
                                    setIsFast();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else {
                        ToastUtils.show(object.getString("message"));
                    }
                    break;
                }
                // Reply to setIsFast2. On success only the enable state and working hours of the
                // current tab are cached, because that request carries no price or limit.
                case 10089: {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getString("code").equals("0")) {
                        if (statue.equals("1")) {
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickImInquiryEnable(flag);
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickImInquiryWorkTime(tv_time.getText().toString());
                        } else if (statue.equals("2")) {
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVoiceInquiryEnable(flag);
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVoiceInquiryWorkTime(tv_time.getText().toString());
                        } else {
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVideoInquiryEnable(flag);
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setQuickVideoInquiryWorkTime(tv_time.getText().toString());
                        }
                    } else {
                        ToastUtils.show(object.getString("message"));
                        // The switch and rows go back to the saved setting.
                        getData();
                    }
                    break;
                }

                // Reply to getData; the data object goes to DefaultData. On an error code the
                // screen keeps its current values.
                case 10088: {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getString("code").equals("0")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        DefaultData(jsonObject);
                    } else {
                        ToastUtils.show(object.getString("message"));
                    }
                    break;
                }
                // Reply to setIsFast. On success the enable state, price, daily limit and working
                // hours of the current tab are cached, with the limit parsed as an int from the
                // text of tv_num.
                case 10087:
                {
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getString("code").equals("0")) {

                        if (statue.equals("1")) {
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryEnable(flag);
                            // The cache keeps the price in fen while money is in yuan, so it is
                            // multiplied by 100 and rounded to int: 12.50 yuan is stored as
                            // 1250.
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryPrice((int) Math.round(money * 100));
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryLimit(Integer.parseInt(tv_num.getText().toString()));
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setImInquiryWorkTime(tv_time.getText().toString());
                        } else if (statue.equals("2")) {
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryEnable(flag);
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryPrice((int) Math.round(money * 100));
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryLimit(Integer.parseInt(tv_num.getText().toString()));
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVoiceInquiryWorkTime(tv_time.getText().toString());

                        } else {
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryEnable(flag);
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryPrice((int) Math.round(money * 100));
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryLimit(Integer.parseInt(tv_num.getText().toString()));
                            LoginInfoSharedHelper.getInstance(getApplicationContext()).setVideoInquiryWorkTime(tv_time.getText().toString());

                        }
                    } else {
                        ToastUtils.show(object.getString("message"));
                        // The switch and rows go back to the saved setting.
                        getData();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_fastsett);
    }

    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before any child view sees the touch. While some view has focus, a touch outside
        // the custom price row hides that row and the keyboard; a touch on the row's own field or
        // submit button keeps it open.
        View v = getCurrentFocus();
        if (v != null) {
            if (v.getWindowToken() != null) {
                if (!isTouchView(ev, rel_money)) {
                    rel_money.setVisibility(View.GONE);
                    closeSoftKeboard(et_money);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Tests whether the event falls in the view's on-screen rectangle, edges included; a null
     * event or view counts as outside. For example, a view placed at (0, 800) and sized 1080 by
     * 200 covers x 0 to 1080 and y 800 to 1000, so a touch at y 900 is inside.
     */
    public static boolean isTouchView(MotionEvent ev, View focusView) {
        if (ev == null || focusView == null) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();

        int[] location = new int[2];
        focusView.getLocationOnScreen(location);
        final RectF rectF = new RectF(location[0], location[1], location[0] + focusView.getWidth(), location[1] + focusView.getHeight());
        return (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom);
    }

    /**
     * Hides the soft keyboard through the window token of the given field.
     */
    public void closeSoftKeboard(final EditText edit) {

        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }


    @Override
    public void dealLogicBeforeInitView() {


    }

    @Override
    public void dealLogicAfterInitView() {
        // Wires every clickable view to onClickEvent and the price watcher to the custom field,
        // then reads the mode and starts the first load.
        lin_back.setOnClickListener(this);
        lin_tw.setOnClickListener(this);
        lin_yy.setOnClickListener(this);
        lin_sp.setOnClickListener(this);
        iv.setOnClickListener(this);
        lin_price.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_num.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        et_money.addTextChangedListener(new TextSwitcher());
        type = getIntent().getStringExtra("type");
        title.setText("快速问诊设置");
        tv_tw.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Quick mode always shows the price row, sets it flush right and hides tv_5. Online mode
        // shows tv_5 and leaves 12 dp to the right of the price row.
        if (type.equals("1")) {
            title.setText("快速问诊设置");
            rel_price.setVisibility(View.VISIBLE);
            tv_5.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lin_price.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lin_price.setLayoutParams(lp);
        } else {
            title.setText("在线问诊设置");
            tv_5.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lin_price.getLayoutParams();
            lp.setMargins(0, 0, dp2px(12), 0);
            lin_price.setLayoutParams(lp);
        }
        // The labels start on the image-text tab to match the default statue of "1".
        tv_1.setText("图文问诊设置");
        tv_2.setText("服务开通后患者可以指名向您购买图文问诊服务，接诊后需要与患者进行图文沟通");
        tv_3.setText("开通图文问诊服务");
        tv_4.setText("图文问诊价格设置");
        getData();
    }

    /**
     * Converts dp to pixels using the screen density, adding 0.5 before truncation so the result
     * rounds. For example, 12 dp at density 2.75 gives 33.5, so 33 pixels.
     */
    protected int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // The switch flips flag, updates the rows and saves straight away. The time row
            // follows the switch in both modes. In quick mode the price row stays visible and the
            // limit row hidden; in online mode the price and limit rows appear only while the
            // switch is on.
            case R.id.iv:
                if (!flag) {
                    iv.setBackgroundResource(R.mipmap.btn_open);
                    rel_price.setVisibility(View.VISIBLE);
                    flag = true;
                    if (type.equals("1")) {
                        rel_num.setVisibility(View.GONE);
                        setIsFast2();
                    } else {
                        rel_num.setVisibility(View.VISIBLE);
                        setIsFast();
                    }
                    rel_time.setVisibility(View.VISIBLE);
                } else {
                    iv.setBackgroundResource(R.mipmap.btn_close);
                    flag = false;
                    if (type.equals("1")) {
                        rel_price.setVisibility(View.VISIBLE);
                        setIsFast2();
                    } else {
                        rel_price.setVisibility(View.GONE);
                        setIsFast();
                    }
                    rel_num.setVisibility(View.GONE);
                    rel_time.setVisibility(View.GONE);
                }
                break;
            // Each tab sets statue before calling getData, so the reply is applied to the newly
            // chosen service. The voice and video tabs also hide the limit and time rows until
            // DefaultData sets them again.
            case R.id.lin_tw:
                statue = "1";
                tv_tw.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_yy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line_tw.setVisibility(View.VISIBLE);
                line_yy.setVisibility(View.INVISIBLE);
                line_sp.setVisibility(View.INVISIBLE);
                tv_1.setText("图文问诊设置");
                tv_2.setText("服务开通后患者可以指名向您购买图文问诊服务，接诊后需要与患者进行图文沟通");
                tv_3.setText("开通图文问诊服务");
                tv_4.setText("图文问诊价格设置");
                getData();
                break;
            case R.id.lin_yy:
                statue = "2";
                tv_tw.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_yy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_sp.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                line_tw.setVisibility(View.INVISIBLE);
                line_yy.setVisibility(View.VISIBLE);
                line_sp.setVisibility(View.INVISIBLE);
                rel_num.setVisibility(View.GONE);
                rel_time.setVisibility(View.GONE);
                tv_1.setText("语音问诊设置");
                tv_2.setText("服务开通后患者可以指名向您购买语音问诊服务，接诊后需要与患者进行语音沟通");
                tv_3.setText("开通语音问诊服务");
                tv_4.setText("语音问诊价格设置");
                getData();
                break;
            case R.id.lin_sp:
                statue = "3";
                tv_tw.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_yy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_sp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                line_tw.setVisibility(View.INVISIBLE);
                line_yy.setVisibility(View.INVISIBLE);
                line_sp.setVisibility(View.VISIBLE);
                rel_num.setVisibility(View.GONE);
                rel_time.setVisibility(View.GONE);
                tv_1.setText("视频问诊设置");
                tv_2.setText("服务开通后患者可以指名向您购买视频问诊服务，接诊后需要与患者进行视频沟通");
                tv_3.setText("开通视频问诊服务");
                tv_4.setText("视频问诊价格设置");
                getData();

                break;
            // Price options are only fetched in online mode; in quick mode a click on the price
            // row does nothing.
            case R.id.lin_price:
                if (type.equals("2")) {
                    getPriceData();
                }
                break;
            case R.id.tv_num:
                showPopupWindow(false);
                break;
            case R.id.tv_time:
                showTimePickerDialog();
                break;
            // Submit for the custom price. An empty field is refused, and so is any value above
            // 2000, while 2000 itself is accepted. A valid value becomes money and the shown
            // price, then the row closes and setIsFast saves it.
            case R.id.tv_submit:
                if (et_money.getText().toString() == null || et_money.getText().toString().equals("")) {
                    ToastUtils.show("请输入自定义价格");
                } else {
                    if (Double.parseDouble(et_money.getText().toString()) > 2000) {
                        ToastUtils.show("输入价格不允许超出2000");
                    } else {
                        money = Double.parseDouble(et_money.getText().toString());
                        tv_price.setText(et_money.getText().toString() + "元/次");
                        closeSoftKeboard(et_money);
                        rel_money.setVisibility(View.GONE);
                        setIsFast();
                    }
                }
                break;
        }
    }


    /**
     * Shows the progress dialog and GETs the price options with an empty parameter map and
     * fatherCode=104 in the query; the reply arrives as request 10090.
     */
    public void getPriceData() {
        Utils.showProgressDialog(this);
        Map<String, String> map = new TreeMap<>();

        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_PROFESS.getOpt() + "?fatherCode=104", mHander, 10090);
    }

    /**
     * Opens a start/end time picker, prefilled from tv_time or from the clock, and saves the
     * chosen range.
     */
    private void showTimePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        final String st;
        final String et;
        final String st2;
        final String et2;
        // Only an 11-character text in the form HH:mm-HH:mm is split by position, so "08:30-17:00"
        // gives "08", "30", "17" and "00". Otherwise both ends start at the current hour and
        // minute without zero padding, so 8:05 gives "8" and "5".
        if (tv_time.getText().toString() == null || tv_time.getText().toString().equals("") || tv_time.getText().toString().length() != 11) {
            st = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            et = String.valueOf(calendar.get(Calendar.MINUTE));   //分
            st2 = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            et2 = String.valueOf(calendar.get(Calendar.MINUTE));   //分
        } else {
            st = tv_time.getText().toString().substring(0, 2);
            et = tv_time.getText().toString().substring(3, 5);   //分
            st2 = tv_time.getText().toString().substring(6, 8);
            et2 = tv_time.getText().toString().substring(9, 11);   //分
        }
        CustomTimePickerAlertDialog dialog = new CustomTimePickerAlertDialog(FastSettingActivity.this, st, et, st2, et2);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new CustomTimePickerAlertDialog.AntTimePickerDialogClickListener() {

            @Override
            public void onClick(View v, String startHour, String startMinute, String endHour, String endMinute) {

                // The two times go to timeCompare2 as hour-minute strings. Only a result of 1 is
                // refused, with the end-before-start message; any other result is accepted.
                int i = TimePickerUtil.timeCompare2(startHour + "-" + startMinute, endHour + "-" + endMinute);

                if (i == 1) {
                    ToastUtils.show("结束时间不能小于开始时间");
                } else {

                    // The range is stored as start-end with colons, then saved by the mode's own
                    // request.
                    tv_time.setText(startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
                    if (type.equals("1")) {
                        setIsFast2();
                    } else {
                        setIsFast();
                    }

                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    public void initView() {
        // Whenever the keyboard goes away, the custom price row is hidden too, so the row is never
        // left open without a keyboard.
        SoftKeyboardHelper.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new SoftKeyboardHelper.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                rel_money.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the popup full screen over the window and dims the activity window to half opacity
     * until the popup is dismissed.
     */
    private void showPopupWindow(boolean price) {
        // 利用layoutInflater获得View
        View v = View.inflate(this, R.layout.show_select_price_setting_family, null);
        final PopupWindow window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOutsideTouchable(true);
        // 设置popupWindow显示的动画
        window.setAnimationStyle(R.style.popupWindowAnim);
        window.update();
        window.setTouchable(true);
        window.setFocusable(true);


        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        PriceEditText familyETPrice = (PriceEditText) v.findViewById(R.id.family_set_price);
        TextView familyTVPriceTitle1 = (TextView) v.findViewById(R.id.family_set_price_title1);
        TextView familyTVPriceTitle = (TextView) v.findViewById(R.id.family_set_price_title);

        LinearLayout linPrice = (LinearLayout) v.findViewById(R.id.lin_price);
        RelativeLayout rel_n = (RelativeLayout) v.findViewById(R.id.rel_num);


        EditText et_num = (EditText) v.findViewById(R.id.et_num);

        // Places the cursor after any existing text in the price field.
        familyETPrice.setSelection(familyETPrice.getText().toString().length());
        if (price) {
            familyTVPriceTitle.setVisibility(View.VISIBLE);
            linPrice.setVisibility(View.VISIBLE);
            rel_n.setVisibility(View.GONE);

            if (tv_price.getText().toString() == null || tv_price.getText().toString().equals("")) {
                familyETPrice.setPrice(0.0);
            } else {
                familyETPrice.setText(tv_price.getText().toString());
            }


            familyTVPriceTitle1.setText("手术及住院咨询价格");
            familyTVPriceTitle.setText("手术及住院咨询收费指导：主治医师平均定价为500元，副主任医师平均定价为800元，主任医师平均定价为1000元，您可以根据您的实际情况进行调整。");
        } else {
            // The count branch hides the price input and fills the count from tv_num, or with "1"
            // when tv_num is empty.
            linPrice.setVisibility(View.GONE);
            rel_n.setVisibility(View.VISIBLE);
            familyTVPriceTitle.setVisibility(View.GONE);
            familyTVPriceTitle1.setText("每日接诊数量");

            if (tv_num.getText().toString() == null || tv_num.getText().toString().equals("")) {
                et_num.setText("1");
            } else {
                et_num.setText(tv_num.getText().toString());
            }
        }


        // Dismissing the popup by any path restores the activity window to full opacity.
        window.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1 = getWindow().getAttributes();
            params1.alpha = 1f;
            getWindow().setAttributes(params1);
        });
        // 显示PopupWindow
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 10);
        // A touch on the popup's background dismisses it; returning false lets the touch go on to
        // other listeners.
        v.findViewById(R.id.family_parent).setOnTouchListener((view, motionEvent) -> {
            if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            window.dismiss();
            return false;
        });

        // Confirm hides the keyboard if the input method is active, then checks the input.
        v.findViewById(R.id.family_tv_sure).setOnClickListener(view -> {
            if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            if (price) {
                if (familyETPrice.getDoublePrice() <= 0) {
                    ToastUtils.show("问诊价格不可小于0");
                } else {
                    DecimalFormat df = new DecimalFormat("######0.00");
                    tv_price.setText(df.format(familyETPrice.getDoublePrice()) + "");
                    window.dismiss();
                    setIsFast();
                }
            } else {
                // An empty or negative count is refused, while zero passes. A valid count closes
                // the popup, is shown in tv_num and is saved through setIsFast in either mode.
                if (TextUtils.isEmpty(et_num.getText().toString()) || Integer.parseInt(et_num.getText().toString()) < 0) {
                    ToastUtils.show("请输入接诊数量");
                } else {
                    window.dismiss();
                    tv_num.setText(et_num.getText().toString());
                    jznum = et_num.getText().toString();
                    setIsFast();
                }
            }


        });
    }

    /**
     * Keeps the custom price field a decimal with at most two fraction digits by rewriting the
     * text while it changes. Each rewrite fires this watcher again, but the rewritten text passes
     * every check, so the second call changes nothing.
     */
    class TextSwitcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString() == null || s.toString().equals("")) {
                return;
            }
            // A leading zero followed by anything other than a dot collapses to "0", so typing
            // "05" leaves "0".
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                et_money.setText(s.subSequence(0, 1));
                et_money.setSelection(1);
                return;
            }
            // A leading dot becomes "0.", with the cursor placed after it.
            if (s.toString().startsWith(".")) {
                et_money.setText("0.");
                et_money.setSelection(2);
                return;
            }
            // More than two digits after the dot are cut. For "12.345" the dot is at index 2 and 6
            // - 1 - 2 = 3 digits follow it, so the text becomes its first 5 characters, "12.34".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 2 + 1);
                    et_money.setText(s);
                    et_money.setSelection(s.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    /**
     * Saves the online settings of the current tab. Gson turns the map into JSON, which is PUT to
     * the online path with the doctor id appended; the reply comes back as 10087. Because the map
     * is a TreeMap, the keys go out in alphabetical order. The limit and working time are sent
     * exactly as shown on screen.
     */
    public void setIsFast() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("enable", "" + flag);
        map.put("inquiryType", statue);
        map.put("limit", tv_num.getText().toString());
        map.put("price", "" + money);
        map.put("workTime", tv_time.getText().toString());

        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZXWZ_TW.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);
    }

    /**
     * Saves the quick settings of the current tab with only the doctor id, enable state, type and
     * working hours; the reply comes back as 10089.
     */
    public void setIsFast2() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("enable", "" + flag);
        map.put("quickInquiryType", statue);
        map.put("workTime", tv_time.getText().toString());
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ZXWZ_JS.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10089);
    }

    /**
     * Requests the doctor's consultation info without showing the progress dialog; the reply comes
     * back as 10088 and goes to DefaultData.
     */
    public void getData() {

        Map<String, String> map = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, map, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_WZ_INFO.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10088);
    }

    /**
     * Fills the current tab from the local cache and the given server data, then sets the switch
     * image and the rows from flag.
     */
    public void DefaultData(JSONObject object) {

        // Online mode takes the enable state and price from the cache. A cached price is an int
        // divided by 100 to give yuan, so 1250 gives money 12.5; a zero price shows "免费" ("free").
        if (type.equals("2")) {   //在线
            if (statue.equals("1")) {
                if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryEnable()) {
                    flag = false;
                } else {
                    flag = true;
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryPrice() != 0) {
                    money = Double.valueOf(LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryPrice()) / 100;
                    tv_price.setText(StringUtils.DeleteRMBZero(Double.valueOf(LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryPrice()) / 100 + "") + "元/次");
                } else {
                    money = 0;
                    tv_price.setText("免费");
                }

                // Limit and hours prefer the cache. When the cached value is zero or empty, the
                // server's inquiryLimit or inquiryWorkTime is used instead. When both are empty,
                // the view keeps what it showed before, which may be another tab's value.
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryLimit() != 0) {
                    tv_num.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryLimit() + "");
                } else {
                    if (object.getString("inquiryLimit") != null && !object.getString("inquiryLimit").equals("")) {
                        tv_num.setText(object.getString("inquiryLimit"));
                    }
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryWorkTime() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryWorkTime().equals("")) {
                    tv_time.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getImInquiryWorkTime() + "");
                } else {
                    if (object.getString("inquiryWorkTime") != null && !object.getString("inquiryWorkTime").equals("")) {
                        tv_time.setText(object.getString("inquiryWorkTime"));
                    }
                }

            } else if (statue.equals("2")) {
                if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryEnable()) {
                    flag = false;
                } else {
                    flag = true;
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryPrice() != 0) {
                    money = Double.valueOf(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryPrice()) / 100;
                    tv_price.setText(StringUtils.DeleteRMBZero(Double.valueOf(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryPrice()) / 100 + "") + "元/次");
                } else {
                    money = 0;
                    tv_price.setText("免费");
                }

                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryLimit() != 0) {
                    tv_num.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryLimit() + "");
                } else {
                    if (object.getString("inquiryLimit") != null && !object.getString("inquiryLimit").equals("")) {
                        tv_num.setText(object.getString("inquiryLimit"));
                    }
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryWorkTime() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryWorkTime().equals("")) {
                    tv_time.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVoiceInquiryWorkTime() + "");
                } else {
                    if (object.getString("inquiryWorkTime") != null && !object.getString("inquiryWorkTime").equals("")) {
                        tv_time.setText(object.getString("inquiryWorkTime"));
                    }
                }
            } else {
                if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryEnable()) {
                    flag = false;
                } else {
                    flag = true;
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryPrice() != 0) {
                    money = Double.valueOf(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryPrice()) / 100;
                    tv_price.setText(StringUtils.DeleteRMBZero(Double.valueOf(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryPrice()) / 100 + "") + "元/次");
                } else {
                    money = 0;
                    tv_price.setText("免费");
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryLimit() != 0) {
                    tv_num.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryLimit() + "");
                } else {
                    if (object.getString("inquiryLimit") != null && !object.getString("inquiryLimit").equals("")) {
                        tv_num.setText(object.getString("inquiryLimit"));
                    }
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryWorkTime() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryWorkTime().equals("")) {
                    tv_time.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getVideoInquiryWorkTime() + "");
                } else {
                    if (object.getString("inquiryWorkTime") != null && !object.getString("inquiryWorkTime").equals("")) {
                        tv_time.setText(object.getString("inquiryWorkTime"));
                    }
                }
            }


            // In online mode the rows follow flag: on shows the price, limit and time rows, and
            // off hides all three.
            if (flag) {   //开启
                iv.setBackgroundResource(R.mipmap.btn_open);
                rel_price.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    rel_num.setVisibility(View.GONE);
                } else {
                    rel_num.setVisibility(View.VISIBLE);
                }
                rel_time.setVisibility(View.VISIBLE);

            } else {
                iv.setBackgroundResource(R.mipmap.btn_close);
                if (type.equals("1")) {
                    rel_price.setVisibility(View.VISIBLE);
                } else {
                    rel_price.setVisibility(View.GONE);
                }
                rel_num.setVisibility(View.GONE);
                rel_time.setVisibility(View.GONE);
            }
        } else {
            // Quick mode takes the enable state and hours the same way, but the price comes from
            // the server's quick price field for the tab, divided by 100: "500" gives money 5.0,
            // and an empty field means free. The limit is never changed in this mode.
            if (statue.equals("1")) {
                if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickImInquiryEnable()) {
                    flag = false;
                } else {
                    flag = true;
                }

                if (object.getString("quickImInquiryPrice") != null && !object.getString("quickImInquiryPrice").equals("")) {
                    money = Double.parseDouble(object.getString("quickImInquiryPrice")) / 100;
                    tv_price.setText(StringUtils.DeleteRMBZero(Double.parseDouble(object.getString("quickImInquiryPrice")) / 100 + "") + "元/次");
                } else {
                    money = 0;
                    tv_price.setText("免费");
                }

                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickImInquiryWorkTime() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickImInquiryWorkTime().equals("")) {
                    tv_time.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickImInquiryWorkTime() + "");
                } else {
                    if (object.getString("quickInquiryWorkTime") != null && !object.getString("quickInquiryWorkTime").equals("")) {
                        tv_time.setText(object.getString("quickInquiryWorkTime"));
                    }
                }

            } else if (statue.equals("2")) {
                if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVoiceInquiryEnable()) {
                    flag = false;
                } else {
                    flag = true;
                }
                if (object.getString("quickVoiceInquiryPrice") != null && !object.getString("quickVoiceInquiryPrice").equals("")) {
                    money = Double.parseDouble(object.getString("quickVoiceInquiryPrice")) / 100;
                    tv_price.setText(StringUtils.DeleteRMBZero(Double.parseDouble(object.getString("quickVoiceInquiryPrice")) / 100 + "") + "元/次");
                } else {
                    money = 0;
                    tv_price.setText("免费");
                }

                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVoiceInquiryWorkTime() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVoiceInquiryWorkTime().equals("")) {
                    tv_time.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVoiceInquiryWorkTime() + "");
                } else {
                    if (object.getString("quickInquiryWorkTime") != null && !object.getString("quickInquiryWorkTime").equals("")) {
                        tv_time.setText(object.getString("quickInquiryWorkTime"));
                    }
                }
            } else {
                if (!LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVideoInquiryEnable()) {
                    flag = false;
                } else {
                    flag = true;
                }
                if (object.getString("quickVideoInquiryPrice") != null && !object.getString("quickVideoInquiryPrice").equals("")) {
                    money = Double.parseDouble(object.getString("quickVideoInquiryPrice")) / 100;
                    tv_price.setText(StringUtils.DeleteRMBZero(Double.parseDouble(object.getString("quickVideoInquiryPrice")) / 100 + "") + "元/次");
                } else {
                    money = 0;
                    tv_price.setText("免费");
                }
                if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVideoInquiryWorkTime() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVideoInquiryWorkTime().equals("")) {
                    tv_time.setText(LoginInfoSharedHelper.getInstance(getApplicationContext()).getQuickVideoInquiryWorkTime() + "");
                } else {
                    if (object.getString("quickInquiryWorkTime") != null && !object.getString("quickInquiryWorkTime").equals("")) {
                        tv_time.setText(object.getString("quickInquiryWorkTime"));
                    }
                }
            }


            // In quick mode the price row stays visible either way and the limit row stays hidden;
            // only the time row follows flag.
            if (flag) {   //开启
                iv.setBackgroundResource(R.mipmap.btn_open);
                rel_price.setVisibility(View.VISIBLE);
                if (type.equals("1")) {
                    rel_num.setVisibility(View.GONE);
                } else {
                    rel_num.setVisibility(View.VISIBLE);
                }
                rel_time.setVisibility(View.VISIBLE);

            } else {
                iv.setBackgroundResource(R.mipmap.btn_close);
                if (type.equals("1")) {
                    rel_price.setVisibility(View.VISIBLE);
                } else {
                    rel_price.setVisibility(View.GONE);
                }
                rel_num.setVisibility(View.GONE);
                rel_time.setVisibility(View.GONE);
            }
        }


    }


}
