/*
 * Builds a refresh header by constructing a BaseRefreshViewHolder from three drawable resources:
 * pull, release and refreshing, in that order.
 */
package com.daltevo.internet.doctor.refreshlayout.util;

import android.content.Context;

import com.daltevo.internet.doctor.refreshlayout.BaseRefreshViewHolder;

/**
 * 应用统一的下拉刷新头
 */
public class RefreshViewHolderUtil {

    public static BaseRefreshViewHolder getCustomRefreshViewHolder(Context context, int pullDownRes, int releaseRes, int refreshingRes) {
        return new BaseRefreshViewHolder(context, pullDownRes, releaseRes, refreshingRes);
    }
}
