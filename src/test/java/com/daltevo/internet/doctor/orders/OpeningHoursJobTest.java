package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.NewHealthAddTime;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.VeDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job 38: opening hours for a day; a start inside a slot already set is refused, a free slot is saved. */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursJobTest extends OrderJobs {
    @Test
    public void addOpeningHours() throws Exception {
        legacyLoggedIn(10001);
        AddPhoneTimeItemChild morning = new AddPhoneTimeItemChild();
        morning.setStartTime(String.valueOf(VeDate.getStringToDate("2026-12-18 09:00:00")));
        morning.setEndTime(String.valueOf(VeDate.getStringToDate("2026-12-18 11:00:00")));
        ArrayList<AddPhoneTimeItemChild> times = new ArrayList<>();
        times.add(morning);
        NewHealthAddTime day = Robolectric.buildActivity(NewHealthAddTime.class, new Intent()
                .putExtra("date", "2026-12-18").putExtra("num", "1").putExtra("times", times)).setup().get();

        pick(day, R.id.tv_start_time, 10, 0);
        assertEquals("开始时间包含在已设的时间内", toast());
        assertEquals("", ((TextView) day.findViewById(R.id.tv_start_time)).getText().toString());
        pick(day, R.id.tv_start_time, 14, 0);
        pick(day, R.id.tv_end_time, 16, 2);
        assertEquals("15次", ((TextView) day.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals("当前开放2小时", ((TextView) day.findViewById(R.id.tv_setTime)).getText().toString());

        click(day.findViewById(R.id.tv_sure));
        await(day::isFinishing);
        assertEquals(1114, shadowOf(day).getResultCode());
        JSONObject slot = BackEnd.section("orders").getJSONArray("phoneTimes").getJSONObject(0);
        assertEquals("2026-12-18 14:00:00", slot.getString("startTime"));
        assertEquals("2026-12-18 16:30:00", slot.getString("endTime"));
        assertEquals("15", slot.getString("toplimitNumber"));
    }

    /** Opens a time field's picker and confirms the hour and minute (index in 00, 15, 30, 45). */
    private static void pick(Activity a, int field, int hour, int minute) throws Exception {
        click(a.findViewById(field));
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }
}
