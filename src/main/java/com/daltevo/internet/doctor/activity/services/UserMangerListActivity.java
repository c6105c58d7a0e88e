/*
 * Shows a doctor's patients, optionally limited to one group, and lets the user search, select,
 * delete from the group, move to another group, tag, open, or return a patient to the caller. Each
 * server call goes through NetUtil with mHandler and a message code: 10086 fills the list, 10087
 * is a delete, 1001 is a group move and 10085 is the minimum-age setting. Selection state lives in
 * the row beans' select flags, with index counting the selected rows and isSelectAll and the check
 * box following it. The entrance extra picks the mode: "1" browse and edit, "2" browse only, "3"
 * multi-pick into SoftApplication.data. Most actions that change rows reset index to 0 and then
 * reload through getData.
 */
package com.daltevo.internet.doctor.activity.services;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.adapter.UserMangerListAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.GroupSelf;
import com.daltevo.internet.doctor.bean.ServerUserBean;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.SharedPrefHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * initListener registers this activity as the click listener for the buttons, and onClickEvent
 * handles them by view id. The adapter calls back through the three onItemClickListener methods
 * for a row tap, a prescription pick and a tag edit.
 */
public class UserMangerListActivity extends BaseActivity implements CancelAdapt, UserMangerListAdapter.OnItemClickListener {
    @BindView(R.id.title)
    public TextView title;//标题
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;//内容
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;//返回按钮
    @BindView(R.id.title2)
    public TextView title2;//编辑按钮
    @BindView(R.id.showtishi)
    public TextView showtishi;//提示

    //编辑
    @BindView(R.id.add_pre)
    public TextView add_pre;//下方的按钮-拉入
    @BindView(R.id.ll_mycollection_bottom_dialog)
    public RelativeLayout mLlMycollectionBottomDialog;//编辑状态的底部
    @BindView(R.id.select_all)
    public TextView mSelectAll;//全选文字
    @BindView(R.id.btn_delete)
    public TextView btn_delete;//删除按钮
    @BindView(R.id.lin_all)
    public LinearLayout lin_all;//全选按钮
    @BindView(R.id.check_box)
    public ImageView check_box;//全选图标

    //无数据页面
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;//无数据
    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;//无数据
    @BindView(R.id.no_tv)
    public TextView no_tv;//无数据


    private Gson gson;

    private Context mContext;
    private UserMangerListAdapter userMangerListAdapter;

    /**
     * Read from the TypeFlag extra, and 0 when the extra is absent.
     */
    private int channel;
    /**
     * The same list object is passed to the adapter's constructor and to refreshData. The 10086
     * reply clears and refills it in place.
     */
    private ArrayList<UserListBean.ObjBean> data = new ArrayList<UserListBean.ObjBean>();

    //模式 查看和编辑
    private final static int MYLIVE_MODE_CHECK = 0;
    private final static int MYLIVE_MODE_EDIT = 1;

    /**
     * Holds 0 (check) or 1 (edit). updataEditMode switches it, and each change is pushed to the
     * adapter with setEditMode.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    //是否全选
    private boolean isSelectAll = false;
    //是否编辑
    private boolean editorStatus = false;
    /**
     * Number of rows currently flagged as selected. Row taps, selectAllMain and the entrance-3
     * pre-selection keep it up to date. Delete and group move refuse to run while it is 0. Callers
     * reset it to 0 before each reload, because the reload rebuilds the selection.
     */
    private int index = 0;

    //entrance 从哪里进入的该页面
    private String entrance = "1";
    private String titleStr;


    //搜索查询 type=1 姓名查询 type=2 标签查询 type=3 诊断查询
    @BindView(R.id.lindata)
    public LinearLayout lindata;
    /**
     * "0" asks for the plain list. "1" to "3" are set by the three search rows and sent as the
     * type query parameter.
     */
    private String type = "0";
    @BindView(R.id.btn_xiugai)
    public TextView mBtnXiuGai;

    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;//输入框

