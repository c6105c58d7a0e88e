/*
 * Records microphone audio as AMR-NB into an .amr file in an audio folder under BitmapUtil.path,
 * while a centered popup shows a volume icon. start prepares MediaRecorder, shows the popup and
 * starts a Timer that adds 100 ms to stopTime every 100 ms and posts a message. The handler either
 * updates the icon or, past 60000 ms, shows a warning and calls stop. stop cancels the timer,
 * closes the popup and releases the recorder. stopTime, recorder and timer are shared between
 * these paths.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltevo.internet.doctor.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderUtil {
	 MediaRecorder recorder;
	 public final String path;
	 public int stopTime;
	 Timer timer;
	 AutioMyDialog myDialog;
	 View view;
	 ImageView imageView;
	 private int BASE = 600;
	 Context context;
	 /**
	  * The handler is bound to the looper of the thread that constructs this object. Because the
	  * check is stopTime > 60000, the first tick that stops recording comes at 60100 ms.
	  */
	 Handler handler = new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
			 if (stopTime > 60000) {
				 Toast.makeText(context, "语音不能大于一分钟", Toast.LENGTH_LONG).show();
				 try {
					 AudioRecorderUtil.this.stop();
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }else {
				 updateUi();
			 }
		}
	};
	
	public AudioRecorderUtil(String str,Context context,View v) {
		// The given string becomes only the file name: "abc" gives the audio folder plus
		// "/abc.amr".
		path = sanitizePath(str);
		view = LayoutInflater.from(context).inflate(R.layout.my_dialog, null);
		imageView = (ImageView) view.findViewById(R.id.image);
		myDialog = new AutioMyDialog(view,v);
		this.context = context;
	}

	private String sanitizePath(String path) {
		File f = new File(BitmapUtil.path+"audio");
		f.mkdir();
		return f.getPath() + "/" + path + ".amr";
	}
	
	/**
	 * 开始录音 使用amr格式
	 * 录音文件保存在audio目录下
	 */
	public void start() throws Exception {
		// Reset so that each recording's one-minute limit counts from zero.
		stopTime = 0;
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted,It is  " + state
					+ ".");
		}
		File directory = new File(path).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("Path to file could not be created");
		}
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// On any setup failure the recorder is released and the exception is rethrown, before
			// the popup or the timer starts.
			recorder.release();
			recorder = null;
			throw e;
		}
		myDialog.show();
		timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// Runs on the Timer thread; all UI work is left to the handler.
				stopTime += 100;
				handler.sendEmptyMessage(1);
			}
		}, 100, 100);
	}
	
	private void updateUi() {
		// Ticks still queued after stop find recorder null and return here.
		if (recorder == null || view == null) {
			return;
		}
		// Example: amplitude 6000 / 600 gives ratio 10, db 20, and 20/9 = 2, so the third icon is
		// shown. A ratio of 1 or less keeps db at 0 and shows the first icon. A db of 45 or more
		// matches no case and leaves the icon unchanged.
		int ratio = recorder.getMaxAmplitude() / BASE;
		int db = 0;// 分贝
		if (ratio > 1)
			db = (int) (20 * Math.log10(ratio));
		 Log.i("ddd", "db="+db);
		switch (db/9) {
		case 0:
			imageView
					.setImageResource(R.drawable.ex_voice_write_icon_1);
			break;
		case 1:
			imageView
					.setImageResource(R.drawable.ex_voice_write_icon_2);
			break;
		case 2:
			imageView
					.setImageResource(R.drawable.ex_voice_write_icon_3);
			break;
		case 3:
			imageView
					.setImageResource(R.drawable.ex_voice_write_icon_4);
			break;
		case 4:
			imageView
					.setImageResource(R.drawable.ex_voice_write_icon_5);
			break;
		}
	}

	/**
	 * 停止录音
	 */
	public void stop() throws Exception {
		stopTime = 0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (myDialog != null ) {
			if (myDialog.isShowing()) {
				myDialog.cancel();
			}
		}
		if (recorder != null) {
			// Blocks the calling thread for 600 ms before the recorder stops. When stop comes from
			// the handler, that is the handler's thread.
			SystemClock.sleep(600);
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}
}
