/*
 * Drives the prescription audit screens under Robolectric and checks their effect on the records
 * in BackEnd.section("presc"). The first test loads the audit list and keeps it alive. It approves
 * one prescription from its detail screen, then refuses another through a reason popup. It then
 * switches the list's tabs: lin_ycl must show two rows and lin_dcl none. The second test refuses a
 * legacy record through a reason dialog on its detail screen. Every result is read straight from
 * the back end's seeded data, so the assertions depend on that data and on the order of the steps.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.PerdcRecordDescActivity;
import com.daltevo.internet.doctor.activity.home.AuditActivity;
import com.daltevo.internet.doctor.activity.home.presc.PrescriptionActivity;
import com.daltevo.internet.doctor.adapter.AuditAdapter;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** One prescription awaiting audit is approved, another refused with a reason, both moving from the pending tab to the processed one; an older one is refused (不同意) with a listed reason. */
@RunWith(RobolectricTestRunner.class)
public class AuditJobTest extends PrescJobs {
    /**
     * Looks the prescription up in the back end's current data rather than in the UI, so the
     * asserts see what the screens sent. If no record has that id, findFirst().get() throws
     * NoSuchElementException and the test fails at the lookup.
     */
    private static JSONObject rx(String id) {
        return BackEnd.section("presc").getJSONArray("prescriptions").stream().map(o -> (JSONObject) o)
                .filter(o -> id.equals(o.getString("prescriptionId"))).findFirst().get();
    }

    /**
     * Measures and lays out a view at exactly 480×1600 px so that a RecyclerView creates its rows.
     * Until that happens, getChildAt returns null for the reason lists clicked below.
     */
    private static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    /**
     * Opens the detail screen with the extras detail=true, qdtype "2" and type "1" for one id. It
     * then waits until the back end has logged a queryDoctorPrescriptionInfo call, so the buttons
     * act on loaded data.
     */
    private static PrescriptionActivity open(String id) throws Exception {
        PrescriptionActivity p = Robolectric.buildActivity(PrescriptionActivity.class, new Intent().putExtra("detail", true).putExtra("qdtype", "2")
                .putExtra("type", "1").putExtra("presId", id)).setup().get();
        await(() -> BackEnd.last("doctor/prescription/info/queryDoctorPrescriptionInfo") != null);
        settle();
        return p;
    }

    @Test
    public void oneIsApprovedAndOneRefusedWithAReason() throws Exception {
        // The list is kept so that its tabs can be clicked after both decisions. Waiting for two
        // rows fixes the starting count that the final empty-tab check is measured against.
        AuditActivity tabs = Robolectric.buildActivity(AuditActivity.class).setup().get();
        await(() -> tabs.rv_audit.getAdapter().getItemCount() == 2);

        PrescriptionActivity p = open("RX8001");
        click(shown(p.getWindow().getDecorView(), "审核通过"));
        await(() -> "处理成功".equals(toast()));
        // Approval shows in the stored record: rxStatus becomes "3".
        assertEquals("3", rx("RX8001").getString("rxStatus"));

        PrescriptionActivity q = open("RX8002");
        click(shown(q.getWindow().getDecorView(), "审核拒绝"));
        // Refusing opens a PopupWindow, not a dialog, so the test takes it from the application
        // shadow's latest popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView reasons = popup.getContentView().findViewById(R.id.recy_why);
        layout(reasons);
        // Row index 1 is chosen; the stored refuseReason must then be "剂量过大".
        reasons.getChildAt(1).performClick();
        layout(reasons);
        popup.getContentView().findViewById(R.id.submit).performClick();
        // The refusal is stored asynchronously, so the test waits for rxStatus "2" before it reads
        // the reason.
        await(() -> "2".equals(rx("RX8002").getString("rxStatus")));
        assertEquals("剂量过大", rx("RX8002").getString("refuseReason"));

        click(tabs.lin_ycl);
        AuditAdapter rows = (AuditAdapter) tabs.rv_audit.getAdapter();
        // The first row must carry audit status "2" once the lin_ycl list has reloaded with both
        // decided prescriptions.
        await(() -> rows.getMyLiveList().size() == 2 && "2".equals(rows.getMyLiveList().get(0).getAuditStatus()));
        click(tabs.lin_dcl);
        await(() -> tabs.rv_audit.getAdapter().getItemCount() == 0);
        assertEquals(0, tabs.rv_audit.getAdapter().getItemCount());
    }

    @Test
    public void olderPrescriptionIsRefusedWithAListedReason() throws Exception {
        // Opens record LR2 with ShenFangShow true and disease D1003, the screen that offers the
        // shenfang_false button.
        PerdcRecordDescActivity p = Robolectric.buildActivity(PerdcRecordDescActivity.class,
                new Intent().putExtra("PRESC_SESC", "LR2").putExtra("ShenFangShow", true).putExtra("diseaseId", "D1003")).setup().get();
        // The name field filling in shows that the record has loaded.
        await(() -> "陈静".contentEquals(((android.widget.TextView) p.findViewById(R.id.detail_name)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the buttons wait ten seconds
        click(p.findViewById(R.id.shenfang_false));
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView reasons = why.findViewById(R.id.recyclerview);
        layout(reasons);
        reasons.getChildAt(1).performClick();
        // The positive button submits the chosen reason; the activity finishing is the sign that
        // the request completed.
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(p::isFinishing);
        JSONObject lr2 = BackEnd.section("presc").getJSONArray("legacyRecords").getJSONObject(1);
        // Both fields are compared as one list, so a failure shows both values together.
        assertEquals("[028003, 剂量过大]", java.util.Arrays.asList(lr2.get("checkedStatus"), lr2.get("refuseReason")).toString());
    }
}
