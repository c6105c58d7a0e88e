/*
 * Exercises the doctor's drug cabinet, kept in the back end as a list under key "10001". The tests
 * cover adding and removing a catalogue drug, and a search whose result rows show each drug's
 * cabinet state. They also cover removing a drug from the results and reaching the 经典组合 suits from
 * the home screen. They expect seeded data where the cabinet starts with the one drug M101 and the
 * catalogue holds M102. cabinet() is read again for each check, so every assert sees the latest
 * stored state.
 */
package com.daltevo.internet.doctor.presc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.CombinationActivity;
import com.daltevo.internet.doctor.activity.HomeActivity;
import com.daltevo.internet.doctor.activity.MainActivity;
import com.daltevo.internet.doctor.activity.home.AddMedicineActivity;
import com.daltevo.internet.doctor.activity.home.MedicineCabinetActivity;
import com.daltevo.internet.doctor.activity.home.ResultsActivity;
import com.daltevo.internet.doctor.activity.home.SearchMedicineActivity;
import com.daltevo.internet.doctor.adapter.CabinetAdapter;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.server.BackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A drug of the catalogue is added to the cabinet and then taken out again (catalogue rows of AddMedicineActivity, mAddDrug 1); a search finds drugs with their cabinet state; 经典组合 shows the suits. */
@RunWith(RobolectricTestRunner.class)
public class CabinetJobTest extends PrescJobs {
    /**
     * Holds goods ids, which is why contains("M102") works on it.
     */
    private static JSONArray cabinet() {
        return BackEnd.section("presc").getJSONObject("cabinet").getJSONArray("10001");
    }

    @Test
    public void drugIsAddedAndRemoved() throws Exception {
        AddMedicineActivity add = Robolectric.buildActivity(AddMedicineActivity.class, new Intent().putExtra("mAddDrug", "1")).setup().get();
        CabinetAdapter catalogue = (CabinetAdapter) add.rv_video_live.getAdapter();
        // At least three catalogue rows must load before M102's row is looked for.
        await(() -> catalogue.getMyLiveList().size() >= 3);
        List<MedicineList.DataList> rows = catalogue.getMyLiveList();
        int i = 0;
        while (!"M102".equals(rows.get(i).getGoodsId())) i++;
        // Calls the add listener directly with the row index and the list, instead of clicking the
        // row's button.
        add.onItemAddYgListener(i, rows);
        await(() -> cabinet().contains("M102"));
        // One seeded drug plus M102 makes two.
        assertEquals(2, cabinet().size());

        // The same index and list go to remove, so it targets the same row.
        add.onItemRemoveYgListener(i, rows);
        await(() -> !cabinet().contains("M102"));
        assertEquals(1, cabinet().size());
    }

