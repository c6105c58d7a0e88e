/*
 * Checks the order flow on BiologicalActivity. With type "1" and no patient chosen yet, lin_add
 * only toasts. With type "2" and patient extras, a product is picked in BioChooseActivity and
 * lands in the static SoftApplication.gList. The submitted order in the back end's medicalOrders
 * must then carry medicalType "2", the patient and goods G501. A second pass uses type "1" and
 * delivers the patient as an activity result, then checks the id card stored with the order.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.biological.BioChooseActivity;
import com.daltevo.internet.doctor.activity.biological.BiologicalActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A biomedical product is chosen for a patient and the order sent. */
@RunWith(RobolectricTestRunner.class)
public class BioJobTest extends PrescJobs {
    @Test
    public void productIsChosenAndOrdered() throws Exception {
        // gList is static state shared across activities and tests, so it is emptied first to
        // leave only this test's choice in it.
        SoftApplication.gList.clear();
        BiologicalActivity none = Robolectric.buildActivity(BiologicalActivity.class, new Intent().putExtra("type", "1")).setup().get();
        click(none.lin_add);
        assertEquals("请选择就诊人", toast());

        // Type "2" carries the patient in the intent, so no patient picker is involved.
        ActivityController<BiologicalActivity> c = Robolectric.buildActivity(BiologicalActivity.class, new Intent().putExtra("type", "2")
                .putExtra("patientId", "P2001").putExtra("name", "李华").putExtra("age", "45").putExtra("sex", "1")).setup();
        click(c.get().lin_add);
        BioChooseActivity choose = Robolectric.buildActivity(BioChooseActivity.class, next(c.get())).setup().get();
        ListView rows = choose.findViewById(R.id.listview);
        await(() -> rows.getAdapter().getCount() > 0);
        settle();
        assertNotNull(shown(rows, "重组人干扰素  ¥128.00")); // in yuan, as the order screen counts it
        rows.performItemClick(null, 0, 0);
        // Clicking row 0 must add exactly one entry to gList.
        assertEquals(1, SoftApplication.gList.size());
        // The pause and resume run again after the choice was made in another activity, as
        // returning to the screen would.
        c.pause().resume();
        click(c.get().tv_submit);
        await(() -> "发送成功！".equals(toast()));

        JSONArray orders = BackEnd.section("presc").getJSONArray("medicalOrders");
        // The newest order is the last element of medicalOrders.
        JSONObject sent = orders.getJSONObject(orders.size() - 1);
        assertEquals("2", sent.getString("medicalType"));
        assertEquals("P2001", sent.getString("patientId"));
        assertEquals("G501", sent.getJSONArray("detailList").getJSONObject(0).getString("goodsId"));

        // type "1": the patient is picked here; the order carries the id card in full, not as shown
        ActivityController<BiologicalActivity> p = Robolectric.buildActivity(BiologicalActivity.class, new Intent().putExtra("type", "1")).setup();
        click(p.get().lin_choose);
        // The picker's answer arrives with request code 0 and id, name and cardid extras.
        shadowOf(p.get()).receiveResult(next(p.get()), 0, new Intent().putExtra("id", "P2001").putExtra("name", "李华").putExtra("cardid", "110101198001011234"));
        // The chooser list from the first pass is clicked again to pick the product for this
        // patient.
        rows.performItemClick(null, 0, 0);
        p.pause().resume();
        // orders is the array the back end holds, so its size grows once this submit is stored.
        int sentBefore = orders.size();
        click(p.get().tv_submit);
        await(() -> orders.size() > sentBefore);
        assertEquals("110101198001011234", orders.getJSONObject(orders.size() - 1).getString("idCard"));
    }
}
