/*
 * Base refresh callback: onRefresh and onLoadMore each schedule a main-thread check 1.5 seconds
 * later that ends the refresh or load as SUCCEED if the layout is still in that state. Only the
 * latest pending refresh check is kept, while each onLoadMore call schedules its own check.
 * setPullToRefreshLayout is an empty hook that the layout calls when the listener is registered.
 */
package com.daltevo.internet.doctor.viewpageutil.pullview;

import android.os.Handler;
import android.os.Looper;

/**
 * 下拉刷新/上拉加载的回调。子类先发起请求再调 super：若页面在 1.5 秒内没有结束刷新/加载，这里替它结束，
 * 免得头部一直停在“正在刷新”。
 */
public class RefreshMyListener {
    /**
     * Delay in milliseconds before the fallback check runs.
     */
    static final long FALLBACK_MS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refreshFallback;

    public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
    }

    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        if (refreshFallback != null) {
            // A new refresh removes the earlier pending check, so only the latest one can fire.
            handler.removeCallbacks(refreshFallback);
        }
        refreshFallback = new Runnable() {
            @Override
            public void run() {
                // If the page already finished the refresh, the check does nothing.
                if (pullToRefreshLayout.isRefreshing()) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        };
        handler.postDelayed(refreshFallback, FALLBACK_MS);
    }

    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshLayout.isLoading()) {
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        }, FALLBACK_MS);
    }
}
