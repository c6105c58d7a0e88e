package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.MyScoreActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.ScoreDetailActivity;
import com.daltevo.internet.doctor.activity.center.ToWithdrawActivity;
import com.daltevo.internet.doctor.activity.center.TxRecordActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: the points page shows the stand-in's points and their details. */
@RunWith(RobolectricTestRunner.class)
public class PointsJobTest extends ProfileJobs {
    @Test
    public void pointsAndDetailsOfTheBackEnd() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_wdjf));
        MyScoreActivity score = open(next(me));
        await(() -> score.tv_score.getText().length() > 0);
        assertEquals("30.00", score.tv_score.getText().toString());

        click(score.rel_score);
        ScoreDetailActivity detail = open(next(score));
        await(() -> detail.rv_cost.getAdapter().getItemCount() > 0);
        assertEquals(3, detail.rv_cost.getAdapter().getItemCount()); // two details and the end-of-list row
        RecyclerView.ViewHolder row = detail.rv_cost.getAdapter().createViewHolder(detail.rv_cost, detail.rv_cost.getAdapter().getItemViewType(0));
        detail.rv_cost.getAdapter().bindViewHolder(row, 0);
        assertEquals("积分:+20.00", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());

        ToWithdrawActivity cash = open(new Intent(score, ToWithdrawActivity.class).putExtra("type", "2")); // 兑现 (with a bank card)
        click(cash.title2);
        TxRecordActivity records = open(next(cash));
        await(() -> BackEnd.last("getWithdrawalRecord") != null && records.no_data_bg.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, records.no_data_bg.getVisibility()); // no points cashed yet; the cash withdrawal is not listed here
    }
}
