package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyEditorActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPreviewActivity;
import com.daltevo.internet.doctor.adapter.ZyTemplateAdapter;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: a Chinese prescription is taken from the doctor's own template, its herbs and doses previewed and submitted. */
@RunWith(RobolectricTestRunner.class)
public class ChineseRxJobTest extends PrescJobs {
    @Test
    public void herbsFromATemplateArePreviewedAndSubmitted() throws Exception {
        ZyPrescActivity noPatient = Robolectric.buildActivity(ZyPrescActivity.class, new Intent().putExtra("type", "1")).setup().get();
        click(noPatient.rel_cyf);
        assertEquals("请选择就诊人", toast());

        ZyPrescActivity a = Robolectric.buildActivity(ZyPrescActivity.class, new Intent().putExtra("type", "2")
                .putExtra("patientId", "P2001").putExtra("name", "李华").putExtra("age", "45").putExtra("sex", "1")).setup().get();
        click(a.rel_cyf);
        ZyTemplateAdapter templates = (ZyTemplateAdapter) a.rv_video_live.getAdapter();
        await(() -> templates.getMyLiveList().size() > 0);
        a.onItemClickListener(0, templates.getMyLiveList().get(0));
        ZyEditorActivity editor = Robolectric.buildActivity(ZyEditorActivity.class, next(a)).setup().get();
        settle();
        click(editor.tv_submit);
        ZyPreviewActivity preview = Robolectric.buildActivity(ZyPreviewActivity.class, next(editor)).setup().get();
        assertTrue(preview.detail_name.getText().toString().contains("李华"));
        click(preview.lin_kaif);
        await(() -> "处方开具成功".equals(toast()));

        JSONArray all = BackEnd.section("presc").getJSONArray("prescriptions");
        JSONObject rx = all.getJSONObject(all.size() - 1);
        assertEquals("2", rx.getString("rxDrugType"));
        assertEquals("P2001", rx.getString("patientId"));
        assertEquals("气血两虚", rx.getString("diagnosis"));
        assertEquals(2, rx.getJSONArray("detailList").size());
        assertEquals("30", rx.getJSONArray("detailList").getJSONObject(0).getString("medicineNum"));
    }
}
