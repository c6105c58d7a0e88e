/*
 * A Robolectric test of the colleague flow against the in-process `BackEnd`. The doctor accepts
 * the one pending request, and the back end's link record is enabled. A name search then finds
 * only the new colleague.
 */
package com.daltevo.internet.doctor.orders;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.OnlineHospitalDocAddActivity;
import com.daltevo.internet.doctor.activity.OnlineHospitalDocSearchDocsActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A colleague's request shows under 新朋友; accepting it makes the two doctors colleagues, found by name. */
@RunWith(RobolectricTestRunner.class)
public class ColleagueJobTest extends OrderJobs {
    @Test
    public void acceptColleague() throws Exception {
        // Logs in as doctor 10001 from the fixture, whose data holds one pending colleague
        // request.
        legacyLoggedIn(10001);
        OnlineHospitalDocAddActivity friends = Robolectric.buildActivity(OnlineHospitalDocAddActivity.class).setup().get();
        ListView list = friends.findViewById(R.id.lv_news_patient);
        await(() -> list.getAdapter().getCount() == 1);
        // Rows exist as child views only after layout, so `getChildAt(0)` needs this.
        layOut(list);
        assertEquals("李华", ((TextView) list.getChildAt(0).findViewById(R.id.tv_doc_name)).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.tv_doc_add));
        // This is the back end's own link record, read live, so the wait below sees its `enable`
        // field change.
        JSONObject link = BackEnd.section("orders").getJSONArray("colleagues").getJSONObject(0);
        // The store and the list can update at different moments, so the wait covers both before
        // the checks.
        await(() -> "1".equals(link.getString("enable")) && list.getAdapter().getCount() == 0);
        assertEquals("1", link.getString("enable"));
        assertEquals(0, list.getAdapter().getCount());

        OnlineHospitalDocSearchDocsActivity search = Robolectric.buildActivity(OnlineHospitalDocSearchDocsActivity.class).setup().get();
        ListView found = search.findViewById(R.id.lv_search_contact);
        ((TextView) search.findViewById(R.id.et_search_common)).setText("王");
        click(search.findViewById(R.id.rl_search));
        // A search for 王 still sets an adapter, just an empty one; waiting for it non-null tells
        // the empty result apart from a search still running.
        await(() -> found.getAdapter() != null);
        assertEquals(0, found.getAdapter().getCount());
        ((TextView) search.findViewById(R.id.et_search_common)).setText("李");
        click(search.findViewById(R.id.rl_search));
        // A second search swaps in a new result, so this wait is for rows rather than for an
        // adapter.
        await(() -> found.getAdapter().getCount() > 0);
        layOut(found);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("李华", ((TextView) found.getChildAt(0).findViewById(R.id.tv_patient_name)).getText().toString());
    }
}
