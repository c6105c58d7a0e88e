/*
 * Runs a three-page image guide with a row of indicator dots, then routes the user on to login.
 * initView inflates the pages, decodes their bitmaps and wires a pager listener that keeps the
 * enter button and the dots in step with the page. dealLogicAfterInitView needs those fields
 * already set; it binds the images and dots, wires the enter and skip buttons, records whether the
 * launch intent carried a data URI, and ends with signCheck. signCheck either goes straight to
 * WelcomeActivity or shows a privacy dialog whose confirm button starts the third-party SDKs.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.login.LoginActivity;
import com.daltevo.internet.doctor.adapter.ViewPagerAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.interfaces.OnViewChangeListener;
import com.daltevo.internet.doctor.util.AppInit;
import com.daltevo.internet.doctor.util.ConfigUtils;
import com.daltevo.internet.doctor.util.NetworkMgsUtils;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.view.PrivacyPolicyDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 * <p>
 * 设置三张图片轮播观看
 * 最后一张显示按钮进入登录
 */
public class GuideActivity extends BaseActivity implements OnViewChangeListener {

    private ViewPager viewPager;
    private List<View> viewList;
    private View viewPOne, viewPTwo, viewPThree;
    private Button btn_enter;
    private TextView btnSkip;
    private LayoutInflater inflater;

    private ImageView iv1, iv2, iv3;
    private ImageView[] imgs;
    /**
     * Decoded by readBitMap in initView and bound to iv1..iv3 in dealLogicAfterInitView.
     */
    private Bitmap d1, d2, d3;

    private LinearLayout pointLayout;
    /**
     * Index of the dot currently shown as selected (disabled); stays in 0..count-1.
     */
    private int currentItem;

