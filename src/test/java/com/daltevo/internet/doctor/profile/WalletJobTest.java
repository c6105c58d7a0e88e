package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.AddBankcardActivity;
import com.daltevo.internet.doctor.activity.center.ChooseBankActivity;
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.center.MyAcountActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.ToWithdrawActivity;
import com.daltevo.internet.doctor.activity.center.TxRecordActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 41: add a bank card, withdraw within the balance (one try over it) and see the record. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest extends ProfileJobs {
    @Test
    public void addCardWithdrawAndSeeTheRecord() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = Robolectric.buildActivity(PersonalcenterActivity.class).setup().get();
        click(me.findViewById(R.id.rel_yhk));
        ChooseCardActivity cards = open(next(me));
        click(cards.findViewById(R.id.tv_add));
        AddBankcardActivity add = open(next(cards));
        ((EditText) add.findViewById(R.id.et_name)).setText("张明");
        ((EditText) add.findViewById(R.id.et_id)).setText("110101198001010011");
        click(add.findViewById(R.id.rel_chooseyh));
        Intent pick = next(add);
        ChooseBankActivity banks = open(pick);
        ListView list = banks.findViewById(R.id.list_card_hank);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.getAdapter().getView(1, null, list);
        list.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        ((EditText) add.findViewById(R.id.et_khh)).setText("招商银行北京分行");
        add.et_cardno.setText("6225 8801 1234 5678");
        click(add.findViewById(R.id.tv_save));
        await(add::isFinishing);
        assertEquals("6225 8801 1234 5678", BackEnd.section("profile").getJSONObject("bankCards").getJSONArray("10001").getJSONObject(0).getString("cardNumber"));
        assertEquals("bank/zhaoshang.png", BackEnd.section("profile").getJSONObject("bankCards").getJSONArray("10001").getJSONObject(0).getString("logo"));

        click(me.findViewById(R.id.rel_wdzh));
        MyAcountActivity account = open(next(me));
        await(() -> "1250.00".contentEquals(account.tv_money.getText()));
        click(account.rel_withdrawal);
        ToWithdrawActivity draw = open(next(account));
        await(() -> draw.tv_hint.getText().length() > 0 && draw.tv_cardno.getText().length() > 0);
        assertEquals("可用提现金额1280.00元（1积分=1元）", draw.tv_hint.getText().toString());
        draw.et_price.setText("1300");
        click(draw.tv_sure);
        assertEquals("金额大于可用提现余额", toast());
        draw.et_price.setText("100");
        click(draw.tv_sure);
        assertEquals("com.daltevo.internet.doctor.activity.center.TxSuccessActivity", next(draw).getComponent().getClassName());
        assertEquals(118000, BackEnd.section("profile").getJSONObject("accounts").getJSONObject("10001").getIntValue("accountMoney") + BackEnd.section("profile").getJSONObject("accounts").getJSONObject("10001").getIntValue("accountScore"));

        click(draw.title2);
        TxRecordActivity records = open(next(draw));
        await(() -> records.rv_cost.getAdapter().getItemCount() > 0);
        assertEquals(3, records.rv_cost.getAdapter().getItemCount()); // the new and the seeded withdrawal, and the end-of-list row
        RecyclerView.ViewHolder row = records.rv_cost.getAdapter().createViewHolder(records.rv_cost, records.rv_cost.getAdapter().getItemViewType(0));
        records.rv_cost.getAdapter().bindViewHolder(row, 0);
        assertEquals("-100.0(审核中)", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());
    }
}
