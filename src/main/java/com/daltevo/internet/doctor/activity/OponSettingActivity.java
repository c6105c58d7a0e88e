/*
 * Lets the doctor toggle three account options (open time, automatic time sync and automatic
 * subscribe model) with switches. Each change is posted to the server and is kept only if the
 * server accepts it. The saved login info is loaded into been, and flag1 to flag3 hold the last
 * confirmed state of each option. A switch change either posts at once or first asks for
 * confirmation in one shared dialog. All server replies come back through mHander by message code:
 * a setting reply (1002) either commits the new states and re-fetches the account data (5636) or
 * rolls the switches and been back to the snapshot, as do server errors (1004) and dialog cancels
 * (1102).
 */
package com.daltevo.internet.doctor.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeen;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.switchbutton.SwitchNewButton;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class OponSettingActivity extends BaseActivity {
    private SwitchNewButton switchButton_openTime, switchButton_synTime, switchButton_synOrder;
    private CustomDialog dialog;
    private TextView tv_title;
    private TextView tv_content;
    private TextView btnSure;
    private TextView btnCancel;

    /**
     * Receives every network reply and the cancel signal; the message code in what selects the
     * branch.
     */
    private Handler mHander;
    private LoginReInfoBeenAll beenAll;
    private LoginReInfoBeen been;
    private TextView title, mTv;
    private ImageView mBack;
    /**
     * Last confirmed state of open time, auto sync time and auto subscribe model, in that order;
     * rollBack restores these after a failed or cancelled change.
     */
    private boolean flag1,flag2,flag3;
    /**
     * True only while rollBack sets the switches, so their listeners return early instead of
     * showing the dialog or posting again.
     */
    private boolean restoring;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_opon_setting);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Must run before setFlag and initView, both of which read the option values from been.
        been = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this);
        beenAll = new LoginReInfoBeenAll();

        // One dialog serves all three switches; its text and buttons are reset by whichever switch
        // changed last.
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);

        // Snapshot of the stored states, taken before any switch is touched, so the first rollBack
        // has values to return to.
        setFlag();

        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Reply to a setting post from setHttpPost: a status of NO undoes the change,
                    // and any other status keeps it.
                    case 1002:
                        Utils.dismissProgressDialog();
                        JSONObject response2 = (JSONObject) msg.obj;
                        Log.e("open", "res:" + response2.toJSONString());
                        if (response2.getString("status").equals("NO")) {
                            showToast("设置失败！！！");
                            rollBack();
                            dialog.dismiss();
                        } else {
                            showToast("设置成功！！！");
                            // been already holds the new value, so this makes it the confirmed
                            // snapshot; for example, turning open time off with the server
                            // accepting it leaves flag1 false.
                            setFlag();
                            // Re-fetches the doctor's account data, keyed by docid; the reply
                            // comes back as 5636.
                            Map<String, String> map = new TreeMap<String, String>();
                            map.put("docid", LoginReInfoSharedPrefHelper.getInstance(OponSettingActivity.this).getLoginReInfo(OponSettingActivity.this).getId());
                            NetUtil.executeHttpRequest(OponSettingActivity.this, map, "https://api.service.example/rest/" +
                                            ServerInterfaceDefinition.OPT_getAuthenticationInfo.getOpt()
                                    , mHander, 5636);
                        }
                        break;
                    // Reply to the account re-fetch: when it carries an object, the whole response
                    // is parsed and saved as the stored login info, then the snapshot is retaken
                    // from been.
                    case 5636:
                        JSONObject response = (JSONObject) msg.obj;
                        if (response.getString("object") != null) {
                            beenAll = JSON.parseObject(response.toString(), LoginReInfoBeenAll.class);
                            LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).setLoginReInfo(beenAll);

                        }
                        setFlag();
                        break;
                    // Handled as a server error: the progress dialog closes and the pending change
                    // is undone.
                    case 1004:
                        Utils.dismissProgressDialog();
                        showToast("服务器错误！！！");
                        rollBack();
                        break;
                    // Sent by the dialog's cancel button. been is not changed yet, because only
                    // the confirm button writes it, so setFlag retakes the pre-toggle values and
                    // rollBack flips the switch back; for example, cancelling open time on returns
                    // that switch to off.
                    case 1102:
                        setFlag();
                        rollBack();
                        dialog.dismiss();
                        break;
                }
            }
        };
    }

    /**
     * Reads the three stored option values from been into the boolean snapshot through
     * Utils.setCheckSwithcButton.
     */
    private void setFlag() {
        flag1 = Utils.setCheckSwithcButton(been.getEnableOpenTime());
        flag2 = Utils.setCheckSwithcButton(been.getEnableAutoSyncTime());
        flag3 = Utils.setCheckSwithcButton(been.getEnableAutoSubscribeModel());
    }

    /**
     * Writes the snapshot back into been, converted through Utils.setCheckCountInt, and sets each
     * switch to match. The restoring guard must wrap the setChecked calls, since a change would
     * otherwise fire the listeners and open the dialog or send another post.
     */
    private void rollBack() {
        been.setEnableOpenTime(Utils.setCheckCountInt(flag1) + "");
        been.setEnableAutoSyncTime(Utils.setCheckCountInt(flag2) + "");
        been.setEnableAutoSubscribeModel(Utils.setCheckCountInt(flag3) + "");
        restoring = true;
        switchButton_openTime.setChecked(flag1);
        switchButton_synTime.setChecked(flag2);
        switchButton_synOrder.setChecked(flag3);
        restoring = false;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.textTitle);
        mTv = findViewById(R.id.tv_member);
        mBack = findViewById(R.id.img_back);
        // The dialog's views are looked up here, so dialog must already exist from
        // dealLogicBeforeInitView.
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_content = dialog.findViewById(R.id.tv_content);
        btnSure = dialog.findViewById(R.id.tv_ok);
        btnCancel = dialog.findViewById(R.id.tv_cancel);

        switchButton_openTime = findViewById(R.id.switchButton_opentime);
        switchButton_synTime = findViewById(R.id.switchButton_syn_time);
        switchButton_synOrder = findViewById(R.id.switchButton_syn_order);
        Log.e("open", "res:open---1---" + been.getEnableOpenTime());
        Log.e("open", "res:open---2---" + been.getEnableAutoSyncTime());
        Log.e("open", "res:open---3---" + been.getEnableAutoSubscribeModel());
        // Switches start from the stored values; no listeners are attached yet, so these calls
        // send nothing.
        switchButton_openTime.setChecked(Utils.setCheckSwithcButton(been.getEnableOpenTime()));
        switchButton_synTime.setChecked(Utils.setCheckSwithcButton(been.getEnableAutoSyncTime()));
        switchButton_synOrder.setChecked(Utils.setCheckSwithcButton(been.getEnableAutoSubscribeModel()));

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header spacer to the status bar height.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        mBack.setVisibility(View.VISIBLE);

        title.setText("开放设置");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Turning open time on needs confirmation in the dialog; turning it off updates beenAll
        // and been and posts at once.
        switchButton_openTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (restoring) return;
                if (isChecked) {
                    tv_title.setText(R.string.warning);
                    tv_content.setText(R.string.open_time_info);
                    dialog.show();
                } else {
                    beenAll.getObject().setEnableopentime(Utils.setCheckCountInt(isChecked));
                    been.setEnableOpenTime(Utils.setCheckCountInt(isChecked) + "");
                    Utils.showProgressDialog(OponSettingActivity.this, "设置中......");
                    setHttpPost(ServerInterfaceDefinition.OPT_NOT_OPENTIME.getOpt(), been.getId(), "enableOpenTime", Utils.setCheckCount(isChecked));
                }

                // The shared dialog buttons are rebound on every change, so they act on this
                // switch and on the isChecked value captured here.
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        beenAll.getObject().setEnableopentime(Utils.setCheckCountInt(isChecked));
                        been.setEnableOpenTime(Utils.setCheckCountInt(isChecked) + "");
                        Utils.showProgressDialog(OponSettingActivity.this, "设置中......");
                        setHttpPost(ServerInterfaceDefinition.OPT_NOT_OPENTIME.getOpt(), been.getId(), "enableOpenTime", Utils.setCheckCount(isChecked));
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mHander.sendEmptyMessage(1102);

                    }
                });
            }
        });
        // Auto sync time is the reverse of open time: turning it off asks for confirmation, and
        // turning it on posts at once.
        switchButton_synTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (restoring) return;
                if (!isChecked) {
                    tv_title.setText(R.string.warning);
                    tv_content.setText(R.string.syn_time_info);
                    dialog.show();
                } else {
                    beenAll.getObject().setEnableautosynctime(Utils.setCheckCountInt(isChecked));
                    been.setEnableAutoSyncTime(Utils.setCheckCountInt(isChecked) + "");
                    Utils.showProgressDialog(OponSettingActivity.this, "设置中......");
                    setHttpPost(ServerInterfaceDefinition.OPT_AUTO_SYNCTIME.getOpt(), been.getId(), "enableAutoSyncTime", Utils.setCheckCount(isChecked));
                }

                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        beenAll.getObject().setEnableautosynctime(Utils.setCheckCountInt(isChecked));
                        been.setEnableAutoSyncTime(Utils.setCheckCountInt(isChecked) + "");
                        Utils.showProgressDialog(OponSettingActivity.this, "设置中......");
                        setHttpPost(ServerInterfaceDefinition.OPT_AUTO_SYNCTIME.getOpt(), been.getId(), "enableAutoSyncTime", Utils.setCheckCount(isChecked));
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mHander.sendEmptyMessage(1102);
                    }
                });
            }
        });

        // Auto subscribe model follows the same rule as auto sync time: only turning it off is
        // confirmed.
        switchButton_synOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (restoring) return;
                if (!isChecked) {
                    tv_title.setText(R.string.warning);
                    tv_content.setText(R.string.syn_order_info);
                    dialog.show();
                } else {
                    beenAll.getObject().setEnableautosubscribemodel(Utils.setCheckCountInt(isChecked));
                    been.setEnableAutoSubscribeModel(Utils.setCheckCountInt(isChecked) + "");
                    Utils.showProgressDialog(OponSettingActivity.this, "设置中......");
                    setHttpPost(ServerInterfaceDefinition.OPT_AUTO_SUBSCRIBEMODEL.getOpt(), been.getId(), "enableAutoSubscribeModel", Utils.setCheckCount(isChecked));
                }

                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        beenAll.getObject().setEnableautosubscribemodel(Utils.setCheckCountInt(isChecked));
                        been.setEnableAutoSubscribeModel(Utils.setCheckCountInt(isChecked) + "");
                        Utils.showProgressDialog(OponSettingActivity.this, "设置中......");
                        setHttpPost(ServerInterfaceDefinition.OPT_AUTO_SUBSCRIBEMODEL.getOpt(), been.getId(), "enableAutoSubscribeModel", Utils.setCheckCount(isChecked));
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mHander.sendEmptyMessage(1102);
                    }
                });
            }
        });

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Posts one option change as doctorId plus key set to flag to the operation named by methor;
     * the reply always arrives as message 1002.
     */
    private void setHttpPost(String methor, String id, String key, String flag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("doctorId", id);
        map.put(key, flag);
        NetUtil.executeHttpRequest(this, map, "https://api.service.example/rest/" + methor,
                mHander, 1002);
    }
}
