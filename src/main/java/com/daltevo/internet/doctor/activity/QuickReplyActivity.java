/*
 * Shows three reply lists (common replies, consultation process and diagnosis suggestions) as
 * swipeable pages under a fixed tab bar, with a back button and a button that opens
 * AddQuickReplyActivity. initView builds the fragments and their titles in matching order, hands
 * both lists to FindTabAdapter and binds the TabLayout to the ViewPager. Once the tabs are laid
 * out, setIndicator reaches TabLayout's internal strip by reflection and gives each tab an equal
 * width with 25 dip side margins.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FindTabAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.fragment.CommonReplyFragment;
import com.daltevo.internet.doctor.fragment.ConversationProcessFragment;
import com.daltevo.internet.doctor.fragment.DiagnosisSuggestionFragment;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class QuickReplyActivity extends BaseActivity {
    /**
     * Read in setContentLayout from the stored login info.
     */
    private String docId;

    private ImageView iv_back;
    private RelativeLayout rl_add_quick_reply;
    private TabLayout top_tab_layout;
    private ViewPager viewPager;
    private List<Fragment> listFragment;
    private List<String> listTitle;
    private FindTabAdapter findTabAdapter;

    private CommonReplyFragment commonReplyFragment;// 常用回复
    private ConversationProcessFragment conversationProcessFragment;// 问诊过程
    private DiagnosisSuggestionFragment diagnosisSuggestionFragment;// 诊断建议


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_quick_reply);
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        top_tab_layout = findViewById(R.id.top_tab_layout);
        viewPager = findViewById(R.id.viewPager);
        rl_add_quick_reply = findViewById(R.id.rl_add_quick_reply);
        rl_add_quick_reply.setOnClickListener(this);

        commonReplyFragment = new CommonReplyFragment();
        conversationProcessFragment = new ConversationProcessFragment();
        diagnosisSuggestionFragment = new DiagnosisSuggestionFragment();
        listFragment = new ArrayList<>();
        listFragment.add(commonReplyFragment);
        listFragment.add(conversationProcessFragment);
        listFragment.add(diagnosisSuggestionFragment);
        listTitle = new ArrayList<>();
        listTitle.add("常用回复");
        listTitle.add("问诊过程");
        listTitle.add("诊断建议");
        // setupWithViewPager rebuilds the tabs from the adapter, so these manual tabs are
        // replaced, and the titles shown depend on what FindTabAdapter returns.
        top_tab_layout.addTab(top_tab_layout.newTab().setText(listTitle.get(0)), true);
        top_tab_layout.addTab(top_tab_layout.newTab().setText(listTitle.get(1)), false);
        top_tab_layout.addTab(top_tab_layout.newTab().setText(listTitle.get(2)), false);
        // listFragment and listTitle are passed together, so adding a page means adding to both
        // lists in the same position.
        findTabAdapter = new FindTabAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(findTabAdapter);
        //将TabLayout和ViewPager关联起来。
        top_tab_layout.setTabMode(TabLayout.MODE_FIXED);
        top_tab_layout.setupWithViewPager(viewPager);
        // Posting waits until the tab strip is laid out, so its children exist when setIndicator
        // changes them.
        top_tab_layout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(top_tab_layout, 25, 25);
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // 状态栏高度
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        // Sizes the header spacer to the status bar height; the cast requires LinearLayout params.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
    }

    /**
     * 设置监听事件
     */
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add_quick_reply:
                startActivity(new Intent(QuickReplyActivity.this, AddQuickReplyActivity.class));
                break;
        }
    }

    /**
     * 设置tab的左右边距
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches TabLayout's private field "slidingTabIndicator" (material's tab strip). If it is absent, the exception is
        // printed and the tabs keep their default margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip are converted with the system display metrics, so 25 dip at density 2.0 is 50 px;
        // the int cast truncates any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip after margins, and
            // the padding is zeroed first so only the margins set the gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
