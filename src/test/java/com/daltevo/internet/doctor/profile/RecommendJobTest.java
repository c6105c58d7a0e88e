/*
 * Fills the recommendation form from the 我的 tab, first with two malformed phone numbers and then a
 * valid one. After the valid submit it opens the history from the form's title and expects one
 * record. Each refusal is read from the toast; success is seen as the started intent of the
 * success screen.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.HelpRecommedActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.RecommHisActivity;
import com.daltevo.internet.doctor.activity.center.SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recommend an assistant representative (tries with bad phones) and see the record. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobTest extends ProfileJobs {
    @Test
    public void recommendAndSeeTheRecord() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_recomm));
        HelpRecommedActivity form = open(next(me));
        form.et_name.setText("赵强");
        // Seven digits are refused before any other field matters.
        form.et_phone.setText("1391111"); // seven digits, submitted without leaving the field
        click(form.findViewById(R.id.btn_sure));
        assertEquals("请输入正确格式的手机号", toast());
        // Eleven digits starting with 2 are also refused, so the check covers the leading digit,
        // not only the length.
        form.et_phone.setText("23911112222");
        form.et_reason.setText("熟悉慢病用药");
        click(form.findViewById(R.id.btn_sure));
        assertEquals("请输入正确格式的手机号", toast());
        form.et_phone.setText("13911112222");
        click(form.findViewById(R.id.btn_sure));
        // The success screen is only checked by class name; the form stays open for the history
        // link.
        assertEquals(SuccessActivity.class.getName(), next(form).getComponent().getClassName());

        click(form.title2);
        RecommHisActivity his = open(next(form));
        await(() -> his.rv_his.getAdapter().getItemCount() > 0);
        // Exactly one record: the recommendation just made.
        assertEquals(1, his.rv_his.getAdapter().getItemCount());
    }
}
