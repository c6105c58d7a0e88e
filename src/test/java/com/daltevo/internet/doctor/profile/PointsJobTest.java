/*
 * Follows points from the 我的 tab through their details, a cash-out, and date filtering, checking
 * rows against BackEnd. Detail rows are read by creating one view holder and binding adapter
 * positions into it by hand, with no layout needed. Filter tabs and date fields are driven with
 * tap and pickDay, and each change is awaited until the adapter reaches the expected row count. A
 * bank card is seeded into BackEnd first, so the cash-out flow has a card to use.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.MyScoreActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.ScoreDetailActivity;
import com.daltevo.internet.doctor.activity.center.ToWithdrawActivity;
import com.daltevo.internet.doctor.activity.center.TxRecordActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points page shows the stand-in's points and their details; a cash-out is listed under 支出, not under 收入; picked days narrow the details to them. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest extends ProfileJobs {
    @Test
    public void pointsAndDetailsOfTheBackEnd() throws Exception {
        loggedIn("10001", "1");
        // The card goes straight into BackEnd's profile section under doctor 10001, so no add-card
        // flow is needed for the cash-out form to show a card number.
        BackEnd.section("profile").getJSONObject("bankCards").put("10001", JSON.parseArray("[{\"id\":\"1\",\"bankName\":\"招商银行\",\"cardNumber\":\"6225880112345678\"}]"));
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_wdjf));
        MyScoreActivity score = open(next(me));
        // Points arrive asynchronously; an empty label means the reply has not been applied yet.
        await(() -> score.tv_score.getText().length() > 0);
        assertEquals("30.00", score.tv_score.getText().toString());

        click(score.rel_score);
        ScoreDetailActivity detail = open(next(score));
        await(() -> detail.rv_cost.getAdapter().getItemCount() > 0);
        assertEquals(3, detail.rv_cost.getAdapter().getItemCount()); // two details and the end-of-list row
        // One holder of row 0's view type is created by hand and reused for later binds, which
        // reads a row without laying the list out.
        RecyclerView.ViewHolder row = detail.rv_cost.getAdapter().createViewHolder(detail.rv_cost, detail.rv_cost.getAdapter().getItemViewType(0));
        detail.rv_cost.getAdapter().bindViewHolder(row, 0);
        assertEquals("积分:+20.00", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());

        click(score.rel_withdrawal); // 兑现, with a bank card
        ToWithdrawActivity cash = open(next(score));
        click(cash.title2);
        TxRecordActivity records = open(next(cash));
        // Awaiting the request as well as the empty view keeps the check from passing on the empty
        // view shown before any reply.
        await(() -> BackEnd.last("getWithdrawalRecord") != null && records.no_data_bg.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, records.no_data_bg.getVisibility()); // no points cashed yet; the cash withdrawal is not listed here

        // The card number being shown means the form has loaded, so the amount is checked against
        // loaded values.
        await(() -> cash.tv_cardno.getText().length() > 0);
        cash.et_price.setText("10");
        click(cash.tv_sure);
        // next only takes the started success intent off the queue; that screen is not opened.
        next(cash); // 兑现成功
        click(score.rel_score);
        ScoreDetailActivity after = open(next(score));
        tap(shown(after.getWindow().getDecorView(), "支出"));
        // Under 支出 the count is 2: the cash-out and the end-of-list row.
        await(() -> after.rv_cost.getAdapter().getItemCount() == 2);
        // The holder made for the first details screen is rebound to row 0 of this screen's
        // adapter.
        after.rv_cost.getAdapter().bindViewHolder(row, 0);
        assertEquals("积分:-10.00", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString()); // the cash-out alone
        tap(shown(after.getWindow().getDecorView(), "收入"));
        await(() -> after.rv_cost.getAdapter().getItemCount() == 3);
        assertEquals(3, after.rv_cost.getAdapter().getItemCount()); // the two rewards and the end-of-list row, no cash-out
    }

    @Test
    public void detailsOfThePickedDays() throws Exception {
        loggedIn("10001", "1");
        ScoreDetailActivity detail = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
        await(() -> detail.rv_cost.getAdapter().getItemCount() == 3); // no days picked: both rewards and the end-of-list row
        // pickDay sets the wheel values as given, so the month is passed as 12, not as a
        // zero-based index.
        pickDay(detail.time1, 2026, 12, 3);
        await(() -> detail.rv_cost.getAdapter().getItemCount() == 2);
        assertEquals(2, detail.rv_cost.getAdapter().getItemCount()); // from 2026-12-03: the reward of 12-05 alone
        RecyclerView.ViewHolder row = detail.rv_cost.getAdapter().createViewHolder(detail.rv_cost, detail.rv_cost.getAdapter().getItemViewType(0));
        detail.rv_cost.getAdapter().bindViewHolder(row, 0);
        assertEquals("积分:+10.00", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());
        // Setting the end day as well narrows the range to days with no reward, which leaves the
        // empty view shown instead of rows.
        pickDay(detail.time2, 2026, 12, 4);
        await(() -> detail.no_data_bg.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.no_data_bg.getVisibility()); // 12-03 to 12-04: nothing
    }
}
