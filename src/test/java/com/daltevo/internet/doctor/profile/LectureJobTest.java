/*
 * Checks the lecture list, the academic education tabs and the article list against what BackEnd
 * serves. Each case builds its screen with Robolectric, or opens it from a tapped row. It then
 * waits for the asynchronous load with await before reading adapters or views. The lecture case
 * also compares the shown cover bitmap with the picture file BackEnd serves.
 */
package com.daltevo.internet.doctor.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.HealthClassRoomActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowVidioActivity;
import com.daltevo.internet.doctor.activity.academicEducation.AcademicEducationActivity;
import com.daltevo.internet.doctor.activity.article.ArticleActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lectures of the back end, one opened to watch; the academic education pages; the articles. */
@RunWith(RobolectricTestRunner.class)
public class LectureJobTest extends ProfileJobs {
    @Test
    public void watchALecture() throws Exception {
        legacyLoggedIn(10001);
        HealthClassRoomActivity room = Robolectric.buildActivity(HealthClassRoomActivity.class).setup().get();
        RecyclerView rv = room.findViewById(R.id.rv_video_live);
        // More than one item is needed because the lecture under test sits at adapter position 1.
        await(() -> rv.getAdapter().getItemCount() > 1);
        // layOut gives the RecyclerView a size; without it no view holders are bound and
        // findViewHolderForAdapterPosition would return null.
        layOut(rv);
        // The path is relative to the working directory, the same picture BackEnd serves as the
        // cover.
        android.graphics.Bitmap cover = android.graphics.BitmapFactory.decodeFile("stubs/server/pictures/cover.png");
        android.widget.ImageView pic = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_pic);
        // Samples the shown bitmap at (20, 20); it yields 0 while the ImageView holds no
        // BitmapDrawable, such as a placeholder, so the await keeps polling until the image
        // arrives.
        java.util.function.IntSupplier shown = () -> pic.getDrawable() instanceof android.graphics.drawable.BitmapDrawable ? ((android.graphics.drawable.BitmapDrawable) pic.getDrawable()).getBitmap().getPixel(20, 20) : 0;
        await(() -> shown.getAsInt() == cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2));
        assertEquals(cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2), shown.getAsInt()); // the lecture's cover, served over http on :8181
        // The row is looked up again, as it is the row's click that starts the player with the
        // lecture's title and url as extras.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent watch = next(room);
        assertEquals(WebViewStaticsShowVidioActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("糖尿病足的预防", watch.getStringExtra("title"));
        assertEquals("https://media.example/video/v2.mp4", watch.getStringExtra("url"));
        // Opening the player checks that it starts with these extras.
        open(watch);
    }

    @Test
    public void academicEducationPages() throws Exception {
        AcademicEducationActivity edu = Robolectric.buildActivity(AcademicEducationActivity.class).setup().get();
        TabLayout tabs = edu.findViewById(R.id.tab_layout);
        // The tab count and the pager's page count must match, 15 each, for every tab to have a
        // page.
        assertEquals(15, tabs.getTabCount());
        assertEquals("古法针灸", tabs.getTabAt(1).getText().toString());
        ViewPager pager = edu.findViewById(R.id.view_pager);
        assertEquals(15, pager.getAdapter().getCount());
        TextView label = shown(edu.getWindow().getDecorView(), "古法针灸");
        // A label narrower than the measured text width would mean the tab title is cut off.
        assertTrue(label.getWidth() >= label.getPaint().measureText("古法针灸"));
        // The label's parent is the tab view itself; clicking it must move the pager to page 1,
        // the tab of that label.
        click((View) label.getParent());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void readTheArticles() throws Exception {
        loggedIn("10001", "1");
        ArticleActivity a = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        await(() -> a.rv_art.getAdapter().getItemCount() > 0);
        assertEquals(2, a.rv_art.getAdapter().getItemCount());
    }
}
