// Stands in for QRefreshLayout (q.rorbin.qrefreshlayout): pull to refresh and load more on refresh-layout-kernel 2.x.
package q.rorbin.qrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import q.rorbin.qrefreshlayout.listener.RefreshHandler;

public class QRefreshLayout extends SmartRefreshLayout {
    public QRefreshLayout(Context context) {
        super(context);
    }

    public QRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    public void setRefreshHandler(RefreshHandler handler) {
        setOnRefreshListener(l -> handler.onRefresh(this));
        setOnLoadMoreListener(l -> handler.onLoadMore(this));
    }

    public void refreshComplete() {
        finishRefresh();
    }

    public void loadMoreComplete() {
        finishLoadMore();
    }
}