    @BindView(R.id.lin_search)
    public LinearLayout lin_search;//搜索框
    @BindView(R.id.lin_xingming)
    public LinearLayout lin_xingming;//姓名
    @BindView(R.id.lin_biaoqian)
    public LinearLayout lin_biaoqian;//标签
    @BindView(R.id.lin_zhenduan)
    public LinearLayout lin_zhenduan;//诊断
    @BindView(R.id.tv_xm)
    public TextView tv_xm;
    @BindView(R.id.tv_bq)
    public TextView tv_bq;
    @BindView(R.id.tv_zd)
    public TextView tv_zd;
    /**
     * Search text kept by mTextWatcher and sent URL-encoded as queryParam on every reload.
     */
    private String content = "";
    /**
     * When this is null or empty there is no group filter. A non-empty value also shows the delete
     * button and is sent in delete and move requests.
     */
    private String groupId;
    private String path;
    private GroupSelf.DataBean groupBean;
    /**
     * Group id returned by GroupingActivity for request 222. It is sent as newGroupId by
     * getUpdateG.
     */
    private String spinnerId;
    /**
     * TextView inside the group dialog. It is captured when the dialog opens GroupingActivity, so
     * that onActivityResult can write the chosen group name into it.
     */
    private TextView update;
    private String paramName;
    /**
     * Minimum patient age from the 10085 reply. It stays 0 until a non-empty value arrives, and
     * with 0 no non-negative age is blocked.
     */
    private int standardAge = 0;
    private boolean standardAgeLoaded = false;
    private List<ServerUserBean.ObjBean.OneselfGroupBean> listGroup = new ArrayList<>();

    /**
     * Created with the no-argument Handler constructor on the thread that builds the activity, so
     * the replies are handled there. Every reply first dismisses the progress dialog, then
     * dispatches on msg.what. msg.obj is cast to a JSONObject.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply to the group move. On success it leaves edit mode and reloads the list.
                case 1001:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    // The JSON is turned back into text and parsed with Gson, only to read code
                    // and message.
                    UserListBean userListBean2 = new Gson().fromJson(jsonObject2.toJSONString(), UserListBean.class);
                    if (userListBean2.getCode() == 0) {
                        // index is zeroed before updataEditMode, because its check-mode branch
                        // passes index to clearAll to set the select-all label.
                        index = 0;
                        try {
                            updataEditMode();
                            getData(groupId, content, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show("新增至分组成功");
                    } else {
                        ToastUtils.show(userListBean2.getMessage());
                    }
                    break;
                // List reply. On code 0 it replaces the rows, then picks the empty, pre-selection
                // or normal layout.
                case 10086:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    UserListBean userListBean = new Gson().fromJson(jsonObject.toJSONString(), UserListBean.class);
                    if (userListBean.getCode() == 0) {
                        if (data != null) {
                            data.clear();
                        }
                        try {
                            // A null data array makes addAll throw. The catch below then leaves
                            // the list empty and the views unchanged.
                            data.addAll(userListBean.getData());
                            userMangerListAdapter.refreshData(data, true, standardAge);
                            lindata.setVisibility(View.VISIBLE);
                            // With no rows, the list and add button are hidden and the empty view
                            // is shown. Its add link is hidden when the title is 报到患者.
                            if (data.size() == 0) {
                                add_pre.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                rv_video_live.setVisibility(View.GONE);
                                if (titleStr.equals("报到患者")) {
                                    no_data_tv.setVisibility(View.GONE);
                                } else {
                                    no_data_tv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                lin_nodata.setVisibility(View.GONE);
                                rv_video_live.setVisibility(View.VISIBLE);
                                // For entrance 3, rows already present in SoftApplication.data are
                                // marked selected and counted into index. For example, if the
                                // shared list holds A and C and the page shows A, B and C, index
                                // becomes 2, which is not 3, so select-all stays off.
                                if (entrance != null && entrance.equals("3")) {
                                    if (SoftApplication.data != null && SoftApplication.data.size() > 0) {
                                        for (int i = 0; i < SoftApplication.data.size(); i++) {
                                            for (int j = 0; j < data.size(); j++) {
                                                if (data.get(j).getPatientId().equals(SoftApplication.data.get(i).getPatientId())) {
                                                    data.get(j).setSelect(true);
                                                    index++;
                                                }
                                            }
                                        }
                                        // This comparison is only valid because every caller
                                        // zeroes index before getData.
                                        if (index == data.size()) {//全选
                                            isSelectAll = true;
                                            mSelectAll.setText("取消全选");
                                            check_box.setImageResource(R.drawable.checkbox_pressed);
                                        } else {//取消全选
                                            isSelectAll = false;
                                            mSelectAll.setText("全选");
                                            check_box.setImageResource(R.drawable.checkbox_normal);
                                        }
                                    }
                                    // The select flags were changed after refreshData, so the
                                    // adapter must be notified again.
                                    userMangerListAdapter.notifyDataSetChanged();
                                    add_pre.setVisibility(View.GONE);
                                    mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
                                } else {
                                    // Other entrances keep the edit-mode controls after a reload.
                                    // In check mode the add button is shown unless the title is
                                    // 报到患者.
                                    if (mEditMode == MYLIVE_MODE_EDIT) {
                                        title2.setText("取消");
                                        mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
                                        add_pre.setVisibility(View.GONE);
                                    } else {
                                        if (titleStr.equals("报到患者")) {
                                            add_pre.setVisibility(View.GONE);
                                        } else {
                                            add_pre.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(userListBean.getMessage());
                    }
                    break;
                // Delete reply. Here code is read as a string and compared with "0". Success
                // leaves edit mode and reloads, as for 1001.
                case 10087://删除
                    JSONObject jsonObject4 = (JSONObject) msg.obj;
                    if (jsonObject4.getString("code").equals("0")) {
                        index = 0;
                        try {
                            updataEditMode();
                            getData(groupId, content, type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(jsonObject4.getString("message"));
                    }
                    break;
                // Age-setting reply. Success marks the setting as loaded even when data is empty,
                // in which case standardAge stays at its previous value.
                case 10085:
                    JSONObject jsonObject11 = (JSONObject) msg.obj;
                    if (jsonObject11.getString("code").equals("0")) {
                        standardAgeLoaded = true;
                        // Hands the adapter the loaded flag and getDataKey as a callback, before
                        // the value is parsed.
                        userMangerListAdapter.setStandardAgeLoaded(true, UserMangerListActivity.this::getDataKey);
                        if (jsonObject11.getString("data") != null && !jsonObject11.getString("data").equals("")) {
                            // data must be a plain decimal integer string for parseInt. The rows
                            // are then redrawn with the new limit.
                            standardAge = Integer.parseInt(jsonObject11.getString("data"));
                            userMangerListAdapter.refreshData(data, true, standardAge);
                        }
                    } else {
                        ToastUtils.show(jsonObject11.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_manger_list);
    }

    /**
     * Reads the extras, builds the adapter, sets the buttons for the entrance and requests the age
     * setting. The patient list is not fetched here: onResume, which follows creation, does that.
     */
    @Override
    public void initView() {
        //接收数据
        gson = new GsonBuilder().create();
        mContext = this;
        entrance = getIntent().getStringExtra("entrance");
        titleStr = getIntent().getStringExtra("titleStr");

        //接收分组id
        groupId = getIntent().getStringExtra("groupId");
        if (groupId != null && !groupId.equals("")) {
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.GONE);
        }
        channel = getIntent().getIntExtra("TypeFlag", 0);

