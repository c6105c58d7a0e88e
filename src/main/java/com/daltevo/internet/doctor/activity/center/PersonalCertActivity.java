/*
 * Collects a doctor's qualification details (avatar, hand signature, name, hospital, department,
 * title and job time, or a profession, depending on the stored role) and submits them to the
 * server. On start it fetches the record already submitted, fills the form from it and, from the
 * per-item audit results, chooses which certificate screen opens after a successful submit. Every
 * network call passes mHander with its own what code, so all responses arrive on the main thread
 * in one switch that updates the shared fields read later by the submit methods. The hospital,
 * department, title and profession pickers share one locked drawer whose lists are swapped by the
 * row clicked, and picked images come back through onActivityResult and are uploaded before their
 * paths can be submitted.
 */
package com.daltevo.internet.doctor.activity.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.login.cert.CertificateActivity;
import com.daltevo.internet.doctor.activity.login.cert.EmployeecardActivity;
import com.daltevo.internet.doctor.activity.login.cert.HealthActivity;
import com.daltevo.internet.doctor.activity.login.cert.IdCardUploadActivity;
import com.daltevo.internet.doctor.activity.login.cert.PracticeActivity;
import com.daltevo.internet.doctor.activity.login.cert.TheTitleActivity;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.adapter.ProfessionalAdapter;
import com.daltevo.internet.doctor.adapter.SelectErJiDepartmentAdapter;
import com.daltevo.internet.doctor.adapter.SelectTitleAdapter;
import com.daltevo.internet.doctor.bean.AuthInfo;
import com.daltevo.internet.doctor.bean.DeparmentBeen;
import com.daltevo.internet.doctor.bean.Department;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.bean.Professional;
import com.daltevo.internet.doctor.helper.activity.UploadPhotoActivity;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ActivityUtil;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.GetIntentClassUtil;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.TimePickerUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements the department adapter's callbacks so that both group and child picks report back
 * here; CancelAdapt from the autosize library opts this screen out of that library's screen-size
 * adaptation.
 */
