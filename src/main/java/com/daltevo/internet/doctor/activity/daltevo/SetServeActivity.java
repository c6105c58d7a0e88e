/*
 * Loads the logged-in doctor's consultation prices from the server, shows them in a grid, and lets
 * the doctor edit one price at a time in a bottom popup. `initView` starts the load. `mHander`
 * receives both the load reply (what 1400) and the save reply (what 1401). The load reply fills
 * `bean`, the grid adapter and the three cached price fields. The popup's confirm button
 * overwrites one cached field and posts all three fields together. A successful save triggers a
 * fresh load, so the grid always shows what the server returns.
 */
package com.daltevo.internet.doctor.activity.daltevo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SaveIamgeBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyGridView;
import com.daltevo.internet.doctor.widget.PriceEditText;

import java.util.Map;
import java.util.TreeMap;

/**
 * 医生的服务设置界面
 */
public class SetServeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ImageView back;
    private TextView title;
    private LinearLayout ll_cancel, ll_sure;
    private Dialog upDateDialog;
    private String doctorId;
    private TextView family_set_price_title1;
    private TextView family_set_price_title;
    private PriceEditText edtPrice;
    private String doctorTitle;
    private String isOpenFamilyService;
    /**
     * The cached prices are in yuan, keyed by type code, not by period: 054001 feeds `monthPrice`
     * and is sent as "voice", 054002 feeds `quarterPrice` as "text`, and 054003 feeds `yearPrice`
     * as "video".
     */
    private Double monthPrice;
    private Double quarterPrice;
    private Double yearPrice;
    private Context mContext;
    private MyGridView gridView;

    private SetServerAdapter adapter;

    /**
     * Last successful or failed load reply; `onItemClick` and its confirm button index
     * `bean.getObj()` by grid position, so the grid must come from this same object.
     */
    private SetServeMoneyBean bean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_serve_doctor);
        mContext=this;

        // Resolved once per screen from the saved login info; every load and save request sends
        // this id.
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(mContext).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        title.setText("服务设置");

        gridView= (MyGridView) findViewById(R.id.family_list_price);
        gridView.setOnItemClickListener(this);

        // Loading starts only after the grid and its listener exist, because the reply handler
        // sets the grid's adapter.
        requestShowInfo();

    }

    /**
     * The reply is delivered to `mHander` with what=1400. The progress dialog shown here is closed
     * in `handleMessage`.
     */
    private void requestShowInfo() {
        Utils.showProgressDialog(this, "加载中...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId",doctorId);
        NetUtil.executeHttpRequest(mContext, map, "https://www.server.example/rest/" + ServerInterfaceDefinition.OPT_payMoney_getPayInfo.getOpt(), mHander, 1400);
    }

    /**
     * Dispatches on the request code passed to `NetUtil.executeHttpRequest`. The reply object is
     * cast to a fastjson `JSONObject` and re-parsed into beans with Gson via its JSON text.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();

            super.handleMessage(msg);
            switch (msg.what) {



                case 1400:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    bean = gson.fromJson(response.toString(), SetServeMoneyBean.class);
                    // On an unsuccessful reply, the grid and cached prices keep their earlier
                    // values.
                    if (bean.getSuccess()){

                        adapter= new SetServerAdapter(mContext,bean.getObj());
                        gridView.setAdapter(adapter);

                        // The server sends prices in hundredths of a yuan and `getPrice()` yields
                        // a double, so dividing by 100 is not truncated: 2950 becomes 29.5. Types
                        // other than the three known codes are shown in the grid but not cached.
                        for (int i = 0; i < bean.getObj().size(); i++) {
                            switch (bean.getObj().get(i).getType()){
                                case "054001":
                                    monthPrice=bean.getObj().get(i).getPrice()/100;
                                    break;
                                case "054002":
                                    quarterPrice=bean.getObj().get(i).getPrice()/100;
                                    break;
                                case "054003":
                                    yearPrice=bean.getObj().get(i).getPrice()/100;
                                    break;
                            }
                        }

                    }


                    break;
                // Save reply: on success, reload so both the grid and the cached fields reflect
                // the stored values.
                case 1401:
                    Utils.dismissProgressDialog();

                    JSONObject responseSet = (JSONObject) msg.obj;
                    Gson gsonSet = new Gson();
                    SaveIamgeBean saveInfoBeanSet = gsonSet.fromJson(responseSet.toString(), SaveIamgeBean.class);
                    if(saveInfoBeanSet.isSuccess()){
                        requestShowInfo();
                    }
                    break;
                default:
                    break;
            }
        }


    };

    private boolean flag = false;

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the header spacer to the status-bar height so the title bar sits below the status
        // bar.
        LinearLayout head_top =(LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height= DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
}

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;


            // Shows a "not yet open" toast only; nothing else happens for this view.
            case R.id.family_set_h5:
                showToast("暂未开放");
                break;


        }
    }

    /**
     * Builds a new full-screen popup on every tap, bound to the tapped item's type. `edtPrice` and
     * the two title fields are re-pointed to this popup's views each time.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {




        View view1=View.inflate(mContext,R.layout.show_select_price_setting_family,null);
        final PopupWindow popupWindow = new PopupWindow(view1,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // Dims the activity behind the popup; the dismiss listener below restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        edtPrice= (PriceEditText)view1.findViewById(R.id.family_set_price);
        family_set_price_title1= (TextView) view1.findViewById(R.id.family_set_price_title1);
        family_set_price_title= (TextView) view1.findViewById(R.id.family_set_price_title);


        // Pre-fills the editor in yuan, for example 2900 shows as 29.0.
        edtPrice.setPrice(String.valueOf(bean.getObj().get(position).getPrice()/100));

        // Sets the heading and the pricing guide text for the three known codes; any other code
        // leaves the layout's default text.
        switch (bean.getObj().get(position).getType()){
            case "054001":
                family_set_price_title1.setText("语音问诊");
                family_set_price_title.setText("语音问诊 收费指导：医师平均定价为29元，主治医师平均定价为100元，副主任医师平均定价为200元，主任医师平均定价为300元，您可以根据您的实际情况进行调整。");

                break;
            case "054002":
                family_set_price_title1.setText("图文问诊");
                family_set_price_title.setText("图文问诊 收费指导：医师平均定价为19元，主治医师平均定价为50元，副主任医师平均定价为100元，主任医师平均定价为200元，您可以根据您的实际情况进行调整。");

                break;
            case "054003":
                family_set_price_title1.setText("视频问诊");
                family_set_price_title.setText("视频问诊 收费指导：医师平均定价为59元，主治医师平均定价为200元，副主任医师平均定价为300元，主任医师平均定价为500元，您可以根据您的实际情况进行调整。");

                break;
        }






        // Places the cursor after the pre-filled price so typing appends to it.
        edtPrice.setSelection(edtPrice.getText().toString().length());


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Anchored to `back` only to obtain a window token; the popup is placed at the bottom with
        // a 10px offset.
        popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 10);

        /**
         * detail:弹窗背景被点击
         */
        view1.findViewById(R.id.family_parent).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    // Any touch on the dimmed background closes the popup without saving.
                    popupWindow.dismiss();
                    // Returning false leaves the touch event unconsumed.
                    return false;
                }
            });
        // Confirm: only the cached field for the tapped type is replaced. The save still sends all
        // three prices, so the other two go back unchanged.
        view1.findViewById(R.id.family_tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }

                // An item whose type is none of the three codes neither dismisses the popup nor
                // saves.
                switch (bean.getObj().get(position).getType()){
                    case "054001":
                        popupWindow.dismiss();
                        monthPrice=edtPrice.getDoublePrice();
                        requestSetPrice();
                        break;
                    case "054002":
                        popupWindow.dismiss();
                        quarterPrice=edtPrice.getDoublePrice();
                        requestSetPrice();
                        break;
                    case "054003":
                        popupWindow.dismiss();

                        yearPrice=edtPrice.getDoublePrice();
                        requestSetPrice();
                        break;
                }
            }
        });
    }

    /**
     * Precondition: all three cached prices must be set, which happens only after a successful
     * load containing all three codes. Otherwise unboxing a null `Double` throws.
     */
    private void requestSetPrice() {
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId",doctorId);
        // Yuan back to hundredths, rounded: 29.99 becomes `Math.round(2999.0...)` = 2999, sent as
        // "2999.0" because of the cast to double.
        map.put("voice",String.valueOf((double) Math.round(monthPrice*100)));
        map.put("text",String.valueOf((double) Math.round(quarterPrice*100)));
        map.put("video",String.valueOf((double) Math.round(yearPrice*100)));
        // The reply comes back with what=1401 and is handled in `mHander`.
        NetUtil.executeHttpRequest(mContext, map, "https://www.server.example/rest/" + ServerInterfaceDefinition.OPT_payMoney_configPrice.getOpt(), mHander, 1401);
    }
}
