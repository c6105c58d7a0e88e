/*
 * Shows the details of one patient consultation: the patient bean arrives in the intent, then an
 * HTTP request fetches the order details and the result comes back through a Handler. The Handler
 * parses the reply and calls Update(), which fills the profile, description and voice-time views
 * and builds the image grid. When the order has a disease and note but no medicine text, Update()
 * sends a second request for the prescription. That reply reveals a button which opens the
 * prescription screen. Tapping a grid image opens a viewer, and the shared
 * ThumbnailCreatorUtil.selectPaths list carries the image and audio paths to it.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.AddImageAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.IamgeFiles;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.been.OrderInfoDetails;
import com.daltevo.internet.doctor.been.PatientInfoBeen;
import com.daltevo.internet.doctor.been.PatientInfoFileBeen;
import com.daltevo.internet.doctor.been.PrescriPtionBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class CounselingInfoActivity extends BaseActivity {

    private LinearLayout head_top;
    /**
     * Patient passed in under the "been" extra; its ids fill both request maps and its name is
     * shown, so it must be non-null by the time getDescription1 runs.
     */
    private PatientInfoBeen been;
    private ImageView mBack;
    private TextView title;
    private Context context;
    /**
     * Stays null until a successful 1002 reply is parsed; the voice button checks it before
     * playing.
     */
    private OrderInfoDetails orderInfoDetails;

    private TextView tvAge, tvTime, tvHeight, tvSex, tvWeight, tvName, tvDes, tvUserDisease,
            tvUserMedicine, tvVoiceTime, tvNote;
    private TextView tv_set_user_presc, tv_user_medicine;
    private RoundedImageView mHead;
    private GridView gvDes;
    private List<IamgeFiles> stringList = new ArrayList<>();
    private List<PatientInfoFileBeen> realPath;
    /**
     * Image paths keyed by file description; a TreeMap keeps keys sorted, so the grid order
     * follows the descriptions, and a later file with the same description overwrites an earlier
     * one.
     */
    private TreeMap<String, String> imagePaths = new TreeMap<>();
    /**
     * Audio paths under the same description keys, so an image and a recording that share a
     * description end up paired.
     */
    private TreeMap<String, String> wavPaths = new TreeMap<>();
    private GridView gvOther;
    private AddImageAdapter mAdapter;
    private ImageView img_voice, tv_set_user_presc_img;
    private PlayAudio playAudio;
    private RelativeLayout relDe, relCount;
    /**
     * Filled only by a successful 1232 reply; the button that opens the prescription screen is
     * made visible only after that.
     */
    private PrescriPtionBeen prescriPtionBeen;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_counseling_info);
        // Only a non-null bean is published to SoftApplication, so an earlier value there is kept
        // when the extra is missing.
        PatientInfoBeen been = (PatientInfoBeen) getIntent().getSerializableExtra("been");
        this.been = been;
        if (been != null) {
            SoftApplication.patientInfoBeen = been;
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        this.context = this;
    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        mBack = (ImageView) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.text_title);
        mBack.setVisibility(View.VISIBLE);
        title.setText("咨询详情");
        tvTime = (TextView) findViewById(R.id.tv_date);
        tvSex = (TextView) findViewById(R.id.tv_set_sex);
        tvAge = (TextView) findViewById(R.id.tv_set_age);
        tvName = (TextView) findViewById(R.id.tv_liuyan_name);
        tvHeight = (TextView) findViewById(R.id.tv_set_height);
        tvWeight = (TextView) findViewById(R.id.tv_set_weight);
        tvDes = (TextView) findViewById(R.id.tv_info_date);
        mHead = (RoundedImageView) findViewById(R.id.img_head);
        gvDes = (GridView) findViewById(R.id.gv_img);
        gvOther = (GridView) findViewById(R.id.gv_other_img);
        tvUserDisease = (TextView) findViewById(R.id.tv_set_user_info);
        tvUserMedicine = (TextView) findViewById(R.id.tv_set_user_medicine);
        tv_user_medicine = (TextView) findViewById(R.id.tv_user_medicine);
        //处方信息
        tv_set_user_presc = (TextView) findViewById(R.id.tv_set_user_presc);
        //手动输入备注信息
        tvNote = (TextView) findViewById(R.id.tv_set_user_note);
        tvVoiceTime = (TextView) findViewById(R.id.voice_time);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        tv_set_user_presc_img = (ImageView) findViewById(R.id.tv_set_user_presc_img);
        tv_set_user_presc_img.setOnClickListener(this);
        relDe = (RelativeLayout) findViewById(R.id.rel_4);
        relCount = (RelativeLayout) findViewById(R.id.rel_3_3);
        img_voice.setOnClickListener(this);
        mBack.setOnClickListener(this);
        playAudio = new PlayAudio();

    }

    @Override
    public void dealLogicAfterInitView() {
        android.widget.LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The top spacer is resized to the status bar height, so the title sits below it.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        // Starts the load chain: request, then 1002 in the Handler, then Update.
        getDescription1();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Stops any running playback before closing, so audio does not outlive the screen.
                if (!playAudio.isFinishing()) {
                    playAudio.stopPlay();
                }
                finish();
                break;
            case R.id.img_voice:
                if (orderInfoDetails != null) {
                    playAudio.startAudio(this, orderInfoDetails.getOrderInfo().getRecordPath(), findViewById(R.id.father));
                }
                break;
            //点击查看处方详情
            case R.id.tv_set_user_presc_img:
                // Passes the parsed prescription under the "info" key to the detail screen.
                Intent intent = new Intent(CounselingInfoActivity.this, PerdcRecordDescActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", prescriPtionBeen);
                intent.putExtras(bundle);
                startActivity(intent);
                Log.e("info", "info---:" + prescriPtionBeen.toString());
                break;
        }
    }

    private void getDescription1() {
        // Without a network it returns at once, showing no dialog and leaving the views empty.
        if (!NetUtil.isNetDeviceAvailable(context)) return;
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", been.getDoctorId());
        map.put("customerId", been.getCustomerId());
        map.put("diseaseId", been.getId());
        // Sends "call" only when the service type equals the phone consultation text; any other
        // type sends "accurate".
        map.put("orderType", been.getServiceType().equals("电话咨询服务") ? "call" : "accurate");
        // The reply is posted to mHander with what 1002, which later triggers Update().
        NetUtil.executeHttpRequest(context, map, "https://service.example/clinic/rest/" + ServerInterfaceDefinition.OPT_GET_COUNSE_INFO.getOpt(), mHander, 1002);
    }

    /**
     * Runs on the thread that created it. It dismisses the progress dialog for each code it
     * handles: 1002 is the order details, 1232 is the prescription, and 1004 is treated as a
     * server error.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // Here "success" is read as a string; the 1232 branch compares the raw value
                    // with Boolean true and false instead.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("object") != null) {
                            orderInfoDetails = JSONObject.parseObject(res.getString("object"), OrderInfoDetails.class);
                            Log.e("dd", "orderInfoDetails:" + orderInfoDetails.toString());
                            // Update() runs only after orderInfoDetails is set, because it reads
                            // it on every line.
                            Update();
                        }
                    } else {
                        Utils.showToast(context, "查看订单失败！......");
                    }
                    break;
                case 1232:
                    Utils.dismissProgressDialog();
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.get("success").equals(true)) {
                        if (response.getString("object") != null) {
                            JSONArray arr = response.getJSONArray("object");
                            // An empty list ends the branch, so the prescription text and button
                            // stay hidden.
                            if (arr.isEmpty()) {
                                break;
                            }
                            JSONObject arrobj = arr.getJSONObject(0);
                            // Only the first entry is used, and its nested "object" string is
                            // parsed a second time into the bean.
                            prescriPtionBeen = JSONObject.parseObject(arrobj.getString("object"), PrescriPtionBeen.class);
                            Log.e("dd", "orderInfoDetails:" + prescriPtionBeen.toString());
                            tv_set_user_presc.setVisibility(View.VISIBLE);
                            tv_set_user_presc_img.setVisibility(View.VISIBLE);
                        }
                    } else if (response.get("success").equals(false)) {
                        String s = response.get("message").toString();
                        Utils.showToast(CounselingInfoActivity.this, s);
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(context, "请求服务器错误......");
                    break;
            }
        }
    };

    private void Update() {
        // The header image path from the reply is relative and is appended to the server base
        // before loading.
        ImageLoader.getInstance().displayImage("https://service.example/clinic/" + orderInfoDetails.getCustomerInfo().getHeaderImage(), mHead);

        tvTime.setText(CacheUtils.getString(this, "TIME", null));
        // A single fixed sex code picks the first label; any other value, including an empty one,
        // picks the second.
        tvSex.setText(orderInfoDetails.getCustomerInfo().getSex().equals("001001") ? "男" : "女");
        tvAge.setText(getAge() + "岁");
        // An empty name, or one made only of digits such as "12345", is shown as the
        // anonymous-patient label.
        if (TextUtils.isEmpty(been.getName().toString().trim())) {
            tvName.setText("匿名患者");
        } else {
            boolean numeric = isNumeric1(been.getName().toString().trim());
            if (numeric) {
                tvName.setText("匿名患者");
            } else {
                tvName.setText(been.getName().toString().trim());
            }
        }
        // The server sends "0.0" for a missing height or weight, and that value is replaced by the
        // not-filled-in label.
        tvHeight.setText(orderInfoDetails.getCustomerInfo().getHeight().equals("0.0") ? "未填写" : orderInfoDetails.getCustomerInfo().getHeight());
        tvWeight.setText(orderInfoDetails.getCustomerInfo().getWeight().equals("0.0") ? "未填写" : orderInfoDetails.getCustomerInfo().getWeight());
        tvDes.setText(orderInfoDetails.getOrderInfo().getDescription());

        // Either a missing disease or a missing note shows only the relCount block, and the
        // disease, medicine and note views are then not filled.
        if (TextUtils.isEmpty(orderInfoDetails.getOrderInfo().getDisease()) || TextUtils.isEmpty(orderInfoDetails.getOrderInfo().getAttention())) {
            relDe.setVisibility(View.GONE);
            relCount.setVisibility(View.VISIBLE);
        } else {
            relDe.setVisibility(View.VISIBLE);
            relCount.setVisibility(View.GONE);
            tvUserDisease.setText(orderInfoDetails.getOrderInfo().getDisease());
            // With no medicine text, the prescription is loaded through request 1232 instead and
            // the medicine rows are hidden; the Handler later shows the prescription views.
            if (TextUtils.isEmpty(orderInfoDetails.getOrderInfo().getMedicine()) | (orderInfoDetails.getOrderInfo().getMedicine() == null)) {
                Utils.showProgressDialog(this, "加载更多数据...");
                Map<String, String> map = new TreeMap<>();
                map.put("userId", been.getCustomerId());
                map.put("diseaseId", been.getId());
                NetUtil.executeHttpRequest(this, map, "https://service.example/clinic/rest/" + ServerInterfaceDefinition.OPT_SELETED_PRESC_DESC.getOpt(), mHander, 1232);
                tvUserMedicine.setVisibility(View.GONE);
                tv_user_medicine.setVisibility(View.GONE);
            } else {
                tv_set_user_presc.setVisibility(View.GONE);
                tv_set_user_presc_img.setVisibility(View.GONE);
                tvUserMedicine.setVisibility(View.VISIBLE);
                tv_user_medicine.setVisibility(View.VISIBLE);
                tvUserMedicine.setText(orderInfoDetails.getOrderInfo().getMedicine());
            }
            tvNote.setText(orderInfoDetails.getOrderInfo().getAttention());
        }
        // Fills the recording span from the order's start and end stamps.
        tvVoiceTime.setText(getVoiceTime(orderInfoDetails.getOrderInfo().getRecordTime()));
        // The grid is built last, after all text views are set.
        setGvImg();
    }

    private String getAge() {
        // The birthday is a millisecond timestamp in string form; it is formatted by VeDate, whose
        // first four characters are taken as the year.
        long timeDate = Long.parseLong(orderInfoDetails.getCustomerInfo().getBirthday());
        String time = VeDate.getDateToString(timeDate);
        // Only the year fields are subtracted, so a birthday that has not yet come this year still
        // counts, and the age can be one higher than the completed years.
        Long age = Long.parseLong(VeDate.getStringNowDate().substring(0, 4)) - Long.parseLong(time.substring(0, 4));
        return String.valueOf(age);
    }

    /**
     * The pattern "[0-9]*" also matches the empty string, so "" returns true, while "12a" returns
     * false.
     */
    public static boolean isNumeric1(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private String getVoiceTime(String voiceTime) {
        String time = "";
        //yyyyMMddHHmmss,yyyyMMddHHmmss
        if (!TextUtils.isEmpty(voiceTime)) {
            // Both stamps must be present and at least 14 characters long. Characters 8 to 14 of
            // each become HH:mm:ss; for example, stamps ending in 093005 and 093110 give
            // "09:30:05-09:31:10".
            String[] x = voiceTime.split(",");
            time = x[0].substring(8, 10) + ":" + x[0].substring(10, 12) + ":" + x[0].substring(12, 14) + "-" + x[1].substring(8, 10) + ":" + x[1].substring(10, 12) + ":" + x[1].substring(12, 14);
        }
        return time;
    }

    private void setGvImg() {
        // The order's file list replaces the field's initial empty list.
        stringList = orderInfoDetails.getOrderInfo().getFileList();
        if (stringList.size() > 0) {
            gvDes.setVisibility(View.VISIBLE);
        }
        for (IamgeFiles file : stringList) {
            // The extension is the text after the last dot; files ending in "amr" go to the audio
            // map, and every other file goes to the image map.
            if ("amr".equals(file.getImagePath().substring(file.getImagePath().lastIndexOf(".") + 1, file.getImagePath().length()))) {
                wavPaths.put(file.getDescription(), file.getImagePath());
            } else {
                imagePaths.put(file.getDescription(), file.getImagePath());
            }
        }
        realPath = new ArrayList<>();
        // The grid entries come from images only. Each image takes the audio path with the same
        // description, or null when there is none, so audio with no matching image is dropped. For
        // example, images {a:p1, b:p2} and audio {a:v1} give [(p1,v1), (p2,null)].
        for (String s : imagePaths.keySet()) {
            PatientInfoFileBeen i = new PatientInfoFileBeen();
            i.setImagePath(imagePaths.get(s));
            i.setDescription(wavPaths.get(s));
            realPath.add(i);
        }
        // The static selectPaths list is shared with other screens, so it is emptied first;
        // afterwards it holds exactly one entry per grid item, in the same order.
        if (ThumbnailCreatorUtil.selectPaths.size() != 0) {
            ThumbnailCreatorUtil.selectPaths.clear();
        }
        /**
         * 给图片集中设置图片地址语音地址
         */
        for (PatientInfoFileBeen i : realPath) {
            ImgAndVoiceBeen imgAndVoiceBeen = new ImgAndVoiceBeen();
            imgAndVoiceBeen.setImgPath(i.getImagePath());
            if (i.getDescription() != null) {
                imgAndVoiceBeen.setVoicPath(i.getDescription());
                Random random = new Random();
                // Every entry that has audio gets the fixed duration "5".
                imgAndVoiceBeen.setVoiceTime( "5");
            }
            // An entry is added even without audio, keeping each index aligned with the grid
            // position.
            ThumbnailCreatorUtil.selectPaths.add(imgAndVoiceBeen);
        }

        mAdapter = new AddImageAdapter(this, realPath);
        gvDes.setAdapter(mAdapter);

        gvDes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE stops the grid from scrolling by itself while taps still
                // reach the item click listener.
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
        gvDes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CounselingInfoActivity.this, CheckBigPicVoiceActivity.class);
                // The grid position is passed as "ID" and matches the index in selectPaths,
                // because both lists are built from realPath in the same order.
                intent.putExtra("ID", position);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Behaves like the back button: playback is stopped before the activity finishes.
        if (!playAudio.isFinishing()) {
            playAudio.stopPlay();
        }
        finish();
    }
}
