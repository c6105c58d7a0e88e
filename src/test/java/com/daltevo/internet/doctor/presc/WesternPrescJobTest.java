/*
 * Exercises writing a Western prescription in Robolectric. A helper fills in the patient and the
 * diagnosis on XyPrescActivity by feeding results back through shadowOf(...).receiveResult instead
 * of running the picker screens. AddMedicineActivity adds drugs through its dosage dialog into the
 * static SoftApplication.cFjlist, which the later screens and the assertions read. The last test
 * goes on through the detail screen, the sheet and submission. It then checks the stored
 * prescription in BackEnd's presc section and the first row of the record list.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.PerdcRecordActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescDetailActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Pick a patient, add two drugs with their dosage, get the sheet, submit it, find it in the records. */
@RunWith(RobolectricTestRunner.class)
public class WesternPrescJobTest extends PrescJobs {
    /**
     * Returns an XyPrescActivity with patient 李华 chosen from the list and 高血压 set as the
     * diagnosis, ready for drugs to be added.
     */
    private static XyPrescActivity withPatientAndDiagnosis() throws Exception {
        XyPrescActivity a = Robolectric.buildActivity(XyPrescActivity.class).setup().get();
        click(a.lin_choose);
        Intent pick = next(a);
        UserMangerListActivity u = Robolectric.buildActivity(UserMangerListActivity.class, pick).setup().get();
        UserMangerListAdapter list = (UserMangerListAdapter) u.rv_video_live.getAdapter();
        // At least two patients must load before row 0 is picked.
        await(() -> list.getItemCount() >= 2);
        List<UserListBean.ObjBean> rows = list.getMyLiveList();
        u.onItemClickListenerChoose(0, rows);
        // The picker's result intent is handed back with RESULT_CANCELED, and the name still fills
        // in, as the next assertion shows.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, shadowOf(u).getResultIntent());
        assertEquals("李华", a.et_name.getText().toString());

        click(a.rel_zd);
        Intent dia = next(a);
        // The diagnosis screen is not run; a one-entry list built by hand is returned under the
        // extra "list" with result code 1.
        SearchCustomEntity.ObjBean d = new SearchCustomEntity.ObjBean();
        d.setDiagnosisName("高血压");
        List<SearchCustomEntity.ObjBean> tags = new ArrayList<>();
        tags.add(d);
        shadowOf(a).receiveResult(dia, 1, new Intent().putExtra("list", (Serializable) tags));
        click(a.lin3);
        click(a.lin2);
        return a;
    }

    /**
     * Adds one drug by opening its dosage dialog and confirming the dialog's values as they stand.
     */
    private static void addDrug(AddMedicineActivity add, String id) throws Exception {
        int before = SoftApplication.cFjlist.size();
        Thread.sleep(600);
        add.getStockMaxNum(id);
        // The wait needs the latest dialog to be showing and to hold btn_confirm, so another kind
        // of dialog does not satisfy it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        Dialog dosage = ShadowDialog.getLatestDialog();
        dosage.findViewById(R.id.btn_confirm).performClick();
        // Success is measured as cFjlist growing past the size taken before the add, so earlier
        // entries do not matter.
        await(() -> SoftApplication.cFjlist.size() > before);
        // Without this dismiss, the next addDrug's wait could be satisfied at once by this old
        // dialog, which would still be the latest one showing.
        dosage.dismiss();
    }

    /**
     * Like addDrug, but it returns the new dosage dialog without confirming it, so the test can
     * change the usage first.
     */
    private static Dialog dosageOf(AddMedicineActivity add, String id) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        add.getStockMaxNum(id);
        // Requiring a dialog different from the one before tells the new dialog apart from an
        // earlier one that is still showing, since nothing here dismisses it.
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The first drug's route typed in (手动输入), the second drug keeps its listed route: both are added. */
    @Test
    public void typedRouteOfOneDrugLeavesTheNextDrugsListedRoute() throws Exception {
        XyPrescActivity a = withPatientAndDiagnosis();
        click(a.tv_addyp);
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class, next(a)).setup().get();
        Dialog first = dosageOf(add, "M101");
        click(first.findViewById(R.id.iv_open)); // the default usage
        click(first.findViewById(R.id.iv_open)); // and back to the choices
        ViewGroup ways = first.findViewById(R.id.flow_layout_way);
        // The last chip in flow_layout_way is manual entry; tapping it opens a second dialog for
        // typing the route.
        click(ways.getChildAt(ways.getChildCount() - 1)); // 手动输入
        Dialog typed = ShadowDialog.getLatestDialog();
        ((TextView) typed.findViewById(R.id.edit_ss)).setText("含服");
        click(typed.findViewById(R.id.ss_submit));
        click(first.findViewById(R.id.btn_confirm));
        assertEquals(1, SoftApplication.cFjlist.size());
        // The typed route is stored on the first drug.
        assertEquals("含服", SoftApplication.cFjlist.get(0).getDrugUseWay());

