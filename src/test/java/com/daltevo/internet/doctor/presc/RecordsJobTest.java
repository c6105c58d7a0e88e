package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BioRecordActivity;
import com.daltevo.internet.doctor.activity.home.check.TheReportActivity;
import com.daltevo.internet.doctor.adapter.JcjyRecordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the treatment records list biomedical orders and a paid check by its tab, each with its content, and the check's report opens. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest extends PrescJobs {
    @Test
    public void paidCheckIsListedAndItsReportOpens() throws Exception {
        BioRecordActivity a = Robolectric.buildActivity(BioRecordActivity.class).setup().get();
        await(() -> a.tdf_cf_common_record.getAdapter() != null && a.tdf_cf_common_record.getAdapter().getCount() == 2);
        View bio = a.tdf_cf_common_record.getAdapter().getView(0, null, a.tdf_cf_common_record);
        assertEquals("订单内容:重组人干扰素", ((TextView) bio.findViewById(R.id.record_zd)).getText().toString());
        click(shown(a.getWindow().getDecorView(), "检查单"));
        await(() -> a.tdf_cf_common_record.getAdapter() instanceof JcjyRecordAdapter);
        ListAdapter rows = a.tdf_cf_common_record.getAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, a.tdf_cf_common_record);
        assertEquals("检查项目:血常规", ((TextView) row.findViewById(R.id.tv_project)).getText().toString());
        row.findViewById(R.id.lin_bg).performClick();
        TheReportActivity report = Robolectric.buildActivity(TheReportActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(1, report.tdf_cf_common_record.getAdapter().getCount());

        click(shown(a.getWindow().getDecorView(), "检验单"));
        await(() -> a.no_data_bg.getVisibility() == View.VISIBLE);
        click(shown(a.getWindow().getDecorView(), "生物医药"));
        await(() -> a.tdf_cf_common_record.getVisibility() == View.VISIBLE);
        assertNull(shown(a.getWindow().getDecorView(), "没有诊疗记录哦~"));
    }
}
