/*
 * Wraps SmartRefreshLayout around a delegate interface. Pull-to-refresh and load-more events go to
 * the delegate, and callers end them with endRefreshing and endLoadingMore. Load-more starts
 * disabled, with a ball-pulse footer, until setIsShowLoadingMoreView turns it on. The header is
 * installed through setRefreshViewHolder.
 */
package com.daltevo.internet.doctor.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载更多；事件交给 BGARefreshLayoutDelegate
 */
public class CustomRefreshLayout extends SmartRefreshLayout {
    private BGARefreshLayoutDelegate delegate;
    private BaseRefreshViewHolder refreshViewHolder;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshFooter(new BallPulseFooter(context));
        setEnableLoadMore(false);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a delegate the refresh is finished at once, so the header does not stay
                // in the refreshing state. With one, the delegate must call endRefreshing when
                // done.
                if (delegate != null) {
                    delegate.onBGARefreshLayoutBeginRefreshing(CustomRefreshLayout.this);
                } else {
                    finishRefresh();
                }
            }
        });
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If no delegate is set, or the delegate returns false, the footer closes at once.
                // When it returns true, it must call endLoadingMore later.
                if (delegate == null || !delegate.onBGARefreshLayoutBeginLoadingMore(CustomRefreshLayout.this)) {
                    finishLoadMore();
                }
            }
        });
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public BaseRefreshViewHolder getRefreshViewHolder() {
        return refreshViewHolder;
    }

    public void setRefreshViewHolder(BaseRefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
        // Keeps the holder so getRefreshViewHolder can return it, and installs it as the visible
        // header.
        setRefreshHeader(refreshViewHolder);
    }

    /**
     * 是否可以上拉加载更多
     */
    public void setIsShowLoadingMoreView(boolean show) {
        setEnableLoadMore(show);
    }

    public void endRefreshing() {
        finishRefresh();
    }

    public void endLoadingMore() {
        finishLoadMore();
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(CustomRefreshLayout refreshLayout);

        /**
         * @return 是否开始加载更多；false 时立即结束加载状态
         */
        boolean onBGARefreshLayoutBeginLoadingMore(CustomRefreshLayout refreshLayout);
    }
}
