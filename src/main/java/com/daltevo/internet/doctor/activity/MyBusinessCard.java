/*
 * Shows the signed-in doctor's business card. Name and office come from the saved login info,
 * while the avatar and QR code are loaded into their ImageViews from server paths joined to a
 * fixed base address. The title-bar back button closes the screen, and the share button opens a
 * web-page screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.HideUtil;

/**
 * 用户查看自己的名片
 */

public class MyBusinessCard extends BaseActivity {

    private ImageView mBack;
    private ImageView mBtnShare;
    private TextView title;
    private TextView tvName;
    private TextView tvOffice;
    private ImageAware imageAware;
    private ImageView imgCard,mHead;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_business_card);
        HideUtil.init(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.im_back_common);
        mBtnShare = (ImageView) findViewById(R.id.btn_more_common);
        title = (TextView) findViewById(R.id.hospital_title);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        title.setText("我的名片");
        // The right title-bar button is reused as a share button by swapping its icon.
        mBtnShare.setImageResource(R.drawable.tdf_patient_nav_share);
        mHead= (ImageView) findViewById(R.id.img_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOffice = (TextView) findViewById(R.id.tv_office);
        imgCard = (ImageView) findViewById(R.id.img_card);
    }

    @Override
    public void dealLogicAfterInitView() {
        //标题栏距顶部距离
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams params_head_layout = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        params_head_layout.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(params_head_layout);

        LoginReInfoBeen loginReInfoBeen = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(MyBusinessCard.this);
        Log.e("bb", "been:" + loginReInfoBeen.toString());
        Log.e("bb", "二维码:" + SharedPrefHelper.getInstance(this).getQRCode());

        // These values come from what LoginReInfoSharedPrefHelper returns locally, not from a
        // server request made by this screen.
        tvName.setText(loginReInfoBeen.getName());
        tvOffice.setText(loginReInfoBeen.getOffice());

        // false tells the image loader not to check the view's actual size; the drawable given to
        // Utils.getOptions differs per image, card photo here and card code for the QR image.
        imageAware = new ImageViewAware(mHead, false);
        ImageLoader.getInstance().displayImage("https://api.example/service/"
                        + loginReInfoBeen.getHeader(),
                imageAware,
                Utils.getOptions(R.drawable.tdf_patient_card_photo)
                , null);

        // The imageAware field is reused for the QR code; the avatar call already received its own
        // wrapper object, so reassigning the field does not redirect that load.
        imageAware = new ImageViewAware(imgCard, false);
        ImageLoader.getInstance().displayImage("https://api.example/service/"
                        + SharedPrefHelper.getInstance(this).getQRCode(),
                imageAware,
                Utils.getOptions(R.drawable.tdf_patient_card_code)
                , null);
    }

    @Override
    public void onClickEvent(View view) {
        // Both ids were registered with this activity as click listener in initView; the share
        // button passes a fixed title and page address in the "title" and "url" extras to
        // WebViewDynamicShowActivity.
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
            case R.id.btn_more_common:
                Intent intent = new Intent(MyBusinessCard.this, WebViewDynamicShowActivity.class);
                intent.putExtra("title", "名片");
                intent.putExtra("url", "http://news.baidu.com/");
                startActivity(intent);
                break;
        }

    }
}
