/*
 * Shows a swipeable pager of images from the shared ThumbnailCreatorUtil.selectPaths list, opening
 * at the position passed as the "ID" extra, and plays the voice clip attached to the image on
 * screen. A page listener records the current position in viewpageIndex, refreshes the "n/total"
 * counter, and shows the duration label only for items that carry a voice clip. Tapping that label
 * plays the current item's clip; the "flag" extra decides whether its path is local or relative to
 * a server. Both exits stop any playback still running and return result code 3.
 */
package com.daltevo.internet.doctor.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 点击查看大图，会有语音信息的语音
 */
public class CheckBigPicVoiceActivity extends BaseActivity implements MatrixImageView.OnSingleTapListener {
    private TextView tvShowCount, tvShowVice;
    private ImageView im_back_common;
    private CheckBigPicVoiceActivity mContext;
    /**
     * Replaced in dealLogicBeforeInitView by the list object held in
     * ThumbnailCreatorUtil.selectPaths, so the pager and the position lookups read the same items.
     */
    public List<ImgAndVoiceBeen> picturePaths = new ArrayList<>();
    private AlbumViewPager viewpager;
    private View pagerContainer;
    /**
     * Starting page from the "ID" extra, defaulting to 0 when the extra is absent.
     */
    private int index;
    /**
     * Stays 0 until onPageSelected runs, and indexes selectPaths when the voice label is clicked.
     */
    private int viewpageIndex;//点击语音播放对应的position
    private LinearLayout head_top;
    private boolean flag=false;//true:,网络图片，false,本地图片
    private PlayAudio playAudio;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_check_pic_voidc);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mContext = this;
        index = getIntent().getIntExtra("ID", 0);
        flag=getIntent().getBooleanExtra("flag",false);
        // Assigns the shared list itself, not a copy.
        picturePaths = ThumbnailCreatorUtil.selectPaths;
        playAudio = new PlayAudio();
    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        tvShowCount = (TextView) findViewById(R.id.tv_show_count);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        pagerContainer = findViewById(R.id.pagerview);
        tvShowVice = (TextView) findViewById(R.id.tv_show_voice);
        viewpager.setOnPageChangeListener(pageChangeListener);
        // The activity is passed as the click listener for both views; onClickEvent tells them
        // apart by view id.
        tvShowVice.setOnClickListener(this);
        viewpager.setOnSingleTapListener(this);
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        showViewPager(index);
        // The cast requires head_top's layout params to be LinearLayout params. The spacer's
        // height is set to the status bar height from DisplayUtil.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)head_top.getLayoutParams();
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common: //返回键
                // Stops the clip only while it is still playing, then reports result code 3 to the
                // caller before closing.
                if(!playAudio.isFinishing()) {
                    playAudio.stopPlay();
                }
                setResult(3);
                finish();
                break;
            case R.id.tv_show_voice: //播放语音
                Log.e("voice", "---------------语音--------viewpageIndex------------" + viewpageIndex);
                Log.e("voice", "been--:" + ThumbnailCreatorUtil.selectPaths.get(viewpageIndex));
                // With flag true the stored voice path is relative, so the server's base address
                // is prepended; otherwise the path is passed as is.
                if(flag){//网络图片
                    playAudio.startAudio(this, "https://www.clinic-service.example/app/" + ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath(), findViewById(R.id.parent));
                }else {//本地图片
                    playAudio.startAudio(this, ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath(), findViewById(R.id.parent));
                }
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Without an adapter there are no pages to count, so the counter falls back to "0/0".
            if ((viewpager.getAdapter()) != null) {
                int i = viewpager.getAdapter().getCount();
                // position is zero-based, so the third page of five reads "3/5".
                String appendContent = (position + 1) + "/" + i;
                tvShowCount.setText(appendContent);
                viewpageIndex = viewpager.getCurrentItem();
                Log.e("voic", "------------------------------");
                Log.e("voic", "---position----:" + position);
                Log.e("voic", "----viewpageIndex--------------------------" + ThumbnailCreatorUtil.selectPaths.get(viewpageIndex));
                // The label is shown only when the voice path is non-empty and the duration is not
                // "0"; for example, a duration of "12" is shown as "12s".
                if (!TextUtils.isEmpty(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath()) && !ThumbnailCreatorUtil.selectPaths.get(viewpager.getCurrentItem()).getVoiceTime().equals("0")) {
                    tvShowVice.setVisibility(View.VISIBLE);
                    tvShowVice.setText(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoiceTime() + "s");
                } else {
                    tvShowVice.setVisibility(View.GONE);
                }
            } else {
                tvShowCount.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };


    private void showViewPager(int index) {
        // flag is passed so the adapter knows whether the image paths are network or local.
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(picturePaths, flag));
        viewpager.setCurrentItem(index);
        // Sets the counter directly, for example "1/4" when opening at index 0 of four items.
        tvShowCount.setText((index + 1) + "/" + picturePaths.size());
        //说明有语音信息
        if (!TextUtils.isEmpty(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoicPath())) {
            tvShowVice.setVisibility(View.VISIBLE);
            tvShowVice.setText(ThumbnailCreatorUtil.selectPaths.get(viewpageIndex).getVoiceTime() + "s");
        } else {
            tvShowVice.setVisibility(View.GONE);
        }
        //动画特效
        AnimationSet animationSet = new AnimationSet(true);
        // The pager scales up from 90% and fades in from 10% opacity over 200 ms, pivoting on the
        // centre computed from the container's current size.
        ScaleAnimation sa = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        sa.setDuration(200);
        animationSet.addAnimation(sa);
        AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
        aa.setDuration(200);
        animationSet.addAnimation(aa);
        pagerContainer.startAnimation(animationSet);

    }

    @Override
    public void onSingleTap() {

    }

    @Override
    public void onBackPressed() {
        // Mirrors the back-icon branch so the system back key also stops playback and returns
        // result code 3.
        if(!playAudio.isFinishing()) {
            playAudio.stopPlay();
        }
        setResult(3);
        finish();
    }

}
