/*
 * Shows full-size images in a swipeable pager, picking them by the "id" extra from one of two
 * static image lists held by ProfessionalInformationActivity and IdentityAuthenticationActivity.
 * The id is read in dealLogicBeforeInitView, the views are bound in initView, and
 * dealLogicAfterInitView sets up the header and then calls look(). look() uses the network list
 * whenever it is non-null and falls back to the local list only when it is null. The matching
 * images go into a MyImageAdapter; when none match, only a log line is written and the pager gets
 * no adapter.
 */
package com.daltevo.internet.doctor.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyImageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.Image;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图页面
 */

public class LookPictureActivity extends BaseActivity {
    private ImageView btn_back_common;
    private TextView tv_title_common, tv_more_common;
    private ViewPager view_pager_show_pic;
    private MyImageAdapter myImageAdapter;
    private String id;
    /**
     * Images currently shown, in page order; onClickEvent indexes it by the pager's current item,
     * so it must hold the same list the adapter was built from.
     */
    private List<com.daltevo.internet.doctor.been.Image> imagess;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_look_picture);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Key compared with Image.getId() in look() to choose which images to show.
        id = getIntent().getStringExtra("id");

    }

    @Override
    public void initView() {
        btn_back_common = findViewById(R.id.btn_back_common);
        tv_title_common = findViewById(R.id.tv_title_common);
        tv_more_common = findViewById(R.id.tv_more_common);
        view_pager_show_pic = findViewById(R.id.view_pager_show_pic);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the shared header strip to the status bar height returned by DisplayUtil.
        LinearLayout top_layout = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) top_layout
                .getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        top_layout.setLayoutParams(layoutParams);

        btn_back_common.setVisibility(View.VISIBLE);
        btn_back_common.setOnClickListener(this);

        tv_more_common.setVisibility(View.GONE);
        tv_more_common.setText("删除");
        tv_more_common.setOnClickListener(this);

        tv_title_common.setText("查看大图");

        look();
    }

    /**
     * Filters the chosen source list down to entries whose id equals the extra, then hands the
     * result to the pager.
     */
    private void look() {
        Log.e("id", id);
        if (ProfessionalInformationActivity.imagesForNetwork != null) {
            Log.e("id", ProfessionalInformationActivity.imagesForNetwork.size() + "");
        }
        if (ProfessionalInformationActivity.imagesForNetwork == null) {
            // Local branch: an empty local list and a list with no matching id both end in a log
            // message only.
            if (IdentityAuthenticationActivity.images.size() != 0) {
                imagess = new ArrayList<>();
                for (Image i : IdentityAuthenticationActivity.images) {
                    if (i.getId().equals(id)) {
                        imagess.add(i);
                    }
                }
                if (imagess.size() != 0) {
                    myImageAdapter = new MyImageAdapter(imagess, this);
                    view_pager_show_pic.setAdapter(myImageAdapter);
                } else {
                    Log.e("请先上传图片", "请先上传图片1");
                }


            } else {
                Log.e("请先上传图片", "请先上传图片2");
            }

        } else {
            // Images from the network list are view-only here, so the delete text stays hidden.
            tv_more_common.setVisibility(View.GONE);
            imagess = new ArrayList<>();
            for (Image i : ProfessionalInformationActivity.imagesForNetwork) {
                if (i.getId().equals(id)) {
                    imagess.add(i);
                }
            }
            Log.e("size", imagess.size() + "");
            if (imagess.size() != 0) {
                Log.e("size", imagess.get(0).getPath() + "");
            }
            // these image types store several paths joined by '|'
            if (imagess.size() != 0 && (id.equals("2") || id.equals("4") || id.equals("7"))) {
                String[] paths = imagess.get(0).getPath().split("\\|");
                Log.e("pathsize", paths.length + "");
                imagess.clear();
                for (int j = 0; j < paths.length; j++) {
                    Image image = new Image();
                    image.setPath(paths[j]);
                    imagess.add(image);
                }
            }
            Log.e("pathsize", imagess.size() + "");
            if (imagess.size() != 0) {

                myImageAdapter = new MyImageAdapter(imagess, this);
                view_pager_show_pic.setAdapter(myImageAdapter);

            } else {
                Log.e("请先上传图片", "请先上传图片3");
            }
        }


    }

    /**
     * Back closes the screen; the "more" text only logs the ids of the image on the current page.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:
                finish();
                break;
            case R.id.tv_more_common:
                Log.e("i", view_pager_show_pic.getCurrentItem() + "");

                Log.e("id", imagess.get(view_pager_show_pic.getCurrentItem()).getId());
                Log.e("far_id", imagess.get(view_pager_show_pic.getCurrentItem()).getFather_id());
                break;
        }
    }

}
