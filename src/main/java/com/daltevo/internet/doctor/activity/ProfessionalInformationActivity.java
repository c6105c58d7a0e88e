/*
 * Screen where a logged-in doctor reviews and edits the details sent for credential review: real
 * name, hospital, department, title, years in practice, avatar and hand signature. On start it
 * fetches the current record, and the 1407 branch of mHander copies it into the static
 * doctorInformation, the views and the six-entry imagesForNetwork list. Hospital, department and
 * title are picked from lists in a right-hand drawer, and every server reply arrives in mHander,
 * told apart by its message code. Most edits set the shared MyIs preference to "1", so either back
 * action asks through showSaveDialog before allEnd finishes the tracked activities. The forward
 * button checks the fields, writes them into doctorInformation and opens
 * IdentityAuthenticationActivity with the avatar and signature file paths.
 */
package com.daltevo.internet.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.center.SetHeadActivity;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.adapter.SelectDepartmentAdapter;
import com.daltevo.internet.doctor.adapter.SelectTitleAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.DeparmentBeen;
import com.daltevo.internet.doctor.been.DoctorInformation;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.been.Image;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.been.Res;
import com.daltevo.internet.doctor.been.TextInformation;
import com.daltevo.internet.doctor.been.TitleBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.BitmapUtil;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.utils.HideUtil;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ProfessionalInformationActivity extends BaseActivity {


    public static final String TAG = ProfessionalInformationActivity.class.getName();
    private ImageView civ_avatar, btn_back_common, btn_back_common_keshi, img_dele;
    private ImageView iv_sign_pic;
    /**
     * Public and static, so it outlives this screen; the 1407 reply fills it, and checkData,
     * next_down and the name result update it.
     */
    static public DoctorInformation doctorInformation = new DoctorInformation();
    private TextView hos_ID, hos_name, tx_del_id, tv_btn_search, tv_title_common, tx_del_father_id;
    private TextView tx_zhicheng, tx_del, tx_name, tx_time, tv_header_status;
    private EditText edt_search_common, tv_et_realname;
    private TextView tv_sign;
    /**
     * Hospital search results gathered across pages; recreated whenever a search restarts at page
     * 0, and read by position in the hospital list's click handler.
     */
    private List<LocationChildBeen> hospitalBeens;
    private RelativeLayout ll_avatar, ll_change_name, ll_del_name, ll_hos_name, ll_zhicheng_name, rl_shouqian, lay_titlebar_commom, rl_realname;
    private DrawerLayout drawerLayout;
    private ListView list_dep_name, list_title_name;
    private PullableListView list_hospital;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    private List<DeparmentBeen> deparmentBeens, erdeparmentBeens;
    private List<TitleBeen> titleBeens;
    private SelectDepartmentAdapter selectProvinceAdapter, selectErJiDepartmentAdapter;
    private SelectTitleAdapter selectTitleAdapter;
    private PullToRefreshLayout refreshLayout;
    /**
     * Describes the six credential image slots (JSON key, slot id, status key); rebuilt on each
     * 1407 reply and then used to fill imagesForNetwork.
     */
    public List<Res> ims = new ArrayList<>();
    private RelativeLayout lin_my_search;
    /**
     * Difference in calendar years between now and the year picked in the practice-start picker.
     */
    private int real;
    private LinearLayout ll_right;
    private LocationChildBeen locationChildBeen;
    private LoginReInfoBeenAll been;
    private String avatarPath;
    private String signPath;
    /**
     * Set only when a non-empty signature or avatar path comes back from the picker screens;
     * next_down requires each one unless the server already approved that image.
     */
    private boolean avatarTag = false, signTag = false;
    /**
     * Public and static; holds one Image per ims entry with the server path, slot id and review
     * status from the 1407 reply.
     */
    public static List<Image> imagesForNetwork = new ArrayList<>();
    int year;
    private int month;
    private int day;
    /**
     * Upper bound of the practice-start picker range; set to the current time again each time a
     * date is picked.
     */
    private Calendar mycalendar = Calendar.getInstance(Locale.CHINA);//获取当前时间
    /**
     * Lower bound of the practice-start picker range, fixed in initView.
     */
    private Calendar startDate = Calendar.getInstance();//获取当前时间
    private String headUrl;
    /**
     * Zero-based page number of the hospital search; reset to 0 for a new search and incremented
     * by load-more.
     */
    private int index = 0;
    /**
     * True while the search box has text; decides whether the search button searches or closes the
     * drawer.
     */
    private boolean flag = false;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Public and static; holds the certificate id from the last successful 1407 reply.
     */
    public static String cert = "";

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_professional_information);
        HideUtil.init(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        hospitalBeens = new ArrayList<>();
        // Registers this screen so allEnd finishes it along with the other tracked activities.
        MainActivity.activityArrayList.add(this);
        // Receiver handles broadcasts with the action named by TAG, which carry a hospital picked
        // elsewhere.
        broadcastReceiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TAG);
        // Not exported from Android 13 on, so only broadcasts from this app with the action TAG
        // reach Receiver there. It is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }


    @Override
    public void initView() {
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        tx_del_father_id = (TextView) findViewById(R.id.tx_del_father_id);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        img_dele = (ImageView) findViewById(R.id.img_dele);
        img_dele.setOnClickListener(this);
        tv_btn_search = (TextView) findViewById(R.id.tv_btn_search);
        tv_et_realname = (EditText) findViewById(R.id.tv_et_realname);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_header_status = (TextView) findViewById(R.id.tv_header_status);
        tv_btn_search.setOnClickListener(this);
        edt_search_common = (EditText) findViewById(R.id.edt_search_common);
        startDate.set(1900, Calendar.FEBRUARY, 01);
        btn_back_common_keshi = (ImageView) findViewById(R.id.btn_back_common_keshi);
        lin_my_search = (RelativeLayout) findViewById(R.id.lin_my_search);
        rl_realname = (RelativeLayout) findViewById(R.id.rl_realname);
        rl_shouqian = (RelativeLayout) findViewById(R.id.rl_shouqian);
        lay_titlebar_commom = (RelativeLayout) findViewById(R.id.lay);
        list_hospital = (PullableListView) findViewById(R.id.list_hospital);
        list_dep_name = (ListView) findViewById(R.id.list_dep_name);
        list_title_name = (ListView) findViewById(R.id.list_title_name);
        tx_name = (TextView) findViewById(R.id.tx_name);
        ll_avatar = (RelativeLayout) findViewById(R.id.ll_avatar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tv_title_common = (TextView) findViewById(R.id.tv_title_common);
        civ_avatar = (ImageView) findViewById(R.id.civ_avatar);
        iv_sign_pic = (ImageView) findViewById(R.id.iv_sign_pic);
        findViewById(R.id.ll_hos_name).setOnClickListener(this);
        findViewById(R.id.ll_del_name).setOnClickListener(this);
        findViewById(R.id.ll_zhicheng_name).setOnClickListener(this);
        findViewById(R.id.ll_change_name).setOnClickListener(this);
        findViewById(R.id.next_down).setOnClickListener(this);
        findViewById(R.id.next_up).setOnClickListener(this);
        btn_back_common = (ImageView) findViewById(R.id.btn_back_common);
        btn_back_common.setOnClickListener(this);
        hos_name = (TextView) findViewById(R.id.hos_name);
        tx_del = (TextView) findViewById(R.id.tx_del);
        tx_zhicheng = (TextView) findViewById(R.id.tx_zhicheng);
        tx_time = (TextView) findViewById(R.id.tx_time);
        hos_ID = (TextView) findViewById(R.id.hos_ID);
        tx_del_id = (TextView) findViewById(R.id.tx_del_id);
        btn_back_common_keshi.setOnClickListener(this);
        ll_avatar.setOnClickListener(this);
        rl_shouqian.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {


        // Sizes the top spacer to the status bar height so content starts below it; ll_right gets
        // the same top margin so the drawer panel lines up with it.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_right.getLayoutParams();
        layoutParams2.topMargin = DisplayUtil.getStatusHeight(this);
        ll_right.setLayoutParams(layoutParams2);

        // One adapter serves the hospital list for the life of the screen; refreshUi feeds it new
        // data instead of replacing it.
        childLiscAdapter = new MyPlaceChildLiscAdapter(this);
        list_hospital.setAdapter(childLiscAdapter);
        hospitalBeens = new ArrayList<>();
        tv_title_common.setText("医生认证");
        btn_back_common.setVisibility(View.VISIBLE);
        imagesForNetwork = new ArrayList<>();
        // initData sends the 1407 request; its reply fills the form later, in mHander.
        initData();

        edt_search_common.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With text, the button searches and the clear icon shows; when empty, the button
                // reads cancel and only closes the drawer (see the tv_btn_search case).
                if (s.length() > 0) {
                    img_dele.setVisibility(View.VISIBLE);
                    tv_btn_search.setText("搜索");
                    flag = true;
                } else {
                    img_dele.setVisibility(View.GONE);
                    tv_btn_search.setText("取消");
                    flag = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Locked closed so swipes cannot open the drawer; the row click handlers open it with
        // openDrawer, which this lock mode does not block.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        list_title_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // titleBeens is filled by the 11123 reply, the same reply that gives this list its
                // adapter, so positions line up.
                tx_zhicheng.setText(titleBeens.get(position).getDicValue());
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll", "-----------onRefresh------------");
                // Pull-down restarts at page 0 with an empty list, so the 1003 branch does not
                // append a second copy of the first page.
                hospitalBeens = new ArrayList<>();
                index = 0;
                getSearchResultList(edt_search_common.getText().toString().trim(), 0 + "");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll", "-----------onLoadMore------------");
                // Each load-more asks for the next page; for example, after two load-mores idx is
                // 2, and the 1003 branch appends those rows to the ones already shown.
                index++;
                getSearchResultList(edt_search_common.getText().toString().trim(), index + "");
                super.onLoadMore(pullToRefreshLayout);
            }
        });
        list_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawers();
                // Positions index hospitalBeens, the list refreshUi passes to the adapter.
                hos_name.setText(hospitalBeens.get(position).getName());
                hos_ID.setText(hospitalBeens.get(position).getId());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in dealLogicBeforeInitView.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Takes a hospital chosen on another screen from the serializable extra "been", marks the form
     * as changed and fills the hospital name and id; intents without that extra are ignored.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("been") != null) {
                Log.e("传过来了", "传过来了");
                SharedPrefHelper.getInstance(ProfessionalInformationActivity.this).setMyIs("1");
                locationChildBeen = (LocationChildBeen) intent.getSerializableExtra("been");
                Log.e("医院", locationChildBeen.getId() + "--" + locationChildBeen.getCode());
                hos_name.setText(locationChildBeen.getName());
                hos_ID.setText(locationChildBeen.getId());
            }
        }
    }

    /**
     * Hides the keyboard using the given field's window token; every row that opens a picker or
     * drawer calls it with the name field.
     */
    public void closeSoftKeboard(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); //强制隐藏输入法键盘
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common:

                // MyIs "1" means the form has unsaved edits, so the user is asked first; otherwise
                // every tracked activity is finished at once.
                if (SharedPrefHelper.getInstance(ProfessionalInformationActivity.this).getMyIs().equals("1")) {
                    showSaveDialog();
                } else {
                    allEnd();
                }
                break;
            case R.id.img_dele:
                edt_search_common.setText("");
                break;
            case R.id.ll_avatar:
                LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getReviewStatus();
                String status = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext())
                        .getReviewStatus().get("headerStatus");
                // Server status "0" means the avatar is already approved, so it cannot be
                // replaced.
                if ("0".equals(status)) {
                    Utils.showToast(this, "头像已经审核通过不能修改");
                    return;
                }
                Intent intent = new Intent(ProfessionalInformationActivity.this, SetHeadActivity.class);
                // Passes on the avatar picked earlier in this session; the result returns under
                // request code 3 with the AVATAR_URI extra.
                if (avatarPath != null && !"".equals(avatarPath)) {
                    intent.putExtra("AVATARPATH", avatarPath);
                }
                startActivityForResult(intent, 3);
                break;
            case R.id.btn_back_common_keshi:
                // Back arrow in the department drawer: leaves the second level and reloads the
                // top-level departments through initKeshi.
                closeSoftKeboard(tv_et_realname);
                btn_back_common_keshi.setVisibility(View.GONE);
                initKeshi();
                break;
            case R.id.ll_change_name:
                closeSoftKeboard(tv_et_realname);
                // Year-month picker for when practice started, limited to the range from startDate
                // to now.
                TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Date mydate = new Date();    //获取当前时间
                        mycalendar.setTime(mydate);
                        year = mycalendar.get(Calendar.YEAR);    //获取年

                        Log.e("nian", getTime(date));
                        // getTime puts the year first, so the first four characters are the picked
                        // year; for example, a month three years back gives real 3 and shows 4, so
                        // the shown value counts the starting year as well.
                        real = year - Integer.parseInt(getTime(date).substring(0, 4));
                        tx_time.setText(Math.abs(real + 1) + "");
                    }
                })
                        .setType(TimePickerView.Type.YEAR_MONTH)
                        .setCancelText("取消")
                        .setSubmitText("确定")
                        .setContentSize(23)
                        .setTitleSize(20)
                        .setOutSideCancelable(true)
                        .isCyclic(false)
                        .setTextColorCenter(0xff393939)
                        .setTitleColor(0xff000000)
                        .setSubmitColor(0xff0000ff)
                        .setCancelColor(0xff0000ff)
                        .setBgColor(0xffeeeeee)
                        .setRangDate(startDate, mycalendar)
                        .isCenterLabel(false)
                        .build();
                // The picker opens on the current date.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();

                break;
            case R.id.ll_del_name:
                closeSoftKeboard(tv_et_realname);
                // Each drawer opener shows only its own list: departments here, hospitals with the
                // search bar, or titles.
                drawerLayout.openDrawer(Gravity.END);
                btn_back_common_keshi.setVisibility(View.GONE);
                tx_name.setText("科室选择");
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.VISIBLE);
                list_title_name.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                // Loads top-level departments; the reply is handled under 1002.
                initKeshi();
                break;
            case R.id.ll_hos_name:
                closeSoftKeboard(tv_et_realname);
                drawerLayout.openDrawer(Gravity.END);
                // Clearing the box also sets flag to false through the TextWatcher.
                edt_search_common.setText("");
                tx_name.setText("医院选择");
                btn_back_common_keshi.setVisibility(View.GONE);
                lay_titlebar_commom.setVisibility(View.VISIBLE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                // Starts a fresh unfiltered search at page 0, replacing earlier results.
                hospitalBeens = new ArrayList<>();
                index = 0;
                getSearchResultList("", 0 + "");
                break;
            case R.id.ll_zhicheng_name:
                closeSoftKeboard(tv_et_realname);
                drawerLayout.openDrawer(Gravity.RIGHT);
                btn_back_common_keshi.setVisibility(View.GONE);
                tx_name.setText("职称选择");
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                // Loads the title dictionary; the reply arrives under 11123.
                initTieleData();
                break;
            case R.id.rl_shouqian:
                closeSoftKeboard(tv_et_realname);
                String status1 = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext())
                        .getReviewStatus().get("signatureStatus");
                // A signature the server approved ("0") cannot be replaced; otherwise SignActivity
                // returns its file under request code 1.
                if ("0".equals(status1)) {
                    Utils.showToast(this, "手签已经审核通过不能修改");
                    return;
                }
                Intent intent2 = new Intent(this, SignActivity.class);
                startActivityForResult(intent2, 1);
                break;
            case R.id.next_down:
                // The checks run in the first Runnable given to requestPermission; the second only
                // shows the permission message.
                requestPermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
                            @Override
                            public void run() {
                                // All four text fields must be non-empty; the practice-start field
                                // is not checked.
                                if (TextUtils.isEmpty(tv_et_realname.getText().toString()) || TextUtils.isEmpty(hos_name.getText().toString()) || TextUtils.isEmpty(tx_del.getText().toString()) || TextUtils.isEmpty(tx_zhicheng.getText().toString())) {
                                    showToast("所有项均不能为空");
                                    return;
                                }
                                String status = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext())
                                        .getReviewStatus().get("signatureStatus");
                                // A new signature is required unless the server status is "0"; the
                                // avatar check below follows the same rule with headerStatus.
                                if (!("0".equals(status)) && signTag == false) {
                                    Utils.showToast(ProfessionalInformationActivity.this, "手签不能为空");
                                    return;
                                }
                                String status2 = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext())
                                        .getReviewStatus().get("headerStatus");
                                if (!("0".equals(status2)) && avatarTag == false) {
                                    Utils.showToast(ProfessionalInformationActivity.this, "头像不能为空");
                                    return;
                                }
                                // Name and text fields go into the static doctorInformation before
                                // the next screen starts; the two image paths travel as intent
                                // extras.
                                doctorInformation.setName(tv_et_realname.getText().toString());
                                checkData();
                                Intent intent = new Intent(ProfessionalInformationActivity.this, IdentityAuthenticationActivity.class);
                                intent.putExtra("AVATARPATH", avatarPath);
                                intent.putExtra("SIGNPATH", signPath);
                                startActivity(intent);
                            }
                        }
                        , new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.setPtession);
                            }
                        });
                break;
            case R.id.next_up:
                requestPermission(6, Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
                            @Override
                            public void run() {
                                // Keeps the entered text in doctorInformation and closes only this
                                // screen, unlike allEnd.
                                checkData();
                                ProfessionalInformationActivity.this.finish();
                            }
                        }
                        , new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.setPtession);
                            }
                        });
                break;
            case R.id.tv_btn_search:
                String search = edt_search_common.getText().toString().trim();
                // flag mirrors whether the box had text, so with an empty box this button closes
                // the drawer.
                if (flag) {
                    hospitalBeens = new ArrayList<>();
                    index = 0;
                    dismissSoftKeyboard(this);
                    getSearchResultList(search, 0 + "");
                } else {
                    drawerLayout.closeDrawers();
                }
                break;
            case R.id.rl_realname:
                // Opens the name editor only when a network is available; its result returns under
                // request code 0.
                if (NetUtil.isNetDeviceAvailable(this)) {
                    Intent intennt = new Intent(this, ChangeNameActivity.class);
                    intennt.putExtra("name", tv_et_realname.getText().toString());
                    startActivityForResult(intennt, 0);
                } else {
                    showToast("无网络");
                }
                break;
        }
    }

    /**
     * Requests the department list with no fatherId; mHander handles the reply as 1002 and shows
     * it as the first level.
     */
    private void initKeshi() {
        Map<String, String> map;
        map = new TreeMap<>();
        NetUtil.executeHttpRequest(this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_getDepartment.getOpt(), mHander, 1002);
    }

    /**
     * Requests the dictionary list used for titles; mHander handles the reply as 11123.
     */
    private void initTieleData() {
        Map<String, String> map;
        map = new TreeMap<>();
        NetUtil.executeHttpRequest(this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_getDictionaryList.getOpt(), mHander, 11123);
    }

    /**
     * Formats as year, month and day; the ll_change_name picker relies on the four-digit year
     * coming first.
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }


    /**
     * Copies only id and name from each search row, with an empty code, into the type the hospital
     * adapter shows; an empty input gives an empty list.
     */
    private List<LocationChildBeen> setLocationBeen(List<HospitalBeen> Beens) {
        List<LocationChildBeen> hosBeen = new ArrayList<>();
        Log.e("Beens", "" + Beens.size());
        for (HospitalBeen been : Beens) {
            LocationChildBeen been1 = new LocationChildBeen();
            been1.setId(been.getId());
            been1.setName(been.getName());
            been1.setCode("");
            hosBeen.add(been1);
        }
        return hosBeen;
    }

    /**
     * Builds a new TextInformation from the current hospital, department, title and practice-start
     * views and replaces the one held by doctorInformation, so it matches the screen.
     */
    private void checkData() {
        TextInformation textInformation = new TextInformation();
        textInformation.setHosId(hos_ID.getText().toString());
        textInformation.setDelId(tx_del_id.getText().toString());
        textInformation.setHos(hos_name.getText().toString());
        textInformation.setDel(tx_del.getText().toString());
        textInformation.setZhicheng(tx_zhicheng.getText().toString());
        textInformation.setTime(tx_time.getText().toString());
        doctorInformation.setTextInformation(textInformation);
    }

    /**
     * Receives every reply requested with NetUtil.executeHttpRequest in this class; msg.what is
     * the code passed with the request and msg.obj the parsed JSON.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    // First level: clicking a department stores its id in tx_del_father_id and
                    // asks for its children with fatherId, handled as 1232; the adapter is also
                    // given the current father id.
                    if (null != response.getString("data")) {
                        deparmentBeens = JSON.parseArray(response.getString("data"), DeparmentBeen.class);
                        selectProvinceAdapter = new SelectDepartmentAdapter(tx_del_father_id.getText().toString(), ProfessionalInformationActivity.this, deparmentBeens, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                btn_back_common_keshi.setVisibility(View.VISIBLE);
                                // The view tag is read as the row position and indexes
                                // deparmentBeens.
                                tx_del_father_id.setText(deparmentBeens.get((Integer) view.getTag()).getId());
                                Map<String, String> map;
                                map = new TreeMap<>();
                                map.put("fatherId", deparmentBeens.get((Integer) view.getTag()).getId());
                                NetUtil.executeHttpRequest(ProfessionalInformationActivity.this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_getDepartment.getOpt(), mHander, 1232);
                            }
                        });
                        list_dep_name.setAdapter(selectProvinceAdapter);
                    } else {
                        Utils.showToast(ProfessionalInformationActivity.this, "没有数据");
                    }
                    break;
                case 1232:
                    JSONObject respons = (JSONObject) msg.obj;
                    // Second level: a click sets the department name and id, marks the form
                    // changed and closes the drawer; the adapter is given the current department
                    // id.
                    erdeparmentBeens = JSON.parseArray(respons.getString("data"), DeparmentBeen.class);
                    selectErJiDepartmentAdapter = new SelectDepartmentAdapter(tx_del_id.getText().toString(), ProfessionalInformationActivity.this, erdeparmentBeens, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPrefHelper.getInstance(ProfessionalInformationActivity.this).setMyIs("1");
                            drawerLayout.closeDrawers();
                            tx_del.setText(erdeparmentBeens.get((Integer) view.getTag()).getName());
                            tx_del_id.setText(erdeparmentBeens.get((Integer) view.getTag()).getId());
                        }
                    });
                    list_dep_name.setAdapter(selectErJiDepartmentAdapter);
                    break;
                case 11123:
                    JSONObject response2 = (JSONObject) msg.obj;
                    if (response2.getString("data") != null) {
                        titleBeens = JSON.parseArray(response2.getString("data"), TitleBeen.class);
                        // The adapter also gets the current title text.
                        selectTitleAdapter = new SelectTitleAdapter(ProfessionalInformationActivity.this, titleBeens, tx_zhicheng.getText().toString());
                        list_title_name.setAdapter(selectTitleAdapter);
                    }
                    break;
                case 1003:
                    // Closes the progress dialog opened in getSearchResultList.
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;
                    // An empty array only shows a message; refreshUi still runs so the pull
                    // indicators stop.
                    if (res.getString("data").equals("[]")) {
                        showToast("没有数据......");
                    } else {
                        List<LocationChildBeen> hosBeen;
                        hosBeen = new ArrayList<>();
                        List<HospitalBeen> Beens = JSON.parseArray(res.getString("data"), HospitalBeen.class);
                        // Appends rather than replaces: pages pile up until a new search resets
                        // hospitalBeens.
                        hospitalBeens.addAll(setLocationBeen(Beens));
                    }
                    refreshUi();
                    break;
                case 1407:
                    JSONObject responseOne = (JSONObject) msg.obj;
                    // Only statusCode 1 fills the form; the progress dialog from initData is
                    // closed in either case.
                    if (responseOne.getIntValue("statusCode") == 1) {
                        been = JSON.parseObject(responseOne.toString(), LoginReInfoBeenAll.class);
                        // Saves the returned record through LoginReInfoSharedPrefHelper.
                        LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).setLoginReInfo(been);
                        doctorInformation.setName(been.getObject().getName());
                        doctorInformation.setHead(been.getObject().getHeader());
                        Log.e("CertId", been.getObject().getCertId());
                        cert = been.getObject().getCertId();
                        TextInformation textInformation = new TextInformation();
                        textInformation.setDel(been.getObject().getDepartment());
                        textInformation.setDelId(been.getObject().getDepartmentId());
                        textInformation.setHos(been.getObject().getHospitalName());
                        textInformation.setHosId(been.getObject().getHospitalId() + "");
                        textInformation.setTime(been.getObject().getJobTime());
                        textInformation.setZhicheng(been.getObject().getShanchang());
                        textInformation.setFatherId(been.getObject().getDepartmentFatherId() + "");
                        textInformation.setCert(been.getObject().getCertId());
                        doctorInformation.setTextInformation(textInformation);
                        // A name equal to the phone number shows as empty, so the user must enter
                        // a real name before next_down accepts the form.
                        tv_et_realname.setText(doctorInformation.getName().trim().equals(been.getObject().getPhone().trim()) ? "" : doctorInformation.getName().trim());
                        // Status "0" shows as approved and any other value appears as received;
                        // for the signature, an empty string shows as not uploaded.
                        if ("0".equals(been.getObject().getHeaderStatus())) {
                            tv_header_status.setText("审核通过");
                        } else {
                            tv_header_status.setText(been.getObject().getHeaderStatus());
                        }
                        if ("0".equals(been.getObject().getSignatureStatus())) {
                            tv_sign.setText("审核通过");
                        } else if ("".equals(been.getObject().getSignatureStatus())) {
                            tv_sign.setText("未上传");
                        } else {
                            tv_sign.setText(been.getObject().getSignatureStatus());
                        }
                        // The object part is parsed again as plain JSON so the image keys can be
                        // read by name.
                        String data = responseOne.getString("object");
                        JSONObject respone = JSON.parseObject(data);
                        // Three parallel arrays: entry i pairs an image key, its slot id and its
                        // status key; for example, index 0 pairs renzhengimg with id "2" and
                        // renzhengImgStatus.
                        String[] names = new String[]{"renzhengimg", "jobCard", "certimg", "doctorlicensedimg", "titleimg", "certreverseimg"};
                        String[] ids = new String[]{"2", "1", "5", "7", "4", "6"};
                        String[] flag = new String[]{"renzhengImgStatus", "jobCardStatus", "certImgStatus", "doctorLicensedImgStatus", "titleImgStatus", "certImgFmStatus"};
                        ims.clear();
                        for (int i = 0; i < names.length; i++) {
                            Res res1 = new Res();
                            res1.setName(names[i]);
                            res1.setMap(ids[i]);
                            res1.setFlag(flag[i]);
                            ims.add(res1);
                        }

                        // Cleared first so repeated replies do not add duplicate slots; it ends
                        // with one Image per ims entry, six in total.
                        imagesForNetwork.clear();
                        for (Res item : ims) {
                            Image image = new Image();
                            image.setPath(respone.getString(item.getName()));
                            Log.e("path", "" + respone.getString(item.getName()));
                            image.setId(item.getMap());
                            image.setFlag(respone.getString(item.getFlag()));
                            imagesForNetwork.add(image);
                        }
                        // Fills the views from the TextInformation just built from the reply.
                        if (doctorInformation.getTextInformation() != null) {
                            hos_name.setText(doctorInformation.getTextInformation().getHos());
                            hos_ID.setText(doctorInformation.getTextInformation().getHosId());
                            tx_del.setText(doctorInformation.getTextInformation().getDel());
                            tx_del_id.setText(doctorInformation.getTextInformation().getDelId());
                            tx_zhicheng.setText(doctorInformation.getTextInformation().getZhicheng());
                            tx_time.setText(doctorInformation.getTextInformation().getTime());
                            tx_del_father_id.setText(doctorInformation.getTextInformation().getFatherId());
                        }
                        // goHead uses a stored local photo when there is one, and this server path
                        // otherwise.
                        goHead(doctorInformation.getHead());
                    }
                    dismissProgressDialog();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus.
        closeSoftKeboard(tv_et_realname);
    }

    /**
     * Reads the current date parts, shows a progress dialog and requests the doctor's
     * authentication record for the stored login id; mHander handles it as 1407 and closes the
     * dialog.
     */
    private void initData() {
        initTime();
        showProgressDialog();
        MainActivity.activityArrayList.add(this);
        Map<String, String> map;
        map = new TreeMap<>();
        map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());

        NetUtil.executeHttpRequest(this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_getAuthent.getOpt(), mHander, 1407);
    }


    /**
     * Requests one page of ten hospitals matching search (empty means unfiltered) in a fixed city,
     * with index as the zero-based page; without a network it only shows a message, so no progress
     * dialog is left open.
     */
    private void getSearchResultList(String search, String index) {
        if (!NetUtil.isNetDeviceAvailable(this)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(this, "正在加载......");
        Map<String, String> map;
        map = new HashMap<>();
        map.put("key", search);
        map.put("idx", index);
        map.put("pagesize", "10");
        map.put("cityName", "西安市");
        NetUtil.executeHttpRequest(this, map, "https://www.backend.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_SEARCH_HOSPITAL.getOpt(), mHander, 1003);
    }

    /**
     * Uses its own local calendar, so the mycalendar field is left as it is; month is zero-based.
     */
    private void initTime() {
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);//获取当前时间
        Date mydate = new Date();    //获取当前时间
        mycalendar.setTime(mydate);
        year = mycalendar.get(Calendar.YEAR);    //获取年
        month = mycalendar.get(Calendar.MONTH);  //获取月份，0表示1月份
        day = mycalendar.get(Calendar.DAY_OF_MONTH);    //获取当前天数
    }

    /**
     * Ends both pull states, since either a refresh or a load-more may have started the request,
     * then gives the adapter the gathered list.
     */
    private void refreshUi() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
        childLiscAdapter.upData(hospitalBeens);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1120:
                if (data != null) {
                    SharedPrefHelper.getInstance(this).setMyIs("1");
                    String deparmentName = data.getExtras().getString("deparment");
                    String deparmentId = data.getStringExtra("id");
                    tx_del.setText(deparmentName);
                    tx_del_id.setText(deparmentId);
                }
                break;
            case 0:
                if (data != null) {
                    String name = data.getExtras().getString("name").trim();
                    // Only a changed name marks the form as changed, and an empty name is not
                    // applied.
                    if (!name.equals(tv_et_realname.getText().toString().trim())) {
                        SharedPrefHelper.getInstance(this).setMyIs("1");
                    }
                    if (!name.equals("")) {
                        tv_et_realname.setText(name);
                        doctorInformation.setName(name);
                    }
                }
                break;
            case 1:
                if (data != null) {
                    signPath = data.getStringExtra("SIGN_URI");
                    // An empty path clears signTag, so next_down asks for a signature again.
                    if (signPath == null || "".equals(signPath)) {
                        signTag = false;
                        break;
                    } else {
                        signTag = true;
                    }
                    File file = new File(signPath);
                    SharedPrefHelper.getInstance(this).setMyIs("1");
                    // Memory and disk caches are skipped, so the file is decoded as it is now.
                    Glide.with(this)
                            .load(file)
                            .placeholder(R.drawable.tdf_rzh_jz)
                            .error(R.drawable.tdf_rzh_jz)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(iv_sign_pic);
                    // Clearing the status text leaves only the new image to show the signature.
                    tv_sign.setText("");
                }
                break;
            case 2:
                if (data != null) {
                    SharedPrefHelper.getInstance(this).setMyIs("1");
                    String title = data.getExtras().getString("title");
                    tx_zhicheng.setText(title);
                }
            case 3:
                if (data != null) {
                    String path = data.getStringExtra("AVATAR_URI");
                    File file = new File(path);
                    // A usable path sets avatarTag, which next_down checks unless the server
                    // approved the avatar.
                    if (file.getPath() == null || "".equals(file.getPath())) {
                        avatarTag = false;
                        return;
                    } else {
                        avatarTag = true;
                    }
                    tv_header_status.setText("");
                    SharedPrefHelper.getInstance(this).setMyIs("1");
                    Glide.with(this)
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.tdf_jiedan_head)
                            .error(R.drawable.tdf_jiedan_head)
                            .dontAnimate()
                            .into(civ_avatar);
                    // Kept so the next ll_avatar click and next_down can pass it on.
                    avatarPath = file.getPath();
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key follows the same rule as the title-bar back button.
            if (SharedPrefHelper.getInstance(ProfessionalInformationActivity.this).getMyIs().equals("1")) {
                showSaveDialog();
            } else {
                allEnd();
            }
        }
        return false;
    }

    /**
     * Finishes every non-null activity in MainActivity.activityArrayList, this one included.
     */
    private void allEnd() {
        for (Activity activity : MainActivity.activityArrayList) {
            if (activity != null) {
                Log.e("activity", "activity=" + activity.getClass().getName());
                activity.finish();
            }
        }
    }

    /**
     * Asks before leaving with unsaved edits: txt_save_know resets MyIs to "0" and finishes all
     * tracked activities, while txt_save_cancle only closes the dialog.
     */
    private void showSaveDialog() {

        final Dialog dia = new Dialog(this, R.style.dialog);
        dia.setContentView(R.layout.activity_dialog_my_info_svae);//自己设计 的dialog
        dia.show();
        Window w = dia.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        //可以设置显示的位置
        lp.x = 0;
        lp.y = -307;
        dia.onWindowAttributesChanged(lp);

        dia.findViewById(R.id.txt_save_know).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dia.dismiss();
                SharedPrefHelper.getInstance(ProfessionalInformationActivity.this).setMyIs("0");
                allEnd();
            }
        });
        dia.findViewById(R.id.txt_save_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }

    private void goHead(String path) {
        headUrl = SharedPrefHelper.getInstance(this).getUserPhoto();
        ImageViewAware imageAware = new ImageViewAware(civ_avatar, false);
        Log.e("headUrl", headUrl);
        if (BitmapUtil.isFile(headUrl)) {
            ImageLoader.getInstance().displayImage("file://" + headUrl, imageAware, Utils.getOptions(R.drawable.tdf_jiedan_head), null);
        } else {
            if (Util.isOnMainThread())
                Glide.with(this)
                        .load("https://www.backend.example/taodoctor/" + path)
                        .placeholder(R.drawable.tdf_jiedan_head)
                        .error(R.drawable.tdf_jiedan_head)
                        .dontAnimate()
                        .into(civ_avatar);
        }
    }
}
