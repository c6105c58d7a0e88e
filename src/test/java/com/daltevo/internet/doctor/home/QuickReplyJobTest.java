/*
 * Exercises quick replies on the newer screens and on the older ones. The newer screens are
 * FastReplyActivity, with PhraseActivity as its editor, and WelcomTemplateActivity. The older ones
 * are QuickReplyActivity and AddQuickReplyActivity. Results are checked either in BackEnd's home
 * section, which keeps replies per doctor under replies/10001, or in the older screen's tab lists.
 * Lists held as ActivityController are paused and resumed after an editor closes, as returning to
 * them would do. Touches, popups and looper time reproduce the long presses and popup choices a
 * user makes.
 */
package com.daltevo.internet.doctor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AddQuickReplyActivity;
import com.daltevo.internet.doctor.activity.QuickReplyActivity;
import com.daltevo.internet.doctor.activity.center.FastReplyActivity;
import com.daltevo.internet.doctor.activity.center.PersonalcenterActivity;
import com.daltevo.internet.doctor.activity.center.PhraseActivity;
import com.daltevo.internet.doctor.activity.center.WelcomTemplateActivity;
import com.daltevo.internet.doctor.been.QuickReply;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

/** From the 我的 tab, a quick reply is added, listed, edited and deleted; on the older screens one is added under its type. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyJobTest extends HomeJobs {
    /**
     * The order of this array is the order the tests index, with an added reply going to the end.
     */
    private static JSONArray replies() {
        return BackEnd.section("home").getJSONObject("replies").getJSONArray("10001");
    }

    /** Saves the text in PhraseActivity opened by the list and returns to the list. */
    private static void save(ActivityController<FastReplyActivity> list, String text) throws Exception {
        // Built from the Intent the list started, so the editor gets whatever the list passed for
        // adding or editing.
        PhraseActivity p = Robolectric.buildActivity(PhraseActivity.class, next(list.get())).setup().get();
        p.et_content.setText(text);
        click(p.title2);
        await(p::isFinishing);
        // Pausing and then resuming runs the list's resume step again, as coming back from
        // PhraseActivity would.
        list.pause().resume();
    }

    @Test
    public void replyIsAddedEditedAndDeleted() throws Exception {
        loggedIn("10001", "1");
        PersonalcenterActivity me = tab(launched(), "我的");
        click(me.rel_fast);
        ActivityController<FastReplyActivity> list = Robolectric.buildActivity(FastReplyActivity.class, next(me)).setup();
        FastReplyActivity a = list.get();
        // Doctor 10001 starts with two replies.
        await(() -> a.listView.getAdapter().getCount() == 2);

        click(a.tv_add);
        save(list, "请三天后来复诊");
        await(() -> a.listView.getAdapter().getCount() == 3);
        // The new reply is the third, at index 2; its replyId is kept for the delete below.
        String id = replies().getJSONObject(2).getString("replyId");

        // performItemClick at position 2 with id 2 opens the editor for that reply, and saving
        // replaces its replyContent at index 2 rather than adding a fourth.
        a.listView.performItemClick(null, 2, 2);
        save(list, "请一周后来复诊");
        await(() -> "请一周后来复诊".equals(replies().getJSONObject(2).getString("replyContent")));

        Thread.sleep(510);
        // onItemClickListener with the kept replyId deletes that reply, bringing the list and the
        // stored array back to two.
        a.onItemClickListener(id);
        await(() -> a.listView.getAdapter().getCount() == 2);
        assertEquals(2, replies().size());
    }

    /** The welcome text is typed and saved; the video player stays hidden until a video is picked, then leaves the text box on the screen (360x640dp). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void welcomeTextIsSaved() throws Exception {
        loggedIn("10001", "1");
        WelcomTemplateActivity w = Robolectric.setupActivity(WelcomTemplateActivity.class);
        assertFalse(w.jz_sp.isShown());
        // Storage permissions are granted before iv_sp is tapped so the screen goes on to start
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(w.iv_sp);
        // The picker's result carries the Uri of a temporary .mp4 file, as a chosen video would.
        shadowOf(w).receiveResult(next(w), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("video", ".mp4"))));
        // Waiting until jz_sp has no layout pending means the player has been laid out at its new
        // size before the text box is tapped.
        await(() -> !w.jz_sp.isLayoutRequested());
        tap(w.et_content);
        w.et_content.setText("您好，请描述您的症状");
        tap(shown(w.getWindow().getDecorView(), "保存"));
        // The welcome text is stored per doctor, under welcomeTexts/10001.
        await(() -> "您好，请描述您的症状".equals(BackEnd.section("home").getJSONObject("welcomeTexts").getString("10001")));
    }

    @Test
    public void olderReplyIsListedUnderItsType() throws Exception {
        legacyLoggedIn(10001);
        ActivityController<QuickReplyActivity> tabs = Robolectric.buildActivity(QuickReplyActivity.class).setup();
        tap(shown(tabs.get().getWindow().getDecorView(), "添加快捷回复"));
        AddQuickReplyActivity add = open(AddQuickReplyActivity.class, tabs.get());
        click(add.findViewById(R.id.rl_select_type));
        // rl_select_type opens a popup; choosing tv_conver_process sets the type the reply is
        // saved under, which is why it is later listed on tab 1.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_conver_process).performClick();
        ((EditText) add.findViewById(R.id.et_quick_content)).setText("请描述发病经过");
        click(add.findViewById(R.id.tv_save));
        await(add::isFinishing);
        ((ViewPager) tabs.get().findViewById(R.id.viewPager)).setCurrentItem(1); // 问诊过程
        // Tab 1 is selected before the pause and resume, so the reload shows the list of that tab.
        tabs.pause().resume();
        ListView list = tabs.get().findViewById(R.id.lv_conversation_process);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("请描述发病经过", ((QuickReply) list.getAdapter().getItem(0)).getReplyContent());
    }

    /** The doctor long-presses the only 诊断建议 reply and deletes it: its tab's list is left empty. */
    @Test
    public void lastOlderReplyDeletedLeavesItsListEmpty() throws Exception {
        legacyLoggedIn(10001);
        QuickReplyActivity tabs = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        // The tab's list view exists only once its tab is shown, so findViewById is checked for
        // null before its one child row is counted.
        tap(shown(tabs.getWindow().getDecorView(), "诊断建议"));
        await(() -> tabs.findViewById(R.id.lv_diagnosis_suggestion) != null && ((ListView) tabs.findViewById(R.id.lv_diagnosis_suggestion)).getChildCount() == 1);
        ListView list = tabs.findViewById(R.id.lv_diagnosis_suggestion);
        View row = list.getChildAt(0);
        // The touch point is the row's centre in the list's coordinates: getLeft and getTop are
        // relative to the list, which matches events dispatched to the list.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // ACTION_DOWN, then advancing the main looper past the long-press timeout plus 200 ms,
        // then ACTION_UP makes the list see a long press rather than a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200)); // held down on the row
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The long press shows a popup whose tv_delete removes the reply.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
    }

    /** The tabs' spacing on a TabLayout without material's strip field (a subclass declares none) is skipped; the tabs stay as they are. */
    @Test
    public void tabSpacingWithoutTheStripFieldLeavesTheTabs() throws Exception {
        legacyLoggedIn(10001);
        QuickReplyActivity tabs = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        // The empty anonymous body is what makes this a subclass of TabLayout rather than
        // TabLayout itself.
        com.google.android.material.tabs.TabLayout other = new com.google.android.material.tabs.TabLayout(tabs) { };
        other.addTab(other.newTab().setText("常用回复"));
        // setIndicator with 25 and 25 must return without changing the tabs: the one tab is still
        // there.
        tabs.setIndicator(other, 25, 25);
        assertEquals(1, other.getTabCount());
    }
}
