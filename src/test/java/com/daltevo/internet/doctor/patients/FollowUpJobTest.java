package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationAddCaseActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationCaseActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalInvitationPrescribingActivity;
import com.daltevo.internet.doctor.activity.OnlineSelectContactsActivity;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 32: a follow-up plan is created (a nameless plan is refused) and sent to a patient picked from the pinyin-sorted list. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpJobTest extends PatientJobs {
    @Test
    public void planIsCreatedAndSentToAPatient() throws Exception {
        OnlienHospitalInvitationPrescribingActivity inv = Robolectric.buildActivity(OnlienHospitalInvitationPrescribingActivity.class).setup().get();
        click(inv.findViewById(R.id.rel3));
        OnlienHospitalInvitationCaseActivity cases = Robolectric.buildActivity(OnlienHospitalInvitationCaseActivity.class, next(inv)).setup().get();
        click(cases.findViewById(R.id.rel_2));
        OnlienHospitalInvitationAddCaseActivity add = Robolectric.buildActivity(OnlienHospitalInvitationAddCaseActivity.class, next(cases)).setup().get();
        click(add.findViewById(R.id.tv_send_check));
        assertEquals("请输入随访方案名", toast());
        ((EditText) add.findViewById(R.id.edt_title)).setText("高血压随访");
        ((EditText) ((android.widget.GridView) add.findViewById(R.id.list_my_order)).getChildAt(0).findViewById(R.id.edt_count)).setText("复查血压");
        add.resultTime("1周");
        click(add.findViewById(R.id.tv_send_check));
        await(add::isFinishing);
        JSONObject plan = BackEnd.section("patients").getJSONArray("plans").getJSONObject(0);
        assertEquals("高血压随访", plan.getString("planName"));

        OnlienHospitalInvitationAddCaseActivity open = Robolectric.buildActivity(OnlienHospitalInvitationAddCaseActivity.class,
                new Intent().putExtra("flag", false).putExtra("caseID", plan.getString("planId"))).setup().get();
        await(() -> "高血压随访".equals(((EditText) open.findViewById(R.id.edt_title)).getText().toString()));
        click(open.findViewById(R.id.tv_send_check));
        OnlienHospitalInvitationPrescribingActivity send = Robolectric.buildActivity(OnlienHospitalInvitationPrescribingActivity.class, next(open)).setup().get();
        assertEquals("高血压随访", ((TextView) send.findViewById(R.id.tv_case)).getText().toString());

        OnlineSelectContactsActivity pick = Robolectric.buildActivity(OnlineSelectContactsActivity.class).setup().get();
        ListView lv = pick.findViewById(R.id.lv_pt_contact);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 4; i++) order.append(((PatientsContact) lv.getAdapter().getItem(i)).getPatientName()).append(' ');
        assertEquals("安然 李华 刘洋 王芳 ", order.toString());
        shadowOf(lv).performItemClick(1);
        click(pick.findViewById(R.id.tv_confirm));
        List<?> chosen = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("objectList");
        assertEquals(1, chosen.size());
        shadowOf(send).callOnActivityResult(10, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        click(send.findViewById(R.id.tv_send_check));
        await(send::isFinishing);
        JSONObject invite = BackEnd.section("patients").getJSONArray("invites").getJSONObject(0);
        assertEquals("P2001", invite.getString("patientIds"));
        assertEquals(plan.getString("planId"), invite.getString("planId"));
    }
}
