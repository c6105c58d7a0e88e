/*
 * Lists the signed-in doctor's first-level departments and shows the second-level view for one of
 * them. initData sends a request keyed by the doctor id. The reply reaches mHandler as message
 * 1311, which parses AllDepartment items, fills the list with their parent names and puts a
 * SecondDepartmentFragment holding the chosen item into fragment_container. Tapping a row stores
 * its index in the static mPosition and swaps in a new fragment for that item. docId is read in
 * setContentLayout and used by initData from initView, so setContentLayout has to run first.
 */
package com.daltevo.internet.doctor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.FirstDepartmentAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.AllDepartment;
import com.daltevo.internet.doctor.fragment.SecondDepartmentFragment;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AllDepartmentsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private LinearLayout head;
    private ListView listView;
    private FirstDepartmentAdapter firstDepartmentAdapter;
    private String docId;
    private List<AllDepartment> allDepartments;
    private List<String> strs;
    private SecondDepartmentFragment secondDepartmentFragment;
    /**
     * Static, so it outlives this activity and the next visit opens on the same row index.
     */
    public static int mPosition = 0;
    /**
     * Gives other classes the live screen; set in setContentLayout and cleared in onDestroy.
     */
    public static AllDepartmentsActivity instance = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_all_departments);
        instance = this;
        // Global flag that stays true while this screen exists; onDestroy sets it back to false.
        Constant.AllDepartmentsActivity = true;
        // Read once from the stored login record; the department request depends on this id.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head = (LinearLayout) findViewById(R.id.head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        listView = (ListView) findViewById(R.id.listView);
        iv_back.setOnClickListener(this);
        initData();
    }

    private void initData() {
        Map<String, String> requestDataMap = new TreeMap();
        requestDataMap.put("doctorId", docId);
        // TreeMap keeps the parameters sorted by key. The reply comes back to mHandler with what =
        // 1311, the code the handler switches on, so the two numbers must change together.
        NetUtil.executeHttpRequest(AllDepartmentsActivity.this, requestDataMap, "https://server.example/rest/" + ServerInterfaceDefinition.OPT_GET_TECHNICAL_OFFICESINFO.getOpt(), mHandler, 1311);
        Utils.showProgressDialog(AllDepartmentsActivity.this, "加载中");
    }

    @Override
    public void dealLogicAfterInitView() {
        // The cast needs head to sit inside a LinearLayout; the bar is sized to the status bar
        // height so the content starts below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(AllDepartmentsActivity.this);
        head.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.AllDepartmentsActivity = false;
        // Only clear the static reference if it still points here; a newer instance that already
        // replaced it is kept.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this activity, so
     * handleMessage can touch the views directly.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1311:
                    // Dismissed first so the dialog closes whatever statusCode comes back.
                    Utils.dismissProgressDialog();
                    JSONObject object1 = (JSONObject) msg.obj;
                    int statusCode = object1.getIntValue("statusCode");
                    // Only statusCode 1 fills the screen; any other code, or an empty data array,
                    // leaves the list with no adapter and no fragment.
                    if (statusCode == 1) {
                        JSONArray jsonArray = object1.getJSONArray("data");
                        if (jsonArray.size() > 0) {
                            allDepartments = new ArrayList<AllDepartment>();
                            allDepartments = JSON.parseArray(jsonArray.toString(), AllDepartment.class);
                            strs = new ArrayList<String>();
                            for (int i = 0; i < allDepartments.size(); i++) {
                                // strs follows the order of allDepartments, so list row i maps to
                                // allDepartments.get(i) in the click handler below.
                                strs.add(allDepartments.get(i).getFatherTechnicalOfficesName());
                            }
                            //一级部门适配器
                            firstDepartmentAdapter = new FirstDepartmentAdapter(getApplicationContext(), strs);
                            listView.setAdapter(firstDepartmentAdapter);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mPosition = position;
                                    // Redraws the rows now that mPosition holds the tapped index.
                                    firstDepartmentAdapter.notifyDataSetChanged();
                                    for (int i = 0; i < strs.size(); i++) {
                                        //二级部门fragment
                                        secondDepartmentFragment = new SecondDepartmentFragment();
                                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.fragment_container, secondDepartmentFragment);
                                        Bundle bundle = new Bundle();
                                        // The fragment gets the tapped AllDepartment in its
                                        // arguments under "allDepartment"; setArguments runs
                                        // before commit.
                                        bundle.putSerializable("allDepartment", allDepartments.get(position));
                                        secondDepartmentFragment.setArguments(bundle);
                                        fragmentTransaction.commit();
                                    }
                                }
                            });
                            //二级部门fragment
                            secondDepartmentFragment = new SecondDepartmentFragment();
                            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.fragment_container, secondDepartmentFragment);
                            Bundle bundle = new Bundle();
                            // mPosition is not reset between visits; when the list now has fewer
                            // entries than that, the first entry is shown instead.
                            if (mPosition >= allDepartments.size()) {
                                mPosition = 0;
                            }
                            // For example, with mPosition 4 left from an earlier visit and a
                            // 3-item list, the check above sets it to 0 and the first item is
                            // sent.
                            bundle.putSerializable("allDepartment", allDepartments.get(mPosition));
                            secondDepartmentFragment.setArguments(bundle);
                            // The reply can arrive after the activity has saved its state, when
                            // commit would throw IllegalStateException; this call commits anyway,
                            // and the change may be lost on restore.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
