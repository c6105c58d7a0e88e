/*
 * Shows three strings passed in the starting Intent, under the keys "name", "zhus" and "zhend", in
 * the name, desc and zd views, and closes when back is tapped.
 */
package com.daltevo.internet.doctor.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;

import me.jessyan.autosize.internal.CancelAdapt;

public class DescribeDetailActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.desc)
    public TextView desc;
    @BindView(R.id.zd)
    public TextView zd;


    /**
     * Filled from the Intent extras in dealLogicAfterInitView.
     */
    private String In_name;
    private String In_zhus;
    private String In_zhend;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_descdetail);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        lin_back.setOnClickListener(this);
        title.setText("描述详情");
        In_name = getIntent().getStringExtra("name");
        In_zhus = getIntent().getStringExtra("zhus");
        In_zhend = getIntent().getStringExtra("zhend");

        // An extra that is absent comes back null and leaves that view's layout text unchanged.
        if (In_name != null) name.setText(In_name);
        if (In_zhus != null) desc.setText(In_zhus);
        if (In_zhend != null) zd.setText(In_zhend);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickEvent(View view) {
        // Only the back button is handled; it finishes the activity.
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }
}
