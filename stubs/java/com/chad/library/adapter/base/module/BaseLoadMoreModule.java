// Stands in for BaseRecyclerViewAdapterHelper 3.x's BaseLoadMoreModule (com.chad.library): calls the listener when the last row shows.
package com.chad.library.adapter.base.module;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private boolean enable;
    private boolean auto = true;
    private boolean ifNotFullPage = true;
    private boolean loading;
    private boolean ended;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
        enable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enable = enable;
    }

    public void setAutoLoadMore(boolean auto) {
        this.auto = auto;
    }

    public void setEnableLoadMoreIfNotFullPage(boolean enable) {
        ifNotFullPage = enable;
    }

    /**
     * Only flags change here, since there is no load-more footer, unlike the library.
     */
    public void loadMoreComplete() {
        loading = false;
        ended = false;
    }

    public void loadMoreEnd() {
        loading = false;
        ended = true;
    }

    public void autoLoadMore(int position) {
        RecyclerView rv = adapter.getRecyclerView();
        if (!auto || rv == null || position < adapter.getItemCount() - 1) {
            return;
        }
        rv.post(() -> {
            if (!enable || loading || ended || listener == null) {
                return;
            }
            if (!ifNotFullPage && !rv.canScrollVertically(-1) && !rv.canScrollVertically(1)) {
                return;
            }
            loading = true;
            listener.onLoadMore();
        });
    }
}
