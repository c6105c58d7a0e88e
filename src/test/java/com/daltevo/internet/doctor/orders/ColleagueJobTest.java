package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OnlineHospitalDocAddActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 35: a colleague's request shows under 新朋友; accepting it makes the two doctors colleagues. */
@RunWith(RobolectricTestRunner.class)
public class ColleagueJobTest extends OrderJobs {
    @Test
    public void acceptColleague() throws Exception {
        legacyLoggedIn(10001);
        OnlineHospitalDocAddActivity friends = Robolectric.buildActivity(OnlineHospitalDocAddActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.lv_news_patient);
        await(() -> list.getAdapter().getCount() == 1);
        layOut(list);
        assertEquals("李华", ((TextView) list.getChildAt(0).findViewById(R.id.tv_doc_name)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.tv_doc_add));
        JSONObject link = BackEnd.section("orders").getJSONArray("colleagues").getJSONObject(0);
        await(() -> "1".equals(link.getString("enable")) && list.getAdapter().getCount() == 0);
        assertEquals("1", link.getString("enable"));
        assertEquals(0, list.getAdapter().getCount());
    }
}