    @Test
    public void searchFindsDrugsWithTheirCabinetState() throws Exception {
        SearchMedicineActivity search = Robolectric.buildActivity(SearchMedicineActivity.class, new Intent().putExtra("mAddDrug", "1")).setup().get();
        search.et_search.getText().append("硝");
        // A single typed character must yield exactly one suggestion before the search button is
        // used.
        await(() -> search.list_search.getAdapter() != null && search.list_search.getAdapter().getCount() == 1);
        click(search.btn_search);
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, next(search)).setup().get();
        RecyclerView rv = results.rv_result;
        await(() -> rv.getAdapter().getItemCount() > 1);
        // The first row is created and bound by hand, so its button text can be read without a
        // layout pass.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals("移除药柜", ((TextView) row.itemView.findViewById(R.id.tv_add)).getText().toString()); // M101 is in the cabinet
    }

    @Test
    public void keyboardSearchOpensTheResults() throws Exception {
        SearchMedicineActivity search = Robolectric.buildActivity(SearchMedicineActivity.class, new Intent().putExtra("mAddDrug", "1")).setup().get();
        search.et_search.getText().append("硝");
        // The field's editor-action handling runs as it would for the keyboard key. The activity
        // it starts must be ResultsActivity.
        search.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the soft keyboard's search key
        assertEquals(ResultsActivity.class.getName(), nextName(search));
    }

    @Test
    public void drugTakenOutOfTheCabinetLeavesItsSearchResults() throws Exception {
        // Starts from the cabinet screen's own search box, so removing a result there must also
        // drop its row from the list.
        MedicineCabinetActivity cabinet = Robolectric.buildActivity(MedicineCabinetActivity.class, new Intent().putExtra("mAddDrug", "1")).setup().get();
        cabinet.edt_search_common.setText("硝苯地平");
        click(cabinet.findViewById(R.id.search));
        ResultsActivity results = open(next(cabinet));
        RecyclerView rv = results.rv_result;
        await(() -> rv.getAdapter().getItemCount() > 1);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        rv.getAdapter().bindViewHolder(row, 0);
        click(row.itemView.findViewById(R.id.tv_add)); // 移除药柜
        await(() -> results.lin_nodata.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, results.lin_nodata.getVisibility()); // M101 is out of the cabinet, so out of the list
        // The only seeded cabinet drug is gone, so the stored cabinet is empty.
        assertEquals(0, cabinet().size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the home's row of 开处方 … 我的药柜 within the screen
    public void cabinetAndItsAddScreenOfferTheSuits() throws Exception {
        // The doctor's name appearing on the main tab is the sign that it has loaded before its
        // row is tapped.
        HomeActivity home = launched();
        MainActivity m = tab(home);
        await(() -> m.tv_name.getText().length() > 0);
        tap(shown(m.findViewById(R.id.lin_cabine), "我的药柜")); // in that row, not in 我的服务 below the screen
        MedicineCabinetActivity cabinet = open(next(home));
        View screen = cabinet.getWindow().getDecorView();
        await(() -> shown(screen, "经典组合") != null);
        // After 经典组合 is tapped on the cabinet screen, the suit 降压调脂套餐 and its price 78.50 must
        // show.
        tap(shown(screen, "经典组合"));
        await(() -> shown(screen, "降压调脂套餐") != null);
        assertNotNull(shown(screen, "降压调脂套餐"));
        assertNotNull(shown(screen, "78.50")); // 建议价 in yuan, as printed
        assertNull(shown(screen, "+")); // no stepper on a cabinet row

        tap(shown(screen, "添加药品"));
        AddMedicineActivity add = open(next(cabinet));
        View addScreen = add.getWindow().getDecorView();
        await(() -> shown(addScreen, "经典组合") != null);
        // On the add screen, 经典组合 leads to a 慢病组合 group, which opens CombinationActivity with the
        // suits.
        tap(shown(addScreen, "经典组合"));
        await(() -> shown(addScreen, "慢病组合") != null);
        tap(shown(addScreen, "慢病组合"));
        CombinationActivity suits = open(next(add));
        await(() -> shown(suits.getWindow().getDecorView(), "降压调脂套餐") != null);
        assertNotNull(shown(suits.getWindow().getDecorView(), "降压调脂套餐"));
        // The expected picture is decoded from the stub server's drug picture so its pixels can be
        // compared with what the row shows.
        android.graphics.Bitmap drug = android.graphics.BitmapFactory.decodeFile("stubs/server/pictures/drug.png");
        android.widget.ImageView pic = suits.rv_video_live.getChildAt(0).findViewById(R.id.iv_yp);
        // Samples pixel (20, 20) of the row image when it is a BitmapDrawable and 0 otherwise, so
        // the wait below holds only once a bitmap has loaded. Comparing single pixels against the
        // file's centre pixel avoids comparing bitmaps of different sizes.
        java.util.function.IntSupplier picShown = () -> pic.getDrawable() instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(20, 20) : 0;
        await(() -> picShown.getAsInt() == drug.getPixel(drug.getWidth() / 2, drug.getHeight() / 2));
        assertEquals(drug.getPixel(drug.getWidth() / 2, drug.getHeight() / 2), picShown.getAsInt()); // the suit's picture, the drug placeholder
    }
}
