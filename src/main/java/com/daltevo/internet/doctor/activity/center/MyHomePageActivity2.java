/*
 * Shows the logged-in doctor's profile page. The header fields come from login info stored on the
 * device, and the two free-text sections are fetched from the server each time the screen resumes.
 * getData sends a GET request whose reply reaches mHander under message code 10086. The handler
 * fills each section or shows its empty placeholder, and for text longer than three lines it
 * builds a shortened and a full spannable version. onClickEvent switches between those versions,
 * using the text view's selected state as the flag, and opens IntroductionActivity to view or edit
 * a section.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class MyHomePageActivity2 extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.rel_scly)
    public RelativeLayout rel_scly;
    @BindView(R.id.rel_grjj)
    public RelativeLayout rel_grjj;
    @BindView(R.id.lin_scly)
    public LinearLayout lin_scly;
    @BindView(R.id.lin_grjj)
    public LinearLayout lin_grjj;
    @BindView(R.id.tv_scly)
    public TextView tv_scly;
    @BindView(R.id.tv_grjj)
    public TextView tv_grjj;
    @BindView(R.id.tv_bj)
    public TextView tv_bj;
    @BindView(R.id.tv_bj2)
    public TextView tv_bj2;
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_zc)
    public TextView tv_zc;
    @BindView(R.id.tv_ks)
    public TextView tv_ks;
    @BindView(R.id.scly2)
    public LinearLayout scly2;
    /**
     * Shortened and full versions of the first section's text. They are built only when the text
     * needs more than maxLine lines, and tv_scly clicks swap between them.
     */
    private SpannableString elipseString;
    private SpannableString notElipseString;
    /**
     * Same pair for the second section, swapped by tv_grjj.
     */
    private SpannableString elipseString2;
    private SpannableString notElipseString2;
    /**
     * Raw section texts from the last successful reply, passed on as the "cntent" extra when a
     * section row is opened; null until a reply with that field arrives.
     */
    private String scly;
    private String grjj;

    @Override
    public void setContentLayout() {
        // Sets the status bar to dark icons before inflating the layout.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_myhomepage2);
    }



    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * Line threshold: the handler only collapses a section's text when it lays out to more than
     * this many lines.
     */
    private int maxLine = 3;
    @Override
    public void dealLogicAfterInitView() {
        // Registers this activity as click handler; onClickEvent dispatches on view id. tv_grjj is
        // not registered here and only gets a listener in the handler when its text is collapsed.
        rel_scly.setOnClickListener(this);
        rel_grjj.setOnClickListener(this);
        tv_bj.setOnClickListener(this);
        tv_bj2.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        tv_scly.setOnClickListener(this);
        // Role "1" shows the scly2 block and role "2" hides it; a null or other role leaves the
        // layout's default visibility.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            scly2.setVisibility(View.VISIBLE);
        }else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            scly2.setVisibility(View.GONE);
        }
        if (LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                .getDoctorHeaderImg() != null) {
            // The stored header image value is appended to a fixed base URL. Skipping the memory
            // cache makes a changed photo load again instead of reusing a cached bitmap.
            Glide.with(this).load("https://media-bucket.example/" + LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                    .getDoctorHeaderImg()).skipMemoryCache(true).dontAnimate().into(iv_photo);
        }
        if (LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                .getDoctorName() != null) {
            tv_name.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                    .getDoctorName());
        }
        if (LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                .getDoctorTitle() != null) {
            tv_zc.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                    .getDoctorTitle());
        }
        // With a non-empty hospital, shows "hospital department" separated by a space. Otherwise
        // the formatted mobile number is shown in the same field.
        if (LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                .getDoctorHospital() != null && !LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                .getDoctorHospital().equals("")) {
            tv_ks.setText(LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                    .getDoctorHospital() + " " + LoginInfoSharedHelper.getInstance(this).getDoctorReInfo(this)
                    .getDoctorDepartment());
        }else {
            if ( LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getMobilePhone()!= null) {
                tv_ks.setText(StringUtils.showPhone(LoginInfoSharedHelper
                        .getInstance(getApplicationContext()).getDoctorReInfo(this).
                                getMobilePhone()));
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        // Refetches on every resume, so edits made in IntroductionActivity show up on return.
        super.onResume();
        getData();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.rel_scly:
                // Section rows open IntroductionActivity with title "1" or "2" to pick the section
                // and pass the current text. The tv_bj/tv_bj2 cases below send only the title.
                Intent intent = new Intent(this, IntroductionActivity.class);
                intent.putExtra("title", "1");
                intent.putExtra("cntent", scly);
                startActivity(intent);
                break;
            case R.id.rel_grjj:
                Intent intent2 = new Intent(this, IntroductionActivity.class);
                intent2.putExtra("title", "2");
                intent2.putExtra("cntent", grjj);
                startActivity(intent2);
                break;
            case R.id.tv_bj:
                Intent intent3 = new Intent(this, IntroductionActivity.class);
                intent3.putExtra("title", "1");
                startActivity(intent3);
                break;
            case R.id.tv_bj2:
                Intent intent4 = new Intent(this, IntroductionActivity.class);
                intent4.putExtra("title", "2");
                startActivity(intent4);
                break;
            case R.id.tv_scly:
                if (v.getId() == R.id.tv_scly) {
                    // Selected means the shortened text is showing. Example: first tap on a
                    // collapsed section shows notElipseString with its trailing label and clears
                    // the flag, and the next tap restores elipseString.
                    if (v.isSelected()) {
                        tv_scly.setText(notElipseString);
                        //修改标志位
                        tv_scly.setSelected(false);
                    } else {
                        tv_scly.setText(elipseString);
                        tv_scly.setSelected(true);
                        //修改标志位
                    }
                }
                break;
            case R.id.tv_grjj:
                if (v.getId() == R.id.tv_grjj) {

                    if (v.isSelected()) {
                        tv_grjj.setText(notElipseString2);
                        //修改标志位
                        tv_grjj.setSelected(false);
                    } else {
                        tv_grjj.setText(elipseString2);
                        tv_grjj.setSelected(true);

                        //修改标志位
                    }
                }
                break;
        }
    }
    /**
     * Receives the result of getData. Every message first dismisses the progress dialog that
     * getData opened, but only what == 10086 is handled, and msg.obj is then expected to be a
     * JSONObject.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                // Code "0" marks success. Any other code shows the reply's "message" as a toast
                // and leaves the sections unchanged.
                if (jsonObject.getString("code").equals("0")) {
                    try {
                        JSONObject json = jsonObject.getJSONObject("data");
                        // An absent or empty field shows the empty-state layout instead of the
                        // text view. The second condition below is the exact opposite, so one
                        // branch always runs.
                        if (json.getString("beGoodAt") == null || json.getString("beGoodAt").equals("")) {
                            lin_scly.setVisibility(View.VISIBLE);
                            tv_scly.setVisibility(View.GONE);
                        } else  if (json.getString("beGoodAt") != null && !json.getString("beGoodAt").equals("")){
                            scly = json.getString("beGoodAt");
                            //设置Visibility
                            lin_scly.setVisibility(View.GONE);
                            tv_scly.setVisibility(View.VISIBLE);
                            // Plain text is set first so the section shows content even if the
                            // line count below stays within the limit.
                            tv_scly.setText(scly);
                            //获取一个TextPaint
                            TextPaint tp = tv_scly.getPaint();
                            //显示的Layout,用于判断行数
                            int width = getResources().getDisplayMetrics().widthPixels - dip2px(MyHomePageActivity2.this,0);
                            // Lays the text out off-screen with the view's own paint to count
                            // lines. dip2px(…, 0) returns (int)(0 + 0.5) = 0, so the width is the
                            // full screen width in pixels.
                            StaticLayout staticLayout = new StaticLayout(scly, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                            if (staticLayout.getLineCount() > maxLine) {
                                String endStr = "    收起";
                                String rawText = scly + endStr;
                                notElipseString = new SpannableString(rawText);
                                // Only the last two characters, the collapse label, get the
                                // highlight colour, because the span starts at length - 2.
                                notElipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), rawText.length() - 2, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //获取第四行的起始位置
                                int index = staticLayout.getLineStart(maxLine) - 1;
                                String rawText2 = scly.substring(0, index - 2) + "..." + "查看";
                                //把“...查看”变色
                                elipseString = new SpannableString(rawText2);
                                // Colours the last five characters: the three dots plus the
                                // two-character label.
                                elipseString.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), rawText2.length() - 5, rawText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_scly.setText(elipseString);
                                // The listener is attached only when the text is collapsible; the
                                // else branch removes it so short text does not react to taps.
                                tv_scly.setOnClickListener(MyHomePageActivity2.this);
                                // Marks the view as showing the shortened text, the state
                                // onClickEvent toggles.
                                tv_scly.setSelected(true);//标志位

                            } else {
                                //如果不是超过三行显示就直接展示内容
                                tv_scly.setText(scly);
                                tv_scly.setOnClickListener(null);
                            }
                        }
                        // Second section follows the same rules as the first, using the grjj
                        // fields and tv_grjj.
                        if (json.getString("briefIntro") == null || json.getString("briefIntro").equals("")) {
                            lin_grjj.setVisibility(View.VISIBLE);
                            tv_grjj.setVisibility(View.GONE);
                        }else if (json.getString("briefIntro") != null && !json.getString("briefIntro").equals("")) {
                            grjj = json.getString("briefIntro");
                            lin_grjj.setVisibility(View.GONE);
                            tv_grjj.setVisibility(View.VISIBLE);
                            tv_grjj.setText(grjj);
                            //获取一个TextPaint
                            TextPaint tp = tv_grjj.getPaint();
                            //显示的Layout,用于判断行数
                            int width = getResources().getDisplayMetrics().widthPixels - dip2px(MyHomePageActivity2.this,0);

                            StaticLayout staticLayout = new StaticLayout(grjj, tp, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                            // Same line-count test and string building as for the first section,
                            // with maxLine = 3.
                            if (staticLayout.getLineCount() > maxLine) {
                                String endStr = "    收起";
                                String rawText = grjj + endStr;
                                notElipseString2 = new SpannableString(rawText);
                                notElipseString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), rawText.length() - 2, rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                //获取第四行的起始位置
                                int index = staticLayout.getLineStart(maxLine) - 1;
                                String rawText2 = grjj.substring(0, index - 2) + "..." + "查看";
                                elipseString2 = new SpannableString(rawText2);
                                //把“...查看”变色
                                elipseString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0079e2")), rawText2.length() - 5, rawText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_grjj.setText(elipseString2);
                                tv_grjj.setOnClickListener(MyHomePageActivity2.this);
                                tv_grjj.setSelected(true);//标志位
                            } else {
                                //如果不是超过三行显示就直接展示内容
                                tv_grjj.setText(grjj);
                                tv_grjj.setOnClickListener(null);
                            }
                        }
                    }catch (Exception e) {
                        // Any failure while reading fields or building strings is only logged;
                        // views already updated stay as they are.
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.show(jsonObject.getString("message"));
                }
            }
        }
    };

    public void getData() {
        Utils.showProgressDialog(this);
        // Builds the URL from the API host, the profile-info path and '/' plus the logged-in
        // doctor id. It passes an empty parameter map and tags the reply with 10086 so mHander can
        // recognise it.
        NetUtil.executeHttpReqiestGet(this, new TreeMap<>(), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_PAGE_INFO.getOpt() + '/' + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * 根据手机的分辨率dp(dpi) 的单位 转成为px(像素)
     */
    public static int dip2px(Context mContext, float dpValue) {
        // Converts dp to pixels by multiplying by the screen density and rounding half up. For
        // example, 10 dp at density 2.0 gives (int)(20.5) = 20.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
