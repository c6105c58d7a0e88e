/*
 * Shows one doctor qualification image full-screen in a zoomable PhotoView, loaded either from a
 * local file or from the server. dealLogicBeforeInitView reads the is flag and url from the
 * intent, and initView relies on those values. A local path is decoded at reduced size and turned
 * upright by its recorded rotation. A server path is prefixed with the server base address and
 * loaded through ImageLoader. AnimateFirstDisplayLister fades a remote image in only the first
 * time its URI finishes loading in the process.
 */
package com.daltevo.internet.doctor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class DetaActivity  extends BaseActivity {


	private LinearLayout head_top;
	private TextView tv_title_common;
	private ImageView btn_back_common;

	private Button btn_shangchcuan;
	private Button btn_shenhe;
	private Bitmap the;
	private int inSampleSize;
	private String url;
	private PhotoView photoView;
	private String Imageid;
	private String id;
	DisplayImageOptions options =
			new DisplayImageOptions
					.Builder()
					.showImageOnLoading(R.drawable.loading) // 设置图片下载期间显示的图片
					.showImageOnFail(R.drawable.my_selected)
					// 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565).build();
	// 为 "1" 时 url 是本地文件路径，否则是服务器上的图片路径
	String is = "";

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_deta);
	}

	@Override
	public void dealLogicBeforeInitView() {
		is = getIntent().getStringExtra("is");
		// Depending on is, this is either a file path on the device or a path relative to the
		// server's app address.
		url = getIntent().getStringExtra("url");

	}

	@Override
	public void initView() {
		head_top = (LinearLayout) findViewById(R.id.head_top);
		tv_title_common = (TextView) findViewById(R.id.tv_title_common);
		btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
		btn_back_common.setOnClickListener(this);
		tv_title_common.setText("医生资质材料");



		btn_back_common.setVisibility(View.VISIBLE);
		// This listener replaces the one set a few lines above, so the back button calls finish()
		// directly.
		btn_back_common.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		photoView = (PhotoView) findViewById(R.id.pv_view);
		if (is.equals("1")) {
			int degree = BitmapUtil.readPictureDegree(url);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A sample size of 2 halves width and height, so a 4000x3000 photo decodes as
			// 2000x1500 and uses a quarter of the memory.
			opts.inSampleSize = 2;
			Bitmap cbitmap = BitmapFactory.decodeFile(url, opts);
			// decodeFile returns null when the file cannot be decoded; rotation is skipped then,
			// and also when the image records no rotation.
			if (cbitmap != null && degree != 0) {
				cbitmap = BitmapUtil.rotaingBitmap(degree, cbitmap);
			}
			photoView.setImageBitmap(cbitmap);
		} else {
			// Passing false means ImageViewAware does not take the target size from the view's
			// measured size.
			ImageAware imageAware = new ImageViewAware(photoView, false);
			ImageLoader.getInstance()
					.displayImage("https://www.clinic.example/app/" + url, imageAware, Utils.getOptions(R.drawable.my_selected),
							anImageLoadingListener);

		}

	}


	/**
	 * Initialised when the activity is constructed, so it already exists when initView hands it to
	 * ImageLoader.
	 */
	private ImageLoadingListener anImageLoadingListener = new AnimateFirstDisplayLister();

	@Override
	public void dealLogicAfterInitView() {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
		// 标题栏顶部占位高度设为状态栏高度
		linearParams.height = DisplayUtil.getStatusHeight(this);
		head_top.setLayoutParams(linearParams);

	}



	public static class AnimateFirstDisplayLister extends SimpleImageLoadingListener {

		// 已显示过的图片 uri，只有首次显示时做淡入动画
		static final List<String> displayImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayImages.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms; a later load of the same URI appears without the
					// animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayImages.add(imageUri);// 往集合中加入uri地址
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		}
	}


	@Override
	public void finish() {
		super.finish();
	}




}
