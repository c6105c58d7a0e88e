package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.activity.services.AddTagActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 27: a tag is added to a patient; a tag without a name is refused. */
@RunWith(RobolectricTestRunner.class)
public class TagJobTest extends PatientJobs {
    @Test
    public void tagIsAddedToAPatient() throws Exception {
        AddTagActivity a = Robolectric.buildActivity(AddTagActivity.class, new Intent().putExtra("patientId", "P2001")).setup().get();
        click(a.findViewById(com.daltevo.internet.doctor.R.id.btn_sure));
        assertEquals("请输入标签名称", toast());

        a.tag_name_tv.setText("慢病随访");
        a.tag_zhenduan_tv.setText("2型糖尿病");
        a.tag_yongyao_tv.setText("二甲双胍");
        click(a.findViewById(com.daltevo.internet.doctor.R.id.btn_sure));
        await(a::isFinishing);
        assertEquals(999, shadowOf(a).getResultCode());
        JSONObject label = BackEnd.section("presc").getJSONArray("patients").getJSONObject(0).getJSONArray("labelInfoList").getJSONObject(0);
        assertEquals("慢病随访", label.getString("labelName"));
        assertEquals("2型糖尿病", label.getString("diagnosis"));
    }
}
