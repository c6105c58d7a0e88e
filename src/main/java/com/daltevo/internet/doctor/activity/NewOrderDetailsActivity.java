/*
 * Shows the details of an online appointment order that another screen leaves in the static
 * Constant.orderInfobeen. setContentLayout sets the layout and copies that record into serInfo.
 * initView looks up the title bar, the text views and the grid. dealLogicAfterInitView sizes the
 * top bar, fills each text view from serInfo.getDetail() and builds the attachment grid, or closes
 * the screen at once when no record was stored. Tapping a grid cell opens
 * NewCheckBigPicVoiceActivity at the tapped position.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.NewAddImageAndVoiceAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.been.IamgeFilesZz;
import com.daltevo.internet.doctor.been.PatientInfoFileBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 网络预约的订单详情
 *
 */
public class NewOrderDetailsActivity extends BaseActivity {
    private String TAG = "NewOrderDetailsActivity";
    /**
     * Order shown on this screen; it stays null when Constant.orderInfobeen was null at layout
     * time, and dealLogicAfterInitView then closes the screen.
     */
    private ConsultationDetailBeen serInfo;
    private ImageView im_back_common;
    private TextView title, tvCreatTime, tvOrderNum, tvDoc, tvIntentDoc;
    private TextView tvTime, tvAdvance, tvPatientName, tvSex;
    private TextView tvAge, tvPhone, tvCity, tvIllName, tvDescription;

    private NewAddImageAndVoiceAdapter mAdapter;
    private GridView gridView;
    private List<PatientInfoFileBeen> realPath;
    private List<IamgeFilesZz> stringList = new ArrayList<>();
    private TreeMap<String, String> imagePaths = new TreeMap<>();
    private TreeMap<String, String> wavPaths = new TreeMap<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_orderdetails);
        // The static record is read once here, so a later reassignment of Constant.orderInfobeen
        // does not reach this screen.
        if (Constant.orderInfobeen != null) {
            serInfo = Constant.orderInfobeen;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("预约订单详情");
        im_back_common = findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        // The activity itself is the click listener, and onClickEvent finishes the screen when
        // this arrow is tapped.
        im_back_common.setOnClickListener(this);

        tvCreatTime = (TextView) findViewById(R.id.zz_time);
        tvOrderNum = (TextView) findViewById(R.id.number_zz);
        tvDoc = (TextView) findViewById(R.id.zj_zz);

        tvIntentDoc = (TextView) findViewById(R.id.yx_zz);
        tvTime = (TextView) findViewById(R.id.xy_time_zz);
        tvAdvance = (TextView) findViewById(R.id.zl_yj_zz);

        tvPatientName = (TextView) findViewById(R.id.hz_name);
        tvSex = (TextView) findViewById(R.id.hz_sex_zz);
        tvAge = (TextView) findViewById(R.id.hz_age_zz);

        tvPhone = (TextView) findViewById(R.id.phone_zz);
        tvCity = (TextView) findViewById(R.id.cs_zz);
        tvIllName = (TextView) findViewById(R.id.jbmc_zz);

        tvDescription = (TextView) findViewById(R.id.desc_zz);

        gridView = findViewById(R.id.gv_publish_img_new);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sets the top bar's height to the status bar height so the title bar sits below it; the
        // cast needs head_top's parent to be a LinearLayout.
        LinearLayout head_top = findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        // With no order there is nothing to show, and the return keeps the getDetail() calls below
        // from running on null.
        if (serInfo == null) {
            finish();
            return;
        }

        // getDetail() is called again for each field, so it must return non-null for the whole
        // block.
        tvCreatTime.setText(serInfo.getDetail().getCreateTime());
        tvOrderNum.setText(serInfo.getDetail().getOrderNumber());
        tvDoc.setText(serInfo.getDetail().getWishDoctorName());
        tvIntentDoc.setText(serInfo.getDetail().getTreatWish());
        tvTime.setText(serInfo.getDetail().getResponseTime());
        tvAdvance.setText(serInfo.getDetail().getAdvice());
        tvPatientName.setText(serInfo.getDetail().getPatientName());
        tvSex.setText(serInfo.getDetail().getSex());
        tvAge.setText(serInfo.getDetail().getAge());
        tvPhone.setText(serInfo.getDetail().getPhone());
        tvCity.setText(serInfo.getDetail().getCity());
        tvIllName.setText(serInfo.getDetail().getDiseaseName());
        tvDescription.setText(serInfo.getDetail().getDiseaseDescription());

        // Each attached file's name and path is logged; the loop expects getFiles() to return a
        // list, since a null would throw here.
        stringList = serInfo.getFiles();
        for (IamgeFilesZz zz : stringList) {
            Log.e(TAG, zz.getFileAnme() + "--" + zz.getFilePath());
        }


        setGvImg();//展示图片
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * 展示图片列表
     */
    private void setGvImg() {

        mAdapter = new NewAddImageAndVoiceAdapter(this, false);
        gridView.setAdapter(mAdapter);

        // Returning true for ACTION_MOVE consumes drag events before the GridView handles them, so
        // the grid never scrolls itself, while down and up events still pass through and taps keep
        // working.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The large viewer opens at the tapped index i, and the extras flag and flagDele
                // are both sent as false for that screen to read.
                Intent intent = new Intent(NewOrderDetailsActivity.this, NewCheckBigPicVoiceActivity.class);
                intent.putExtra("ID", i);
                intent.putExtra("flag", false);
                intent.putExtra("flagDele", false);
                startActivity(intent);

            }
        });


    }
}
