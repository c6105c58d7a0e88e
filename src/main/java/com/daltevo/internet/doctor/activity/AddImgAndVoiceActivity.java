/*
 * Shows a photo whose path arrives in the intent and lets the user attach a voice note by holding
 * the record button. A press starts an AudioRecorderUtil, sliding up more than 100 pixels stops it
 * as cancelled, and releasing saves it when it was not cancelled. The saved length is rounded up
 * to whole seconds, and the note is kept only at 3 seconds or more. Once a note is kept, flag
 * routes further presses to a warning dialog until the user confirms it. The complete button
 * returns the photo path, voice path and seconds with result code 2.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.AudioRecorderUtil;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.Utils;

import java.io.IOException;

/**
 * 添加语音或者图片
 */
public class AddImgAndVoiceActivity extends BaseActivity implements View.OnTouchListener {

    private ImageButton imBtn1, imBtn2;
    private ImageView mShowImg;
    private String pic_path;
    private String fileName;
    private TextView tvShowIcon;
    private AudioRecorderUtil audioRecorder;
    /**
     * The finger's Y position at ACTION_DOWN; later moves are measured against it.
     */
    private float downY;
    private boolean isCanceled = false;
    private String filepath;
    /**
     * soundTime1 is the recorder's raw stop time in milliseconds; soundTime2 is the whole-second
     * length sent back to the caller.
     */
    int soundTime1, soundTime2;
    private CustomDialog mDialog;
    /**
     * True while a kept recording exists; touching the record button then opens the dialog instead
     * of recording.
     */
    private boolean flag = false;
    private PlayAudio playAudio;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_img_voice);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        pic_path = intent.getStringExtra("pic_path");
        fileName = intent.getStringExtra("fileName");
        mDialog = new CustomDialog(this, R.layout.dialog_show_check, R.style.Theme_dialog_set);
    }

    @Override
    public void initView() {
        mShowImg = (ImageView) findViewById(R.id.img_pictureShow);
        imBtn1 = (ImageButton) findViewById(R.id.img_btn_voice);
        imBtn2 = (ImageButton) findViewById(R.id.img_btn_voice_prission);
        //播放录音
        tvShowIcon = (TextView) findViewById(R.id.tv_show_voice);
        tvShowIcon.setOnClickListener(this);

        imBtn1.setOnClickListener(this);
        imBtn2.setOnClickListener(this);
        // The record button gets both a click listener and this touch listener; the touch listener
        // does the recording.
        findViewById(R.id.img_btn_voice).setOnTouchListener(this);
        //再拍一张
        findViewById(R.id.tv_one_more).setOnClickListener(this);
        //完成拍摄
        findViewById(R.id.tv_complete).setOnClickListener(this);
        // Checks the audio permission up front. When it is granted the record button shows;
        // otherwise the permission button shows, and tapping it asks again.
        isSetVoicePrission();
    }

    @Override
    public void dealLogicAfterInitView() {
        if (!TextUtils.isEmpty(pic_path)) {
            ImageLoader.getInstance().displayImage("file://" + pic_path, mShowImg);
        }
        playAudio = new PlayAudio();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                mDialog.dismiss();
                break;
            case R.id.btn_ok:
                // OK clears the kept state: flag resets and the play label hides, so the next
                // press records again. filepath and soundTime2 keep their old values until a new
                // save.
                flag = false;
                tvShowIcon.setVisibility(View.GONE);
                mDialog.dismiss();
                break;
            case R.id.img_btn_voice_prission:
                isSetVoicePrission();
                break;
            case R.id.tv_complete:
                showProgressDialog("请稍候....");
                // If nothing was recorded, the voice path is null and the time is "0". After a
                // too-short recording, the path is set but the time is still "0".
                Intent intent = new Intent();
                intent.putExtra("result_pig_path", pic_path);
                intent.putExtra("result_voice_path", filepath);
                intent.putExtra("result_voice_time", soundTime2 + "");

                setResult(2, intent);
                AddImgAndVoiceActivity.this.finish();
                break;
            case R.id.tv_one_more:
                //重新拍
                finish();
                break;
            //播放录音
            case R.id.tv_show_voice:
                playAudio.startAudio(AddImgAndVoiceActivity.this, filepath, findViewById(R.id.parent));
                break;
        }
    }

    //判断是否有语音的权限
    private void isSetVoicePrission() {
        requestPermission(1, Manifest.permission.RECORD_AUDIO,
                new Runnable() { // 获得权限
                    @Override
                    public void run() {
                        imBtn1.setVisibility(View.VISIBLE);
                        imBtn2.setVisibility(View.GONE);
                    }
                }, new Runnable() { // 取消执行
                    @Override
                    public void run() {
                        Utils.showToast(AddImgAndVoiceActivity.this, getString(R.string.setPtession));
                        imBtn1.setVisibility(View.GONE);
                        imBtn2.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 启动录音
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.img_btn_voice:
                if (flag) {
                    showDialogCheck();
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downY = event.getY();
                            try {
                                // A new recorder is created on each press, writing under the
                                // fileName from the intent. If creating or starting it fails, the
                                // error is only printed.
                                audioRecorder = new AudioRecorderUtil(fileName,
                                        AddImgAndVoiceActivity.this, findViewById(R.id.parent));
                                audioRecorder.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float moveY = event.getY();
                            // Sliding up 100 pixels or more stops the recording and marks it
                            // cancelled; sliding back to under 80 clears the mark, and values
                            // between the two change nothing. For example, a press at y 500 moved
                            // to y 390 is a 110-pixel slide and cancels. Once stopped, the
                            // recorder is null, so releasing after sliding back saves nothing.
                            if (downY - moveY > 100) {
                                isCanceled = true;
                                try {
                                    if (audioRecorder != null) {
                                        audioRecorder.stop();
                                        audioRecorder = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (downY - moveY < 80) {
                                isCanceled = false;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!isCanceled) {
                                saveAudioFile();
                            }
                            // Reset so that the next gesture starts out not cancelled.
                            isCanceled = false;
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            try {
                                if (audioRecorder != null) {
                                    audioRecorder.stop();
                                    audioRecorder = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling,
        // including its click listener, still runs.
        return false;
    }

    /**
     * 声音警告框
     */
    private void showDialogCheck() {
        // The dialog buttons are wired on every show: cancel only closes the dialog, while OK also
        // discards the kept state.
        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.btn_ok).setOnClickListener(this);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }


    /**
     * 保存录音文件
     */
    private void saveAudioFile() {
        if (audioRecorder != null) {
            try {
                // The path and stop time are read before stop() is called. The recorder is then
                // dropped so that a later release does not save it twice.
                filepath = audioRecorder.path;
                soundTime1 = audioRecorder.stopTime;
                audioRecorder.stop();
                audioRecorder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file is loaded into a MediaPlayer and released at once; load errors are printed
            // and do not affect the duration steps below.
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(filepath);
                mp.prepare();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mp.stop();
            mp.release();
            // Rounds the milliseconds up to whole seconds: 3000 gives 3, and 2500 gives 2 + 1 = 3.
            // Integer division already truncates, so Math.round does not change the value.
            if (soundTime1 % 1000 == 0) {
                soundTime2 = soundTime1 / 1000;
            } else {
                soundTime2 = Math.round(soundTime1 / 1000) + 1;
            }
            // Only lengths of 3 seconds or more after rounding are kept. For example, 2001 ms
            // rounds to 3 and is kept, while 2000 ms is 2 and is rejected with soundTime2 reset to
            // 0.
            if (soundTime2 != 0 && soundTime2>=3) {
                tvShowIcon.setVisibility(View.VISIBLE);
                flag = true;
                tvShowIcon.setText(soundTime2 + "s");
            } else {
                soundTime2 = 0;
                showToast("录音时间太短");
            }
        }
    }
}
