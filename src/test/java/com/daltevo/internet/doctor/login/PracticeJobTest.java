/*
 * Covers the multi-site practice record screens and the internet medical record screen, after a
 * legacy login for doctor 10001 is seeded into LOGINREINFO before each test. The add screen checks
 * the hospital, goes through the hospital and two-level department lists and saves a record into
 * BackEnd's visitPlaces. The list screen then shows that record and reopens it for editing. Moving
 * a seeded record to another hospital goes through a confirm dialog. The record screen routes its
 * add button by the stored review status, and its signature pad sends a drawn signature that
 * BackEnd keeps for review.
 */
package com.daltevo.internet.doctor.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.AwaitingAuditActivity;
import com.daltevo.internet.doctor.activity.NewInternetMedicalRecrd;
import com.daltevo.internet.doctor.activity.NewRecordAddPractice;
import com.daltevo.internet.doctor.activity.NewRecordPractice;
import com.daltevo.internet.doctor.activity.ProfessionalInformationActivity;
import com.daltevo.internet.doctor.activity.SignActivity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** File a multi-site practice record and see it listed; the record screen's route by review status and its 签名. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobTest extends Jobs {
    @Before
    public void legacyLogin() {
        // Status "2" is what sends the record screen's add button to AwaitingAuditActivity;
        // recordScreenRoutesByReviewStatus later changes it to "3".
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGINREINFO", 0).edit()
                .putString("loginreinfo", "{\"id\":\"10001\"}").putString("istrue", "1").putString("status", "2").commit();
    }

    @Test
    public void addPracticeRecord() throws Exception {
        NewRecordPractice list = Robolectric.setupActivity(NewRecordPractice.class);
        // The empty list's toast is awaited, so the list's first load has been answered before
        // anything is added.
        awaitToast("暂无多点执业备案......");
        click(list.findViewById(R.id.rel_add));
        assertEquals(NewRecordAddPractice.class.getName(), nextName(list));

        NewRecordAddPractice add = Robolectric.setupActivity(NewRecordAddPractice.class);
        click(add.findViewById(R.id.tv_more));
        // With nothing chosen, submitting stops at the hospital check.
        assertEquals("请选择详细的医院", toast());
        click(add.findViewById(R.id.ll_hos_name));
        ListView hospitals = add.findViewById(R.id.list_hospital);
        await(() -> hospitals.getAdapter().getCount() == 3);
        // Row 1 this time, whose name is the hospname the saved record must carry.
        hospitals.performItemClick(null, 1, 1);
        click(add.findViewById(R.id.ll_del_name));
        ListView deps = add.findViewById(R.id.list_dep_name);
        await(() -> deps.getAdapter() != null);
        ListAdapter top = deps.getAdapter();
        // A click on a first-level row's rl_diqu replaces the adapter with the second level, hence
        // the wait against the saved top adapter.
        top.getView(0, null, deps).findViewById(R.id.rl_diqu).performClick();
        await(() -> deps.getAdapter() != top);
        deps.getAdapter().getView(1, null, deps).findViewById(R.id.rl_diqu).performClick();
        ((EditText) add.findViewById(R.id.edt_hos_address)).setText("门诊楼3层");
        click(add.findViewById(R.id.tv_more));
        awaitToast("添加成功");
        assertTrue(add.isFinishing());

        // Index 0 is the new record, since the list started empty.
        JSONObject record = BackEnd.data.getJSONArray("visitPlaces").getJSONObject(0);
        assertEquals("示例市中医院|消化内科|门诊楼3层|10001", record.getString("hospname") + "|" + record.getString("depname")
                + "|" + record.getString("address") + "|" + record.getString("docid"));
        AbsListView rows = list.findViewById(R.id.list_my_drug);
        await(() -> rows.getAdapter().getCount() == 1);
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.rel_edt));
        // Reopening the row must open the add screen in edit mode, filled from the saved record.
        android.view.View edit = ((NewRecordAddPractice) open(next(list))).getWindow().getDecorView();
        assertNotNull(shown(edit, "门诊楼3层")); // edit mode: the record's address is filled in
        assertNull(shown(edit, "下一步"));
        // The hospital id is read from the saved record, so the check holds whatever id BackEnd
        // gave.
        assertNull(shown(edit, record.getString("hospid"))); // the ids it sends stay hidden
    }

    /** A later record moved to another hospital at the same address: the confirm dialog's 确认 is on the screen and saves the move. */
    @Test
    public void changedHospitalIsConfirmedAndSaved() throws Exception {
        // Two records at the same hospital and department that differ only in address; the second
        // one is edited.
        BackEnd.data.put("visitPlaces", JSON.parseArray("[{id:'V1',docid:'10001',hospid:'2001',hospname:'示例市第一人民医院',depid:'101',depname:'心内科',address:'门诊楼1层'},"
                + "{id:'V2',docid:'10001',hospid:'2001',hospname:'示例市第一人民医院',depid:'101',depname:'心内科',address:'门诊楼3层'}]"));
        NewRecordPractice list = Robolectric.setupActivity(NewRecordPractice.class);
        AbsListView rows = list.findViewById(R.id.list_my_drug);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.rel_edt));
        NewRecordAddPractice edit = open(next(list));
        click(edit.findViewById(R.id.ll_hos_name));
        ListView hospitals = edit.findViewById(R.id.list_hospital);
        await(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 3);
        hospitals.performItemClick(null, 1, 1);
        click(edit.findViewById(R.id.tv_more)); // 提交, the address kept
        // The hospital change asks for confirmation, and only after 确认 is the record saved.
        tap(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        awaitToast("添加成功");
        // Index 1 is still the edited record, so the move rewrites it in place: new hospital, same
        // address.
        JSONObject moved = BackEnd.data.getJSONArray("visitPlaces").getJSONObject(1);
        assertEquals("示例市中医院|门诊楼3层", moved.getString("hospname") + "|" + moved.getString("address"));
    }

    @Test
    public void recordScreenRoutesByReviewStatus() throws Exception {
        NewInternetMedicalRecrd a = Robolectric.setupActivity(NewInternetMedicalRecrd.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(shown(a.getWindow().getDecorView(), "去签名"));
        SignActivity sign = open(next(a));
        tap(shown(sign.getWindow().getDecorView(), "取消")); // under the pad, on the screen
        assertTrue(sign.isFinishing());
        click(a.findViewById(R.id.rl_layout_add_drug));
        assertEquals(AwaitingAuditActivity.class.getName(), nextName(a));

        // With status "3" the same button leads to ProfessionalInformationActivity instead.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGINREINFO", 0).edit().putString("status", "3").commit();
        NewInternetMedicalRecrd b = Robolectric.setupActivity(NewInternetMedicalRecrd.class);
        click(b.findViewById(R.id.rl_layout_add_drug));
        assertEquals(ProfessionalInformationActivity.class.getName(), nextName(b));
    }

    /** 去签名: a signature drawn on the pad and confirmed reaches the server, and the row reads 审核中. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signatureIsSent() throws Exception {
        NewInternetMedicalRecrd a = Robolectric.setupActivity(NewInternetMedicalRecrd.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(shown(a.getWindow().getDecorView(), "去签名"));
        Intent toSign = next(a);
        SignActivity sign = open(toSign);
        View pad = sign.findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // t advances 20 ms per event, giving event times t+20, t+40 and t+60, while x goes 40,
        // 120, 200 at half the pad's height: one horizontal stroke from down to up.
        for (int[] p : new int[][]{{MotionEvent.ACTION_DOWN, 40}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 200}})
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, p[0], p[1], pad.getHeight() / 2f, 0));
        tap(shown(sign.getWindow().getDecorView(), "确定"));
        // The sign screen's result is passed back to the record screen by hand, as its
        // onActivityResult would receive it.
        shadowOf(a).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        TextView row = a.findViewById(R.id.tx_name);
        await(() -> "审核中".contentEquals(row.getText()));
        assertEquals("审核中", row.getText().toString()); // the 签名 row, in place of 去签名
        // The file named by SIGN_URI holds the saved signature; the same bytes must be the
        // HandSginFile part of the last upload and the upload that the cert points to.
        byte[] drawn = Files.readAllBytes(new File(shadowOf(sign).getResultIntent().getStringExtra("SIGN_URI")).toPath());
        assertArrayEquals(drawn, BackEnd.last("doc/saveDoctorHandSginInfo").files.get("HandSginFile")); // sent under its part
        JSONObject cert = BackEnd.find("doctors", "doctorId", "10001").getJSONObject("cert");
        assertArrayEquals(drawn, (byte[]) BackEnd.section("uploads").get(cert.getString("handSignatureImg"))); // kept as the signature to review
        // "0" is the audit result the fresh signature is stored with.
        assertEquals("0", cert.getString("handSignatureImgAuditResult"));
    }
}
