/*
 * Drives the prescribing screens end to end under Robolectric: each test builds an activity, acts
 * on its views, and builds the next screen from the intent that activity started. State crosses
 * screens through SoftApplication statics (orderListBean, myApp, myAppcommon) and through
 * BackEnd's fixture sections. The tests edit those sections before a screen loads and read
 * recorded requests back afterwards. Every test inherits the login, the 500 ms click pause and
 * settle from PrescJobs. Lists fill after replies arrive, so counts and texts are read only once
 * await sees them.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.CommonAddActivity;
import com.daltevo.internet.doctor.activity.CommonPrescActivity;
import com.daltevo.internet.doctor.activity.DrTaoDrugsSearch;
import com.daltevo.internet.doctor.activity.InternetPrescriptionActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalPrescribingActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalPrescribingPatientsActivity;
import com.daltevo.internet.doctor.activity.OnlienHospitalPrescribingSearchPatientsActivity;
import com.daltevo.internet.doctor.activity.PrescDrugActivity;
import com.daltevo.internet.doctor.activity.tyt.PharmacyActivity;
import com.daltevo.internet.doctor.activity.tyt.SearchDrugsActivity;
import com.daltevo.internet.doctor.activity.tyt.SearchResultActivity;
import com.daltevo.internet.doctor.activity.tyt.TaoYiTangActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The legacy screens: the patient is entered, the partner pharmacies load and one is opened with its drug classes and drugs; its 处方笺 is made and sent. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPharmacyJobTest extends PrescJobs {
    /**
     * Walks one patient from the typed-in form through the hub and a pharmacy to a sent 处方笺; each
     * screen after the first is built from the intent the one before it started.
     */
    @Test
    public void patientIsEnteredAndAPharmacyOpened() throws Exception {
        OnlienHospitalPrescribingActivity form = Robolectric.buildActivity(OnlienHospitalPrescribingActivity.class).setup().get();
        // With every field empty, the check stops at the first one, the name, and toasts for it.
        click(form.findViewById(R.id.tv_send_check));
        assertEquals("请输入姓名", toast());
        ((EditText) form.findViewById(R.id.edt_name)).setText("李华");
        ((EditText) form.findViewById(R.id.edt_age)).setText("45");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("13900000011");
        click(form.findViewById(R.id.tv_send_check));
        // next(form) reads the intent the form started; the test checks its ADD_HOME flag and that
        // the typed name reached the shared orderListBean.
        Intent hub = next(form);
        assertTrue(hub.getBooleanExtra("ADD_HOME", false));
        assertEquals("李华", SoftApplication.orderListBean.getCustomerName());

        TaoYiTangActivity t = Robolectric.buildActivity(TaoYiTangActivity.class, hub).setup().get();
        RecyclerView rows = t.findViewById(R.id.recycler_view);
        // The hub lists the fixture's partner pharmacies; two rows are expected before anything is
        // tapped.
        await(() -> rows.getAdapter().getItemCount() == 2);
        // The hub's own 处方笺 link must start PrescDrugActivity; only the class name is checked and
        // that screen is not built.
        tap(shown(t.getWindow().getDecorView(), "处方笺"));
        assertEquals(PrescDrugActivity.class.getName(), nextName(t));
        // Calls the row handler directly for position 0, the first pharmacy, whose supplierId S1
        // the started intent must carry.
        t.onGoToShopClick(0);
        Intent shop = next(t);
        assertEquals(PharmacyActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("S1", shop.getStringExtra("supplierId"));
        PharmacyActivity pharmacy = open(shop);
        RecyclerView drugs = pharmacy.findViewById(R.id.rv_drugs), classes = pharmacy.findViewById(R.id.rv_types);
        // Two drugs are expected for S1; the class list is counted once they are in, and it holds
        // three entries.
        await(() -> drugs.getAdapter().getItemCount() == 2);
        assertEquals(3, classes.getAdapter().getItemCount()); // 全部 and the pharmacy's two classes

        TaoDrugHomeSearchListsbeen drug = new TaoDrugHomeSearchListsbeen(); // as the pharmacy's add dialog picks it
        drug.setObjId("TM101");
        drug.setUsualName("硝苯地平控释片");
        drug.setPrice("36.50");
        drug.setDrugNum("1");
        drug.setDrugTj("口服");
        // A JSON round trip copies drug field by field, so other starts with the same price, count
        // and route but is a separate object whose id and name are then changed.
        TaoDrugHomeSearchListsbeen other = JSON.parseObject(JSON.toJSONString(drug), TaoDrugHomeSearchListsbeen.class);
        other.setObjId("TM102");
        other.setUsualName("复方甘草片");
        // myApp is a static list of picked drugs; it is cleared first so picks from earlier tests
        // add no rows, and it then holds just these two.
        SoftApplication.myApp.clear();
        SoftApplication.myApp.add(drug);
        SoftApplication.myApp.add(other);
        click(shown(pharmacy.getWindow().getDecorView(), "处方笺"));
        // The pharmacy's 处方笺 starts the prescription screen; settle lets its first replies arrive
        // before the diagnosis is typed.
        PrescDrugActivity presc = open(next(pharmacy));
        settle();
        ((EditText) presc.findViewById(R.id.cf_zd)).setText("高血压");
        // The object is changed after it was put in myApp, and the next tap is expected to see the
        // change and refuse.
        other.setDrugTj(null); // a drug whose route is not picked yet: asked for, not sent
        click(shown(presc.getWindow().getDecorView(), "生成处方"));
        assertEquals("请点击选择药品的用法", toast());
        // With the route set again, the same tap passes the check and starts the prescription
        // sheet.
        other.setDrugTj("口服");
        click(shown(presc.getWindow().getDecorView(), "生成处方")); // the typed-in patient has no service type
        InternetPrescriptionActivity sheet = open(next(presc));
        // The sheet loads asynchronously, so its signature image is awaited before the fields are
        // read.
        await(() -> sheet.findViewById(R.id.image_sign).getVisibility() == View.VISIBLE); // the doctor's kept signature
        assertEquals("无", ((TextView) sheet.findViewById(R.id.presc_ks)).getText().toString()); // the typed-in patient has no department
        assertEquals(2, ((GridView) sheet.findViewById(R.id.conpon_list_persc)).getChildCount()); // both drugs laid out, none cut off
        tap(shown(sheet.getWindow().getDecorView(), "提交"));
        // 提交 opens a dialog; the test presses its confirm button, then waits for the
        // createPrescription request to be recorded.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        await(() -> BackEnd.last("PrescriptionController/createPrescription") != null);
        // The diagnosis typed on the drug screen is the one sent with the request.
        assertEquals("高血压", BackEnd.last("PrescriptionController/createPrescription").param("diagnosis"));
    }

    /** A partner pharmacy with four drugs shows the first three of them, each with its price. */
    @Test
    public void pharmacyWithFourDrugsShowsThreeOfThem() throws Exception {
        // The first supplier's medicines grow from two to four: each copy of the first drug gets
        // its own medicineId, dirId and price, so TM103 at 18.0 is third and TM104 at 25.0 is
        // fourth.
        JSONArray drugs = BackEnd.section("presc").getJSONArray("suppliers").getJSONObject(0).getJSONArray("medicines");
        drugs.add(JSON.parseObject(drugs.getJSONObject(0).toJSONString()).fluentPut("medicineId", "TM103").fluentPut("dirId", "D103").fluentPut("medicinePrice", 18.0));
        drugs.add(JSON.parseObject(drugs.getJSONObject(0).toJSONString()).fluentPut("medicineId", "TM104").fluentPut("dirId", "D104").fluentPut("medicinePrice", 25.0));
        // The hub is opened as the patient form opens it, with ADD_HOME true, after the fixture
        // edits above are in place.
        TaoYiTangActivity t = Robolectric.buildActivity(TaoYiTangActivity.class, new Intent().putExtra("ADD_HOME", true)).setup().get();
        View screen = t.getWindow().getDecorView();
        await(() -> shown(screen, "淘医堂大药房") != null);
        // Each of the first three prices must be on screen; the price itself is the failure
        // message.
        for (String price : new String[]{"￥36.5", "￥42.0", "￥18.0"}) assertNotNull(price, shown(screen, price));
    }

    /** 选择开方患者 shows the 开处方 header and the doctor's patients; tapping one opens the pharmacy hub for that patient. */
    @Test
    public void patientIsChosenFromTheList() throws Exception {
        // The patient list loads the doctor's patients; the fixture patient's name appearing marks
        // the load as done.
        OnlienHospitalPrescribingPatientsActivity list = Robolectric.buildActivity(OnlienHospitalPrescribingPatientsActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        await(() -> shown(screen, "李华") != null);
        // The 开处方 header leads to the typed-in patient form.
        tap(shown(screen, "开处方"));
        assertEquals(OnlienHospitalPrescribingActivity.class.getName(), nextName(list));
        tap(shown(screen, "李华"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // a list row clicks once its press has shown
        // Tapping the row starts the hub with ADD_HOME true and makes the patient the
        // orderListBean customer, as the typed form does.
        Intent hub = next(list);
        assertEquals(TaoYiTangActivity.class.getName(), hub.getComponent().getClassName());
        assertTrue(hub.getBooleanExtra("ADD_HOME", false));
        assertEquals("李华", SoftApplication.orderListBean.getCustomerName());
    }

    /** 搜索开方患者: the patient found by name opens the pharmacy hub for that patient. */
    @Test
    public void patientIsFoundBySearch() throws Exception {
        // The search screen is reached from the list's 搜索 header, so the list is loaded first.
        OnlienHospitalPrescribingPatientsActivity list = Robolectric.buildActivity(OnlienHospitalPrescribingPatientsActivity.class).setup().get();
        View head = list.getWindow().getDecorView();
        await(() -> shown(head, "李华") != null);
        tap(shown(head, "搜索"));
        OnlienHospitalPrescribingSearchPatientsActivity search = open(next(list));
        ((EditText) search.findViewById(R.id.et_search_common)).setText("李");
        // lin_search runs the search for the typed fragment; the matching patient is then awaited
        // in the results.
        click(search.findViewById(R.id.lin_search));
        View screen = search.getWindow().getDecorView();
        await(() -> shown(screen, "李华") != null);
        tap(shown(screen, "李华"));
        // As in the list, the row's click runs only after the main looper is moved on by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(TaoYiTangActivity.class.getName(), nextName(search));
        assertEquals("李华", SoftApplication.orderListBean.getCustomerName());
    }

    /** A drug searched from the hub lists its results, whose search box opens the drug search again. */
    @Test
    public void drugIsSearchedFromTheHub() throws Exception {
        // The hub is reached through the patient list, so orderListBean holds the chosen patient
        // before any drug is searched.
        OnlienHospitalPrescribingPatientsActivity list = Robolectric.buildActivity(OnlienHospitalPrescribingPatientsActivity.class).setup().get();
        View screen = list.getWindow().getDecorView();
        await(() -> shown(screen, "李华") != null);
        tap(shown(screen, "李华"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TaoYiTangActivity hub = open(next(list));
        tap(shown(hub.getWindow().getDecorView(), "搜索"));
        SearchDrugsActivity search = open(next(hub));
        ((EditText) search.findViewById(R.id.et_content)).setText("硝苯");
        // The search screen's own 搜索 starts the results screen for the typed term.
        click(shown(search.getWindow().getDecorView(), "搜索"));
        SearchResultActivity results = open(next(search));
        RecyclerView rows = results.findViewById(R.id.rv_vertical_drugs);
        // One fixture drug matches the term.
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The results screen's search box is itself labelled 搜索 and leads back to
        // SearchDrugsActivity.
        tap(shown(results.getWindow().getDecorView(), "搜索"));
        assertEquals(SearchDrugsActivity.class.getName(), nextName(results));
    }

    /** The drugs picked for a common prescription are saved under its name and listed with the others. */
    @Test
    public void commonPrescriptionIsSaved() throws Exception {
        legacyLoggedIn(10001);
        TaoDrugHomeSearchListsbeen drug = new TaoDrugHomeSearchListsbeen();
        drug.setObjId("TM201"); // as the drug search's 加入常用处方 picks it
        // myAppcommon holds the drugs picked for a common prescription; it is cleared so only
        // TM201 is saved.
        SoftApplication.myAppcommon.clear();
        SoftApplication.myAppcommon.add(drug);
        CommonAddActivity add = Robolectric.buildActivity(CommonAddActivity.class, new Intent().putExtra("ADD_COMMON", true)).setup().get();
        ((EditText) add.findViewById(R.id.cf_zd_add)).setText("止咳方");
        // tv_more_common saves the prescription; the screen finishes, and then the success toast
        // is read.
        click(add.findViewById(R.id.tv_more_common));
        await(add::isFinishing);
        assertEquals("添加成功", toast());
        CommonPrescActivity list = Robolectric.buildActivity(CommonPrescActivity.class).setup().get();
        GridView rows = list.findViewById(R.id.tdf_cf_common);
        // The list then holds three entries: the fixture's two and the new one, last at position
        // 2, whose title is checked.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("止咳方", ((TextView) rows.getAdapter().getView(2, null, rows).findViewById(R.id.common_title)).getText().toString());
    }

    /** A drug of the doctor's 常用药 is added to a saved common prescription, which then lists it. */
    @Test
    public void drugIsAddedToACommonPrescription() throws Exception {
        CommonPrescActivity list = Robolectric.buildActivity(CommonPrescActivity.class).setup().get();
        GridView rows = list.findViewById(R.id.tdf_cf_common);
        // The fixture holds two saved common prescriptions.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Position 1 is the second one; the click needs no view to start the edit screen.
        rows.performItemClick(null, 1, 1); // 化痰方
        // The controller is kept, not just the activity, so the edit screen can be paused and
        // resumed at the end.
        ActivityController<CommonAddActivity> edit = Robolectric.buildActivity(CommonAddActivity.class, next(list)).setup();
        GridView drugs = edit.get().findViewById(R.id.add_common_view);
        // The saved prescription starts with one drug.
        await(() -> drugs.getAdapter() != null && drugs.getAdapter().getCount() == 1);
        // img_adddrug_submit opens the doctor's drug list to add from.
        click(edit.get().findViewById(R.id.img_adddrug_submit));
        DrTaoDrugsSearch mine = Robolectric.buildActivity(DrTaoDrugsSearch.class, next(edit.get())).setup().get();
        GridView found = mine.findViewById(R.id.list_my_drug);
        await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, and its tv_drug_click listener still
        // runs on performClick.
        found.getAdapter().getView(0, null, found).findViewById(R.id.tv_drug_click).performClick(); // 加入常用处方
        await(mine::isFinishing);
        assertEquals("添加成功", toast());
        // After the edit screen is paused and resumed, its list is expected to show the added drug
        // as well.
        edit.pause().resume();
        await(() -> drugs.getAdapter().getCount() == 2);
    }
}
