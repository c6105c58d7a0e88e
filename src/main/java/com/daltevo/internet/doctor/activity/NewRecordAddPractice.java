/*
 * Lets the doctor add a new practice-place record, or edit one passed in through the intent, by
 * choosing a hospital, a department and an optional address. Tapping the hospital or department
 * row opens a right-hand drawer. It shows either a paged hospital search list or a two-level
 * department list. A choice puts its name into a visible TextView and its id into a hidden
 * TextView (hos_ID, tx_del_id), and saving reads the ids back from those views. Each network call
 * goes through NetUtil and returns to mHander under a what code: 1002 and 1232 for departments,
 * 1003 for hospital pages, 1006 for saving. A successful save broadcasts NewRecordPractice.TAG and
 * closes the screen. A hospital can also arrive by broadcast or, for title and department, through
 * activity results.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.MyPlaceChildLiscAdapter;
import com.daltevo.internet.doctor.adapter.SelectDepartmentAdapter;
import com.daltevo.internet.doctor.adapter.SelectTitleAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.been.DeparmentBeen;
import com.daltevo.internet.doctor.been.HospitalBeen;
import com.daltevo.internet.doctor.been.LocationChildBeen;
import com.daltevo.internet.doctor.been.NewRecordBeen;
import com.daltevo.internet.doctor.been.TitleBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.CustomDialog;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullToRefreshLayout;
import com.daltevo.internet.doctor.viewpageutil.pullview.PullableListView;
import com.daltevo.internet.doctor.viewpageutil.pullview.RefreshMyListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class NewRecordAddPractice extends BaseActivity {


    //聚合搜索栏

    private ImageView img_dele;
    private ImageView top1_img, top2_img, btn_back_common, btn_back_common_keshi;
    private TextView tv_btn_search;

    private Context mContext;
    private TextView title, tvMore;
    private ImageView mBack;
    private EditText edtHosName,edtHosOffice,edtHosAddress, edt_search_common;
    private PullableListView list_hospital;
    private PullToRefreshLayout refreshLayout;
    private TextView tvShow1;
    private TextView tv_title_common;

    private TextView tvShow2;

    private TextView tvShow3;

    private MyPlaceChildLiscAdapter childLiscAdapter;
    /**
     * hos_ID, tx_del_id and tx_del_father_id hold the chosen hospital id, department id and
     * current parent department id as view text. setRecord reads the first two, and the department
     * adapters receive the text of tx_del_father_id or tx_del_id.
     */
    private TextView hos_name, tx_del, tx_zhicheng, tx_time, hos_ID, tx_del_id, tx_name, tx_del_father_id;
    /**
     * Hospital search results gathered across pages. It is emptied or replaced when a new search
     * starts, and each page from response 1003 is appended to it.
     */
    private List<LocationChildBeen> hospitalBeens;
    private LocationChildBeen locationChildBeen;
    private Calendar mycalendar = Calendar.getInstance(Locale.CHINA);

    private Calendar startDate = Calendar.getInstance();

    private List<DeparmentBeen> deparmentBeens;
    private List<DeparmentBeen> erdeparmentBeens;

    private RelativeLayout rl_delete, lay_titlebar_commom;
    private LinearLayout next_up, next_down;
    private List<TitleBeen> titleBeens;
    /**
     * Page number sent as "idx". It is reset to 0 for a new search and increased by one for each
     * load-more.
     */
    private int index = 0;
    /**
     * Set by the search box watcher: true while the box has text. The search button then runs a
     * search instead of closing the drawer.
     */
    private boolean flag = false;

