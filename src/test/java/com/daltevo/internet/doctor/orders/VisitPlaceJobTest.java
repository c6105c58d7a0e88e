/*
 * Drives VisitPlaceActivity and AddPlaceActivity. The hospital is chosen through a chain of picker
 * screens, each started by tapping a row of the one before, and the department comes back as an
 * activity result. pick taps a list row once its adapter has enough rows and returns the intent
 * that tap started. switchedOn loads the places screen and turns its visit-time switch on for the
 * two switch tests. Saved places and prices are read from BackEnd.
 */
package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AddPlaceActivity;
import com.daltevo.internet.doctor.activity.VisitPlaceActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A visit place picked through province, city, district, hospital and department is saved, then the visit price. */
@RunWith(RobolectricTestRunner.class)
public class VisitPlaceJobTest extends OrderJobs {
    @Test
    public void addVisitPlace() throws Exception {
        legacyLoggedIn(10001);
        VisitPlaceActivity places = Robolectric.buildActivity(VisitPlaceActivity.class).setup().get();
        click(places.findViewById(R.id.tx_add));
        ActivityController<AddPlaceActivity> add = Robolectric.buildActivity(AddPlaceActivity.class, next(places)).setup();
        // Saving before a hospital is chosen is refused with a toast.
        click(add.get().findViewById(R.id.tv_more));
        assertEquals("请先选择本地医院", toast());

        click(add.get().findViewById(R.id.txt_hospital_name));
        Activity province = open(next(add.get()));
        Activity city = open(pick(province, R.id.list_province, 0));
        Activity district = open(pick(city, R.id.list_city, 0));
        Activity hospitals = open(pick(district, R.id.list_department, 0));
        // Row 1 is the second hospital, whose id 2003 is asserted below; its choice reaches the
        // running AddPlaceActivity as a new intent.
        add.newIntent(pick(hospitals, R.id.list_hospital, 1));

        click(add.get().findViewById(R.id.tv_officer));
        // Kept so the department screen's result can be delivered against this request.
        Intent asked = next(add.get());
        Activity department = open(asked);
        // The department list sets a result instead of starting a screen, so pick's returned
        // intent is not used here.
        pick(department, R.id.lv_province, 0);
        shadowOf(add.get()).receiveResult(asked, shadowOf(department).getResultCode(), shadowOf(department).getResultIntent());

        click(add.get().findViewById(R.id.tv_more));
        await(() -> "添加成功".equals(toast()));
        // The first visitPlaces entry is taken as the one just added.
        JSONObject place = BackEnd.data.getJSONArray("visitPlaces").getJSONObject(0);
        assertEquals("10001", place.getString("docid"));
        assertEquals("2003", place.getString("hospid"));
        assertEquals("100", place.getString("depid"));

        EditText price = places.findViewById(R.id.edt_set_price);
        price.setText("12.5");
        click(places.findViewById(R.id.tv_more_common)); // 保存
        await(() -> "设置成功......".equals(toast()));
        // 12.5 times 100 gives the stored visit price 1250.
        assertEquals("1250", BackEnd.find("doctors", "doctorId", "10001").getJSONObject("info").getString("visitPrice"));
    }

    /** Back from 添加 with the switch turned on: the reload shows the saved closed state without asking to close. */
    @Test
    public void reloadTurnsSwitchOffWithoutAsking() throws Exception {
        VisitPlaceActivity places = switchedOn();
        CompoundButton open = places.findViewById(R.id.switchButton_note_time);
        click(places.findViewById(R.id.tx_add));
        // An OK result with no data is enough to make the places screen reload.
        shadowOf(places).receiveResult(next(places), Activity.RESULT_OK, null);
        await(() -> !open.isChecked());
        // No CustomDialog asking to close may have appeared during the reload.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    /** Turning the switch off asks first, with the dialog's message shown. */
    @Test
    public void turningSwitchOffAsks() throws Exception {
        VisitPlaceActivity places = switchedOn();
        CompoundButton open = places.findViewById(R.id.switchButton_note_time);
        // The switch is awaited so the click below turns it off rather than on.
        await(() -> open.isChecked());
        click(open);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_context);
        assertEquals("关闭后患者将看不到您的预约时间，确定要关闭吗？", message.getText().toString());
    }

    /** The visit places, loaded, with the visit-time switch tapped on. */
    private static VisitPlaceActivity switchedOn() throws Exception {
        legacyLoggedIn(10001);
        VisitPlaceActivity places = Robolectric.buildActivity(VisitPlaceActivity.class).setup().get();
        // Waiting for the loaded price makes the switch tap come after the screen's data has
        // arrived.
        await(() -> places.<EditText>findViewById(R.id.edt_set_price).length() > 0);
        click(places.findViewById(R.id.switchButton_note_time));
        return places;
    }

    /** Waits for a picker's list and taps its row; returns the screen it started. */
    private static Intent pick(Activity a, int listId, int row) throws Exception {
        ListView list = a.findViewById(listId);
        // The adapter must hold more than row items, so the row asked for exists.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        // The row view is built by the adapter, so the list need not be laid out; row doubles as
        // the item id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Null when the tap started no screen, as with the department list.
        return shadowOf(a).getNextStartedActivity();
    }
}