        // In either branch the label depends only on seleteGroup: 1 gives 完成, anything else gives
        // 修改分组.
        if (channel == 4) {
            if (getIntent().getIntExtra("seleteGroup", 0) == 1) {
                mBtnXiuGai.setText("完成");
            } else {
                mBtnXiuGai.setText("修改分组");
            }
        } else {
            if (getIntent().getIntExtra("seleteGroup", 0) == 1) {
                mBtnXiuGai.setText("完成");
            } else {
                mBtnXiuGai.setText("修改分组");
            }
        }
        if (titleStr != null) {
            title.setText(titleStr);
        }


        // The adapter shares the data list, and gets entrance so it can draw rows for that mode.
        userMangerListAdapter = new UserMangerListAdapter(mContext, data, entrance);
        // Starts with the age setting marked as not loaded, until the 10085 reply arrives.
        userMangerListAdapter.setStandardAgeLoaded(false, this::getDataKey);
        rv_video_live.setAdapter(userMangerListAdapter);

        //设置监听
        initListener();

        //选择患者跳转过来则显示编辑状态
        if (getIntent().getIntExtra("seleteGroup", 0) == 1) {
            // seleteGroup 1 opens straight into edit mode, because updataEditMode forces EDIT in
            // that case.
            updataEditMode();
        }
        edt_search_common.addTextChangedListener(mTextWatcher);
        // Entrance "1" shows the hint and an 编辑 toggle. "2" hides both. "3" switches to selection
        // with a 确定 button.
        if (entrance != null && entrance.equals("1")) {
            showtishi.setVisibility(View.VISIBLE);
            title2.setVisibility(View.VISIBLE);
            title2.setText("编辑");
        } else if (entrance != null && entrance.equals("2")) {
            showtishi.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
        } else if (entrance != null && entrance.equals("3")) {
            mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
            if (mEditMode == MYLIVE_MODE_EDIT) {
                title2.setVisibility(View.VISIBLE);
                title2.setText("确定");
                mBtnXiuGai.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
                // The list is only fetched in onResume, so this check runs before the first reply.
                // For entrance 3, the 10086 handler shows the bottom bar once rows arrive.
                if (userMangerListAdapter.getMyLiveList() != null &&
                        userMangerListAdapter.getMyLiveList().size() > 0) {
                    mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
                } else {
                    mLlMycollectionBottomDialog.setVisibility(View.GONE);
                }
                add_pre.setVisibility(View.GONE);
                showtishi.setVisibility(View.GONE);
                editorStatus = true;
            }
            userMangerListAdapter.setEditMode(mEditMode);
        }
        // Asks for the minimum-age setting. The reply arrives as 10085.
        getDataKey();
    }

    /**
     * 设置监听
     */
    private void initListener() {
        // Every button goes to this activity, and onClickEvent tells them apart by view id.
        userMangerListAdapter.setOnItemClickListener(this);
        mBtnXiuGai.setOnClickListener(this);
        lin_all.setOnClickListener(this);
        title2.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        lin_xingming.setOnClickListener(this);
        lin_biaoqian.setOnClickListener(this);
        lin_zhenduan.setOnClickListener(this);
        add_pre.setOnClickListener(this);
        no_data_tv.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        // Vertical list with RecyclerUtils' item decoration, built with argument 2.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back into view, so returning from patient details or
        // grouping refreshes the rows. onActivityResult runs before onResume, so a handled result
        // is followed by this reload as well.
        index = 0;
        try {
            getData(groupId, content, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the patient list, with results delivered as 10086. When no network is available it
     * only shows a toast, and no dialog or request is made.
     */
    private void getData(String groupId, String queryParam, String type) {
        if (!NetUtil.isNetDeviceAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        // All parameters travel in the URL, so the parameter map stays empty.
        Map<String, Object> beanviiew = new TreeMap<>();
        Utils.showProgressDialog(UserMangerListActivity.this);   //显示加载
        // For example, with doctor d1, group g7, text "li" and type 1, the URL ends in
        // /d1?userId=d1&groupId=g7&queryParam=li&type=1. Without a group, the groupId part is left
        // out.
        if (groupId != null && !groupId.equals("")) {
            path = "&groupId=" + groupId;
        } else {
            path = "";
        }
        NetUtil.executeHttpReqiestGet(UserMangerListActivity.this,
                beanviiew,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_GROUP_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + path + "&queryParam=" + Uri.encode(queryParam) + "&type=" + type,
                mHandler,
                10086);
    }

    /**
     * Returns true when a decor view exists, InputMethodManager.isActive() reports an active view
     * and the window has a focused view. It does not measure whether the keyboard is actually on
     * screen.
     */
    public static boolean isSoftInputShow(Activity activity) {   //判断输入键盘是否打开状态
        return activity.getWindow().peekDecorView() != null && ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).isActive() && activity.getWindow().getCurrentFocus() != null;
        //InputMethodManager是输入法方面的管理
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            // Each search row hides the suggestion box, sets its search type and reloads with the
            // current text. A tap that ClickUtils.isFastClick reports as too soon is rejected with
            // a toast.
            case R.id.lin_zhenduan:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                lin_search.setVisibility(View.GONE);
                type = "3";
                edt_search_common.clearFocus();
                index = 0;
                try {
                    getData(groupId, content, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lin_biaoqian:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                lin_search.setVisibility(View.GONE);
                type = "2";
                edt_search_common.clearFocus();
                index = 0;
                try {
                    getData(groupId, content, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lin_xingming:
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                    return;
                }
                lin_search.setVisibility(View.GONE);
                type = "1";
                edt_search_common.clearFocus();
                index = 0;
                try {
                    getData(groupId, content, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lin_all:
                selectAllMain();
                break;
            // Relies on index rather than scanning the rows, so index must match the select flags.
            case R.id.btn_delete:
                if (index == 0) {
                    ToastUtils.show("请至少选择一个患者");
                } else {
                    getDelete();
                }
                break;
            case R.id.btn_xiugai:
                // When launched as a chooser (seleteGroup 1), the button reads 完成 and closes the
                // screen. Otherwise it opens the move-to-group dialog through frist.
                if (getIntent().getIntExtra("seleteGroup", 0) == 1) {
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBuffer2 = new StringBuffer();
                    for (int i = userMangerListAdapter.getMyLiveList().size(); i > 0; i--) {
                        UserListBean.ObjBean myLiveListBean = userMangerListAdapter.getMyLiveList().get(i - 1);
                        if (myLiveListBean.isSelect()) {
                            stringBuffer.append(myLiveListBean.getPatientId() + ",");
                            stringBuffer2.append(myLiveListBean.getPatientName() + ",");
                        }
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.substring(0, stringBuffer.length() - 1);
                        stringBuffer2.substring(0, stringBuffer2.length() - 1);
                    }
                    finish();
                } else {
                    //修改分组
                    frist();
                }
                break;
            case R.id.lin_back:
                finish();

                break;
            case R.id.title2:
                // For entrance 3, 确定 merges this page's choice into SoftApplication.data and
                // SoftApplication.oneselfGroup, then opens GroupingActivity. Other entrances use
                // title2 to toggle edit mode.
                if (entrance != null && entrance.equals("3")) {
                    boolean school = false;
                    // Walks the rows from last to first. Selected rows are appended to the shared
                    // list, and unselected ones are removed from it by patientId, so deselecting
                    // here undoes an earlier pick.
                    for (int i = userMangerListAdapter.getMyLiveList().size(); i > 0; i--) {
                        UserListBean.ObjBean myLiveListBean = userMangerListAdapter.getMyLiveList().get(i - 1);
                        if (myLiveListBean.isSelect()) {
                            school = true;
                            SoftApplication.data.add(myLiveListBean);
                        } else if (SoftApplication.data == null || SoftApplication.data.size() == 0) {

                        } else {
                            for (int y = 0; y < SoftApplication.data.size(); y++) {
                                if (SoftApplication.data.get(y).getPatientId().equals(myLiveListBean.getPatientId())) {
                                    SoftApplication.data.remove(y);
                                }
                            }
                        }
                    }
                    // If any row is selected, a GroupSelf entry with this groupId and the select
                    // flag set is added, unless one with this groupId is already there. If none is
                    // selected, the entry for this group is removed.
                    if (school == true) {
                        boolean schoolGroup = false;
                        if (SoftApplication.oneselfGroup != null && SoftApplication.oneselfGroup.size() > 0) {
                            for (int i = 0; i < SoftApplication.oneselfGroup.size(); i++) {
                                if (SoftApplication.oneselfGroup.get(i).getGroupId().equals(groupId)) {
                                    schoolGroup = true;
                                }
                            }
                        }
                        if (schoolGroup == false) {
                            GroupSelf.DataBean oneself = new GroupSelf.DataBean();
                            oneself.setGroupId(groupId);
                            oneself.setSelect(true);
                            SoftApplication.oneselfGroup.add(oneself);
                        }
                    } else if (SoftApplication.oneselfGroup == null || SoftApplication.oneselfGroup.size() == 0) {

                    } else {
                        for (int y = 0; y < SoftApplication.oneselfGroup.size(); y++) {
                            if (SoftApplication.oneselfGroup.get(y).getGroupId().equals(groupId)) {
                                SoftApplication.oneselfGroup.remove(y);
                            }
                        }
                    }
                    // 去除重复的患者
                    if (SoftApplication.data == null || SoftApplication.data.size() == 0) {

                    } else {
                        // Thins out entries that share a patientId. j runs down from the end to
                        // i+1, so a removal does not shift indices that are still to be visited.
                        for (int i = 0; i < SoftApplication.data.size() - 1; i++) {
                            for (int j = SoftApplication.data.size() - 1; j > i; j--) {
                                if (SoftApplication.data.get(j).getPatientId().equals(SoftApplication.data.get(i).getPatientId())) {
                                    SoftApplication.data.remove(SoftApplication.data.get(j));
                                }
                            }
                        }
                    }
                    // Started without a request code, so nothing comes back to onActivityResult.
                    startActivity(new Intent(UserMangerListActivity.this, GroupingActivity.class));
                } else {
                    updataEditMode();
                }
                break;
            case R.id.add_pre:
                //分组下点击加号
                Intent intent = new Intent(this, UserMangerListActivity2.class);
                intent.putExtra("titleStr", "报到患者");
                intent.putExtra("groupId", groupId);
                intent.putExtra("entrance", "1");
                startActivityForResult(intent, 777);
                break;
            case R.id.no_data_tv:
                // Same target and request code as the add button, reached from the empty-list
                // view.
                Intent intent2 = new Intent(this, UserMangerListActivity2.class);
                intent2.putExtra("titleStr", "报到患者");
                intent2.putExtra("groupId", groupId);
                intent2.putExtra("entrance", "1");
                startActivityForResult(intent2, 777);
                break;
        }
    }

    /**
     * Needs at least one selected row. Opens the group dialog, whose pick button starts
     * GroupingActivity for request 222, and whose confirm sends the move.
     */
    private void frist() {
        if (index == 0) {
            ToastUtils.show("请至少选择一个患者");
        } else {
            // Cleared so that a field captured by an earlier dialog is not read by this one.
            update = null;
            DialogUtils.addGroup(this, "请选择", "请选择新增的分组", new DialogUtils.OnGroupDialogClicked() {
                @Override
                public void getIntent(View view, Dialog dialog, TextView csmb1) {
                    // Kept so that onActivityResult for 222 can write the chosen group name into
                    // this dialog.
                    update = csmb1;
                    startActivityForResult(new Intent(UserMangerListActivity.this, GroupingActivity.class).putExtra("Flag", true), 222);
                }

                @Override
                public void confirm(View view, Dialog dialog, EditText csmb) {
                    // Copies the chosen group name into the dialog's text field. The move is then
                    // sent only if that field is not blank.
                    if (update != null && update.getText().toString() != null && !update.getText().toString().equals("")) {
                        csmb.setText(update.getText().toString());
                    }
                    if (TextUtils.isEmpty(csmb.getText().toString().trim())) {
                        ToastUtils.show("请选择一个分组");
                    } else {
                        dialog.dismiss();
                        try {
                            getUpdateG();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void cancle(View view) {

                }
            });
        }
    }

    /**
     * Removes the selected patients with a PUT whose result arrives as 10087. The body is the map
     * below serialised by Gson. For example:
     * {"groupId":"g7","patientIdList":["p1","p3"],"userId":"d1","userType":…}. The TreeMap keeps
     * the keys in sorted order. If the adapter has no list, nothing is sent and no dialog is
     * shown.
     */
    public void getDelete() {
        if (userMangerListAdapter.getMyLiveList() != null) {
            Utils.showProgressDialog(UserMangerListActivity.this);   //显示加载
            List<String> patientIdList = new ArrayList<>();
            for (int i = 0; i < userMangerListAdapter.getMyLiveList().size(); i++) {
                if (userMangerListAdapter.getMyLiveList().get(i).isSelect) {
                    patientIdList.add(userMangerListAdapter.getMyLiveList().get(i).getPatientId());
                }
            }
            Map<String, Object> beanviiew = new TreeMap<>();
            if (groupId != null && !groupId.equals("")) {
                beanviiew.put("groupId", groupId);
            }

            beanviiew.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
            beanviiew.put("userType", SharedPrefHelper.getInstance(this).getUserType());
            beanviiew.put("patientIdList", patientIdList);
            Gson gson = new GsonBuilder().create();
            NetUtil.executeHttpReqiestPut(UserMangerListActivity.this,
                    gson.toJson(beanviiew),
                    HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_Delete_patient.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                    mHandler,
                    10087);
        }
    }

    /**
     * Moves the selected patients to spinnerId with a POST whose result arrives as 1001. It has
     * the same map layout as getDelete, plus newGroupId.
     */
    public void getUpdateG() {
        Utils.showProgressDialog(UserMangerListActivity.this);   //显示加载
        List<String> patientIdList = new ArrayList<>();
        for (int i = 0; i < userMangerListAdapter.getMyLiveList().size(); i++) {
            if (userMangerListAdapter.getMyLiveList().get(i).isSelect) {
                patientIdList.add(userMangerListAdapter.getMyLiveList().get(i).getPatientId());
            }
        }
        Map<String, Object> paramMap = new TreeMap<>();
        if (groupId != null && !groupId.equals("")) {
            paramMap.put("groupId", groupId);
        }
        paramMap.put("newGroupId", spinnerId);
        paramMap.put("patientIdList", patientIdList);
        paramMap.put("userType", SharedPrefHelper.getInstance(this).getUserType());
        paramMap.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        Gson gson = new GsonBuilder().create();
        NetUtil.executeHttpReqiestPost(UserMangerListActivity.this,
                gson.toJson(paramMap),
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATE_PATIENTGROUP.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(),
                mHandler,
                1001);
    }

    @Override
    protected void onPause() {
        // isSoftInputShow has already checked for a focused view, so getCurrentFocus has a window
        // token to hide the keyboard from.
        if (isSoftInputShow(this)) {   //判断输入键盘是否打开状态
            ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    /**
     * Keeps spaces out of the search box and switches between the suggestion rows and the full
     * list as the text changes.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;//监听前的文本
        private int mCursor;
        private String mBefore;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // A snapshot taken before the edit, used to undo an edit that adds a space. mCursor is
            // where that edit started.
            mBefore = s.toString();
            mCursor = start;
            temp = s;//获取改变清空时的字符串
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            content = temp.toString();
            // A space undoes the whole edit. For example, "li" plus a space goes back to "li" with
            // the cursor at 2. The listener is removed around setText so that the restore does not
            // call this method again.
            if (temp.toString().contains(" ")) {
                edt_search_common.removeTextChangedListener(this);
                edt_search_common.setText(mBefore);
                content = mBefore;
                edt_search_common.addTextChangedListener(this);
                edt_search_common.setSelection(mCursor);
            }
            // Non-empty text only shows the three search choices with the text quoted. Nothing is
            // fetched until one of them is tapped.
            if (temp.toString() != null && !temp.toString().equals("")) {
                lin_search.setVisibility(View.VISIBLE);
                lindata.setVisibility(View.GONE);
                tv_xm.setText("'" + temp.toString() + "'");
                tv_bq.setText("'" + temp.toString() + "'");
                tv_zd.setText("'" + temp.toString() + "'");
            } else {
                // Clearing the box drops the search type and reloads the unfiltered list.
                type = "0";
                lin_search.setVisibility(View.GONE);
                index = 0;
                try {
                    getData(groupId, content, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //仅针对查询以及全选列表数据
    private void selectAllMain() {
        // Toggles every row in the adapter's list. index becomes the row count or 0, so that
        // delete and move checks stay in step.
        if (userMangerListAdapter == null) {
            return;
        }
        if (!isSelectAll) {//没有全选时
            int zong = userMangerListAdapter.getMyLiveList().size();
            for (int i = 0; i < zong; i++) {
                userMangerListAdapter.getMyLiveList().get(i).setSelect(true);
            }
            index = userMangerListAdapter.getMyLiveList().size();
            mSelectAll.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
            isSelectAll = true;
        } else {
            int zong = userMangerListAdapter.getMyLiveList().size();
            for (int i = 0; i < zong; i++) {
                userMangerListAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            mSelectAll.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
            isSelectAll = false;
        }
        userMangerListAdapter.notifyDataSetChanged();
    }

    /**
     * 更新模式
     */
    private void updataEditMode() {
        //修改模式
        if (getIntent().getIntExtra("seleteGroup", 0) == 1) {
            mEditMode = MYLIVE_MODE_EDIT;
        } else {
            mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        }

        if (mEditMode == MYLIVE_MODE_EDIT) {
            title2.setText("取消");
            if (getIntent().getIntExtra("seleteGroup", 0) == 1) {
                // When launched as a chooser, the 取消 button is hidden, so the screen cannot leave
                // edit mode this way.
                title2.setVisibility(View.GONE);
            } else {
                title2.setVisibility(View.VISIBLE);
            }
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            add_pre.setVisibility(View.GONE);
            showtishi.setVisibility(View.VISIBLE);
            editorStatus = true;
        } else {
            title2.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            if (titleStr.equals("报到患者")) {
                add_pre.setVisibility(View.GONE);
            } else {
                // In check mode the add button is only shown when there are rows. The empty-list
                // view provides its own add link.
                if (userMangerListAdapter.getMyLiveList() != null &&
                        userMangerListAdapter.getMyLiveList().size() > 0) {
                    add_pre.setVisibility(View.VISIBLE);
                } else {
                    add_pre.setVisibility(View.GONE);
                }
            }
            showtishi.setVisibility(View.GONE);
            editorStatus = false;
            // Leaving edit mode sets the select-all label from index. The rows' select flags are
            // left as they are.
            clearAll(index);
        }
        userMangerListAdapter.setEditMode(mEditMode);
    }

    /**
     * 清理全选标记
     */
    private void clearAll(int count) {
        // For example, with 3 rows, a count of 3 shows 取消全选 and a count of 2 shows 全选. An empty
        // list never counts as fully selected, even with a count of 0.
        if (count == data.size() && data.size() != 0) {
            //全选啦
            isSelectAll = true;
            mSelectAll.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
        } else {
            //取消全选
            isSelectAll = false;
            mSelectAll.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
        }
    }

    @Override
    public void onItemClickListener(int position, List<UserListBean.ObjBean> myLiveList) {
        if (myLiveList != null && myLiveList.size() > 0) {
            // In edit mode a tap flips the row's flag and moves index by one. For example, with 3
            // rows and 2 selected, selecting the third makes index 3 and turns select-all on. Any
            // deselect turns it off.
            if (editorStatus) {//编辑状态
                UserListBean.ObjBean myLiveListBean = myLiveList.get(position);
                if (!myLiveListBean.isSelect()) {//选中
                    index += 1;
                    myLiveListBean.setSelect(true);
                    //全选
                    if (index == myLiveList.size()) {
                        isSelectAll = true;
                        mSelectAll.setText("取消全选");
                        check_box.setImageResource(R.drawable.checkbox_pressed);
                    }
                } else {
                    //不选中
                    myLiveListBean.setSelect(false);
                    index -= 1;
                    //全选取消
                    isSelectAll = false;
                    mSelectAll.setText("全选");
                    check_box.setImageResource(R.drawable.checkbox_normal);
                }
                /** 刷新数据 */
                userMangerListAdapter.notifyDataSetChanged();
            } else {
                // In check mode a tap opens the patient's details, except for rows whose
                // patientStatus is "2", which only get a notice.
                if (myLiveList.get(position).getPatientStatus().equals("2")) {
                    ToastUtils.show("该患者已失效，请选择其他患者");
                } else {
                    Intent intent = new Intent(mContext, SickDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("UserInfo", myLiveList.get(position));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Requests the doctor_create_pres_verify_patient_age setting, with the reply delivered as
     * 10085. Unlike getData, it has no network check and shows no dialog.
     */
    public void getDataKey() {
        Map<String, Object> beanviiew = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(UserMangerListActivity.this,
                beanviiew,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?key=doctor_create_pres_verify_patient_age",
                mHandler,
                10085);
    }

    //处方点击
    @Override
    public void onItemClickListenerChoose(int position, List<UserListBean.ObjBean> myLiveList) {
        // A row whose patientStatus is "2" cannot be picked. Rows with an empty age are ignored
        // entirely.
        if (myLiveList != null && myLiveList.size() > 0) {
            if (myLiveList.get(position).getPatientStatus().equals("2")) {
                ToastUtils.show("该患者已失效，请选择其他患者");
            } else {
                if (myLiveList.get(position).getAge() != null && !myLiveList.get(position).getAge().equals("")) {
                    // Blocks patients younger than standardAge. With standardAge 6, age "5" shows
                    // the notice and age "6" is returned to the caller. An empty age does nothing
                    // at all. Until the 10085 reply succeeds, the key is asked for again and
                    // nothing is returned.
                    if (!standardAgeLoaded) {
                        ToastUtils.show("正在获取年龄限制，请稍后重试");
                        getDataKey();
                    } else if (Integer.parseInt(myLiveList.get(position).getAge()) < standardAge) {
                        // The notice is HTML text that shows the current standardAge in its
                        // message.
                        DialogUtils.showDialogky(this, "系统通知", "依据<strong><font color=#000000>《互联网医院管理实施办法(试行)》</font></strong>不得为<font color=#3c90fd>低龄儿童(" + standardAge + "周岁以下)</font>开具互联网儿童用药处方", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void confirm(View view, Dialog dialog, String str) {
                                dialog.dismiss();
                            }

                            @Override
                            public void cancle(View view, Dialog dialog) {

                            }

                            @Override
                            public void getcode(View view, Dialog dialog, TimeButton time) {

                            }
                        });
                    } else {
                        // Returns the patient's name, age, sex, phone, id and card id as extras,
                        // then closes. Result code 0 is the value of Activity.RESULT_CANCELED, so
                        // the caller has to read the extras under that code.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", myLiveList.get(position).getPatientName());
                        bundle.putString("age", myLiveList.get(position).getAge() + "");
                        bundle.putString("sex", myLiveList.get(position).getSex());
                        bundle.putString("phone", myLiveList.get(position).getPhone());
                        bundle.putString("id", myLiveList.get(position).getPatientId());
                        bundle.putString("cardid", myLiveList.get(position).getIdCard());
                        intent.putExtras(bundle);
                        setResult(0, intent);
                        finish();
                    }
                }
            }

        }
    }

    //标签添加点击
    @Override
    public void onItemClickListenerAdd(int position, List<UserListBean.ObjBean> myLiveList) {
        // Opens AddTagActivity for request 111 with the patientId and the current labels. The
        // label list must be Serializable at runtime for the cast. A 999 result reloads this page.
        if (myLiveList != null && myLiveList.size() > 0) {
            Bundle b = new Bundle();
            b.putSerializable("tagList", (Serializable) myLiveList.get(position).getLabelInfoList());
            startActivityForResult(new Intent(mContext, AddTagActivity.class).putExtra("patientId", myLiveList.get(position).getPatientId()).putExtras(b), 111);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 with 999 (tags changed) and 777 with 333 (patients added) reload the list. 222 with
        // 666 carries the group chosen for a move.
        switch (requestCode) {
            case 111:
                if (resultCode == 999) {
                    try {
                        getData(groupId, content, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 222:
                if (resultCode == 666) {
                    // The chosen group is shown in the dialog field captured by frist, and its id
                    // is kept in spinnerId for getUpdateG.
                    groupBean = (GroupSelf.DataBean) data.getSerializableExtra("XuanZeGroup");
                    update.setText(groupBean.getGroupName());
                    spinnerId = groupBean.getGroupId();
                }
                break;
            case 777:
                if (resultCode == 333) {
                    getData(groupId, content, type);
                }
                break;
        }
    }
}
