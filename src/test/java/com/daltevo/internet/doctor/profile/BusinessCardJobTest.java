/*
 * Drives the business-card screens in Robolectric after legacyLoggedIn. NewMyBusinessCard loads
 * the name, the hospital and a QR image, and its entries open the card page and the apply form.
 * MyApplyBusCard checks its fields before handing a TextInformation to BusinessCardPayment, and
 * the address sent is then read from BackEnd's profile cardTemplates under the doctor's id. The
 * second test covers the missing-title message and checks that the loading dialog closes.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BusinessCardPayment;
import com.daltevo.internet.doctor.activity.BusinessCardSuccess;
import com.daltevo.internet.doctor.activity.MyApplyBusCard;
import com.daltevo.internet.doctor.activity.NewMyBusinessCard;
import com.daltevo.internet.doctor.been.TextInformation;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The business card of the back end; a certified doctor applies for printed cards. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardJobTest extends ProfileJobs {
    @Test
    public void showTheCardAndApply() throws Exception {
        legacyLoggedIn(10001);
        NewMyBusinessCard card = Robolectric.buildActivity(NewMyBusinessCard.class).setup().get();
        TextView name = card.findViewById(R.id.tx_name);
        // The card's texts arrive after setup, so the test waits for a non-empty name.
        await(() -> name.getText().length() > 0);
        assertEquals("张明", name.getText().toString());
        assertEquals("示例市第一人民医院", ((TextView) card.findViewById(R.id.tx_hos)).getText().toString());
        android.widget.ImageView code = card.findViewById(R.id.img_qrCode);
        await(() -> code.getDrawable() != null);
        assertNotNull(code.getDrawable()); // the card's QR code, served where the card's answer points

        click(card.findViewById(R.id.btn_more_common)); // the card's page
        assertEquals("名片", ((TextView) open(next(card)).findViewById(R.id.title)).getText().toString());
        click(card.findViewById(R.id.ll_receive));
        MyApplyBusCard apply = open(next(card));
        // With the form empty, the address is the first thing asked for.
        click(apply.findViewById(R.id.ll_next));
        assertEquals("请您填写收件地址", toast());
        ((EditText) apply.findViewById(R.id.edt_hos_address)).setText("示例市健康路1号");
        ((TextView) apply.findViewById(R.id.tx_del)).setText("内科");
        ((TextView) apply.findViewById(R.id.tx_zhicheng)).setText("主治医师");
        // The hospital list loads when ll_hos_name is tapped, so the test waits for its adapter
        // before picking.
        click(apply.findViewById(R.id.ll_hos_name));
        ListView hospitals = apply.findViewById(R.id.list_hospital);
        await(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() > 0);
        // A null view with position 0 and id 0 picks the first hospital.
        hospitals.performItemClick(null, 0, 0);
        assertEquals("示例市第一人民医院", ((TextView) apply.findViewById(R.id.hos_name)).getText().toString());
        assertNull(shown(apply.getWindow().getDecorView(), "2001")); // the hospital's id stays hidden
        click(apply.findViewById(R.id.ll_next));
        BusinessCardPayment pay = open(next(apply));
        // The form's values reach the payment screen as the serializable extra "textInformation".
        TextInformation told = (TextInformation) pay.getIntent().getSerializableExtra("textInformation");
        // The address, department and title are joined into one string so the three fields are
        // compared at once.
        assertEquals("示例市健康路1号 内科 主治医师", told.getHos() + " " + told.getDel() + " " + told.getZhicheng());
        click(pay.findViewById(R.id.ll_receive));
        // ll_receive on the payment screen leads to the success screen.
        assertEquals(BusinessCardSuccess.class.getName(), next(pay).getComponent().getClassName());
        assertEquals("示例市健康路1号", BackEnd.section("profile").getJSONObject("cardTemplates").getJSONObject("10001").getString("address")); // the application was sent
    }

    /** 下一步 without a title asks for it; the card price it looks up leaves no spinner over the form. */
    @Test
    public void missingTitleIsAskedFor() throws Exception {
        legacyLoggedIn(10001);
        // The form is built directly, without going through the card screen.
        MyApplyBusCard apply = Robolectric.buildActivity(MyApplyBusCard.class).setup().get();
        ((EditText) apply.findViewById(R.id.edt_hos_address)).setText("示例市健康路1号");
        ((TextView) apply.findViewById(R.id.tx_del)).setText("内科");
        click(apply.findViewById(R.id.ll_next));
        // Address and department are filled but the title is not, so the title is what gets asked
        // for.
        assertEquals("请您职称", toast());
        // The latest dialog, the spinner from the price lookup, must close by itself.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
