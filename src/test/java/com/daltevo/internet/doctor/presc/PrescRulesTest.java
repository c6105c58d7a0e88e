/*
 * Checks three refusals. Pressing next on the prescription detail is stopped by a stock dialog or
 * a period-limit dialog. Choosing a patient under the age limit shows a dialog instead of
 * returning a result. dialogAfterNext puts the shared prescribing state and one drug in cFjlist
 * before building the screen, and text flattens a dialog into searchable text.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the prescribing screens apply: stock status, the per-period drug limit, the minimum patient age. */
@RunWith(RobolectricTestRunner.class)
public class PrescRulesTest extends PrescJobs {
    /**
     * Joins TextView texts depth first, each followed by '|', while any other leaf gives an empty
     * string; a group holding TextView "a" and a group with TextView "b" yields "a|b||".
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        return sb.toString();
    }

    /**
     * Sets patient P2001 and one drug in SoftApplication, naming the drug from the fixture's
     * medicines entry with that goodsId; findFirst().get() throws if there is none. It then opens
     * the detail screen with entrance 2, taps next and returns the latest dialog's text.
     */
    private static String dialogAfterNext(String goodsId, String qty) throws Exception {
        SoftApplication.prescribing = new Prescribing();
        SoftApplication.prescribing.setPatientId("P2001");
        SoftApplication.prescribing.setDiagnosis("高血压");
        MedicineList.DataList d = new MedicineList.DataList();
        d.setGoodsId(goodsId);
        d.setName(BackEnd.section("presc").getJSONArray("medicines").stream().map(o -> (JSONObject) o).filter(o -> goodsId.equals(o.getString("goodsId"))).findFirst().get().getString("name"));
        d.setMedicineNumber(qty);
        SoftApplication.cFjlist.add(d);
        XyPrescDetailActivity a = Robolectric.buildActivity(XyPrescDetailActivity.class, new Intent().putExtra("entrance", "2")).setup().get();
        click(a.tv_next);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog appeared the text is empty, so the caller's contains check fails.
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    @Test
    public void drugOutOfStockIsNamed() throws Exception {
        // M201 is the out-of-stock drug in the fixture.
        assertTrue(dialogAfterNext("M201", "1").contains("药品阿莫西林胶囊库存不足"));
    }

    @Test
    public void drugOverItsPeriodLimitIsStopped() throws Exception {
        // The added rule lets M102 be prescribed 3 times per 7-day cycle with 1 left, so asking
        // for 2 exceeds it and the dialog states the 1 remaining.
        BackEnd.section("presc").getJSONArray("rules").add(new JSONObject().fluentPut("medicineDirId", "M102")
                .fluentPut("cyclePeriod", "7").fluentPut("medicineNum", "3").fluentPut("medicineSurplusNum", "1"));
        assertTrue(dialogAfterNext("M102", "2").contains("剩余可开具数量1盒"));
    }

    @Test
    public void childUnderTheAgeLimitIsNotReturned() throws Exception {
        UserMangerListActivity u = Robolectric.buildActivity(UserMangerListActivity.class,
                new Intent().putExtra("titleStr", "报到患者").putExtra("groupId", "").putExtra("entrance", "2")).setup().get();
        UserMangerListAdapter list = (UserMangerListAdapter) u.rv_video_live.getAdapter();
        await(() -> list.getItemCount() >= 2);
        settle();
        // Position 1 is the second listed patient, under the age limit; the screen sets no result
        // and shows the age dialog instead.
        u.onItemClickListenerChoose(1, list.getMyLiveList());
        assertNull(shadowOf(u).getResultIntent());
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("6周岁以下"));
    }
}
