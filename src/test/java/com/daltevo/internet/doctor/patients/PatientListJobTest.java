/*
 * Tests UserMangerListActivity in two ways. Reached from the patients hub, it lists the seeded
 * patients in order, and the name search narrows the list. Opened for prescribing with the
 * age-limit key removed from the back end, a child's 开处方 only toasts a retry prompt and shows no
 * popup. names joins the adapter's patient names with commas, so whole lists compare as one
 * string.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** From the patients hub, the stand-in's patients show in the list and one is found by name. */
@RunWith(RobolectricTestRunner.class)
public class PatientListJobTest extends PatientJobs {
    @Test
    public void patientsShowAndAreFoundByName() throws Exception {
        PatientServerActivity hub = Robolectric.buildActivity(PatientServerActivity.class).setup().get();
        assertEquals("我的患者", ((android.widget.TextView) hub.findViewById(R.id.title)).getText().toString());
        click(hub.findViewById(R.id.lin_patients));
        android.content.Intent it = next(hub);
        UserMangerListActivity list = Robolectric.buildActivity(UserMangerListActivity.class, it).setup().get();
        // The list fills from a reply after setup, so the full order is awaited.
        await(() -> names(list).equals("李华,王芳"));
        assertEquals("李华,王芳", names(list));

        list.edt_search_common.getText().append("王"); // typed: the screen reads the box's own Editable
        // Runs the name search with the text already in the box.
        click(list.lin_xingming);
        await(() -> names(list).equals("王芳"));
        assertEquals("王芳", names(list));
    }

    /** The age-limit reply fails: the 5-year-old's 开处方 asks for it again and opens no prescription. */
    @Test
    public void childGetsNoPrescriptionWithoutTheAgeLimit() throws Exception {
        // With the key gone, the age-limit lookup fails, so the screen has no limit when the
        // button is pressed.
        BackEnd.section("keyValues").remove("doctor_create_pres_verify_patient_age");
        UserMangerListActivity list = Robolectric.buildActivity(UserMangerListActivity.class,
                new android.content.Intent().putExtra("entrance", "1").putExtra("titleStr", "患者列表")).setup().get();
        await(() -> names(list).equals("李华,王芳"));
        // Lays out the RecyclerView so that getChildAt has row views to return.
        layOut(list.rv_video_live);
        click(list.rv_video_live.getChildAt(1).findViewById(R.id.tx_rx)); // 王芳, 5
        // No popup window was shown for the child.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("正在获取年龄限制，请稍后重试", toast());
    }

    static String names(UserMangerListActivity a) {
        List<UserListBean.ObjBean> l = ((UserMangerListAdapter) a.rv_video_live.getAdapter()).getMyLiveList();
        StringBuilder b = new StringBuilder();
        // The comma is added only once b holds text, so the first name has no leading comma and an
        // empty list gives an empty string.
        for (UserListBean.ObjBean p : l) b.append(b.length() > 0 ? "," : "").append(p.getPatientName());
        return b.toString();
    }
}
