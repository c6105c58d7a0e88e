/*
 * Lets a logged-in doctor switch the family doctor service on or off and set its monthly,
 * quarterly and yearly prices. requestShowInfo posts the doctor's id and title code, and mHander
 * case 1400 turns the reply into bean, fills the price grid, derives the three numeric price
 * strings and sets the switch. A tap on the switch opens a confirm dialog and a tap on a grid item
 * opens a price popup; both can end in requestSetPrice, which sends the open state together with
 * all three prices, and its reply in case 1401 triggers a reload. bean, the three price strings,
 * isOpenFamilyService and flag are shared by these paths, so the price popup needs a successful
 * load to have filled bean first.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FamilyDocAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.FamilySetPriceBean;
import com.daltevo.internet.doctor.been.SaveIamgeBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.MathDoubleUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.widget.PriceEditText;

import java.util.Map;
import java.util.TreeMap;

public class FamilyDocActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ImageView back;
    private TextView title;
    private LinearLayout ll_cancel, ll_sure;
    private Context mContext;
    private String doctorId;
    private SwitchView switchView;
    private RelativeLayout family_gone;
    private MyGridView gridView;
    private FamilyDocAdapter adapter;
    private FamilySetPriceBean bean;
    private PriceEditText edtPrice;
    private Dialog upDateDialog;
    private TextView family_set_h5;
    /**
     * Holds "1" when the service is open and "0" when closed, and is sent as is by
     * requestSetPrice. It is set from the loaded info and from the confirm dialog's buttons.
     */
    private String isOpenFamilyService;
    /**
     * Each of the three prices holds only the numeric text before the "元" sign, for example "1000"
     * out of "1000元". They are filled on load and replaced one at a time by the price popup, and
     * requestSetPrice always sends all three.
     */
    private String monthPrice;
    private String quarterPrice;
    private String yearPrice;
    private String doctorTitle;
    private TextView family_set_price_title1, family_set_price_title;


    /**
     * Receives the replies of both requests: what 1400 carries the loaded info and what 1401 the
     * result of a save, each as a JSONObject in msg.obj. The progress dialog is dismissed first,
     * whichever reply arrives.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1400:
                    JSONObject response = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // Replaces the shared bean, so later price popups and the derived prices below
                    // read this latest reply.
                    bean = gson.fromJson(response.toString(), FamilySetPriceBean.class);
                    if (bean.isSuccess()) {
                        family_gone.setVisibility(View.VISIBLE);
                        adapter = new FamilyDocAdapter(mContext, bean.getObj());
                        gridView.setAdapter(adapter);
                        // A price the doctor has set wins; when it is empty the platform price is
                        // used instead. Both are cut at the first "元", so "1500元" becomes "1500".
                        if (TextUtils.isEmpty(bean.getObj().getMonthDoctorPrice())) {
                            monthPrice = bean.getObj().getMonthPlatformPrice().substring(0, bean.getObj().getMonthPlatformPrice().indexOf("元"));
                        } else {
                            monthPrice = bean.getObj().getMonthDoctorPrice().substring(0, bean.getObj().getMonthDoctorPrice().indexOf("元"));
                        }
                        if (TextUtils.isEmpty(bean.getObj().getQuarterDoctorPrice())) {
                            quarterPrice = bean.getObj().getQuarterPlatformPrice().substring(0, bean.getObj().getQuarterPlatformPrice().indexOf("元"));
                        } else {
                            quarterPrice = bean.getObj().getQuarterDoctorPrice().substring(0, bean.getObj().getQuarterDoctorPrice().indexOf("元"));
                        }
                        if (TextUtils.isEmpty(bean.getObj().getYearDoctorPrice())) {
                            yearPrice = bean.getObj().getYearPlatformPrice().substring(0, bean.getObj().getYearPlatformPrice().indexOf("元"));
                        } else {
                            yearPrice = bean.getObj().getYearDoctorPrice().substring(0, bean.getObj().getYearDoctorPrice().indexOf("元"));
                        }
                        // flag ends up true when any of the three doctor prices is empty, which
                        // makes leaving the page with the service open ask for prices first. The
                        // single & evaluates all three checks.
                        if (!TextUtils.isEmpty(bean.getObj().getMonthDoctorPrice()) & !TextUtils.isEmpty(bean.getObj().getQuarterDoctorPrice()) & !TextUtils.isEmpty(bean.getObj().getYearDoctorPrice())) {
                            flag = false;
                        } else {
                            flag = true;
                        }
                        // Syncs both the stored state and the switch with the server, so a later
                        // save sends the state actually shown.
                        if (bean.getObj().getIsOpenFamilyService().equals("1")) {
                            isOpenFamilyService = "1";
                            switchView.toggleSwitch(true);
                        } else {
                            isOpenFamilyService = "0";
                            switchView.toggleSwitch(false);
                        }
                    } else {
                        // On a failed load the whole settings area stays hidden and the prices,
                        // flag and switch keep their earlier values.
                        family_gone.setVisibility(View.GONE);
                    }

                    break;
                case 1401:
                    JSONObject responseSet = (JSONObject) msg.obj;
                    Gson gsonSet = new Gson();
                    // This local bean hides the field of the same name only inside this case; the
                    // field with the price data is left as it was.
                    SaveIamgeBean bean = gsonSet.fromJson(responseSet.toString(), SaveIamgeBean.class);
                    // On any response the info is reloaded so the page shows what the server now
                    // holds.
                    if (bean.isSuccess()) {
                        if (bean.isObj()) {
                            showToast("设置成功");
                            requestShowInfo();
                        } else {
                            showToast("设置失败");
                            requestShowInfo();
                        }
                    } else {
                        showToast("设置失败");
                        requestShowInfo();
                    }
                    break;
            }
        }
    };
    /**
     * True while at least one of the three doctor prices is unset; read on leaving the page by the
     * back arrow and by the back key.
     */
    private boolean flag = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_family_doctor);
        mContext = FamilyDocActivity.this;
        // Both the doctor id and the technical title come from the saved login info, and both are
        // needed by requestShowInfo.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
        doctorTitle = LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getTechTitle();
    }


    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.iv_back);
        family_gone = (RelativeLayout) findViewById(R.id.family_gone);
        title = (TextView) findViewById(R.id.tv_head_left_name);
        family_set_h5 = (TextView) findViewById(R.id.family_set_h5);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        family_set_h5.setOnClickListener(this);
        title.setText("家庭医生");
        switchView = (SwitchView) findViewById(R.id.switchView_family);
        switchView.setOnClickListener(this);
        switchView.setOnStateChangedListener(new SwitchListener());
        gridView = (MyGridView) findViewById(R.id.family_list_price);
        gridView.setOnItemClickListener(FamilyDocActivity.this);
        // The first load runs as soon as the views are bound; the settings area only becomes
        // visible when that reply succeeds.
        requestShowInfo();
    }

    /**
     * Builds the load request and sends it through NetUtil, with mHander as the receiver and 1400
     * as the message code. It is called on start, after every save reply and each time a price
     * popup opens.
     */
    private void requestShowInfo() {
        // A TreeMap keeps the parameter keys ordered by name.
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", doctorId);
        // Map the doctor's technical title to the server's title code
        switch (doctorTitle) {
            case "医师":
                map.put("doctorTitle", "009003");
                break;
            case "主任医师":
                map.put("doctorTitle", "009002");
                break;
            case "副主任医师":
                map.put("doctorTitle", "009004");
                break;
            case "主治医师":
                map.put("doctorTitle", "009001");
                break;
            case "住院医师":
                map.put("doctorTitle", "009005");
                break;
        }
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-platform.example/api/rest/" +
                ServerInterfaceDefinition.OPT_GET_FAMILY_DOCTOR_INFO.getOpt(), mHander, 1400);

    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the head_top bar to the height given by DisplayUtil.getStatusHeight, so the page
        // header sits below that space.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow and the back key share the same rule: only when a doctor price is
                // missing and the service is open is the doctor asked to set prices; otherwise the
                // page closes at once.
                if (flag) {
                    if (isOpenFamilyService.equals("1")) {
                        showDialogback();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.family_set_h5:
                // This entry is not wired to any page yet; it only shows a notice.
                showToast("暂未开放");
                break;
            case R.id.switchView_family:
                // The confirm dialog is asked to do the opposite of the current state: an open
                // switch leads to the close prompt, a closed one to the open prompt.
                boolean opened = switchView.isOpened();
                Log.e("switchView", "switchView" + opened);
                if (opened) {
                    showDialogInfo(false);
                } else {
                    showDialogInfo(true);
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag) {
                if (isOpenFamilyService.equals("1")) {
                    showDialogback();
                } else {
                    finish();
                }
            } else {
                finish();
            }

            // The back key is handled here without calling super, so the default back handling is
            // skipped and the page closes only through finish or the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Prompts the doctor to set prices before leaving. "设置" only closes the dialog and keeps the
     * page so a price can be entered, while "暂不" closes the dialog and then the page.
     */
    private void showDialogback() {
        // The dialog and its two button containers are kept in fields and replaced on every call,
        // so the listeners below act on the dialog just built.
        upDateDialog = new Dialog(FamilyDocActivity.this, R.style.dialog);
        upDateDialog.setContentView(R.layout.open_setting_dialog);
        Window w = upDateDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        upDateDialog.onWindowAttributesChanged(lp);
        TextView tvCount = (TextView) upDateDialog.findViewById(R.id.tv_count);
        ll_sure = (LinearLayout) upDateDialog.findViewById(R.id.ll_sure);
        ll_cancel = (LinearLayout) upDateDialog.findViewById(R.id.ll_cancel);
        TextView tvCancle = (TextView) upDateDialog.findViewById(R.id.tv_cancel);
        tvCancle.setTextColor(tvCancle.getResources().getColor(R.color.color_999999));
        TextView tvSure = (TextView) upDateDialog.findViewById(R.id.tv_ok);
        tvSure.setTextColor(tvSure.getResources().getColor(R.color.color_52a3ff));
        tvSure.setText("设置");
        tvCancle.setText("暂不");
        tvCount.setText("请设置家庭医生服务价格。");
        upDateDialog.show();
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upDateDialog.dismiss();
                finish();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upDateDialog.dismiss();
            }
        });
    }

    /**
     * falg is true when the doctor is turning the service on and false when turning it off; it
     * picks the button and message texts and the state that each button leaves behind.
     */
    private void showDialogInfo(final boolean falg) {
        upDateDialog = new Dialog(FamilyDocActivity.this, R.style.dialog);
        upDateDialog.setContentView(R.layout.open_setting_dialog);
        Window w = upDateDialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = 0;
        upDateDialog.onWindowAttributesChanged(lp);
        TextView tvCount = (TextView) upDateDialog.findViewById(R.id.tv_count);
        ll_sure = (LinearLayout) upDateDialog.findViewById(R.id.ll_sure);
        ll_cancel = (LinearLayout) upDateDialog.findViewById(R.id.ll_cancel);
        TextView tvCancle = (TextView) upDateDialog.findViewById(R.id.tv_cancel);
        tvCancle.setTextColor(tvCancle.getResources().getColor(R.color.color_999999));
        TextView tvSure = (TextView) upDateDialog.findViewById(R.id.tv_ok);
        tvSure.setTextColor(tvSure.getResources().getColor(R.color.color_52a3ff));
        if (falg) {
            tvSure.setText("立即开启");
            tvCancle.setText("暂不");
            tvCount.setText("开启后患者将可以签约您为家庭医生，是否开启？");
        } else {
            tvSure.setText("立即关闭");
            tvCancle.setText("暂不");
            tvCount.setText("关闭后患者将无法签约您为家庭医生，原有签约不受影响，是否关闭？");
        }
        upDateDialog.show();
        // Cancel puts the switch and isOpenFamilyService back to the state they had before the
        // tap, so nothing is sent.
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (falg) {
                    switchView.toggleSwitch(false);
                    isOpenFamilyService = "0";
                } else {
                    switchView.toggleSwitch(true);
                    isOpenFamilyService = "1";
                }
                upDateDialog.dismiss();
            }
        });
        // Confirm commits the chosen state and saves it together with the three current prices;
        // its reply reloads the page.
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (falg) {
                    switchView.toggleSwitch(true);
                    isOpenFamilyService = "1";
                } else {
                    switchView.toggleSwitch(false);
                    isOpenFamilyService = "0";
                }
                requestSetPrice();
                upDateDialog.dismiss();
            }
        });
    }

    /**
     * The tapped grid position picks which price the popup edits.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPopupWindow(position);
    }

    /**
     * Shows a full-screen popup for editing one price: position 0 is the monthly, 1 the quarterly
     * and 2 the yearly price, and any other position leaves the field and titles unset. A valid
     * entry replaces that one stored price and saves all three.
     */
    private void showPopupWindow(final int position) {
        // The page info is reloaded while the popup is open; the fields below are filled from the
        // bean as currently held, and the reload's reply replaces bean and the three prices
        // through mHander.
        requestShowInfo();
        View view = View.inflate(mContext, R.layout.show_select_price_setting_family, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the page behind the popup to half opacity; the dismiss listener below restores full
        // opacity however the popup is closed.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        edtPrice = (PriceEditText) view.findViewById(R.id.family_set_price);
        family_set_price_title1 = (TextView) view.findViewById(R.id.family_set_price_title1);
        family_set_price_title = (TextView) view.findViewById(R.id.family_set_price_title);
        switch (position) {
            case 0:
                // As on load, the doctor's own price is shown when set, otherwise the platform
                // price, each cut before the "元" sign.
                if (TextUtils.isEmpty(bean.getObj().getMonthDoctorPrice())) {
                    edtPrice.setPrice(bean.getObj().getMonthPlatformPrice().substring(0, bean.getObj().getMonthPlatformPrice().indexOf("元")));
                } else {
                    edtPrice.setPrice(bean.getObj().getMonthDoctorPrice().substring(0, bean.getObj().getMonthDoctorPrice().indexOf("元")));
                }
                family_set_price_title1.setText("月度家庭医生");
                family_set_price_title.setText("月度家庭医生 收费指导：医师平均定价为1000元，主治医师平均定价为1500元，副主任医师平均定价为3000元，主任医师平均定价为4000元，您可以根据您的实际情况进行调整。");
                break;
            case 1:
                if (TextUtils.isEmpty(bean.getObj().getQuarterDoctorPrice())) {
                    edtPrice.setPrice(bean.getObj().getQuarterPlatformPrice().substring(0, bean.getObj().getQuarterPlatformPrice().indexOf("元")));
                } else {
                    edtPrice.setPrice(bean.getObj().getQuarterDoctorPrice().substring(0, bean.getObj().getQuarterDoctorPrice().indexOf("元")));
                }
                family_set_price_title1.setText("季度家庭医生");
                family_set_price_title.setText("季度家庭医生 收费指导：医师平均定价为2800元，主治医师平均定价为4000元，副主任医师平均定价为8000元，主任医师平均定价为10000元，您可以根据您的实际情况进行调整。");
                break;
            case 2:
                if (TextUtils.isEmpty(bean.getObj().getYearDoctorPrice())) {
                    edtPrice.setPrice(bean.getObj().getYearPlatformPrice().substring(0, bean.getObj().getYearPlatformPrice().indexOf("元")));
                } else {
                    edtPrice.setPrice(bean.getObj().getYearDoctorPrice().substring(0, bean.getObj().getYearDoctorPrice().indexOf("元")));
                }
                family_set_price_title1.setText("年度家庭医生");
                family_set_price_title.setText("年度家庭医生  收费指导：医师平均定价为10000元，主治医师平均定价为15000元，副主任医师平均定价为28000元，主任医师平均定价为38000元，您可以根据您的实际情况进行调整。");
                break;
        }
        // Places the cursor after the prefilled price so typing continues from its end.
        edtPrice.setSelection(edtPrice.getText().toString().length());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // The popup is shown over the page's window through the back arrow, anchored to the bottom
        // with a 10 pixel offset.
        popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 10);

        // Any touch on the popup's outer layout hides the keyboard mode and closes the popup
        // without saving. Returning false leaves the touch unconsumed.
        view.findViewById(R.id.family_parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                popupWindow.dismiss();
                return false;
            }
        });
        // Checks the entered price against the limit for the chosen period before anything is
        // saved: 4000 for a month, 10000 for a quarter and 38000 for a year, and a price of zero
        // or less is refused. An invalid entry only shows a toast and the popup stays open.
        view.findViewById(R.id.family_tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                switch (position) {
                    case 0:
                        // A positive result from MathDoubleUtil.sub against the monthly limit
                        // counts as over the limit.
                        double s = MathDoubleUtil.sub(edtPrice.getDoublePrice(), 4000);
                        if (s > 0) {
                            showToast("单月价格不能超过4000");
                        } else if (edtPrice.getDoublePrice() <= 0) {
                            showToast("单月价格不能小于等于0元");
                        } else {
                            popupWindow.dismiss();
                            // Only the edited price is replaced; the other two keep their loaded
                            // or last saved values and go out in the same request.
                            monthPrice = edtPrice.getStringPrice();
                            requestSetPrice();
                        }
                        break;
                    case 1:
                        double quarterPricef = MathDoubleUtil.sub(edtPrice.getDoublePrice(), 10000);
                        if (quarterPricef > 0) {
                            showToast("季度价格不能超过10000");
                        } else if (edtPrice.getDoublePrice() <= 0) {
                            showToast("季度价格不能小于等于0元");
                        } else {
                            popupWindow.dismiss();
                            quarterPrice = edtPrice.getStringPrice();
                            requestSetPrice();
                        }

                        break;
                    case 2:
                        double yearPricef = MathDoubleUtil.sub(edtPrice.getDoublePrice(), 38000);
                        if (yearPricef > 0) {
                            showToast("年度价格不能超过38000");
                        } else if (edtPrice.getDoublePrice() <= 0) {
                            showToast("年度价格不能小于等于0元");
                        } else {
                            popupWindow.dismiss();
                            yearPrice = edtPrice.getStringPrice();
                            requestSetPrice();
                        }

                        break;
                }
            }
        });

    }

    /**
     * Sends the open state and all three prices in one request, with mHander as receiver and 1401
     * as the message code. Appending "" turns a price that was never set into the text "null".
     */
    private void requestSetPrice() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", doctorId);
        map.put("isOpenFamilyService", isOpenFamilyService);
        map.put("monthPrice", monthPrice + "");
        map.put("quarterPrice", quarterPrice + "");
        map.put("yearPrice", yearPrice + "");
        NetUtil.executeHttpRequest(mContext, map, "https://www.clinic-platform.example/api/rest/" +
                ServerInterfaceDefinition.OPT_SET_FAMILY_DOCTOR_INFO.getOpt(), mHander, 1401);

    }

    /**
     * Both state callbacks are empty; switch changes are handled by the click in onClickEvent and
     * by the confirm dialog.
     */
    class SwitchListener implements SwitchView.OnStateChangedListener {

        @Override
        public void toggleToOn(SwitchView view) {
        }

        @Override
        public void toggleToOff(SwitchView view) {
        }
    }
}
