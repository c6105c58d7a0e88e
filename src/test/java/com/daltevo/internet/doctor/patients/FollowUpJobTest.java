/*
 * Follows one follow-up plan from creation to sending. OnLineDocFragment, hosted in a bare
 * FragmentActivity, opens the invitation screen, then the plan list, then the add screen. The new
 * plan is taken as the last entry of the patients section's plans array and reopened by its
 * planId. It is sent once a patient is picked in OnlineSelectContactsActivity, whose result is
 * passed in by hand. The same plans list is held throughout, so the later deletion from the plan
 * grid shows up in it.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OnlienHistoryCaseAllActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationAddCaseActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationCaseActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationPrescribingActivity;
import com.daltevo.internet.doctor.activity.OnlineSelectContactsActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.fragment.OnLineDocFragment;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/** From the 在线问诊 page's 随访邀请, a follow-up plan is created (a nameless plan is refused), sent to a patient picked from the pinyin-sorted list, and listed under 随访记录. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpJobTest extends PatientJobs {
    @Test
    public void planIsCreatedAndSentToAPatient() throws Exception {
        // Set before the page is created, so the page starts out as for a certified doctor.
        LoginReInfoSharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setUserLevel(3); // certified, as the home's authority reply stores it
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnLineDocFragment page = new OnLineDocFragment();
        // commitNow attaches the fragment at once, so its view exists for the lookups that follow.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> ((TextView) page.getView().findViewById(R.id.tv_count4)).length() > 0);
        assertEquals("2", ((TextView) page.getView().findViewById(R.id.tv_count4)).getText().toString()); // open requests
        click(page.getView().findViewById(R.id.rel_seting_2));
        OnlienHospitalInvitationPrescribingActivity inv = Robolectric.buildActivity(OnlienHospitalInvitationPrescribingActivity.class, next(home)).setup().get();
        click(inv.findViewById(R.id.rel3));
        OnlienHospitalInvitationCaseActivity cases = Robolectric.buildActivity(OnlienHospitalInvitationCaseActivity.class, next(inv)).setup().get();
        click(cases.findViewById(R.id.rel_2));
        OnlienHospitalInvitationAddCaseActivity add = Robolectric.buildActivity(OnlienHospitalInvitationAddCaseActivity.class, next(cases)).setup().get();
        click(add.findViewById(R.id.tv_send_check));
        // Sending a plan with no name is refused.
        assertEquals("请输入随访方案名", toast());
        ((EditText) add.findViewById(R.id.edt_title)).setText("高血压随访");
        ((EditText) ((android.widget.GridView) add.findViewById(R.id.list_my_order)).getChildAt(0).findViewById(R.id.edt_count)).setText("复查血压");
        // The interval is set by calling the screen's method directly instead of through a picker.
        add.resultTime("1周");
        click(add.findViewById(R.id.tv_send_check));
        await(add::isFinishing);
        List<Object> plans = BackEnd.section("patients").getJSONArray("plans");
        // The newest plan is taken to be the last in the array.
        JSONObject plan = (JSONObject) plans.get(plans.size() - 1);
        assertEquals("高血压随访", plan.getString("planName"));

        // Reopens the saved plan by its planId to check that its name loads back.
        OnlienHospitalInvitationAddCaseActivity open = Robolectric.buildActivity(OnlienHospitalInvitationAddCaseActivity.class,
                new Intent().putExtra("flag", false).putExtra("caseID", plan.getString("planId"))).setup().get();
        await(() -> "高血压随访".equals(((EditText) open.findViewById(R.id.edt_title)).getText().toString()));
        click(open.findViewById(R.id.tv_send_check));
        OnlienHospitalInvitationPrescribingActivity send = Robolectric.buildActivity(OnlienHospitalInvitationPrescribingActivity.class, next(open)).setup().get();
        assertEquals("高血压随访", ((TextView) send.findViewById(R.id.tv_case)).getText().toString());

        OnlineSelectContactsActivity pick = Robolectric.buildActivity(OnlineSelectContactsActivity.class).setup().get();
        ListView lv = pick.findViewById(R.id.lv_pt_contact);
        // Four contacts must load before their order is read.
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 4; i++) order.append(((PatientsContact) lv.getAdapter().getItem(i)).getPatientName()).append(' ');
        // The names are expected in pinyin order, where names sharing an initial letter are
        // ordered by the letters after it.
        assertEquals("安然 李华 刘洋 王芳 ", order.toString());
        // Row 1 is chosen; the invite below shows that this row is patient P2001.
        shadowOf(lv).performItemClick(1);
        click(pick.findViewById(R.id.tv_confirm));
        List<?> chosen = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("objectList");
        assertEquals(1, chosen.size());
        // Request code 10 hands the chosen contacts to the send screen as if it had started the
        // picker itself.
        shadowOf(send).callOnActivityResult(10, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        click(send.findViewById(R.id.tv_send_check));
        await(send::isFinishing);
        List<Object> invites = BackEnd.section("patients").getJSONArray("invites");
        JSONObject invite = (JSONObject) invites.get(invites.size() - 1);
        assertEquals("P2001", invite.getString("patientIds"));
        assertEquals(plan.getString("planId"), invite.getString("planId"));

        OnlienHistoryCaseAllActivity sent = Robolectric.buildActivity(OnlienHistoryCaseAllActivity.class).setup().get();
        ListView history = sent.findViewById(R.id.list_my_order);
        // Three sent invites are expected in the history.
        await(() -> history.getAdapter() != null && history.getAdapter().getCount() == 3);
        assertEquals("李华", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_2)).getText().toString());

        // The plan list screen opened earlier is still alive, and its grid is used again here.
        GridView caseList = cases.findViewById(R.id.list_my_order); // 随访方案: a plan is deleted by a long press
        layOut(caseList);
        caseList.getChildAt(0).performLongClick(); // 糖尿病随访
        // Idling lets the confirm dialog raised by the long press appear before its 确定 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        awaitToast("删除成功......");
        // plans is the list fetched earlier, so it shows the deletion: three plans became two.
        assertEquals(2, plans.size()); // PL1 gone, PL2 and the new plan left
        assertEquals("PL2", ((JSONObject) plans.get(0)).getString("planId"));
    }
}
