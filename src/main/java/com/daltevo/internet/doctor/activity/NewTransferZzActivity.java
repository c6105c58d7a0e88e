/*
 * Lets a doctor view and change the referral service: whether it is on, its price and which of two
 * service forms are offered. Loading sends the doctor id, and the reply arrives on mHander with
 * what 1039, which fills sPrice, the switch and the selected grid positions in list1. Each later
 * change, from the switch, a grid tap or the price popup, goes through savePrice. savePrice posts
 * the current sPrice, list1 and flagIsOpen and gets its reply with what 1040. Prices are shown
 * here in yuan and sent and received as hundredths of a yuan.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyCancelAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.MathDoubleUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 转诊服务设置
 */
public class NewTransferZzActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private Context mContext;
    /**
     * Current price in yuan as text. It is set from the load reply or the popup, and it is the
     * value savePrice checks and sends.
     */
    private String sPrice;
    private TextView tvPrice, tv_more_common, title;
    private TextView tv_service_title;
    /**
     * Raw strings from the load reply: istrue is the enable flag, price is in hundredths of a
     * yuan, and type is the service-form code list.
     */
    private String istrue, price, type;
    private EditText edtPrice;
    private MyCancelAdapter adapter;
    private GridView gridview;
    private SwitchNewButton cb_sure_zz;
    /**
     * mList holds the grid labels, and a label's index is the position stored in list1. mList2
     * collects the labels toggled by grid taps.
     */
    private ArrayList mList, mList2;
    /**
     * Selected grid positions, 0 or 1. The list is shared with the adapter so it can mark them,
     * and savePrice maps them to service codes.
     */
    private ArrayList<Integer> list1;
    private ImageView im_back_common;
    /**
     * Enable flag that savePrice sends as it is: "1" on, "0" off. It starts at "0" until the
     * switch sets it.
     */
    private String flagIsOpen = "0";
    private String url;
    private CustomDialog dialog;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_transferzz);
        mContext = this;
        mList = new ArrayList();
        mList2 = new ArrayList();
        // Order matters: position 0 maps to code 015001 and position 1 to 015002, both in upda and
        // in savePrice.
        mList.add("可被邀请去基层医院诊疗");
        mList.add("可接受预约转诊服务");

        list1 = new ArrayList<>();

        // The progress dialog stays up until mHander dismisses it on the 1039 reply or the 1004
        // error.
        Utils.showProgressDialog(this, "正在加载...");
        String opt = ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_CANCEL_IS_TRUE.getOpt();
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(NewTransferZzActivity.this).getLoginReInfo(this).getId());// 医生id
        NetUtil.executeHttpRequest(this, paramsMap, "https://www.clinic.example/app/rest/" + opt, mHander, 1039);
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = (TextView) findViewById(R.id.tv_txt_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        // The save button is hidden, so saves come only from the switch, grid taps and the popup's
        // confirm button.
        tv_more_common.setVisibility(View.GONE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(this);
        title.setText(R.string.module_intent_treat);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);

    }

    @Override
    public void initView() {
        tvPrice = (TextView) findViewById(R.id.tv__price);

        cb_sure_zz = (SwitchNewButton) findViewById(R.id.cb_sure_zz);
        gridview = (GridView) findViewById(R.id.gridView2);
        findViewById(R.id.rel_price).setOnClickListener(this);
        findViewById(R.id.tv_service_title).setOnClickListener(this);

        adapter = new MyCancelAdapter(mList,list1, mContext);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the top bar to the status bar height.
        linearParams.height=DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);

        // This listener is in use until the first load reply. Turning the switch on only records
        // "1" and posts nothing. The 1039 case replaces it with a listener that also saves.
        cb_sure_zz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked==true){
                    flagIsOpen = "1";
                }else{
                    showSwitchDialog();
                }
            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.im_back_common:
                finish();
                break;
            case R.id.tv_more_common:
                savePrice();
                break;
            case R.id.rel_price:
                showPopupWindow(sPrice);
                break;
            case R.id.tv_service_title:
                Intent intent = new Intent(NewTransferZzActivity.this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "转诊服务");
                intent.putExtra("url", "https://www.clinic.example/app//statichtml/refer.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Rejects price input by deleting the character just before the cursor and putting the text
     * back, which runs afterTextChanged again on the shortened text. It reads the edtPrice field,
     * so it works on whichever popup was shown last.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;// 监听前的文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置
        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edtPrice.getSelectionStart();
            editEnd = edtPrice.getSelectionEnd();
            int len = s.toString().length();



            // Above 15000 yuan: typing 1 after "1500" gives 15001, so that 1 is removed and the
            // text goes back to "1500".
            if (MathDoubleUtil.sub(StringUtils.toDouble(s.toString()), 15000) > 0) {
                Utils.showToast(NewTransferZzActivity.this, "设置的价格高于规定价格");

                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edtPrice.setText(s);
                edtPrice.setSelection(tempSelection);

            } else {

                // Only a two-character text such as "-5" can have length 2 and be negative.
                if (len == 2 && MathDoubleUtil.sub(StringUtils.toDouble(s.toString()), 0) < 0) {
                    Utils.showToast(NewTransferZzActivity.this, "设置的价格低于规定价格");

                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    edtPrice.setText(s);
                    edtPrice.setSelection(tempSelection);
                } else {
                    // "00" is rejected, so typing a second 0 leaves "0".
                    if (s.toString().equals("00")) {
                        Utils.showToast(NewTransferZzActivity.this, "你输入的价格的格式有误");

                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        edtPrice.setText(s);
                        edtPrice.setSelection(tempSelection);
                    } else if (len > 4 & MathDoubleUtil.sub(StringUtils.toDouble(s.toString()), 1) < 0) {
                        Utils.showToast(NewTransferZzActivity.this, "设置的价格最小为分");

                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        edtPrice.setText(s);
                        edtPrice.setSelection(tempSelection);
                    }
                }

            }
        }
    };

    /**
     * Receives the network replies: 1039 for the load, 1040 for a save, 1004 for a server error.
     * Each case dismisses the progress dialog.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(NewTransferZzActivity.this, "服务器错误！！！");

                    break;
                case 1039:
                    Utils.dismissProgressDialog();
                    JSONObject response1 = (JSONObject) msg.obj;
                    // On success the reply's object carries enable, serviceType and servicePrice.
                    // If object is null, nothing on screen changes and sPrice stays unset.
                    if (response1.get("success").equals(true)) {
                        url = String.valueOf(response1.get("serviceUrl"));
                        JSONObject object = response1.getJSONObject("object");
                        if (object != null) {
                            istrue = object.getString("enable");
                            type = object.getString("serviceType");
                            price = object.getString("servicePrice");//转诊
                            upda();
                        }

                    } else {
                        String value = response1.get("message").toString();
                        Toast.makeText(NewTransferZzActivity.this,value,Toast.LENGTH_SHORT).show();
                    }
                    // Installed after upda has set the switch, so that setChecked call reached the
                    // earlier listener and posted no save. From here on, turning the switch on
                    // saves with "1" and turning it off asks first.
                    cb_sure_zz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked==true){
                                flagIsOpen = "1";
                                savePrice();
                            }else{
                                showSwitchDialog();
                            }
                        }
                    });

                    break;

                case 1040:
                    Utils.dismissProgressDialog();
                    JSONObject response2 = (JSONObject) msg.obj;
                    // Both outcomes show the server message, and the screen keeps what the user
                    // set either way.
                    if (response2.get("success").equals(true)) {
                        String value = response2.get("message").toString();
                        Utils.showToast(NewTransferZzActivity.this, value);

                    } else if (response2.get("success").equals(false)) {
                        String value = response2.get("message").toString();
                        Utils.showToast(NewTransferZzActivity.this, value);
                    }
                    dismissSoftKeyboard(NewTransferZzActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Applies the loaded values. A price of 20000 is divided by 100 into 200 yuan for sPrice and
     * the label. The switch follows enable "1", and the type code selects grid positions. list1 is
     * appended to, not cleared, and a code other than the three shown selects nothing.
     */
    private void upda() {
        sPrice = String.valueOf(MathDoubleUtil.div(StringUtils.toDouble(price), StringUtils.toDouble(100)));
        tvPrice.setText(sPrice + "元");
        cb_sure_zz.setChecked(istrue.equals("1"));

        Log.e("type",type);
        if (type.equals("015001")){
            list1.add(0);
        }else if (type.equals("015002")) {
            list1.add(1);
        }else if (type.equals("015001,015002")) {
            list1.add(0);
            list1.add(1);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a full-screen price editor over the dimmed activity, prefilled with the given price.
     * Confirm stores the text in sPrice and saves.
     */
    private void showPopupWindow(String price) {
        View contentView = View.inflate(mContext, R.layout.show_select_price_setting, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);// 设置可以点击非PopupWindow界面区域，自动PopupWindow消失
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);// 设置Popu增弹出和消失的效果
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // Dims the activity to half opacity. The dismiss listener restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        edtPrice = (EditText) contentView.findViewById(R.id.edt_price);
        edtPrice.setText(price);
        edtPrice.setSelection(edtPrice.getText().length());
        tvTitle2 = (TextView) contentView.findViewById(R.id.tvTitle2);
        tvTitle2.setText("收费指导：医生平均定价为200元，主治医师平均定价为400元，副主任医师平均定价为1000元，主任医师平均定价为1500元，您可以根据您的实际情况进行调整。");

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // im_back_common only supplies the window to attach to. The popup sits at the bottom,
        // offset 10 px.
        popupWindow.showAtLocation(im_back_common, Gravity.BOTTOM, 0, 10);
        // Touches on the popup's root that no child handles close it.
        contentView.findViewById(R.id.parent).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        // Caps input at 9 characters, on top of the watcher's checks.
        edtPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        edtPrice.addTextChangedListener(textWatcher);


        View tv_sure = contentView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup checks input only through the watcher. An empty or zero price is
                // caught by savePrice, but the label is updated first.
                sPrice = edtPrice.getText().toString().trim();
                tvPrice.setText(sPrice + "元");
                savePrice();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Asks before turning the service off. Confirm saves with enable "0". Cancel turns the switch
     * back on, which runs the current listener and, after the first load, saves again with "1".
     * Touching outside or pressing back acts like cancel.
     */
    private void showSwitchDialog() {
        // Builds a new dialog on each call, and the field keeps only the latest one.
        dialog = new CustomDialog(NewTransferZzActivity.this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("关闭后患者将看不到您的预约时间，确定要关闭吗？");
        tvSure.setText("确定");
        tvCncle.setText("不了");

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                flagIsOpen = "1";
                cb_sure_zz.setChecked(true);
            }
        });
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If savePrice refuses (no network, no price, no form selected), nothing is sent
                // and the switch stays off only on screen.
                flagIsOpen = "0";
                savePrice();
                dialog.dismiss();
            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagIsOpen = "1";
                cb_sure_zz.setChecked(true);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in order: network, empty sPrice, sPrice not above 0, then no form selected. The
     * first failure shows a toast, and nothing is sent. It reads the field sPrice, not the local
     * variable of the same name. A price of 200 yuan is sent as servicePrice 200 × 100 = 20000,
     * with enable taken from flagIsOpen, and the reply comes back with what 1040.
     */
    private void savePrice() {
        String sPrice = tvPrice.getText().toString().trim();
        String priceNew = String.valueOf(MathDoubleUtil.mul(StringUtils.toDouble(sPrice), StringUtils.toDouble(100)));
        String typesubmit = "";

        if (NetUtil.isNetDeviceAvailable(mContext) == false) {
            showToast("请检查网络");
        } else if (TextUtils.isEmpty(this.sPrice)) {
            showToast("请输入价格");
        } else if (MathDoubleUtil.sub(StringUtils.toDouble(this.sPrice), 0) <= 0) {
            showToast("价格不能为0");
        }else {
            // Reached when the last grid item is deselected or nothing was loaded.
            if (list1.size()==0){
                showToast("请选择服务形式");
            }else{
                // One position maps to its own code. Two positions give both codes in a fixed
                // order, whatever order they were tapped in.
                if (list1.size() == 1) {
                    if (list1.get(0) == 0) {
                        typesubmit = "015001";
                    } else if (list1.get(0) == 1) {
                        typesubmit = "015002";
                    }
                } else if (list1.size() == 2) {
                    typesubmit = "015001,015002";
                }

                Utils.showProgressDialog(NewTransferZzActivity.this, "正在加载...");
                String opt = ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_SUBMIT_IS_TRUE.getOpt();
                Map<String, String> paramsMap = new TreeMap<String, String>();
                paramsMap.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
                paramsMap.put("serviceType", typesubmit);
                paramsMap.put("servicePrice", String.valueOf(MathDoubleUtil.mul(StringUtils.toDouble(this.sPrice), StringUtils.toDouble(100))));
                paramsMap.put("enable", flagIsOpen);
                NetUtil.executeHttpRequest(NewTransferZzActivity.this, paramsMap, "https://www.clinic.example/app/rest/" + opt, mHander, 1040);

            }
        }

    }

    /**
     * Guide text view of the popup shown last.
     */
    TextView tvTitle2;
    /**
     * Toggles the tapped position in list1 and its label in mList2, redraws the grid and saves at
     * once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = String.valueOf(mList.get(position));
        if (list1.contains(position)) {
            // list1.remove(a) removes the entry at index a, since a is an int.
            for (int a=0;a<list1.size();a++) {
                if (position==list1.get(a)){
                    list1.remove(a);
                    mList2.remove(s);
                }
            }
        } else {
            list1.add(position);
            mList2.add(s);
        }

        adapter.notifyDataSetChanged();
        savePrice();
    }
}
