/*
 * Shows the signed-in doctor's personal page and routes taps on its rows to other screens. On
 * startup it sends two HTTP requests keyed by the stored login id. NetUtil delivers the replies to
 * mHander, tagged 1002 for the profile (name, masked phone, signature status, avatar) and 11123
 * for the authentication data (agent name, cert, department ids). Tapping the specialty row uses
 * those department ids to request departments with diseases (1015), copies them into DataModel's
 * static arrays and opens a picker. A broadcast receiver requests the profile again after an
 * avatar change, and a one-time guide dialog highlights the certification block.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.Disease;
import com.daltevo.internet.doctor.been.DoctorInformation;
import com.daltevo.internet.doctor.been.JbList;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.model.DataModel;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.DialogUtils;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.StringUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.PreferenceManager;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PersonalHomepageActivity extends BaseActivity {

    private CircleImageView im_head;
    private TextView tx_name;
    private TextView tx_phone;
    private TextView tx_agent;
    /**
     * Certification label passed in the intent extra "ll_go"; tx_doc shows it unless ll_goStatus
     * is 2 or 4.
     */
    private String ll_go;
    private TextView tx_doc;
    private TextView tv_certified_status;//认证状态
    private ImageView btn_back_common;
    private TextView tv_title_common;
    /**
     * Local photo path read from SharedPrefHelper in goHead; when it is a file it takes priority
     * over the server avatar.
     */
    private String headUrl;
    private ImageAware imageAware;
    /**
     * Set in dealLogicAfterInitView; showIndex uses its height to size the area below ll_doc.
     */
    private Display display;
    private RelativeLayout ll_doc;
    /**
     * Status from the intent, 0 when absent; 2 counts as under review for the QR and specialty
     * rows, and 2 or 4 both show the under-review label.
     */
    private int ll_goStatus;
    private ReceiveBroadCast receiveBroadCast;
    private DoctorInformation doctorInformation;

    /**
     * Reused buffer that receives ll_doc's on-screen x and y.
     */
    int[] scr = new int[2];
    /**
     * Limits the guide check to one per activity instance.
     */
    private boolean hasShow = false;
    /**
     * Receives every NetUtil reply; msg.what names the request and msg.obj carries the parsed
     * JSONObject.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            // Runs on the first reply of any type, before the switch, and only while the stored
            // flag is false. Only the dialog's two buttons set that flag, so if the guide is
            // closed another way it appears again the next time this screen opens.
            if (!hasShow) {
                if (!PreferenceManager.getInstance().getDialogindex())
                { hasShow = true;
                    ll_doc.getLocationOnScreen(scr);
                    int width =ll_doc.getWidth();
                    int height=ll_doc.getHeight();
                    showIndex(PersonalHomepageActivity.this, scr,width,height);}
            }
            switch (msg.what) {
                // Profile reply; fields are applied only when "success" is true, but the progress
                // dialog is dismissed either way.
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getBoolean("success")) {
                        LoginReInfoBeenAll loginReInfoBeenAll = JSON.parseObject(response.toString(), LoginReInfoBeenAll.class);
                        tx_name.setText(loginReInfoBeenAll.getObject().getName());
                        tx_phone.setText(StringUtils.showPhoneNum(loginReInfoBeenAll.getObject().getPhone()));
                        // A signature status of "0" shows the passed label; any other value is
                        // shown as the server sent it.
                        if ("0".equals(loginReInfoBeenAll.getObject().getSignatureStatus())) {
                            tv_certified_status.setText("已通过");
                        } else {
                            tv_certified_status.setText(loginReInfoBeenAll.getObject().getSignatureStatus());
                        }
                        // goHead gets the server avatar path, and avatarUrl keeps the same path
                        // for the full-size photo viewer.
                        goHead(loginReInfoBeenAll.getObject().getHeader());
                        avatarUrl = loginReInfoBeenAll.getObject().getHeader();

                    }
                    dismissProgressDialog();
                    break;
                // Authentication reply; when it carries no object, the method returns early and
                // fatherId stays null, so goSpecializeTerritory shows its toast instead of sending
                // a request.
                case 11123:
                    JSONObject objece = (JSONObject) msg.obj;
                    LoginReInfoBeenAll loginReInfoBeenAll1 = JSON.parseObject(objece.toString(), LoginReInfoBeenAll.class);
                    if (loginReInfoBeenAll1.getObject() == null) { dismissProgressDialog(); break; }
                    tx_agent.setText(loginReInfoBeenAll1.getObject().getEmployeeRealName());
                    // cert is static, so other classes can read it once this reply has arrived.
                    cert = loginReInfoBeenAll1.getObject().getCertId();
                    // Stored as text because goSpecializeTerritory compares it with "0".
                    fatherId = String.valueOf(loginReInfoBeenAll1.getObject().getDepartmentFatherId());
                    departmentId = loginReInfoBeenAll1.getObject().getDepartmentId();
                    dismissProgressDialog();
                    break;
                // Department-with-disease reply, turned into parallel lists: one id and one name
                // per department, plus one list of disease names and one of disease ids per
                // department.
                case 1015:
                    JSONObject jsonObjectjb = (JSONObject) msg.obj;
                    JSONArray jsonArrayjb = jsonObjectjb.getJSONArray("data");
                    List<JbList> listjb = JSON.parseArray(jsonArrayjb.toJSONString(), JbList.class);
                    ArrayList ksid = new ArrayList();
                    ArrayList ksname = new ArrayList();

                    ArrayList<ArrayList> jbnameall = new ArrayList();
                    List<ArrayList> jbidall = new ArrayList();


                    for (JbList d : listjb) {
                        ksid.add(d.getId());
                        ksname.add(d.getName());
                        // jbname and jbid are fields that get a new list for each department, so
                        // after the loop they hold the last department's lists.
                        jbname = new ArrayList();
                        jbid = new ArrayList();
                        List<Disease> listdi = d.getDisease();
                        for (Disease b : listdi) {
                            jbname.add(b.getName());
                            jbid.add(b.getId());
                        }

                        Log.e("------", jbname.size() + "");
                        jbnameall.add(jbname);
                        jbidall.add(jbid);


                    }

                    // LISTVIEWTXT is replaced with an array sized to the department count. The two
                    // MORELISTVIEWTXT arrays are filled in place and must already have room for
                    // every department and disease. Example: two departments, the first with three
                    // diseases, give LISTVIEWTXT length 2 and fill MORELISTVIEWTXT[0][0] to
                    // [0][2].
                    DataModel.LISTVIEWTXT = new String[ksname.size()];
                    for (int i = 0; i < ksname.size(); i++) {
                        DataModel.LISTVIEWTXT[i] = ksname.get(i).toString();
                    }
                    for (int i = 0; i < jbnameall.size(); i++) {//科室
                        int ss = jbnameall.get(i).size();

                        for (int k = 0; k < ss; k++) {
                            DataModel.MORELISTVIEWTXT[i][k] = jbnameall.get(i).get(k).toString();
                        }

                    }
                    for (int i = 0; i < jbidall.size(); i++) {//科室
                        int ss = jbidall.get(i).size();

                        for (int k = 0; k < ss; k++) {
                            DataModel.MORELISTVIEWTXTID[i][k] = jbidall.get(i).get(k).toString();
                        }

                    }
                    // The picker starts only after all three static arrays are filled.
                    startActivityForResult(new Intent(PersonalHomepageActivity.this, ListListViewActivity.class), 7);

                    // Uses Utils' dialog, matching the Utils.showProgressDialog call in
                    // goSpecializeTerritory rather than the activity's own dialog.
                    Utils.dismissProgressDialog();
                    break;

            }
        }
    };
    private String fatherId;
    public String avatarUrl;
    public static String cert = "";
    private ArrayList jbname;
    private ArrayList jbid;
    private String departmentId;

    private void goHead(String pathUrl) {
        headUrl = SharedPrefHelper.getInstance(PersonalHomepageActivity.this).getUserPhoto();
        imageAware = new ImageViewAware(im_head, false);
        if (BitmapUtil.isFile(headUrl)) {
            ImageLoader.getInstance().displayImage("file://" + headUrl, imageAware, Utils.getOptions(R.drawable.tdf_home_head), null);
        } else {
            ImageLoader.getInstance().displayImage("https://www.medportal.example/service/" + pathUrl, imageAware, Utils.getOptions(R.drawable.tdf_home_head), null);

        }
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_personal_homepage);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Extras are read here so they are in place before initView and dealLogicAfterInitView use
        // them.
        ll_go = getIntent().getStringExtra("ll_go");
        ll_goStatus = getIntent().getIntExtra("ll_goStatus", 0);
        // Adds this activity to MainActivity's static list.
        MainActivity.activityArrayList.add(this);
        // Each request opens the progress dialog, and its handler case dismisses it.
        getDocIMF();
        getDocDaiBiao();
    }

    private void getDocIMF() {
        showProgressDialog("请稍等");
        // TreeMap keeps parameters sorted by key; only "docid" is sent.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("docid", LoginReInfoSharedPrefHelper.getInstance(PersonalHomepageActivity.this).getLoginReInfo(PersonalHomepageActivity.this).getId());
        NetUtil.executeHttpRequest(PersonalHomepageActivity.this, params, "https://www.medportal.example/service/rest/"
                + ServerInterfaceDefinition.OPT_GET_DOC.getOpt(), mHander, 1002);
    }

    private void getDocDaiBiao() {
        showProgressDialog("请稍等");
        Map<String, String> params = new TreeMap<String, String>();
        params.put("docid", LoginReInfoSharedPrefHelper.getInstance(PersonalHomepageActivity.this).getLoginReInfo(PersonalHomepageActivity.this).getId());
        NetUtil.executeHttpRequest(PersonalHomepageActivity.this, params, "https://www.medportal.example/service/rest/"
                + ServerInterfaceDefinition.OPT_getAuthenticationInfo.getOpt(), mHander, 11123);
    }

    @Override
    public void initView() {


        //注册广播
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, which then checks the "data" extra.
        intentFilter.addAction("MyNewSettingFragment");
        registerReceiver(receiveBroadCast, intentFilter);

        im_head = (CircleImageView) findViewById(R.id.im_head);
        tv_certified_status = (TextView) findViewById(R.id.tv_certified_status);
        tx_name = (TextView) findViewById(R.id.tx_name);
        tx_phone = (TextView) findViewById(R.id.tx_phone);
        tx_agent = (TextView) findViewById(R.id.tx_agent);
        tx_doc = (TextView) findViewById(R.id.tx_doc);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        findViewById(R.id.btn_back_common).setOnClickListener(this);
        ll_doc = (RelativeLayout) findViewById(R.id.ll_doc);
        ll_doc.setOnClickListener(this);
        findViewById(R.id.rl_Profile).setOnClickListener(this);
        findViewById(R.id.rl_good_field).setOnClickListener(this);
        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.rl_erweima).setOnClickListener(this);


    }

    @Override
    public void dealLogicAfterInitView() {
        // head_top comes from the easeui library's resources, not this app's R.
        LinearLayout head_top= (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // 顶部占位高度设为状态栏高度
        linearParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(linearParams);
        tv_title_common.setText("个人信息");
        btn_back_common.setVisibility(View.VISIBLE);
        // The non-short-circuit | gives the same result as || here: status 2 or 4 shows the
        // under-review text, and anything else shows ll_go.
        tx_doc.setText(ll_goStatus == 2 | ll_goStatus == 4 ? "审核中" : ll_go);
        // The highlight colour is used only when the label reads the to-certify text.
        tx_doc.setTextColor(getResources().getColor(("去认证".equals(tx_doc.getText().toString().trim())) ? R.color.color_fd7046 : R.color.title_dark_black));
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // avatarUrl is set only by a successful 1002 reply, so before that the viewer receives
            // null.
            case R.id.ll_head:

                Intent intent = new Intent(PersonalHomepageActivity.this, BigPhotoActivity.class);
                intent.putExtra("URL", avatarUrl);
                startActivity(intent);
                break;
            case R.id.rl_Profile://医界简历
                startActivity(new Intent(this,IndividualResumeActivity.class));
                break;
            case R.id.rl_erweima://二维码点击事件

               // Level-1 users see the under-review notice when status is 2, or the authentication
               // prompt otherwise. All other levels open the business card.
               if (1 == LoginReInfoSharedPrefHelper.getInstance(PersonalHomepageActivity.this).getUserLevel()) {
                    if (2 == ll_goStatus) {//个人的状态审核中
                        showShenHeDialog();
                    } else {
                        goAuthenticateDialog(PersonalHomepageActivity.this);
                    }
                } else {
                    //显示二维码
                    startActivity(new Intent(this, NewMyBusinessCard.class));
                }
                break;
            case R.id.rl_good_field://我的擅长领域
                // Same level and status gate as the QR row; users past the gate load the
                // department data.
                if (1 == LoginReInfoSharedPrefHelper.getInstance(PersonalHomepageActivity.this).getUserLevel()) {
                    if (2 == ll_goStatus) {//个人的状态审核中
                        showShenHeDialog();
                    } else {
                        goAuthenticateDialog(PersonalHomepageActivity.this);
                    }
                } else {
                    goSpecializeTerritory();

                }
                break;
            // The branch depends on tx_doc's displayed text, so the label set in
            // dealLogicAfterInitView decides the target. The under-review branch also finishes
            // this screen.
            case R.id.ll_doc://色块
                String renZhen = tx_doc.getText().toString().trim();
                if ("去认证".equals(renZhen) || "未认证".equals(renZhen) || "注册医生".equals(renZhen)) {
                    startActivity(new Intent(PersonalHomepageActivity.this, ProfessionalInformationActivity.class));
                } else if ("审核中".equals(renZhen)) {
                    Intent intent1 = new Intent(PersonalHomepageActivity.this, AwaitingAuditActivity.class);
                    intent1.putExtra("flag", "1");
                    startActivity(intent1);
                    finish();

                } else if ("认证医生".equals(renZhen)) {
                    startActivity(new Intent(PersonalHomepageActivity.this, SetAvatarActivity.class));
                }
                break;
            case R.id.btn_back_common:
                finish();
                break;
        }
    }

    private void showShenHeDialog() {
        // Message dialog with one acknowledge button and no click callback.
        DialogUtils.showMessageDialog2(this, false, false, "温馨提示", "您的资料正在审核，请耐心等待", "知道了", null);
    }

    /**
     * 销毁时注销广播
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveBroadCast);
        // Checked after super.onDestroy; Glide pauses only when this runs on the main thread and
        // the activity is neither finishing nor destroyed.
        if (Util.isOnMainThread() && !PersonalHomepageActivity.this.isFinishing() && !isDestroyed()) {
            Glide.with(PersonalHomepageActivity.this).pauseRequests();
        }

    }

    /**
     * fatherId is null until a 11123 reply with an object has arrived.
     */
    private void goSpecializeTerritory() {
        if (fatherId == null) {
           showToast("还没有审核通过的科室");
            return;
        }
        // Example: with fatherId "0" and departmentId "15" the request sends departmentId=15; with
        // fatherId "3" it sends departmentId=3. Either reply arrives as message 1015.
        if (fatherId.equals("0")) {//父id为0时用科室id请求，否则用父id请求
            Utils.showProgressDialog(this, "正在加载......");
            Map<String, String> params = new HashMap<String, String>();
            params.put("departmentId", departmentId);
            NetUtil.executeHttpRequest(PersonalHomepageActivity.this, params, "https://www.medportal.example/service/rest/"
                    + ServerInterfaceDefinition.OPT_departmentWithDiseaseLis.getOpt(), mHander, 1015);

        } else {
            Utils.showProgressDialog(this, "正在加载......");
            Map<String, String> params = new HashMap<String, String>();
            params.put("departmentId", fatherId);
            NetUtil.executeHttpRequest(PersonalHomepageActivity.this, params, "https://www.medportal.example/service/rest/"
                    + ServerInterfaceDefinition.OPT_departmentWithDiseaseLis.getOpt(), mHander, 1015);
        }
    }

    /**
     * Dialog引导页
     */
    private void showIndex(Context context, int[] scr,int width,int height) {
        // Positions three guide views around ll_doc, shifting each y by DisplayUtil.getDHight.
        // Example: scr[1]=400, height=120, an offset of 60 and a display height of 1920 give
        // view_index y=340 and a 340-high view_two from the top. view_one starts at y=460 with
        // height 1920-400-120=1400.
        final Dialog dialog = DialogUtils.getFullDialog(context, R.layout.dialog_index);
        View view_index = dialog.findViewById(R.id.view_index);
        view_index.setX(scr[0]);
        view_index.setY(scr[1] - DisplayUtil.getDHight((Activity) context));
        View view_two_ = dialog.findViewById(R.id.view_two);
        view_two_.setLayoutParams(new RelativeLayout.LayoutParams(width,scr[1]-DisplayUtil.getDHight((Activity) context)));
        view_two_.setX(0);
        view_two_.setY(0);
        LinearLayout view_one_ = (LinearLayout) dialog.findViewById(R.id.view_one);
        view_one_.setX(0);
        view_one_.setY(scr[1]+height - DisplayUtil.getDHight((Activity) context));
        view_one_.setLayoutParams(new RelativeLayout.LayoutParams(width, display.getHeight()-scr[1]-height));

        // Both buttons store the flag, so the guide is not shown again once either is tapped.
        dialog.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreferenceManager.getInstance().setDialogindex(true);
            }
        });
        dialog.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PreferenceManager.getInstance().setDialogindex(true);
            }
        });
        // Skips showing the dialog when the activity is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; the picker started with code 7 is not handled here.
        if (requestCode == 1) {
            Utils.showToast(this, "shouqianhuilaile");

        }
    }

    /**
     * Confirm opens ProfessionalInformationActivity through the given context; cancel does
     * nothing.
     */
    private void goAuthenticateDialog(final Context context) {
        DialogUtils.showSaveDialog(context, "您还没有通过实名认证，认证后可以开启更多功能 。", "暂不认证", "去认证", 2,
                new DialogUtils.OnSaveDialogClicked() {
                    @Override
                    public void confirm(View v) {
                        context.startActivity(new Intent(context, ProfessionalInformationActivity.class));
                    }

                    @Override
                    public void cancle(View v) {

                    }
                });
    }

    /**
     * Inner class, so it can call the activity's getDocIMF. When the "data" extra equals "head" it
     * requests the profile again, and the 1002 reply reloads the avatar through goHead.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String value = intent.getStringExtra("data");
            if (value.equals("head")) {
                getDocIMF();
            }
        }
    }
}
