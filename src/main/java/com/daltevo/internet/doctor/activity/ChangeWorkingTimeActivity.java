/*
 * Shows a date picker opened at today's date that toasts each date the user picks, under a title
 * bar with back and confirm buttons. showSelectImgPopupWindow offers camera, gallery or cancel
 * from a bottom popup and starts the camera with request code 1 or the gallery with request code
 * 0. onActivityResult handles both codes: for the gallery it reads the picked Uri, and for the
 * camera it saves the returned Bitmap as a JPEG with a timestamped name in a fixed folder on
 * external storage.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 变更从医时间
 */
public class ChangeWorkingTimeActivity extends BaseActivity {

	private TextView tv_title_common;
	private TextView tv_more_common;
	private LinearLayout head_top;
	private ImageView btn_back_common;
	private EditText et_real_name;
	private View baseView;
	private File mTempDir;
	private static String mCurrentPhotoPath;
	private static final int VOC = 1;
	private static final int EMP = 2;
	private RelativeLayout rl_upload_vocational_qualification;
	private RelativeLayout rl_upload_employee_card;
	private ImageView im_upload_employee_card;

	private Context mContext;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_change_working_time);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mContext = getApplicationContext();
	}

	@Override
	public void initView() {
		head_top = findViewById(com.hyphenate.easeui.R.id.head_top);

		DatePicker datePicker = (DatePicker) findViewById(R.id.datePicker);
		// The picker starts at the current date; Calendar.MONTH is zero-based, matching what
		// DatePicker.init expects.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		//初始化时的日期
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			// month arrives zero-based, so the toast adds one: month 0 with day 5 shows 1月5日.
			@Override
			public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
				//提示所选日期
				showToast("您选择的日期是："+year+"年"+(month+1)+"月"+dayOfMonth+"日。");
			}
		});

		//init方法的第四个参数，是一个OnDateChangeListener，当日期更改时，会调用OnDateChanged方法。
		tv_title_common = (TextView)findViewById(R.id.tv_title_common);
		tv_more_common = (TextView)findViewById(R.id.tv_more_common);

		btn_back_common = (ImageView)findViewById(R.id.btn_back_common);

	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title_common.setText("从医时间");

		btn_back_common.setVisibility(View.VISIBLE);
		btn_back_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tv_more_common.setText("确认");
		tv_more_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


			}
		});



		// Sizes the header spacer to the status bar height.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		linearParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(linearParams);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()){

		}
	}

	/**
	 *
	 * 上传资质、照片
	 *
	 *
	 */
	private void showSelectImgPopupWindow(final int flag){

		// Inflated with the application context stored in mContext.
		final View view = View.inflate(mContext,R.layout.show_select_img_head_popup,null);
		// 设置 popupWindow 窗口大小
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// 设置弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.popupWindowAnim);

		// Focusable and touchable let the popup receive taps and take input focus while shown.
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		// The alpha byte 0xb0 gives a translucent black; setting any background drawable is what
		// lets outside touches dismiss a PopupWindow on older Android versions.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAtLocation(baseView, Gravity.BOTTOM, 0, 0);
		view.findViewById(R.id.tv_show_take_photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 拍照
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera starts only when external storage is ready, otherwise a toast
				// explains why; the popup closes in both cases.
				if (BitmapUtil.isSDCardReady()) {

					startActivityForResult(imageCaptureIntent, 1);


				} else {
					Utils.showToast(mContext, R.string.no_sdcard_no_support_error);
				}

				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.tv_show_pic).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 相册
				Intent intentFromGallery = new Intent();
				intentFromGallery.setType("image/*");
				intentFromGallery.setAction(Intent.ACTION_PICK);
				intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 0 marks a gallery pick and 1 a camera shot; onActivityResult
				// switches on these.
				startActivityForResult(intentFromGallery, 0);
				popupWindow.dismiss();
			}
		});
		view.findViewById(R.id.tv_show_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results skip both branches and go straight to the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 0:
					// Both the Intent and its Uri are checked, since a gallery result can come
					// back without either.
					if (data != null && data.getData() != null) {
						Uri imgUri = data.getData();
						String path = imgUri.getPath();
					}
					break;
				case 1:
					// Unique per millisecond: a clock reading of 1234 gives
					// Temp_Vocational1234.jpg.
					String name1 = "Temp_Vocational" + String.valueOf(System.currentTimeMillis()) + ".jpg";
					// Without an output Uri the camera returns only a small preview Bitmap under
					// the "data" extra, and that is what gets saved.
					Bitmap photo = (Bitmap) data.getExtras().get("data");
					//拍照后默认以Bitmap传回，先保存到本地
					FileOutputStream fos = null;
					File file_app = new File("/sdcard/taodaifu/");
					// mkdir creates only the last folder level and its result is not checked; if
					// the folder is missing, FileOutputStream throws FileNotFoundException, which
					// is printed and leaves no file.
					file_app.mkdir();
					String filename_app = "/sdcard/taodaifu/"+name1;
					try {
						fos = new FileOutputStream(filename_app);
						// Quality 100 is the highest JPEG setting the compress call accepts.
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Flushes and closes only when the stream was opened; an IOException on
						// close is printed rather than thrown.
						try {
							if (fos != null) {
								fos.flush();
								fos.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
