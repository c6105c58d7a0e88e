/*
 * Shows the score rules screen: it loads activity_rules under a white status bar with dark icons,
 * sets the title, hides the more icon and closes when the back area is tapped. ScoreDetailActivity
 * opens it from its rules link.
 */
package com.daltevo.internet.doctor.activity.center;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;

import me.jessyan.autosize.internal.CancelAdapt;

public class ScoreRulesActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.iv_more)
    public ImageView iv_more;

    @Override
    public void setContentLayout() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_rules);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("积分规则");
        iv_more.setVisibility(View.GONE);
        // The back area is the only view given a click listener, so lin_back is the only case
        // onClickEvent handles.
        lin_back.setOnClickListener(this);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
    }
}
