/*
 * Lets the doctor withdraw money from the wallet to a bank card. On start it reads the launch
 * extras and binds the views, then asks the server for the wallet (what 1002) and, when launched
 * with the "is" extra, for the saved cards (what 1013). Both replies go to mHander, which shows
 * the available amount and the first saved card. A different card can be picked through
 * AddBlanknumberActivity, which hands it back in onActivityResult. tixian checks the typed amount
 * against price and the chosen card id, then posts the withdrawal (what 1014); on success it
 * broadcasts a refresh, opens HaveBankActivity and closes this screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.SeleteCankBeen;
import com.daltevo.internet.doctor.been.Wallet;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.EditIn;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 提现页面
 */
public class AddBlankActivity extends BaseActivity {

    private TextView ed_addplank;
    private ImageView im_back_common;
    private LinearLayout head_top;
    private ImageView im_blank;
    private TextView tx_id;
    /**
     * Full number of the selected card. Only its last four characters are shown, so it must have
     * at least four.
     */
    private String id_num;
    /**
     * Server id of the selected card, sent as bankId. tixian refuses to submit while it is null.
     */
    private String id;
    private String name;
    private EditText ed_addplank_name;
    private TextView tx_real_money;
    private Wallet wallet;
    TextView title;
    private TextView tv_more_common;
    /**
     * Any non-null value makes initData also fetch the saved card list.
     */
    private String flag = null;
    /**
     * Card chosen on the previous screen, passed in the "hang" extra. It may be null.
     */
    private SeleteCankBeen seleteCankBeen;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on the result code, not the request code. 2 is the code the card picker
        // returns with its extras, and any other result is ignored.
        switch (resultCode) {

            case 2:
                id_num = data.getStringExtra("canknameuser");
                id = data.getStringExtra("blankid");
                id = data.getStringExtra("blankid");
                // Shows only the last four digits. For example, "6222021234567890" gives
                // "尾号7890储蓄卡". A number shorter than four characters makes substring throw.
                tx_id.setText("尾号" + id_num.substring(id_num.length() - 4) + "储蓄卡");

                //获取传过来的银行卡名字
                name = data.getStringExtra("blankName");
                ed_addplank.setText(name);
                // Stays 0, which is the first icon, when the bank name matches no entry in
                // blankName.
                int i1 = 0;
                //比较name和blankName数组中的值，如果一样存储其下标，为了显示不同的背景图
                for (int i = 0; i < blankName.length; i++) {
                    if (name.equals(blankName[i])) {
                        i1 = i;
                    }
                }
                //查找银行名字和数组中的相同的图片资源
                im_blank.setImageDrawable(getResources().getDrawable(bankIcons[i1]));
                break;
        }
    }

    /**
     * Parallel to blankName: entry i here is the icon for the bank at index i there. Both arrays
     * must keep the same 14-entry order.
     */
    private int[] bankIcons = {R.drawable.nongye, R.drawable.jianshe,
            R.drawable.zhongguo, R.drawable.gongshang, R.drawable.youzheng,
            R.drawable.zhongxin, R.drawable.minsheng, R.drawable.guangda,
            R.drawable.zhaoshang, R.drawable.xingye, R.drawable.pufa,
            R.drawable.beijing, R.drawable.huaxia, R.drawable.shenzhenfazhan};
    private String[] blankName = {"农业银行", "建设银行", "中国银行", "工商银行",
            "邮政银行", "中信银行", "民生银行", "光大银行", "招商银行", "兴业银行",
            "浦发银行", "北京银行", "华夏银行", "深圳发展银行"};


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_blank);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent get = getIntent();
        // This is only a starting value. A successful 1002 wallet reply overwrites it with the
        // server's available amount.
        price = get.getStringExtra("price");
        // AddBlanknewActivity sets this to "1" after a card is added, which makes this screen load
        // the saved cards.
        flag = get.getStringExtra("is");
        //选中的银行卡
        seleteCankBeen = (SeleteCankBeen) get.getSerializableExtra("hang");
    }

    @Override
    public void initView() {
        //头布局
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        ed_addplank = (TextView) findViewById(R.id.ed_addplank);
        tx_id = (TextView) findViewById(R.id.tx_id);

        im_blank = (ImageView) findViewById(R.id.im_blank);

        tx_real_money = (TextView) findViewById(R.id.tx_real_money);
        findViewById(R.id.tixian).setOnClickListener(this);

        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        findViewById(R.id.im_add_blank_add).setOnClickListener(this);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("提现");
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        tv_more_common.setOnClickListener(this);
        tv_more_common.setVisibility(View.GONE);
        tv_more_common.setText("帮助");
        tv_more_common.setTextSize(18);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The wallet and card requests are sent before the preset card is shown. If the card list
        // is requested, its reply later replaces the preset card with the first saved one.
        initData();
        if (seleteCankBeen != null) {
            ed_addplank.setText(seleteCankBeen.getBankName());
            id_num = seleteCankBeen.getCardNumber();
            id = seleteCankBeen.getId();
            tx_id.setText("尾号" + id_num.substring(id_num.length() - 4) + "储蓄卡");
            int i1 = 0;
            //比较name和blankName数组中的值，如果一样存储其下标，为了显示不同的背景图
            for (int i = 0; i < blankName.length; i++) {
                if (seleteCankBeen.getBankName().equals(blankName[i])) {
                    i1 = i;
                }
            }
            //查找银行名字和数组中的相同的图片资源
            im_blank.setImageDrawable(getResources().getDrawable(bankIcons[i1]));
        }


        //状态栏高度的处理
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // head_top is sized to the status bar height, so the header starts below the status bar.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    private void initData() {
        // The dialog is dismissed by the 1002 handler or on the 1004 error branch.
        showProgressDialog();
        Map<String, String> map = new TreeMap<>();
        // Wallet query for the logged-in doctor; the reply arrives as what 1002.
        map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, map, "https://service.example/doctor/rest/" + ServerInterfaceDefinition.OPT_info.getOpt(), mHander, 1002);
        if (flag != null) {
            getYinhang();
        }
    }

    /**
     * Withdrawable amount as text. tixian parses it with Float.parseFloat, so it must hold a
     * number by the time the user taps withdraw.
     */
    private String price;


    /**
     * Each what value matches the last argument passed to NetUtil.executeHttpRequest: 1002 wallet,
     * 1013 card list, 1014 withdrawal. 1004 is handled as a server error for any of them.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    Utils.showToast(AddBlankActivity.this, "服务器错误！！！");
                    dismissProgressDialog();
                    break;
                case 1002:

                    JSONObject response = (JSONObject) msg.obj;
                    // Only a successful reply updates price and the label. The progress dialog is
                    // dismissed either way.
                    if (response.getBoolean("success")) {
                        String data = response.getString("data");
                        wallet = JSON.parseObject(data, Wallet.class);
                        // For an available amount of 150.5, price becomes "150.5", the ceiling
                        // that tixian compares against.
                        price = wallet.getAvailableAmount() + "";
                        tx_real_money.setText("可提现金额" + wallet.getAvailableAmount() + "元");
                    }
                    dismissProgressDialog();
                    break;

                case 1013:
                    JSONObject response1 = (JSONObject) msg.obj;
                    //返回银行卡的JsonArray数组
                    JSONArray cardList = response1.getJSONArray("cardList");
                    //JsonArray字符串
                    String carjson = response1.getString("cardList");
                    // An empty list arrives as the text "[]". In that case the card fields keep
                    // whatever they held before.
                    if (!carjson.equals("[]")) {
                        // Only the first card in the list is used.
                        List<SeleteCankBeen> seleteCankBeen = JSON.parseArray(cardList.toJSONString(), SeleteCankBeen.class);
                        //为银行名字赋值
                        ed_addplank.setText(seleteCankBeen.get(0).getBankName());
                        //为银行卡号赋值
                        id_num = seleteCankBeen.get(0).getCardNumber();
                        //为银行卡号id赋值
                        id = seleteCankBeen.get(0).getId();
                        String id_num1 = id_num.substring(id_num.length() - 4);
                        tx_id.setText("尾号" + id_num1 + "储蓄卡");
                        int i1 = 0;
                        //比较name和blankName数组中的值，如果一样存储其下标，为了显示不同的背景图
                        for (int i = 0; i < blankName.length; i++) {
                            if (seleteCankBeen.get(0).getBankName().equals(blankName[i])) {
                                i1 = i;
                            }
                        }
                        //查找银行名字和数组中的相同的图片资源
                        im_blank.setImageDrawable(getResources().getDrawable(bankIcons[i1]));

                    }

                    break;
                case 1014:
                    JSONObject response2 = (JSONObject) msg.obj;
                    // Status code "1001" counts as success. Any other code only shows the server
                    // message and leaves the screen open.
                    if ((response2.get("statusCode")).equals("1001")) {
                        Utils.showToast(AddBlankActivity.this, response2.get("message").toString());
                        Intent intent1 = new Intent();
                        intent1.putExtra("data", "success");
                        // Receivers registered for this action get data=success, so they can
                        // refresh.
                        intent1.setAction("MyNewSettingFragment");
                        AddBlankActivity.this.sendBroadcast(intent1);
                        Intent intent = new Intent(AddBlankActivity.this, HaveBankActivity.class);
                        //提现金额传递
                        intent.putExtra("price", ed_addplank_name.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    } else {
                        Utils.showToast(AddBlankActivity.this, response2.get("message").toString());

                    }
                    break;
            }

        }
    };


    /**
     * 查询银行卡
     */
    private void getYinhang() {
        // Concatenating "" turns a null id into the text "null".
        String did = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId() + "";
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", did);
        NetUtil.executeHttpRequest(this, map, "https://service.example/doctor/rest/" + ServerInterfaceDefinition.OPT_SELETE_BLANK.getOpt(), mHander, 1013);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.im_add_blank_add:
                Intent intent1 = new Intent(this, AddBlanknumberActivity.class);
                // The picker answers with result code 2, which is the case onActivityResult
                // handles.
                startActivityForResult(intent1, 2);
                break;
            case R.id.tixian:
                tixian();
                break;
            case R.id.tv_more_common:
                Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "帮助");
                intent.putExtra("url", "https://service.example/doctor//statichtml/putCashHelp.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 提现
     */
    private void tixian() {
        String did = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId() + "";
        TextView ed_addplank = (TextView) findViewById(R.id.ed_addplank);
        //金额
        ed_addplank_name = (EditText) findViewById(R.id.ed_addplank_name);
        // The EditIn filter is attached here, each time withdraw is tapped, rather than when the
        // view is created.
        InputFilter[] filters = {new EditIn()};
        ed_addplank_name.setFilters(filters);
        String name = ed_addplank_name.getText().toString().trim();
        String ed_addplank1 = ed_addplank.getText().toString().trim();
        //判断金额
        if (name.isEmpty()) {
            Utils.showToast(this, "金额不能为空");
            return;
        }
        // Float.parseFloat throws NumberFormatException on non-numeric text, and both the amount
        // and price must parse. These checks run before the card id is checked.
        Float moneys = Float.parseFloat(name);
        Float myMoney = Float.parseFloat(price);
        if (id == null) {
            Utils.showToast(this, "卡号为空");
            return;
        }
        // For example, typing 200 against a price of "150.5" gives 200 > 150.5, which shows 余额不足.
        if (moneys > myMoney) {
            Utils.showToast(this, "余额不足");
            return;
        } else if (moneys == 0) {
            Utils.showToast(this, "不能为0");
            return;
        } else {
            Map<String, String> map = new TreeMap<>();
            map.put("doctorId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());

            // The amount is sent as the trimmed text the user typed, not as the parsed float.
            map.put("changeAmount", name);
            map.put("bankId", id);
            PackageManager pm = getPackageManager();
            try {
                // If the package lookup fails, appVersion is simply left out of the request.
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                String versionCode = packageInfo.versionName;
                map.put("appVersion", versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            map.put("appType", "1");
            NetUtil.executeHttpRequest(this, map, "https://service.example/doctor/rest/" + ServerInterfaceDefinition.OPT_withdrawCash.getOpt(), mHander, 1014);

        }

    }


}
