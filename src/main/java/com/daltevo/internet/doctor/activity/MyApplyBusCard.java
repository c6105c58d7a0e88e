/*
 * Collects the details a doctor needs to order a business card and passes them to the payment
 * screen. Name, hospital, department and title start from the stored login profile. A right-hand
 * drawer lets the user replace them through one of three pickers: a paged hospital search, a
 * two-level department list or a title list. Each picker is filled by a network request whose
 * reply arrives in mHander by request code. The drawer entries write the chosen text, and
 * sometimes an id, back into the form's TextViews. check() reads those views when the user moves
 * on.
 */
package com.daltevo.internet.doctor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.daltevo.internet.doctor.been.LoginReInfoBeen;
import com.daltevo.internet.doctor.been.MyCardModelBeen;
import com.daltevo.internet.doctor.been.TextInformation;
import com.daltevo.internet.doctor.been.TitleBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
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
import java.util.TreeMap;

/**
 * Layout wiring is split across the BaseActivity callbacks setContentLayout,
 * dealLogicBeforeInitView, initView and dealLogicAfterInitView. Clicks from every view registered
 * with setOnClickListener(this) arrive in onClickEvent.
 */
public class MyApplyBusCard extends BaseActivity {
    /**
     * Every instance that reaches setContentLayout is appended to this shared static list, so code
     * holding the list can reach this screen.
     */
    public static List<Activity> activities = new ArrayList<>();
    private String TAG = "MyApplyBusCard";
    private ImageView mBack;
    private Context mcontext;
    private TextView title;
    private TextView tx_del;
    private TextView doc_name;
    private LinearLayout next_down;
    private LinearLayout next_up;
    private DrawerLayout drawerLayout;
    private ImageView img_dele;
    private PullableListView list_hospital;
    private MyPlaceChildLiscAdapter childLiscAdapter;
    /**
     * Rows shown in the hospital picker. A new search or refresh replaces this list, and each
     * load-more reply is appended to it.
     */
    private List<LocationChildBeen> hospitalBeens;
    private PullToRefreshLayout refreshLayout;
    private EditText edt_search_common;
    private LocationChildBeen locationChildBeen;
    private Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
    private Calendar startDate = Calendar.getInstance();
    /**
     * Zero-based page number of the hospital search, sent as the idx parameter. It is reset to 0
     * whenever the list is replaced.
     */
    private int index = 0;
    private TextView tv_btn_search;
    /**
     * True while the search box holds text. The search button uses it to choose between running a
     * search and closing the drawer.
     */
    private boolean flag = false;
    private LoginReInfoBeen been;
    private List<DeparmentBeen> deparmentBeens;
    private TextView tx_name;
    private List<DeparmentBeen> erdeparmentBeens;
    private ListView list_dep_name;
    private ListView list_title_name;
    private List<TitleBeen> titleBeens;
    private TextView tx_zhicheng;
    private TextView tv_title_common;
    private EditText edt_hos_address;
    private TextView hos_name;
    private TextView hos_ID;
    /**
     * These TextViews hold selected ids alongside the visible names: the second-level department
     * id, the chosen top-level department id, and the hospital id.
     */
    private TextView tx_del_id;
    private TextView tx_del_father_id;
    private TextView tx_time;
    private EditText edtAddress;
    private EditText edtRemark;

    private ImageView btn_back_common_keshi;


    private SelectDepartmentAdapter selectProvinceAdapter;
    private SelectDepartmentAdapter selectErJiDepartmentAdapter;
    private SelectTitleAdapter selectTitleAdapter;

