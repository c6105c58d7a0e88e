/*
 * Shows a full-screen pager over the shared ThumbnailCreatorUtil.selectPaths list, with a page
 * counter, an optional voice clip label per image, and a delete action. dealLogicBeforeInitView
 * has to run before initView and dealLogicAfterInitView, because it fills picturePaths and creates
 * playAudio, and both later steps read them. Page changes update viewpageIndex, and both deletion
 * and voice playback use it as the current position. Deletion edits the shared list directly, and
 * the three exit paths shown each set result code 3 before finishing.
 */
package com.daltevo.internet.doctor.activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.viewpageutil.grideview.AlbumViewPager;
import com.daltevo.internet.doctor.viewpageutil.grideview.MatrixImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于查看大图的Activity
 */
public class NewCheckBigPicVoiceActivity extends BaseActivity implements MatrixImageView.OnSingleTapListener {

    private ImageView im_back_common;
    private TextView tv_more_common;
    private TextView tvShowCount;
    /**
     * Starts empty but is replaced by the shared selectPaths list, so both names point to one list
     * object and a removal through selectPaths also shrinks this one.
     */
    public List<ImgAndVoiceBeen> picturePaths = new ArrayList<ImgAndVoiceBeen>();
    private int index;
    private AlbumViewPager viewpager;
    private View pagerContainer;
    private NewCheckBigPicVoiceActivity mContext;
    /**
     * When true, voice paths are treated as relative and joined to a fixed remote base address. It
     * is also passed to the pager adapter.
     */
    private boolean flag = false;
    /**
     * Decides whether the delete text button is shown.
     */
    private boolean flagDele = true;
    private PlayAudio playAudio;
    private TextView tvShowVice;
    /**
     * Position of the selected page. It starts at 0 and changes only in onPageSelected.
     */
    private int viewpageIndex;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_check_pic_voidc);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext=this;
        // Index of the page to open first, 0 when the intent carries no "ID" extra.
        index = getIntent().getIntExtra("ID", 0);
        flag = getIntent().getBooleanExtra("flag", false);
        flagDele = getIntent().getBooleanExtra("flag", true);
        picturePaths = ThumbnailCreatorUtil.selectPaths;
       playAudio=new PlayAudio();

    }

    @Override
    public void initView() {
        tvShowCount = (TextView) findViewById(R.id.tv_show_count);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        tvShowVice= (TextView) findViewById(R.id.tv_show_voice);
        viewpager.setOnPageChangeListener(pageChangeListener);
        tvShowVice.setOnClickListener(this);
//        设置点击事件
        viewpager.setOnSingleTapListener(this);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        // GONE rather than INVISIBLE, so the hidden delete button takes no space in the title bar.
        tv_more_common.setVisibility(flagDele ? View.VISIBLE : View.GONE);
        im_back_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("删除");
        im_back_common.setOnClickListener(this);
        tv_more_common.setOnClickListener(this);

    }

    @Override
    public void dealLogicAfterInitView() {
 /*           兼容手机标题栏*/
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        // The cast requires head_top's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams11 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        linearParams11.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams11);

        // Runs after the views are bound, since showViewPager needs viewpager, tvShowCount and
        // pagerContainer.
        showViewPager(index);
    }

    @Override
    public void onBackPressed() {
        // Stops any clip that playAudio does not report as finishing, so playback is halted before
        // the activity closes.
        if(!playAudio.isFinishing()){
            playAudio.stopPlay();
        }
        setResult(3);
        finish();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                setResult(3);
                finish();
                break;
            case R.id.tv_more_common:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("要删除这张照片吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Deleting the only image empties the shared list and closes the screen
                        // instead of leaving an empty pager.
                        if (picturePaths.size() == 1) {
                            ThumbnailCreatorUtil.selectPaths.clear();
                            setResult(3);
                            finish();
                        } else {
                            // Removes the entry at viewpageIndex, which also shrinks picturePaths.
                            // For example, with three images and item 1 shown, the counter then
                            // reads "2/2".
                            ThumbnailCreatorUtil.selectPaths.remove(viewpageIndex);
                            tvShowCount.setText((viewpager.getCurrentItem() + 1) + "/" + picturePaths.size());
                            viewpager.getAdapter().notifyDataSetChanged();
                            // The voice label appears only when the entry has a non-empty path and
                            // a duration other than "0". It shows the duration with an "s" suffix,
                            // such as "12s".
                            if(!TextUtils.isEmpty(ThumbnailCreatorUtil.selectPaths.get(viewpager.getCurrentItem()).getVoicPath())&&
                                    !ThumbnailCreatorUtil.selectPaths.get(viewpager.getCurrentItem()).getVoiceTime().equals("0")) {
                                tvShowVice.setVisibility(View.VISIBLE);
                                tvShowVice.setText(ThumbnailCreatorUtil.selectPaths.get(viewpager.getCurrentItem()).getVoiceTime()+"s");
                            }else {
                                tvShowVice.setVisibility(View.GONE);
                            }
                        }


                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();


                break;
            case  R.id.tv_show_voice:
                Log.e("voice","---------------语音--------viewpageIndex------------"+viewpageIndex);
                Log.e("voice","been--:" + ThumbnailCreatorUtil.selectPaths.get(viewpageIndex));
                // The base address is added only when flag is set; otherwise the stored path is
                // passed to playAudio unchanged. Playback is anchored to the parent view.
                if (flag) {
                    playAudio.startAudio(this, "https://media-host.example/taodoctor/" + ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath(), findViewById(R.id.parent));
                }else {
                    playAudio.startAudio(this,ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath(), findViewById(R.id.parent));
                }
                break;
            default:
                break;
        }


    }

    private void showViewPager(final int itemPosition) {
        // Each call builds a new adapter over picturePaths before jumping to itemPosition.
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(picturePaths, flag));
        viewpager.setCurrentItem(itemPosition);
        tvShowCount.setText((itemPosition + 1) + "/" + picturePaths.size());
        // This initial check looks at the entry at viewpageIndex and tests only whether its voice
        // path is empty.
        if(!TextUtils.isEmpty(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath())) {
            tvShowVice.setVisibility(View.VISIBLE);
            tvShowVice.setText(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoiceTime()+"s");
        }else {
            tvShowVice.setVisibility(View.GONE);
        }
        // Entrance effect: the container scales from 90% to full size around its centre while
        // fading from 0.1 to fully opaque. Both animations last 200 ms and run together in one set
        // with a shared interpolator.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        set.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(200);
        set.addAnimation(aa);
        pagerContainer.startAnimation(set);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // With no adapter attached, the counter shows "0/0".
            if(viewpager.getAdapter()!=null){
                // Builds a 1-based counter, so arg0 = 1 with five pages gives "2/5".
                String text = (arg0 + 1) + "/" + viewpager.getAdapter().getCount();
                tvShowCount.setText(text);
                // Stores the new position so that the delete and voice handlers act on the page
                // now shown.
                viewpageIndex = viewpager.getCurrentItem();
                Log.e("voic","------------------------------");
                Log.e("voic","---position----:"+arg0);
                Log.e("voic","----viewpageIndex--------------------------"+ ThumbnailCreatorUtil.selectPaths.get(viewpageIndex));
                if(!TextUtils.isEmpty(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath())&&
                        !ThumbnailCreatorUtil.selectPaths.get(viewpager.getCurrentItem()).getVoiceTime().equals("0")) {
                    tvShowVice.setVisibility(View.VISIBLE);
                    tvShowVice.setText(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoiceTime()+"s");
                }else {
                    tvShowVice.setVisibility(View.GONE);
                }
            }else{
                tvShowCount.setText("0/0");
            }
        }
    };

    /**
     * Single taps on an image are received through the listener set in initView, but no action is
     * taken.
     */
    @Override
    public void onSingleTap() {
    }

}
