/*
 * Shows one activity's detail and lets the logged-in doctor claim it. Each onResume calls getData,
 * a GET on a URL built from the stored doctor id and the intent's "id". Tapping tv_lq while lq_sta
 * is "0" calls getLq, a JSON POST. Both replies reach mHander, which dismisses the progress dialog
 * and switches on msg.what: 10086 parses the detail into bean, turns its codes into rule text,
 * fills the progress area and sets lq_sta, while 10087 updates tv_lq from the claim result. The
 * detail branch calls setPosWay1, which defers setPos until after layout.
 */
package com.daltevo.internet.doctor.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.Activity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 活动详情
 */
public class ActivityDetailActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    /**
     * The detail branch sets its progress to the completed count as a truncated percentage of
     * periodLimit.
     */
    @BindView(R.id.progesss1)
    public ProgressBar progesss;
    /**
     * Shows the completed count as "N次"; setPos moves it sideways by changing its left margin.
     */
    @BindView(R.id.progesss_value)
    public TextView progesssValue;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.tv_gz)
    public TextView tv_gz;
    @BindView(R.id.tv_jlgz)
    public TextView tv_jlgz;
    @BindView(R.id.tv_lq)
    public TextView tv_lq;
    /**
     * Visible only when the detail carries a periodLimit, hidden otherwise.
     */
    @BindView(R.id.lin_pross)
    public LinearLayout lin_pross;

    /**
     * Last parsed detail reply; null until the first 10086 message, and setPos dereferences it
     * without a check.
     */
    private Activity bean;
    /**
     * Activity id from the intent extra "id"; it ends the detail URL and is sent as activityId in
     * the claim.
     */
    private String id;
    /**
     * Claimed flag from the latest successful detail reply, null before one arrives. A successful
     * claim changes tv_lq only; this field is refreshed by the next detail reply, such as the one
     * onResume requests.
     */
    private String lq_sta;

    /**
     * These strings are rebuilt on every successful detail reply that has activity info; most are
     * then joined into tv_gz and tv_jlgz.
     */
    private String goal;
    private String criteria;//完成标准
    private String rewardDuration;//发放周期
    private String taskAccountingCycle;
    /**
     * Holds the unit text appended after the server's target quantity, set together with goal, not
     * the quantity itself.
     */
    private String targetQuantity;
    private String rewardLimit;
    private String periodLimit;
    /**
     * Created in dealLogicAfterInitView and used by the 10086 branch to parse the detail; getLq
     * builds its own instance.
     */
    private Gson gson;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_activitydetail);

    }

    @Override
    public void dealLogicAfterInitView() {
        gson = new GsonBuilder().create();

        title.setText("活动详情");
        lin_back.setOnClickListener(this);
        // A missing extra leaves id null, and string concatenation then ends the detail URL with
        // "/null".
        id = getIntent().getStringExtra("id");

        tv_lq.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the claim state and progress whenever the screen
        // returns to the front, each time showing a progress dialog.
        getData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickEvent(View v) {
        // Clicks from the two listeners registered in dealLogicAfterInitView arrive here and are
        // told apart by view id.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_lq:
                // Only "0" sends a claim request. "1" (already claimed), null (detail not loaded
                // yet) or any other value ignores the tap.
                if (lq_sta != null && lq_sta.equals("0")) {
                    getLq();
                } else if (lq_sta != null && lq_sta.equals("1")) {
                    // 已领取，不再重复领取
                }
                break;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * 调整进度文字位置，使左右能自适应
     */
    private void setPosWay1(final int count) {
        // post runs setPos after the pending layout pass, so progesssValue.getWidth() reflects the
        // text just set instead of 0 or the previous width.
        progesssValue.post(new Runnable() {
            @Override
            public void run() {
                setPos(count);
            }
        });
    }

    /**
     * 调整Pos
     */
    public void setPos(int totalcount) {
        // No completed count means no progress text was set either, so the label keeps its current
        // margin.
        if (bean.getData().getCompleteCount() == null) {
            return;
        }

        // Uses the full display width in pixels as the span of the bar.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.MarginLayoutParams mLayoutParams = (ViewGroup.MarginLayoutParams) progesssValue.getLayoutParams();
        int currcount = Integer.parseInt(bean.getData().getCompleteCount());
        int textwidth = progesssValue.getWidth();
        // The product and division run in int arithmetic and truncate before widening: 1 of 7 on a
        // 1080 display gives 154, not 154.28.
        double d1 = currcount * width / totalcount;
        double d2 = textwidth;
        double d3 = width;
        // With a text width of 100, the point 70% across the text sits on the progress position.
        // At 10 of 10, 1080 + 30 > 1080 clamps the margin to 1080 - 100 = 980. At 0 of 10, 0 < 70
        // gives margin 0. At 3 of 10 the margin is 324 - 70 = 254.
        if (d1 + 0.3d * d2 > d3) {
            mLayoutParams.leftMargin = (int) (d3 - d2);
        } else if (d1 < 0.7 * d2) {
            mLayoutParams.leftMargin = 0;
        } else {
            mLayoutParams.leftMargin = (int) (d1 - 0.7 * d2);
        }
        // Reassigning the params makes the view request a new layout with the changed margin.
        progesssValue.setLayoutParams(mLayoutParams);

    }

    /**
     * Shows a progress dialog that mHander dismisses when any reply arrives, then GETs base + opt
     * + "/" + doctorId + "/" + id with no query parameters, tagging the reply 10086.
     */
    public void getData() {
        Utils.showProgressDialog(this);
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_ACTIVITY_DETAIL.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "/" + id;

        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), url, mHander, 10086);
    }

    public void getLq() {
        Utils.showProgressDialog(this);
        // A TreeMap makes Gson write the keys in sorted order: activityId, userId, userName,
        // userPhone, userRole, with userRole fixed at "1".
        Map<String, Object> params = new TreeMap<>();
        params.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        params.put("activityId", id);
        params.put("userName", LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getDoctorName());
        params.put("userPhone", LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this).getMobilePhone());
        params.put("userRole", "1");
        Gson gson = new GsonBuilder().create();
        String requestjson = gson.toJson(params);
        String url = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_ACTIVITY_CLAIM.getOpt();
        // The claim reply comes back to mHander tagged 10087.
        NetUtil.executeHttpReqiestPost(this, requestjson, url, mHander, 10087);
    }

    /**
     * Created by a field initializer with no Looper argument, so it binds to the looper of the
     * thread constructing the activity, the main thread for an Android activity, and handleMessage
     * can update views.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(final Message msg) {
            // Dismissed before the switch, so every message closes the dialog whatever its what
            // value.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    final JSONObject mData = (JSONObject) msg.obj;
                    // The fastjson object is turned back into text so Gson can map it onto the
                    // Activity bean.
                    bean = gson.fromJson(mData.toString(), Activity.class);
                    // Code 0 means success; any other code only toasts the server message, leaving
                    // views and lq_sta as they were.
                    if (bean.getCode() == 0) {
                        // Without activity info the rule texts and progress area keep their
                        // previous contents, but the claim state below is still applied.
                        if (bean.getData().getActivityInfoRespVo() != null) {
                            tv_name.setText(bean.getData().getActivityInfoRespVo().getActivityName());
                            // Start and end are joined with "-"; a null value shows as "null".
                            tv_time.setText(bean.getData().getActivityInfoRespVo().getStartTime() + "-" + bean.getData().getActivityInfoRespVo().getEndTime());


                            // goal "1" selects the order wording with unit 单; any other value,
                            // null included, selects the product wording with unit 盒.
                            if (bean.getData().getActivityInfoRespVo().getGoal() != null && bean.getData().getActivityInfoRespVo().getGoal().equals("1")) {
                                goal = "订单";
                                targetQuantity = "单";
                            } else {
                                goal = "指定商品";
                                targetQuantity = "盒";
                            }
                            // criteria "1" selects the payment wording; anything else, null
                            // included, selects the logistics wording.
                            if (bean.getData().getActivityInfoRespVo().getCriteria() != null && bean.getData().getActivityInfoRespVo().getCriteria().equals("1")) {
                                criteria = "支付完成";
                            } else {
                                criteria = "物流完成";
                            }
                            // rewardPeriod codes 4, 1, 2 and 3 map to immediate, daily, weekly and
                            // monthly payout text; any other value gives an empty string, so
                            // tv_jlgz ends in a bare line break.
                            if (bean.getData().getActivityInfoRespVo().getRewardPeriod() != null && bean.getData().getActivityInfoRespVo().getRewardPeriod().equals("4")) {
                                rewardDuration = "任务完成及时发放积分";
                            } else if (bean.getData().getActivityInfoRespVo().getRewardPeriod() != null && bean.getData().getActivityInfoRespVo().getRewardPeriod().equals("1")) {
                                rewardDuration = "每天早上8点，统一发放积分";
                            } else if (bean.getData().getActivityInfoRespVo().getRewardPeriod() != null && bean.getData().getActivityInfoRespVo().getRewardPeriod().equals("2")) {
                                rewardDuration = "每周一早上8点，统一发放前一周积分";
                            } else if (bean.getData().getActivityInfoRespVo().getRewardPeriod() != null && bean.getData().getActivityInfoRespVo().getRewardPeriod().equals("3")) {
                                rewardDuration = "每月1号早上8点，统一发放前一个月积分";
                            } else {
                                rewardDuration = "";
                            }


                            // Same codes for the accounting cycle; an unknown code leaves its 【】
                            // in tv_gz empty.
                            if (bean.getData().getActivityInfoRespVo().getTaskAccountingCycle() != null && bean.getData().getActivityInfoRespVo().getTaskAccountingCycle().equals("4")) {
                                taskAccountingCycle = "实时";
                            } else if (bean.getData().getActivityInfoRespVo().getTaskAccountingCycle() != null && bean.getData().getActivityInfoRespVo().getTaskAccountingCycle().equals("1")) {
                                taskAccountingCycle = "每天";
                            } else if (bean.getData().getActivityInfoRespVo().getTaskAccountingCycle() != null && bean.getData().getActivityInfoRespVo().getTaskAccountingCycle().equals("2")) {
                                taskAccountingCycle = "每周";
                            } else if (bean.getData().getActivityInfoRespVo().getTaskAccountingCycle() != null && bean.getData().getActivityInfoRespVo().getTaskAccountingCycle().equals("3")) {
                                taskAccountingCycle = "每月";
                            } else {
                                taskAccountingCycle = "";
                            }


                            if (bean.getData().getActivityInfoRespVo().getRewardLimit() != null) {
                                rewardLimit = "可完成" + bean.getData().getActivityInfoRespVo().getRewardLimit() + "次";
                            } else {
                                rewardLimit = "不限制次数";
                            }
                            // A null periodLimit reads as unlimited here and also hides the
                            // progress area below.
                            if (bean.getData().getActivityInfoRespVo().getPeriodLimit() != null) {
                                periodLimit = "最多可完成" + bean.getData().getActivityInfoRespVo().getPeriodLimit() + "次";
                            } else {
                                periodLimit = "不限制次数";
                            }

                            // With goal "1", criteria "1", cycle "1" and target quantity 5 this
                            // reads 每位医生 【订单支付完成】 达到 【每天】 【5单】.
                            tv_gz.setText("每位医生 【" + goal + criteria + "】 达到 【" + taskAccountingCycle + "】 【" + bean.getData().getActivityInfoRespVo().getTargetQuantity() + targetQuantity + "】");
                            tv_jlgz.setText("奖励 【" + bean.getData().getActivityInfoRespVo().getReward() + "】 积分 (且活动有效期内" + periodLimit + ")\n" + rewardDuration);

                            if (bean.getData().getActivityInfoRespVo().getPeriodLimit() != null) {
                                if (bean.getData().getCompleteCount() != null) {
                                    // Percent of periodLimit done, truncated: 3 of 8 gives 37.5
                                    // and then 37, while 12 of 10 gives 120.
                                    int sum = (int) (Float.parseFloat(bean.getData().getCompleteCount()) / Float.parseFloat(bean.getData().getActivityInfoRespVo().getPeriodLimit()) * 100);
                                    progesss.setProgress(sum);
                                    progesssValue.setText(new StringBuffer().append(bean.getData().getCompleteCount()).append("次"));
                                }
                                // Called even without a completed count; setPos then returns
                                // early.
                                setPosWay1(Integer.parseInt(bean.getData().getActivityInfoRespVo().getPeriodLimit()));
                                lin_pross.setVisibility(View.VISIBLE);
                            } else {
                                lin_pross.setVisibility(View.GONE);
                            }


                        }
                        // Read whenever the code is 0, even if the activity info was absent.
                        lq_sta = bean.getData().getClaimed();
                        // "0" (not claimed) shows the claim prompt, "1" the claimed look. Any
                        // other value, null included, shows the claim prompt.
                        if (lq_sta != null && lq_sta.equals("0")) {
                            tv_lq.setText("领取");
                            tv_lq.setBackgroundResource(R.drawable.shape_corner_blue);
                        } else if (lq_sta != null && lq_sta.equals("1")) {
                            tv_lq.setText("已领取");
                            tv_lq.setBackgroundResource(R.drawable.shape_corner_gray);
                        } else {
                            tv_lq.setText("领取");
                            tv_lq.setBackgroundResource(R.drawable.shape_corner_blue);
                        }


                    } else {
                        ToastUtils.show(bean.getMessage());
                    }


                    break;
                case 10087:
                    final JSONObject data = (JSONObject) msg.obj;
                    // The claim code is compared as text; success shows the claimed look on tv_lq,
                    // and failure toasts the server message.
                    if (data.getString("code").equals("0")) {
                        tv_lq.setText("已领取");
                        tv_lq.setBackgroundResource(R.drawable.shape_corner_gray);
                    } else {
                        ToastUtils.show(data.getString("message"));
                    }
                    break;

            }
        }
    };


}
