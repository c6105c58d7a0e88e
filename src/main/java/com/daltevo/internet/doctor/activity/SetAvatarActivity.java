/*
 * Shows fields of the signed-in doctor's record on a screen with a title and a back icon. After
 * the views are found, the header strip is sized to the status bar. One request is then sent with
 * the stored doctor id. Its reply comes back to mHander with what 1002, which parses the body and
 * fills the eight text views. The back icon's click ends the activity, and timeTO turns a
 * dash-separated date into a count of years.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class SetAvatarActivity extends BaseActivity {

    /**
     * These are filled only from the 1002 reply, so until it arrives they show whatever the layout
     * gives them.
     */
    private TextView tx_name,tx_dep,tx_title,tx_hos,tx_dep_name,tx_title_name,tx_time,tx_shenfen;

    private TextView mTitle;//标题
    private ImageView mBack;//返回键

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_avatar);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tx_name=(TextView) findViewById(R.id.tx_name);
        tx_dep=(TextView) findViewById(R.id.tx_dep);
        tx_title=(TextView) findViewById(R.id.tx_title);
        tx_hos=(TextView) findViewById(R.id.tx_hos);
        tx_dep_name=(TextView) findViewById(R.id.tx_dep_name);
        tx_title_name=(TextView)findViewById(R.id.tx_title_name);
        tx_time=(TextView) findViewById(R.id.tx_time);
        tx_shenfen=(TextView) findViewById(R.id.tx_shenfen);

        mTitle=(TextView)findViewById(R.id.title_name);
        mTitle.setText("医生认证");

        mBack=(ImageView)findViewById(R.id.back_icon);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
        // head_top comes from the easeui library's R class, and its height is set to the status
        // bar height so the content starts below the bar. The cast needs head_top's parent to be a
        // LinearLayout, or the cast of getLayoutParams throws.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // The body holds only docid, read from the stored login record, so a signed-in record must
        // exist before this screen loads. The reply is routed to mHander as what 1002.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        NetUtil.executeHttpRequest(this, params, "https://www.doctor-service.example/taodoctor/rest/"
                        + ServerInterfaceDefinition.OPT_GET_DOC.getOpt(),
                mHander, 1002);

    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.back_icon) {
            finish();
        }
    }

    /**
     * Created as a field, so it exists before dealLogicAfterInitView passes it to the request. The
     * no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                JSONObject jObject = (JSONObject) msg.obj;
                // getBoolean returns a Boolean that is unboxed here, so the reply must carry a
                // success key. A false success leaves every text view unchanged.
                if (jObject.getBoolean("success"))
                {
                    LoginReInfoBeenAll loginReInfoBeenAll = JSON.parseObject(jObject.toString(), LoginReInfoBeenAll.class);

                    tx_name.setText(loginReInfoBeenAll.getObject().getName());
                    // tx_title and tx_title_name both receive getShanchang, and tx_dep and
                    // tx_dep_name both receive getDepartment, so each pair shows the same text.
                    tx_title.setText(loginReInfoBeenAll.getObject().getShanchang());
                    tx_dep.setText(loginReInfoBeenAll.getObject().getDepartment());
                    tx_dep_name.setText(loginReInfoBeenAll.getObject().getDepartment());
                    tx_hos.setText(loginReInfoBeenAll.getObject().getHospitalName());
                    tx_title_name.setText(loginReInfoBeenAll.getObject().getShanchang());
                    tx_time.setText(loginReInfoBeenAll.getObject().getJobTime());
                    tx_shenfen.setText(loginReInfoBeenAll.getObject().getCertId());

                }
            }
        }
    };

    /**
     * Only the text before the first dash is read as the year, so "2015-06-01" and "2015" both
     * give 2015, and a non-numeric year throws NumberFormatException. Example in 2024: 2024 - 2015
     * + 1 = 10. Math.abs keeps a future year positive, so 2026 gives |2024 - 2026 + 1| = 1.
     */
    private String timeTO(String tiem){
        String timeStr = tiem;
        String[] str = timeStr.split("-");
        int year = Integer.parseInt(str[0]);
        //按入职年份计算年数，含当年


        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        // A Calendar set to the current date yields the year from the device clock.
        Date mydate = new Date();
        mycalendar.setTime(mydate);
        int myear = mycalendar.get(Calendar.YEAR);//获取年份
        return Math.abs(myear - year + 1) + "";
    }
}
