/*
 * Shows one image full-screen in a zoomable PhotoView, loaded by Glide from a fixed server prefix
 * plus the relative path passed as the "URL" extra, with a placeholder until it arrives.
 */
package com.daltevo.internet.doctor.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;

public class BigPhotoActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_big_photo);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		PhotoView imageView = (PhotoView) findViewById(R.id.photoview);
		
		String url = getIntent().getStringExtra("URL");
		// With no "URL" extra the concatenation still runs and appends the text "null" to the
		// prefix.
		Glide.with(this).load("https://www.clinic.example/app/" + url).centerCrop()
				.placeholder(R.drawable.tdf_home_head).into(imageView);
		
		
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

}
