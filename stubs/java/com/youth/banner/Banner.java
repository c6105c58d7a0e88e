// Stands in for the youth banner library's Banner (com.youth.banner): pages of images that turn by themselves, with an indicator and clicks.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class Banner extends FrameLayout {
    private static final long LOOP_MS = 3000;
    private final ViewPager2 pager;
    private BannerImageAdapter<?> adapter;
    private CircleIndicator indicator;
    private OnBannerListener listener;
    private boolean looping;
    /**
     * Touching the banner does not pause this loop, unlike the library's Banner, which stops on
     * touch down and restarts on release.
     */
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            int n = adapter == null ? 0 : adapter.getItemCount();
            if (n > 1) {
                int next = (pager.getCurrentItem() + 1) % n;
                // From the last page the pager jumps back to page 0 without animation, while the
                // library pads fake pages at both ends so its loop keeps sliding forward.
                pager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, LOOP_MS);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.setCurrent(position);
            }
        });
    }

    public Banner setAdapter(BannerImageAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(listener);
        pager.setAdapter(adapter);
        if (indicator != null) indicator.setCount(adapter.getItemCount());
        start();
        return this;
    }

    public Banner setIndicator(CircleIndicator indicator) {
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        indicator.setCount(adapter == null ? 0 : adapter.getItemCount());
        indicator.setCurrent(pager.getCurrentItem());
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        if (adapter != null) adapter.setOnBannerListener(listener);
        return this;
    }

    public Banner addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) start();
            else if (event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY) stop();
        });
        return this;
    }

    private void start() {
        stop();
        looping = true;
        postDelayed(loop, LOOP_MS);
    }

    private void stop() {
        looping = false;
        removeCallbacks(loop);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loop);
        super.onDetachedFromWindow();
    }
}
