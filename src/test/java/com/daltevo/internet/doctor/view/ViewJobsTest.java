/*
 * Drives the app's custom views and dialogs directly, outside their screens, under Robolectric
 * with a plain Application. Each test gets a new host Activity from the field initializer. Tests
 * feed synthetic touches through touch and click with performClick or clickText. ShadowLooper
 * advances time for countdowns and delayed work. Listener callbacks are recorded in lists whose
 * order is asserted. One test replaces the static LSideBar.A_Z array, so restoreLetters puts the
 * saved default back after every test.
 */
package com.daltevo.internet.doctor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.viewpageutil.SideBar;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;
import com.daltevo.internet.doctor.viewpageutil.timepickView.AlertAddView;
import com.daltevo.internet.doctor.viewpageutil.timepickView.AlertView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewJobsTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Captured before any test replaces the static array.
     */
    private final String[] defaultLetters = LSideBar.A_Z;

    @After
    public void restoreLetters() {
        LSideBar.A_Z = defaultLetters;
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the MotionEvent pool once dispatch is done.
        e.recycle();
    }

    @Test
    public void privacyDialogReportsEachTapAndStaysUntilTheListenerActs() {
        List<String> taps = new ArrayList<>();
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog.Builder().setClick(new PrivacyPolicyDialog.OnDialogClickedListener() {
            public void onCancelClick(TextView cancel, Dialog d) { taps.add("cancel"); }
            public void onConfirmClick(TextView confirm, Dialog d, Object o) { taps.add("confirm"); }
            public void onUrlClick(TextView t, Dialog d, Object o) { taps.add("url"); }
            public void onUrlClick1(TextView t, Dialog d, Object o) { taps.add("url1"); }
        }).create(activity);
        dialog.show();
        for (int id : new int[]{R.id.tv_url_text, R.id.tv_url_text1, R.id.confirm, R.id.cancel}) {
            dialog.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("url", "url1", "confirm", "cancel"), taps);
        // Neither confirm nor cancel closes the dialog; closing is left to the listener, and this
        // one does nothing.
        assertTrue(dialog.isShowing());
        assertEquals("《示例健康用户隐私协议》", ((TextView) dialog.findViewById(R.id.tv_url_text)).getText().toString());
    }

    @Test
    public void sideBarsReportTheTouchedLetter() {
        List<String> got = new ArrayList<>();
        // Three letters over a 300 px bar give 100 px per letter: y 150 and 160 fall in W, and y
        // 290 falls in #.
        LSideBar.A_Z = new String[]{"L", "W", "#"};
        LSideBar bar = new LSideBar(activity);
        bar.setOnTouchingLetterChangedListener(got::add);
        bar.layout(0, 0, 30, 300);
        // The down reports W. The move to 160 stays in W and reports nothing, the move to 290
        // reports #, and the up reports nothing, which gives [W, #].
        touch(bar, MotionEvent.ACTION_DOWN, 10, 150);
        touch(bar, MotionEvent.ACTION_MOVE, 10, 160);
        touch(bar, MotionEvent.ACTION_MOVE, 10, 290);
        touch(bar, MotionEvent.ACTION_UP, 10, 290);
        assertEquals(Arrays.asList("W", "#"), got);

        got.clear();
        SideBar city = new SideBar(activity);
        city.setOnTouchingLetterChangedListener(got::add);
        city.layout(0, 0, 30, 270);
        // A touch 5 px from the top of the city bar gives its first letter, A.
        touch(city, MotionEvent.ACTION_DOWN, 10, 5);
        SlideBar diagnosis = new SlideBar(activity);
        diagnosis.setOnTouchAssortListener(got::add);
        diagnosis.layout(0, 0, 30, 270);
        // A touch 5 px from the bottom of the diagnosis bar gives #.
        touch(diagnosis, MotionEvent.ACTION_DOWN, 10, 265);
        assertEquals(Arrays.asList("A", "#"), got);
    }

    @Test
    public void codeButtonCountsDownThenReenables() {
        TimeButton button = new TimeButton(activity);
        // The length is in milliseconds: 60000 ms is a 60-second countdown.
        button.setTextAfter("秒后再试").setTextBefore("获取验证码").setLenght(60 * 1000L);
        button.setOnView();
        assertFalse(button.isEnabled());
        assertEquals("60秒后再试", button.getText().toString());
        // One second of main-looper time ticks the text down by one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59秒后再试", button.getText().toString());
        // The remaining 59 seconds end the countdown: the button is enabled again and shows the
        // before text.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        View phone = new View(activity);
        TimeButton2 remind = new TimeButton2(activity);
        remind.setTextAfter("").setTextBefore("患者上线助手").setLenght(30 * 1000);
        // TimeButton2 also disables the view it is given for the countdown, and enables both again
        // when the countdown ends.
        remind.setOnView(phone);
        assertFalse(phone.isEnabled());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(phone.isEnabled() && remind.isEnabled());
    }

    @Test
    public void pickersReturnThePickedValues() {
        List<String> times = new ArrayList<>();
        // Confirming without moving a wheel returns the picker's starting values in its text
        // format.
        AlertView time = new AlertView("请选择开始时间", activity, times::add, 1, 1, 30, true);
        time.show();
        clickText(time, "确定");
        AlertView morning = new AlertView("请选择结束时间", activity, times::add, 0, 11, 5, false);
        morning.show();
        clickText(morning, "确定");
        AlertAddView plan = new AlertAddView("计划时间", activity, times::add, 2, 1, true);
        plan.show();
        clickText(plan, "确定");
        assertEquals(Arrays.asList("14:30", "00:05", "3周"), times);
        // AlertAddView dismisses itself once confirmed.
        assertFalse(plan.isShowing());
    }

    @Test
    public void counterStopsAtItsMinimumAfterTheNumberIsTyped() {
        NumPicker picker = LayoutInflater.from(activity).inflate(R.layout.item_jcjy, null).findViewById(R.id.num_count);
        List<String> told = new ArrayList<>();
        picker.setOnItemClickListener(told::add);
        // Starting from 1, the two taps report 2 and 3.
        picker.findViewById(R.id.bt_add).performClick();
        picker.findViewById(R.id.bt_add).performClick(); // 3
        ((TextView) picker.findViewById(R.id.tv_num)).setText("1"); // typed over
        // Reduce reads the typed text rather than the last count reported. From 1 it stays at 1,
        // reports 1 and toasts the minimum.
        picker.findViewById(R.id.bt_reduce).performClick();
        assertEquals(Arrays.asList("2", "3", "1"), told);
        assertEquals("最小是1 ，不能再小了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countersStopAtTheirMaximum() {
        NumPicker picker = LayoutInflater.from(activity).inflate(R.layout.item_jcjy, null).findViewById(R.id.num_count);
        List<String> told = new ArrayList<>();
        picker.setOnItemClickListener(told::add);
        ((TextView) picker.findViewById(R.id.tv_num)).setText("999"); // typed
        // From the typed 999, the first tap gives 1000. The second stays at 1000, reports it again
        // and toasts the maximum.
        picker.findViewById(R.id.bt_add).performClick();
        picker.findViewById(R.id.bt_add).performClick();
        NumPicker2 count = LayoutInflater.from(activity).inflate(R.layout.item_addcheck, null).findViewById(R.id.num_count);
        count.setOnItemClickListener(told::add);
        count.setNum(999f); // a chosen item's count, as AddCheckAdapter shows it
        count.findViewById(R.id.bt_add).performClick();
        count.findViewById(R.id.bt_add).performClick();
        // Both counters report on every tap, including taps at the cap.
        assertEquals(Arrays.asList("1000", "1000", "1000", "1000"), told);
        assertEquals("最大是1000 ，不能再大了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void counterTextTakesTheSizeGivenInTheLayout() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.numSize, "14sp").build();
        NumPicker picker = new NumPicker(activity, attrs);
        picker.onFinishInflate(); // as LayoutInflater does after the constructor
        NumPicker2 count = new NumPicker2(activity, attrs);
        count.onFinishInflate();
        // xxhdpi has a density of 3, so 14sp at the default font scale is 42 px.
        assertEquals(42f, ((TextView) picker.findViewById(R.id.tv_num)).getTextSize(), 0.01f);
        assertEquals(42f, ((TextView) count.findViewById(R.id.tv_num)).getTextSize(), 0.01f);
        // Inflated from the layout, the counter takes the layout's own size, which is 30 px at
        // density 3.
        NumPicker plain = LayoutInflater.from(activity).inflate(R.layout.item_jcjy, null).findViewById(R.id.num_count);
        assertEquals(30f, ((TextView) plain.findViewById(R.id.tv_num)).getTextSize(), 0.01f); // 10sp
    }

    @Test
    public void channelDialogListsItsEntriesAndReportsTheTappedOne() {
        List<Object> picked = new ArrayList<>();
        AcademicEduDialog dialog = new AcademicEduDialog.Builder(activity).setDatas(Arrays.asList("推荐", "古法针灸"))
                .setClick(new OnDialogClickedListener() {
                    public void onCancelClick(View view, Dialog d) { }
                    public void onConfirmClick(View view, Dialog d, Object data) { picked.add(data); }
                    public void onUrlClick(View view, Dialog d, Object data) { }
                }).create();
        dialog.show();
        // Running queued main-looper work lets the ListView lay out its rows, so getChildAt finds
        // them.
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.lv_channel);
        assertEquals(2, list.getChildCount());
        assertEquals("古法针灸", ((TextView) list.getChildAt(1)).getText().toString());
        // Clicking row 1 passes that row's entry to onConfirmClick as data.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("古法针灸"), picked);
    }

    private static void clickText(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case.
        // The first match is clicked, and no match throws IndexOutOfBoundsException.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void lockPatternGivesTheCellsInOrder() {
        LockPatternView view = new LockPatternView(activity);
        view.layout(0, 0, 300, 300);
        StringBuilder pwd = new StringBuilder();
        view.setOnPatternListener(new LockPatternView.OnPatternListener() {
            public void onPatternStart() { }
            public void onPatternCleared() { pwd.setLength(0); }
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) { }
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                for (LockPatternView.Cell cell : pattern) {
                    pwd.append(cell.getPwd());
                }
            }
        });
        // Trace: (50,50) adds 1 and (150,50) adds 2, while (100,50) on the border between them
        // adds nothing. (250,50) adds 3 and (250,150) adds 6. Going back to (150,50) does not add
        // 2 again, so the pattern reads 1236.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 100, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_UP, 250, 150);
        assertEquals("1236", pwd.toString());
        // clearPattern calls onPatternCleared, which empties the builder.
        view.clearPattern();
        assertEquals("", pwd.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signaturePadRecordsStrokesAndGivesTheBitmap() {
        SignaturePad pad = new SignaturePad(activity);
        pad.layout(0, 0, 200, 100);
        List<String> events = new ArrayList<>();
        pad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            public void onSigned() { events.add("signed"); }
            public void onClear() { events.add("clear"); }
        });
        assertTrue(pad.isEmpty());
        // One stroke along y = 50, from x 20 to x 180.
        touch(pad, MotionEvent.ACTION_DOWN, 20, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 100, 50);
        touch(pad, MotionEvent.ACTION_UP, 180, 50);
        assertFalse(pad.isEmpty());
        Bitmap bitmap = pad.getSignatureBitmap();
        assertEquals(200, bitmap.getWidth());
        // A pixel on the stroke is coloured, while one 45 px above it is still transparent 0.
        assertNotEquals(0, bitmap.getPixel(100, 50));
        assertEquals(0, bitmap.getPixel(100, 5));
        pad.clear();
        assertTrue(pad.isEmpty());
        // The single stroke gives a single onSigned, and clear gives onClear.
        assertEquals(Arrays.asList("signed", "clear"), events);
    }

    @Test
    public void pullingPastTheHeaderCallsRefreshAndFinishCloses() {
        PullToRefreshLayout layout = new PullToRefreshLayout(activity);
        layout.addView(new PullableListView(activity));
        layout.layout(0, 0, 400, 800);
        List<String> calls = new ArrayList<>();
        layout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                calls.add("more");
            }
        });
        // Pulling down 300 px passes the header, which starts a refresh and calls onRefresh.
        touch(layout, MotionEvent.ACTION_DOWN, 100, 100);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 200);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 400);
        touch(layout, MotionEvent.ACTION_UP, 100, 400);
        assertTrue(layout.isRefreshing());
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        assertFalse(layout.isRefreshing());
        // Advances the main looper one second so that delayed work posted when the refresh ends
        // runs before the next gesture.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Pulling up 300 px calls onLoadMore.
        touch(layout, MotionEvent.ACTION_DOWN, 100, 400);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 100);
        touch(layout, MotionEvent.ACTION_UP, 100, 100);
        layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With pull-up turned off, the same upward drag calls nothing, so the list holds one
        // refresh and one load.
        layout.setPullUp(false);
        touch(layout, MotionEvent.ACTION_DOWN, 100, 400);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 300);
        touch(layout, MotionEvent.ACTION_MOVE, 100, 100);
        touch(layout, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(Arrays.asList("refresh", "more"), calls);
    }
    @Test
    public void tabStripSwitchesPagesAndFollowsThem() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            public Object instantiateItem(ViewGroup c, int i) { View v = new View(activity); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int i, Object o) { c.removeView((View) o); }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity);
        List<String> told = new ArrayList<>();
        tabs.setViewPager(pager, new String[]{"派单", "抢单", "预约订单"});
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            public void onTabSelect(int position) { told.add("select " + position); }
            public void onTabReselect(int position) { told.add("again " + position); }
        });
        // The tab strip's first child holds one view per title.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        strip.getChildAt(2).performClick();
        // A second click on the open tab reports a reselect rather than another select.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager moves the strip's current tab too, and tells the listener nothing.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getCurrentTab());
        // Shows a count of 5 on the first tab's message badge.
        tabs.showMsg(0, 5);
        assertEquals("5", tabs.getMsgView(0).getText().toString());
        assertEquals(Arrays.asList("select 2", "again 2"), told);
    }
}
