package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.bean.UserListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 27: from the patients hub, the stand-in's patients show in the list and one is found by name. */
@RunWith(RobolectricTestRunner.class)
public class PatientListJobTest extends PatientJobs {
    @Test
    public void patientsShowAndAreFoundByName() throws Exception {
        PatientServerActivity hub = Robolectric.buildActivity(PatientServerActivity.class).setup().get();
        assertEquals("我的患者", ((android.widget.TextView) hub.findViewById(R.id.title)).getText().toString());
        click(hub.findViewById(R.id.lin_patients));
        android.content.Intent it = next(hub);
        UserMangerListActivity list = Robolectric.buildActivity(UserMangerListActivity.class, it).setup().get();
        await(() -> names(list).equals("李华,王芳"));
        assertEquals("李华,王芳", names(list));

        list.edt_search_common.getText().append("王"); // typed: the screen reads the box's own Editable
        click(list.lin_xingming);
        await(() -> names(list).equals("王芳"));
        assertEquals("王芳", names(list));
    }

    static String names(UserMangerListActivity a) {
        List<UserListBean.ObjBean> l = ((UserMangerListAdapter) a.rv_video_live.getAdapter()).getMyLiveList();
        StringBuilder b = new StringBuilder();
        for (UserListBean.ObjBean p : l) b.append(b.length() > 0 ? "," : "").append(p.getPatientName());
        return b.toString();
    }
}
