// Stands in for BaseRecyclerViewAdapterHelper 3.x's LoadMoreModule (com.chad.library): marks an adapter that loads more.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
