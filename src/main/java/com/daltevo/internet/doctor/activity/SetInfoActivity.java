/*
 * Shows a doctor's editable profile (name, hospital, department, title, years of work, photos) and
 * submits it for certification. Each field prefers a locally cached edit from SharedPrefHelper and
 * falls back to the login info in LoginReInfoSharedPrefHelper; every edit sets the MyIs flag to
 * "1", and leaving or a failed submit resets it and clears cached photos. Submission is a chain of
 * handler messages: a pre-check request (11002), then one file upload per entry of the static map
 * (1002 each), then a final text request (11005). The handler and broadcast receiver are created
 * in dealLogicBeforeInitView, and the views bound in initView must exist before
 * dealLogicAfterInitView fills them.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The text of tx_submit is used as the screen's state: the submit label, the under-review label
 * "审核中", or the no-network label decides what the submit button, back handling and the upload
 * prompt do.
 */
public class SetInfoActivity extends BaseActivity{

    /**
     * Action name the receiver registers for, alongside "netstats"; a broadcast on either action
     * goes to ReceiveBroadCast.onReceive.
     */
    public static final String flag="changeNameAction";
    /**
     * Static map from photo type key to file path; goAuthentication sends one upload per entry
     * with the key as the "type" parameter, and the handler compares its reply count with
     * map.size(). This class only reads the map, and being static it outlives any single instance.
     */
    public static Map<String, String> map = new HashMap<>();
    //工作
    private TextView tx_work;
    //资料
    private TextView tx_doc;
    //提交
    private TextView tx_submit;
    /**
     * Clickable container for the submit label; its background is switched between the pressed and
     * normal drawables to reflect whether submitting is possible.
     */
    private LinearLayout ll_submit;

    /**
     * Holds the application context rather than the activity, so the prefs helpers and NetUtil
     * calls are not tied to this activity instance.
     */
    private Context mcontext;

    /**
     * Request code checked in onRequestPermissionsResult; a grant for it opens the photo screen
     * for result code 3.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 10;
    /**
     * Set from the "is" extra returned by the photo screen (request code 3); when true,
     * dealLogicAfterInitView skips the missing-photo prompt.
     */
    boolean flagss = false;
    /**
     * Read from the "flag" intent extra with a default of true; false means the profile is already
     * submitted, so every editable row is locked and the review dialog is shown.
     */
    private boolean isTrue;
    private TextView title;
    private ImageView im_back_common;
    /**
     * Static list of activities; when this screen is opened with a hospital bean, each non-null
     * entry is finished, and without one the list is emptied.
     */
    public static ArrayList<Activity> activityArrayList = new ArrayList<Activity>();

    private  TextView tv_date;

    private TextView tx_name,tx_de_name,
            tx_title_name,tx_hospital_name;

    /**
     * Snapshot taken when a submission is confirmed; goThird later sends docName, titleName and
     * working from it. hosName and depName actually hold the temporary hospital and department ids
     * and are only checked for emptiness.
     */
    String docName, hosName, depName, titleName, working,workPic, qualification;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Hospital passed in the "been" intent extra; non-null means the screen was reopened with a
     * chosen hospital, which then overrides the login-info hospital when no cached hospital
     * exists.
     */
    private LocationChildBeen hosBeen;
    /**
     * Name currently displayed, resolved in dealLogicAfterInitView and passed to
     * ChangeNameActivity as the "name" extra.
     */
    private String name;
    private Handler mHander;
    /**
     * Last certification info parsed from a code-1 reply; it is also written to
     * LoginReInfoSharedPrefHelper so later getLoginReInfo calls see it.
     */
    private LoginReInfoBeenAll been;

