/*
 * Checks the wallet screens' input rules, mostly by tapping a button and reading the toast. The
 * cash-out case also checks that BackEnd got no request. The gesture case draws patterns with
 * synthetic touches through draw, which maps cell numbers 0 to 8 onto the middle of the view, and
 * reads the hint text after each try.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.SettingPwdActivity;
import com.daltevo.internet.doctor.activity.center.AddBankcardActivity;
import com.daltevo.internet.doctor.activity.center.ToWithdrawActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the wallet screens apply: amount checks, bank card numbers, the gesture password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest extends ProfileJobs {
    @Test
    public void pointsCashOutIsCheckedAgainstThePoints() throws Exception {
        loggedIn("10001", "1");
        // The "type" extra "2" opens the form for points, whose hint shows 30.00 available.
        ToWithdrawActivity a = Robolectric.buildActivity(ToWithdrawActivity.class, new Intent().putExtra("type", "2")).setup().get();
        await(() -> a.tv_hint.getText().length() > 0);
        assertEquals("可用兑换积分30.00", a.tv_hint.getText().toString());
        click(a.tv_sure);
        // An empty amount is refused before any request is made.
        assertEquals("请输入提现金额", toast());
        a.et_price.setText("30.5");
        click(a.tv_sure);
        // 30.5 exceeds the 30.00 points by 0.5, so it is refused as well.
        assertEquals("积分大于可用积分余额", toast());
        // A null last request shows that neither refused try reached the withdrawal endpoint.
        assertEquals(null, BackEnd.last("doctor/center/account/withdrawalApply"));
    }

    @Test
    public void cardNumberIsShownMaskedAndTheBankIsRequired() throws Exception {
        loggedIn("10001", "1");
        AddBankcardActivity a = Robolectric.buildActivity(AddBankcardActivity.class).setup().get();
        a.et_cardno.setText("6225 8801 1234 5678");
        // hideCardNo is checked directly on the field's text: every group but the last four digits
        // becomes "****", keeping the spaces.
        assertEquals("**** **** **** 5678", Utils.hideCardNo(a.et_cardno.getText().toString()));
        ((EditText) a.findViewById(R.id.et_name)).setText("张明");
        ((EditText) a.findViewById(R.id.et_id)).setText("110101198001010011");
        // Name and ID are filled but no bank is chosen, so saving stops at the bank check.
        click(a.findViewById(R.id.tv_save));
        assertEquals("请选择银行", toast());
    }

    @Test
    public void gesturePasswordNeedsFourPointsAndTheSameTwice() throws Exception {
        loggedIn("10001", "1");
        SettingPwdActivity a = Robolectric.buildActivity(SettingPwdActivity.class).setup().get();
        LockPatternView pv = a.findViewById(R.id.pv);
        TextView hint = a.findViewById(R.id.tx_tishi);
        // Three cells are one short of the minimum of four.
        draw(pv, 0, 1, 2);
        assertEquals("密码至少四个点", hint.getText().toString());
        // Four cells are accepted as the first entry, and the screen asks for the same pattern
        // again.
        draw(pv, 0, 1, 2, 5);
        assertEquals("请再次确认你的手势密码", hint.getText().toString());
        // A different four-cell pattern as the confirmation is rejected.
        draw(pv, 0, 3, 6, 7);
        assertEquals("输入错误请重新你输入", hint.getText().toString());
    }

    /** Drags a finger over the cells (0..8, row by row) of the 3x3 grid. */
    private static void draw(LockPatternView pv, int... cells) {
        // Cells are squares of a third of the shorter side, with the grid centred; a 300x450 view
        // gives cell 100, x0 0 and y0 75.
        float cell = Math.min(pv.getWidth(), pv.getHeight()) / 3f;
        float x0 = (pv.getWidth() - 3 * cell) / 2, y0 = (pv.getHeight() - 3 * cell) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Column is cells[i] % 3 and row is cells[i] / 3; with cell 100, cell 5 gives column 2
            // and row 1, so x = x0 + 250 and y = y0 + 150.
            float x = x0 + cell * (cells[i] % 3 + 0.5f), y = y0 + cell * (cells[i] / 3 + 0.5f);
            // The first point goes down and each later point moves, all with the same timestamps,
            // forming one continuous gesture.
            pv.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // Lifting the finger at the last point ends the pattern, which is when the view reacts
            // to it.
            if (i == cells.length - 1) pv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
