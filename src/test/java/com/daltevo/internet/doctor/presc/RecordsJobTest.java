package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BioRecordActivity;
import com.daltevo.internet.doctor.activity.home.check.TheReportActivity;
import com.daltevo.internet.doctor.adapter.JcjyRecordAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 19: the treatment records list a paid check by its tab, and its report opens. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest extends PrescJobs {
    @Test
    public void paidCheckIsListedAndItsReportOpens() throws Exception {
        BioRecordActivity a = Robolectric.buildActivity(BioRecordActivity.class).setup().get();
        await(() -> a.no_data_bg.getVisibility() == View.VISIBLE);
        click(a.tv_btg);
        await(() -> a.tdf_cf_common_record.getAdapter() instanceof JcjyRecordAdapter);
        ListAdapter rows = a.tdf_cf_common_record.getAdapter();
        assertEquals(1, rows.getCount());
        View row = rows.getView(0, null, a.tdf_cf_common_record);
        row.findViewById(R.id.lin_bg).performClick();
        TheReportActivity report = Robolectric.buildActivity(TheReportActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(1, report.tdf_cf_common_record.getAdapter().getCount());
    }
}