// 请求数据结果返回
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Top-level departments. Each item's view tag holds its position. Tapping an item
                // stores that department's id as the parent, shows the back button, and requests
                // its children with fatherId; the answer comes back as 1232.
                case 1002://科室的一级目录
                    JSONObject response = (JSONObject) msg.obj;
                    // A missing "data" field shows a toast and leaves the current adapter in
                    // place.
                    if (response.getString("data") != null) {
                        deparmentBeens = JSON.parseArray(response.getString("data"), DeparmentBeen.class);
                        selectProvinceAdapter = new SelectDepartmentAdapter(tx_del_father_id.getText().toString(), NewRecordAddPractice.this, deparmentBeens, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                btn_back_common_keshi.setVisibility(View.VISIBLE);
                                tx_del_father_id.setText(deparmentBeens.get((Integer) view.getTag()).getId());
                                Map<String, String> map = new TreeMap<String, String>();
                                map.put("fatherId", deparmentBeens.get((Integer) view.getTag()).getId());
                                NetUtil.executeHttpRequest(NewRecordAddPractice.this, map, "https://api.example/rest/" + ServerInterfaceDefinition.OPT_getDepartment.getOpt(), mHander, 1232);
                            }
                        });
                        list_dep_name.setAdapter(selectProvinceAdapter);
                    } else {
                        Utils.showToast(NewRecordAddPractice.this, "没有数据");
                    }
                    break;
                // Second-level departments for the chosen parent. Tapping one writes its name and
                // id into the form, closes the drawer and records "1" through setMyIs, as the
                // broadcast and result paths also do.
                case 1232:
                    JSONObject respons = (JSONObject) msg.obj;
                    erdeparmentBeens = JSON.parseArray(respons.getString("data"), DeparmentBeen.class);
                    selectErJiDepartmentAdapter = new SelectDepartmentAdapter(tx_del_id.getText().toString(), NewRecordAddPractice.this, erdeparmentBeens, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SharedPrefHelper.getInstance(NewRecordAddPractice.this).setMyIs("1");

                            drawerLayout.closeDrawers();
                            tx_del.setText(erdeparmentBeens.get((Integer) view.getTag()).getName());
                            tx_del_id.setText(erdeparmentBeens.get((Integer) view.getTag()).getId());

                        }
                    });
                    list_dep_name.setAdapter(selectErJiDepartmentAdapter);
                    break;
                // One page of hospitals. A raw "data" text of "[]" only shows a toast. Any other
                // text is parsed, converted and appended. refreshUi runs in both cases, so the
                // pull and load-more indicators stop even when the page is empty.
                case 1003://根据条件查询医院
                    Utils.dismissProgressDialog();
                    JSONObject res = (JSONObject) msg.obj;

                    String json_hospitales = null;
                    List<HospitalBeen> Beens = null;
                    if (res.getString("data").equals("[]")) {
                        showToast("没有数据......");
                    } else {
                        Beens = new ArrayList<>();
                        json_hospitales = res.getString("data");
                        Beens = JSON.parseArray(json_hospitales, HospitalBeen.class);
                        hospitalBeens.addAll(setLocationBeen(Beens));
                    }
                    refreshUi();
                    break;
                // Shared by the add call and the edit call. "success" is compared as the text
                // "true". On success the list screen is told through a broadcast with action
                // NewRecordPractice.TAG and extra "is", and this screen finishes.
                case 1006://提交
                    Utils.dismissProgressDialog();
                    JSONObject resoo = (JSONObject) msg.obj;
                    Log.e("添加多点执业备案", "re---:" + resoo);
                    if (resoo.getString("success").equals("true")) {
                        showToast("添加成功");
                        Intent intent = new Intent();
                        intent.setAction(NewRecordPractice.TAG);
                        intent.putExtra("is", "is");
                        mContext.sendBroadcast(intent);
                        NewRecordAddPractice.this.finish();
                    } else {
                        Utils.showToast(mContext, "请求数据失败......");
                    }
                    break;
                case 11123:
                    JSONObject data = (JSONObject) msg.obj;
                    if (data.getString("data") != null) {
                        titleBeens = JSON.parseArray(data.getString("data"), TitleBeen.class);
                        selectTitleAdapter = new SelectTitleAdapter(NewRecordAddPractice.this, titleBeens, tx_zhicheng.getText().toString());
                        list_title_name.setAdapter(selectTitleAdapter);
                    }
                    break;
            }
        }
    };

    /**
     * Read from the intent extra "flag", which defaults to true. When false, the hospital and
     * department rows do not open the drawer and the two arrow images are hidden.
     */
    private boolean flag1;
    /**
     * Converts search results into the list adapter's item type. It keeps order and count and
     * copies only id and name, with an empty code. For example, three HospitalBeen entries become
     * three LocationChildBeen entries in the same order.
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

    @Override
    public void setContentLayout() {
        mContext = NewRecordAddPractice.this;
        setContentView(R.layout.activity_new_record_addpractice);
        mBack = findViewById(R.id.lay_back);
        title = findViewById(R.id.title);
        tvMore = findViewById(R.id.tv_more);
        mBack.setVisibility(View.VISIBLE);
        tvMore.setVisibility(View.VISIBLE);
        title.setText("医疗机构信息");
        tvMore.setText("保存");
        mBack.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        findViewById(R.id.ll_hos_name).setOnClickListener(this);
        findViewById(R.id.ll_del_name).setOnClickListener(this);


    }

    /**
     * Ends both pull-to-refresh and load-more states with result 0, then hands the whole
     * accumulated list to the adapter.
     */
    private void refreshUi() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
        childLiscAdapter.upData(hospitalBeens);
    }

    private DrawerLayout drawerLayout;

    @Override
    public void dealLogicBeforeInitView() {
        been = (NewRecordBeen) getIntent().getSerializableExtra("recordBeen");
        flag1 = getIntent().getBooleanExtra("flag", true);
        hospitalBeens = new ArrayList<>();
        MainActivity.activityArrayList.add(this);
        broadcastReceiver = new Receiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ProfessionalInformationActivity.TAG);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // sent by this app reach it. Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        dismissSoftKeyboard(this);
    }

    private RelativeLayout lin_my_search;
    private ListView listView;

    /**
     * Handles ProfessionalInformationActivity.TAG broadcasts. When the "been" extra is present,
     * that LocationChildBeen becomes the chosen hospital: its name is shown and its id is stored
     * in hos_ID. Broadcasts without the extra are ignored.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("been") != null) {
                Log.e("传过来了", "传过来了");
                SharedPrefHelper.getInstance(NewRecordAddPractice.this).setMyIs("1");
                locationChildBeen = (LocationChildBeen) intent.getSerializableExtra("been");
                Log.e("医院", locationChildBeen.getId() + "--" + locationChildBeen.getCode());
                hos_name.setText(locationChildBeen.getName());
                hos_ID.setText(locationChildBeen.getId());
            }
        }
    }
    private ListView list_dep_name, list_title_name;
    //科室选择的布局
    private SelectDepartmentAdapter selectProvinceAdapter, selectErJiDepartmentAdapter;
    private SelectTitleAdapter selectTitleAdapter;

    @Override
    public void initView() {

        edtHosAddress = (EditText) findViewById(R.id.edt_hos_address);
        tx_del_father_id = (TextView) findViewById(R.id.tx_del_father_id);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);

        img_dele = findViewById(R.id.img_dele);
        top1_img = findViewById(R.id.top1_img);
        top2_img = findViewById(R.id.top2_img);
        rl_delete = findViewById(R.id.rl_delete);
        img_dele.setOnClickListener(this);

        tv_btn_search = findViewById(R.id.tv_btn_search);
        tv_btn_search.setOnClickListener(this);

        edt_search_common = (EditText) findViewById(R.id.edt_search_common);


        startDate.set(1900, 1, 1);
        btn_back_common_keshi = findViewById(R.id.btn_back_common_keshi);
        lin_my_search = findViewById(R.id.lin_my_search);
        lay_titlebar_commom = findViewById(R.id.lay);
        list_hospital = (PullableListView) findViewById(R.id.list_hospital);
        list_dep_name = (ListView) findViewById(R.id.list_dep_name);
        list_title_name = (ListView) findViewById(R.id.list_title_name);
        tx_name = findViewById(R.id.tx_name);
        drawerLayout = findViewById(R.id.drawer_layout);
        tv_title_common = findViewById(R.id.title);
        findViewById(R.id.ll_hos_name).setOnClickListener(this);
        findViewById(R.id.ll_del_name).setOnClickListener(this);
        findViewById(R.id.ll_zhicheng_name).setOnClickListener(this);
        findViewById(R.id.ll_change_name).setOnClickListener(this);
        findViewById(R.id.next_down).setOnClickListener(this);
        findViewById(R.id.next_up).setOnClickListener(this);
        btn_back_common = findViewById(R.id.lay_back);
        findViewById(R.id.lay_back).setOnClickListener(this);

        hos_name = (TextView) findViewById(R.id.hos_name);
        tx_del = (TextView) findViewById(R.id.tx_del);
        tx_zhicheng = (TextView) findViewById(R.id.tx_zhicheng);
        tx_time = (TextView) findViewById(R.id.tx_time);
        hos_ID = findViewById(R.id.hos_ID);
        tx_del_id = findViewById(R.id.tx_del_id);

        btn_back_common_keshi.setOnClickListener(this);
        if (!flag1) {
            top1_img.setVisibility(View.GONE);
            top2_img.setVisibility(View.GONE);

        } else {
            top1_img.setVisibility(View.VISIBLE);
            top2_img.setVisibility(View.VISIBLE);
        }



        rl_delete.setOnClickListener(this);


        // Shows the cursor on the first press, since add mode starts with it hidden. Returning
        // false lets the EditText still handle the touch itself, including focus and the keyboard.
        edtHosAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //获得焦点
                    edtHosAddress.setCursorVisible(true);
                }
                return false;
            }
        });


    }


    /**
     * Waits 300 ms on a Timer thread, then calls toggleSoftInput. That flips the keyboard's state,
     * so it opens the keyboard only if it is hidden at that moment.
     */
    public static void openSoftInput(final Activity acitivity) {

        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) acitivity.getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }


    /**
     * True when no record was passed in, which makes setRecord use the add call. It is set to
     * false when editing an existing record.
     */
    private boolean isEdit = true;
    private String hosName, hosOffice, hosAddress, adress;
    private NewRecordBeen been = new NewRecordBeen();
    private String TAG = "NewRecordAddPractice";

    @Override
    public void dealLogicAfterInitView() {

        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);// 添加状态栏高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

        if (been == null) {
            isEdit = true;
            edtHosAddress.setCursorVisible(false);

        } else {
            isEdit = false;
            openSoftInput(this);//延时打开
            // Fields are filled only when the passed record has a hospital name; otherwise the
            // address clear button stays hidden.
            if (!TextUtils.isEmpty(been.getHospname())) {

                rl_delete.setVisibility(View.VISIBLE);
                title.setText("医疗机构信息");
                hos_name.setText(been.getHospname());
                tx_del.setText(been.getDepname());
                hos_ID.setText(been.getHospid());
                tx_del_id.setText(been.getDepid());
                edtHosAddress.setText(been.getAddress());
                // Puts the cursor after the prefilled address.
                edtHosAddress.setSelection(edtHosAddress.getText().toString().length());
            } else {
                rl_delete.setVisibility(View.GONE);
            }
        }


        edtHosAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Over 20 characters shows a toast on each change but keeps the text. For example,
            // typing a 21st character leaves all 21. The cursor moves to the trimmed length, and
            // the clear button shows only while the text is non-empty.
            @Override
            public void afterTextChanged(Editable editable) {
                int len = editable.toString().length();
                if (len > 20) {
                    showToast("你输入的字数已经超过了限制");
                    edtHosAddress.setSelection(edtHosAddress.getText().toString().trim().length());// 默认光标所在位置
                }
                if (len > 0) {
                    rl_delete.setVisibility(View.VISIBLE);
                } else {
                    rl_delete.setVisibility(View.GONE);
                }
            }
        });

        childLiscAdapter = new MyPlaceChildLiscAdapter(NewRecordAddPractice.this);
        list_hospital.setAdapter(childLiscAdapter);
        hospitalBeens = new ArrayList<>();

        btn_back_common.setVisibility(View.VISIBLE);
        // Toggles the clear icon, the button label ("搜索" with text, "取消" without) and flag, based
        // on whether the search box is empty.
        edt_search_common.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() > 0) {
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
            public void afterTextChanged(Editable editable) {

            }
        });

        // Locked closed, the drawer cannot be swiped open; it opens only through the openDrawer
        // calls in onClickEvent.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Refresh starts a new list at page "0" with the current trimmed search text. Load-more
        // first increments index, so after the first page two load-mores request idx "2".
        refreshLayout.setOnRefreshListener(new RefreshMyListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll", "-----------onRefresh------------");
                hospitalBeens = new ArrayList<>();
                index = 0;

                getSearchResultList(edt_search_common.getText().toString().trim(), "0");

                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll", "-----------onLoadMore------------");
                index++;
                getSearchResultList(edt_search_common.getText().toString().trim(), index + "");

                super.onLoadMore(pullToRefreshLayout);
            }
        });


        // Position i indexes hospitalBeens, the list last handed to the adapter. The chosen
        // hospital's name and id go into the form and the drawer closes.
        list_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //执业地点
                drawerLayout.closeDrawers();
                hos_name.setText(hospitalBeens.get(i).getName());
                hos_ID.setText(hospitalBeens.get(i).getId());
            }
        });

    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                dismissSoftKeyboard(this);
                finish();
                break;

            // Back from the second level: hides the back button and reloads the top-level
            // departments.
            case R.id.btn_back_common_keshi:
                btn_back_common_keshi.setVisibility(View.GONE);
                initKeshi();
                break;
            case R.id.img_dele:
                edt_search_common.setText("");
                break;
            // Switches the drawer to the department list, hiding the search bar and hospital list,
            // and loads the top level.
            case R.id.ll_del_name://科室
                if (flag1) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    btn_back_common_keshi.setVisibility(View.GONE);
                    tx_name.setText("科室选择");
                    lay_titlebar_commom.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                    list_dep_name.setVisibility(View.VISIBLE);
                    list_title_name.setVisibility(View.GONE);
                    initKeshi();
                }
                break;
            // Switches the drawer to hospital search. It clears the search text, results and page
            // index, then loads page "0" with an empty key.
            case R.id.ll_hos_name://医院
                if (flag1) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    edt_search_common.setText("");
                    tx_name.setText("医院选择");
                    btn_back_common_keshi.setVisibility(View.GONE);
                    lay_titlebar_commom.setVisibility(View.VISIBLE);
                    list_dep_name.setVisibility(View.GONE);
                    list_title_name.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    hospitalBeens.clear();
                    index = 0;
                    getSearchResultList("", "0");
                }
                break;
            case R.id.rl_delete:
                edtHosAddress.setText("");
                rl_delete.setVisibility(View.GONE);
                break;
            // Whether a search runs or the drawer closes depends on flag, which the search box
            // watcher keeps in sync with the box's content.
            case R.id.tv_btn_search:
                String search = edt_search_common.getText().toString().trim();
                if (flag) {
                    hospitalBeens = new ArrayList<>();
                    index = 0;

                    dismissSoftKeyboard(this);
                    getSearchResultList(search, "0");
                } else {
                    drawerLayout.closeDrawers();

                }
                break;

            case R.id.tv_more:
                dismissSoftKeyboard(NewRecordAddPractice.this);
                setRecord();
                break;

        }
    }

    /**
     * Without a network it only shows a toast. Otherwise it shows a progress dialog that case 1003
     * dismisses, and asks for 10 hospitals per page in a fixed city for the given key and page
     * text.
     */
    private void getSearchResultList(String search, String index) {
        if (!NetUtil.isNetDeviceAvailable(NewRecordAddPractice.this)) {
            showToast("请检查网络");
            return;
        }
        Utils.showProgressDialog(NewRecordAddPractice.this, "正在加载......");
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", search);
        map.put("idx", index);
        map.put("pagesize", "10");
        map.put("cityName", "西安市");
        NetUtil.executeHttpRequest(NewRecordAddPractice.this, map, "https://api.example/rest/" +
                ServerInterfaceDefinition.OPT_SEARCH_HOSPITAL.getOpt(), mHander, 1003);


    }


    /**
     * An empty parameter map asks for the top-level departments, answered as 1002.
     */
    private void initKeshi() {
        Map<String, String> map = new TreeMap<String, String>();
        NetUtil.executeHttpRequest(NewRecordAddPractice.this, map, "https://api.example/rest/" + ServerInterfaceDefinition.OPT_getDepartment.getOpt(), mHander, 1002);

    }

    /**
     * hosName and hosOffice receive the hospital id and department id text, not names; putSubmit
     * reads them later. The network is checked before the ids, and each failure shows a toast and
     * returns.
     */
    private void setRecord() {

        Log.e(TAG, "--------------------");
        hosName = hos_ID.getText().toString().trim();
        hosOffice = tx_del_id.getText().toString().trim();
        adress = edtHosAddress.getText().toString().trim();

        if (!NetUtil.isNetDeviceAvailable(mContext)) {
            showToast("请检查网络");
            return;
        }


        if (TextUtils.isEmpty(hosName)) {
            showToast("请选择详细的医院");
            return;
        }
        if (TextUtils.isEmpty(hosOffice)) {
            showToast("请选择科室");
            return;
        }

        // The add call uses lowercase keys (hosid, docid, depid) and sends the address only when
        // it is non-empty. The edit call in putSubmit uses camel-case keys.
        if (isEdit) {

            Utils.showProgressDialog(this,  "正在搜索......");
            Map<String, String> map = new TreeMap<String, String>();
            map.put("hosid", hosName);
            map.put("docid", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
            map.put("depid", hosOffice);
            if (!TextUtils.isEmpty(adress))
                map.put("address", adress);
            NetUtil.executeHttpRequest(mContext, map, "https://api.example/rest/" + ServerInterfaceDefinition.OPT_ADD_DOC_PLACE.getOpt(), mHander, 1006);

        } else {
            // 医院已更改而地址未变时先确认
            if (!hos_name.getText().toString().trim().equals(been.getHospname()) &&
                    adress.equals(been.getAddress())) {
                // Reached only when the shown hospital name differs from the saved one and the
                // trimmed address equals the saved one. The address is compared only when the name differs.
                showDialog(adress);
            } else {
                // Any other edit submits directly. For example, saved hospital "A" changed to "B"
                // with a new address, or an unchanged hospital name.
                putSubmit(adress);
            }
        }
    }
    private CustomDialog dialog;

    /**
     * Builds the confirmation shown when the hospital changed but the address did not. Confirm
     * submits the edit and closes the dialog. The cancel button, a tap on the outer layout, or a
     * touch outside only closes it.
     */
    private void showDialog(String adress) {
        dialog = new CustomDialog(this, R.layout.open_setting_dialog, R.style.Theme_dialog);
        TextView tv_title = dialog.findViewById(2131299082);
        TextView tv_count = dialog.findViewById(R.id.tv_open_count);
        TextView tvSure = dialog.findViewById(R.id.tv_ok);
        TextView tvCncle = dialog.findViewById(R.id.tv_cancel);
        tv_title.setText("温馨提示！");
        tv_count.setText("检测到您的医院有更改，但是详细地址未发生变化，确认提交此次修改吗？");
        tvSure.setText("确认");
        tvCncle.setText("暂不");
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putSubmit(adress);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.rel_father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }


    /**
     * Must run after setRecord, which fills hosName and hosOffice. The record id comes from been.
     * The address is sent only when it is non-empty and differs from the saved one. For example,
     * saved "X" with typed "X" or "" sends no address key.
     */
    private void putSubmit(String adress) {
        Utils.showProgressDialog(this,  "正在搜索......");

        Map<String, String> map = new TreeMap<String, String>();
        map.put("hosId", hosName);
        map.put("docId", LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId());
        map.put("depId", hosOffice);
        map.put("id", been.getId());
        if (!TextUtils.isEmpty(adress) && !adress.equals(been.getAddress())) {

            map.put("address", adress);

        }

        NetUtil.executeHttpRequest(mContext, map, "https://api.example/rest/" + ServerInterfaceDefinition.get_editVisitPlace.getOpt(), mHander, 1006);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2://职称
                if (data != null) {

                    SharedPrefHelper.getInstance(this).setMyIs("1");
                    String title = data.getExtras().getString("title");
                    tx_zhicheng.setText(title);

                }
                break;
            case 1120://科室

                if (data != null) {
                    SharedPrefHelper.getInstance(this).setMyIs("1");
                    String deparmentName = data.getExtras().getString("deparment");
                    String deparmentId = data.getStringExtra("id");
                    tx_del.setText(deparmentName);
                    tx_del_id.setText(deparmentId);

                }
                break;
        }
    }
}
