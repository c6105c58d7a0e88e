/*
 * Opens SickDataActivity for patient P2001 with a hand-built UserListBean.ObjBean and checks the
 * visit list in its MedicalRecordFragment. It then follows tv_gyjl to BugRecordActivity with the
 * intent that screen started, and checks the medicine records listed and the patientId sent to the
 * back end. Both lists are awaited because they fill from back-end replies after setup.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.services.BugRecordActivity;
import com.daltevo.internet.doctor.activity.services.SickDataActivity;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.fragment.MedicalRecordFragment;
import com.daltevo.internet.doctor.server.BackEnd;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A patient's file shows the visits and the medicine records held for them. */
@RunWith(RobolectricTestRunner.class)
public class PatientFileJobTest extends PatientJobs {
    @Test
    public void fileShowsVisitsAndMedicineRecords() throws Exception {
        // The bean travels as the UserInfo extra, so putExtra only takes it because its class is
        // Serializable or Parcelable.
        UserListBean.ObjBean p = new UserListBean.ObjBean();
        p.setPatientId("P2001");
        p.setPatientName("李华");
        p.setAge("45");
        p.setSex("1");
        p.setPatientStatus("1");
        SickDataActivity s = Robolectric.buildActivity(SickDataActivity.class, new Intent().putExtra("UserInfo", p)).setup().get();
        assertEquals("李华", s.tv_name.getText().toString());
        // Takes the first MedicalRecordFragment by type, so the order of the manager's fragments
        // does not matter.
        RecyclerView visits = s.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MedicalRecordFragment)
                .findFirst().get().getView().findViewById(R.id.rv_video_live); // Glide adds a fragment of its own
        // The count reaches two only after the visits reply is shown.
        await(() -> visits.getAdapter().getItemCount() == 2);
        assertEquals(2, visits.getAdapter().getItemCount()); // the record held for P2001 and the end row

        click(s.findViewById(R.id.tv_gyjl));
        Intent i = next(s);
        // The patient id is passed on under the key customerId.
        assertEquals("P2001", i.getStringExtra("customerId"));
        Activity b = Robolectric.buildActivity(BugRecordActivity.class, i).setup().get();
        RecyclerView bought = b.findViewById(R.id.rv_video_live);
        await(() -> bought.getAdapter().getItemCount() == 2);
        assertEquals(2, bought.getAdapter().getItemCount());
        // The last records request, not just any earlier one, must be for this patient.
        assertEquals("P2001", BackEnd.last("doctor/patient/info/getMedicineRecords").param("patientId"));
    }
}
