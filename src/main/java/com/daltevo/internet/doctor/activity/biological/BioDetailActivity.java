/*
 * Shows one order from the Serializable extra "data" as plain text rows in a list. It reuses the
 * goods-picker layout for its title, back row and list, and fetches nothing.
 */
package com.daltevo.internet.doctor.activity.biological;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.BioRecord;

import java.util.ArrayList;
import java.util.List;

/** 生物医药订单详情：extra "data"（BioRecord.Data）的患者、诊断、开具时间与商品明细。 */
public class BioDetailActivity extends BaseActivity {
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_biochoose);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        findViewById(R.id.lin_back).setOnClickListener(this);
        // Without the extra, d is null and the screen shows only its title and an empty list.
        BioRecord.Data d = (BioRecord.Data) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.title)).setText("订单详情");
        List<String> rows = new ArrayList<>();
        if (d != null) {
            // Null fields are joined into the text as "null" rather than skipped.
            rows.add(d.getPatientName() + "  " + d.getPatientAge() + "岁");
            rows.add("诊断：" + d.getDiagnosis());
            rows.add("开具时间：" + d.getMedicalTime());
            // Adds one row per detail item, as goods name and count. A null detail list adds no
            // rows.
            if (d.getDetailList() != null) for (BioRecord.Data.Detail g : d.getDetailList()) rows.add(g.getGoodsName() + " x" + g.getNum());
        }
        ((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.lin_back) finish();
    }
}
