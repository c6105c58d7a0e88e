/*
 * Shows the details of one report result handed over in the launching Intent: the serialized
 * record under "data" fills the title, item, organization and date views, and the "jname" extra
 * fills the name view. The two link buttons are shown only when their link field is non-null, and
 * each opens the web view screen with a title, that link and the status bar height. The
 * comma-separated reportUrl is split into image items shown in a four-column grid. Tapping a grid
 * cell opens PDFs in a web preview page and other files in the image previewer, whose returned
 * list replaces the grid's list.
 */
package com.daltevo.internet.doctor.activity.home.check;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.WebViewStaticsShowActivity;
import com.daltevo.internet.doctor.adapter.ImagePickerAdapter;
import com.daltevo.internet.doctor.bean.BioRecord;
import com.daltevo.internet.doctor.bean.ImageItem;
import com.daltevo.internet.doctor.image.ImagePicker;
import com.daltevo.internet.doctor.image.ImagePreviewDelActivity;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

public class ReportDetailActivity extends BaseActivity implements CancelAdapt, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_bg)
    public TextView tv_bg;
    @BindView(R.id.tv_yx)
    public TextView tv_yx;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.nickname)
    public TextView nickname;
    @BindView(R.id.jg)
    public TextView jg;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.tv_title)
    public TextView tv_title;

    /**
     * Report record read from the Intent; if the extra is absent it stays null and every view
     * keeps its layout default.
     */
    private BioRecord.Data.ReportResult data;

    private ImagePickerAdapter adapter;
    /**
     * Grid contents, created in getSplitString and handed to the adapter; onActivityResult refills
     * this same list, so it is null until a reportUrl has been parsed.
     */
    private ArrayList<ImageItem> selImageList;
    /**
     * Request code for the image previewer, matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    @Override
    public void setContentLayout() {
        // Status bar styling is applied before the layout is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_reportdetail);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    /**
     * Text for the name view, taken from the "jname" extra and applied only when present.
     */
    private String jname;

    @Override
    public void dealLogicAfterInitView() {
        title.setText("查看详情");
        // All three views use this activity as their click listener and are told apart by view id
        // in onClickEvent.
        lin_back.setOnClickListener(this);
        tv_bg.setOnClickListener(this);
        tv_yx.setOnClickListener(this);
        jname = getIntent().getStringExtra("jname");
        data = (BioRecord.Data.ReportResult) getIntent().getSerializableExtra("data");
        if (jname != null) {
            name.setText(jname);
        }
        if (data != null) {
            tv_title.setText(data.getFirstClassName() + " - " + data.getSecondClassName());
            nickname.setText(data.getGoodsName());
            jg.setText(data.getOrgName());
            time.setText(data.getOrderDate());
            if (data.getReportLink() != null) {
                // Both branches set visibility explicitly, so the layout's default visibility
                // never decides whether a button shows.
                tv_bg.setVisibility(View.VISIBLE);
            } else {
                tv_bg.setVisibility(View.GONE);
            }

            if (data.getImgReportLink() != null) {
                tv_yx.setVisibility(View.VISIBLE);
            } else {
                tv_yx.setVisibility(View.GONE);
            }

            // The grid gets its adapter only here, so without a reportUrl the RecyclerView stays
            // empty.
            if (data.getReportUrl() != null) {
                getSplitString(data.getReportUrl());
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_bg:
                intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "报告详情");
                intent.putExtra("url", data.getReportLink());
                // The status bar height goes along so the web screen can lay out its own top bar.
                intent.putExtra("height", Utils.getStatusBarHeight(this));
                startActivity(intent);
                break;
            case R.id.tv_yx:
                intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "影像详情");
                intent.putExtra("url", data.getImgReportLink());
                intent.putExtra("height", Utils.getStatusBarHeight(this));
                startActivity(intent);
                break;
        }
    }

    private void getSplitString(String s) {
        // 解析原数据
        selImageList = new ArrayList<>();
        // Each comma-separated entry becomes one item whose path is the image host prefix plus
        // that entry; for example "a.jpg,b.pdf" gives two items ending in a.jpg and b.pdf.
        String[] sourceStrArray = s.split(",");
        for (int i = 0; i < sourceStrArray.length; i++) {
            ImageItem item = new ImageItem();
            item.path = "https://images.example/" + sourceStrArray[i];
            selImageList.add(item);
        }

        // The adapter's maximum item count is set to the list size, so the grid holds exactly the
        // parsed entries.
        adapter = new ImagePickerAdapter(ReportDetailActivity.this, selImageList, selImageList.size(), true);
        adapter.setOnItemClickListener(ReportDetailActivity.this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the grid does not scroll independently of its
        // container.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter.getImages() != null && adapter.getImages().get(position).path != null) {
            // The choice rests on the path's last three characters, compared case-sensitively:
            // "...scan.pdf" gives "pdf" and opens the web preview, while "...scan.jpg" or
            // "...scan.PDF" opens the image previewer.
            if (adapter.getImages().get(position).path.substring(adapter.getImages().get(position).path.length() - 3, adapter.getImages().get(position).path.length()).equals("pdf")) {
                Intent intent = new Intent(this, WebViewStaticsShowActivity.class);
                intent.putExtra("title", "影像报告");
                // The file path is appended unencoded as the "type" query value of the preview
                // page.
                intent.putExtra("url", "https://preview.example/all/index.html#/pages/other/previewPdf?type=" + adapter.getImages().get(position).path);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ReportDetailActivity.this, ImagePreviewDelActivity.class);
                // The full list and the tapped position go along so the previewer opens at that
                // item; "del" false is passed with the list.
                intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intent.putExtra("extra_from_items", true);
                intent.putExtra("del", false);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        }
    }

    ArrayList<ImageItem> images = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is updated only for the back result code with a non-null Intent; other results
        // leave it untouched.
        if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null) {
            if (requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The same list instance is cleared and refilled, then handed back to the
                    // adapter and redrawn.
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
