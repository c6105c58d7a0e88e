/*
 * Plays one voice clip at a time from a path or URL while a popup shows an icon cycling through
 * five frames every 300 ms. startAudio creates the player, popup and animation timer together.
 * Completion, a playback error, dismissing the popup and stopPlay each tear down all three. A
 * non-null mediaPlayer marks a clip as active, and startAudio does nothing while one is.
 * restartAudio pauses, lets the caller switch the audio route through AudioModeImpl, then resumes.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.AutioMyDialog;

import java.util.Timer;
import java.util.TimerTask;

public class PlayAudio extends Activity {
	private static final String TAG = "PlayAudio";

	/**
	 * Non-null only from the start of startAudio until one of the teardown paths releases it, so
	 * it doubles as the busy flag.
	 */
	public MediaPlayer mediaPlayer;
	public AutioMyDialog myDialog;
	/**
	 * Ticks the popup icon animation; it is cancelled and nulled alongside the player.
	 */
	public Timer startAudioTimer;

	/**
	 * Holds the last path passed to startAudio even when that call returned early; restartAudio
	 * only checks that it is non-null.
	 */
	private String currentPath = null;

	/**
	 * 重新播放语音,恢复听筒模式
	 */
	public void restartAudio(Context context, AudioModeImpl audioModeImpl) {
		if(currentPath == null) {
			Log.e(TAG, "restartAudio: path = null");
			return;
		}

		// Acts only on a clip that is currently playing; a paused or finished clip is left as is
		// and just logged.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			audioModeImpl.setCurrentPhoneState();
			// SDK 20及以上在设置听筒模式后，需要等一会再开始播放
			if(android.os.Build.VERSION.SDK_INT >= 20) {
				Log.i(TAG, "restartAudio: sdk=" + android.os.Build.VERSION.SDK_INT);
				SystemClock.sleep(1500);
			}
			// Checked again after the wait so start is only called on a player that still exists
			// and is not already running.
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				mediaPlayer.start();
			}
		} else {
			Log.i(TAG, "restartAudio: media is not playing");
		}
	}


	/***
	 * 播放音频方法
	 * @param context
	 *            上下文
	 * @param data
	 *            音频地址
	 * @param talk_content_id
	 *            音频播放阴影父类
	 */
	public void startAudio(final Context context, final String data,
			View talk_content_id) {
		// Set before the busy/empty check, so a rejected call still replaces the path that
		// restartAudio checks.
		currentPath = data;
		if (mediaPlayer != null || data == null || data.equals("")) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		View convertView = inflater.inflate(R.layout.my_dialog, null);
		final ImageView dialog_image = (ImageView) convertView
				.findViewById(R.id.image);
		// The tag serves as the animation's frame counter, starting at frame "1".
		dialog_image.setTag("1");
		dialog_image.setImageResource(R.drawable.ex_voice_read_icon1);
		myDialog = new AutioMyDialog(convertView, talk_content_id);
		// Closing the popup by any means ends playback and the animation, so audio never outlives
		// its popup.
		myDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (mediaPlayer != null) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = null;
				}
				if (startAudioTimer != null) {
					startAudioTimer.cancel();
					startAudioTimer = null;
				}
			}

		});
		if (!myDialog.isShowing()) {
			myDialog.show();
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(data);
			// prepare is synchronous and blocks the calling thread until the source is ready. A
			// bad path or an I/O error lands in the catch block.
			mediaPlayer.prepare();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer arg0) {
					// Each teardown path null-checks every resource, so overlapping paths, such as
					// completion followed by the popup's dismissal, release things only once.
					if (mediaPlayer != null) {
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
					if (startAudioTimer != null) {
						startAudioTimer.cancel();
						startAudioTimer = null;
					}
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.cancel();
					}
				}
			});
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Same teardown as on completion; it returns before the timer is created, so no
			// animation starts for a failed clip.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (startAudioTimer != null) {
				startAudioTimer.cancel();
				startAudioTimer = null;
			}
			if (myDialog != null && myDialog.isShowing()) {
				myDialog.cancel();
			}
			return;
		}
		startAudioTimer = new Timer();
		// The first tick comes after 300 ms and then every 300 ms on the Timer's own thread, so
		// each update is posted to the UI thread. The tags run 1→2→3→4→5→1, a full cycle every 1.5
		// s.
		startAudioTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				PlayAudio.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialog_image.getTag().toString().equals("1")) {
							dialog_image
									.setImageResource(R.drawable.ex_voice_read_icon_2);
							dialog_image.setTag("2");
						} else if (dialog_image.getTag().toString()
								.equals("2")) {
							dialog_image
									.setImageResource(R.drawable.ex_voice_read_icon_3);
							dialog_image.setTag("3");
						} else if (dialog_image.getTag().toString()
								.equals("3")) {
							dialog_image
									.setImageResource(R.drawable.ex_voice_read_icon_4);
							dialog_image.setTag("4");
						} else if (dialog_image.getTag().toString()
								.equals("4")) {
							dialog_image
									.setImageResource(R.drawable.ex_voice_read_icon_5);
							dialog_image.setTag("5");
						} else if (dialog_image.getTag().toString()
								.equals("5")) {
							dialog_image
									.setImageResource(R.drawable.ex_voice_read_icon1);
							dialog_image.setTag("1");
						}
					}
				});
			}
		}, 300, 300);

	}

	/**
	 * pause1 and play1 do nothing once a clip has finished, because completion nulls the player.
	 */
	public void pause1() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void play1() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * 停止播放，并清空MediaPlayer实例，清空timer实例，和关闭myDialog
	 * */
	public void stopPlay() {
		if (mediaPlayer != null) {

			mediaPlayer.stop();// 停止播放
			mediaPlayer.release();// 释放已分配的资源，重置此播放器。
			mediaPlayer = null;
		}

		if (startAudioTimer != null) {
			startAudioTimer.cancel();
			startAudioTimer = null;
		}

		if (myDialog != null && myDialog.isShowing()) {
			myDialog.cancel();
		}
	}

	/**
	 * Implemented by the caller to switch the phone's audio output between the pause and the
	 * resume in restartAudio.
	 */
	public interface AudioModeImpl{  // 接口
		public void setCurrentPhoneState(); // 抽象方法
	}
}
