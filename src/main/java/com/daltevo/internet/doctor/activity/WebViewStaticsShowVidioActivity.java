package com.daltevo.internet.doctor.activity;

/**
 * The H5 page of a lecture video or banner (extras url, title, img_url): shown by the static H5
 * page screen, whose web view plays the page's video.
 */
public class WebViewStaticsShowVidioActivity extends WebViewStaticsShowActivity {
}
