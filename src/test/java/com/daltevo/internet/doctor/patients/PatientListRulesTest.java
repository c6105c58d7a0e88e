/*
 * Checks the patient list rules. Contacts get their pinyin and first letter, are sorted with
 * PinyinComparator, and SelectContactAdapter maps a letter to the first row with it. Each of
 * UserMangerListActivity2's three search buttons is checked by the type parameter it sends with
 * the group patient-list request. The last test adds a second group holding two patients, one of
 * them also in the first group, picks both groups, and checks that SoftApplication.data holds two
 * entries once every reply is handled.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.services.GroupingActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity2;
import com.daltevo.internet.doctor.adapter.MineRadioAdapter;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.PinyinComparator;
import com.daltevo.internet.doctor.util.PinyinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The patient list rules: pinyin order and letter index, the search options, group membership. */
@RunWith(RobolectricTestRunner.class)
public class PatientListRulesTest extends PatientJobs {
    @Test
    public void contactsSortByPinyinWithOthersLastAndTheLetterIndexFindsTheFirst() {
        List<PatientsContact> l = new ArrayList<>();
        for (String n : new String[]{"王芳", "李华", "123", "刘洋", "安然"}) {
            PatientsContact c = new PatientsContact();
            c.setPatientName(n);
            c.setPinYin(PinyinUtils.getPingYin(n));
            // Takes the first letter of the pinyin, upper-cased; anything outside A–Z, such as the
            // digit of 123, becomes #.
            String f = c.getPinYin().substring(0, 1).toUpperCase();
            c.setFirstPinYin(f.matches("[A-Z]") ? f : "#");
            l.add(c);
        }
        // Sorting puts # after the letters, so the four names come by pinyin letter A, L, L, W,
        // with 123 last.
        Collections.sort(l, new PinyinComparator());
        StringBuilder order = new StringBuilder();
        for (PatientsContact c : l) order.append(c.getPatientName()).append(' ');
        assertEquals("安然 李华 刘洋 王芳 123 ", order.toString());
        SelectContactAdapter a = new SelectContactAdapter(RuntimeEnvironment.getApplication(), l);
        // getPositionForSelection returns the first index with that letter, so the second L row at
        // index 2 is never returned.
        assertEquals(1, a.getPositionForSelection('L'));
        assertEquals(3, a.getPositionForSelection('W'));
        assertEquals(-1, a.getPositionForSelection('Z'));
    }

    @Test
    public void searchOptionsAskForNameTagOrDiagnosis() throws Exception {
        UserMangerListActivity2 s = Robolectric.buildActivity(UserMangerListActivity2.class, new Intent().putExtra("groupId", "1")).setup().get();
        s.edt_search_common.getText().append("糖尿病");
        String[] types = new String[3];
        click(s.lin_xingming);
        // Each await stores the type of the newest request in types, so a wrong value still shows
        // in the joined string; the null check covers the time before any request.
        await(() -> (types[0] = type()) != null && types[0].equals("1"));
        click(s.lin_biaoqian);
        await(() -> "2".equals(types[1] = type()));
        click(s.lin_zhenduan);
        await(() -> "3".equals(types[2] = type()));
        assertEquals("1 2 3", String.join(" ", types));
        // The last request still carries the text typed once at the start.
        assertEquals("糖尿病", BackEnd.last("doctor/patient/group/getPatientList").param("queryParam"));
    }

    @Test
    public void aPatientInTwoPickedGroupsIsSentToOnce() throws Exception {
        JSONArray both = new JSONArray();
        both.add("P2001");
        both.add("P2002");
        // JSONObject(true) keeps field insertion order; the new group, id 2, holds P2001, which
        // the group at position 1 also holds.
        BackEnd.section("patients").getJSONArray("groups").add(new JSONObject(true).fluentPut("groupId", "2")
                .fluentPut("doctorId", "10001").fluentPut("groupName", "复诊").fluentPut("patientIds", both));
        GroupingActivity g = Robolectric.buildActivity(GroupingActivity.class, new Intent().putExtra("entrance", "3")).setup().get();
        // One row more than the two the other tests wait for.
        await(() -> g.rv_video_live.getAdapter().getItemCount() == 3);
        g.onItemClickListener(1, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList());
        await(() -> SoftApplication.data.size() == 1);
        g.onItemClickListener(2, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList());
        await(() -> SoftApplication.data.size() == 2);
        // Waits until three patient-list requests have gone out, so every reply is under way
        // before the sleep.
        await(() -> BackEnd.REQUESTS.stream().filter(r -> r.path.endsWith("getPatientList/10001")).count() == 3);
        // Gives the replies time to land before the main looper runs their callbacks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still two entries after every late reply is handled.
        assertEquals(2, SoftApplication.data.size());
    }

    private static String type() {
        // Null until the first search request has been made.
        BackEnd.Req r = BackEnd.last("doctor/patient/group/getPatientList");
        return r == null ? null : r.param("type");
    }
}
