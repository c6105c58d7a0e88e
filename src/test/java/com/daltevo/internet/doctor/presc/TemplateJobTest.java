/*
 * Drives the prescription-template screens in Robolectric against BackEnd's presc data. The first
 * test taps MyTemplateActivity's three entries and checks which activity each one launches. The
 * editing tests open an item from the herbal or Western list, build the editor from the intent the
 * list sent, save, and read the result both from BackEnd and from the same list adapter after a
 * pause and resume. The check-template test follows each screen's outgoing intent from list to
 * template to add screen, then picks the kind the template refuses.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.daltevo.internet.doctor.activity.home.check.AddCheckActivity;
import com.daltevo.internet.doctor.activity.home.check.CommonlyDiagnosisActivity;
import com.daltevo.internet.doctor.activity.home.check.ZlUsualprescActivity;
import com.daltevo.internet.doctor.activity.home.presc.CommonlyActivity;
import com.daltevo.internet.doctor.activity.home.presc.MyTemplateActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyUsualprescActivity;
import com.daltevo.internet.doctor.activity.home.presc.ZyTemplateActivity;
import com.daltevo.internet.doctor.activity.home.zypresc.ZyEditorActivity;
import com.daltevo.internet.doctor.adapter.MineRadioMoBanAdapter;
import com.daltevo.internet.doctor.adapter.ZyTemplateAdapter;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 处方模板's words open their lists; an own herbal or Western template is edited and saved, and the list shows it under its new name; a 诊疗方 of 检验 items refuses 检查 items. */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest extends PrescJobs {
    @Test
    public void eachWordOpensItsTemplates() throws Exception {
        // setupActivity takes the activity through create, start and resume, so the decor view
        // already holds the three entry texts that shown() looks up.
        MyTemplateActivity t = Robolectric.setupActivity(MyTemplateActivity.class);
        View screen = t.getWindow().getDecorView();
        tap(shown(screen, "西医处方"));
        // Each launch is checked right after its own tap, so the name read belongs to that tap and
        // not to an earlier one.
        assertEquals(CommonlyActivity.class.getName(), nextName(t));
        tap(shown(screen, "中医处方"));
        assertEquals(ZyTemplateActivity.class.getName(), nextName(t));
        tap(shown(screen, "检验检查"));
        assertEquals(CommonlyDiagnosisActivity.class.getName(), nextName(t));
    }

    @Test
    public void templateIsRenamedAndSaved() throws Exception {
        // The controller is kept, not only the activity, so the test can pause and resume it later
        // and make the list reload.
        ActivityController<ZyTemplateActivity> c = Robolectric.buildActivity(ZyTemplateActivity.class).setup();
        ZyTemplateAdapter list = (ZyTemplateAdapter) c.get().rv_video_live.getAdapter();
        // The list fills after the activity is set up, so the test waits for the one herbal
        // template in the back-end data.
        await(() -> list.getMyLiveList().size() == 1);
        // Rows have no positions until they are laid out, and the label and value tops below would
        // not be comparable without this.
        layOut(c.get().rv_video_live);
        assertEquals(shown(c.get().rv_video_live, "处方名称:").getTop(), shown(c.get().rv_video_live, "补气养血方").getTop()); // label beside its value
        // The click handler is called directly with position 0 and that row's bean, which sends
        // the intent that opens the editor.
        c.get().onItemClickListenerD(0, list.getMyLiveList().get(0));
        // The editor is built from the list's outgoing intent, so it opens on the template that
        // was picked.
        ZyEditorActivity editor = Robolectric.buildActivity(ZyEditorActivity.class, next(c.get())).setup().get();
        settle();
        // An empty name must be refused with a toast before any save happens.
        editor.et_cfmc.setText("");
        click(editor.tv_submit);
        assertEquals("处方名称不能为空", toast());

        editor.et_cfmc.setText("补气养血方(加减)");
        click(editor.tv_submit);
        await(() -> "保存成功".equals(toast()));
        // The saved first herbal template still holds two detail entries.
        assertEquals(2, BackEnd.section("presc").getJSONArray("zyTemplates").getJSONObject(0).getJSONArray("detailList").size());

        // Pausing and resuming makes the list load again; the size check below shows that the
        // rename replaced the row rather than adding a second one.
        c.pause().resume();
        await(() -> "补气养血方(加减)".equals(list.getMyLiveList().get(0).getTemplateName()));
        assertEquals(1, list.getMyLiveList().size());
    }

    @Test
    public void westernTemplateIsRenamedAndSaved() throws Exception {
        ActivityController<CommonlyActivity> c = Robolectric.buildActivity(CommonlyActivity.class).setup();
        MineRadioMoBanAdapter list = (MineRadioMoBanAdapter) c.get().rv_video_live.getAdapter();
        // Two Western templates come from the back end; the first one is edited.
        await(() -> list.getMyLiveList().size() == 2);
        c.get().onItemClickListener(0, list.getMyLiveList());
        XyUsualprescActivity t = Robolectric.buildActivity(XyUsualprescActivity.class, next(c.get())).setup().get();
        await(() -> t.rv_xyusual.getAdapter().getItemCount() == 2);
        // The template name is typed into tag_zhenduan_tv, whose hint asks for a diagnosis.
        assertEquals("请输入临床诊断", t.tag_zhenduan_tv.getHint().toString());
        t.tag_zhenduan_tv.setText("高血压常用方(二)");
        tap(shown(t.getWindow().getDecorView(), "保存"));
        // The screen finishing is taken as the sign that the save went through.
        await(t::isFinishing);

        c.pause().resume();
        await(() -> "高血压常用方(二)".equals(list.getMyLiveList().get(0).getTemplateName()));
        assertEquals(2, BackEnd.section("presc").getJSONArray("xyTemplates").getJSONObject(0).getJSONArray("details").size());

        View screen = c.get().getWindow().getDecorView();
        // The delete control shows only after 编辑 switches the list into edit mode.
        assertNull(shown(screen, "删除"));
        click(shown(screen, "编辑"));
        assertNotNull(shown(screen, "删除"));
    }

    @Test
    public void templatePickedAloneCanBeDeleted() throws Exception {
        CommonlyActivity c = Robolectric.buildActivity(CommonlyActivity.class).setup().get();
        // The test waits until two child views are attached, because rows are tapped by child
        // index below.
        await(() -> c.rv_video_live.getChildCount() == 2);
        View screen = c.getWindow().getDecorView();
        click(shown(screen, "编辑"));
        tap(c.btn_delete); // nothing picked yet
        tap(c.rv_video_live.getChildAt(0));
        // Once a row is picked, delete opens a confirmation dialog, read as the latest dialog and
        // checked for its warning text.
        tap(c.btn_delete);
        assertNotNull(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该模板删除后不可恢复，是否删除该模板?"));
    }

    @Test
    public void checkTemplateRefusesTheOtherKind() throws Exception {
        CommonlyDiagnosisActivity list = Robolectric.buildActivity(CommonlyDiagnosisActivity.class).setup().get();
        // The rows arrive from the back end, so the named template must appear before it can be
        // tapped.
        await(() -> shown(list.getWindow().getDecorView(), "肝功能复查") != null);
        tap(shown(list.getWindow().getDecorView(), "肝功能复查"));
        // open(next(list)) starts the activity that the row tap launched, so the template screen
        // shows that template's items.
        ZlUsualprescActivity t = open(next(list));
        await(() -> shown(t.getWindow().getDecorView(), "肝功能") != null);
        tap(shown(t.getWindow().getDecorView(), "添加项目"));
        AddCheckActivity add = open(next(t));
        // A template already holding 检验 items refuses 检查 items, and says so in a toast.
        tap(shown(add.getWindow().getDecorView(), "检查单"));
        assertEquals("模板内已添加检验项目，不支持再加入检查项目", toast());
    }
}
