/*
 * Lets a doctor view and change the price, the offered service forms and the on/off state of a
 * referral service. setContentLayout fills the two grid labels and requests the current settings
 * with what 1039; mHander receives that reply and upda() writes the price, the switch state and
 * the selected grid indexes into the views. The user edits the price within the TextWatcher's
 * limits, toggles grid items in list1 and flips the switch, whose value is held in flagIsOpen.
 * Saving sends all three with what 1040 and closes the screen on success. list1 is handed to
 * MyCancelAdapter, so each change to it is followed by notifyDataSetChanged.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 转诊页面服务价格设置
 */
public class TransferZzActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    // 价格输入框
    private EditText edt_set_price_zz;
    // 返回图标控件
    private ImageView im_back_common;
    // 标题栏
    private TextView title;
    // 保存控件
    private TextView tv_more_common;
    /**
     * Set to this in setContentLayout and used for the adapter and the network check in savePrice.
     */
    private Context mContext;
    // Grid
    private ArrayList mList;
    // Grid点击数据
    private ArrayList mList2;
    // 记录点击Grid的索引
    private ArrayList<Integer> list1;
    //服务介绍 --- 跳转到h5页面
    private LinearLayout ll_service_introduction_zz;
    //上滑手势的起止Y坐标
    private int startEventY, endEventY;
    //服务介绍页面的url
    private String url;
    //父布局，点击空白处收起键盘
    private LinearLayout parent;

    /**
     * Its listener sets flagIsOpen to "1" when turned on and asks for confirmation through
     * showSwitchDialog when turned off.
     */
    private SwitchNewButton cb_sure_zz;

    private GridView gridview;
    // 标记 点击Grid中点的位置
    private MyCancelAdapter adapter;

    private String typeser;
    //记录服务是否开启
    private String flagIsOpen = "0";
    /**
     * Kept in a field so the button listeners created in showSwitchDialog can dismiss it.
     */
    private CustomDialog dialog;
    //服务价格
    private String price;
    //服务类型
    private String type;
    //服务是否开启
    private String istrue;


    /**
     * 处理网络请求时返回的结果
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dispatches on msg.what: 1040 is the reply to savePrice, 1039 the reply to the
            // initial load, 1004 a server error; for 1040 and 1039 msg.obj is a fastjson
            // JSONObject.
            super.handleMessage(msg);

            // 清除焦点
            edt_set_price_zz.clearFocus();
            // Runs for every message, so the price box loses focus whichever reply arrives.
            switch (msg.what) {
                case 1040:
                    // 保存价格
                    Utils.dismissProgressDialog();
                    JSONObject response1 = (JSONObject) msg.obj;
                    // On success the server message is shown and the screen closes; on false the
                    // message is shown and the screen stays, so the user can edit and save again.
                    if (response1.get("success").equals(true)) {
                        String message = response1.get("message").toString();
                        Utils.showToast(TransferZzActivity.this, message);
                        finish();
                    } else if (response1.get("success").equals(false)) {
                        String message = response1.get("message").toString();
                        Utils.showToast(TransferZzActivity.this, message);
                    }
                    break;
                case 1039:
                    Utils.dismissProgressDialog();
                    // 接收数据并设置到界面上
                    JSONObject responseistrue = (JSONObject) msg.obj;
                    // serviceUrl is kept for the swipe-up introduction page; String.valueOf turns
                    // a missing value into the text "null" rather than a null reference.
                    if (responseistrue.get("success").equals(true)) {
                        //服务介绍的url
                        url = String.valueOf(responseistrue.get("serviceUrl"));
                        //将服务的数据取Json 重新解析一次 得到服务价格
                        JSONObject object = responseistrue.getJSONObject("object");
                        // Without an "object" the fields keep their defaults and upda is not run,
                        // so the price box stays empty and no grid item is selected.
                        if (object != null) {
                            istrue = object.getString("enable");
                            type = object.getString("serviceType");
                            price = object.getString("servicePrice");
                            //将数据设置到界面上
                            upda();
                        }
                    } else {
                        String message = responseistrue.get("message").toString();
                        Toast.makeText(TransferZzActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A server error only closes the progress dialog and shows a toast; the screen
                // keeps whatever was already shown.
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(TransferZzActivity.this, "服务器错误！！！");
                    break;
            }
        }
    };

    /**
     * Copies the loaded price, switch state and service forms into the views; it runs only from
     * the 1039 reply.
     */
    private void upda() {
        //然后设置到输入框中
        edt_set_price_zz.setText(String.valueOf(MathDoubleUtil.div(StringUtils.toDouble(price), StringUtils.toDouble(100))));
        typeser = "0";
        //设置开关的选中状态
        cb_sure_zz.setChecked(istrue.equals("1"));
        //获取原始的服务形式
        Log.e("type", type);
        // Maps the type code back to grid indexes: "015001" selects item 0, "015002" item 1, both
        // codes together select both; any other value selects nothing.
        if (type.equals("015001")) {
            list1.add(0);
        } else if (type.equals("015002")) {
            list1.add(1);
        } else if (type.equals("015001,015002")) {
            list1.add(0);
            list1.add(1);
        }
        //刷新服务形式的选中
        adapter.notifyDataSetChanged();
        Log.e("typaaaaaaaaaae", String.valueOf(list1.size()));
    }


    // 过滤价格
    private TextWatcher textWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private final int charMaxNum = 10;

        @Override
        public void onTextChanged(CharSequence charSequence, int start,
                                  int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        // Each branch undoes the keystroke that broke a rule by deleting from one position before
        // the cursor to the cursor end, then writes the text back and restores the cursor.
        @Override
        public void afterTextChanged(Editable editable) {
            // 光标起始位置
            editStart = edt_set_price_zz.getSelectionStart();
            // 光标结束位置
            editEnd = edt_set_price_zz.getSelectionEnd();

            int length = editable.toString().length();
            // Upper limit of 15000: typing "5" after "15000." gives 15000.5, which is above the
            // limit, so the "5" is removed again.
            if (MathDoubleUtil.sub(StringUtils.toDouble(editable.toString()),
                    15000.0) > 0) {
                Utils.showToast(TransferZzActivity.this, "设置的价格高于规定价格");
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edt_set_price_zz.setText(editable);
                edt_set_price_zz.setSelection(tempSelection);
            } else if (length == 2
                    && MathDoubleUtil.sub(StringUtils.toDouble(editable
                            .toString()), 0.0) < 0
                    ) {
                Utils.showToast(TransferZzActivity.this, "设置的价格低于规定价格");
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edt_set_price_zz.setText(editable);
                edt_set_price_zz.setSelection(tempSelection);
            } else if (editable.toString().equals("00")) {
                Utils.showToast(TransferZzActivity.this, "你输入的价格的格式有误");
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edt_set_price_zz.setText(editable);
                edt_set_price_zz.setSelection(tempSelection);
            } else if ((length > 4
                    & MathDoubleUtil.sub(StringUtils.toDouble(editable
                    .toString()), 1.0) < 0)
                    || editable.toString().indexOf('.') >= 0
                    && length - editable.toString().indexOf('.') - 1 > 2
                    ) {
                Utils.showToast(TransferZzActivity.this, "设置的价格最小为分");
                editable.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edt_set_price_zz.setText(editable);
                edt_set_price_zz.setSelection(tempSelection);
            }
        }

    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_transferzz);
        mContext = this;
        mList = new ArrayList();
        mList2 = new ArrayList();
        mList.add("可被邀请去基层医院诊疗");
        mList.add("可接受预约转诊服务");
        list1 = new ArrayList<Integer>();

        //获取转诊服务的设置
        Utils.showProgressDialog(this, "正在加载...");
        Map<String, String> map = new TreeMap<String, String>();
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(
                TransferZzActivity.this, map, "https://www.service.example/rest/"
                        + ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_CANCEL_IS_TRUE.getOpt(), mHander,
                1039);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // 绑定控件
        title = (TextView) findViewById(R.id.tv_title_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        tv_more_common.setOnClickListener(this);
        title.setText(R.string.module_intent_treat);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        //服务介绍页
        ll_service_introduction_zz = (LinearLayout) findViewById(R.id.ll_service_introduction_zz);
        //上滑父类布局
        parent = (LinearLayout) findViewById(R.id.parent);
        edt_set_price_zz = (EditText) findViewById(R.id.edt_set_price_zz);
        // Caps the text at nine characters independently of the watcher's checks.
        edt_set_price_zz.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        edt_set_price_zz.addTextChangedListener(textWatcher);

        cb_sure_zz = (SwitchNewButton) findViewById(R.id.cb_sure_zz);

        gridview = (GridView) findViewById(R.id.gridView2);
        // list1 is passed in so the adapter can draw which items are selected; onItemClick and
        // upda change it and then refresh the adapter.
        adapter = new MyCancelAdapter(mList, list1, mContext);
        gridview.setAdapter(adapter);
        // 绑定点击事件
        gridview.setOnItemClickListener(this);

        //点击空白自动清除焦点
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                parent.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_set_price_zz
                        .getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

        // 沉浸式状态栏 布局文件上加占位布局
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        // The placeholder view at the top of the layout is given the status bar height so the
        // content starts below the status bar in immersive mode.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        //清除焦点
        edt_set_price_zz.clearFocus();

        //监听跳转到服务介绍
        ll_service_introduction_zz.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Tracks raw Y positions from down to up to detect a swipe up; returning true
                // consumes every event so this view keeps receiving MOVE and UP.
                int action = motionEvent.getAction();
                switch(action){
                    case MotionEvent.ACTION_DOWN:
                        //记录一个开始的Y
                        startEventY = (int) motionEvent.getRawY();
                        endEventY = startEventY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endEventY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A swipe up is a press that ends more than 100 px above where it started,
                        // in raw screen pixels; endEventY is reset on ACTION_DOWN and updated on ACTION_MOVE.
                        if(startEventY - endEventY > 100){
                            // 上
                            Intent intent = new Intent(TransferZzActivity.this,AddPlaceServiceIntroduction.class);
                            //要展示的网页
                            intent.putExtra("url", url);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_bottom, 0);
                        }
                        break;
                }
                return true;
            }
        });

        //开关的设置
        cb_sure_zz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on sets the flag at once, while turning it off leaves
                // flagIsOpen unchanged until the dialog is answered.
                if (b){
                    flagIsOpen = "1";
                }else{
                    //提示是否要关闭服务
                    showSwitchDialog();

                }
            }
        });

    }

    @Override
    public void onClickEvent(View view) {
        // Back closes the screen without saving; only the save text sends changes.
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.tv_more_common:
                // 保存
                savePrice();
                break;
        }
    }

    // 保存价格
    private void savePrice() {
        // The price is trimmed, then multiplied by 100 for the server: "12.5" is sent as 100 times
        // its value, 1250.
        String price = edt_set_price_zz.getText().toString().trim();
        String money = String.valueOf(MathDoubleUtil.mul(
                StringUtils.toDouble(price), StringUtils.toDouble(100)));
        String typesubmit = "";
        // Checks run in order: network, empty input, a value of zero or less, then at least one
        // selected service form; the first that fails shows its toast and nothing is sent.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
        } else if (TextUtils.isEmpty(price)) {
            showToast("请输入价格");
        } else if (MathDoubleUtil.sub(StringUtils.toDouble(price), 0.0) <= 0) {
            showToast("价格不能为0");
        } else if (list1.size() == 0) {
            showToast("请选择服务形式");
        } else {
            // 调用价格设置接口
            if (list1.size() == 1) {
                if (list1.get(0) == 0) {
                    typesubmit = "015001";
                } else if (list1.get(0) == 1) {
                    typesubmit = "015002";
                }
            } else if (list1.size() == 2) {
                typesubmit = "015001,015002";
            }

            Utils.showProgressDialog(this, "正在加载...");
            Map<String, String> map = new TreeMap<String, String>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
            map.put("serviceType", typesubmit);
            map.put("servicePrice", money);
            //服务是否打开
            map.put("enable", flagIsOpen);
            NetUtil.executeHttpRequest(
                    TransferZzActivity.this, map, "https://www.service.example/rest/"
                            + ServerInterfaceDefinition.OPT_GET_RECEIVED_ZZ_SUBMIT_IS_TRUE.getOpt(), mHander,
                    1040);
        }
    }

    /**
     * 处理Grid的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the clicked item: a position already in list1 is removed and its label dropped
        // from mList2, otherwise both are added.
        String name = String.valueOf(mList.get(position));
        if (list1.contains(position)) {
            for (int i = 0; i < list1.size(); i++) {
                if (position == list1.get(i)) {
                    // i is an int, so remove(int) removes by index, not by the Integer value.
                    list1.remove(i);
                    mList2.remove(name);
                }
            }
        } else {
            list1.add(position);
            mList2.add(name);
        }

        // 注意刷新Adapter
        adapter.notifyDataSetChanged();

    }

    /**
     * There are three outcomes: confirming sets flagIsOpen to "0" and leaves the switch off;
     * declining or touching outside sets it to "1" and turns the switch back on.
     */
    private void showSwitchDialog() {
        //弹框提示
        dialog = new CustomDialog(this, R.layout.open_setting_dialog,
                R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_dialog_count);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("关闭后患者将看不到您的预约时间，确定要关闭吗？");
        tvSure.setText("确定");
        tvCncle.setText("不了");
        // Dismissing by a touch outside runs neither button, so it is treated as declining and
        // the switch is turned back on.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                flagIsOpen = "1";
                cb_sure_zz.setChecked(true);
            }
        });
        dialog.show();
        // The button listeners are attached after show(); this works because clicks can only
        // arrive after the dialog is displayed.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击确定的话 标记置为0，保存时发送给后台
                flagIsOpen = "0";
                dialog.dismiss();
            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //表示不关了，我们就把开关的icon打开
                flagIsOpen = "1";
                // Setting the switch back on runs its change listener again, which also sets
                // flagIsOpen to "1".
                cb_sure_zz.setChecked(true);
                dialog.dismiss();
            }
        });
    }
}
