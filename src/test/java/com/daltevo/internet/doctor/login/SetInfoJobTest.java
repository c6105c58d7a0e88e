/*
 * Robolectric tests for the older certification flow and the pickers it opens. Each test drives
 * real screens against the in-process `BackEnd` and checks what that back end stored or what the
 * screen sent back. The main test goes in this order: it seeds a logged-in doctor in shared
 * preferences and writes a small PNG, then answers the prompt dialogs and fills both picture
 * slots. Last, it submits and reads back the stored certificate and status. The other tests open
 * one screen alone and check its result intent, its broadcast or its saved search history.
 */
package com.daltevo.internet.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AddPlaceSearchDocActivityNew;
import com.daltevo.internet.doctor.activity.SelestCityActivity;
import com.daltevo.internet.doctor.activity.SelestTitleActivity;
import com.daltevo.internet.doctor.activity.SetInfoActivity;
import com.daltevo.internet.doctor.activity.TheMoreActivity;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The older certification flow: 个人资料 (SetInfoActivity) -> 资质材料 (TheMoreActivity, two pictures) -> submit for audit. */
@RunWith(RobolectricTestRunner.class)
public class SetInfoJobTest extends Jobs {
    /**
     * Clicks a picture slot, takes the intent that click started and returns RESULT_OK for it with
     * the file's URI, so the screen handles it as a gallery pick.
     */
    private void pick(Activity a, int slot, File image) throws Exception {
        click(a.findViewById(slot));
        Intent gallery = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void submitProfileWithTwoPictures() throws Exception {
        JSONObject me = new JSONObject();
        // Every picture field exists but is left blank, so the profile starts with no pictures;
        // that is what the first dialog at setup reacts to.
        for (String f : "certimg certreverseimg doctorlicensedimg jobCard renzhengimg titleimg header".split(" ")) me.put(f, "");
        // The id, hospital, department and title set here come back at the final assertions:
        // "张明|2001|101|主治医师" joins docname, hospitalId, departmentId and title.
        me.fluentPut("id", "10001").fluentPut("name", "张明").fluentPut("phone", "13800000001").fluentPut("hospitalname", "示例市第一人民医院")
                .fluentPut("hosId", "2001").fluentPut("office", "心内科").fluentPut("depId", "101").fluentPut("techTitle", "主治医师")
                .fluentPut("jobTime", "5").fluentPut("istrue", "0").fluentPut("status", "1");
        // `commit` writes before returning, so the profile is in place before `setupActivity`
        // creates the screen below.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGINREINFO", 0).edit().putString("loginreinfo", me.toJSONString()).commit();
        // A real 40×30 PNG on disk gives the picture slots something they can open; the same file
        // fills both slots.
        File image = File.createTempFile("cert", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SetInfoActivity a = Robolectric.setupActivity(SetInfoActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_dialog_yes).performClick(); // pictures missing: upload them
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(TheMoreActivity.class.getName(), more.getComponent().getClassName());
        // Built from the started intent so that TheMoreActivity gets whatever extras
        // SetInfoActivity put on it.
        TheMoreActivity m = Robolectric.buildActivity(TheMoreActivity.class, more).setup().get();
        pick(m, R.id.iv_more_idcard, image);
        pick(m, R.id.iv_more_jobcard, image);
        m.finish();
        // Closing TheMoreActivity should bring SetInfoActivity's notice back; waiting for its text
        // keeps the submit from running before the pictures are registered.
        await(() -> "您已经更改图片".equals(((TextView) a.findViewById(R.id.tx_doc)).getText().toString()));

        click(a.findViewById(R.id.ll_submit));
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_dialog_yes).performClick(); // fewer than six: submit anyway
        awaitToast("操作成功");
        assertTrue(a.isFinishing());
        // After submit, the doctor's stored record holds the certificate under `legacyCert` and
        // the audit status under `info`.
        JSONObject d = BackEnd.find("doctors", "doctorId", "10001");
        JSONObject c = d.getJSONObject("legacyCert");
        // One picture per slot lands in `img5` and `img2`.
        assertEquals(1, c.getJSONArray("img5").size());
        assertEquals(1, c.getJSONArray("img2").size());
        assertEquals("张明|2001|101|主治医师", c.getString("docname") + "|" + c.getString("hospitalId") + "|" + c.getString("departmentId") + "|" + c.getString("title"));
        assertEquals("审核中", d.getJSONObject("info").getString("statusDesc"));
    }

    /** 职称 (SelestTitleActivity, as SetInfoActivity opens it): the titles are listed, and the one tapped goes back. */
    @Test
    public void titleIsPickedFromTheList() throws Exception {
        SelestTitleActivity t = Robolectric.setupActivity(SelestTitleActivity.class);
        ListView titles = t.findViewById(R.id.lv_province);
        await(() -> titles.getAdapter() != null);
        // The title list has four rows; position 1, the second row, must come back as 副主任医师.
        assertEquals(4, titles.getAdapter().getCount());
        titles.performItemClick(null, 1, 1);
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        assertEquals("副主任医师", shadowOf(t).getResultIntent().getStringExtra("title"));
    }

    /** 选择医院 (SelestCityActivity): province, then city, then the city's hospitals; the one tapped is sent on. */
    @Test
    public void hospitalIsPickedByProvinceAndCity() throws Exception {
        SelestCityActivity c = Robolectric.setupActivity(SelestCityActivity.class);
        ListView list = c.findViewById(R.id.lv_province);
        await(() -> list.getAdapter() != null);
        ListAdapter provinces = list.getAdapter();
        list.performItemClick(null, 0, 0); // 浙江省
        // The screen puts in a new adapter at each level, so a change of adapter identity marks
        // the step from provinces to cities (and, below, to hospitals).
        await(() -> list.getAdapter() != provinces);
        ListAdapter cities = list.getAdapter();
        list.performItemClick(null, 0, 0); // 杭州市
        await(() -> list.getAdapter() != cities);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("示例市第一人民医院", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_search_name)).getText().toString());
        list.performItemClick(null, 0, 0);
        // The hospital goes out as a broadcast, not as a result; the last broadcast sent is the
        // one from this tap.
        java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent picked = sent.get(sent.size() - 1);
        assertEquals("changeNameAction 2001 示例市第一人民医院", picked.getAction() + " " + picked.getStringExtra("hosId") + " " + picked.getStringExtra("hosName"));
        assertTrue(c.isFinishing());
    }

    /** 搜索医院: deleting one past search keeps the others as separate entries. */
    @Test
    public void deletedSearchTermLeavesTheOthers() throws Exception {
        // History is one comma-separated string with a trailing comma, holding three entries here.
        SharedPrefHelper.getInstance(RuntimeEnvironment.getApplication()).setHistoryTag("第一医院,第二医院,中医院,");
        ListView history = Robolectric.setupActivity(AddPlaceSearchDocActivityNew.class).findViewById(R.id.list_history_hospital);
        // The delete control of row 0 removes 第一医院.
        history.getAdapter().getView(0, null, history).findViewById(R.id.rel_dele).performClick();
        // A fresh screen reads the history again, so the checks see what was saved, not the old
        // screen's list.
        history = Robolectric.setupActivity(AddPlaceSearchDocActivityNew.class).findViewById(R.id.list_history_hospital);
        assertEquals(2, history.getAdapter().getCount());
        // 第二医院 and 中医院 stay as two rows, with 中医院 at index 1.
        assertEquals("中医院", history.getAdapter().getItem(1));
    }
}
