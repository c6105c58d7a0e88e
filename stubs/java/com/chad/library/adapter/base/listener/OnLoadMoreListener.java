// Stands in for BaseRecyclerViewAdapterHelper 3.x's OnLoadMoreListener (com.chad.library).
package com.chad.library.adapter.base.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
