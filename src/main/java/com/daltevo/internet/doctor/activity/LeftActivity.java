/*
 * Shows a two-page swipe view, with a LeftFragment on page 0 and a RightFragment on page 1, plus
 * two tab labels and an indicator line under them. onCreate sizes the header spacer to the
 * status-bar height, binds the views, builds the pager and then sizes the indicator to half the
 * screen width. The pager listener slides the indicator while pages scroll and recolors the labels
 * when a page is selected. Clicking a label moves to its page. The callbacks share currentIndex,
 * the last selected page.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FragmentAdapter;
import com.daltevo.internet.doctor.fragment.LeftFragment;
import com.daltevo.internet.doctor.fragment.RightFragment;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class LeftActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView im_back_common;
    private ImageView mTabLineIv;
    private TextView title;
    private TextView mTabContactsTv;
    private TextView mTabChatTv;
    private ViewPager mPageVp;
    private FragmentAdapter mFragmentAdapter;
    private RightFragment mRight;
    private LeftFragment mleft;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Display width in pixels, set by initTabLineWidth; the indicator is half of it wide, and each
     * page step moves it by half.
     */
    private int screenWidth;
    /**
     * Index of the last selected page, updated in onPageSelected; onPageScrolled compares it with
     * the scrolled position to decide which way the indicator moves.
     */
    private int currentIndex;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_new);

        // This id comes from the easeui library's R class; the spacer gets the status-bar height
        // so the content sits below a translucent status bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        mContext = this;
        // findById must run before init, which attaches the adapter to mPageVp, and before
        // initTabLineWidth, which resizes mTabLineIv.
        findById();
        init();
        initTabLineWidth();
        // API level 19 is the first level that has FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#70000000"));
    }

    /**
     * Sets or clears only the translucent-status bit and keeps the other window flags, then
     * reapplies the attributes so the window picks up the change.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void findById() {
        mTabContactsTv = findViewById(R.id.id_contacts_tv);
        mTabChatTv = findViewById(R.id.id_chat_tv);
        mTabChatTv.setOnClickListener(this);
        mTabContactsTv.setOnClickListener(this);
        mPageVp =findViewById(R.id.id_page_vp);
        title=findViewById(R.id.title_txt_common);
        title.setText(R.string.module_intent_treat_order);
        im_back_common=findViewById(R.id.im_back_common);
        mTabLineIv = findViewById(R.id.id_tab_line_iv);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void init() {
        mRight = new RightFragment(mContext);
        mleft = new LeftFragment(mContext);
        // The list order is the page order, so page 0 is the left fragment and page 1 the right
        // one; onClick and onPageSelected use the same indices.
        mFragmentList.add(mleft);
        mFragmentList.add(mRight);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.setCurrentItem(0);
        mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                // State 0 is the idle state, which is reached when a scroll settles.
                if (arg0 == 0) {
                    lp.leftMargin = 0;
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
                Log.e("offset:", offset + "");

                // Two cases move the indicator: swiping back to the page just before currentIndex,
                // and swiping forward from currentIndex. E.g. with screenWidth 1080, currentIndex
                // 0, position 0 and offset 0.5, x = 0.5*540 + 0 = 270. Going back from page 1 with
                // position 0 and offset 0.25 gives x = -0.75*540 + 540 = 135.
                if (currentIndex > position && currentIndex - position == 1) {
                    int xOffset = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                    mTabLineIv.setX(xOffset);
                } else if (currentIndex == position) {
                    int xOffset = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex * (screenWidth / 2));
                    mTabLineIv.setX(xOffset);

                }
            }

            @Override
            public void onPageSelected(int position) {
                // Both labels are first reset to the lighter color, then only the selected page's
                // label is darkened: page 0 maps to the chat label and page 1 to the contacts
                // label.
                resetTextView();

                switch (position) {
                    case 0:
                        mTabChatTv.setTextColor(LeftActivity.this.getResources().getColor(R.color.title_dark_black));
                        break;
                    case 1:
                        mTabContactsTv.setTextColor(LeftActivity.this.getResources().getColor(R.color.title_dark_black));
                        break;
                }
                // Stored after recoloring so that the next onPageScrolled measures from this page.
                currentIndex = position;
            }
        });
    }

    /**
     * Runs after init, but the listener reads screenWidth only on later scroll events, so the
     * width is set by then.
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLineIv.getLayoutParams();
        lp.width = screenWidth / 2;
        mTabLineIv.setLayoutParams(lp);
    }

    private void resetTextView() {
        mTabChatTv.setTextColor(getResources().getColor(R.color.title_litle_black));
        mTabContactsTv.setTextColor(getResources().getColor(R.color.title_litle_black));

    }

    /**
     * A label click animates the pager to its page; onPageSelected then recolors the labels and
     * updates currentIndex.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_chat_tv:
                mPageVp.setCurrentItem(0, true);
                break;
            case R.id.id_contacts_tv:
                mPageVp.setCurrentItem(1, true);
                break;
        }
    }

}