public class PersonalCertActivity extends BaseActivity implements CancelAdapt,SelectErJiDepartmentAdapter.OnItemClickListener{
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.swipe_refresh_1)
    public SmartRefreshLayout swipe_refresh_1;
    @BindView(R.id.list_hospital)
    public ListView list_hospital;
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.rel_hint2)
    public RelativeLayout rel_hint2;
    @BindView(R.id.rel_hint1)
    public RelativeLayout rel_hint1;
    @BindView(R.id.rel_head)
    public RelativeLayout rel_head;
    @BindView(R.id.rl_shouqian)
    public RelativeLayout rl_shouqian;
    @BindView(R.id.tv_zy)
    public TextView tv_zy;
    @BindView(R.id.et_yy)
    public TextView et_yy;
    @BindView(R.id.tv_name)
    public EditText tv_name;
    @BindView(R.id.et_yiyuan)
    public EditText et_yiyuan;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;
    /*
    科室
     */
    @BindView(R.id.list_dep_name)
    public ExpandableListView list_dep_name;
    @BindView(R.id.et_ks)
    public TextView et_ks;
    /*
    职称
     */
    @BindView(R.id.list_title_name)
    public ListView list_title_name;
    @BindView(R.id.et_zc)
    public TextView et_zc;
    @BindView(R.id.tx_time)
    public TextView tx_time;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.lay)
    public RelativeLayout lay_titlebar_commom;
    @BindView(R.id.tx_name)
    public TextView tx_name;
    @BindView(R.id.rel_qt)
    public RelativeLayout rel_qt;
    @BindView(R.id.iv_sign_pic)
    public ImageView iv_sign_pic;
    @BindView(R.id.iv_photo)
    public CircleImageView iv_photo;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.rel_zy)
    public RelativeLayout rel_zy;
    @BindView(R.id.submit)
    public TextView submit;
    /**
     * Server path of the signature, set by a successful 10083 response or by setInfo, and sent as
     * handSignatureImg by getLoadInfo.
     */
    private String signPath = null;

    @BindView(R.id.ll_hos_name)
    public RelativeLayout ll_hos_name;
    @BindView(R.id.ll_del_name)
    public RelativeLayout ll_del_name;
    @BindView(R.id.ll_zhicheng_name)
    public RelativeLayout ll_zhicheng_name;
    @BindView(R.id.ll_change_name)
    public RelativeLayout ll_change_name;
    /**
     * Adapter of the hospital drawer list; every 10086 response hands it the current
     * hospitalBeens, so it is created in dealLogicAfterInitView before any hospital search can
     * run.
     */
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private List<LocationChildBeen> hospitalBeens;
    /**
     * One-based page number of the hospital search; a new search or a refresh resets it to 1 and
     * each load-more adds one, e.g. two pull-ups request pages 2 and then 3.
     */
    private int index = 1;
    /**
     * Tells the 10086 handler whether to append the page to hospitalBeens (true, load-more) or to
     * clear the list first (false, new search or refresh).
     */
    private boolean isLoadmore = false;
    /**
     * Business key of the upload in flight; the 10083 handler reads it when the response arrives,
     * so it reflects the most recently started upload and decides whether the returned path
     * becomes the avatar or the signature.
     */
    private String key;
    private List<String> titleBeens;
    private List<DeparmentBeen> deparmentBeens;
    private SelectTitleAdapter selectTitleAdapter;
    private SelectErJiDepartmentAdapter selectProvinceAdapter;
    private List<Professional> professionalList;
    private ProfessionalAdapter professionalAdapter;
    private File file;
    /**
     * Empty when the hospital name was typed by hand in the drawer; getLoadInfo and getLoadInfo2
     * then send only the hospital name and leave hospitalId out.
     */
    private String hospitalId;
    private String department;//科室名称
    private String departmentId;//科室id
    private String avatarpath;//头像
    private String hospital;//医院名称
    //本地头像标记
    private boolean avatarTag=false;
    //本地签名标记
    private boolean signTag=false;
    private String titlezc;
    private String docname;
    private String jobTime;
    private AuthInfo authinfo;
    private String zy;
    private String zyid;
    /**
     * Chooses the screen that follows a successful submit. setInfo sets it to 1 to 5 or 7 for the
     * first rejected certificate in its order, or to 6 when only the avatar or signature was
     * rejected; it stays 1 when nothing was rejected, so a first submit continues to
     * IdCardUploadActivity.
     */
    private int getintentClass=1;
    //提交审核状态
    private String submitAudit="0";
    /**
     * Created with the activity on the main thread, so every NetUtil callback posted with a what
     * code is handled there; each code below answers exactly one request method of this class.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch, so every response, failed or unknown, ends the progress
            // dialog shown by the request method.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                //上传头像/签名
                case 10083:
                    // Response of Upload: code "0" means success and data holds the stored path,
                    // which the submit body later carries.
                    JSONObject Phobj = (JSONObject) msg.obj;
                    if (Phobj.getString("code").equals("0")) {
                        // A photo upload sets avatarTag so the tv_next check passes; the other key
                        // is the signature. Memory and disk caching are off so the view always
                        // reloads what the server now holds at that path, and nothing is loaded
                        // once the activity is destroyed.
                        if (key.equals("upload_path_doctor_photo")) {
                            avatarTag=true;
                            avatarpath = Phobj.getString("data");
                            if (!ActivityUtil.isDestroy(PersonalCertActivity.this)) {
                                Glide.with(PersonalCertActivity.this)
                                        .load("https://oss.example/" + avatarpath)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true) // 不使用内存缓存
                                        .dontAnimate()
                                        .into(iv_photo);
                            }
                        } else {
                            signTag=true;
                            signPath = Phobj.getString("data");
                            if (!ActivityUtil.isDestroy(PersonalCertActivity.this)) {
                                Glide.with(PersonalCertActivity.this)
                                        .load("https://oss.example/" + signPath)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true) // 不使用内存缓存
                                        .dontAnimate()
                                        .into(iv_sign_pic);
                            }
                        }
                    } else {
                        ToastUtils.show(Phobj.getString("message"));
                    }
                    break;
                case 10084:
                    // Response of getDoctorSelect: data is parsed into authinfo before setInfo
                    // runs, because setInfo reads the audit results from the field as well as from
                    // its argument.
                    JSONObject info = (JSONObject) msg.obj;
                    String data = info.getString("data");
                    if (info.getString("code").equals("0")) {
                        authinfo = JSON.parseObject(data, AuthInfo.class);
                        setInfo(authinfo);
                    } else {
                        ToastUtils.show(info.getString("message"));
                    }
                    break;
                //提交认证
                case  10085:
                    // Response of getLoadInfo (role "1"). On success getintentClass picks the next
                    // screen: 1 to 5 open the matching certificate activity, and any other value,
                    // such as 6 or 7, opens TxSuccessActivity with type "2".
                    JSONObject submit = (JSONObject) msg.obj;
                    String code = submit.getString("code");
                    if (code.equals("0")) {
                       if(getintentClass==1){
                           GetIntentClassUtil.IntentClass( PersonalCertActivity.this, IdCardUploadActivity.class);
                       }else if(getintentClass==2){
                           GetIntentClassUtil.IntentClass( PersonalCertActivity.this, EmployeecardActivity.class);
                       }else if(getintentClass==3){
                           GetIntentClassUtil.IntentClass( PersonalCertActivity.this, PracticeActivity.class);
                       }else if(getintentClass==4){
                           GetIntentClassUtil.IntentClass( PersonalCertActivity.this, CertificateActivity.class);
                       }else if(getintentClass==5){
                           GetIntentClassUtil.IntentClass( PersonalCertActivity.this, TheTitleActivity.class);
                       }else{
                           Intent intent = new Intent(PersonalCertActivity.this, TxSuccessActivity.class);
                           intent.putExtra("type", "2");
                           startActivity(intent);
                       }
                    } else {
                        ToastUtils.show("医生信息上传失败");
                    }
                    break;
                /*
                获取医院
                 */
                case 10086:
                    // Both refresh states are finished first, so the list control stops its
                    // indicator whatever the outcome.
                    swipe_refresh_1.finishLoadMore();
                    swipe_refresh_1.finishRefresh();
                    JSONObject spe = (JSONObject) msg.obj;
                    if (spe.getString("code").equals("0")) {
                        // An empty array leaves hospitalBeens untouched; after a new search it was
                        // just replaced with an empty list, so the drawer then shows no hospitals.
                        if (spe.getString("data").equals("[]")) {
                            ToastUtils.show("没有数据......");
                        } else {
                            List<HospitalBeen> hospitalList=new ArrayList<>();
                            hospitalList = JSON.parseArray(spe.getString("data"), HospitalBeen.class);
                            // Pages hold 20 rows, matching pageSize in getSearchResultList: a full
                            // page of 20 keeps load-more on, while a shorter page, say 7 rows, is
                            // treated as the last one and turns it off.
                            if (setLocationBeen(hospitalList).size() != 0) {
                                if (setLocationBeen(hospitalList).size() < 20) {
                                    swipe_refresh_1.setEnableLoadMore(false);
                                } else {
                                    swipe_refresh_1.setEnableLoadMore(true);
                                }
                                // Only a load-more appends; a page-1 response replaces the list
                                // contents.
                                if (!isLoadmore) {
                                    hospitalBeens.clear();
                                }
                                hospitalBeens.addAll(setLocationBeen(hospitalList));
                            }
                        }
                    } else {
                        ToastUtils.show(spe.getString("message"));
                    }
                    // Runs for success, empty and error responses alike, so the adapter always
                    // shows the current hospitalBeens.
                    childLiscAdapter.upData(hospitalBeens);
                    break;
                //获取科室
                case 10087:
                    // Department response: each time the drawer opens, a new adapter is built with
                    // this activity as listener for group and child picks; parse or cast errors
                    // are only printed.
                    try {
                        JSONObject objec = (JSONObject) msg.obj;
                        if (objec.getString("code").equals("0")) {
                            if (objec.getString("data") != null) {
                                deparmentBeens = new ArrayList<>();
                                deparmentBeens = JSON.parseArray(objec.getString("data"), DeparmentBeen.class);
                                selectProvinceAdapter = new SelectErJiDepartmentAdapter(PersonalCertActivity.this, deparmentBeens);
                                selectProvinceAdapter.setOnItemClickListener(PersonalCertActivity.this);
                                list_dep_name.setAdapter(selectProvinceAdapter);
                            } else {
                                ToastUtils.show("没有数据");
                            }
                        } else {
                            ToastUtils.show(objec.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                /*
                获取职称
                 */
                case 10089:
                    // Title response: titles are plain strings. list_title_name is shared with the
                    // profession list, so both its adapter and its item listener are replaced
                    // here.
                    JSONObject leavels = (JSONObject) msg.obj;
                    if (leavels.getString("code").equals("0")) {
                        if (leavels.getString("data") != null) {
                            titleBeens = JSON.parseArray(leavels.getString("data"), String.class);
                            selectTitleAdapter = new SelectTitleAdapter(PersonalCertActivity.this, titleBeens);
                            list_title_name.setAdapter(selectTitleAdapter);
                            // Picking a title closes the drawer and stores it in titlezc, the
                            // value getLoadInfo sends as title.
                            list_title_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    drawerLayout.closeDrawers();
                                    titlezc = titleBeens.get(position);
                                    et_zc.setText(titlezc);

                                }
                            });
                        }
                    } else {
                        ToastUtils.show(leavels.getString("message"));
                    }
                    break;
                case 10090:
                    // Profession response: replaces the adapter and item listener of the shared
                    // list with the profession ones.
                    JSONObject major = (JSONObject) msg.obj;
                    if (major.getString("code").equals("0")) {
                        professionalList = new ArrayList<>();
                        professionalList = JSON.parseArray(major.getString("data"), Professional.class);
                        professionalAdapter = new ProfessionalAdapter(PersonalCertActivity.this, professionalList);
                        list_title_name.setAdapter(professionalAdapter);
                        list_title_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                drawerLayout.closeDrawers();
                                try {
                                    // dicValue is the profession that is shown and sent; dicCode
                                    // is sent with it as professionId.
                                    zy = professionalList.get(position).getDicValue();
                                    zyid=professionalList.get(position).getDicCode();
                                    tv_zy.setText(zy);
                                    // Only the 医师 profession needs hospital and department; the
                                    // tv_next check and getLoadInfo2 use the same test to require
                                    // and send those fields.
                                    if(zy.equals("医师")){
                                        //当选择医师时让必填项显示出来
                                        ll_hos_name.setVisibility(View.VISIBLE);
                                        ll_del_name.setVisibility(View.VISIBLE);
                                    }else{
                                        //当选择非医师时让必填项不显示出来
                                        ll_hos_name.setVisibility(View.GONE);
                                        ll_del_name.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        ToastUtils.show(major.getString("message"));
                    }
                    break;
                // Response of getLoadInfo2 (role "2"). Only 1, 3 and 7 open a certificate activity
                // here; 2, 4, 5 and 6 all lead to TxSuccessActivity.
                case 10091:
                    JSONObject sub = (JSONObject) msg.obj;
                    String code1 = sub.getString("code");
                    if (code1.equals("0")) {
                        if(getintentClass==1){
                            GetIntentClassUtil.IntentClass( PersonalCertActivity.this, IdCardUploadActivity.class);
                        }else if(getintentClass==3){
                            GetIntentClassUtil.IntentClass( PersonalCertActivity.this, PracticeActivity.class);
                        }else if(getintentClass==7){
                            GetIntentClassUtil.IntentClass( PersonalCertActivity.this, HealthActivity.class);
                        }
                        else{
                            Intent intent = new Intent(PersonalCertActivity.this, TxSuccessActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.show(sub.getString("message"));
                    }
                    break;
            }

        }
    };

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        title.setText("资质注册");

        // The stored role picks the form. Role "1" shows hospital, department, title, job time and
        // signature and hides profession; role "2" shows only profession, and picking 医师 adds
        // hospital and department later. Any other role value leaves the layout defaults.
        if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
            ll_hos_name.setVisibility(View.VISIBLE);
            ll_del_name.setVisibility(View.VISIBLE);
            rel_zy.setVisibility(View.GONE);
            ll_zhicheng_name.setVisibility(View.VISIBLE);
            ll_change_name.setVisibility(View.VISIBLE);
            rl_shouqian.setVisibility(View.VISIBLE);
        } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
            ll_hos_name.setVisibility(View.GONE);
            ll_del_name.setVisibility(View.GONE);
            rel_zy.setVisibility(View.VISIBLE);
            ll_zhicheng_name.setVisibility(View.GONE);
            ll_change_name.setVisibility(View.GONE);
            rl_shouqian.setVisibility(View.GONE);
        }
        // Prefills the name from the stored doctor info when it is non-empty; setInfo may
        // overwrite it with the submitted name once 10084 arrives.
        if (LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorName() != null && !LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorName().equals("")) {
            docname = LoginInfoSharedHelper.getInstance(getApplicationContext()).getDoctorReInfo(this).getDoctorName();
            tv_name.setText(docname);
        }
        // Removes the expand arrows from the department groups.
        list_dep_name.setGroupIndicator(null);
        list_dep_name.setSelection(0);
        iv_more.setVisibility(View.GONE);
        lin_back.setOnClickListener(this);
        rel_head.setOnClickListener(this);
        rl_shouqian.setOnClickListener(this);
        ll_hos_name.setOnClickListener(this);
        ll_del_name.setOnClickListener(this);
        ll_zhicheng_name.setOnClickListener(this);
        ll_change_name.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        rel_zy.setOnClickListener(this);
        submit.setOnClickListener(this);
        childLiscAdapter = new MyPlaceChildLiscAdapter(this);
        list_hospital.setAdapter(childLiscAdapter);
        // hospitalBeens must exist before the drawer list can be tapped or a 10086 response
        // arrives.
        hospitalBeens = new ArrayList<>();
        //设置抽屉不可以用手势打开
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is locked closed just above, so it opens only from the row clicks in
        // onClickEvent. pullToRefresh attaches refresh and paging to the hospital list, and
        // getDoctorSelect runs after all views and listeners are set up because setInfo fills
        // them.
        pullToRefresh();
        list_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a hospital fills both hospitalId and hospital, so the submit then
                // includes the id.
                if (hospitalBeens != null && hospitalBeens.size() > 0) {
                    drawerLayout.closeDrawers();
                    hospitalId = hospitalBeens.get(position).getId();
                    hospital = hospitalBeens.get(position).getName();
                    et_yy.setText(hospital);
                }
            }
        });
        //获取已提交的资料及审核状态
        getDoctorSelect();
        // Every edit of the search box restarts the hospital query, while the manual-entry field
        // only toggles the submit button.
        edt_search_common.addTextChangedListener(new TextSwitcher());
        et_yiyuan.addTextChangedListener(new TextSwitcher2());
    }

    /**
     * Watches the manual hospital name field and shows the submit button only while the field
     * holds text; clearing it hides the button again.
     */
    class TextSwitcher2 implements TextWatcher {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (et_yiyuan.getText().toString()!=null&&!et_yiyuan.getText().toString().equals("")){
                submit.setVisibility(View.VISIBLE);
            }else{
                submit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Watches the hospital search box: each edit starts a fresh page-1 search with the trimmed
     * text and drops any pages already loaded.
     */
    class TextSwitcher implements TextWatcher {

        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            index=1;
            isLoadmore=false;
            // A new list object is used, so the next 10086 response fills it from empty.
            hospitalBeens=new ArrayList<>();
            getSearchResultList(edt_search_common.getText().toString().trim(), "1");
        }
    }


    @Override
    public void setContentLayout() {
        // Sets a dark status-bar font without system-window fitting before the layout is inflated.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_personalcert);

    }

    @Override
    public void initView()
    {

    }

    @Override
    public void onClickEvent(View v) {
        // Handles every row registered as a click target in dealLogicAfterInitView.
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            // Both roles use request code 3, so onActivityResult treats either picker's result the
            // same way and expects AVATAR_URI; any other role value does nothing.
            case R.id.rel_head:
                if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                    //个人注册上传头像
                    this.startActivityForResult(new Intent(PersonalCertActivity.this,
                            SetHeadActivity.class), 3);
                } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                    this.startActivityForResult(new Intent(PersonalCertActivity.this,
                            UploadPhotoActivity.class), 3);
                }

                break;
            // tx_time is passed to TimePickerUtil and the confirm callback is empty here, so the
            // shown text and the tag that getLoadInfo reads depend on that utility.
            case R.id.ll_change_name:
                //个人注册选择从业时间
                TimePickerUtil.TimePicker(this, tx_time, "1", "3", null, new TimePickerUtil.OnSaveDialogClicked() {
                    @Override
                    public void confirm(String start_time) {

                    }

                });
                break;
            // Opens the shared drawer in hospital mode: the search bar and paged list are shown,
            // the department and title lists are hidden, and page 1 is requested with an empty
            // keyword.
            case R.id.ll_hos_name:
                rel_qt.setVisibility(View.VISIBLE);
                swipe_refresh_1.setVisibility(View.VISIBLE);
                drawerLayout.openDrawer(Gravity.END);
                edt_search_common.setText("");
                tx_name.setText("请选择医院");
                lay_titlebar_commom.setVisibility(View.VISIBLE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.GONE);
                getSearchResultList("", "1");
                break;
            // Department mode hides the hospital search and paging controls and reloads the
            // department tree each time it opens.
            case R.id.ll_del_name:
                rel_qt.setVisibility(View.GONE);
                drawerLayout.openDrawer(Gravity.END);
                tx_name.setText("请选择科室");
                swipe_refresh_1.setVisibility(View.GONE);
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.VISIBLE);
                list_title_name.setVisibility(View.GONE);
                initKeshi();
                break;
            // Title mode shows list_title_name, which initTieleData then fills with the title
            // adapter.
            case R.id.ll_zhicheng_name:
                rel_qt.setVisibility(View.GONE);
                drawerLayout.openDrawer(Gravity.RIGHT);
                tx_name.setText("请选择职称");
                swipe_refresh_1.setVisibility(View.GONE);
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.VISIBLE);
                initTieleData();
                break;
            // Profession mode uses the same list_title_name as titles, filled by getData with the
            // profession adapter.
            case R.id.rel_zy:
                drawerLayout.openDrawer(Gravity.RIGHT);
                tx_name.setText("请选择职业");
                swipe_refresh_1.setVisibility(View.GONE);
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.VISIBLE);
                getData();
                break;
            // Request code 1 marks a signature result, which onActivityResult reads as SIGN_URI.
            case R.id.rl_shouqian:
                this.startActivityForResult(new Intent(PersonalCertActivity.this,
                        SignActivity.class), 1);
                break;
            // Accepts a typed hospital name: the drawer closes and hospitalId is cleared, so only
            // the name is submitted; an empty field only shows a toast.
            case R.id.submit:
                //弹出层提交
                if (et_yiyuan.getText().toString().toString()!=null&&!et_yiyuan.getText().toString().toString().equals("")){
                    if (drawerLayout!=null){
                        drawerLayout.closeDrawers();
                    }
                    hospitalId = "";
                    hospital = et_yiyuan.getText().toString().trim();
                    et_yy.setText(hospital);
                }else {
                    ToastUtils.show("请输入医院名称");
                }
                break;
            // Checks run in a fixed order and stop at the first failure with its toast, e.g. a
            // missing avatar is reported before an empty name. avatarTag and signTag are true only
            // after a successful upload or when setInfo found the stored image not rejected.
            case R.id.tv_next:
                if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("1")) {
                    //个人注册
                    //头像和签名是否上传成功
                    if(avatarTag!=true){
                        ToastUtils.show("请选择个人头像");
                        return;
                    }
                    if(TextUtils.isEmpty(tv_name.getText().toString())){
                        ToastUtils.show("真实姓名不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(et_yy.getText().toString())){
                        ToastUtils.show("请选择医院");
                        return;
                    }
                    if(TextUtils.isEmpty(et_ks.getText().toString())){
                        ToastUtils.show("请选择科室");
                        return;
                    }
                    if(TextUtils.isEmpty(et_zc.getText().toString())){
                        ToastUtils.show("请选择职称");
                        return;
                    }if(TextUtils.isEmpty(tx_time.getText().toString())){
                        ToastUtils.show("请选择从业时间");
                        return;
                    }
                    if(signTag!=true){
                        ToastUtils.show("请签名");
                        return;
                    }
                    getLoadInfo();
                 } else if (SharedPrefHelper.getInstance(this).getIsRole() != null && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                     //职业注册
                    if(avatarTag!=true){
                        ToastUtils.show("请选择个人头像");
                        return;
                    }
                    if(TextUtils.isEmpty(tv_name.getText().toString())){
                        ToastUtils.show("真实姓名不能为空");
                        return;
                    }
                    if(TextUtils.isEmpty(tv_zy.getText().toString())){
                        ToastUtils.show("请选择职业");
                        return;
                    }
                    // For role "2", hospital and department are required only when the profession
                    // reads 医师. The fast-click guard applies to this path alone and runs after
                    // validation.
                    if(tv_zy.getText().toString().equals("医师")){
                        if(TextUtils.isEmpty(et_yy.getText().toString())){
                            ToastUtils.show("请选择医院");
                            return;
                        }
                        if(TextUtils.isEmpty(et_ks.getText().toString())){
                            ToastUtils.show("请选择科室");
                            return;
                        }
                    }
                    //防抖点击
                    if (ClickUtils.isFastClick()) {
                        ToastUtils.show("点击太快，请不要重复操作！");
                        return;
                    }
                    getLoadInfo2();
                }
                break;
        }
    }

    /**
     * 图片上传
     * param key   上传业务标识
     * param file  等待上传的文件
     */
    public void Upload(String key, File file) {
        // Sends the file as the multipart field imgFile with businessKey set to key; the response
        // comes back through mHander as 10083.
        NetUtil.executeHttpRequestFiles(PersonalCertActivity.this, file, "imgFile", "businessKey", key,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPLOAD.getOpt(), mHander, 10083);
    }

    /**
     * 查询审核状态
     */
    public void getDoctorSelect() {
        // Fetches the logged-in doctor's record by appending the doctorId to the path; no query
        // parameters are sent.
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DOCTOR_SELECT.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10084);
    }

    /**
     * 个人医生认证/基础信息
     */
    public void    getLoadInfo() {
        // Builds the role "1" body as JSON for a PUT, answered as 10085; the TreeMap serialises
        // the keys in alphabetical order.
        Utils.showProgressDialog(this);
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("department", department);
        params.put("departmentId", departmentId);
        params.put("handSignatureImg", signPath);
        params.put("header", avatarpath);
        params.put("hospital", hospital);
        // hospitalId is left out when empty, which is the case after a manual hospital entry.
        if (hospitalId != null && !hospitalId.equals("")) {
            params.put("hospitalId", hospitalId);
        }
        params.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        // jobTime comes from tx_time's tag and not its text, because the text shows a year count
        // such as "3年".
        params.put("jobTime", tx_time.getTag().toString());
        params.put("name", tv_name.getText().toString());
        params.put("title", titlezc);
        // submitAudit is "1" only when setInfo found just the avatar or the signature rejected;
        // otherwise it is "0".
        params.put("submitAudit", submitAudit);
        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(params);
        NetUtil.executeHttpReqiestPut(this, jsonStr,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_BASE_INFO.getOpt(), mHander, 10085);

    }

    /**
     * 个人认证
     */
    public void    getLoadInfo2() {
        // Role "2" body, sent to a different endpoint and answered as 10091.
        Utils.showProgressDialog(this);
        Map<String, Object> params = new TreeMap<String, Object>();
        // Hospital and department fields are included only for the 医师 profession.
        if(tv_zy.getText().toString()!=null&&tv_zy.getText().toString().equals("医师")){
            params.put("hospital", hospital);
            if (hospitalId != null && !hospitalId.equals("")) {
                params.put("hospitalId", hospitalId);
            }
            params.put("department", department);
            params.put("departmentId", departmentId);
        }
        params.put("header", avatarpath);
        params.put("id", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        params.put("name", tv_name.getText().toString());
        params.put("profession", zy);
        params.put("professionId", zyid);
        params.put("submitAudit", submitAudit);
        Gson gson = new GsonBuilder().create();
        String jsonStr = gson.toJson(params);
        NetUtil.executeHttpReqiestPut(this, jsonStr,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_INFOSAVE.getOpt(), mHander, 10091);

    }

    /**
     * 回显已提交的资料，并按各项审核结果（"2" 为驳回）决定下一步
     */
    public void setInfo(AuthInfo info) {
        // Each block fills a field only when the server value is non-empty, so missing values keep
        // the current form state.
        if (info != null && !ActivityUtil.isDestroy(this)) {
            //签名
            if (info.getHandSignatureImg() != null && !info.getHandSignatureImg().equals("")) {
                // A signature with audit result "2" clears signTag and shows rel_hint2, so tv_next
                // demands a new signature even though the old one is displayed; any other result
                // counts as accepted.
                if (authinfo.getHandSignatureImgAuditResult() != null && authinfo.getHandSignatureImgAuditResult().equals("2")) {
                    //审核状态 2=驳回
                    signTag=false;
                    rel_hint2.setVisibility(View.VISIBLE);

                } else {
                    signTag=true;
                    rel_hint2.setVisibility(View.GONE);
                }
                signPath = info.getHandSignatureImg();
                Glide.with(this)
                        .load("https://oss.example/" + info.getHandSignatureImg())
                        .placeholder(R.drawable.tdf_rzh_jz)
                        .error(R.drawable.tdf_rzh_jz)
                        .dontAnimate() //防止闪烁
                        .skipMemoryCache(true) // 不使用内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_sign_pic);

            }
            //姓名
            if (info.getName() != null && !info.getName().equals("")) {
                tv_name.setText(info.getName());

            }
            //个人医院
            if (info.getHospital() != null && !info.getHospital().equals("")) {
                // hospitalId is taken as returned and may be empty for a hospital that was typed
                // by hand.
                hospital = info.getHospital();
                hospitalId = info.getHospitalId();
                et_yy.setText(hospital);
            }
            //职业
            if (info.getProfession() != null && !info.getProfession().equals("") && SharedPrefHelper.getInstance(this).getIsRole().equals("2")) {
                // The profession is restored only for role "2", and it sets the visibility of the
                // hospital and department rows the same way picking it does.
                zy=info.getProfession();
                zyid=info.getProfessionId();
                tv_zy.setText(zy);
                if(zy.equals("医师")){
                    ll_hos_name.setVisibility(View.VISIBLE);
                    ll_del_name.setVisibility(View.VISIBLE);
                }else{
                    ll_hos_name.setVisibility(View.GONE);
                    ll_del_name.setVisibility(View.GONE);
                }
            }

            /*
            科室
             */
            if (info.getDepartment() != null && !info.getDepartment().equals("")) {
                department = info.getDepartment();
                departmentId = info.getDepartmentId();
                et_ks.setText(department);
            }
            //职称
            if (info.getTitle() != null && !info.getTitle().equals("")) {
                titlezc = info.getTitle();
                et_zc.setText(titlezc);
            }
            //时间
            if (info.getJobTime() != null && !info.getJobTime().equals("")) {
                // The raw millisecond value is kept as tx_time's tag so that a resubmission sends
                // it unchanged.
                tx_time.setTag(info.getJobTime());
                Date datadate = new Date(Long.valueOf(info.getJobTime()));
                // The text is the absolute value of TimePickerUtil.getDate for that date followed
                // by 年, e.g. -2 shows "2年"; a result of 0 shows "1年".
                int num = TimePickerUtil.getDate(datadate);
                int yearNum = Math.abs(num);
                if (yearNum != 0) {
                    tx_time.setText(yearNum + "年");
                } else {
                    tx_time.setText("1年");
                }
            }
            //头像
            if (info.getHeader() != null && !info.getHeader().equals("")) {
                //审核状态 2=驳回
                if (authinfo.getHeaderAuditResult() != null && authinfo.getHeaderAuditResult().equals("2")) {
                    // Same rule as the signature: a rejected avatar clears avatarTag and shows
                    // rel_hint1.
                    avatarTag=false;
                    rel_hint1.setVisibility(View.VISIBLE);
                } else {
                    avatarTag=true;
                    rel_hint1.setVisibility(View.GONE);
                }
                avatarpath = info.getHeader();
                Glide.with(this)
                        .load("https://oss.example/" + info.getHeader())
                        .placeholder(R.mipmap.homephoto)
                        .error(R.mipmap.homephoto)
                        .dontAnimate() //防止闪烁
                        .skipMemoryCache(true) // 不使用内存缓存
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_photo);
            }
            //审核状态1.身份证 getIdCardAuditResult 2=驳回
           if (authinfo.getIdCardAuditResult() != null && authinfo.getIdCardAuditResult().equals("2")) {
                // The first rejected certificate in this order wins: id card 1, job card 2,
                // practicing cert 3, doctor certification 4, title cert 5, health management cert
                // 7. For example, job card and title both rejected give 2. Each of these sets
                // submitAudit to "0".
                getintentClass = 1;
                submitAudit="0";
                tv_next.setText("下一步:设置专业信息");
            }
           else if(authinfo.getJobCardAuditResult() != null && authinfo.getJobCardAuditResult().equals("2")){
               getintentClass = 2;
               submitAudit="0";
               tv_next.setText("下一步:设置专业信息");
           }else if(authinfo.getPracticingCertAuditResult() != null && authinfo.getPracticingCertAuditResult().equals("2")){
               getintentClass = 3;
               submitAudit="0";
               tv_next.setText("下一步:设置专业信息");
           }else if(authinfo.getDoctorCertificationAuditResult() != null && authinfo.getDoctorCertificationAuditResult().equals("2")){
               getintentClass = 4;
               submitAudit="0";
               tv_next.setText("下一步:设置专业信息");
           }else if(authinfo.getTitleCertAuditResult() != null && authinfo.getTitleCertAuditResult().equals("2")){
               getintentClass = 5;
               submitAudit="0";
               tv_next.setText("下一步:设置专业信息");
           }else if(authinfo.getHealthManageCertAuditResult() != null && authinfo.getHealthManageCertAuditResult().equals("2")) {
               getintentClass = 7;
               submitAudit="0";
               tv_next.setText("下一步:设置专业信息");
           }else if((authinfo.getHeaderAuditResult() != null && authinfo.getHeaderAuditResult().equals("2"))||(authinfo.getHandSignatureImgAuditResult() != null && authinfo.getHandSignatureImgAuditResult().equals("2"))) {
               // Only when no certificate is rejected but the avatar or signature is does the
               // submit go straight to audit with submitAudit "1". If nothing at all is rejected,
               // getintentClass, submitAudit and the button text keep their current values.
               getintentClass = 6;
               submitAudit="1";
               tv_next.setText("提交审核");
           }
        }

    }

    /**
     * Child pick: the department is the secondary entry at childPosition inside the group at
     * groupPosition.
     */
    @Override
    public void onItemClickListener(int groupPosition, int childPosition, List<DeparmentBeen> deparmentBeenList) {
        drawerLayout.closeDrawers();
        department = deparmentBeenList.get(groupPosition).getHospitalSecondaryDepartmentDtoList().get(childPosition).getDepartmentName();
        departmentId = deparmentBeenList.get(groupPosition).getHospitalSecondaryDepartmentDtoList().get(childPosition).getDepartmentId();
        et_ks.setText(department);
    }

    /**
     * Group pick: the group itself is taken as the department.
     */
    @Override
    public void onItemClickListener2(int groupPosition, List<DeparmentBeen> deparmentBeenList) {
        drawerLayout.closeDrawers();
        department = deparmentBeenList.get(groupPosition).getDepartmentName();
        departmentId = deparmentBeenList.get(groupPosition).getDepartmentId();
        et_ks.setText(department);
    }

    /**
     * Refresh restarts at page 1 with the current keyword; load-more raises index and requests the
     * next page, e.g. from 1 to 2.
     */
    private void pullToRefresh() {
        //刷新
        swipe_refresh_1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                isLoadmore = false;
                hospitalBeens = new ArrayList<>();
                getSearchResultList(edt_search_common.getText().toString().trim(), "1");
            }
        });
        //加载
        swipe_refresh_1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadmore = true;
                index = index + 1;
                getSearchResultList(edt_search_common.getText().toString().trim(), index + "");
            }
        });
    }

    /**
     * Converts the server hospital records into the adapter's item type, copying id and name and
     * setting code to an empty string; an empty input gives an empty list.
     */
    private List<LocationChildBeen> setLocationBeen(List<HospitalBeen> Beens) {
        List<LocationChildBeen> hospitalBeens = new ArrayList<>();
        Log.e("Beens", Beens.size() + "");

        for (HospitalBeen hospitalBeen : Beens) {
            LocationChildBeen locationChildBeen = new LocationChildBeen();
            locationChildBeen.setId(hospitalBeen.getHospitalId());
            locationChildBeen.setName(hospitalBeen.getHospitalName());
            locationChildBeen.setCode("");
            hospitalBeens.add(locationChildBeen);
        }
        return hospitalBeens;
    }
    

    //获取职称列表
    private void initTieleData() {
        // Title list request with no parameters, answered as 10089.
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_LEVEL_SELECT.getOpt(), mHander, 10089);
    }

    /**
     * 查询医院列表
     *
     * @param text     医院名称关键字
     * @param examrent 页码
     */
    private void getSearchResultList(String text, String examrent) {
        // Page size is fixed at 20, the same threshold the 10086 handler uses to decide whether
        // more pages exist; the page number arrives as a string, e.g. "2" for the first load-more.
        Utils.showProgressDialog(this);
        String size = "20";
        Map<String, String> params = new TreeMap<String, String>();
        params.put("currentPage", examrent);
        params.put("pageSize", size);
        params.put("hospitalName", text);
        NetUtil.executeHttpReqiestGet(PersonalCertActivity.this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HOSPITAL_SELECT.getOpt(), mHander, 10086);
    }

    //查询职业列表
    public void getData() {
        // Profession list request with a fixed fatherCode query, answered as 10090.
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, params,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HEALTH_PROFESS.getOpt() + "?fatherCode=093", mHander, 10090);
    }

    //查询科室信息
    private void initKeshi() {
        // Department tree request with no parameters, answered as 10087.
        Utils.showProgressDialog(this);
        Map<String, String> params = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(PersonalCertActivity.this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DEPARTMENT_SELECT.getOpt(), mHander, 10087);
    }

    /**
     * resultCode is not checked; any result that carries a non-null Intent is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String signUri = data.getStringExtra("SIGN_URI");
                    // A missing or empty SIGN_URI clears signTag, so tv_next asks for a signature
                    // again.
                    if (signUri == null || "".equals(signUri)) {
                        signTag=false;
                        return;
                    }

                    File file = new File(signUri);
                    // key is set before Upload so that the 10083 handler routes the returned path
                    // to the signature.
                    key = "upload_path_doctor_signature";
                    Upload("upload_path_doctor_signature", file);

                }
                break;
            case 3:
                if (data != null) {
                    String avatarUri = data.getStringExtra("AVATAR_URI");
                    // The picked image is written to a new file named with the current time in
                    // milliseconds, and that file is the one uploaded.
                    String picnameTelmp = "Temp_camera" + String.valueOf(System.currentTimeMillis());
                    String path = BitmapUtil.saveImgToSD(avatarUri,
                            picnameTelmp, PersonalCertActivity.this, 0);
                    file = new File(path);

                    // An empty saved path clears avatarTag and skips the upload, so tv_next asks
                    // for an avatar again.
                    if (file.getPath() == null || "".equals(file.getPath())) {
                        avatarTag=false;
                        return;
                    }

                    if (file == null) {
                        throw new IllegalArgumentException("头像文件地址出错");
                    }
                    key = "upload_path_doctor_photo";
                    Upload("upload_path_doctor_photo", file);

                }
                break;
        }
    }


}