    /**
     * Inflates the layout and reads both intent extras before any other setup, since isTrue and
     * hosBeen drive what dealLogicAfterInitView shows.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_set_info);
        // getApplication returns the application object, so mcontext stays valid after this
        // activity is finished.
        mcontext = getApplication();
        isTrue = getIntent().getBooleanExtra("flag",true);
        hosBeen = (LocationChildBeen) getIntent().getSerializableExtra("been");
        // Without a hospital bean the static list is simply emptied; with one, each listed
        // activity is finished but the list keeps its references.
        if (hosBeen == null)activityArrayList.clear();
        else
            for (Activity activity : activityArrayList) {
                if (activity != null) {
                    Log.e("activity","activity="+activity.getClass().getName());
                    activity.finish();
                }
            }
    }

    /**
     * Registers the receiver first so broadcasts arriving while the views are set up are not
     * missed; onDestroy unregisters the same instance.
     */
    @Override
    public void dealLogicBeforeInitView() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(flag);
        intentFilter.addAction("netstats");
        // From Android 13 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveBroadCast,intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast,intentFilter);
        }
        //实例handler消息类
        mHander = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what is the code passed to NetUtil with each request: 1 for certification
                // info, 1002 for each photo upload, 11002 for the pre-check, 11005 for the text
                // submission; 1004 only dismisses the progress dialog.
                switch (msg.what) {
                    // Reply to the refetch sent from the no-network submit label; a reply with an
                    // "object" entry replaces the stored login info and can restore the submit
                    // label.
                    case 1://获取认证信息
                        //返回的是json数据
                        JSONObject jsonObject = (JSONObject) msg.obj;
                        // The whole reply, not just the "object" part, is parsed into
                        // LoginReInfoBeenAll; a reply without "object" leaves both the stored info
                        // and the label unchanged.
                        if (jsonObject.getString("object") != null) {
                            been = JSON.parseObject(jsonObject.toString(), LoginReInfoBeenAll.class);
                            LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).setLoginReInfo(been);
                            // Istrue "1" or "0" turns the button back into the submit label; the
                            // background swap runs only on API 23 and above, so older devices keep
                            // the old background.
                            if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getIstrue().equals("1") || LoginReInfoSharedPrefHelper.getInstance(mcontext).
                                    getLoginReInfo(mcontext).getIstrue().equals("0")) {
                                tx_submit.setText("提交认证");
                                if (Build.VERSION.SDK_INT >= 23){
                                    ll_submit.setBackground(getDrawable(R.drawable.ll_login_backgroud_press));
                                }
                            }
                        }
                        break;
                    // Every upload reply is counted whatever its content; once the count equals
                    // the map size all uploads have answered and the text part is sent. With three
                    // photo entries goThird runs on the third 1002 message.
                    case 1002://上传图片
                        i++;
                        Log.e("map+i",map.size()+"---"+i);
                        if (i == map.size()){
                            goThird();
                        }
                        break;
                    // Only a reply whose "success" is true starts the uploads; otherwise the
                    // progress dialog opened before the pre-check is closed and nothing else
                    // happens.
                    case 11002://验证是否有权限
                        JSONObject object=(JSONObject) msg.obj;
                        if (object.getBoolean("success")) {
                            goAuthentication();
                            Log.e("dd", "----------------------------------");
                        } else {
                            dismissProgressDialog();
                        }
                        break;
                    // The progress dialog is closed first so it never stays open whichever branch
                    // runs.
                    case 11005://医生提交资料
                        JSONObject object2 = (JSONObject) msg.obj;
                        dismissProgressDialog();
                        // statusCode "0" only shows the server message and keeps all cached edits,
                        // so the user can submit again.
                        if (object2.getString("statusCode").equals("0")) {
                            Log.e("LLL", "--------------005-----------------------");
                            showToast(object2.getString("message"));
                        }else {
                            Log.e("LLL", "--------------666-----------------------");
                            // Any other status clears the cached photos and the changed flag,
                            // returns "shenhe" to the caller, and broadcasts action
                            // "MyNewSettingFragment" with data "ok" before deciding whether to
                            // close.
                            SharedPrefHelper.getInstance(mcontext).clearPhoto();
                            SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                            Intent intent = new Intent();
                            intent.putExtra("shenhe","待复审");
                            SetInfoActivity.this.setResult(RESULT_OK, intent);
                            Intent intent1 = new Intent();
                            intent1.putExtra("data","ok");
                            intent1.setAction("MyNewSettingFragment");
                            sendBroadcast(intent1);
                                // The two checks have the same body and are mutually exclusive, so
                                // at most one runs; with any Istrue other than "1" or "0" the
                                // screen stays open with the old label.
                                if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getIstrue().equals("1")){
                                    tx_submit.setText("审核中");
                                    showToast(object2.getString("message"));
                                    SharedPrefHelper.getInstance(mcontext).setRenZheng("1");
                                    finish();
                                }
                                if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getIstrue().equals("0")){
                                    tx_submit.setText("审核中");
                                    showToast(object2.getString("message"));
                                    SharedPrefHelper.getInstance(mcontext).setRenZheng("1");
                                    finish();
                                }
                        }
                        break;
                    // Dismissing here is what closes the progress dialog when a request fails
                    // instead of producing one of the codes above.
                    case 1004://失败
                        Log.e("LLL", "--------------失败-------------------");
                        dismissProgressDialog();
                        break;
                }
            }
        };
    }

    /**
     * year, month and day are the date the picker opens on, reset to today both in initData and
     * after each pick; real is the picked year's distance from the current year.
     */
    String date ;
    private int day;
    private int month;
    int year;
    private int real;

    /**
     * initData runs before the views are bound so the date fields are ready for the first picker;
     * the editable rows and the submit container register this activity as their click listener.
     */
    @Override
    public void initView() {
        initData();

        tx_doc = (TextView) findViewById(R.id.tx_doc);
        tx_work = (TextView) findViewById(R.id.tx_work);
        tx_submit = (TextView) findViewById(R.id.tx_submit);
        ll_submit = (LinearLayout) findViewById(R.id.ll_submit);
        ll_submit.setOnClickListener(this);
        tv_date = (TextView) findViewById(R.id.tv_date);

        //标题处
        title = (TextView) findViewById(R.id.tv_title_common);
        title.setText("个人资料");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        im_back_common.setVisibility(View.VISIBLE);
        // Back arrow logic, identical to the back key in onKeyDown; every path that leaves the
        // screen also clears the cached photos and resets the changed flag.
        im_back_common.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the screen closes at once with a toast, discarding pending
                // edits.
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网
                    if (tx_submit.getText().toString().equals("审核中")){
                        finish();
                        SharedPrefHelper.getInstance(mcontext).clearPhoto();
                        SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                    }else {
                        // Changed flag "1" means unsent edits, so a dialog is shown instead of
                        // closing; otherwise the screen closes and resets.
                        if (SharedPrefHelper.getInstance(mcontext).getMyIs().equals("1")){
                            shouActivationDialog();
                        }else{
                            finish();
                            SharedPrefHelper.getInstance(mcontext).clearPhoto();
                            SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                        }
                        // Re-arms the missing-photo prompt checked in dealLogicAfterInitView.
                        flags = true;
                    }
                }else {//无网
                    showToast("无网络");
                    finish();
                    SharedPrefHelper.getInstance(mcontext).clearPhoto();
                    SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                }
            }
        });
        // Each row's click is handled by id in onClickEvent.
        findViewById(R.id.ll_real_name).setOnClickListener(this);
        findViewById(R.id.ll_hospital).setOnClickListener(this);
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        findViewById(R.id.ll_working_time).setOnClickListener(this);
        findViewById(R.id.ll_the_more).setOnClickListener(this);
        findViewById(R.id.ll_qualifications).setOnClickListener(this);


        tx_name = (TextView) findViewById(R.id.tx_name);//名字
        tx_de_name = (TextView) findViewById(R.id.tx_de_name);//科室
        tx_title_name = (TextView) findViewById(R.id.tx_title_name);//职称
        tx_hospital_name = (TextView) findViewById(R.id.txt_hospital_name);//医院
    }

    /**
     * 加载初始化时间
     */
    private void initData() {
        // Takes today's year, zero-based month and day of month so the first date picker opens on
        // today.
        Calendar myCalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date();
        myCalendar.setTime(mydate);
        year = myCalendar.get(Calendar.YEAR);
        month = myCalendar.get(Calendar.MONTH);
        day = myCalendar.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * 创建对话框
     */
    private void shouActivationDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_my_info);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // The x and y offsets move the dialog from its default window position; the same pattern
        // is repeated in every dialog of this class.
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tx_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before finishing so the dialog is not left attached to a finishing
                // activity.
                dia.dismiss();
                SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                SharedPrefHelper.getInstance(mcontext).clearPhoto();
                finish();
            }
        });
        dia.findViewById(R.id.tx_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network the dialog just closes with a toast, leaving the edits and the
                // screen as they were.
                dia.dismiss();
                if (NetUtil.isNetDeviceAvailable(mcontext)){
                    shouShenHeActivationDialog();
                }else {
                    showToast("无网络");
                }
            }
        });
    }
    /**
     * 创建对话框
     */
    private void shouShenHeActivationDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_shenhe_dianji);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -300;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tx_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                SharedPrefHelper.getInstance(mcontext).clearPhoto();
                finish();
            }
        });
        dia.findViewById(R.id.tx_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    // Only the submit label starts a submission; under any other label the dialog
                    // just closes.
                    if (tx_submit.getText().toString().equals("提交认证")|tx_submit.getText().toString().equals("提交认证")){
                        // Values are captured here, at confirmation time, and goThird later sends
                        // these captured values rather than the current view text.
                        docName = tx_name.getText().toString();
                        hosName = SharedPrefHelper.getInstance(mcontext).getTemporaryHosId();
                        depName = SharedPrefHelper.getInstance(mcontext).getTemporaryDepId();
                        titleName = tx_title_name.getText().toString();
                        working = tv_date.getText().toString();
                        workPic = SharedPrefHelper.getInstance(mcontext).getWorkingPhoto();
                        qualification = SharedPrefHelper.getInstance(mcontext).getQualificationPhoto();
                        // Any empty field (department id, hospital id, name, years, title) aborts
                        // with a toast; the dialog is closed so the user can fix it.
                        if (TextUtils.isEmpty(depName)|TextUtils.isEmpty(hosName)|TextUtils.isEmpty(docName)|TextUtils.isEmpty(working)|TextUtils.isEmpty(titleName)) {
                            showToast("请填写完整信息");
                            dia.dismiss();
                            return;
                        }
                        // Recounts server-side photos; the submission proceeds if either this
                        // count or the photo screen's own integerList reaches 2. For example 1
                        // here and 3 there passes, 1 and 1 is rejected.
                        numberOfPicturesStored();
                        //判断图片有几张
                        if (integerList.size() < 2 && TheMoreActivity.integerList.size() < 2){
                            dia.dismiss();
                            showToast("至少上传2项");
                            return;
                        }
                        // The progress dialog stays open through the pre-check, uploads and final
                        // request, and is closed by the 11002 failure, 11005 or 1004 handling.
                        showProgressDialog();
                        Map<String, String> e = new TreeMap<>();
                        e.put("docid",LoginReInfoSharedPrefHelper.getInstance(mcontext).
                                getLoginReInfo(mcontext).getId());
                        String url = "https://www.clinic-app.example/rest/" +
                                ServerInterfaceDefinition.OPT_gauthenticationPre.getOpt();
                        NetUtil.executeHttpRequest(mcontext,e,url,mHander,11002);
                    }
                    // Reached after a started request or when the label isn't the submit label;
                    // either way the dialog closes.
                    dia.dismiss();
                }else {//无网络
                    dia.dismiss();
                    showToast("无网络");
                    SharedPrefHelper.getInstance(mcontext).clearPhoto();
                    SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                    return;
                }

            }
        });
    }
    /**
     * 存储图片 个数
     */
    private void numberOfPicturesStored() {
        if (integerList.size() != 0)integerList.clear();
        if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                getJobCard().equals(""))integerList.add(1);
        if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                getCertimg().equals(""))integerList.add(1);
        if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                getCertreverseimg().equals(""))integerList.add(1);
        if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                getRenzhengimg().equals(""))integerList.add(1);
        if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                getDoctorlicensedimg().equals(""))integerList.add(1);
        if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                getTitleimg().equals(""))integerList.add(1);
    }


    /**
     * Sets the status-bar spacer height, picks the submit label from Istrue and Status, then fills
     * each field from its cached edit or the login info, and finally may show the review or
     * missing-photo dialogs.
     */
    @Override
    public void dealLogicAfterInitView() {
        /*
        状态栏填充
         */
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(SetInfoActivity.this);
        head_top.setLayoutParams(layoutParams);

        // Istrue "0" wins over any status; otherwise status "1" and "3" give the submit label, "2"
        // and "4" the under-review label, and any other value leaves the layout's text.
        if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                .getIstrue().equals("0")){
            tx_submit.setText("提交认证");
        }else if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                .getStatus().equals("1")){
            tx_submit.setText("提交认证");
        }else if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                .getStatus().equals("2")){
            tx_submit.setText("审核中");
        }else if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                .getStatus().equals("3")){
            tx_submit.setText("提交认证");

        }else if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                .getStatus().equals("4")){
            tx_submit.setText("审核中");
        }
        /*
        当昵称等信息回显有值的时候回显本地中
         */

        //显示名字
        if (SharedPrefHelper.getInstance(mcontext).getCache_name().equals("")){
            if (LoginReInfoSharedPrefHelper.getInstance(mcontext).
                    getLoginReInfo(mcontext).getName().equals("")){
                name = LoginReInfoSharedPrefHelper.getInstance(mcontext).
                        getLoginReInfo(mcontext).getPhone();
            }else {
                name = LoginReInfoSharedPrefHelper.getInstance(mcontext).
                        getLoginReInfo(mcontext).getName();
            }
        }else {//更新昵称
            name = SharedPrefHelper.getInstance(mcontext).getCache_name();
        }
        tx_name.setText(name);

        //显示职称
        if (SharedPrefHelper.getInstance(mcontext).getCache_title().equals("")){
            // Without a cached title and with an empty login title the layout's own text stays.
            if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                    .getTechTitle().equals("")){
                tx_title_name.setText(LoginReInfoSharedPrefHelper.getInstance(mcontext).
                        getLoginReInfo(mcontext).getTechTitle());
            }
        }else {//更新职称
            tx_title_name.setText(SharedPrefHelper.getInstance(mcontext).getCache_title());
        }

        //显示科室
        if (SharedPrefHelper.getInstance(mcontext).getCacheDepartment().equals("")){
            // Besides showing the office, it seeds the temporary department id so the emptiness
            // check at submission passes without reselecting.
            if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext)
                    .getOffice().equals("")){
                tx_de_name.setText(LoginReInfoSharedPrefHelper.getInstance(mcontext).
                        getLoginReInfo(mcontext).getOffice());
                SharedPrefHelper.getInstance(mcontext).setTemporaryDepId(
                        LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getDepId());
                Log.e("DEP",LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getDepId());

            }
        }else {//更新科室
            tx_de_name.setText(SharedPrefHelper.getInstance(mcontext).getCacheDepartment());
        }

        //显示医院
        if (SharedPrefHelper.getInstance(mcontext).getCacheHospitalt().equals("")){
            // With a hospital bean from the intent its name and id are used; otherwise the
            // login-info hospital and id, but only when that name is non-empty. A cached hospital
            // skips both, relying on the id stored with it.
            if (hosBeen == null){//第一次进入
                if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                        getHospitalname().equals("")){
                    tx_hospital_name.setText(LoginReInfoSharedPrefHelper.getInstance(mcontext).
                            getLoginReInfo(mcontext).getHospitalname());
                    SharedPrefHelper.getInstance(mcontext).setTemporaryHosId(
                            LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getHosId());
                    Log.e("HOS",LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).getHosId());
                }
            }else {//这是跳转回第一个界面
                // The bean's id becomes the temporary hospital id that goThird sends.
                tx_hospital_name.setText(hosBeen.getName());
                SharedPrefHelper.getInstance(mcontext).setTemporaryHosId(hosBeen.getId());
            }
        }else {//更新医院
            tx_hospital_name.setText(SharedPrefHelper.getInstance(mcontext).getCacheHospitalt());
        }

        //显示工作年
        if (SharedPrefHelper.getInstance(mcontext).getWorkTime().equals("")){
            // Cached years are empty here, so the login job time is used; an empty login value
            // falls through to the cache and shows an empty label.
            if (!LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                    getJobTime().equals("")){
                // A login value of "0" is shown and cached as "1", matching the picker, whose
                // smallest result is 1.
                if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                        getJobTime().equals("0")){
                    tv_date.setText("1");
                    SharedPrefHelper.getInstance(SetInfoActivity.this).setWorkTime("1");
                }else {
                    tv_date.setText(LoginReInfoSharedPrefHelper.getInstance(mcontext).
                            getLoginReInfo(mcontext).getJobTime());
                }
            }else {
                // Reached only when both the cache and login job time are empty, so the label ends
                // up empty.
                tv_date.setText(SharedPrefHelper.getInstance(mcontext).getWorkTime());
            }
        }else {//更新工作年
            tv_date.setText(SharedPrefHelper.getInstance(mcontext).getWorkTime());
        }

        //照片状态显示
        if (!SharedPrefHelper.getInstance(mcontext).getQualificationPhoto().equals("")||
                !SharedPrefHelper.getInstance(mcontext).getQualificationPhoto().equals("") ||
                !SharedPrefHelper.getInstance(mcontext).getQualificationPhoto().equals("") ||
                !SharedPrefHelper.getInstance(mcontext).getQualificationPhoto().equals("") ||
                !SharedPrefHelper.getInstance(mcontext).getQualificationPhoto().equals("") ||
                !SharedPrefHelper.getInstance(mcontext).getQualificationPhoto().equals("")
                ){
            // A non-empty qualification photo in the cache means the user chose new photos this
            // session.
            tx_doc.setText("您已经更改图片");
        }

        // Already-submitted mode shows the review dialog and forces the under-review label and
        // normal background, overriding the label chosen above.
        if (!isTrue){
            //提示对话框审核中
            shourezhengActivationDialog();
            tx_submit.setText("审核中");
            ll_submit.setBackground(getResources().getDrawable(R.drawable.ll_login_backgroud_normal));
        }
        // 资料图片不全时提示上传
        if (flags){
            if (LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                    getCertreverseimg().equals("") ||
                    LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                            getCertimg().equals("") ||
                    LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                            getDoctorlicensedimg().equals("") ||
                    LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                            getTitleimg().equals("") ||
                    LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                            getJobCard().equals("") ||
                    LoginReInfoSharedPrefHelper.getInstance(mcontext).getLoginReInfo(mcontext).
                            getRenzhengimg().equals("")){
                // Under review nothing can be changed, so no prompt.
                if (tx_submit.getText().toString().equals("审核中") | tx_submit.getText().toString().equals("审核中")){
                    return;
                }
                if (!tx_submit.getText().toString().equals("无网络无法修改资料")){
                    if (!flagss){
                        shouDialog();
                    }

                }
            }
        }
    }

    /**
     * Receives both the hospital choice and the photo-changed notice: a "been" extra updates the
     * hospital, otherwise an "is" extra that is true or absent marks photos as changed.
     */
    public class  ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocationChildBeen hospitalBeen = (LocationChildBeen) intent.getSerializableExtra("been");
            // Caches both the hospital name and id and marks the profile changed, so the next
            // dealLogicAfterInitView reads the cached name and the submit path sees the new id.
            if (hospitalBeen != null){
                tx_hospital_name.setText(hospitalBeen.getName());
                SharedPrefHelper.getInstance(mcontext).setCacheHospital(hospitalBeen.getName());//医院名
                SharedPrefHelper.getInstance(mcontext).setTemporaryHosId(hospitalBeen.getId());//医院id
                SharedPrefHelper.getInstance(mcontext).setMyIs("1");//标记改变资料
            }else if (intent.getBooleanExtra("is",true)){
                // getBooleanExtra defaults to true here, so a broadcast with neither extra also
                // sets this label.
                tx_doc.setText("您已经更改图片");
            }

        }
    };

    /**
     * 创建对话框
     */
    private void shourezhengActivationDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_shenhe);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tx_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }


    /**
     * 创建对话框 确定后跳转上传资料
     */
    private void shouDialog() {
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_info);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tx_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.findViewById(R.id.tx_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                // Started without a result code, so nothing comes back through onActivityResult;
                // changes arrive through the receiver's "is" extra.
                startActivity(new Intent(SetInfoActivity.this, TheMoreActivity.class));
                flags = false;
            }
        });
    }
    /**
     * Every row needs network; all except the qualifications row also need isTrue. Request codes
     * 0, 2, 3 and 1120 match the cases in onActivityResult.
     */
    @Override
    public void onClickEvent(View view) {
        Intent intennt;
        switch (view.getId()) {
            case R.id.ll_real_name://真实姓名
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    if (isTrue){
                        //跳转到下一个页面
                        intennt = new Intent(this, ChangeNameActivity.class);
                        // The current name is passed so the next screen can show it; the edited
                        // name returns with request code 0.
                        intennt.putExtra("name",name);
                        startActivityForResult(intennt,0);
                    }else {
                        showToast("您已提交资料，请等待审核");
                        return;
                    }
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
            case R.id.ll_hospital://医院
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    if (isTrue){
                        // No result code: the chosen hospital comes back through the receiver's
                        // "been" extra or a new intent carrying one.
                        startActivity(new Intent(this,SearchHospitalProvinceNew.class));
                    }else {
                        showToast("您已提交资料，请等待审核");
                        return;
                    }
                }else {//无网络
                    showToast("无网络");
                    return;
                }

                break;
            case R.id.ll_department://科室
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    if (isTrue){
                        // 1120 is handled in onActivityResult outside the RESULT_OK check.
                        intennt = new Intent(this, SelestDepartmentActivity.class);
                        startActivityForResult(intennt,1120);
                    }else {
                        showToast("您已提交资料，请等待审核");
                        return;
                    }
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
            case R.id.ll_title://职称
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    if (isTrue){
                        //跳转到下一个页面
                        intennt = new Intent(this, SelestTitleActivity.class);
                        startActivityForResult(intennt,2);
                    }else {
                        showToast("您已提交资料，请等待审核");
                        return;
                    }
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
            case R.id.ll_working_time://工作时间
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    if (isTrue){
                        // Opens on the stored year, month and day; Datelistener turns the chosen
                        // year into years of work.
                        DatePickerDialog dpd = new DatePickerDialog(this,Datelistener,year,month,day);
                        DatePicker dp = dpd.getDatePicker();
                        long TIME = new Date().getTime();
                        // Capping at now keeps the chosen year no later than the current one, so
                        // the computed years are at least 1.
                        dp.setMaxDate(TIME);//设置可以显示的最大时间
                        dpd .show();//显示对话框
                    }else {
                        showToast("您已提交资料，请等待审核");
                        return;
                    }
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
            // Needs only network, not isTrue, so it stays available after submission.
            case R.id.ll_the_more://一些选择
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    startActivity(new Intent(this, QualificationsActivity.class));
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
            case R.id.ll_qualifications://上传资料
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    // requestPermission from the base class takes a success and a denial runnable:
                    // success opens the photo screen for result code 3, denial shows a toast and
                    // closes this screen.
                    if (isTrue){
                        //权限
                        requestPermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(new Intent(SetInfoActivity.this,TheMoreActivity.class),3);
                                flags = false;
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.setPtession);
                                finish();
                            }
                        });
                    }else {
                        showToast("您已提交资料，请等待审核");
                        return;
                    }
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
            // Submit only does something under the submit label with changed flag "1"; getall "1"
            // or all six server images present go straight to confirmation, fewer than six show
            // the incomplete-photo dialog.
            case R.id.ll_submit://提交认证
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    if (tx_submit.getText().toString().equals("提交认证")){
                        if (SharedPrefHelper.getInstance(mcontext).getMyIs().equals("1")){//表示资料更改
                            //判断图片有几张
                            numberOfPicturesStored();
                            // getall "1" skips the image count entirely.
                            if (SharedPrefHelper.getInstance(mcontext).getall().equals("1")){
                                shouShenHeActivationDialog();
                            }else {
                                // A value of 6 means every image field checked in
                                // numberOfPicturesStored is non-empty.
                                if (integerList.size() < 6){
                                    Dialog();
                                }else{
                                    shouShenHeActivationDialog();
                                }
                            }
                        }else {
                            showToast("未修改资料");
                        }
                    }else if (tx_submit.getText().toString().equals("无网络无法修改资料")){
                        // Under the no-network label a press refetches certification info with
                        // code 1, whose handler case can switch the label back to submit.
                        Map<String, String> e = new TreeMap<>();
                        e.put("docid",LoginReInfoSharedPrefHelper.getInstance(mcontext).
                                getLoginReInfo(mcontext).getId());
                        String url = "https://www.clinic-app.example/rest/" +
                                ServerInterfaceDefinition.OPT_getAuthenticationInfo.getOpt();
                        NetUtil.executeHttpRequest(mcontext,e,url,mHander,1);
                    }else if (tx_submit.getText().toString().equals("审核中")){
                        // Under review a press only reminds the user.
                        showToast("您已提交资料，请等待审核");
                    }
                }else {//无网络
                    // Losing network discards cached photos and edits and sets the no-network
                    // label, which stays until a code-1 reply restores it.
                    SharedPrefHelper.getInstance(mcontext).clearPhoto();
                    SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                    showToast("无网络无法修改资料");
                    tx_submit.setText("无网络无法修改资料");
                    if (Build.VERSION.SDK_INT >= 21){
                        ll_submit.setBackground(getDrawable(R.drawable.ll_login_backgroud_normal));
                    }

                    return;
                }
                break;
            case R.id.iv_location_back://返回
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    // Leaves only with network; offline it shows a toast and stays.
                    finish();
                }else {//无网络
                    showToast("无网络");
                    return;
                }
                break;
        }
    }



    /**
     * Resets the reply counter before starting, since the 1002 handler compares it with
     * map.size(); with an empty map the text part is sent at once.
     */
    private void goAuthentication() {
        showProgressDialog();
        i = 0;
        Log.e("TheMoreActivity.map", map.size() + "");
        // Without this branch an empty map would never produce a 1002 reply and goThird would
        // never run.
        if (map.size() == 0) {//返回的数量是0
            goThird();
        } else {
            // All uploads are started in one loop; only the number of replies is tracked, so their
            // order doesn't matter.
            for (String key : map.keySet()) {
                Log.e("KEY", "key= " + key + " and value= " + map.get(key));
                File file = new File(map.get(key));
                // 存放参数
                Map<String, String> params = new TreeMap<>();
                params.put("docid", LoginReInfoSharedPrefHelper.getInstance(mcontext).
                        getLoginReInfo(mcontext).getId());//医生id
                params.put("type", key);
                // Each file goes out under the form field "file" with the doctor id and its map
                // key as type; replies come back as code 1002.
                NetUtil.executeHttpRequestFile(mcontext, params, file, "file",
                        "https://www.clinic-app.example/rest/" + ServerInterfaceDefinition.
                        OPT_authenticationImg.getOpt(), mHander, 1002);
            }
        }
    }

    /**
     * Number of upload replies received in the current submission; only goAuthentication resets
     * it.
     */
    private int i=0;
    /**
     * Last step of the submission; its reply, code 11005, closes the progress dialog and decides
     * whether the screen finishes.
     */
    private void goThird(){
        Log.e("success","successsuccess");
        Log.e("success","successsuccess");
        // 存放参数
        Map<String, String> params = new TreeMap<>();
        // docName, titleName and working come from the snapshot taken at confirmation, while the
        // two ids are read from the prefs when this runs.
        params.put("docname", docName);
        // hospitalId and departmentId are the temporary ids, and jobTime is the work time label
        // text read when the submission was confirmed.
        params.put("docid",LoginReInfoSharedPrefHelper.getInstance(mcontext).
                getLoginReInfo(mcontext).getId());
        params.put("hospitalId", SharedPrefHelper.getInstance(mcontext).getTemporaryHosId());
        params.put("departmentId",SharedPrefHelper.getInstance(mcontext).getTemporaryDepId());
        params.put("title", titleName);
        params.put("jobTime", working);
        NetUtil.executeHttpRequest(mcontext, params, "https://www.clinic-app.example/rest/"
                + ServerInterfaceDefinition.
                OPT_authenticationTxt.getOpt(), mHander, 11005);
    }

    private boolean is = true;



    /**
     * Unregisters the receiver registered in dealLogicBeforeInitView so it doesn't outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveBroadCast);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 申明会回调这个函数，处理请求的权限回调
     *
     * @param requestCode  权限组code
     * @param permissions  符合条件的权限列表
     * @param grantResults 结果列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only request code 10 is handled, and only a granted first result opens the photo screen
        // for result code 3; a denial does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("qingqing", SharedPrefHelper.getInstance(mcontext).getSaveChange());
                    startActivityForResult(new Intent(SetInfoActivity.this,TheMoreActivity.class),3);
                    flags = false;
                }
            }
        }
    }



    /**
     * One entry per non-empty server image; only its size is used, rebuilt by
     * numberOfPicturesStored.
     */
    private List<Integer> integerList = new ArrayList<>();
    /**
     *  图片不足时的提交对话框
     */
    private void Dialog() {
        // Shown when fewer than six images exist: confirm runs the same validation and pre-check
        // as the confirmation dialog, cancel opens the photo screen to add more.
        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.all_dialog);
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);
        dia.findViewById(R.id.tx_dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtil.isNetDeviceAvailable(mcontext)){//有网络
                    // Same steps as the confirm handler in shouShenHeActivationDialog, so a change
                    // to the submission rules must be made in both.
                    if (tx_submit.getText().toString().equals("提交认证")|tx_submit.getText().toString().equals("提交认证")){
                        docName = tx_name.getText().toString();
                        hosName = SharedPrefHelper.getInstance(mcontext).getTemporaryHosId();
                        depName = SharedPrefHelper.getInstance(mcontext).getTemporaryDepId();
                        titleName = tx_title_name.getText().toString();
                        working = tv_date.getText().toString();
                        workPic = SharedPrefHelper.getInstance(mcontext).getWorkingPhoto();
                        qualification = SharedPrefHelper.getInstance(mcontext).getQualificationPhoto();
                        if (TextUtils.isEmpty(depName)|TextUtils.isEmpty(hosName)|TextUtils.isEmpty(docName)|TextUtils.isEmpty(working)|TextUtils.isEmpty(titleName)) {
                            showToast("请填写完整信息");
                            dia.dismiss();
                            return;
                        }
                        // Same rule: at least 2 counted either here or in the photo screen's list.
                        numberOfPicturesStored();
                        //判断图片有几张
                        if (integerList.size() < 2 && TheMoreActivity.integerList.size() < 2){
                            dia.dismiss();
                            showToast("至少上传2项");
                            return;
                        }
                        showProgressDialog();
                        Map<String, String> e = new TreeMap<>();
                        e.put("docid",LoginReInfoSharedPrefHelper.getInstance(mcontext).
                                getLoginReInfo(mcontext).getId());
                        String url = "https://www.clinic-app.example/rest/" +
                                ServerInterfaceDefinition.OPT_gauthenticationPre.getOpt();
                        NetUtil.executeHttpRequest(mcontext,e,url,mHander,11002);
                    }
                    dia.dismiss();
                }else {//无网络
                    dia.dismiss();
                    showToast("无网络");
                    SharedPrefHelper.getInstance(mcontext).clearPhoto();
                    SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                    return;
                }
            }
        });
        // Cancel leads to the photo screen rather than back, and clears flags.
        dia.findViewById(R.id.tx_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                startActivity(new Intent(SetInfoActivity.this, TheMoreActivity.class));
                flags = false;
            }
        });
    }



    /**
     * Starts true so dealLogicAfterInitView can show the missing-photo prompt; opening the photo
     * screen clears it and leaving the screen sets it again.
     */
    private boolean flags = true;
    /**
     * 日期对话框 选择时间
     */
    private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener() {
        // Only the chosen year matters; month and day are ignored. Years of work are the current
        // year minus the chosen year, plus one: choosing a year nine years back gives real 9 and
        // shows "10", choosing the current year shows "1".
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {

            Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
            Date mydate = new Date();
            mycalendar.setTime(mydate);

            // Resets the picker start date to today, so the next picker opens on today rather than
            // on the chosen date.
            year = mycalendar.get(Calendar.YEAR);
            month = mycalendar.get(Calendar.MONTH);
            day = mycalendar.get(Calendar.DAY_OF_MONTH);
            real = year - myyear;

            // The same text is shown and cached, and the changed flag is set so the submit path
            // treats it as an edit.
            tv_date.setText(""+Math.abs(real+1));
            SharedPrefHelper.getInstance(mcontext).setWorkTime(""+Math.abs(real+1));
            SharedPrefHelper.getInstance(mcontext).setMyIs("1");
        }
    };

    //查找DatePick日期控件
    private DatePicker findDatePicker(ViewGroup group) {
        // Depth-first search through nested view groups returning the first DatePicker found, or
        // null for a null group or no match.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Cases 0, 2 and 3 need RESULT_OK; the department result with code 1120 is taken whenever data
     * is present, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 0://获取真实姓名
                    if (data != null){
                        String name = data.getExtras().getString("name");
                        // An empty name falls back to the phone number for display only; it is
                        // neither cached nor marked as a change.
                        if (name.equals("")){
                            name = LoginReInfoSharedPrefHelper.getInstance(mcontext).
                                    getLoginReInfo(mcontext).getPhone();
                            tx_name.setText(name);
                        }else {
                            tx_name.setText(name);
                            SharedPrefHelper.getInstance(mcontext).setCache_name(name);
                            SharedPrefHelper.getInstance(mcontext).setMyIs("1");
                        }
                    }
                    break;

                case 2://职称

                    if (data != null){
                        // The title is cached and marked changed, so dealLogicAfterInitView and
                        // the submit check both see it.
                        String title = data.getExtras().getString("title");
                        tx_title_name.setText(title);
                        SharedPrefHelper.getInstance(mcontext).setCache_title(title);
                        SharedPrefHelper.getInstance(mcontext).setMyIs("1");
                    }
                    break;
                case 3:
                    if (data != null) {
                        boolean booleanExtra = data.getBooleanExtra("is", false);
                        // Remembered so the missing-photo prompt is skipped when the photo screen
                        // reports changes.
                        flagss = booleanExtra;
                        if (booleanExtra){
                            tx_doc.setText("您已经更改图片");
                        }
                    }
                    break;
            }
        }
        // Stores the department name for display and its id as the temporary id that goThird
        // sends.
        if (requestCode == 1120 && data !=null){
            String d = data.getExtras().getString("deparment");
            String stringExtra = data.getStringExtra("id");
            tx_de_name.setText(d);
            SharedPrefHelper.getInstance(mcontext).setCacheDepartment(d);
            SharedPrefHelper.getInstance(mcontext).setTemporaryDepId(stringExtra);
            SharedPrefHelper.getInstance(mcontext).setMyIs("1");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same logic as the back arrow in initView; other keys are not
        // handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (NetUtil.isNetDeviceAvailable(mcontext)){//有网
                if (tx_submit.getText().toString().equals("审核中")){
                    finish();
                    SharedPrefHelper.getInstance(mcontext).clearPhoto();
                    SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                }else {
                    // Unsent edits trigger the dialog instead of closing.
                    if (SharedPrefHelper.getInstance(mcontext).getMyIs().equals("1")){
                        shouActivationDialog();
                    }else{
                        finish();
                        SharedPrefHelper.getInstance(mcontext).clearPhoto();
                        SharedPrefHelper.getInstance(mcontext).setMyIs("0");
                    }
                    flags = true;
                }
            }else {//无网
                showToast("无网络");
                finish();
                SharedPrefHelper.getInstance(mcontext).clearPhoto();
                SharedPrefHelper.getInstance(mcontext).setMyIs("0");
            }

        }

        return false;
    }
}
