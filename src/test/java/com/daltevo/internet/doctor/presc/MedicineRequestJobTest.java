/*
 * Checks the request screen DrugApplyActivity. Submitting with no name only toasts. A photo is
 * then attached through the picker's activity result, a name and dosage form are filled in, and
 * the request must land in the back end's demands with an uploaded image path. The history screen
 * must then list it. Its detail must show a send time no earlier than just before submit, and the
 * photo must load back.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.ApplyHisActivity;
import com.daltevo.internet.doctor.activity.center.DrugApplyActivity;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A medicine that is not stocked is requested with a photo and shows in the history. */
@RunWith(RobolectricTestRunner.class)
public class MedicineRequestJobTest extends PrescJobs {
    @Test
    public void requestWithAPhotoIsSentAndListed() throws Exception {
        DrugApplyActivity a = Robolectric.buildActivity(DrugApplyActivity.class).setup().get();
        click(a.findViewById(R.id.btn_sure));
        assertEquals("请填写药品名称", toast());

        // The add tile is triggered through onItemClick with IMAGE_ITEM_ADD. The dialog's
        // tv_show_pic then starts the picker, whose intent is kept for the result.
        a.onItemClick(null, DrugApplyActivity.IMAGE_ITEM_ADD);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_pic).performClick();
        Intent pick = next(a);
        // An 8×8 PNG is written to the cache dir so the attached item points to a real file that
        // can be read for upload.
        File photo = new File(a.getCacheDir(), "box.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The picker's answer comes back with request code 1004 and the item list under
        // "extra_result_items".
        shadowOf(a).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));

        a.et_name.setText("奥司他韦胶囊");
        a.et_jx.setText("胶囊");
        // The time is taken before submit in a fixed-width, zero-padded pattern, so comparing it
        // as text gives the same order as comparing the times: "…09:05:07" sorts before
        // "…09:05:08".
        String sentAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        click(a.findViewById(R.id.btn_sure));
        await(() -> "提交成功,平台处理中".equals(toast()));
        // The first demand is read, which expects the demands list to be empty before this test.
        JSONObject sent = BackEnd.section("presc").getJSONArray("demands").getJSONObject(0);
        assertEquals("奥司他韦胶囊", sent.getString("medicineName"));
        assertTrue(sent.getString("imageUrl").startsWith("upload_path_medicine_demand/"));

        click(a.title2);
        ApplyHisActivity his = Robolectric.buildActivity(ApplyHisActivity.class, next(a)).setup().get();
        await(() -> his.rv_his.getAdapter() != null && his.rv_his.getAdapter().getItemCount() > 0);
        assertTrue(his.rv_his.getAdapter().getItemCount() > 0);
        // The list is laid out so its first row exists as a child that can be clicked.
        layOut(his.rv_his);
        click(his.rv_his.getChildAt(0)); // the request just sent, newest first
        android.app.Activity detail = open(next(his));
        assertTrue(((android.widget.TextView) detail.findViewById(R.id.tv_time)).getText().toString().compareTo(sentAt) >= 0); // the time it was sent
        android.widget.GridView photos = detail.findViewById(R.id.gv2);
        await(() -> photos.getChildCount() > 0 && ((android.widget.ImageView) photos.getChildAt(0).findViewById(R.id.iv_pic)).getDrawable() != null);
        assertNotNull(((android.widget.ImageView) photos.getChildAt(0).findViewById(R.id.iv_pic)).getDrawable()); // the photo sent, served back
    }
}
