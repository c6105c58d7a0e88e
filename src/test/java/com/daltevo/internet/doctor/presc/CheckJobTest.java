/*
 * Covers requesting test items in AddCheckActivity with mAddDrug "3" and goodsType "101002". In
 * the first test, the first catalogue item is added to the static SoftApplication.gList, and a tap
 * on the floating dragview opens CheckListDetailActivity. Its next button sends an order that must
 * carry medicalType "4", the diagnosis passed in and goods G402. The second test removes the
 * chosen item with the row's minus button and expects gList empty and the add button back. gList
 * is cleared at the start of each test because it outlives activities.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.check.AddCheckActivity;
import com.daltevo.internet.doctor.activity.home.check.CheckListDetailActivity;
import com.daltevo.internet.doctor.adapter.AddCheckAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A test item is chosen from the catalogue and the request sent with the patient's diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class CheckJobTest extends PrescJobs {
    @Test
    public void testItemIsChosenAndRequestSent() throws Exception {
        SoftApplication.gList.clear();
        // The diagnosis is passed as a serializable list of ObjBean under "tlist"; the sent order
        // must carry its name.
        SearchCustomEntity.ObjBean d = new SearchCustomEntity.ObjBean();
        d.setDiagnosisName("脂肪肝");
        List<SearchCustomEntity.ObjBean> tags = new ArrayList<>();
        tags.add(d);
        AddCheckActivity add = Robolectric.buildActivity(AddCheckActivity.class, new Intent().putExtra("mAddDrug", "3")
                .putExtra("patientId", "P2001").putExtra("name", "李华").putExtra("age", "45").putExtra("sex", "1")
                .putExtra("goodsType", "101002").putExtra("tlist", (Serializable) tags)).setup().get();
        AddCheckAdapter catalogue = (AddCheckAdapter) add.rv_video_live.getAdapter();
        await(() -> catalogue.getMyLiveList().size() > 0);
        assertEquals("肝功能", catalogue.getMyLiveList().get(0).getGoodsName());
        Thread.sleep(1010); // ClickUtils drops a tap within a second of the last one (real time)
        // The add listener is called directly for row 0, the item whose name was just checked.
        add.onItemAddCfjListener(0, catalogue.getMyLiveList());
        await(() -> SoftApplication.gList.size() == 1);

        // A down and an up at the same point, 50 ms apart and sharing down time t, form a tap on
        // the drag view, which must start the detail screen.
        long t = SystemClock.uptimeMillis();
        add.dragview.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        add.dragview.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        CheckListDetailActivity detail = Robolectric.buildActivity(CheckListDetailActivity.class, next(add)).setup().get();
        JSONArray orders = BackEnd.section("presc").getJSONArray("medicalOrders");
        // The count is taken before sending, so the wait can tell when the new order has been
        // appended.
        int before = orders.size();
        click(detail.tv_next);
        // Both the toast and the stored order are required before the last order is read.
        await(() -> "发送成功！".equals(toast()) && orders.size() > before);

        JSONObject sent = orders.getJSONObject(orders.size() - 1);
        assertEquals("4", sent.getString("medicalType"));
        assertEquals("脂肪肝", sent.getString("diagnosis"));
        assertEquals("G402", sent.getJSONArray("detailList").getJSONObject(0).getString("goodsId"));
    }

    @Test
    public void chosenItemIsTakenOffByItsMinus() throws Exception {
        SoftApplication.gList.clear();
        AddCheckActivity add = Robolectric.buildActivity(AddCheckActivity.class, new Intent().putExtra("mAddDrug", "3")
                .putExtra("patientId", "P2001").putExtra("goodsType", "101002")).setup().get();
        AddCheckAdapter catalogue = (AddCheckAdapter) add.rv_video_live.getAdapter();
        await(() -> catalogue.getMyLiveList().size() > 0);
        Thread.sleep(1010); // ClickUtils drops a tap within a second of the last one (real time)
        add.onItemAddCfjListener(0, catalogue.getMyLiveList());
        await(() -> SoftApplication.gList.size() == 1);
        // The row is created and bound by hand so its minus button can be clicked without a layout
        // pass. It reflects the count of 1 set by the add.
        RecyclerView.ViewHolder row = catalogue.createViewHolder(add.rv_video_live, catalogue.getItemViewType(0));
        catalogue.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.bt_reduce).performClick(); // the count of 1 goes to 0
        assertEquals(0, SoftApplication.gList.size());
        // With the count back at zero, the row shows its add button again.
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tv_add).getVisibility());
    }
}
