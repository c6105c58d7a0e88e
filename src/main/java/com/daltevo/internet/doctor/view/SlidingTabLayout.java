/*
 * Horizontal tab strip bound to a ViewPager. setViewPager builds one tab per title, each a frame
 * holding a centred title and a hidden MsgView badge, and registers the strip to hear page
 * changes. Tapping a tab moves the pager. Page callbacks store the current index and the scroll
 * fraction: the index sets the title colours, and both place the indicator bar that onDraw paints
 * along the bottom. Until setViewPager runs there are no tabs for the badge and colour methods to
 * act on. Each tab keeps its title at child index 0 and its badge at index 1, and updateTabs and
 * getMsgView depend on that order.
 */
package com.daltevo.internet.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltevo.internet.doctor.R;

/**
 * 与 ViewPager 联动的选项卡条：点选项卡切换页面，翻页时选中对应选项卡并移动下方指示线；
 * 每个选项卡可显示未读数角标（MsgView）
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Index of the tab the indicator starts from. During a swipe it is the left page of the pair
     * being scrolled, not always the selected page.
     */
    private int current;
    /**
     * Fraction from 0 to 1 of the way from tab current to the next one, as given by
     * onPageScrolled.
     */
    private float offset;
    /**
     * Fixed tab width in pixels; zero or less shares the width equally.
     */
    private float tabWidth;
    private final int selectColor;
    private final int unselectColor;
    private final float textSize;
    private final float indicatorHeight;
    /**
     * In pixels; the default of -1 makes the bar as wide as the tab.
     */
    private final float indicatorWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the viewport, so tabs with equal weight fill the width when they
        // fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorPaint.setColor(a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, 0xFF2D9CDB));
        indicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * d);
        indicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1);
        selectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, 0xFF2D9CDB);
        unselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xFF666666);
        // Default of 15sp in pixels; titles later apply it with COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        textSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 15 * getResources().getDisplayMetrics().scaledDensity);
        tabWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_width, -1);
        a.recycle();
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        // Removing first stops a repeated setViewPager from registering this strip twice.
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        // Rebuilds every tab, dropping earlier badges and their text.
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(View.GONE);
            // The badge starts hidden at the centre of the tab; setMsgMargin moves it by
            // translation.
            tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another tab calls the pager's setCurrentItem and then onTabSelect.
                    // Tapping the current tab only calls onTabReselect. Title colours follow
                    // through onPageSelected.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabs.addView(tab, tabParams());
        }
        // Takes the pager's current page as the highlighted tab.
        current = vp.getCurrentItem();
        updateTabs();
    }

    private LinearLayout.LayoutParams tabParams() {
        // A positive width gives every tab that width; otherwise zero width with weight 1 shares
        // the strip equally.
        return tabWidth > 0 ? new LinearLayout.LayoutParams((int) tabWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smooth) {
        // Stored before the pager is moved, so the colours update even when no pager is bound.
        current = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smooth);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return current;
    }

    /**
     * 选项卡宽度（dp），0 或负数为平分
     */
    public void setTabWidth(float dp) {
        // Given in dp and stored in pixels, so 80dp at density 2 is 160 px. Tabs that already
        // exist get new layout params at once.
        tabWidth = dp * getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public MsgView getMsgView(int position) {
        // Returns null when the index is past the last tab, and showMsg and hideMsg then do
        // nothing.
        return position < tabs.getChildCount() ? (MsgView) ((ViewGroup) tabs.getChildAt(position)).getChildAt(1) : null;
    }

    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            // The number is shown as given, with no cap.
            msg.setText(String.valueOf(num));
            msg.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    /**
     * 角标相对标题中心的偏移（dp）：向右 leftPadding，向上 bottomPadding
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            float d = getResources().getDisplayMetrics().density;
            // Both offsets are in dp and applied as translation from the centred spot. At density
            // 2, values of 10 and 8 move the badge 20 px right and 16 px up.
            msg.setTranslationX(leftPadding * d);
            msg.setTranslationY(-bottomPadding * d);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == current ? selectColor : unselectColor);
        }
        // Redraws so the indicator moves to the new current index.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tab at current, as before setViewPager, no indicator is drawn.
        View tab = tabs.getChildAt(current);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // During a swipe the bar slides in a straight line toward the next tab. Halfway from a tab
        // spanning 0..100 to one spanning 100..200, it spans 50..150.
        View next = tabs.getChildAt(current + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        // A fixed width keeps the bar centred under the span worked out above.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        // Drawn at the bottom edge of the strip, indicatorHeight tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores the left page and the fraction for onDraw without recolouring titles; the colours
        // change only in onPageSelected.
        current = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Resets the fraction so the bar rests exactly under the selected tab.
        current = position;
        offset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
