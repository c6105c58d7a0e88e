/*
 * Reaches the picture-consultation settings from the 我的 tab, through ServiceSettingActivity into
 * FastSettingActivity, then checks each change in the doctor's info record held by BackEnd. Prices
 * are stored as hundredths of the typed yuan amount, and the switch as a boolean. A second
 * FastSettingActivity, opened with type 2, reads the saved price back.
 */
package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.TransferZzActivity;
import com.daltevo.internet.doctor.activity.center.FastSettingActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.ServiceSettingActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.view.SlideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Set the picture-consultation price, switch it off and on, and read it back. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSettingJobTest extends OrderJobs {
    @Test
    public void pictureConsultationPrice() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_fwsz));
        ServiceSettingActivity settings = open(next(me));
        click(settings.rel_online);
        FastSettingActivity fast = open(next(settings));
        // info is the live record, read again after each submit so the awaits see the updates.
        JSONObject info = BackEnd.find("doctors", "doctorId", "10001").getJSONObject("info");

        // 2500 is over the 2000 limit, so the submit is refused with a toast.
        fast.et_money.setText("2500");
        click(fast.tv_submit);
        assertEquals("输入价格不允许超出2000", toast());
        fast.et_money.setText("."); // only a decimal point
        click(fast.tv_submit);
        // A lone decimal point is accepted and stored as a price of 0.
        await(() -> info.getIntValue("imInquiryPrice") == 0);
        assertEquals(0, info.getIntValue("imInquiryPrice"));
        fast.et_money.setText("45.5");
        click(fast.tv_submit);
        // 45.5 yuan times 100 gives the stored 4550.
        await(() -> info.getIntValue("imInquiryPrice") == 4550);
        assertEquals("45.5元/次", fast.tv_price.getText().toString());

        click(fast.iv);
        await(() -> !info.getBooleanValue("imInquiryEnable"));
        assertFalse(info.getBooleanValue("imInquiryEnable"));
        click(fast.iv);
        await(() -> info.getBooleanValue("imInquiryEnable"));
        assertTrue(info.getBooleanValue("imInquiryEnable"));

        FastSettingActivity again = open(new Intent(settings, FastSettingActivity.class).putExtra("type", "2"));
        await(() -> again.tv_price.getText().toString().startsWith("45.5"));
        assertEquals("45.5元/次", again.tv_price.getText().toString());

        // The first screen, not the second, opens the preset list; tv_agree accepts the first
        // entry, so the stored price returns to 0.
        click(fast.findViewById(R.id.lin_price)); // a preset price: the first is 免费
        await(() -> ShadowDialog.getLatestDialog() instanceof SlideDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        await(() -> info.getIntValue("imInquiryPrice") == 0);
        assertEquals("免费", fast.tv_price.getText().toString());
    }

    /** Legacy 转诊服务 price: a third decimal typed after a price of one yuan or more is taken back. */
    @Test
    public void referralPriceKeepsTwoDecimals() throws Exception {
        legacyLoggedIn(10001);
        EditText price = Robolectric.setupActivity(TransferZzActivity.class).findViewById(R.id.edt_set_price_zz);
        price.setText("12.34");
        // The cursor goes after all five characters; appending 5 would make three decimals, which
        // the field drops, so the text is unchanged.
        price.setSelection(5);
        price.getText().append("5");
        assertEquals("12.34", price.getText().toString());
    }
}
