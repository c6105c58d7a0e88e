/*
 * Shows a titled screen with a back arrow and a pull-to-refresh area. Both the pull-down refresh
 * and the pull-up load-more callbacks end the gesture at once with loadmoreFinish(0) and then run
 * the base RefreshMyListener handling, so the shown code loads no data. The back arrow uses this
 * activity as its listener, and onClickEvent closes the screen when it reports btn_back_common.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

public class AttentionActivity extends BaseActivity {
    private LinearLayout head_top;
    private TextView title;
    private ImageView im_back_common;
    private PullToRefreshLayout pullto_attention;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attention);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(R.id.head_top);
        title = (TextView) findViewById(R.id.tv_title_common);
        title.setText("重点关注");
        im_back_common = (ImageView) findViewById(R.id.btn_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        pullto_attention = (PullToRefreshLayout) findViewById(R.id.pullto_attention);
        //上拉加载，下拉刷新
        pullto_attention.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void setPullToRefreshLayout(PullToRefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(PullToRefreshLayout refreshLayout) {
                // loadmoreFinish runs before super.onRefresh, so the layout is told to finish
                // before the base listener's handling.
                pullto_attention.loadmoreFinish(0);
                super.onRefresh(refreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout refreshLayout) {
                // Same order as onRefresh: the layout is finished first, then the base load-more
                // handling runs.
                pullto_attention.loadmoreFinish(0);
                super.onLoadMore(refreshLayout);
            }
        });


    }

    @Override
    public void dealLogicAfterInitView() {
        // The cast needs head_top inside a LinearLayout; its height is set to the status bar
        // height so the title sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.btn_back_common) {
            finish();
        }
    }
}
