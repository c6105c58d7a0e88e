/*
 * Covers tagging patients. AddTagActivity refuses an empty name with a toast; with name, diagnosis
 * and medicine filled it finishes with result code 999, and the first patient in the back end's
 * presc section carries the new label. The tests marked legacy use the older label screens.
 * HaveLabelActivity with an empty label offers the contact picker, and PatientTagActivity shows no
 * row after a reload once the back end's tabs are cleared. SearchAddMultipleTagActivity passes a
 * searched, ticked patient on in objectList.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.DifferentSelectContactsActivity;
import com.daltevo.internet.doctor.activity.HaveLabelActivity;
import com.daltevo.internet.doctor.activity.PatientTagActivity;
import com.daltevo.internet.doctor.activity.SearchAddMultipleTagActivity;
import com.daltevo.internet.doctor.activity.services.AddTagActivity;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A tag is added to a patient; a tag without a name is refused. */
@RunWith(RobolectricTestRunner.class)
public class TagJobTest extends PatientJobs {
    @Test
    public void tagIsAddedToAPatient() throws Exception {
        AddTagActivity a = Robolectric.buildActivity(AddTagActivity.class, new Intent().putExtra("patientId", "P2001")).setup().get();
        // Pressed with the name still empty, so only the prompt toast follows.
        click(a.findViewById(com.daltevo.internet.doctor.R.id.btn_sure));
        assertEquals("请输入标签名称", toast());

        a.tag_name_tv.setText("慢病随访");
        a.tag_zhenduan_tv.setText("2型糖尿病");
        a.tag_yongyao_tv.setText("二甲双胍");
        click(a.findViewById(com.daltevo.internet.doctor.R.id.btn_sure));
        // The save ends by finishing the screen; the result code and the stored label are read
        // after that.
        await(a::isFinishing);
        assertEquals(999, shadowOf(a).getResultCode());
        // The label is stored in labelInfoList on the first patient of the presc section.
        JSONObject label = BackEnd.section("presc").getJSONArray("patients").getJSONObject(0).getJSONArray("labelInfoList").getJSONObject(0);
        assertEquals("慢病随访", label.getString("labelName"));
        assertEquals("2型糖尿病", label.getString("diagnosis"));
    }

    /** (legacy) A label without members: 选择联系人 opens the contact picker. */
    @Test
    public void contactsArePickedForAnEmptyLabel() throws Exception {
        // Adds label T3 for doctor 10001, with an empty member list, before the screen loads it.
        BackEnd.section("patients").getJSONArray("tabs").add(new JSONObject().fluentPut("tabId", "T3").fluentPut("doctorId", "10001").fluentPut("tabName", "随访").fluentPut("patientIds", new JSONArray()));
        HaveLabelActivity a = Robolectric.buildActivity(HaveLabelActivity.class, new Intent().putExtra("tabId", "T3").putExtra("tabName", "随访")).setup().get();
        android.widget.ListView members = a.findViewById(com.daltevo.internet.doctor.R.id.lv_label_person);
        // The ListView wraps its adapter because it has header or footer views; the wrapped
        // adapter becoming a SelectContactAdapter shows the members reply was handled.
        await(() -> ((android.widget.HeaderViewListAdapter) members.getAdapter()).getWrappedAdapter() instanceof SelectContactAdapter); // its members, none
        tap(shown(a.getWindow().getDecorView(), "选择联系人"));
        assertEquals(DifferentSelectContactsActivity.class.getName(), nextName(a));
    }

    /** (legacy) 患者标签 reloaded on return after the doctor's last tag is gone: no row of the old list stays. */
    @Test
    public void tagListEmptiedOnReload() throws Exception {
        ActivityController<PatientTagActivity> c = Robolectric.buildActivity(PatientTagActivity.class).setup();
        android.widget.ListView tags = c.get().findViewById(com.daltevo.internet.doctor.R.id.lv_patient_label);
        // Two tags are listed at first.
        await(() -> tags.getCount() == 2);
        // Clears every tab in the back end before the screen goes through stop and restart.
        BackEnd.section("patients").getJSONArray("tabs").clear();
        // The full pause, stop, restart, start and resume cycle stands for leaving and coming
        // back; the reload on return must drop the old rows when the reply is empty.
        c.pause().stop().restart().start().resume();
        await(() -> tags.getCount() == 0);
        assertEquals(0, tags.getCount());
    }

    /** (legacy) A patient found by the search and ticked goes on to the new label with its customer id. */
    @Test
    @SuppressWarnings("unchecked")
    public void searchedPatientGoesToANewLabel() throws Exception {
        SearchAddMultipleTagActivity a = Robolectric.setupActivity(SearchAddMultipleTagActivity.class);
        ((android.widget.EditText) a.findViewById(com.daltevo.internet.doctor.R.id.et_search_common)).setText("李华");
        click(a.findViewById(com.daltevo.internet.doctor.R.id.rl_search));
        android.widget.ListView found = a.findViewById(com.daltevo.internet.doctor.R.id.lv_search_contact);
        await(() -> found.getAdapter() != null);
        // Clicking with the row's own view ticks it as a user tap would.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        click(a.findViewById(com.daltevo.internet.doctor.R.id.tv_confirm));
        // objectList is the serializable list of ticked contacts on the intent the confirm
        // started; this cast is unchecked, hence the warning suppression on the method.
        PatientsContact picked = ((java.util.List<PatientsContact>) next(a).getSerializableExtra("objectList")).get(0);
        assertEquals("P2001 李华", picked.getCustomerId() + " " + picked.getCustomerName());
    }
}