    /**
     * Number of pages and dots. It must match the three views added to viewList, and pointLayout
     * must have at least this many children, or getChildAt returns null and the dot loop throws.
     */
    private int count = 3;
    /**
     * Read from the intent extra "result", defaulting to false; when false, the isjgOpen
     * preference is reset to an empty string.
     */
    private boolean result = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_guide);
    }


    /**
     * Starts the one-key login SDK, then pre-fetches the phone number inside the init callback, so
     * the pre-fetch always waits for init to report, whatever its code. Both results are only
     * logged.
     */
    private void loginMethod() {
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV", "初始化： code==" + code + "   result==" + result);
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        pointLayout = (LinearLayout) findViewById(R.id.pointLayout);

        viewPager = (ViewPager) findViewById(R.id.vPager);
        btn_enter = (Button) findViewById(R.id.btn_enter);
        btnSkip = findViewById(R.id.tv_btn_skip);

        viewList = new ArrayList<View>();
        inflater = LayoutInflater.from(this);

        // Bitmaps are decoded before the pages are inflated; they are attached only later, in
        // dealLogicAfterInitView.
        d1 = readBitMap(this, R.drawable.w01);
        d2 = readBitMap(this, R.drawable.w02);
        d3 = readBitMap(this, R.drawable.w03);
        viewPOne = inflater.inflate(R.layout.welcome_one, null);
        iv1 = viewPOne.findViewById(R.id.welcome_img_1);
        viewPTwo = inflater.inflate(R.layout.welcome_two, null);
        iv2 = viewPTwo.findViewById(R.id.welcome_img_2);
        viewPThree = inflater.inflate(R.layout.welcome_three, null);
        iv3 = viewPThree.findViewById(R.id.welcome_img_3);

        viewList.add(viewPOne);
        viewList.add(viewPTwo);
        viewList.add(viewPThree);

        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int postion, float arg1, int arg2) {
                // onPageScrolled fires repeatedly during a swipe, and position is the leftmost
                // visible page. Dragging from page 1 to page 2 keeps position at 1, so the button
                // stays hidden until page 2 settles. Dragging back from page 2 drops position to 1
                // at once, hiding it.
                if (postion == (count - 1)) {
                    btn_enter.setVisibility(View.VISIBLE);
                } else {
                    btn_enter.setVisibility(View.INVISIBLE);
                }

                // Dots are updated from scroll events, not onPageSelected, which is empty.
                setCurrentPoint(postion);

            }

            @Override
            public void onPageScrollStateChanged(int postion) {

            }
        });

    }

    @Override
    public void onClickEvent(View v) {

    }


    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        result = this.getIntent().getBooleanExtra("result", false);
        iv1.setImageBitmap(d1);
        iv2.setImageBitmap(d2);
        iv3.setImageBitmap(d3);
        // Dot i is child i of pointLayout and carries i as its tag. All dots start enabled, then
        // dot 0 is disabled to mark the first page.
        imgs = new ImageView[count];

        for (int i = 0; i < imgs.length; i++) {
            imgs[i] = (ImageView) pointLayout.getChildAt(i);
            imgs[i].setEnabled(true);
            imgs[i].setTag(i);
        }

        currentItem = 0;
        imgs[currentItem].setEnabled(false);


        // Stores the login flag, then chooses a route. With mobile data on and a network present,
        // it applies the one-key auth theme and calls openLoginActivity. Otherwise it opens
        // LoginActivity and finishes. Only the second branch finishes this activity here.
        btn_enter.setOnClickListener((v) -> {
            SharedPrefHelper.getInstance(this).setIsLogin(true);
            if (NetworkMgsUtils.getMobileDataEnabled(getApplicationContext()) && NetworkMgsUtils.getNetworkType(getApplicationContext()) != NetworkMgsUtils.TYPE_NONE) {
                //配置
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext()), null);
                openLoginActivity(null);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Same routing as the enter button, so skipping and finishing the guide behave
        // identically.
        btnSkip.setOnClickListener((v) -> {
            SharedPrefHelper.getInstance(this).setIsLogin(true);
            if (NetworkMgsUtils.getMobileDataEnabled(getApplicationContext()) && NetworkMgsUtils.getNetworkType(getApplicationContext()) != NetworkMgsUtils.TYPE_NONE) {
                //配置
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getAConfig(getApplicationContext()), null);
                openLoginActivity(null);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        if (!result) {
            SharedPrefHelper.getInstance(this).setIsjgOpen("");
        }
        Intent intent = getIntent();
        // setIsOpen records whether the activity was started from a URI. Both branches then run
        // signCheck.
        if (null != intent.getData()) {
            Uri uri = intent.getData();
            String scheme = uri.getScheme();

            String host = uri.getHost();
            String authority = uri.getAuthority();

            SharedPrefHelper.getInstance(this).setIsOpen(true);
            //隐私条款弹框--登录校验
            signCheck();
        } else {
            SharedPrefHelper.getInstance(this).setIsOpen(false);

            //隐私条款弹框--登录校验
            signCheck();

        }
    }

    @Override
    protected void onDestroy() {
        // Hides the image views and drops the references before super.onDestroy. The GC call is
        // only a request to the runtime.
        iv1.setVisibility(View.GONE);
        iv2.setVisibility(View.GONE);
        iv3.setVisibility(View.GONE);

        iv1 = null;
        iv2 = null;
        iv3 = null;

        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Three outcomes. If the login flag is set, it pre-fetches the phone number and moves to
     * WelcomeActivity. If not, and privacy is not yet accepted, it shows the dialog. If not, and
     * privacy is already accepted, nothing happens and the guide stays on screen.
     */
    private void signCheck() {
        if (SharedPrefHelper.getInstance(this).getLogin()) {
            loginMethod();
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (!SharedPrefHelper.getInstance(this).getIsPrivacy()) {
                PrivacyPolicyDialog.Builder builder = new PrivacyPolicyDialog.Builder();
                // Neither the back key nor an outside touch closes the dialog, so the user must
                // confirm, cancel or open a link.
                builder.setCancelable(false).setCancelOutside(false).setClick(new PrivacyPolicyDialog.OnDialogClickedListener() {
                    @Override
                    public void onCancelClick(TextView tv, Dialog dialog) {
                        // Cancelling closes the whole activity, but only while the dialog is
                        // showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                            finish();
                        }

                    }

                    @Override
                    public void onConfirmClick(TextView tv, Dialog dialog, Object o) {
                        // Consent is saved before the SDKs start, so a later launch skips the
                        // dialog.
                        SharedPrefHelper.getInstance(GuideActivity.this).setIsPrivacy(true);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        //初始化sdk
                        //短信验证
                        MobSDK.init(GuideActivity.this);
                        //极光推送
                        JPushInterface.setDebugMode(true);
                        JPushInterface.init(GuideActivity.this);
                        //网易云
                        AppInit.initYunXin(GuideActivity.this);
                        //阿里巴巴跳转
                        ARouter.init(SoftApplication.getInstance());
                        //初始化崩溃联动
                        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

                        loginMethod();

                    }

                    @Override
                    public void onUrlClick(TextView tv, Dialog dialog, Object o) {

                        // Both link callbacks open WebViewStaticsShowActivity with a title and url
                        // extra and leave the dialog open behind it.
                        Intent intent = new Intent(GuideActivity.this, WebViewStaticsShowActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", "https://docs.example/all/index.html#/pages/other/previewPdf?type=6");
                        startActivity(intent);
                    }

                    @Override
                    public void onUrlClick1(TextView tv, Dialog dialog, Object o) {

                        Intent intent = new Intent(GuideActivity.this, WebViewStaticsShowActivity.class);
                        intent.putExtra("title", "服务协议");
                        intent.putExtra("url", "https://docs.example/all/index.html#/pages/other/previewPdf?type=7");
                        startActivity(intent);

                    }
                }).create(GuideActivity.this).show();
            }
        }
    }

    private void finishOnClick(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 加载bitmap
     *
     * @param context
     * @param resId
     * @return bitmap
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. For a 1080×1920 image that
        // is 4,147,200 bytes instead of 8,294,400. There is no alpha channel.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null if the resource can't be decoded. The finally block closes the
        // stream even when decoding throws, and a failure to close is ignored.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 切换当前指示点
     *
     * @param postion
     */
    private void setCurrentPoint(int postion) {
        // Ignores out-of-range positions and repeats. For example, with currentItem 0 and position
        // 2, dot 0 is re-enabled, dot 2 is disabled and currentItem becomes 2.
        if (postion < 0 || postion > count - 1 || currentItem == postion) {
            return;
        }

        imgs[currentItem].setEnabled(true);
        imgs[postion].setEnabled(false);

        currentItem = postion;
    }

    @Override
    public void onViewChange(int postion) {
        setCurrentPoint(postion);
    }
}