    private RelativeLayout lay_titlebar_commom;
    private BroadcastReceiver broadcastReceiver;
    private RelativeLayout lin_my_search;
    private ImageView btn_back_common;
    private TextView tvName,tvPhone,tvStyle,tvPrice;
    private MyCardModelBeen cardStyleCount;
    private String cardModel;
    private String priceId,price;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_apply_bus_card);
        // The instance is registered as soon as its layout is set, before any view lookup.
        activities.add(MyApplyBusCard.this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        mcontext = this;
    }

    @Override
    public void initView() {

        mBack = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.txt_title);
        doc_name = (TextView) findViewById(R.id.doc_name);
        mBack.setVisibility(View.VISIBLE);
        title.setText("名片");
        tx_del_father_id= (TextView) findViewById(R.id.tx_del_father_id);

        edt_hos_address= (EditText) findViewById(R.id.edt_hos_address);
        refreshLayout= (PullToRefreshLayout) findViewById(R.id.refresh_view);
        img_dele = (ImageView)findViewById(R.id.img_dele);
        img_dele.setOnClickListener(this);

        tv_btn_search= (TextView) findViewById(R.id.tv_btn_search);
        tv_btn_search.setOnClickListener(this);

        edt_search_common= (EditText) findViewById(R.id.edt_search_common);
        btn_back_common_keshi= (ImageView) findViewById(R.id.btn_back_common_keshi);
        lin_my_search= (RelativeLayout) findViewById(R.id.lin_my_search);
        lay_titlebar_commom= (RelativeLayout) findViewById(R.id.lay);
        list_hospital= (PullableListView) findViewById(R.id.list_hospital);
        list_dep_name= (ListView) findViewById(R.id.list_dep_name);
        list_title_name= (ListView) findViewById(R.id.list_title_name);
        tx_name= (TextView) findViewById(R.id.tx_name);
        drawerLayout= (DrawerLayout) findViewById(R.id.drawer_layout);
        tv_title_common = (TextView) findViewById(R.id.txt_title);

        findViewById(R.id.ll_hos_name).setOnClickListener(this);
        findViewById(R.id.ll_del_name).setOnClickListener(this);
        findViewById(R.id.ll_zhicheng_name).setOnClickListener(this);

        edt_search_common= (EditText) findViewById(R.id.edt_search_common);
        findViewById(R.id.ll_hos_name).setOnClickListener(this);
        findViewById(R.id.ll_del_name).setOnClickListener(this);
        findViewById(R.id.ll_zhicheng_name).setOnClickListener(this);
        findViewById(R.id.ll_next).setOnClickListener(this);

        mBack.setOnClickListener(this);
        btn_back_common= (ImageView) findViewById(R.id.back);
        btn_back_common.setOnClickListener(this);


        hos_name= (TextView) findViewById(R.id.hos_name);
        tx_del= (TextView) findViewById(R.id.tx_del);
        tx_zhicheng= (TextView) findViewById(R.id.tx_zhicheng);

        tx_time= (TextView) findViewById(R.id.tx_time);
        hos_ID= (TextView) findViewById(R.id.hos_ID);
        tx_del_id= (TextView) findViewById(R.id.tx_del_id);
        btn_back_common_keshi.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the head_top spacer to the device status bar height, taken from DisplayUtil.
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(MyApplyBusCard.this);
        head_top.setLayoutParams(layoutParams);
        // The form starts with the profile from LoginReInfoSharedPrefHelper, so an untouched field
        // submits the stored value.
        doc_name.setText(LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getName());
        hos_name.setText(LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getHospitalname());
        tx_del.setText(LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getOffice());
        tx_zhicheng.setText(LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getTechTitle());
        childLiscAdapter=new MyPlaceChildLiscAdapter(this);
        list_hospital.setAdapter(childLiscAdapter);
        hospitalBeens=new ArrayList<>();
        been= LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this);
        // Typing switches the search button between search and cancel. Clearing the box
        // programmatically, as img_dele and ll_hos_name do, also passes through here with length
        // 0, which sets flag back to false.
        edt_search_common.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0){
                    img_dele.setVisibility(View.VISIBLE);
                    tv_btn_search.setText("搜索");
                    flag=true;
                }else{
                    img_dele.setVisibility(View.GONE);
                    tv_btn_search.setText("取消");
                    flag=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Locking the drawer closed stops it from being swiped open, so it only appears through
        // the openDrawer calls in onClickEvent and closes through closeDrawers.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The tapped position indexes titleBeens, the list filled by the 11123 reply that this
        // list's adapter was built from.
        list_title_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                drawerLayout.closeDrawers();
                tx_zhicheng.setText(titleBeens.get(i).getDicValue());
            }
        });

        // Pull-to-refresh restarts at page 0 with a fresh list. Load-more asks for the next page
        // and leaves the list in place, so the 1003 reply appends to it. For example, after two
        // load-mores index is 2, and the reply is added after the rows already held.
        refreshLayout.setOnRefreshListener(new RefreshMyListener(){
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll","-----------onRefresh------------");

                hospitalBeens =new ArrayList<>();
                index = 0;
                getSearchResultList(edt_search_common.getText().toString().trim(),"0");
                super.onRefresh(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                Log.e("ll","-----------onLoadMore------------");
                index++;
                getSearchResultList(edt_search_common.getText().toString().trim(), index + "");
                super.onLoadMore(pullToRefreshLayout);
            }
        });


        list_hospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on any position that hospitalBeens does not back are ignored, which
                // prevents get() from going past the end.
                if (position >= hospitalBeens.size()) return;
                drawerLayout.closeDrawers();
                hos_name.setText(hospitalBeens.get(position).getName());
                hos_ID.setText(hospitalBeens.get(position).getId());
            }
        });
    }

  
    /**
     * Sends an empty parameter map. The reply returns under request code 1004.
     */
    private void getCardPrice() {
        if (!NetUtil.isNetDeviceAvailable(mcontext)) return;
        // The progress dialog shown here is dismissed in the 1004 branch that handles this
        // request code.
        Utils.showProgressDialog(MyApplyBusCard.this, "正在加载......");
        Map<String, String> map = new TreeMap<>();
        NetUtil.executeHttpRequest(mcontext, map, "https://api.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_GET_CARD_PRICE.getOpt(), mHander, 1004);

    }


    /**
     * The three picker cases open the same drawer and set the visibility of the search bar, the
     * department list, the title list and the hospital refresh layout, so only the chosen picker's
     * content shows.
     */
    @Override
    public void onClickEvent(View v) {
        String searchResult;
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.btn_back_common_keshi:
                btn_back_common_keshi.setVisibility(View.GONE);
                initKeshi();
                break;

            case R.id.img_dele:
                edt_search_common.setText("");
                break;
            // The hospital picker empties the search box, which also resets flag and the cancel
            // label. It then starts a fresh unfiltered search from page 0.
            case R.id.ll_hos_name:
                drawerLayout.openDrawer(Gravity.RIGHT);
                edt_search_common.setText("");
                tx_name.setText("医院选择");
                btn_back_common_keshi.setVisibility(View.GONE);
                lay_titlebar_commom.setVisibility(View.VISIBLE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                hospitalBeens = new ArrayList<>();
                index = 0;
                getSearchResultList("","0");
                break;
            // The department picker always starts at the top level: initKeshi's 1002 reply
            // installs the first-level adapter in list_dep_name.
            case R.id.ll_del_name:
                drawerLayout.openDrawer(Gravity.RIGHT);
                btn_back_common_keshi.setVisibility(View.GONE);

                tx_name.setText("科室选择");
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.VISIBLE);
                list_title_name.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                initKeshi();
                break;
            case R.id.ll_zhicheng_name:
                drawerLayout.openDrawer(Gravity.RIGHT);
                btn_back_common_keshi.setVisibility(View.GONE);
                tx_name.setText("职称选择");
                lay_titlebar_commom.setVisibility(View.GONE);
                list_dep_name.setVisibility(View.GONE);
                list_title_name.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                initTieleData();
                break;

            // When the box has text, this starts a new search from page 0 with an emptied list and
            // hides the keyboard. When the box is empty, the button acts as cancel and closes the
            // drawer.
            case R.id.tv_btn_search:
                searchResult = edt_search_common.getText().toString().trim();
                if (flag) {
                    hospitalBeens = new ArrayList<>();
                    index = 0;
                    dismissSoftKeyboard(this);
                    getSearchResultList(searchResult,"0");
                } else {

                    drawerLayout.closeDrawers();
                }
                break;
            case R.id.ll_next:
               check();
                break;
        }
    }



    /**
     * The branch is chosen by resultCode, not requestCode. 2 carries a title, 1111 a card style,
     * and 1120 a department name and id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                if (data != null) {
                    SharedPrefHelper.getInstance(MyApplyBusCard.this).setMyIs("1");
                    String title = data.getExtras().getString("title");
                    tx_zhicheng.setText(title);
                }
                break;
            case 1111:
                Log.e("dd","cardStyle="+data.getSerializableExtra("cardStyle").toString());
                cardStyleCount = (MyCardModelBeen) data.getSerializableExtra("cardStyle");
                cardModel=cardStyleCount.getId();
                tvStyle.setText(cardStyleCount.getModelName());
                break;
            // A department returned this way fills both the visible name and the hidden id view,
            // and it marks the SharedPrefHelper flag with "1".
            case 1120:
                if (data != null) {
                    SharedPrefHelper.getInstance(MyApplyBusCard.this).setMyIs("1");
                    String deparmentName = data.getExtras().getString("deparment");
                    String deparmentId = data.getStringExtra("id");
                    tx_del.setText(deparmentName);
                    tx_del_id.setText(deparmentId);
                }
                break;
        }
    }

    /**
     * Validation runs in this order: network, address, department, title, hospital. The first
     * failure stops it. The department, title and hospital values are the texts currently shown in
     * tx_del, tx_zhicheng and hos_name.
     */
    private void check() {
        String hosID=hos_name.getText().toString();
        String txDelId=tx_del.getText().toString();
        String txZhiC=tx_zhicheng.getText().toString();
        String address= edt_hos_address.getText().toString();
        if(!NetUtil.isNetDeviceAvailable(mcontext))
            return;
        // An empty address also moves focus to the address field, so the user lands on it.
        if (TextUtils.isEmpty(address)){
            Utils.showToast(mcontext,"请您填写收件地址");
            edt_hos_address.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(txDelId)){
            Utils.showToast(mcontext,"请您科室");
            return;
        }
        if (TextUtils.isEmpty(txZhiC)){
            Utils.showToast(mcontext,"请您职称");
            getCardPrice();
            return;
        }
        if (TextUtils.isEmpty(hosID)){
            Utils.showToast(mcontext,"请您科室");
            getCardPrice();
            return;
        }
        // The packed values are the title text, the hospital name text, the department text and
        // the typed address. They travel to BusinessCardPayment as one serializable extra under
        // "textInformation".
        TextInformation textInformation = new TextInformation();
        textInformation.setZhicheng(txZhiC);
        textInformation.setHosId(hosID);
        textInformation.setDel(txDelId);
        textInformation.setHos(address);
        Intent intent = new Intent(MyApplyBusCard.this,BusinessCardPayment.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("textInformation",textInformation);
        intent.putExtras(bundle);
        startActivity(intent);

    }

/**
 * Queries one page of ten hospitals for the keyword, with the city fixed. An empty keyword is sent
 * as is. The progress dialog opened here is dismissed in the 1003 branch.
 */
private void getSearchResultList(String value,String page) {
        if(!NetUtil.isNetDeviceAvailable(this)){
            showToast("请检查网络");
            return;
        }
    Utils.showProgressDialog(MyApplyBusCard.this, "正在加载......");
    Map<String, String> map = new HashMap<>();
    map.put("key",value);
    map.put("idx",page);
    map.put("pagesize", "10");
    map.put("cityName", "西安市");
    NetUtil.executeHttpRequest(MyApplyBusCard.this, map, "https://api.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_SEARCH_HOSPITAL.getOpt(), mHander, 1003);
}

    /**
     * Every network reply in this screen lands here, keyed by the request code passed to NetUtil:
     * 1002 top-level departments, 1232 second-level departments, 11123 titles, 1003 hospital
     * search, 1004 card price and 1112 application result. The handler is created during field
     * initialisation on the UI thread, so it runs on that thread's looper.
     */
    private Handler mHander = new Handler() {
        // Branches on msg.what and casts msg.obj to a fastjson JSONObject, so each reply must
        // carry its parsed body under the expected request code.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getString("data") != null) {
                        deparmentBeens = JSON.parseArray(response.getString("data"), DeparmentBeen.class);
                        selectProvinceAdapter = new SelectDepartmentAdapter(tx_del_father_id.getText().toString(), mcontext, deparmentBeens, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                btn_back_common_keshi.setVisibility(View.VISIBLE);
                                tx_del_father_id.setText(deparmentBeens.get((int) v.getTag()).getId());
                                Map<String, String> map = new TreeMap<>();
                                map.put("fatherId", deparmentBeens.get(((int) v.getTag())).getId());
                                NetUtil.executeHttpRequest(mcontext, map, "https://api.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_getDepartment.getOpt(), mHander, 1232);
                            }
                        });

                        list_dep_name.setAdapter(selectProvinceAdapter);

                    } else {
                        Utils.showToast(mcontext, "没有数据");
                    }
                    break;
                case 1232:
                    JSONObject respons = (JSONObject) msg.obj;
                    erdeparmentBeens = JSON.parseArray(respons.getString("data"), DeparmentBeen.class);
                    selectErJiDepartmentAdapter = new SelectDepartmentAdapter(tx_del_id.getText().toString(), mcontext, erdeparmentBeens, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPrefHelper.getInstance(MyApplyBusCard.this).setMyIs("1");
                            drawerLayout.closeDrawers();
                            tx_del.setText(erdeparmentBeens.get((int) v.getTag()).getName());
                            tx_del_id.setText(erdeparmentBeens.get((int) v.getTag()).getId());
                        }
                    });

                    list_dep_name.setAdapter(selectErJiDepartmentAdapter);
                    break;
                case 11123:
                    JSONObject resp= (JSONObject) msg.obj;
                    if (resp.getString("data")!=null){
                        titleBeens = JSON.parseArray(resp.getString("data"),TitleBeen.class);
                        selectTitleAdapter = new SelectTitleAdapter(mcontext,titleBeens,tx_zhicheng.getText().toString());
                        list_title_name.setAdapter(selectTitleAdapter);

                    }
                    break;
                // A data value of exactly "[]" shows a no-data toast and adds nothing. Any other
                // value is parsed as hospitals, converted and appended. Both paths call refreshUi,
                // so the pull indicators stop either way.
                case 1003:
                    Utils.dismissProgressDialog();
                    JSONObject res= (JSONObject) msg.obj;
                    if (res.getString("data").equals("[]")){
                        showToast("没有数据......");
                    }else{
                        List<HospitalBeen> Beens=new ArrayList<>();
                         Beens = JSON.parseArray(res.getString("data"),HospitalBeen.class);
                        hospitalBeens.addAll(setLocationBeen(Beens));
                    }
                    refreshUi();
                    break;

                case 1004:
                    Utils.dismissProgressDialog();
                    break;

                // The success field is read as a string. Only the exact text "true" closes the
                // screen with a success toast, and any other value shows the failure toast.
                case 1112:
                    Utils.dismissProgressDialog();
                    JSONObject objects= (JSONObject) msg.obj;
                    String flag=objects.getString("success");
                    if (flag.equals("true")){
                       finish();

                        Utils.showToast(mcontext,"申请成功......");
                    }else{
                        Utils.showToast(mcontext,"申请失败......");
                    }
                    break;
            }
        }
    };

    /**
     * Ends both the refresh and the load-more indicator, since the same reply handles either
     * gesture. It then hands the whole current list to the adapter.
     */
    private void refreshUi() {
        refreshLayout.refreshFinish(0);
        refreshLayout.loadmoreFinish(0);
        childLiscAdapter.upData(hospitalBeens);
    }

    /**
     * Converts each search result into the row type the hospital adapter shows. Only id and name
     * are copied, and code is set to an empty string. An empty input yields an empty list.
     */
    private List<LocationChildBeen> setLocationBeen(List<HospitalBeen> Beens) {
        List<LocationChildBeen> hosBeen=new ArrayList<>();
        Log.e("Beens",""+Beens.size());
        for (HospitalBeen been:Beens
                ) {
            LocationChildBeen been1=new LocationChildBeen();
            been1.setId(been.getId());
            been1.setName(been.getName());
            been1.setCode("");
            hosBeen.add(been1);
        }
        return hosBeen;
    }
    /**
     * Requests the top-level departments with no fatherId. Tapping one of them then requests its
     * children under request code 1232 with that id as fatherId.
     */
    private void initKeshi() {
        Map<String,String> map=new TreeMap<>();
        NetUtil.executeHttpRequest(this,map, "https://api.doctor-service.example/rest/" + ServerInterfaceDefinition.OPT_getDepartment.getOpt(),mHander, 1002);
    }

    /**
     * Loads the title dictionary, which the 11123 branch installs in list_title_name together with
     * the current title text.
     */
    private void initTieleData() {
        Map<String,String> map=new TreeMap<>();
        NetUtil.executeHttpRequest(this,map,"https://api.doctor-service.example/rest/"+ServerInterfaceDefinition.OPT_getDictionaryList.getOpt(),mHander,11123);
    }
    /**
     * On a broadcast carrying a serializable "been", fills the hospital name and id fields from it
     * and sets the SharedPrefHelper flag to "1". An intent without that extra changes nothing.
     */
    public class Receiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent){
            if (intent.getSerializableExtra("been")!=null){
                Log.e("传过来了","传过来了");
                SharedPrefHelper.getInstance(MyApplyBusCard.this).setMyIs("1");
                locationChildBeen= (LocationChildBeen) intent.getSerializableExtra("been");
                Log.e("医院",locationChildBeen.getId()+"--"+locationChildBeen.getCode());
                hos_name.setText(locationChildBeen.getName());
                hos_ID.setText(locationChildBeen.getId());

            }

        }
    }

}
