/*
 * Loads one patient's profile from the server and shows it on a read-only detail screen.
 * setContentLayout takes the id from the launching intent. initView binds the text views.
 * dealLogicAfterInitView fits the header to the status bar and, when an id exists, calls
 * requestOrderAll, which shows a progress dialog and sends a GET request whose reply reaches
 * mHander with code 1030. The handler parses the reply and passes the data to UpData, which fills
 * every row and makes the three health rows open NewSumDescActivity with their full text.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.PersonInfoBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.MTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class PersonInfoActivity extends BaseActivity {
    private Context mContext;
    ImageView btnBackCommon;
    MTextView tvTitleCommon;
    /**
     * Bound in initView and written only by UpData, so initView must have run before a reply is
     * handled.
     */
    private TextView tv_height,tv_weight,tv_nation,tv_marriage,tv_career,
            tv_address,tv_post,tv_family_history,tv_personal_habit,tv_name,tv_sex,tv_time,tv_phone
            , et_address_detail;
    /**
     * Read from the "Person_ID" intent extra in setContentLayout; when it is null, no request is
     * sent and the layout's own texts stay on screen.
     */
    private String customerId;
    /**
     * Set by UpData to the first three comma-separated parts of the home address.
     */
    private String addressOne;
    /**
     * Shared pattern for the one-argument millis2String, using the device locale and the
     * formatter's default time zone; for example, 86400000 ms formats as 1970-01-02 when that zone
     * is UTC.
     */
    private static final DateFormat DEFAULT_FORMAT_DELETE = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Built on the thread that creates the activity, so handleMessage runs there and may update
     * views; 1030 is the code requestOrderAll passes to NetUtil.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the dialog before the switch, so it closes for every message code, including
            // codes the switch ignores.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 1004:
                    Utils.showToast(PersonInfoActivity.this, "请求服务器错误......");

                break;

                case 1030: {
                    // The reply object is a fastjson JSONObject; it is turned back into text and
                    // parsed again with Gson to build the bean.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    PersonInfoBean appStartInitInfoBean = gson.fromJson(jsonObject.toString(),
                            PersonInfoBean.class);
                    // Rows are filled only when the success flag is true and the status code is
                    // "1001"; any other reply leaves the screen as the layout drew it.
                    if (appStartInitInfoBean.isSuccess()
                            && "1001".equals(appStartInitInfoBean.getStatusCode())) {
                        UpData(appStartInitInfoBean.getData());
                    }
                } break;

            }
        }
    };

    private void requestOrderAll() {
        Utils.showProgressDialog(this, "正在加载...");
        // The parameter map stays empty because the id is sent in the URL path, right after the
        // operation segment.
        Map<String, String> param = new TreeMap<String, String>();
        NetUtil.executeHttpRequestGet(this,
                param,
                "https://backend.example/rest/"
                        + ServerInterfaceDefinition.OPT_GET_PERSON_ID.getOpt()
                        + customerId, mHander, 1030);
    }

    /**
     * Every row shows "未填写" when its value is empty. The three health rows share one Intent, and
     * each click rewrites all four extras before starting the activity, so an earlier click leaves
     * nothing stale.
     */
    private void UpData(final PersonInfoBean.DataBean obj) {
        final Intent intent = new Intent(mContext, NewSumDescActivity.class);

        tv_name.setText(obj.getName());
        // Only "001001" and "001002" set text; any other sex code leaves the view's existing text.
        if (obj.getSex().equals("001001")) {
            tv_sex.setText("男");
        } else if (obj.getSex().equals("001002")) {
            tv_sex.setText("女");
        }

        if (TextUtils.isEmpty(obj.getBirthday())) {
            tv_time.setText("未填写");
        } else {
            // The birthday holds epoch milliseconds as text, so "0" displays as 1970-01-01 in a
            // UTC zone.
            tv_time.setText(millis2String(Long.parseLong(obj.getBirthday())));
        }

        if (TextUtils.isEmpty(obj.getMobilephone())) {
            tv_phone.setText("未填写");
        } else {
            tv_phone.setText(obj.getMobilephone());
        }

        if (TextUtils.isEmpty(obj.getHeight())) {
            tv_height.setText("未填写");
        } else {
            // The stored string gets a unit suffix, so "170" displays as "170cm"; the weight row
            // below works the same way with "kg".
            tv_height.setText(String.valueOf(obj.getHeight())+"cm");
        }

        if (TextUtils.isEmpty(obj.getWeight())) {
            tv_weight.setText("未填写");
        } else {
            tv_weight.setText(String.valueOf(obj.getWeight())+"kg");
        }

        if (TextUtils.isEmpty(obj.getNation())) {
            tv_nation.setText("未填写");
        } else {
            tv_nation.setText(obj.getNation());
        }

        if (TextUtils.isEmpty(obj.getMaritalStatus())) {
            tv_marriage.setText("未填写");
        } else {
            // Codes "0" to "4" map to the five labels; any other non-empty code leaves the view
            // unchanged.
            if ("0".equals(obj.getMaritalStatus())) {
                tv_marriage.setText("未婚");
            } else if ("1".equals(obj.getMaritalStatus())) {
                tv_marriage.setText("已婚");
            } else if ("2".equals(obj.getMaritalStatus())) {
                tv_marriage.setText("丧偶");
            } else if ("3".equals(obj.getMaritalStatus())) {
                tv_marriage.setText("离婚");
            } else if ("4".equals(obj.getMaritalStatus())) {
                tv_marriage.setText("其他");
            }
        }

        if (TextUtils.isEmpty(obj.getJob())) {
            tv_career.setText("未填写");
        } else {
            tv_career.setText(obj.getJob());
        }

        if (obj.getHomeAddress() == null || "".equals(obj.getHomeAddress())) {
            tv_address.setText("未填写");
            et_address_detail.setText("未填写");
        } else {
            // String.split drops trailing empty parts. "A,B,C,D" shows "A,B,C" plus detail "D".
            // "A" shows only the detail "A". "A,B" sets neither view. Five or more parts set only
            // the first three, with no detail.
            String[] splitsToken = obj.getHomeAddress().split(",");
            if(splitsToken.length >= 3){
                tv_address.setText(splitsToken[0]+","+splitsToken[1]+","+splitsToken[2]);
                addressOne = splitsToken[0]+","+splitsToken[1]+","+splitsToken[2];
                if(splitsToken.length == 4){
                    et_address_detail.setText(splitsToken[3]);
                }
            }

            if(splitsToken.length == 1){
                et_address_detail.setText(splitsToken[0]);
            }
        }

        // The arrow and click listener are set only for non-empty text, so an empty row shows no
        // arrow and gets no listener here.
        if (TextUtils.isEmpty(obj.getHealthInfo().getDiseaseHistory())) {
            tv_post.setText("未填写");
            findViewById(R.id.img_right_one).setVisibility(View.GONE);
        } else {
            tv_post.setText(obj.getHealthInfo().getDiseaseHistory());
            findViewById(R.id.img_right_one).setVisibility(View.VISIBLE);

            findViewById(R.id.ll_post).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of the three rows sends the same extras, TypeEnable true and Type 6,
                    // and differs only in Title and in the full text put under "result".
                    intent.putExtra("TypeEnable", true);
                    intent.putExtra("Type", 6);
                    intent.putExtra("Title", "既往史");
                    intent.putExtra("result", obj.getHealthInfo().getDiseaseHistory());
                    startActivity(intent);
                }
            });
        }

        // The drug allergy fills the second row (its ids say family_history) and opens as 药物过敏史.
        if (TextUtils.isEmpty(obj.getHealthInfo().getDrugAllergy())) {
            tv_family_history.setText("未填写");
            findViewById(R.id.img_right_two).setVisibility(View.GONE);
        } else {
            tv_family_history.setText(obj.getHealthInfo().getDrugAllergy());
            findViewById(R.id.img_right_two).setVisibility(View.VISIBLE);

            findViewById(R.id.ll_family_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.putExtra("TypeEnable", true);
                    intent.putExtra("Type", 6);
                    intent.putExtra("Title", "药物过敏史");
                    intent.putExtra("result", obj.getHealthInfo().getDrugAllergy());
                    startActivity(intent);
                }
            });
        }

        if (TextUtils.isEmpty(obj.getHealthInfo().getHabit())) {
            tv_personal_habit.setText("未填写");
            findViewById(R.id.img_right_three).setVisibility(View.GONE);
        } else {
            tv_personal_habit.setText(obj.getHealthInfo().getHabit());
            findViewById(R.id.img_right_three).setVisibility(View.VISIBLE);

            findViewById(R.id.ll_personal_habit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent.putExtra("TypeEnable", true);
                    intent.putExtra("Type", 6);
                    intent.putExtra("Title", "个人习惯");
                    intent.putExtra("result", obj.getHealthInfo().getHabit());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * the onClick event of widget
     *
     * @param v
     */
    @Override
    public void onClickEvent(View v) {

        // The back button gets this activity as its listener in initView; clicks from any other
        // view id are ignored.
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;

            default:
                break;
        }

    }

    public static String millis2String(final long millis) {
        // Uses the shared yyyy-MM-dd formatter.
        return millis2String(millis, DEFAULT_FORMAT_DELETE);
    }

    /**
     * Milliseconds to string.
     *
     * @param millis The milliseconds.
     * @param format The format.
     * @return the string
     */
    public static String millis2String(final long millis, final DateFormat format) {
        // Wraps the milliseconds in a Date and formats it in the formatter's own pattern and time
        // zone.
        return format.format(new Date(millis));
    }
    /**
     * set the content layout
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.person_info_activity);
        mContext = this;
        // The id is read here so that it is set before dealLogicAfterInitView checks it.
        customerId = getIntent().getStringExtra("Person_ID");
    }

    /**
     * deal with the logic before initView();
     */
    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * init views
     */
    @Override
    public void initView() {

        // Sets the same value setContentLayout already stored.
        mContext = this;
        btnBackCommon = (ImageView) findViewById(R.id.btn_back_common);
        tvTitleCommon = (MTextView) findViewById(R.id.tv_title_common);

        btnBackCommon.setVisibility(View.VISIBLE);
        // The activity is the listener, so back clicks arrive at onClickEvent.
        btnBackCommon.setOnClickListener(this);
        tvTitleCommon.setText("就诊人详情");

        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        tv_marriage = (TextView) findViewById(R.id.tv_marriage);
        tv_career = (TextView) findViewById(R.id.tv_career);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_address_detail = (TextView) findViewById(R.id.et_address_detail);
        tv_post = (TextView) findViewById(R.id.tv_post);
        tv_family_history = (TextView) findViewById(R.id.tv_family_history);
        tv_personal_habit = (TextView) findViewById(R.id.tv_personal_habit);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

    }

    /**
     * deal with the logic after initView()
     */
    @Override
    public void dealLogicAfterInitView() {
        // The header view comes from the easeui resource set. The cast to
        // LinearLayout.LayoutParams holds only if its parent is a LinearLayout.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sizes the header to the status bar height so that the content below it clears the status
        // bar.
        layoutParams.height = DisplayUtil.getStatusHeight(PersonInfoActivity.this);
        head_top.setLayoutParams(layoutParams);

        // With no id, no request is sent and no progress dialog is shown.
        if(customerId != null){
            requestOrderAll();
        }
    }
}
