/*
 * Lists a doctor's patients so some can be picked and moved into a target group. The screen loads
 * the list with a GET whose reply reaches mHandler as message 10086. It also fetches an age value
 * as message 10085 and hands that to the adapter. Text in the search box offers name, tag and
 * diagnosis searches that reload the list with type 1, 2 or 3, and an emptied box reloads with
 * type 0. Row taps and select-all keep index equal to the number of selected rows. The confirm
 * button posts the selected patient ids, and its reply, message 1001, closes the screen with
 * result 333.
 */
package com.daltevo.internet.doctor.activity.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class UserMangerListActivity2 extends BaseActivity implements CancelAdapt, UserMangerListAdapter.OnItemClickListener {

    private static final int MYLIVE_MODE_CHECK = 0;//选择模式
    private static final int MYLIVE_MODE_EDIT = 1;//编辑模式
    private Context mContext;

    /**
     * Backing list shared with the adapter. The 10086 handler clears and refills it in place, so
     * the adapter's reference stays valid across reloads.
     */
    private ArrayList<UserListBean.ObjBean> data = new ArrayList<>();
    private UserMangerListAdapter userMangerListAdapter;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    @BindView(R.id.btn_xiugai)
    public TextView mBtnXiuGai;
    @BindView(R.id.select_all)
    public TextView mSelectAll;
    @BindView(R.id.ll_mycollection_bottom_dialog)
    public RelativeLayout mLlMycollectionBottomDialog;//底部出来

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.lin_search)
    public LinearLayout lin_search;
    @BindView(R.id.title2)
    public TextView title2;

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.lin_nodata)
    public LinearLayout lin_nodata;
    @BindView(R.id.no_tv)
    public TextView no_tv;
    @BindView(R.id.tv_xm)
    public TextView tv_xm;
    @BindView(R.id.tv_bq)
    public TextView tv_bq;
    @BindView(R.id.tv_zd)
    public TextView tv_zd;
    @BindView(R.id.lin_all)
    public LinearLayout lin_all;

    @BindView(R.id.lin_biaoqian)
    public LinearLayout lin_biaoqian;

    @BindView(R.id.lindata)
    public LinearLayout lindata;
    @BindView(R.id.lin_xingming)
    public LinearLayout lin_xingming;
    @BindView(R.id.lin_zhenduan)
    public LinearLayout lin_zhenduan;

    @BindView(R.id.no_data_tv)
    public TextView no_data_tv;
    @BindView(R.id.edt_search_common)
    public EditText edt_search_common;

    /**
     * Starts as MYLIVE_MODE_CHECK. initView flips it once, so after initView it is
     * MYLIVE_MODE_EDIT and the adapter is told so.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;

    @BindView(R.id.showtishi)
    public TextView showtishi;
    @BindView(R.id.check_box)
    public ImageView check_box;
    /**
     * Mirrors the select-all control: true shows the pressed checkbox and "取消全选", false shows the
     * normal checkbox and "全选". Each list reload resets it to false.
     */
    private boolean isSelectAll = false;
    /**
     * Set to true in initView together with edit mode. onItemClickListener checks it to choose
     * between toggling a row's selection and opening the patient's detail screen.
     */
    private boolean editorStatus = false;
    /**
     * Running count of selected rows. The confirm button refuses to submit while it is 0, and
     * every reload path sets it back to 0 before requesting data.
     */
    private int index = 0;
    /**
     * spinnerId holds the "groupId" intent extra and is sent as newGroupId when moving patients.
     * groupId is what getData receives for its optional groupId query parameter.
     */
    private String groupId, titleStr, spinnerId;
    private String entrance = "1";//入口标识
    private String type = "0";//0-全部  1-姓名  2 -标签
    private String content = "";//查询参数
    /**
     * Age value from the 10085 reply. It stays 0 until that reply parses, and each refreshData
     * call passes it to the adapter.
     */
    private int standardAge = 0;

    private Gson gson;

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_user_manger_list);
    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
        mContext = this;
        // Each extra is read with getStringExtra, so a missing extra leaves the field null. That
        // includes entrance, which then overwrites its "1" default.
        entrance = getIntent().getStringExtra("entrance");
        titleStr = getIntent().getStringExtra("titleStr");
        spinnerId = getIntent().getStringExtra("groupId");
        if (titleStr != null) {
            title.setText(titleStr);
        }

        //初始化适配器
        userMangerListAdapter = new UserMangerListAdapter(mContext, data, "3");
        rv_video_live.setAdapter(userMangerListAdapter);
        // mEditMode is still MYLIVE_MODE_CHECK here, so this always switches to MYLIVE_MODE_EDIT
        // and the block below always runs.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            mBtnXiuGai.setText("确定");
            mBtnXiuGai.setTextColor(Color.parseColor("#FFFFFF"));
            mBtnXiuGai.setBackgroundResource(R.drawable.shape_corner_blue);

            // The adapter was just built over the shared data list. The bottom bar is shown only
            // if that list already has rows; the 10086 handler sets it again once the list
            // arrives.
            if (userMangerListAdapter.getMyLiveList() != null && userMangerListAdapter.getMyLiveList().size() > 0) {
                mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            } else {
                mLlMycollectionBottomDialog.setVisibility(View.GONE);
            }
            showtishi.setVisibility(View.GONE);
            editorStatus = true;
        }
        userMangerListAdapter.setEditMode(mEditMode);
        initListener();

        // The watcher is attached after the adapter and listeners are set up, because its
        // empty-text branch calls getData, whose reply refreshes userMangerListAdapter.
        edt_search_common.addTextChangedListener(mTextWatcher);
        //获取规定的年龄
        getDataKey();
    }

    /**
     * Drives the search UI. It rejects spaces by putting the previous text back, keeps content in
     * step with the box, and reloads the full list when the box becomes empty.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private String mBefore;//用户记录输入之前的输入框内容
        private int mCursor;//记录光标的位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //获取用户输入之前的文本，用于与后文的文本处理结果进行比较。
            mBefore = s.toString();
            //记录光标位置。
            mCursor = start;
            // temp keeps the CharSequence passed in here. afterTextChanged reads both content and
            // the search labels from it.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // content is the queryParam for every later getData call, including the name, tag and
            // diagnosis buttons.
            content = temp.toString();
            //获取用户输入的文本，是否包含指定特殊字符
            if (temp.toString().contains(" ")) {
                //在输入变化后的监听方法中调用removeTextChangedListener（）方法，暂时移除当前监听器。
                edt_search_common.removeTextChangedListener(this);
                //用输入之前的文本来赋值输入框.
                edt_search_common.setText(mBefore);
                // content must match the restored text. Otherwise the space would still be sent as
                // queryParam by the next search.
                content = mBefore;
                //重新添加当前监听器。
                edt_search_common.addTextChangedListener(this);
                //利用前文进行过处理后的光标位置，为输入框设置光标位置。
                edt_search_common.setSelection(mCursor);
            }
            //有文字输入时显示搜索选项，否则重新请求全部列表
            if (temp.toString() != null && !temp.toString().equals("")) {
                lin_search.setVisibility(View.VISIBLE);
                lindata.setVisibility(View.GONE);

                // The same quoted text fills all three option rows. For example, typing Li shows
                // 'Li' next to the name, tag and diagnosis choices.
                tv_xm.setText("'" + temp.toString() + "'");
                tv_bq.setText("'" + temp.toString() + "'");
                tv_zd.setText("'" + temp.toString() + "'");
            } else {

                // An emptied box drops any name, tag or diagnosis filter. The list reloads with
                // type "0" and empty content, and the selection count is reset.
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

    /**
     * This activity is the adapter's item listener and the click listener for the buttons and
     * search options. onClickEvent tells them apart by view id.
     */
    private void initListener() {
        userMangerListAdapter.setOnItemClickListener(this);
        mBtnXiuGai.setOnClickListener(this);
        lin_all.setOnClickListener(this);
        title2.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        lin_xingming.setOnClickListener(this);
        lin_biaoqian.setOnClickListener(this);
        lin_zhenduan.setOnClickListener(this);
        no_data_tv.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The layout manager and divider are set here, and then the first list load is requested.
        // Its reply arrives on mHandler as message 10086.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(linearLayoutManager);
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));

        try {

            getData(groupId, content, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives every network reply for this screen, identified by msg.what. Each message first
     * closes the progress dialog; that is the dialog getData and getUpdateG open.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10085:
                    JSONObject result85 = (JSONObject) msg.obj;
                    // Codes are compared as strings here. The 10086 and 1001 branches instead
                    // compare the parsed bean's numeric code with 0.
                    if (result85.getString("code").equals("0")) {
                        if(result85.getString("data")!=null && !result85.getString("data").equals("")){
                            // Only a non-null, non-empty data string is parsed. In that case the
                            // current rows are re-rendered at once with the new age value, with no
                            // new request.
                            standardAge = Integer.parseInt(result85.getString("data"));
                            userMangerListAdapter.refreshData(data, true, standardAge);
                        }



                    } else {//异常
                        ToastUtils.show(result85.getString("message"));
                    }
                    break;
                // standardAge is passed into refreshData here. If this reply arrives before the
                // 10085 reply, rows are rendered with standardAge still 0 until that reply redraws
                // them.
                case 10086:
                    JSONObject result86 = (JSONObject) msg.obj;
                    // The fastjson object is turned back into JSON text so Gson can map it onto
                    // UserListBean.
                    UserListBean arrayBean = new Gson().fromJson(result86.toJSONString(), UserListBean.class);
                    if (arrayBean.getCode() == 0) {
                        if (data != null) {
                            // The list is cleared and refilled in place rather than replaced,
                            // because the adapter holds this same ArrayList.
                            data.clear();
                        }
                        try {
                            data.addAll(arrayBean.getData());
                            userMangerListAdapter.refreshData(data, true, standardAge);
                            // A fresh list has no selected rows, so the select-all control is
                            // reset. index is reset by whichever path requested the reload.
                            isSelectAll = false;
                            mSelectAll.setText("全选");
                            check_box.setImageResource(R.drawable.checkbox_normal);
                            lindata.setVisibility(View.VISIBLE);

                            // Empty result: the list and bottom bar are hidden and the no-data
                            // view is shown with no_tv. Any other size shows the list and the
                            // bottom bar again.
                            if(data!=null && data.size()==0){
                                mLlMycollectionBottomDialog.setVisibility(View.GONE);
                                lin_nodata.setVisibility(View.VISIBLE);
                                rv_video_live.setVisibility(View.GONE);
                                no_tv.setVisibility(View.VISIBLE);
                                no_data_tv.setVisibility(View.GONE);

                            }else {
                                lin_nodata.setVisibility(View.GONE);
                                rv_video_live.setVisibility(View.VISIBLE);
                                mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {//异常
                        ToastUtils.show(arrayBean.getMessage());
                    }
                    break;
                case 1001:

                    JSONObject result1001 = (JSONObject) msg.obj;
                    UserListBean results = new Gson().fromJson(result1001.toJSONString(), UserListBean.class);
                    if (results.getCode() == 0) {
                        Intent in = new Intent();
                        // Result code 333 is what the caller sees on success; an empty Intent is
                        // attached. On failure the screen stays open and shows the server message.
                        setResult(333, in);
                        finish();
                    } else {
                        //失败
                        ToastUtils.show(results.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * GET for the setting keyed doctor_create_pres_verify_patient_age, with the logged-in doctor
     * id in the path. No progress dialog is opened, but the 10085 handler still calls
     * dismissProgressDialog.
     */
    public void getDataKey() {

        TreeMap<String, String> param = new TreeMap<String, String>();
        NetUtil.executeHttpReqiestGet(this, param, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_KEY_VALUE.getOpt()+"/"+ LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()+"?key=doctor_create_pres_verify_patient_age", mHandler, 10085);
    }

    /**
     * With no network device it shows a toast and returns before opening the progress dialog, so
     * nothing is left waiting on mHandler.
     */
    private void getData(String groupId, String content, String type) {
        if (!NetUtil.isNetDeviceAvailable(this)) {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        TreeMap<String, String> param = new TreeMap<String, String>();
        Utils.showProgressDialog(this);
        // A null or empty groupId leaves the groupId parameter out entirely. A value such as 12
        // adds "&groupId=12" after userId.
        if (groupId != null && !groupId.equals("")) {
            path = "&groupId=" + groupId;
        } else {
            path = "";
        }
        // content is URL-encoded and type is appended as it is. The reply
        // arrives as message 10086.
        NetUtil.executeHttpReqiestGet(this, param, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_GROUP_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + "?userId=" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId() + path + "&queryParam=" + Uri.encode(content) + "&type=" + type, mHandler, 10086);
    }

    private String path;

    /**
     * True only when the window has a decor view, the input method manager reports active, and
     * some view holds focus. onPause relies on that last condition before calling
     * getCurrentFocus().
     */
    public static boolean isSoftInputShow(Activity activity) {
        return activity.getWindow().peekDecorView() != null &&
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() &&
                activity.getWindow().getCurrentFocus() != null;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            // Clicks on title2 and no_data_tv are also routed here and fall through to default.
            case R.id.lin_back://返回
                finish();
                break;
            case R.id.lin_all://全选
                selectAllMain();
                break;
            case R.id.btn_xiugai:
                //修改
                if (index == 0) {
                    ToastUtils.show("请至少选择一个患者");
                    return;
                }
                getUpdateG();

                break;
            case R.id.lin_xingming://姓名
                // A tap that ClickUtils reports as too quick only shows a toast, so no duplicate
                // request is sent.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    lin_search.setVisibility(View.GONE);
                    // Search by name: type "1" plus the current content. Tag and diagnosis below
                    // differ only in sending "2" and "3".
                    type = "1";
                    edt_search_common.clearFocus();
                    index = 0;
                    try {
                        getData(groupId, content, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lin_biaoqian://标签
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    lin_search.setVisibility(View.GONE);
                    type = "2";
                    edt_search_common.clearFocus();
                    index = 0;
                    try {
                        getData(groupId, content, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.lin_zhenduan://诊断
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    lin_search.setVisibility(View.GONE);
                    type = "3";
                    edt_search_common.clearFocus();
                    index = 0;
                    try {
                        getData(groupId, content, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the patient ids of every selected row and posts them as one JSON body. The reply
     * comes back as message 1001.
     */
    public void getUpdateG() {
        Utils.showProgressDialog(this);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < userMangerListAdapter.getMyLiveList().size(); i++) {
            if (userMangerListAdapter.getMyLiveList().get(i).isSelect()) {
                list.add(userMangerListAdapter.getMyLiveList().get(i).getPatientId());
            }
        }

        // TreeMap orders keys, so Gson writes newGroupId, patientIdList, userId, userType in that
        // order. With two picks the body has the form
        // {"newGroupId":…,"patientIdList":[id1,id2],"userId":…,"userType":"1"}.
        Map<String, Object> param = new TreeMap<String, Object>();
        param.put("newGroupId", spinnerId);
        param.put("patientIdList", list);
        param.put("userType", "1");
        param.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        String params = new GsonBuilder().create().toJson(param);
        NetUtil.executeHttpReqiestPost(this, params, HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATE_PATIENTGROUP.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHandler, 1001);
    }

    //页面暂停时收起软键盘
    @Override
    protected void onPause() {
        // The keyboard is hidden before super.onPause(). The check above ensures getCurrentFocus()
        // is non-null for the token lookup.
        if (isSoftInputShow(UserMangerListActivity2.this)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘,且不显示
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    /**
     * Toggles between selecting every eligible row and clearing all selections, then refreshes the
     * adapter once for the whole change.
     */
    private void selectAllMain() {
        if (userMangerListAdapter == null) return;
        if (!isSelectAll) {
            for (int i = 0, j = userMangerListAdapter.getMyLiveList().size(); i < j; i++) {
                // Rows with status "2" or a null status are left unselected. For example, 5 rows
                // with one marked "2" end with 4 selected.
                if(userMangerListAdapter.getMyLiveList().get(i).getPatientStatus()!=null && !userMangerListAdapter.getMyLiveList().get(i).getPatientStatus().equals("2")){
                    userMangerListAdapter.getMyLiveList().get(i).setSelect(true);
                }
            }
            // index is recounted from the rows rather than set to the list size. Rows skipped
            // above, or rows already selected, are then counted correctly.
            index = 0;
            for (UserListBean.ObjBean bean : userMangerListAdapter.getMyLiveList()) {
                if (bean.isSelect()) index++;
            }
            mSelectAll.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
            isSelectAll = true;
        } else {
            for (int i = 0, j = userMangerListAdapter.getMyLiveList().size(); i < j; i++) {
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
     * Sets the select-all control from a count: it reads as all-selected only when the count
     * equals the number of loaded rows, such as 4 of 4, and unselected otherwise.
     */
    private void clearAll(int index) {
        if (index == data.size()) {
            isSelectAll = true;
            mSelectAll.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
        } else {
            isSelectAll = false;
            mSelectAll.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
        }

    }

    @Override
    public void onItemClickListenerChoose(int positionAll, List<UserListBean.ObjBean> objBeanList) {

    }

    @Override
    public void onItemClickListenerAdd(int positionSelect, List<UserListBean.ObjBean> objBeanList) {

    }

    //item的点击
    @Override
    public void onItemClickListener(int postion, List<UserListBean.ObjBean> myLiveList) {
        // An empty or null list ignores the tap. postion indexes myLiveList, the adapter's list of
        // rows.
        if (myLiveList != null && myLiveList.size() > 0) {
            if (editorStatus) {
                UserListBean.ObjBean engineCourseEntityData = myLiveList.get(postion);
                // Status "2" rows cannot be picked. Selecting one would let it through select-all
                // counts and the move request.
                if(engineCourseEntityData.getPatientStatus()!=null && engineCourseEntityData.getPatientStatus().equals("2")){
                    //失效
                    ToastUtils.show("该患者已失效，请选择其他患者");
                }else {
                    if (!engineCourseEntityData.isSelect()) {
                        // Selecting raises index. Once it reaches the row count, for example the
                        // 3rd pick of 3 rows, the control switches to "取消全选".
                        index++;
                        engineCourseEntityData.setSelect(true);
                        if (index == myLiveList.size()) {
                            isSelectAll = true;
                            mSelectAll.setText("取消全选");
                            check_box.setImageResource(R.drawable.checkbox_pressed);
                        }

                    } else {
                        // Any deselection means not everything is picked, so the control drops
                        // back to "全选" without a recount.
                        engineCourseEntityData.setSelect(false);
                        index--;
                        isSelectAll = false;
                        mSelectAll.setText("全选");
                        check_box.setImageResource(R.drawable.checkbox_normal);
                    }
                    userMangerListAdapter.notifyDataSetChanged();
                }

            } else {
                // Outside selection mode a tap opens the patient's details. Unlike the branch
                // above, getPatientStatus() is called without a null check here.
                if(myLiveList.get(postion).getPatientStatus().equals("2")){
                    //失效
                    ToastUtils.show("该患者已失效，请选择其他患者");
                }else {
                    //点击转到
                    Intent mIntent = new Intent(mContext, SickDataActivity.class);
                    Bundle mBundle = new Bundle();
                    // The whole row bean is passed as a Serializable under "UserInfo" for
                    // SickDataActivity to read.
                    mBundle.putSerializable("UserInfo", myLiveList.get(postion));
                    mIntent.putExtras(mBundle);
                    mContext.startActivity(mIntent);
                }
            }

        }
    }


}
