/*
 * Displays an appointment order that arrives whole in the intent as the serializable extra
 * "serinfo", with no network call. initView copies the detail fields into text views and falls
 * back to a fixed label when no preferred doctor name is given. setGvImg splits the attached files
 * by extension into voice (.amr) and image paths, keyed by file name. It pairs each image with the
 * voice that has the same name, and fills both the grid adapter and the static
 * ThumbnailCreatorUtil.selectPaths in the same order. Tapping a grid cell opens
 * CheckBigPicVoiceActivity with that position.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.AddImageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.been.ConsultationDetailBeen;
import com.daltevo.internet.doctor.been.IamgeFilesZz;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.been.PatientInfoFileBeen;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

public class OrderDetailsActivity extends BaseActivity {
    private TextView title;
    private ImageView im_back_common;
    private TextView zz_time,number_zz,zj_zz,yx_zz, xy_time_zz,zl_yj_zz,hz_name;
    private TextView hz_sex_zz,hz_age_zz, phone_zz, cs_zz, jbmc_zz, desc_zz;
    private GridView gridView;
    private AddImageAdapter mAdapter;
    /**
     * One entry per image; the voice path with the same file name is stored in the description
     * field, or null if there is none.
     */
    private List<PatientInfoFileBeen> realPath;
    private List<IamgeFilesZz> stringList = new ArrayList<>();
    private ConsultationDetailBeen   serInfo;
    /**
     * Both maps are keyed by file name. A TreeMap keeps the names sorted, and a repeated name
     * keeps only the last path.
     */
    private TreeMap<String, String> imagePaths = new TreeMap<>();
    private TreeMap<String, String> wavPaths = new TreeMap<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_orderdetails);
        // serInfo is read here so it is already set when initView reads its detail fields.
        serInfo=(ConsultationDetailBeen)getIntent().getSerializableExtra("serinfo");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_common);
        title.setText("预约订单详情");
        im_back_common =findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        zz_time=findViewById(R.id.zz_time);
        number_zz=findViewById(R.id.number_zz);
        zj_zz=findViewById(R.id.zj_zz);
        yx_zz=findViewById(R.id.yx_zz);
        xy_time_zz=findViewById(R.id.xy_time_zz);
        zl_yj_zz=findViewById(R.id.zl_yj_zz);
        hz_name=findViewById(R.id.hz_name);
        hz_sex_zz=findViewById(R.id.hz_sex_zz);
        hz_age_zz=findViewById(R.id.hz_age_zz);
        phone_zz=findViewById(R.id.phone_zz);
        cs_zz=findViewById(R.id.cs_zz);
        jbmc_zz=findViewById(R.id.jbmc_zz);
        desc_zz=findViewById(R.id.desc_zz);
        gridView = (GridView) findViewById(R.id.gv_publish_img_new);
        zz_time.setText(serInfo.getDetail().getCreateTime());
        number_zz.setText(serInfo.getDetail().getOrderNumber());
        yx_zz.setText(serInfo.getDetail().getTreatWish());
        xy_time_zz.setText(serInfo.getDetail().getResponseTime());
        zl_yj_zz.setText(serInfo.getDetail().getAdvice());
        hz_name.setText(serInfo.getDetail().getPatientName());
       hz_sex_zz.setText(serInfo.getDetail().getSex());
       hz_age_zz.setText(serInfo.getDetail().getAge());
        phone_zz.setText(serInfo.getDetail().getPhone());
        cs_zz.setText(serInfo.getDetail().getCity());
        jbmc_zz.setText(serInfo.getDetail().getDiseaseName());
        desc_zz.setText(serInfo.getDetail().getDiseaseDescription());
        String name=serInfo.getDetail().getWishDoctorName();
        // A null or empty preferred doctor name shows the fixed "system match" label instead.
        if (name==null||TextUtils.isEmpty(name)||name.length()==0){
            zj_zz.setText("系统匹配");
        }else{
            zj_zz.setText(name);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // The header spacer's height is set to the status bar height so the content sits below an
        // immersive status bar.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);//与沉浸式状态栏衔接
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams1.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams1);
        // stringList is assigned here only for the log loop; setGvImg reads the files again
        // itself.
        stringList = serInfo.getFiles();
        for (IamgeFilesZz s : stringList) {
            Log.e("00000000", s.getFileAnme() + "0000000" + s.getFilePath());
        }
        //显示患者数据
        setGvImg();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;
        }
    }

    //显示患者数据
    private void setGvImg() {
        stringList = serInfo.getFiles();
        //判断是否有数据，若有，分离出语音和文件
        if (stringList.size() <=0) {
            Log.e("444444", ">>>>>>>>>>>"+0);
            return;
        } else {
            Log.e("444444", "<<<<<<<<<<<<"+0);
            for (IamgeFilesZz s : stringList) {
                Log.e("444444", s.getFileAnme() + "44444" + s.getFilePath());
                // The extension is the text after the last '.'; for example, "rec/a1.amr" gives
                // "amr" and goes into the voice map, while "rec/a1.jpg" goes into the image map.
                if ("amr".equals(s.getFilePath().substring(s.getFilePath().lastIndexOf(".") + 1, s.getFilePath().length()))) {//分离语音
                    wavPaths.put(s.getFileAnme(), s.getFilePath());
                    Log.e("111111", s.getFileAnme() + "111111111" + s.getFilePath());
                } else {//图片
                    imagePaths.put(s.getFileAnme(), s.getFilePath());
                    Log.e("222222", s.getFileAnme() + "2222222" + s.getFilePath());
                }
            }
            realPath = new ArrayList<>();
            // Only image names are walked, so a voice whose name matches no image is not shown.
            for (String key : imagePaths.keySet()) {
                PatientInfoFileBeen i = new PatientInfoFileBeen();
                i.setImagePath(imagePaths.get(key));
                i.setDescription(wavPaths.get(key));
                realPath.add(i);
            }
            // 将数据用集合放进临时存储工具中去.(如果有数据,先清空)
            if (ThumbnailCreatorUtil.selectPaths.size() != 0) {
                ThumbnailCreatorUtil.selectPaths.clear();
            }
            for (PatientInfoFileBeen i : realPath) {
                ImgAndVoiceBeen imgAndVoiceBeen = new ImgAndVoiceBeen();
                imgAndVoiceBeen.setImgPath(i.getImagePath());
                if (i.getDescription() != null) {
                    imgAndVoiceBeen.setVoicPath(i.getDescription());
                    Random r = new Random();
                    // Every voice gets a fixed duration of "5".
                    imgAndVoiceBeen.setVoiceTime("5");
                }
                // Entries are added in realPath order, so index n here matches grid position n,
                // which the item click passes on.
                ThumbnailCreatorUtil.selectPaths.add(imgAndVoiceBeen);
            }
            //加载网格的适配器
            mAdapter = new AddImageAdapter(OrderDetailsActivity.this, realPath);
            gridView.setAdapter(mAdapter);
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 设置不能滚动。
                    return MotionEvent.ACTION_MOVE == motionEvent.getAction();
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(OrderDetailsActivity.this, CheckBigPicVoiceActivity.class);
                    // The tapped position is passed as "ID" together with flag = true.
                    intent.putExtra("ID", position);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
            });
        }
    }
}
