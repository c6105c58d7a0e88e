/*
 * Covers the 备药 screen. An empty form is refused by toast, a photo is picked through the popup and
 * an album result, and a named drug is declared. The test then finds that declaration at the head
 * of the fixture's backupDrugs. A second same-day record is inserted by hand to check date headers
 * on reused grid rows, and the first record's page must show the green photo. A second test
 * rebuilds the screen and checks it still works.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.DrTaoDrugsPrepareActivity;
import com.daltevo.internet.doctor.activity.DrTaoHaveDrugInfo;
import com.daltevo.internet.doctor.server.BackEnd;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The legacy screens: a drug kept in stock is declared and its page opens; reopened, 备药记录 lists it under its date; a drug typed and left by the back is given up. */
@RunWith(RobolectricTestRunner.class)
public class StockDeclarationJobTest extends PrescJobs {
    @Test
    public void drugInStockIsDeclared() throws Exception {
        ThumbnailCreatorUtil.selectPaths.clear(); // another screen's picks stay in this static list
        DrTaoDrugsPrepareActivity a = Robolectric.buildActivity(DrTaoDrugsPrepareActivity.class).setup().get();
        // settle lets the screen's first replies arrive before the empty submit.
        settle();
        click(a.findViewById(R.id.rel_btn_sure));
        assertEquals("药品名称必填", toast());

        // A 40×40 PNG filled with green is written to the cache so the photo can later be told
        // apart by its pixel colour.
        File photo = new File(a.getCacheDir(), "drug.png"); // the drug's photo, from the album
        Bitmap green = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Both permissions are granted so the picker goes on to its options.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ((GridView) a.findViewById(R.id.gv_drug_img)).performItemClick(null, 0, 0);
        await(() -> shadowOf(a.getApplication()).getLatestPopupWindow() != null);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_show_pic).performClick();
        // The album's answer is fed back as a RESULT_OK result, carrying the photo's file URI, to
        // the intent the screen started; the path then lands in selectPaths.
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> ThumbnailCreatorUtil.selectPaths.size() == 1);
        ((GridView) a.findViewById(R.id.gv_drug_img)).performItemClick(null, 0, 0); // the photo taken: 请更改, its 取消 now 删除
        android.view.View change = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // With a photo in place the popup reads 请更改, and its cancel button reads 删除.
        assertEquals("删除", ((TextView) shown(change, "请更改").getRootView().findViewById(R.id.tv_show_cancel)).getText().toString());
        shadowOf(a.getApplication()).getLatestPopupWindow().dismiss();
        ((EditText) a.findViewById(R.id.edt_drug_name)).setText("阿莫西林胶囊");
        ((EditText) a.findViewById(R.id.edt_drug_station)).setText("联邦制药");
        // With a name and a maker, the form is sent: DrTaoHaveDrugInfo opens, and the declaration
        // is first in backupDrugs with the name, the maker and doctor 10001 from logIn.
        click(a.findViewById(R.id.rel_btn_sure));
        Intent info = next(a);
        assertEquals(DrTaoHaveDrugInfo.class.getName(), info.getComponent().getClassName());
        JSONObject sent = BackEnd.section("presc").getJSONArray("backupDrugs").getJSONObject(0);
        assertEquals("阿莫西林胶囊", sent.getString("medicineName"));
        assertEquals("联邦制药", sent.getString("factory"));
        assertEquals("10001", sent.getString("docid"));

        // A copy of the sent record with id B10 goes right after it, so the first two records
        // share today's date.
        JSONObject sameDay = sent.clone(); // a second drug declared the same day
        BackEnd.section("presc").getJSONArray("backupDrugs").add(1, sameDay.fluentPut("BackupId", "B10").fluentPut("objId", "B10").fluentPut("medicineName", "维生素C片"));

        DrTaoDrugsPrepareActivity again = Robolectric.buildActivity(DrTaoDrugsPrepareActivity.class).setup().get();
        // id_contacts_tv switches to the records page, where four records are expected, with the
        // new one first.
        click(again.findViewById(R.id.id_contacts_tv));
        GridView records = again.findViewById(R.id.my_drugs_prepared);
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 4);
        android.view.View first = records.getAdapter().getView(0, null, records);
        assertEquals("阿莫西林胶囊", ((TextView) first.findViewById(R.id.tv_drug_name)).getText().toString());
        // The first row's date is today, formatted as yyyy-MM-dd, and the no-date note is hidden.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(false, again.findViewById(R.id.tv_no_date).isShown());
        // scrolling, the grid hands 蒙脱石散's row (2026-12-15) to 维生素C片, under today's date above it
        android.view.View reused = records.getAdapter().getView(1, records.getAdapter().getView(2, null, records), records);
        // Row 2's view is passed in as convertView for row 1, which shares row 0's date, so the
        // adapter must hide the date and week the view had shown.
        assertEquals("维生素C片", ((TextView) reused.findViewById(R.id.tv_drug_name)).getText().toString());
        assertEquals(android.view.View.GONE, reused.findViewById(R.id.tv_date).getVisibility());
        assertEquals(android.view.View.GONE, reused.findViewById(R.id.tv_week).getVisibility());
        // Reused again for row 2, the view shows its own date, so the adapter sets the date's
        // visibility both ways.
        android.view.View back = records.getAdapter().getView(2, reused, records);
        assertEquals("2026-12-15", ((TextView) back.findViewById(R.id.tv_date)).getText().toString());
        assertEquals(true, back.findViewById(R.id.tv_date).getVisibility() == android.view.View.VISIBLE);

        // Tapping the first record opens its page from the started intent, and its photo grid
        // should show the sent image.
        records.performItemClick(first, 0, 0); // its page shows the photo sent
        GridView photos = open(next(again)).findViewById(R.id.gv_drug_img);
        // Reads pixel (5, 5) of the first thumbnail, or 0 while the grid has no child, so the wait
        // can poll before the image loads.
        java.util.function.IntSupplier pixel = () -> photos.getChildCount() == 0 ? 0 : ((BitmapDrawable) ((ImageView) photos.getChildAt(0).findViewById(R.id.iv_picture_gv_item)).getDrawable()).getBitmap().getPixel(5, 5);
        await(() -> Color.green(pixel.getAsInt()) > 200);
        // Strong green with little red tells the sent photo apart from any other picture.
        assertEquals(true, Color.green(pixel.getAsInt()) > 200 && Color.red(pixel.getAsInt()) < 50); // green, not the stand-by picture
        photos.performItemClick(photos.getChildAt(0), 0, 0); // enlarged, then closed by the back key
        // Dismissing the enlarged view's popup must bring the page's window alpha back to 1.
        shadowOf(a.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(1f, ((Activity) photos.getContext()).getWindow().getAttributes().alpha, 0f); // the page no longer dimmed

        DrTaoDrugsPrepareActivity left = Robolectric.buildActivity(DrTaoDrugsPrepareActivity.class).setup().get(); // typed, then back
        ((EditText) left.findViewById(R.id.edt_drug_name)).setText("布洛芬");
        // With a name typed, the back icon opens a dialog that offers saving and 放弃, not 关闭 or
        // 临时保存.
        tap(left.findViewById(R.id.im_back_common));
        android.view.View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(true, shown(ask, "数据是否需要保存") != null && shown(ask, "保存下来") != null);
        assertEquals(null, shown(ask, "关闭"));
        assertEquals(null, shown(ask, "临时保存"));
        // 放弃 finishes the screen without sending, so backupDrugs still starts with the earlier
        // declaration.
        tap(shown(ask, "放弃"));
        assertEquals(true, left.isFinishing());
        assertEquals("阿莫西林胶囊", BackEnd.section("presc").getJSONArray("backupDrugs").getJSONObject(0).getString("medicineName")); // nothing sent
    }

    /** Turned while open, the 备药 screen is built again by the system with both its pages. */
    @Test
    public void stockScreenSurvivesTurning() throws Exception {
        // The controller is kept so recreate can tear the screen down and build it again.
        ActivityController<DrTaoDrugsPrepareActivity> c = Robolectric.buildActivity(DrTaoDrugsPrepareActivity.class).setup();
        settle();
        c.recreate(); // as the system does when the device turns
        settle();
        // After the rebuild the title still reads 我要备药 and the empty submit still toasts.
        assertEquals("我要备药", ((TextView) c.get().findViewById(R.id.id_chat_tv)).getText().toString());
        click(c.get().findViewById(R.id.rel_btn_sure));
        assertEquals("药品名称必填", toast());
    }
}