        // The second drug's dialog is confirmed untouched, and it keeps its listed route 口服; the
        // typed route does not carry over.
        Dialog second = dosageOf(add, "M102");
        click(second.findViewById(R.id.btn_confirm));
        assertEquals(2, SoftApplication.cFjlist.size());
        assertEquals("口服", SoftApplication.cFjlist.get(1).getDrugUseWay());
    }

    /** A drug whose default usage names no single dose: applying the default and confirming asks for the dose. */
    @Test
    public void defaultUsageWithoutSingleDoseAsksForIt() throws Exception {
        // singleDose is removed from the medicine at index 1 (M102) before any screen loads it, so
        // its default usage names no dose.
        BackEnd.section("presc").getJSONArray("medicines").getJSONObject(1).remove("singleDose"); // M102
        XyPrescActivity a = withPatientAndDiagnosis();
        click(a.tv_addyp);
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class, next(a)).setup().get();
        Dialog dosage = dosageOf(add, "M102");
        click(dosage.findViewById(R.id.iv_open)); // the default usage
        assertEquals("口服,每晚一次,每次20,睡前", ((TextView) dosage.findViewById(R.id.tv_default)).getText().toString());
        click(dosage.findViewById(R.id.btn_confirm));
        // Confirming is refused, and cFjlist stays empty.
        assertEquals("请选择或手动输入给药剂量", toast());
        assertEquals(0, SoftApplication.cFjlist.size());
    }

    @Test
    public void twoDrugsArePrescribedSubmittedAndListed() throws Exception {
        XyPrescActivity a = Robolectric.buildActivity(XyPrescActivity.class).setup().get();
        click(a.tv_addyp);
        // Without a patient, adding drugs is refused.
        assertEquals("请选择就诊人！", toast());
        ((View) a.recyclerView.getParent().getParent()).scrollBy(0, 10000); // the user scrolls to the photos: all of the grid shows, 返回 stays on top
        Rect grid = new Rect();
        // getGlobalVisibleRect returns true only if part of the grid is on screen, and an equal
        // height means none of it is cut off.
        assertTrue(a.recyclerView.getGlobalVisibleRect(grid) && grid.height() == a.recyclerView.getHeight());
        tap(shown(a.getWindow().getDecorView(), "返回"));
        assertTrue(a.isFinishing());

        a = withPatientAndDiagnosis();
        click(a.tv_addyp);
        Intent toAdd = next(a);
        assertEquals("3", toAdd.getStringExtra("mAddDrug"));
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class, toAdd).setup().get();
        addDrug(add, "M101");
        addDrug(add, "M102");
        // msg_num counts the two drugs that were added.
        assertEquals("2", add.msg_num.getText().toString());

        // The detail screen is built directly with entrance "2" rather than from an intent sent by
        // the add screen.
        XyPrescDetailActivity detail = Robolectric.buildActivity(XyPrescDetailActivity.class, new Intent().putExtra("entrance", "2")).setup().get();
        click(detail.tv_next);
        Intent sheet = next(detail);
        PrescriptionActivity p = Robolectric.buildActivity(PrescriptionActivity.class, sheet).setup().get();
        assertNull(shown(p.getWindow().getDecorView(), "审核通过")); // a new sheet has no review buttons
        click(p.lin_kaif);
        await(() -> "开具成功".equals(toast()));
        JSONArray all = BackEnd.section("presc").getJSONArray("prescriptions");
        // The newest prescription is the last entry of the array.
        JSONObject rx = all.getJSONObject(all.size() - 1);
        assertEquals("P2001", rx.getString("patientId"));
        assertEquals(2, rx.getJSONArray("medicineList").size());
        assertEquals("高血压", rx.getString("diagnosis"));

        PerdcRecordActivity records = Robolectric.buildActivity(PerdcRecordActivity.class).setup().get();
        await(() -> records.tdf_cf_common_record.getAdapter() != null && records.tdf_cf_common_record.getAdapter().getItemCount() > 0);
        assertTrue(records.tdf_cf_common_record.getAdapter().getItemCount() > 0);
        // The row is created and bound by hand for position 0, so its texts can be read without
        // laying out the list.
        RecyclerView.ViewHolder row = records.tdf_cf_common_record.getAdapter().createViewHolder(records.tdf_cf_common_record, 0);
        records.tdf_cf_common_record.getAdapter().bindViewHolder(row, 0); // the one awaiting audit: the sheet just written
        assertEquals("处方内容: 硝苯地平控释片、阿托伐他汀钙片", ((TextView) row.itemView.findViewById(R.id.record_nr)).getText().toString());
        // The creation time must start with today's date in yyyy-MM-dd form.
        assertTrue(((TextView) row.itemView.findViewById(R.id.creat_time)).getText().toString().startsWith("开方时间: " + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }
}
