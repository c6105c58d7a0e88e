/*
 * Builds, in code, a full-screen pager that loads each image of the passed list by path with
 * Glide, under a bar with back, a position title and, unless turned off, delete. Deleting removes
 * the current image from the same list the adapter reads, then makes every page rebuild. Removing
 * the last image leaves at once. Every exit through onBackPressed returns the remaining list with
 * RESULT_CODE_BACK.
 */
package com.daltevo.internet.doctor.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.daltevo.internet.doctor.bean.ImageItem;

import java.util.ArrayList;

/**
 * 查看已选图片，左右滑动切换，可删除（extra "del" 为 false 时只看不删）。
 * 返回时以 RESULT_CODE_BACK 带回剩下的 extra_image_items。
 */
public class ImagePreviewDelActivity extends Activity {
    private ArrayList<ImageItem> images;
    private ViewPager viewPager;
    private TextView tvTitle;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A missing extra becomes an empty list, so the adapter and the title code never see null.
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        // Converts 12 dp to pixels; for example, 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView tvBack = text("返回");
        tvBack.setOnClickListener(v -> onBackPressed());
        tvTitle = text("");
        tvTitle.setGravity(Gravity.CENTER);
        bar.addView(tvBack);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Delete is shown by default; only an explicit false hides it.
        if (getIntent().getBooleanExtra("del", true)) {
            TextView tvDel = text("删除");
            tvDel.setOnClickListener(v -> deleteCurrent());
            bar.addView(tvDel);
        }
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImagePreviewDelActivity.this).load(images.get(position).path).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged recreate every page. After a delete,
                // each index then shows the image that now sits there rather than a stale view.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // Opens the requested page without animation. The title is also set here, so it is right
        // before any swipe.
        viewPager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        updateTitle();
    }

    private TextView text(String s) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        return tv;
    }

    private void updateTitle() {
        // Shows a 1-based position: page index 2 of 5 images reads 3/5. An empty list shows
        // nothing.
        tvTitle.setText(images.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + images.size());
    }

    private void deleteCurrent() {
        if (images.isEmpty()) {
            return;
        }
        // Removes the image at the pager's current index from the list that is also returned to
        // the caller.
        images.remove(viewPager.getCurrentItem());
        if (images.isEmpty()) {
            // With no images left there is nothing to show, so the now empty list is returned
            // straight away.
            onBackPressed();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        // Carries the possibly shortened list, which callers read from EXTRA_IMAGE_ITEMS under
        // RESULT_CODE_BACK.
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
