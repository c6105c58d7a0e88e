/*
 * Shows a doctor one waiting consultation order and lets them call the patient, write the
 * consultation summary, or waive the fee. Each request goes through NetUtil.executeHttpRequest
 * with a TreeMap of parameters and a message code, and the reply returns to the single mHander,
 * which branches on that code: 1002 loads the order on resume, 1006 reloads it before the summary
 * screen, 1029 answers the call request and 1027 the waiver. A loaded reply is parsed into
 * orderInfoDetails, copied to SoftApplication and rendered by Update, which ends in setGvImg
 * pairing image and voice attachments for the grid. The call button's lock is a
 * CountDownButtonHelper that onStart rebuilds from Constant.Time_TV when that value is above 1.
 */
package com.daltevo.internet.doctor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.AddImageAdapter;
import com.daltevo.internet.doctor.adapter.ConsultAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.ConsultationDetails;
import com.daltevo.internet.doctor.been.IamgeFiles;
import com.daltevo.internet.doctor.been.ImgAndVoiceBeen;
import com.daltevo.internet.doctor.been.OrderInfoDetails;
import com.daltevo.internet.doctor.been.PatientInfoFileBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CacheUtils;
import com.daltevo.internet.doctor.util.CountDownButtonHelper;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.ThumbnailCreatorUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.util.VeDate;
import com.daltevo.internet.doctor.view.GuideView;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class ServersDe extends BaseActivity {
    private AlertDialog myDialog = null;
    private ConsultAdapter consultAdapter;

    private TextView tvSex, tvTime, tvAge, tvName, tvHeight, tvDes, tvWeight;
    private ConsultationDetails consultationDetails;
    private OrderInfoDetails orderInfoDetails;

    /**
     * Recording path from the loaded order; callPhoneClean treats an empty value as a call that
     * has not been completed yet.
     */
    private String path;
    private String disid;
    private String customid;
    /**
     * Taken from the DOCID extra and sent as fromId when calling the patient, while requests that
     * identify the doctor use doctorId instead.
     */
    private String docid;
    private String type;
    private String phone;
    /**
     * Id of the logged-in doctor, read once in initView and sent as doctorId in the load, reload
     * and waiver requests.
     */
    private String doctorId;
    private String orderId;

    private List<IamgeFiles> stringList = new ArrayList<>();
    /**
     * Keyed by attachment description, so an image and a voice file with the same description pair
     * up; the TreeMap orders entries by description, and a repeated description keeps only the
     * last path.
     */
    private TreeMap<String, String> imagePaths = new TreeMap<>();
    private TreeMap<String, String> wavPaths = new TreeMap<>();
    /**
     * One entry per image, with the matching voice path stored in the description slot;
     * AddImageAdapter and the grid positions follow this order.
     */
    private List<PatientInfoFileBeen> realPath;
    private List<String> paths;
    private GridView gridView, gridView1;
    private AddImageAdapter mAdapter;

    private CircleImageView call_phone;
    private TextView servers_sum;
    private RelativeLayout red_time;
    private TextView red_time_tv;

    private ImageView im_back_common, message_photo_server;
    private TextView tv_more_common, xuchuanzl, title;

    private MediaPlayer mediaPlayer;
    /**
     * Kept as a field so onStart can reattach its finish listener instead of starting a second
     * countdown.
     */
    private CountDownButtonHelper helper;
    private GuideView guideView1, guideView2;
    /**
     * Points at the live activity from initView until onDestroy clears it.
     */
    public static ServersDe instance;

    /**
     * Called only after a successful call request (code 1029): the call button is hidden and the
     * countdown view shown, the helper is given 60 and 1, and its finish listener swaps the two
     * views back.
     */
    private void startTime() {
        call_phone.setVisibility(View.GONE);
        red_time.setVisibility(View.VISIBLE);
        helper = new CountDownButtonHelper(red_time_tv, "", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

            @Override
            public void finish() {
                call_phone.setVisibility(View.VISIBLE);
                red_time.setVisibility(View.GONE);
            }
        });
        helper.start();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A stored countdown above 1 means the call lock from an earlier visit is still running,
        // so the button stays hidden on return to the screen.
        if (Constant.Time_TV != null && Constant.Time_TV > 1) {
            call_phone.setVisibility(View.GONE);
            red_time.setVisibility(View.VISIBLE);
            // A fresh activity has no helper yet, so one is built to continue from the stored
            // value; for example a stored 42 starts a 42-step countdown rather than a new 60.
            if (helper == null) {
                helper = new CountDownButtonHelper(red_time_tv, "", Integer.parseInt(String.valueOf(Constant.Time_TV)), 1);
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

                    @Override
                    public void finish() {
                        call_phone.setVisibility(View.VISIBLE);
                        red_time.setVisibility(View.GONE);
                    }
                });
                helper.start();
            } else {
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        call_phone.setVisibility(View.VISIBLE);
                        red_time.setVisibility(View.GONE);
                    }
                });
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 利用正则表达式判断字符串是否是数字
     */
    public static boolean isNumeric1(String str) {
        // matches() needs the whole string to fit [0-9]*, so "12345" is true, "12a" is false and
        // an empty string is also true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Requires orderInfoDetails with customer and order info already set by a 1002 or 1006 reply;
     * fills the patient views, stores the phone used by the call button, then builds the
     * attachment grid.
     */
    private void Update() {
        phone = orderInfoDetails.getCustomerInfo().getMobilephone();
        tvTime.setText(CacheUtils.getString(this, "TIME", null));
        // The sex code "001001" shows the male label; every other value, including an empty one,
        // shows the female label.
        tvSex.setText("性别：" + (orderInfoDetails.getCustomerInfo().getSex().equals("001001") ? "男" : "女"));
        tvAge.setText("年龄：" + getAge() + "岁");
        // A blank name and a name made only of digits, such as "12345", are both shown as the
        // anonymous-patient label.
        if (TextUtils.isEmpty(orderInfoDetails.getCustomerInfo().getName().toString().trim())) {
            tvName.setText("匿名患者");
        } else {
            if (isNumeric1(orderInfoDetails.getCustomerInfo().getName().toString().trim())) {
                tvName.setText("匿名患者");
            } else {
                tvName.setText(orderInfoDetails.getCustomerInfo().getName().toString().trim());
            }
        }

        String hh = orderInfoDetails.getCustomerInfo().getHeight();
        String ww = orderInfoDetails.getCustomerInfo().getWeight();
        // Only the exact string "0.0" counts as not filled in; any other value, even "0", is shown
        // with its unit.
        if (hh.equals("0.0")) {
            tvHeight.setText("身高：未填写");
        } else {
            tvHeight.setText("身高：" + orderInfoDetails.getCustomerInfo().getHeight() + "cm");
        }
        if (ww.equals("0.0")) {
            tvWeight.setText("体重：未填写");
        } else {
            tvWeight.setText("体重：" + orderInfoDetails.getCustomerInfo().getWeight() + "kg");
        }

        tvDes.setText(orderInfoDetails.getOrderInfo().getDescription());

        ImageAware imageAware = new ImageViewAware(message_photo_server, false);

        // The header image path is appended to the portal base address; the options from
        // Utils.getOptions supply the default head drawable.
        ImageLoader.getInstance().displayImage("https://www.clinic-app.example/portal/" + orderInfoDetails.getCustomerInfo().getHeaderImage(),
                imageAware, Utils.getOptions(R.drawable.tdf_head_default), null);

        setGvImg();
    }

    /**
     * The birthday is a millisecond timestamp in string form; it is formatted by VeDate and the
     * first four characters of it and of the current date string are taken as years.
     */
    private String getAge() {

        long timeDate = Long.parseLong(orderInfoDetails.getCustomerInfo().getBirthday());

        String time = VeDate.getDateToString(timeDate);
        // Age is the difference of the two years only, so month and day are ignored: a patient
        // born late in a year counts one year older until that birthday passes.
        Long age = Long.parseLong(VeDate.getStringNowDate().substring(0, 4)) - Long.parseLong(time.substring(0, 4));

        return String.valueOf(age);
    }


    @Override
    public void setContentLayout() {
        this.setContentView(R.layout.activity_serversde);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        // Published before any request is sent, so other code can reach this screen while it
        // exists.
        instance = this;
        Intent intent = getIntent();
        docid = intent.getStringExtra("DOCID");
        customid = intent.getStringExtra("CUSID");
        disid = intent.getStringExtra("DISID");//疾病的id
        type = intent.getStringExtra("TYPE");
        orderId = intent.getStringExtra("ORDER");
        doctorId = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();

        title = (TextView) findViewById(R.id.title_common);
        servers_sum = (TextView) findViewById(R.id.servers_sum);
        tvSex = (TextView) findViewById(R.id.tv_sex_serves);
        tvTime = (TextView) findViewById(R.id.tv_time_common);
        tvAge = (TextView) findViewById(R.id.tv_age_serves);
        tvName = (TextView) findViewById(R.id.tv_name_serves);
        tvHeight = (TextView) findViewById(R.id.tv_height_serves);
        tvWeight = (TextView) findViewById(R.id.tv_set_weight_serves);
        tvDes = (TextView) findViewById(R.id.desc_collapse_tv);
        message_photo_server = (ImageView) findViewById(R.id.message_photo_server);
        title.setText("等待服务");
        gridView = (GridView) findViewById(R.id.gv_publish_img);
        gridView1 = (GridView) findViewById(R.id.gv_publish_xc);

        im_back_common = (ImageView)findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);
        xuchuanzl = (TextView) findViewById(R.id.xuchuanzl);

        // Requests a fresh copy of the order (code 1006) so the summary check in callPhoneClean
        // runs on current server data.
        servers_sum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                isTureZj();
            }
        });
        call_phone = (CircleImageView) findViewById(R.id.call_phone);
        red_time = (RelativeLayout) findViewById(R.id.red_time);
        red_time_tv = (TextView) findViewById(R.id.red_time_tv);

        call_phone.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // phone is set by Update, so the call request only carries the patient's number
                // once the first load reply has arrived.
                Map<String, String> map = new TreeMap<>();
                map.put("fromId", docid);
                map.put("toPhone", phone);
                map.put("orderId", orderId);
                NetUtil.executeHttpRequest(ServersDe.this, map, "https://www.clinic-app.example/portal/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_CALL_PHONE.getOpt(),
                        mHander, 1029);
            }
        });

        //续传资料

        xuchuanzl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Re-uploading material is not available; a tap only shows a toast saying so.
                Utils.showToast(ServersDe.this,"续传资料暂未开放");
            }
        });

        tv_more_common.setVisibility(View.VISIBLE);
        // The header's right-hand text becomes the waive-fee action, which asks for confirmation
        // before any request is sent.
        tv_more_common.setText("免单");

        tv_more_common.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                shouloginActivationDialog();
            }
        });

    }

    @Override
    public void dealLogicAfterInitView() {
        //设置头布局高度
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        // The cast needs head_top to sit inside a LinearLayout; its height is then set to the
        // status bar height from DisplayUtil.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops it from pointing at a destroyed activity.
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The guide overlay is shown only while the stored flag is false; setGuideView sets it, so
        // it appears once per install.
        if (!sharedPrefHelper.getWaiting_guide()) {
            setGuideView();
        }

        // The order is loaded again on every resume, so returning from the summary or call screens
        // refreshes the patient data; the reply arrives as code 1002.
        Utils.showProgressDialog(this, "正在加载...");
        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", doctorId);
        map.put("customerId", customid);
        map.put("diseaseId", disid);
        map.put("orderType", type);

        NetUtil.executeHttpRequest(ServersDe.this, map, "https://www.clinic-app.example/portal/rest/" + ServerInterfaceDefinition.OPT_GET_COUNSE_INFO.getOpt(),
                mHander, 1002);
    }

    /**
     * Created on the main thread, so every reply is handled there and may touch views directly;
     * msg.obj is always read as a fastjson JSONObject.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // For the load replies success is compared as a string, so both the text
                    // "true" and a boolean true pass.
                    if (res.getString("success").equals("true")) {
                        if (res.getString("object") != null) {
                            orderInfoDetails = JSONObject.parseObject(res.getString("object"), OrderInfoDetails.class);

                            Log.e("dd", "orderInfoDetails:" + orderInfoDetails.toString());
                            path = orderInfoDetails.getOrderInfo().getRecordPath();
                            //判断当数据不为空的时候才赋值给全局变量
                            if (orderInfoDetails != null) {
                                // The application-wide copy lets other screens read the current
                                // order without fetching it again.
                                SoftApplication.orderInfoDetails = orderInfoDetails;
                                Log.e("DE", "-----" + SoftApplication.orderInfoDetails.toString());
                            }
                            Update();
                        }
                    } else {
                        Utils.showToast(ServersDe.this, "获取名片模式失败......");
                    }
                    break;
                case 1004:
                    Utils.dismissProgressDialog();
                    Utils.showToast(ServersDe.this, "请求服务器错误......");
                    break;

                case 1006:
                    // Same parsing as 1002 but without a progress dialog; after rendering it
                    // continues into callPhoneClean, and on a failed reply callPhoneClean still
                    // runs on the previously loaded order.
                    JSONObject res1 = (JSONObject) msg.obj;
                    if (res1.getString("success").equals("true")) {
                        if (res1.getString("object") != null) {
                            orderInfoDetails = JSONObject.parseObject(res1.getString("object"), OrderInfoDetails.class);

                            Log.e("dd", "orderInfoDetails:" + orderInfoDetails.toString());
                            path = orderInfoDetails.getOrderInfo().getRecordPath();
                            //判断当数据不为空的时候才赋值给全局变量
                            if (orderInfoDetails != null) {
                                SoftApplication.orderInfoDetails = orderInfoDetails;
                                Log.e("DE", "-----" + SoftApplication.orderInfoDetails.toString());
                            }
                            Update();

                            callPhoneClean();
                        }
                    } else {
                        callPhoneClean();
                        Utils.showToast(ServersDe.this, "获取名片模式失败......");
                    }
                    break;


                case 1027:
                    finish();
                    JSONObject response = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    // Here success is compared with Boolean true and false, so it must be a JSON
                    // boolean; any other value matches neither branch and only the dismiss and
                    // finish calls run.
                    if (response.get("success").equals(true)) {
                        String s = response.get("message").toString();
                        Toast.makeText(ServersDe.this, s, Toast.LENGTH_SHORT).show();
                        // Stopping the countdown and storing 0 keeps onStart from restoring the
                        // call lock once the order has been waived.
                        if (helper != null) {
                            helper.stop();
                            Constant.Time_TV = Long.parseLong(String.valueOf(0));
                        }
                        finish();
                    } else if (response.get("success").equals(false)) {
                        String s = response.get("message").toString();
                        Toast.makeText(ServersDe.this, s, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;

                case 1029:
                    JSONObject response1 = (JSONObject) msg.obj;
                    if (response1.get("success").equals(true)) {
                        String s = response1.get("message").toString();
                        Toast.makeText(ServersDe.this, s + "60秒之后可以再次发起电话", Toast.LENGTH_SHORT).show();
                        // The call lock starts only on success; a failed call shows the server
                        // message and leaves the button usable.
                        startTime();
                    } else if (response1.get("success").equals(false)) {
                        String s = response1.get("message").toString();
                        Toast.makeText(ServersDe.this, s, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Splits the order's files by extension into voice and image maps keyed by description, then
     * builds one grid entry per image. For example a.jpg and b.amr both described as "1" plus
     * c.png described as "2" give two entries, (a.jpg, b.amr) and (c.png, none); a voice file
     * whose description has no image is not shown.
     */
    private void setGvImg() {


        stringList = orderInfoDetails.getOrderInfo().getFileList();
        // The grid is only made visible here; with no files its visibility stays as the layout
        // defines it.
        if (stringList.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
        }
        for (IamgeFiles iamgeFiles : stringList) {
            // The extension is the text after the last dot and is compared case-sensitively, so
            // only a lowercase "amr" is treated as voice; a path with no dot yields the whole
            // path.
            String substring = iamgeFiles.getImagePath().substring(iamgeFiles.getImagePath().lastIndexOf(".") + 1, iamgeFiles.getImagePath().length());
            if ("amr".equals(substring)) {
                wavPaths.put(iamgeFiles.getDescription(), iamgeFiles.getImagePath());
            } else {
                imagePaths.put(iamgeFiles.getDescription(), iamgeFiles.getImagePath());
            }

        }

        realPath = new ArrayList<>();
        Set<String> set = imagePaths.keySet();
        for (Object key : set) {
            PatientInfoFileBeen i = new PatientInfoFileBeen();
            i.setImagePath(imagePaths.get(key));
            i.setDescription(wavPaths.get(key));
            realPath.add(i);
        }

        // selectPaths is a shared static list; it is emptied and refilled in realPath order so a
        // grid position is also the index of the same image there.
        if (ThumbnailCreatorUtil.selectPaths.size() != 0) {
            ThumbnailCreatorUtil.selectPaths.clear();
        }

        for (PatientInfoFileBeen i : realPath) {
            ImgAndVoiceBeen imgAndVoiceBeen = new ImgAndVoiceBeen();
            imgAndVoiceBeen.setImgPath(i.getImagePath());
            if (i.getDescription() != null) {
                imgAndVoiceBeen.setVoicPath(i.getDescription());
                Random r = new Random();
                // Every voice attachment gets the fixed length "5" rather than a measured one.
                imgAndVoiceBeen.setVoiceTime("5");
            }
            ThumbnailCreatorUtil.selectPaths.add(imgAndVoiceBeen);
        }
        mAdapter = new AddImageAdapter(ServersDe.this, realPath);
        gridView.setAdapter(mAdapter);


        // Swallowing ACTION_MOVE keeps the grid from scrolling by itself, while down and up events
        // still reach the item click listener.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });


        // The tapped position is passed as ID together with flag true so the viewer can open the
        // matching entry.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(ServersDe.this, CheckBigPicVoiceActivity.class);
                intent.putExtra("ID", position);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });


    }


    @Override
    public void onClickEvent(View view) {
        // initView registers this activity as the back icon's click listener; that id closes the
        // screen, and any other id is ignored.
        switch (view.getId()) {
            case R.id.im_back_common:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the same parameters as the onResume load but with code 1006, so the reply goes to the
     * summary path and not to a plain refresh.
     */
    private void isTureZj() {

        Map<String, String> map = new TreeMap<>();
        map.put("doctorId", doctorId);
        map.put("customerId", customid);
        map.put("diseaseId", disid);
        map.put("orderType", type);

        NetUtil.executeHttpRequest(ServersDe.this, map, "https://www.clinic-app.example/portal/rest/" + ServerInterfaceDefinition.OPT_GET_COUNSE_INFO.getOpt(),
                mHander, 1006);
    }

    /**
     * Called with freshly reloaded data; the summary screen opens only after a call recording
     * exists and while disease, medicine and attention are all still empty.
     */
    private void callPhoneClean() {

        String pathtime= orderInfoDetails.getOrderInfo().getRecordTime();

        // TextUtils.isEmpty already covers null and zero length, so an order without a recording
        // path gets the finish-the-call-first toast.
        if (TextUtils.isEmpty(path) || path == null || path.length() == 0) {
            Utils.showToast(this, "请完成拨打电话操作，再进行填写");
        } else {
            //进行校验是否已经点击填写汇总，判断当三集数据都为空的时候才可以进行填写
            String disease = orderInfoDetails.getOrderInfo().getDisease();
            String medicine = orderInfoDetails.getOrderInfo().getMedicine();
            String attention = orderInfoDetails.getOrderInfo().getAttention();
            // Any one of the three summary fields being filled counts as a summary already
            // written, and the screen refuses a second one.
            if ((TextUtils.isEmpty(disease)) && (TextUtils.isEmpty(medicine)) && (TextUtils.isEmpty(attention))) {

                Intent intent = new Intent(this, CousultsumActivity.class);
                String name = tvName.getText().toString().trim();
                intent.putExtra("DOCID", doctorId);
                intent.putExtra("DISID", disid);
                intent.putExtra("PATH", path);
                intent.putExtra("CUSID", customid);
                intent.putExtra("PATHTIME", pathtime);
                intent.putExtra("TYPE", type);
                intent.putExtra("NAME", name);
                // PATHTIME and TIME both carry the recording time, under two keys for the summary
                // screen.
                intent.putExtra("TIME", orderInfoDetails.getOrderInfo().getRecordTime());

                startActivity(intent);
            } else {
                Utils.showToast(this, "不能重复填写咨询总结");
            }
        }
    }


    /**
     * Builds a confirmation dialog; cancel only dismisses it, and confirm dismisses it, shows a
     * progress dialog and sends the waiver request whose reply arrives as code 1027.
     */
    private void shouloginActivationDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.dialog_common_confirm);
        TextView tv = (TextView) dia.findViewById(R.id.tv_content_common);
        tv.setText("是否为该用户进行免单操作");
        dia.show();

        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // A y offset of -300 moves the window 300 pixels up from where its gravity places it, with
        // no horizontal shift.
        lp.x = 0;
        lp.y = -300;
        // 设置dialog向上偏移
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.dialog_cancel_common).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dia.dismiss();
            }
        });


        dia.findViewById(R.id.dialog_confirm_common).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dia.dismiss();
                Utils.showProgressDialog(ServersDe.this, "正在加载...");
                Map<String, String> map = new TreeMap<>();
                map.put("doctorId", doctorId);
                // The waiver request carries only the doctor and disease ids, not the customer or
                // order id.
                map.put("diseaseId", disid);
                NetUtil.executeHttpRequest(ServersDe.this, map, "https://www.clinic-app.example/portal/rest/" + ServerInterfaceDefinition.OPT_GET_MESSAGE_FREE_DAN.getOpt(),
                        mHander, 1027);
            }
        });
    }


    /**
     * 设置引导图片：
     */
    private void setGuideView() {

        //step1
        ImageView iv1 = new ImageView(this);
        // Two overlays run in sequence: the first circles the call button, and tapping it hides
        // that one and shows the second, an ellipse around the summary button, which hides on its
        // own tap.
        iv1.setImageResource(R.drawable.waitinginde1);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv1.setLayoutParams(params1);
        //step2
        ImageView iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.waitinginde2);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv2.setLayoutParams(params2);

        // The first overlay's callback refers to guideView2 before it is assigned; this works
        // because the callback can only fire after show() at the end, when both are built.
        guideView1 = GuideView.Builder
                .newInstance(this)
                .setTargetView(call_phone)
                .setCustomGuideView(iv1)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView1.hide();
                        guideView2.show();
                    }
                })
                .build();

        guideView2 = GuideView.Builder
                .newInstance(this)
                .setTargetView(servers_sum)
                .setCustomGuideView(iv2)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.ELLIPSE)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView2.hide();
                    }
                })
                .build();


        guideView1.show();
        // The flag is saved as soon as the first overlay appears, so leaving the screen mid-guide
        // still prevents it from showing again.
        sharedPrefHelper.setWaiting_guide(true);
    }

    /**
     * 双击控制
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        /**
         * Minimum gap in milliseconds between two accepted clicks on the same listener.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Each listener keeps its own lastClickTime, and only accepted clicks update it: with
            // taps at 0, 800 and 1200 ms, the first runs, the second is dropped and the third runs
            // because 1200 is more than 1000 after the last accepted tap.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }


}
