package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OnlienHospitalPrescribingActivity;
import com.daltevo.internet.doctor.activity.tyt.PharmacyActivity;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.application.SoftApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 25 (legacy): the patient is entered, the partner pharmacies load and one is opened. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPharmacyJobTest extends PrescJobs {
    @Test
    public void patientIsEnteredAndAPharmacyOpened() throws Exception {
        OnlienHospitalPrescribingActivity form = Robolectric.buildActivity(OnlienHospitalPrescribingActivity.class).setup().get();
        click(form.findViewById(R.id.tv_send_check));
        assertEquals("请输入姓名", toast());
        ((EditText) form.findViewById(R.id.edt_name)).setText("李华");
        ((EditText) form.findViewById(R.id.edt_age)).setText("45");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13900000011");
        click(form.findViewById(R.id.tv_send_check));
        Intent hub = next(form);
        assertTrue(hub.getBooleanExtra("ADD_HOME", false));
        assertEquals("李华", SoftApplication.orderListBean.getCustomerName());

        TaoYiTangActivity t = Robolectric.buildActivity(TaoYiTangActivity.class, hub).setup().get();
        RecyclerView rows = t.findViewById(R.id.recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 2);
        t.onGoToShopClick(0);
        Intent shop = next(t);
        assertEquals(PharmacyActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("S1", shop.getStringExtra("supplierId"));
    }
}
