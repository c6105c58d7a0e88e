/*
 * Robolectric tests of the doctor's time slots, checked against the in-process `BackEnd`. The
 * private `pick` helper fills each time field through the screen's two-wheel picker dialog. The
 * health-consult test goes from the strip screen to a day screen and hands its result back. The
 * visit-hours test opens the add screen directly. The delete test opens a single slot's screen
 * with a slot object in the intent.
 */
package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.DeleAddPhoneTime;
import com.daltevo.internet.doctor.activity.NewHealthAddTime;
import com.daltevo.internet.doctor.activity.NewHealthAddTimeItem;
import com.daltevo.internet.doctor.activity.NewAppointmentItemAddTime;
import com.daltevo.internet.doctor.activity.NewHealthAdvice;
import com.daltevo.internet.doctor.been.AddPhoneTimeItemChild;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/** Opening hours, from 健康咨询's strip: a start inside a slot already set is refused, a free slot is saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class OpeningHoursJobTest extends OrderJobs {
    @Test
    public void addOpeningHours() throws Exception {
        legacyLoggedIn(10001);
        // Tomorrow's date as yyyy-MM-dd, so the seeded 09:00–11:00 slot lies on a day the strip
        // offers.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        BackEnd.section("orders").getJSONArray("phoneTimes").add(new JSONObject().fluentPut("id", "PT9").fluentPut("doctorId", "10001")
                .fluentPut("startTime", tomorrow + " 09:00:00").fluentPut("endTime", tomorrow + " 11:00:00").fluentPut("toplimitNumber", "8"));
        NewHealthAdvice advice = Robolectric.buildActivity(NewHealthAdvice.class).setup().get();
        click(advice.findViewById(R.id.rel_time));
        NewHealthAddTimeItem strip = open(next(advice));
        // The refusal of 10:00 below relies on this tab being the day that holds the seeded slot.
        click(strip.findViewById(R.id.ra_date2));
        ListView slots = strip.findViewById(R.id.list_my_time);
        // Saved so that later checks can expect exactly one new row.
        int before = slots.getAdapter().getCount();
        click(strip.findViewById(R.id.rel_add));
        Intent add = next(strip);
        NewHealthAddTime day = open(add);

        // Hour index 10 on this wheel is 10:00, which falls within 09:00–11:00, so it is refused
        // and the field stays blank.
        pick(day, R.id.tv_start_time, 10, 0);
        assertEquals("开始时间包含在已设的时间内", toast());
        assertEquals("", ((TextView) day.findViewById(R.id.tv_start_time)).getText().toString());
        pick(day, R.id.tv_start_time, 14, 0);
        pick(day, R.id.tv_start_time, 10, 0); // refused again: 14:00 stays the start
        // Hour index 16 with minute index 2 (00, 15, 30) gives 16:30 as the end.
        pick(day, R.id.tv_end_time, 16, 2);
        // For 14:00–16:30 the screen shows 15次, and the 2.5 hours show as 当前开放2小时.
        assertEquals("15次", ((TextView) day.findViewById(R.id.tv_order_count)).getText().toString());
        assertEquals("当前开放2小时", ((TextView) day.findViewById(R.id.tv_setTime)).getText().toString());

        click(day.findViewById(R.id.tv_sure));
        await(day::isFinishing);
        // 1114 is the result code the strip screen is expected to act on.
        assertEquals(1114, shadowOf(day).getResultCode());
        // The day screen's result is handed back to the strip by hand, through the same intent
        // that opened it, which makes the strip reload its list.
        shadowOf(strip).receiveResult(add, 1114, null);
        await(() -> slots.getAdapter().getCount() == before + 1);
        assertEquals(before + 1, slots.getAdapter().getCount());
        JSONArray all = BackEnd.section("orders").getJSONArray("phoneTimes");
        JSONObject slot = all.getJSONObject(all.size() - 1);
        // `substring(11)` drops "yyyy-MM-dd " (ten characters and a space) and leaves the time, so
        // the stored slot reads 14:00:00 to 16:30:00 with a limit of 15.
        assertEquals("14:00:00 16:30:00 15", slot.getString("startTime").substring(11) + " " + slot.getString("endTime").substring(11) + " " + slot.getString("toplimitNumber"));
    }

    /** 准时预约's hours: the hour wheel shows the hours; a visit slot at the doctor's practice place is saved. */
    @Test
    public void addVisitHours() throws Exception {
        legacyLoggedIn(10001);
        // Sets the doctor's only practice place, with id 2001, which must come back as the slot's
        // `addrId`.
        BackEnd.data.put("visitPlaces", JSON.parseArray("[{\"id\":\"V1\",\"docid\":\"10001\",\"hospid\":\"2001\",\"hospname\":\"示例市第一人民医院\"}]"));
        NewAppointmentItemAddTime add = Robolectric.buildActivity(NewAppointmentItemAddTime.class,
                new Intent().putExtra("date", "2026-12-18").putExtra("times", new ArrayList<AddPhoneTimeItemChild>())).setup().get();
        TextView place = add.findViewById(R.id.tv_hos_name);
        await(() -> place.getText().length() > 0);
        assertNull(shown(add.getWindow().getDecorView(), "2001")); // the place's id it sends stays hidden
        click(add.findViewById(R.id.tv_start_time));
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // This hour wheel starts at 06, so index 2 is 08:00 and index 4 is 10:00 in the picks
        // below.
        assertEquals("06", ((NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0)).getDisplayedValues()[0]);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(0)); // 取消
        pick(add, R.id.tv_start_time, 2, 0);
        pick(add, R.id.tv_end_time, 4, 0);
        pick(add, R.id.tv_end_time, 2, 0); // equal to the start, refused: 10:00 stays the end
        click(add.findViewById(R.id.tv_sure));
        await(add::isFinishing);
        JSONArray all = BackEnd.section("orders").getJSONArray("visitTimes");
        JSONObject slot = all.getJSONObject(all.size() - 1);
        // The date comes from the intent extra, the times from the wheels, and the place id from
        // the seeded place.
        assertEquals("示例市第一人民医院 2026-12-18 08:00:00 2026-12-18 10:00:00 2001", place.getText() + " " + slot.getString("startTime") + " " + slot.getString("endTime") + " " + slot.getString("addrId"));
    }

    /** A slot of the logged-in doctor is deleted from its own screen, once confirmed. */
    @Test
    public void openingHoursAreDeleted() throws Exception {
        legacyLoggedIn(10001);
        AddPhoneTimeItemChild slot = new AddPhoneTimeItemChild();
        slot.setId("PT1");
        // The start and end are epoch milliseconds, 7,200,000 ms (two hours) apart.
        slot.setStartTime("1797638400000");
        slot.setEndTime("1797645600000");
        DeleAddPhoneTime d = Robolectric.buildActivity(DeleAddPhoneTime.class, new Intent().putExtra("been", slot)).setup().get();
        click(d.findViewById(R.id.btn_dele));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open));
        await(d::isFinishing);
        assertEquals(1114, shadowOf(d).getResultCode());
        // PT2 being first afterwards shows that PT1 was removed from the stored list.
        assertEquals("PT2", BackEnd.section("orders").getJSONArray("phoneTimes").getJSONObject(0).getString("id"));
    }

    /** Opens a time field's picker and confirms the hour and minute at these indexes of their wheels (the minutes: 00, 15, 30, 45). */
    private static void pick(Activity a, int field, int hourIndex, int minuteIndex) throws Exception {
        click(a.findViewById(field));
        // The dialog's own layout is the first child of its content view: its child 0 is the
        // button row (取消 at 0, confirm at 2) and its child 1 holds the hour and minute wheels.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hourIndex);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minuteIndex);
        // Confirms through the row's third button; a refused time then leaves the field's previous
        // value in place.
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }
}
