/*
 * Lets the signed-in doctor manage visit places, turn visit times on or off, and set a visit
 * price. getHospitalLocation fetches place data when the screen starts, when the add screen
 * returns, and on pull refresh. Each request carries a message code, and mHander handles the JSON
 * reply by that code: 1006 load, 1113 delete, 1121 save price, and 1004 request error. refreshUi
 * shows the first returned place in the fixed hospital and department labels and passes the rest
 * to the sliding list. flagIsOpen is shared by the switch, its confirm dialog, the save request
 * and the stored preference.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyOffiersListViewAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.AddPhoneLocationBeen;
import com.daltevo.internet.doctor.been.AddVisitePlaceBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CashierInputFilter;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.ViewUtil;
import com.daltevo.internet.doctor.viewpageutil.delepullview.PlaceSlidingDeleteListView;
import com.daltevo.internet.doctor.viewpageutil.delepullview.SlidingDeleteSlideView;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitPlaceActivity extends BaseActivity {
    private EditText edtSetPrice;
    private Context mContext;
    private TextView tx_add;
    private String docId;
    private TextView tv_more_common;
    private TextView title;
    private ImageView im_back_common;
    /**
     * Total number of places from the last load, including the first place, which refreshUi shows
     * outside the list. It is lowered on each successful delete and capped at 5 by the add button.
     */
    private int hosCount;
    private TextView tvHos;
    private TextView tvOffice;
    private SwitchNewButton switchButton_openTime;
    private CustomDialog dialog;
    private LayoutInflater mInflater;
    private MyOffiersListViewAdapter listViewAdapter;
    private PlaceSlidingDeleteListView mListView;
    /**
     * Set once a pull refresh has started, so that later load replies also call stopRefresh on the
     * list.
     */
    private boolean flag = false;
    /**
     * After a load, this holds the same list object returned by placeBeen.getData(), minus the
     * entry that refreshUi moved to the header labels.
     */
    private List<AddPhoneLocationBeen> locationBeens = new ArrayList<>();
    private AddVisitePlaceBeen placeBeen = new AddVisitePlaceBeen();
    /**
     * Index in locationBeens of the place awaiting delete confirmation. It is read when the 1113
     * reply arrives.
     */
    private int positionId;
    /**
     * "1" means visit times are open and "0" means closed. It is sent as the status field when the
     * price is saved.
     */
    private String flagIsOpen = "0";
    /**
     * True only while refreshUi sets the switch from server data, so that a programmatic switch to
     * off does not open the confirm dialog.
     */
    private boolean settingSwitch = false;
    private LinearLayout linServiceIntroduction;
    private int startEventY;
    private int endEventY;
    private SlidingDeleteSlideView mLastSlideViewWithStatusOn;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_hosp);
        mContext = this;
        // getHospitalLocation sends this id as docid, so it must be set before the first load.
        docId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {
        getHospitalLocation();
    }

    @Override
    public void initView() {
        tx_add = (TextView) findViewById(R.id.tx_add);
        tx_add.setOnClickListener(this);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        tv_more_common.setOnClickListener(this);
        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("保存");
        title = (TextView) findViewById(R.id.title);
        title.setText("准时预约");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        tvHos = (TextView) findViewById(R.id.only_tvhosp);
        tvOffice = (TextView) findViewById(R.id.only_tvks);
        switchButton_openTime = (SwitchNewButton) findViewById(R.id.switchButton_note_time);
        edtSetPrice = (EditText) findViewById(R.id.edt_set_price);
        linServiceIntroduction = (LinearLayout) findViewById(R.id.lin_service_introduce);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        edtSetPrice.clearFocus();
        mListView = (PlaceSlidingDeleteListView) findViewById(R.id.xListView);
        // A fresh list is given to the adapter. Later loads replace this field and push the new
        // list through upData.
        locationBeens = new ArrayList<>();
        mInflater = getLayoutInflater();
        listViewAdapter = new MyOffiersListViewAdapter(mContext, locationBeens, mInflater, new onSlideListener(), new onDeleteListen());
        mListView.setAdapter(listViewAdapter);
        // 设置监听器
        mListView.setXListViewListener(new PlaceSlidingDeleteListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                flag = true;
                getHospitalLocation();
            }

            @Override
            public void onScrollListener(final int firstVisiableItem) {

            }

            @Override
            public void onScrollListenerBottom() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        mListView.setPullRefreshEnable(false);
        mListView.setEnableSlidingDelete(true);
        mListView.setPullLoadEnable(false);
        switchButton_openTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching on takes effect at once. Switching off by the user only asks for
                // confirmation, and flagIsOpen becomes "0" only if the user confirms.
                if (isChecked) {
                    flagIsOpen = "1";
                } else if (!settingSwitch) {
                    showSwitchDialog();
                }
            }
        });
        linServiceIntroduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All three cases feed a swipe-up check, and the handler consumes every touch by
                // returning true.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        startEventY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        endEventY = (int) event.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Raw Y grows downward, so a positive difference means the finger moved
                        // up. For example, a press at 800 with a last move at 650 gives 150, which
                        // is over 100, so the service introduction screen opens.
                        if (startEventY - endEventY > 100) {
                            Intent intent = new Intent(VisitPlaceActivity.this, AddPlaceServiceIntroduction.class);
                            intent.putExtra("url", placeBeen.getServiceDescription());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_bottom, 0);
                        }
                    }
                    break;
                }
                return true;
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (locationBeens.size() > 0) {
                    // The long-press row position is one ahead of the locationBeens index, so row
                    // 1 maps to entry 0. The index is kept for the delete reply.
                    positionId = position - 1;
                    showDialog(locationBeens.get(position - 1));
                }
                return true;
            }
        });
    }


    // 点击事件
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_more_common:
                // 保存价格
                savePrice();
                break;
            case R.id.tx_add:
                // hosCount counts every loaded place, so the add screen opens only while fewer
                // than 5 exist. Request code 2 is matched in onActivityResult to reload.
                if (hosCount < 5) {
                    Intent intent = new Intent(this, AddPlaceActivity.class);
                    intent.putExtra("hosCount", hosCount);
                    startActivityForResult(intent, 2);
                } else {
                    showToast("最多只能添加5所医院");
                }
                break;
            case R.id.im_back_common:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 保存价格
     */
    private void savePrice() {
        String price = edtSetPrice.getText().toString().trim();
        // The network check runs before input validation, so an empty price with no network
        // reports the network problem.
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showToast("请输入价格");
            return;
        }
        Utils.showProgressDialog(this, "正在保存......");
        Map<String, String> map = new HashMap<>();
        map.put("docid", docId);
        // The switch state is saved together with the price, so toggling the switch alone changes
        // nothing on the server until save is pressed.
        map.put("status", flagIsOpen);
        // The price is entered in units and sent in hundredths, rounded to the nearest one. For
        // example, "12.5" becomes 1250.
        int iPric = (int) Math.round(Double.parseDouble(price) * 100);
        map.put("price", "" + iPric);
        NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.UPADE_PRICE.getOpt(), mHander, 1121);
    }

    /**
     * 隐藏预约提示框---自己确认
     */
    private void showSwitchDialog() {
        // 显示关闭时间的dialog
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        // The dialog layout is looked up by a raw resource number for the title view and by named
        // ids for the other views.
        TextView tv_title = (TextView) dialog.findViewById(2131299082);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_context);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);

        tv_title.setText("温馨提示！");
        tv_count.setText("关闭后患者将看不到您的预约时间，确定要关闭吗？");

        tvSure.setText("确定");
        tvCncle.setText("不了");

        // Closing this by touching outside or pressing back keeps the switch on.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                flagIsOpen = "1";
                switchButton_openTime.setChecked(true);
            }
        });
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is already off when this dialog shows, so confirming only records
                // "0". The change is sent with the next price save.
                flagIsOpen = "0";
                dialog.dismiss();

            }
        });

        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagIsOpen = "1";
                // Re-checking the switch calls onCheckedChanged with true, which sets flagIsOpen
                // to "1" again.
                switchButton_openTime.setChecked(true);
                dialog.dismiss();

            }
        });
    }

    /*
     * 删除场所提示框---自己确认
     */
    private void showDialog(final AddPhoneLocationBeen been) {
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = (TextView) dialog.findViewById(2131299082);
        TextView tv_count = (TextView) dialog.findViewById(R.id.tv_context);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = (TextView) dialog.findViewById(R.id.tv_cancel);

        tv_title.setText("温馨提示！");
        tv_count.setText("确定删该场所吗");

        tvSure.setText("确定");
        tvCncle.setText("不了");

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request uses the place's server id. The list entry itself is removed
                // only when the 1113 reply reports success, using positionId.
                deleHospitalLocation(been.getId());
                dialog.dismiss();
            }
        });
        tvCncle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Tapping the dialog's outer layout also closes it without deleting.
        dialog.findViewById(R.id.rel_father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    // 删除场所
    private void deleHospitalLocation(String id) {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // The reply arrives in mHander under code 1113.
        NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_DELE_PLACE.getOpt(), mHander, 1113);
    }

    // 获取场所
    private void getHospitalLocation() {
        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new HashMap<>();
        map.put("docid", docId);
        // The reply arrives in mHander under code 1006.
        NetUtil.executeHttpRequest(this, map, "https://www.clinic-service.example/rest/" + ServerInterfaceDefinition.OPT_AUTO_SSELETE_YY.getOpt(), mHander, 1006);
    }

    // 处理网络请求结果
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Focus is cleared from the price field on every reply, whatever its code.
            edtSetPrice.clearFocus();
            switch (msg.what) {
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(mContext, "请求服务器错误......");
                    break;

                // 获取场所
                case 1006:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // success is compared as the string "true". Any other value, including a
                    // failed parse, leaves the current screen data unchanged.
                    if (res.getString("success").equals("true")) {
                        placeBeen = JSON.parseObject(res.toString(), AddVisitePlaceBeen.class);
                        if (res.getJSONArray("data") != null) {
                            locationBeens = placeBeen.getData();
                            // The count is taken before refreshUi removes the first entry, so it
                            // includes the place shown in the header labels.
                            hosCount = placeBeen.getData().size();
                            refreshUi();
                        }
                    }
                    // A failed load still stops the refresh indicator once a pull refresh has
                    // happened.
                    if (flag) {
                        mListView.stopRefresh();
                    }
                    break;
                // 删除医院
                case 1113:
                    Utils.dismissProgressDialog();
                    JSONObject res1 = (JSONObject) msg.obj;
                    if (res1.getString("success").equals("true")) {
                        // The count, the list and the list height are updated only on success. On
                        // failure all three keep their previous state.
                        hosCount--;
                        Utils.showToast(mContext, "删除成功......");
                        locationBeens.remove(positionId);
                        listViewAdapter.notifyDataSetChanged();
                        ViewUtil.setListViewHeightBasedOnChildren1(mListView);
                    } else {
                        Utils.showToast(mContext, "删除失败......");
                    }
                    break;
                // 保存价格
                case 1121:
                    Utils.dismissProgressDialog();
                    JSONObject resUpdate = (JSONObject) msg.obj;
                    if (resUpdate.getString("success").equals("true")) {
                        Utils.showToast(mContext, "设置成功......");
                        // The local open-visit-time value is stored only when the server accepted
                        // the update.
                        SharedPrefHelper.getInstance(VisitPlaceActivity.this).setOpenVisitTime(flagIsOpen);
                    } else {
                        Utils.showToast(mContext, resUpdate.getString("message"));
                    }
                    break;
            }
        }
    };

    private void refreshUi() {
        // 价格输入过滤
        InputFilter[] filters = {new CashierInputFilter()};
        // The first place fills the fixed hospital and department labels and is removed from the
        // list. With three places, the list shows two and hosCount stays 3.
        if (locationBeens.size() > 0) {
            tvHos.setText(locationBeens.get(0).getHospname());
            tvOffice.setText(locationBeens.get(0).getDepname());
            locationBeens.remove(0);
        }
        flagIsOpen = placeBeen.getIsOpenVisitTime();
        listViewAdapter.upData(locationBeens);
        ViewUtil.setListViewHeightBasedOnChildren1(mListView);
        // The guard stays set only while setChecked runs, so a server value of "0" turns the
        // switch off without asking for confirmation.
        settingSwitch = true;
        switchButton_openTime.setChecked(flagIsOpen.equals("1"));
        settingSwitch = false;
        edtSetPrice.setFilters(filters);
        // The server price is in hundredths and is shown in units via double division. For
        // example, "1250" shows as "12.5" and "1200" as "12.0".
        edtSetPrice.setText((Double.parseDouble(placeBeen.getSerivcePrice()) / 100) + "");
        edtSetPrice.setSelection(edtSetPrice.length());
        // The preference is overwritten with the server value on every load. On save, it is
        // written only after the server accepts the change.
        SharedPrefHelper.getInstance(this).setOpenVisitTime(flagIsOpen);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // The list reloads whenever the add screen returns, whatever its result code.
            getHospitalLocation();
        }
    }

    private class onSlideListener implements SlidingDeleteSlideView.OnSlideListener {
        @Override
        public void onSlide(View view, int status) {
            // Only one row stays slid open at a time. When another row slides, the remembered row
            // is shrunk first.
            if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
                mLastSlideViewWithStatusOn.shrink();
            }
            // Only a status of 2 makes this view the remembered row.
            if (status == 2) {
                mLastSlideViewWithStatusOn = (SlidingDeleteSlideView) view;
            }
        }
    }

    private class onDeleteListen implements MyOffiersListViewAdapter.OnDeleteListener {
        @Override
        public void onDelete(View view, int position) {
            // Unlike the long-press path, the adapter position is used directly as the
            // locationBeens index.
            positionId = position;
            showDialog(locationBeens.get(position));
        }
    }
}
