/*
 * Runs the Chinese-medicine prescription flow through ZyPrescActivity, ZyEditorActivity and
 * ZyPreviewActivity, then checks the last record in the back end's prescriptions. Without a
 * patient, the template entry only toasts. With patient extras and type "2", a template's detail
 * opens the editor, its submit opens the preview, and the preview's lin_kaif stores the
 * prescription. The second test types a herb, picks a suggestion, weighs it and sets three usage
 * choices through popups. The third stashes a draft and reopens it. keyboardResizes halves the
 * display while the soft keyboard shows, so the suggestion strip is checked in the shortened
 * window.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyEditorActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPrescActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyPreviewActivity;
import com.daltevo.internet.doctor.adapter.ZyTemplateAdapter;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** A Chinese prescription is taken from the doctor's own template, or its herbs typed in one by one; previewed and submitted. */
@RunWith(RobolectricTestRunner.class)
public class ChineseRxJobTest extends PrescJobs {
    @Test
    public void herbsFromATemplateArePreviewedAndSubmitted() throws Exception {
        // Type "1" with no patient: tapping rel_cyf must only toast.
        ZyPrescActivity noPatient = Robolectric.buildActivity(ZyPrescActivity.class, new Intent().putExtra("type", "1")).setup().get();
        click(noPatient.rel_cyf);
        assertEquals("请选择就诊人", toast());

        ZyPrescActivity a = Robolectric.buildActivity(ZyPrescActivity.class, new Intent().putExtra("type", "2")
                .putExtra("patientId", "P2001").putExtra("name", "李华").putExtra("age", "45").putExtra("sex", "1")).setup().get();
        click(a.rel_cyf);
        ZyTemplateAdapter templates = (ZyTemplateAdapter) a.rv_video_live.getAdapter();
        await(() -> templates.getMyLiveList().size() > 0);
        await(() -> shown(a.rv_video_live, "查看详情") != null);
        View detail = shown(a.rv_video_live, "查看详情"); // below the patient and tabs: scrolled to as a user would
        // The row lies below the visible area, so it is scrolled into view and checked visible
        // before it is clicked.
        detail.requestRectangleOnScreen(new Rect(0, 0, detail.getWidth(), detail.getHeight()), true);
        settle();
        assertTrue(detail.getGlobalVisibleRect(new Rect()));
        click(detail);
        // The editor is built from the intent that the detail click started, so it gets the
        // template's herbs.
        ZyEditorActivity editor = Robolectric.buildActivity(ZyEditorActivity.class, next(a)).setup().get();
        settle();
        click(editor.tv_submit);
        ZyPreviewActivity preview = Robolectric.buildActivity(ZyPreviewActivity.class, next(editor)).setup().get();
        // The preview must show the patient passed in at the start.
        assertTrue(preview.detail_name.getText().toString().contains("李华"));
        click(preview.lin_kaif);
        await(() -> "处方开具成功".equals(toast()));

        JSONArray all = BackEnd.section("presc").getJSONArray("prescriptions");
        JSONObject rx = all.getJSONObject(all.size() - 1);
        assertEquals("2", rx.getString("rxDrugType"));
        assertEquals("P2001", rx.getString("patientId"));
        // The diagnosis, the herb count of 2 and the first quantity "30" all come from the seeded
        // template; none are typed in this test.
        assertEquals("气血两虚", rx.getString("diagnosis"));
        assertEquals(2, rx.getJSONArray("detailList").size());
        assertEquals("30", rx.getJSONArray("detailList").getJSONObject(0).getString("medicineNum"));
    }

