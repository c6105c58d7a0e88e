/*
 * Takes a patient group through its whole life, from PatientServerActivity into GroupingActivity
 * and UserMangerListActivity2. Rows are selected by calling the screens' onItemClickListener
 * directly. Each step is checked by looking the group up by name and by the adapter's item count.
 * dialog finds the newest confirmable dialog still showing, because progress dialogs appear in
 * between.
 */
package com.daltevo.internet.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.services.GroupingActivity;
import com.daltevo.internet.doctor.activity.services.PatientServerActivity;
import com.daltevo.internet.doctor.activity.services.UserMangerListActivity2;
import com.daltevo.internet.doctor.adapter.MineRadioAdapter;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A group is created (an empty name is refused), renamed, gets a patient and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest extends PatientJobs {
    @Test
    public void groupIsCreatedRenamedFilledAndDeleted() throws Exception {
        PatientServerActivity hub = Robolectric.buildActivity(PatientServerActivity.class).setup().get();
        click(hub.findViewById(R.id.lin_group));
        GroupingActivity g = Robolectric.buildActivity(GroupingActivity.class, next(hub)).setup().get();
        // One group exists before any is added.
        await(() -> g.rv_video_live.getAdapter().getItemCount() == 1);

        click(g.face_submit);
        click(dialog().findViewById(R.id.btn_sure));
        assertEquals("分组名称不能为空", toast());
        // The add dialog is looked up again after the refusal, and the real name goes into it.
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.tv_msg)).setText("糖尿病");
        click(add.findViewById(R.id.btn_sure));
        await(() -> group("糖尿病") != null && g.rv_video_live.getAdapter().getItemCount() == 2);

        click(g.title2);
        // Row 1, the new group, is selected directly through the screen's listener.
        g.onItemClickListener(1, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList());
        click(g.btn_update);
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.tv_msg)).setText("糖尿病随访");
        click(rename.findViewById(R.id.btn_sure));
        await(() -> group("糖尿病随访") != null);

        String id = group("糖尿病随访").getString("groupId");
        UserMangerListActivity2 pick = Robolectric.buildActivity(UserMangerListActivity2.class,
                new Intent().putExtra("groupId", id).putExtra("entrance", "1")).setup().get();
        // Two patients must load before row 0 is chosen.
        await(() -> ((UserMangerListAdapter) pick.rv_video_live.getAdapter()).getMyLiveList().size() == 2);
        pick.onItemClickListener(0, ((UserMangerListAdapter) pick.rv_video_live.getAdapter()).getMyLiveList());
        click(pick.mBtnXiuGai);
        await(pick::isFinishing);
        assertTrue(group("糖尿病随访").getJSONArray("patientIds").contains("P2001"));
        // The pick screen is expected to end with result code 333.
        assertEquals(333, shadowOf(pick).getResultCode());

        // The renamed group, still row 1, is selected again before deleting.
        g.onItemClickListener(1, ((MineRadioAdapter) g.rv_video_live.getAdapter()).getMyLiveList());
        click(g.btn_delete);
        click(dialog().findViewById(R.id.tv_sure));
        await(() -> group("糖尿病随访") == null);
        assertNull(group("糖尿病随访"));
    }

    /** The last dialog shown that is still up (progress dialogs come and go between). */
    private static Dialog dialog() {
        // Scans from the newest dialog back to the oldest.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            // && binds tighter than ||, so a dialog qualifies when it is showing and has either a
            // btn_sure or a tv_sure view.
            if (ShadowDialog.getShownDialogs().get(i).isShowing() && ShadowDialog.getShownDialogs().get(i).findViewById(R.id.btn_sure) != null
                    || ShadowDialog.getShownDialogs().get(i).findViewById(R.id.tv_sure) != null && ShadowDialog.getShownDialogs().get(i).isShowing()) return ShadowDialog.getShownDialogs().get(i);
        }
        // Null when no showing dialog has either button.
        return null;
    }
}
