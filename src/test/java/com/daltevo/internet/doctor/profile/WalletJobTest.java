/*
 * Walks the wallet from adding a card to withdrawing and reading the records, in both the current
 * and the older screens. Picker screens are opened, a row is clicked, and their result is fed back
 * to the caller with receiveResult. BackEnd's profile section is then read to check the stored
 * card and the balances. Amounts there are kept in hundredths: 1180.00 is stored as 118000. Record
 * lists are read through adapters and hand-bound view holders, and date fields are changed with
 * pickDay.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AddBlankActivity;
import com.daltevo.internet.doctor.activity.AddBlanknewActivity;
import com.daltevo.internet.doctor.activity.DetailedActivity;
import com.daltevo.internet.doctor.activity.HaveBankActivity;
import com.daltevo.internet.doctor.activity.center.AddBankcardActivity;
import com.daltevo.internet.doctor.activity.center.ChooseBankActivity;
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.center.MyAcountActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.ToWithdrawActivity;
import com.daltevo.internet.doctor.activity.center.TxRecordActivity;
import com.daltevo.internet.doctor.fragment.BalanceFragment;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Add a bank card, withdraw within the balance (one try over it) and see the record; the older 明细 shows each month's change and balance. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest extends ProfileJobs {
    @Test
    public void addCardWithdrawAndSeeTheRecord() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.findViewById(R.id.rel_yhk));
        ChooseCardActivity cards = open(next(me));
        click(cards.findViewById(R.id.tv_add));
        AddBankcardActivity add = open(next(cards));
        ((EditText) add.findViewById(R.id.et_name)).setText("张明");
        ((EditText) add.findViewById(R.id.et_id)).setText("110101198001010011");
        click(add.findViewById(R.id.rel_chooseyh));
        // The intent is kept so the bank picker's result can be handed back against it.
        Intent pick = next(add);
        ChooseBankActivity banks = open(pick);
        ListView list = banks.findViewById(R.id.list_card_hank);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Row 1's view is built before the click, since performItemClick is given no view of its
        // own.
        list.getAdapter().getView(1, null, list);
        list.performItemClick(null, 1, 1);
        shadowOf(add).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        ((EditText) add.findViewById(R.id.et_khh)).setText("招商银行北京分行");
        add.et_cardno.setText("6225 8801 1234 5678");
        click(add.findViewById(R.id.tv_save));
        await(add::isFinishing);
        // The card number is stored as typed, spaces included, and the logo path follows the
        // chosen bank.
        assertEquals("6225 8801 1234 5678", BackEnd.section("profile").getJSONObject("bankCards").getJSONArray("10001").getJSONObject(0).getString("cardNumber"));
        assertEquals("bank/zhaoshang.png", BackEnd.section("profile").getJSONObject("bankCards").getJSONArray("10001").getJSONObject(0).getString("logo"));
        // A fresh card list reads the cards back from BackEnd rather than from the add screen.
        ChooseCardActivity mine = Robolectric.buildActivity(ChooseCardActivity.class).setup().get();
        await(() -> mine.list_hank.getAdapter() != null && mine.list_hank.getAdapter().getCount() == 1);
        // layOut creates the list's child rows, so getChildAt(0) is not null.
        layOut(mine.list_hank);
        android.widget.ImageView bg = mine.list_hank.getChildAt(0).findViewById(R.id.lin_bg), logo = mine.list_hank.getChildAt(0).findViewById(R.id.logo);
        await(() -> bg.getDrawable() != null && logo.getDrawable() != null);
        assertNotNull(bg.getDrawable()); // the card shows on its bank's background, with the bank's logo

        click(me.findViewById(R.id.rel_wdzh));
        MyAcountActivity account = open(next(me));
        await(() -> "1250.00".contentEquals(account.tv_money.getText()));
        click(account.rel_withdrawal);
        ToWithdrawActivity draw = open(next(account));
        await(() -> draw.tv_hint.getText().length() > 0 && draw.tv_cardno.getText().length() > 0);
        // The hint adds the 30.00 points to the 1250.00 balance at one point per yuan: 1250.00 +
        // 30.00 = 1280.00.
        assertEquals("可用提现金额1280.00元（1积分=1元）", draw.tv_hint.getText().toString());
        draw.et_price.setText("1300");
        click(draw.tv_sure);
        // 1300 exceeds 1280.00, so no withdrawal is made.
        assertEquals("金额大于可用提现余额", toast());
        draw.et_price.setText("100");
        click(draw.tv_sure);
        assertEquals("com.daltevo.internet.doctor.activity.center.TxSuccessActivity", next(draw).getComponent().getClassName());
        // Money and points are summed because the withdrawal may draw on either: 1280.00 − 100 =
        // 1180.00, stored as 118000.
        assertEquals(118000, BackEnd.section("profile").getJSONObject("accounts").getJSONObject("10001").getIntValue("accountMoney") + BackEnd.section("profile").getJSONObject("accounts").getJSONObject("10001").getIntValue("accountScore"));

        click(draw.title2);
        TxRecordActivity records = open(next(draw));
        // The list starts at the last seven days, so only the new withdrawal is expected at first.
        await(() -> records.rv_cost.getAdapter().getItemCount() > 0);
        assertEquals(2, records.rv_cost.getAdapter().getItemCount()); // the last seven days: the new withdrawal and the end-of-list row, not the seeded one of 2026-11-20
        RecyclerView.ViewHolder row = records.rv_cost.getAdapter().createViewHolder(records.rv_cost, records.rv_cost.getAdapter().getItemViewType(0));
        records.rv_cost.getAdapter().bindViewHolder(row, 0);
        // The new withdrawal shows as its negative amount with its pending state.
        assertEquals("-100.0(审核中)", ((TextView) row.itemView.findViewById(R.id.tv_price)).getText().toString());
        // Moving the start day back widens the range, so the seeded withdrawal joins the list.
        pickDay(records.time1, 2026, 11, 1);
        await(() -> records.rv_cost.getAdapter().getItemCount() == 3);
        assertEquals(3, records.rv_cost.getAdapter().getItemCount()); // from 2026-11-01: the seeded withdrawal too
    }

    @Test
    public void olderDetailsShowTheMonthsBalances() throws Exception {
        legacyLoggedIn(10001);
        DetailedActivity details = Robolectric.buildActivity(DetailedActivity.class).setup().get();
        BalanceFragment balance = null;
        // The balance tab is found by type among the activity's fragments; it stays null if none
        // is attached.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) if (f instanceof BalanceFragment) balance = (BalanceFragment) f;
        ListView months = balance.getView().findViewById(R.id.lv_his);
        // Two months are expected, the latest first.
        await(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        android.view.View latest = months.getAdapter().getView(0, null, months), earlier = months.getAdapter().getView(1, null, months);
        assertEquals("2026年12月 结余： 1250.00元", ((TextView) latest.findViewById(R.id.tx_content)).getText() + " " + ((TextView) latest.findViewById(R.id.tx_Balance)).getText());
        // The earlier month's balance is the latest one before December's change: 1250.00 + 150.00
        // = 1400.00.
        assertEquals("结余： 1400.00元", ((TextView) earlier.findViewById(R.id.tx_Balance)).getText().toString()); // before December's -150.00
    }

    /** The older wallet (DrawMoneyActivity's screens): a card added with its bank from the list, then a withdrawal to it. */
    @Test
    public void legacyCardAndWithdrawal() throws Exception {
        legacyLoggedIn(10001);
        AddBlanknewActivity add = Robolectric.buildActivity(AddBlanknewActivity.class).setup().get();
        click(add.findViewById(R.id.im_addnewblank));
        Intent banks = next(add);
        // The bank names travel to the picker as a string list extra.
        assertEquals("[中国银行, 招商银行, 建设银行]", String.valueOf(banks.getStringArrayListExtra("blankname")));
        // The picker's reply is built by hand with result code 1, the bank's id and name, without
        // opening the picker screen.
        shadowOf(add).receiveResult(banks, 1, new Intent().putExtra("id", "2").putExtra("name", "招商银行"));
        ((EditText) add.findViewById(R.id.blank_number)).setText("6225880112345674");
        ((EditText) add.findViewById(R.id.ed_addplank_name)).setText("工资卡");
        click(add.findViewById(R.id.bt_addblank_new));
        AddBlankActivity draw = open(next(add));
        TextView balance = draw.findViewById(R.id.tx_real_money), card = draw.findViewById(R.id.tx_id);
        await(() -> balance.getText().length() > 0 && card.getText().length() > 0);
        // The card line keeps the last four digits of the number entered, 5674.
        assertEquals("可提现金额1250.0元 尾号5674储蓄卡", balance.getText() + " " + card.getText());
        ((EditText) draw.findViewById(R.id.ed_addplank_name)).setText("100");
        click(draw.findViewById(R.id.tixian));
        assertEquals(HaveBankActivity.class.getName(), nextName(draw));
        // 1250.0 − 100 = 1150.00, stored in hundredths as 115000.
        assertEquals(115000, BackEnd.section("profile").getJSONObject("accounts").getJSONObject("10001").getIntValue("accountMoney"));
    }
}
