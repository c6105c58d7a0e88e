/*
 * Lists the report results passed in the Intent's "reportResult" extra in a ListView through
 * TheRecordAdapter, which also receives the "name" extra. The only handled click is the back
 * button, which closes the screen.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.TheRecordAdapter;
import com.daltevo.internet.doctor.bean.BioRecord;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class TheReportActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.tdf_cf_common_record)
    public ListView tdf_cf_common_record;
    @BindView(R.id.title)
    public TextView title;
    private TheRecordAdapter adapter;
    /**
     * Cast straight from the serialized extra and passed unchanged to the adapter; it is null when
     * the extra is missing.
     */
    private List<BioRecord.Data.ReportResult> objlist;
    private String name;

    @Override
    public void setContentLayout() {
        // Status bar styling is applied before the layout is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_thereport);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Views are filled here, after the base class has finished view setup.
        title.setText("查看报告");
        name = getIntent().getStringExtra("name");
        // Clicks come back to onClickEvent, where only the back button id is handled.
        lin_back.setOnClickListener(this);
        objlist = (List<BioRecord.Data.ReportResult>) getIntent().getSerializableExtra("reportResult");
        adapter = new TheRecordAdapter(TheReportActivity.this, objlist, name);
        tdf_cf_common_record.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }
}
