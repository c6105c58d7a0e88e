/*
 * Provides a SmartRefreshLayout header made of one centered image. The layout's state callbacks
 * switch that image between three drawable resources supplied by the caller. Animated drawables
 * are started each time they are set.
 */
package com.daltevo.internet.doctor.refreshlayout;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头：下拉、松手刷新、刷新中各显示一张图（动画图会自动播放）
 */
public class BaseRefreshViewHolder extends SimpleComponent implements RefreshHeader {
    private final ImageView imageView;
    private final int pullDownRes, releaseRes, refreshingRes;

    public BaseRefreshViewHolder(Context context, int pullDownRes, int releaseRes, int refreshingRes) {
        // Created without XML attributes. The 12 dp padding above and below gives the image room
        // inside the header.
        super(context, null, 0);
        this.pullDownRes = pullDownRes;
        this.releaseRes = releaseRes;
        this.refreshingRes = refreshingRes;
        imageView = new ImageView(context);
        imageView.setImageResource(pullDownRes);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, lp);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None shares the pull image, so the header is reset once a refresh ends. Both refresh
        // states share one image, so it stays the same from release until finish.
        switch (newState) {
            case PullDownToRefresh:
            case None:
                show(pullDownRes);
                break;
            case ReleaseToRefresh:
                show(releaseRes);
                break;
            case RefreshReleased:
            case Refreshing:
                show(refreshingRes);
                break;
            // Other states, such as finishing or load-more states, keep whatever image is showing.
            default:
                break;
        }
    }

    private void show(int res) {
        imageView.setImageResource(res);
        Drawable d = imageView.getDrawable();
        // An animation drawable only plays once started, so each newly set one is started here.
        if (d instanceof Animatable) {
            ((Animatable) d).start();
        }
    }
}