    @Test
    public void aTypedHerbIsPickedFromTheSuggestionsWeighedAndSubmitted() throws Exception {
        ZyPrescActivity a = Robolectric.buildActivity(ZyPrescActivity.class, new Intent().putExtra("type", "2")
                .putExtra("patientId", "P2001").putExtra("name", "李华").putExtra("age", "45").putExtra("sex", "1")).setup().get();
        click(a.rel_zd);
        SearchCustomEntity.ObjBean diagnosis = new SearchCustomEntity.ObjBean();
        diagnosis.setDiagnosisName("脾胃虚弱");
        // The diagnosis picker's answer arrives with request code 1 and a one-element list under
        // "list".
        shadowOf(a).receiveResult(next(a), 1, new Intent().putExtra("list", (Serializable) Collections.singletonList(diagnosis)));
        click(a.add_submit);
        ZyEditorActivity editor = Robolectric.buildActivity(ZyEditorActivity.class, next(a)).setup().get();
        settle();
        // Installed before any row is added, so the keyboard that opens for the new row's name
        // halves the display.
        keyboardResizes(editor);

        click(editor.lin_add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the keyboard comes up on the new row's name
        ((EditText) editor.list_yp.getChildAt(0).findViewById(R.id.et_ypname)).append("甘");
        // The suggestion strip must be shown and on screen within the halved window, not hidden
        // behind the keyboard.
        await(() -> editor.horizontalListView.isShown() && editor.horizontalListView.getGlobalVisibleRect(new Rect()));
        assertTrue(editor.horizontalListView.isShown() && editor.horizontalListView.getGlobalVisibleRect(new Rect()));
        TextView suggestion = shown(editor.horizontalListView, "甘草");
        // The parent of the matching text is clicked, not the text view itself.
        click((View) suggestion.getParent());
        // After the pick, the row's unit turns to "g" and the focus moves to its quantity field.
        await(() -> "g".contentEquals(((TextView) editor.list_yp.getChildAt(0).findViewById(R.id.unit)).getText()));
        EditText grams = editor.list_yp.getChildAt(0).findViewById(R.id.et_num);
        assertTrue(grams.isFocused());
        grams.append("12");
        for (View choose : new View[]{editor.lin_yypl_choose, editor.lin_fysj_choose, editor.lin_fyjj_choose}) {
            click(choose);
            // The popup is read right after the click, so it has to open without waiting on the
            // looper.
            PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(((ViewGroup) options.getContentView().findViewById(R.id.flow_layout_way)).getChildAt(0));
            click(options.getContentView().findViewById(R.id.confirm));
        }
        click(editor.tv_submit);
        ZyPreviewActivity preview = Robolectric.buildActivity(ZyPreviewActivity.class, next(editor)).setup().get();
        click(preview.lin_kaif);
        await(() -> "处方开具成功".equals(toast()));

        JSONArray all = BackEnd.section("presc").getJSONArray("prescriptions");
        JSONArray herbs = all.getJSONObject(all.size() - 1).getJSONArray("detailList");
        // Only the typed herb is stored, with the name taken from the suggestion and the weight as
        // typed.
        assertEquals(1, herbs.size());
        assertEquals("甘草", herbs.getJSONObject(0).getString("medicineDirName"));
        assertEquals("12", herbs.getJSONObject(0).getString("medicineNum"));
    }

    /** A draft with two diagnoses, stashed on leaving the editor: reopened, each diagnosis is its own tag again. */
    @Test
    public void aStashedDraftKeepsItsDiagnosesApart() throws Exception {
        ZyPrescActivity a = Robolectric.buildActivity(ZyPrescActivity.class, new Intent().putExtra("type", "2")
                .putExtra("patientId", "P2001").putExtra("name", "李华").putExtra("age", "45").putExtra("sex", "1")).setup().get();
        click(a.rel_zd);
        SearchCustomEntity.ObjBean spleen = new SearchCustomEntity.ObjBean(), appetite = new SearchCustomEntity.ObjBean();
        spleen.setDiagnosisName("脾胃虚弱");
        appetite.setDiagnosisName("食欲不振");
        // An ArrayList carries both diagnoses as separate Serializable items in one extra.
        shadowOf(a).receiveResult(next(a), 1, new Intent().putExtra("list", new ArrayList<>(Arrays.asList(spleen, appetite))));
        click(a.add_submit);
        ZyEditorActivity editor = Robolectric.buildActivity(ZyEditorActivity.class, next(a)).setup().get();
        settle();
        click(editor.lin_back);
        click(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")); // 是否暂存当前处方？
        // Opening the editor again through add_submit must bring back the stashed draft.
        click(a.add_submit);
        ZyEditorActivity again = Robolectric.buildActivity(ZyEditorActivity.class, next(a)).setup().get();
        settle();
        // The result is kept here and asserted only after cleanup, so the draft is dropped even
        // when the check fails.
        boolean apart = shown(again.id_flowlayout, "脾胃虚弱") != null && shown(again.id_flowlayout, "食欲不振") != null;
        click(again.lin_back);
        click(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消")); // the draft is dropped
        assertTrue(apart);
    }

    /** As the system does for a screen that scrolls: while the soft keyboard shows (here half the screen high), the window is that much shorter. */
    private static void keyboardResizes(Activity a) {
        Display display = ShadowDisplay.getDefaultDisplay();
        int full = display.getHeight();
        // The full height is captured once. When the keyboard shows, the handler sets both height
        // and real height to half of it, and back to full when it hides. It then dispatches a
        // resize to the activity's view root so layout uses the new size.
        shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(shows -> {
            shadowOf(display).setHeight(shows ? full / 2 : full);
            shadowOf(display).setRealHeight(shows ? full / 2 : full);
            ((ShadowViewRootImpl) Shadow.extract(a.getWindow().getDecorView().getViewRootImpl())).callDispatchResized();
        });
    }
}
