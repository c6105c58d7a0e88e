/*
 * Runs the donate screen in Robolectric. One test retries the donate button until the pay-choice
 * dialog appears, picks Alipay, and checks the failure toast and the payType sent with the last
 * donation/doalipayrequest call. The other test counts the application receivers for the
 * WECHAT_DONATE_SUCCESS action before and after the activity is destroyed.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.DonateActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A donation paid with Alipay, which the pay stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class DonateJobTest extends ProfileJobs {
    @Test
    public void unpaidDonationEndsAsFailed() throws Exception {
        loggedIn("10001", "1");
        DonateActivity a = Robolectric.buildActivity(DonateActivity.class).setup().get();
        await(() -> { // once the donation's settings have arrived, the button opens the pay choice
            a.findViewById(R.id.tv_to_donate).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay) != null;
        });
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_alipay));
        await(() -> "支付失败".equals(toast()));
        assertEquals("支付失败", toast());
        // BackEnd.last returns the latest call to that path, and its payType parameter is compared
        // as it stands.
        assertEquals("005002", BackEnd.last("donation/doalipayrequest").param("payType"));
    }

    /** The donate screen, opened and then closed, no longer listens for WeChat's payment broadcast. */
    @Test
    public void closedDonateScreenNoLongerHearsPayments() throws Exception {
        loggedIn("10001", "1");
        ActivityController<DonateActivity> screen = Robolectric.buildActivity(DonateActivity.class).setup();
        Intent paid = new Intent("WECHAT_DONATE_SUCCESS");
        // Exactly one receiver matches the action while the screen is alive.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(paid).size());
        // The screen is taken through pause, stop and destroy, and by then no receiver may remain
        // for the action.
        screen.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(paid).size());
    }
}
