/*
 * Robolectric tests of the app's list adapters, run under a plain Application. Most tests set new
 * data after the adapter is attached, lay the list out at 360 by 640 px, and read the rows. One
 * test binds a single holder twice to check what a reused row keeps. The helpers at the end build
 * the beans and the laid-out list.
 */
package com.daltevo.internet.doctor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.bean.MsgDetail;
import com.daltevo.internet.doctor.bean.SystemMessageBean;

import com.daltevo.internet.doctor.been.PatientsContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterRulesTest {

    @Test
    public void reasonsToggleAndComeBackInListOrder() {
        // Checks that selections come back in list order and not in tap order, that a second
        // toggle removes an item, and that the listener hears every toggle.
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("价格", "药品", "其他"));
        List<List<String>> told = new ArrayList<>();
        adapter.setOnItemClickListener(told::add);
        adapter.toggle(2);
        adapter.toggle(0);
        // Toggling 2 and then 0 still gives the first item before the third.
        assertEquals(Arrays.asList("价格", "其他"), adapter.getSelectedItem());
        adapter.toggle(2);
        assertEquals(Arrays.asList("价格"), adapter.getSelectedItem());
        // There were three toggles, so the listener was called three times.
        assertEquals(3, told.size());
    }

    @Test
    public void contactsJumpToFirstOfTheirLetter() {
        List<PatientsContact> list = new ArrayList<>();
        // Initials are deliberately mixed in case, with "b" and "B" next to each other.
        for (String initial : new String[]{"A", "b", "B", "D"}) {
            PatientsContact c = new PatientsContact();
            c.setFirstPinYin(initial);
            list.add(c);
        }
        SelectContactAdapter adapter = new SelectContactAdapter(RuntimeEnvironment.getApplication(), list);
        // The test expects 'B' to find position 1, the lower-case "b", which is the first row of
        // that letter regardless of case.
        assertEquals(1, adapter.getPositionForSelection('B'));
        assertEquals(3, adapter.getPositionForSelection('D'));
        // A letter with no contacts gives -1.
        assertEquals(-1, adapter.getPositionForSelection('C'));
    }

    @Test
    public void costDetailsShowTheListSetLast() {
        Application app = RuntimeEnvironment.getApplication();
        // The adapter starts with one row and then gets a two-row list, to check that the list set
        // last is what shows.
        CostDetailAdapter2 adapter = new CostDetailAdapter2(app, R.layout.item_cost2, new ArrayList<>(Arrays.asList(detail("血常规", "1250"))));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // setData runs after setAdapter and before layout, so the laid-out rows must reflect it.
        adapter.setData(new ArrayList<>(Arrays.asList(detail("血常规", "1250"), detail("尿常规", "800"))));
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        assertEquals(2, list.getChildCount());
        assertEquals("尿常规", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        // The test expects a price of "800" to show as "8.0".
        assertEquals("8.0", ((TextView) list.getChildAt(1).findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void certMessagesShowTheListSetLast() {
        MsgCertAdapter adapter = new MsgCertAdapter(RuntimeEnvironment.getApplication(), R.layout.item_msgcert, new ArrayList<>(Arrays.asList(msg("认证已提交", null))));
        // The first and second messages share a title, so only the second row's title can tell
        // which list is shown.
        RecyclerView list = laidOut(adapter, () -> adapter.setData(new ArrayList<>(Arrays.asList(msg("认证已提交", null), msg("认证已通过", null)))));
        assertEquals(2, list.getChildCount());
        assertEquals("认证已通过", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void messageDetailsShowTheListSetLast() {
        MsgDetailAdapter adapter = new MsgDetailAdapter(RuntimeEnvironment.getApplication(), R.layout.item_msgdetail, new ArrayList<>(Arrays.asList(msg("新问诊订单", "1"))));
        // The same pattern as above: the second row's title must come from the list given last.
        RecyclerView list = laidOut(adapter, () -> adapter.setData(new ArrayList<>(Arrays.asList(msg("新问诊订单", "1"), msg("问诊即将结束", "1")))));
        assertEquals(2, list.getChildCount());
        assertEquals("问诊即将结束", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void systemMessagesBindTheListSetLast() {
        SystemMessageAdapter adapter = new SystemMessageAdapter(RuntimeEnvironment.getApplication(), R.layout.item_system_message, new ArrayList<>(Arrays.asList(new SystemMessageBean.DataBean())));
        // Empty beans are enough here, because only the row count is checked.
        RecyclerView list = laidOut(adapter, () -> adapter.setData(new ArrayList<>(Arrays.asList(new SystemMessageBean.DataBean(), new SystemMessageBean.DataBean()))));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void pointRecordsShowTheListSetLast() {
        CostDetailAdapter adapter = new CostDetailAdapter(RuntimeEnvironment.getApplication(), R.layout.item_cost, new ArrayList<>(Arrays.asList(record("签到", "1000"))));
        // The list is set again with a second argument, "4", that the earlier tests did not give.
        RecyclerView list = laidOut(adapter, () -> adapter.setData(new ArrayList<>(Arrays.asList(record("签到", "1000"), record("兑现", "-250"))), "4"));
        assertEquals(2, list.getChildCount());
        // The test expects "-250" to show as "积分:-2.50" under that argument.
        assertEquals("积分:-2.50", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
    }

    /**
     * Binds one holder to a row with details and then to a row without. The nested list must lose
     * the adapter left from the first bind.
     */
    @Test
    public void incomeRowWithoutDetailsDropsTheRecycledRowsDetails() {
        Application app = RuntimeEnvironment.getApplication();
        SystemMessageBean.DataBean without = record("审方费", "3000");
        SystemMessageBean.DataBean with = record("审方费", "3000");
        with.setDetailsDto(new ArrayList<>(Arrays.asList(detail("血常规", "1250"))));
        ArrayList<SystemMessageBean.DataBean> rows = new ArrayList<>(Arrays.asList(with, without));
        CostDetailAdapter adapter = new CostDetailAdapter(app, R.layout.item_cost, rows);
        // The test passes "2" as the second argument here.
        adapter.setData(rows, "2");
        // The holder is created and bound directly, with no list around it, so both binds surely
        // hit the same row view.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // After the second bind, the nested list must have no adapter at all.
        assertNull(((RecyclerView) holder.getView(R.id.rv_cost2)).getAdapter());
    }

    /** The adapter on a laid-out list, after the given change. */
    private static RecyclerView laidOut(RecyclerView.Adapter<?> adapter, Runnable change) {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        // The change runs after the adapter is attached and before measuring, so the layout shows
        // the data as it is after the change.
        change.run();
        // An exact 360 by 640 px size lets the list lay out its rows without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        return list;
    }

    private static MsgDetail.DataList msg(String title, String type) {
        MsgDetail.DataList m = new MsgDetail.DataList();
        m.setTitle(title);
        m.setType(type);
        return m;
    }

    private static SystemMessageBean.DataBean record(String desc, String inoutNum) {
        SystemMessageBean.DataBean d = new SystemMessageBean.DataBean();
        d.setInoutFromDesc(desc);
        d.setInoutNum(inoutNum);
        return d;
    }

    /**
     * Builds one cost detail with a name and a sale price, given as a string.
     */
    private static SystemMessageBean.Dto detail(String name, String priceSell) {
        SystemMessageBean.Dto d = new SystemMessageBean.Dto();
        d.setSuitName(name);
        d.setPriceSell(priceSell);
        return d;
    }
}
