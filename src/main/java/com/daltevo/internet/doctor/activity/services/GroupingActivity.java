/*
 * Lists the signed-in doctor's patient groups and lets the user add, rename and delete them, open
 * a group's patients, or, when started with entrance "3", pick groups whose patients receive an
 * article message. Every server call goes through NetUtil with a request code, and the one handler
 * mHander reacts to each reply by that code: 10087 reloads the list, 10086 and 10088 reload after
 * add or delete/rename, 10090 collects group patients and 10092 confirms the send. The list is
 * fetched again in each onResume, which resets every selection and, in the send flow, re-marks
 * groups saved in SoftApplication.oneselfGroup. Selection state lives in the row beans' select
 * flags, the index counter and isSelectAll, which each tap, select-all and reload must keep in
 * step. The send flow shares SoftApplication.data (patients to message) and
 * SoftApplication.oneselfGroup (chosen groups) with other screens, and clears both once the
 * message is sent.
 */
package com.daltevo.internet.doctor.activity.services;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.activity.home.presc.XyPrescActivity;
import com.daltevo.internet.doctor.adapter.MineRadioAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.GroupSelf;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * @Description 我的分组界面
 */
public class GroupingActivity extends BaseActivity implements CancelAdapt, MineRadioAdapter.OnItemClickListener {


    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    /**
     * Header action whose text doubles as a mode label: 编辑 and 取消 toggle edit mode, while 确定 in
     * the send flow submits the chosen patients.
     */
    @BindView(R.id.title2)
    public TextView title2;
    @BindView(R.id.lin_all)
    public LinearLayout lin_all;
    @BindView(R.id.select_all)
    public TextView select_all;
    @BindView(R.id.btn_delete)
    public TextView btn_delete;
    @BindView(R.id.btn_update)
    public TextView btn_update;
    /**
     * Empty-state placeholder; deleteVideo shows it and hides the list when the adapter list is
     * empty.
     */
    @BindView(R.id.nullconpon)
    public LinearLayout nullconpon;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    /**
     * Bottom bar holding select-all, delete and rename; updataEditMode shows it only while edit
     * mode is on outside the send flow.
     */
    @BindView(R.id.mLlMycollectionBottomDialog)
    public LinearLayout mLlMycollectionBottomDialog;
    @BindView(R.id.check_box)
    public ImageView check_box;
    /**
     * Add-group button, shown outside edit mode and hidden whenever the bottom bar is shown.
     */
    @BindView(R.id.face_submit)
    public TextView face_submit;

    /**
     * Adapter over the group beans; its list, reached through getMyLiveList, is what select-all,
     * rename, delete and the send flow scan for selected rows.
     */
    private MineRadioAdapter mRadioAdapter = null;

    private static final int MYLIVE_MODE_CHECK = 0;   //非编辑模式
    private static final int MYLIVE_MODE_EDIT = 1;      //编辑模式
    /**
     * Starts in check mode; dealLogicAfterInitView flips it to edit for entrance "3", and
     * updataEditMode toggles it on each 编辑/取消 tap.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private boolean isSelectAll = false; //是否被全选，false：不是全选状态  true：是全选状态


    /**
     * Mirrors mEditMode == MYLIVE_MODE_EDIT; row taps read this flag, not mEditMode, to choose
     * between toggling a selection and opening or returning a group.
     */
    private boolean editorStatus = false;
    private boolean isSelect2 = false;

    /**
     * Number of rows currently selected; rename needs exactly 1, delete at least 1, and reaching
     * the list size marks the list as all selected.
     */
    private int index = 0;
    /**
     * entrance "3" turns on the send flow; id and content are the article id and title sent by
     * getSubmit; path is the groupId query suffix built by getData(String).
     */
    private String entrance, id, content,path;
    private List<GroupSelf.DataBean> oneselfGroup = new ArrayList<>();
    /**
     * When true, a tap outside edit mode returns the tapped group to the caller as result 666
     * instead of opening its patient list.
     */
    private boolean Flag = false;
    /**
     * Read only in the send flow on back: 0 just finishes, any other value (default 1) opens
     * AmassActivity.
     */
    private int distinguish = 1;
    /**
     * Group picked for rename by btn_update and read later by the dialog's confirm; in the send
     * flow the tap loop also overwrites it with the last selected row's id.
     */
    private String groupId;
    private int patientRound; // taps so far; a 10090 reply from an earlier tap is dropped

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_group);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    /**
     * Reads the launch extras, wires the click listeners and the list, and enters edit mode at
     * once for the send flow; the groups themselves are loaded in onResume, not here.
     */
    @Override
    public void dealLogicAfterInitView() {
        //通过意图接收传入值等
        Intent intent = getIntent();
        Flag = intent.getBooleanExtra("Flag", false);
        entrance = getIntent().getStringExtra("entrance");
        id = getIntent().getStringExtra("id");
        content = getIntent().getStringExtra("title");
        distinguish = getIntent().getIntExtra("distinguish", 1);
        lin_back.setOnClickListener(this);
        title.setText("我的分组");
        title2.setVisibility(View.VISIBLE);
        title2.setText("编辑");
        title2.setOnClickListener(this);
        lin_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        face_submit.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(1));
        mRadioAdapter = new MineRadioAdapter(this, oneselfGroup);
        //设置Item点击事件
        mRadioAdapter.setOnItemClickListener(this);
        //设置适配器
        rv_video_live.setAdapter(mRadioAdapter);

        if (entrance != null && entrance.equals("3")) {
            // mEditMode is still CHECK at this point, so this always lands on EDIT; unlike
            // updataEditMode it keeps the bottom bar and add button hidden and labels the header
            // 确定.
            mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
            title2.setText("确定");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            face_submit.setVisibility(View.GONE);
            editorStatus = true;
            mRadioAdapter.setEditMode(mEditMode);
        }

    }

    /**
     * Reloads the groups on every return, so selections made before leaving are discarded except
     * those the send flow restores from SoftApplication.oneselfGroup in the 10087 reply.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.iv_xy:
                startActivity(new Intent(this, ChooseCardActivity.class));
                break;
            case R.id.iv_zy:
                startActivity(new Intent(this, XyPrescActivity.class));
                break;
            case R.id.lin_back:
                // Same rule as onKeyDown: in the send flow with distinguish other than 0 it opens
                // AmassActivity without finishing this screen.
                if (entrance != null && entrance.equals("3")) {
                    if (distinguish == 0) {
                        finish();
                    } else {
                        startActivity(new Intent(this, AmassActivity.class));
                    }
                } else {
                    finish();
                }
                break;
            case R.id.title2://点击编辑
                // In the send flow this tap confirms: it needs patients already gathered in
                // SoftApplication.data by row taps (10090 replies), sends to them when an article
                // id was passed, or else hands over to AmassActivity.
                if (entrance != null && entrance.equals("3")) {
                    if (SoftApplication.data != null && SoftApplication.data.size() > 0) {
                        if (id != null) {
                            getSubmit();
                        } else {
                            startActivity(new Intent(this, AmassActivity.class));
                        }

                        // Snapshots the selected groups into the shared list, walking from the end
                        // so they are stored in reverse list order; this runs right after
                        // getSubmit queues its request, before the reply.
                        if (mRadioAdapter.getMyLiveList() != null && mRadioAdapter.getMyLiveList().size() > 0) {
                            if (SoftApplication.oneselfGroup != null && SoftApplication.oneselfGroup.size() > 0) {
                                SoftApplication.oneselfGroup.clear();
                            }
                            for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                                GroupSelf.DataBean videoData = mRadioAdapter.getMyLiveList().get(i - 1);
                                if (videoData.isSelect()) {
                                    SoftApplication.oneselfGroup.add(videoData);
                                }
                            }
                        }
                    } else {
                        ToastUtils.show("请选择邀请患者");
                    }


                } else {
                    updataEditMode();
                }

                break;
            case R.id.lin_all:
                selectAllMain();
                break;
            case R.id.btn_update:

                // Rename needs exactly one selection: index 0 asks to pick one, 2 or more warns
                // that only one group can be renamed.
                if (index == 0) {
                    ToastUtils.show("请选择一个分组");
                } else if (index > 1) {
                    ToastUtils.show("最多只能修改一个分组");
                } else {

                    String name = null;

                    //找出选中的分组
                    for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                        // With index 1 only one row is selected, so the loop leaves name and
                        // groupId at that row's values; name pre-fills the dialog.
                        GroupSelf.DataBean videoData = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (videoData.isSelect()) {
                            name = videoData.getGroupName();
                            groupId = videoData.getGroupId();
                        }
                    }

                    // Skips showing a dialog on an activity that is already closing.
                    if (!isFinishing()) {
                        DialogUtils.addGroup(this, name, "请输入分组名称", new DialogUtils.OnGroupDialogClicked() {
                            @Override
                            public void getIntent(View v, Dialog dia, TextView et_intent2) {

                            }

                            @Override
                            public void confirm(View v, Dialog dia, EditText et_intent) {
                                String content = et_intent.getText().toString().trim();
                                // Blank or whitespace-only names are rejected before the
                                // fast-click check; the add dialog below checks in the opposite
                                // order.
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.show("分组名称不能为空");
                                } else {
                                    if (ClickUtils.isFastClick()) {
                                        ToastUtils.show("点击太快，请不要重复操作！");
                                    } else {
                                        dia.dismiss();
                                        try {
                                            // Reads the groupId field set by the loop above, since
                                            // this callback runs later; the reply arrives as
                                            // 10088.
                                            getUpdate(groupId, content);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void cancle(View v) {

                            }
                        });
                    }

                }


                break;
            case R.id.btn_delete:

                // Delete accepts one or more selections; the dialog text warns that the groups'
                // patients are deleted with them.
                if (index == 0) {
                    ToastUtils.show("请至少选择一个分组");
                } else {
                    if (!isFinishing()) {
                        DialogUtils.showDialog(this, R.layout.dialog_delete, "      删除分组会导致分组患者同步删除      ", "确认要删除分组吗?", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                            @Override
                            public void getcode(View v, Dialog dia, TimeButton et_intent2) {

                            }

                            @Override
                            public void confirm(View v, Dialog dia, String QQ) {
                                if (ClickUtils.isFastClick()) {
                                    ToastUtils.show("点击太快，请不要重复操作！");
                                } else {
                                    // Dismissed before deleteVideo runs; a too-fast repeat only
                                    // toasts and leaves the dialog open.
                                    dia.dismiss();
                                    deleteVideo();
                                }

                            }

                            @Override
                            public void cancle(View v, Dialog dia) {
                                dia.dismiss();
                            }
                        });
                    }

                }


                break;
            case R.id.face_submit:
                if (!isFinishing()) {
                    DialogUtils.addGroup(this, null, "请输入分组名称", new DialogUtils.OnGroupDialogClicked() {
                        @Override
                        public void getIntent(View v, Dialog dia, TextView et_intent2) {

                        }

                        @Override
                        public void confirm(View v, Dialog dia, EditText et_intent) {
                            if (ClickUtils.isFastClick()) {

                                ToastUtils.show("点击太快，请不要重复操作！");

                            } else {
                                String content = et_intent.getText().toString().trim();
                                if (TextUtils.isEmpty(content)) {
                                    ToastUtils.show("分组名称不能为空");
                                } else {
                                    dia.dismiss();
                                    try {
                                        // The reply arrives as 10086, which reloads the list on
                                        // success.
                                        getAddGroup(content);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void cancle(View v) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * 发送消息
     */
    public void getSubmit() {
        // Collects the patientId of each patient in SoftApplication.data, in list order, and posts
        // them as JSON with the article id, attachment type and title; the reply is handled as
        // 10092.
        if (ClickUtils.isFastClick2()) {
            ToastUtils.show("点击太快，请不要重复操作！");
        } else {
            List<String> listRel = new ArrayList<>();
            for (int i = 0; i < SoftApplication.data.size(); i++) {
                listRel.add(SoftApplication.data.get(i).getPatientId());
            }

            // TreeMap keeps the JSON keys in sorted order when Gson serialises the map.
            Map<String, Object> map = new TreeMap<>();
            map.put("articleId", id);  //文章id
            map.put("attachmentType", "1"); //附件类型
            map.put("patientIdList", listRel); //患者patientId
            map.put("title", content); //标题

            // The doctor id from the stored login is appended to the endpoint path.
            NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_SEND_MSG.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                    , mHander, 10092);
        }
    }

    /**
     * 方法：改变编辑模式
     */
    private void updataEditMode() {
        // Each call flips the mode; entering edit shows the bottom bar and hides the add button,
        // leaving it does the reverse.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        if (mEditMode == MYLIVE_MODE_EDIT) {
            title2.setText("取消");
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            face_submit.setVisibility(View.GONE);
            editorStatus = true;
        } else {
            title2.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            face_submit.setVisibility(View.VISIBLE);
            editorStatus = false;

            // Leaving edit mode keeps the row select flags as they are; clearAll only syncs the
            // select-all label and checkbox with index.
            clearAll(index);
        }
        mRadioAdapter.setEditMode(mEditMode);
    }

    /**
     * 方法：全选和取消全选
     */
    private void selectAllMain() {
        if (mRadioAdapter == null) {
            return;
        }

        // Toggles every row together and sets index to match, so rename and delete see the new
        // count.
        if (!isSelectAll) {//如果不是处于全选状态
            isSelectAll = true;

            int size = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(true);
            }
            // index becomes the row count; e.g. 4 groups give index 4, which rename then refuses
            // as more than one.
            index = mRadioAdapter.getMyLiveList().size();
            select_all.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);

        } else {
            isSelectAll = false;

            int size = mRadioAdapter.getMyLiveList().size();
            for (int i = 0; i < size; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            select_all.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
        }
        mRadioAdapter.notifyDataSetChanged();
    }

    /**
     * 修改全选文字
     */
    private void clearAll(int indexLin) {
        // Compares a selection count with the size of the list from the last 10087 reply: with 3
        // groups, 3 shows 取消全选 and the pressed box, any other count shows 全选.
        if (indexLin == oneselfGroup.size()) {
            isSelectAll = true;
            select_all.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
        } else {
            isSelectAll = false;
            select_all.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
        }
    }

    /**
     * 删除
     */
    private void deleteVideo() {

        //先遍历删除
        List<Integer> listVideo = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // Group ids must be numeric strings: Integer.parseInt throws on any other value, and this
        // loop sits outside the try below.
        for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
            GroupSelf.DataBean videoData = mRadioAdapter.getMyLiveList().get(i - 1);
            if (videoData.isSelect()) {
                listVideo.add(Integer.parseInt(videoData.getGroupId()));
                sb.append(videoData.getGroupId() + ",");
            }
        }

        try {
            getDelete(listVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs right after the request is queued, so it reads the adapter list as it was before
        // the delete; the list is refreshed only when the 10088 reply triggers getData.
        if (mRadioAdapter.getMyLiveList().size() == 0) {
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            face_submit.setVisibility(View.VISIBLE);
            nullconpon.setVisibility(View.VISIBLE);
            rv_video_live.setVisibility(View.GONE);
            title2.setText("编辑");
            editorStatus = false;
        } else {
            nullconpon.setVisibility(View.GONE);
            rv_video_live.setVisibility(View.VISIBLE);
        }
        mRadioAdapter.notifyDataSetChanged();
    }

    /**
     * Single reply handler for this screen: each request passes its own code as what, and obj
     * carries the reply as a JSONObject; every message first dismisses the progress dialog.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10092:
                    Utils.dismissProgressDialog();
                    JSONObject data6 = (JSONObject) msg.obj;
                    // A reply counts as success only when its code field is the string "0".
                    if (data6.getString("code").equals("0")) {
                        ToastUtils.show("消息已发送");
                        // Both shared lists are emptied so the next send flow starts with no
                        // patients or groups chosen.
                        if (SoftApplication.data != null) {
                            SoftApplication.data.clear();
                        }
                        if (SoftApplication.oneselfGroup != null) {
                            SoftApplication.oneselfGroup.clear();
                        }

                        finish();
                    } else {
                        ToastUtils.show(data6.getString("message"));
                    }
                    break;

                case 10087://分组列表
                    JSONObject data = (JSONObject) msg.obj;
                    if (data.getString("code").equals("0")) {
                        Gson gson = new Gson();
                        oneselfGroup.clear();
                        // The old list is cleared and the field then points to a freshly parsed
                        // list, which is why the adapter is handed it through notifyAdapter below.
                        oneselfGroup = gson.fromJson(data.getString("data"), new TypeToken<List<GroupSelf.DataBean>>() {
                        }.getType());
                        if (entrance != null && entrance.equals("3")) {
                            // The send flow prepends a 全部 row with an empty groupId; tapping it
                            // makes getData(String) query without a groupId filter.
                            GroupSelf.DataBean dataBean = new GroupSelf.DataBean();
                            dataBean.setGroupId("");
                            dataBean.setGroupName("全部");
                            oneselfGroup.add(0, dataBean);
                        }

                        // Every row starts unselected and index restarts at 0, so counts from
                        // before the reload do not carry over.
                        int size = oneselfGroup.size();
                        for (int i = 0; i < size; i++) {
                            oneselfGroup.get(i).setSelect(false);
                        }

                        index = 0;
                        select_all.setText("全选");
                        check_box.setImageResource(R.drawable.checkbox_normal);
                        isSelectAll = false;

                        mRadioAdapter.notifyAdapter(oneselfGroup);
                        int selectPostion = -1;
                        // 发送消息时刷新数据
                        if (entrance != null && entrance.equals("3")) {
                            // Re-marks groups saved in SoftApplication.oneselfGroup by matching
                            // groupId, counting each match in index; e.g. saved [B] against rows
                            // [全部, A, B] selects row 2, giving index 1 and selectPostion 2, while
                            // no match leaves selectPostion at -1.
                            if (SoftApplication.oneselfGroup != null && SoftApplication.oneselfGroup.size() > 0) {
                                for (int j = 0; j < SoftApplication.oneselfGroup.size(); j++) {

                                    for (int k = 0; k < oneselfGroup.size(); k++) {
                                        if (oneselfGroup.get(k).getGroupId().equals(SoftApplication.oneselfGroup.get(j).getGroupId())) {
                                            oneselfGroup.get(k).setSelect(true);
                                            index++;
                                            selectPostion = k;
                                        }
                                    }
                                }
                                // Every row matched turns on the pressed checkbox; e.g. 3 saved
                                // groups against a 3-row list.
                                if (index == oneselfGroup.size()) {
                                    isSelectAll = true;
                                    check_box.setImageResource(R.drawable.checkbox_pressed);
                                } else {
                                    isSelectAll = false;
                                    check_box.setImageResource(R.drawable.checkbox_normal);
                                }


                            }
                            mRadioAdapter.notifyAdapter2(selectPostion, entrance);
                        }
                    } else {
                        ToastUtils.show(data.getString("message"));
                    }
                    break;

                case 10086: //新增
                    JSONObject data2 = (JSONObject) msg.obj;
                    if (data2.getString("code").equals("0")) {
                        try {
                            // A successful add reloads the list; the reply's message is shown
                            // either way.
                            getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtils.show(data2.getString("message"));
                    } else {
                        ToastUtils.show(data2.getString("message"));
                    }
                    break;
                case 10088: //删除或者修改
                    JSONObject data3 = (JSONObject) msg.obj;
                    if (data3.getString("code").equals("0")) {
                        ToastUtils.show(data3.getString("message"));

                        try {
                            // A successful delete or rename reloads the list, which also resets
                            // every selection and index.
                            getData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.show(data3.getString("message"));
                    }

                    break;

                case 10090:// 分组患者列表
                    JSONObject data5 = (JSONObject) msg.obj;
                    // The whole reply is reparsed into UserListBean, whose code is compared as a
                    // number, unlike the string code checked in the other branches.
                    UserListBean bean = new Gson().fromJson(data5.toJSONString(), UserListBean.class);

                    if (bean.getCode() == 0) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // Patients of each selected group are appended, then entries whose
                            // patientId repeats an earlier one are removed so a patient in several
                            // groups is messaged once; e.g. ids A, B, A, C reduce to A, B, C.
                            SoftApplication.data.addAll(bean.getData());
                            if (SoftApplication.data != null && SoftApplication.data.size() != 0) {
                                for (int i = 0; i < SoftApplication.data.size() - 1; i++) {
                                    for (int j = SoftApplication.data.size() - 1; j > i; j--) {
                                        if (SoftApplication.data.get(j).getPatientId().equals(SoftApplication.data.get(i).getPatientId())) {
                                            SoftApplication.data.remove(SoftApplication.data.get(j));

                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.show(bean.getMessage());
                    }

                    break;

            }

        }

        ;

    };

    /**
     * 列表
     */
    public void getData() {
        // Fetches the doctor's group list with no query parameters; the reply is handled as 10087.
        Utils.showProgressDialog(this);
        TreeMap<String, Object> treeMap = new TreeMap<>();
        String URL = HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.OPT_SELECT_GROUPLIST
                        .getOpt() + "/" + LoginInfoSharedHelper
                .getInstance(this).getLoginReInfo(this)
                .getDoctorId();
        NetUtil.executeHttpReqiestGet(this, treeMap, URL, mHander, 10087);
    }

    /**
     * 新增
     */
    public void getAddGroup(String name) throws UnsupportedEncodingException {
        // Posts the new group name with the doctor id as userId and userType "1"; the reply is
        // handled as 10086.
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<>();
        map.put("groupName", name);  //分组名称
        map.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()); //用户id
        map.put("userType", "1"); //用户类型


        NetUtil.executeHttpReqiestPost(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ADD_GROUP.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                , mHander, 10086);
    }

    /**
     * 删除
     */
    public void getDelete(List<Integer> listVideo) {
        // Sends the selected ids as idList by PUT; the reply shares code 10088 with rename, so
        // both just reload on success.
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<>();
        map.put("idList", listVideo);  //分组list
        map.put("userId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()); //用户id


        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_DELETE_GROUP.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                , mHander, 10088);
    }

    /**
     * 修改
     */
    public void getUpdate(String id, String name) {
        // PUTs the group id and new name; the id parameter here shadows the article id field.
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<>();
        map.put("id", id);  //分组id
        map.put("groupName", name); //分组名称

        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_UPDATE_GROUP.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId()
                , mHander, 10088);
    }

    /**
     * Row tap callback from MineRadioAdapter with the adapter's own list: in edit mode it toggles
     * the row's selection, keeps index and the select-all widgets in step and, in the send flow,
     * fetches patients of every selected group; outside edit mode it returns the group to the
     * caller or opens its patient list.
     */
    @Override
    public void onItemClickListener(int position, List<GroupSelf.DataBean> mLiveList) {

        if (mLiveList != null && mLiveList.size() > 0) {
            // Any tap throws away the patients gathered so far, and replies still on their way
            // are dropped. The selected groups' patients are then fetched again below.
            if (SoftApplication.data != null && SoftApplication.data.size() != 0) {
                SoftApplication.data.clear();
            }
            patientRound++;

            if (editorStatus) {
                GroupSelf.DataBean videoData = mLiveList.get(position);
                boolean isSelect = videoData.isSelect();
                if (!isSelect) {
                    index++;
                    videoData.setSelect(true);
                    // Selecting any row other than 0 clears the select flag on row 0, which is the
                    // "全部" row in the send flow, and takes it out of index.
                    if (position != 0 && mLiveList.get(0).isSelect()) {
                        mLiveList.get(0).setSelect(false);
                        index--;
                    }
                    // Reaching the row count turns on select-all; e.g. 3 rows with 2 selected,
                    // selecting the third gives index 3.
                    if (index == mLiveList.size()) {
                        isSelectAll = true;
                        select_all.setText("取消全选");
                        check_box.setImageResource(R.drawable.checkbox_pressed);
                    }
                } else {
                    // Any deselection leaves the all-selected state.
                    videoData.setSelect(false);
                    index--;
                    isSelectAll = false;
                    select_all.setText("全选");
                    check_box.setImageResource(R.drawable.checkbox_normal);
                }

                //刷新单个item
                mRadioAdapter.notifyAdapter2(position, entrance);
                if (entrance != null && entrance.equals("3")) {
                    if (mLiveList != null && mLiveList.size() > 0) {
                        // Starts one patient request per selected row, all under the current
                        // patientRound, so each reply is kept until the next tap; e.g. rows A and
                        // B selected give two requests whose patients merge in the 10090 branch.
                        for (int i = 0; i < mLiveList.size(); i++) {
                            if (mLiveList.get(i).isSelect) {

                                groupId = mLiveList.get(i).getGroupId();
                                // Both branches end in the same request, since getData(String)
                                // treats an empty id as no groupId filter.
                                if (groupId.equals("")) {
                                    getData("");
                                } else {
                                    getData(groupId);
                                }

                            }
                        }
                    }

                }

            } else {
                // Flag marks a picker launch: the group bean goes back as extra XuanZeGroup with
                // result code 666 and the screen closes.
                if (Flag) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("XuanZeGroup", mLiveList.get(position));
                    setResult(666, new Intent().putExtras(bundle));
                    finish();
                } else {
                    // Opens the group's patient list with entrance "1"; onItemClickListenerRel
                    // passes the same extras with "3" in the send flow.
                    Intent intent = new Intent(GroupingActivity.this, UserMangerListActivity.class);
                    intent.putExtra("titleStr", mLiveList.get(position).getGroupName());
                    intent.putExtra("groupId", mLiveList.get(position).getGroupId());
                    intent.putExtra("entrance", "1");
                    startActivity(intent);
                }
            }

        }


    }

    /**
     * Second tap callback from the adapter: in the send flow it opens the group's patient list
     * with entrance "3" and saves the selected groups; otherwise it repeats the toggle or
     * open/return logic of onItemClickListener without clearing patients, bumping patientRound or
     * the 全部-row rule.
     */
    @Override
    public void onItemClickListenerRel(int position, List<GroupSelf.DataBean> mLiveList) {
        if (mLiveList != null && mLiveList.size() > 0) {
            if (entrance != null && entrance.equals("3")) {
                Intent intent = new Intent(GroupingActivity.this, UserMangerListActivity.class);
                intent.putExtra("titleStr", mLiveList.get(position).getGroupName());
                intent.putExtra("groupId", mLiveList.get(position).getGroupId());
                intent.putExtra("entrance", "3");
                startActivity(intent);
                // Saved before leaving so the 10087 reply in onResume can re-mark these groups on
                // return; stored from last row to first.
                if (mRadioAdapter.getMyLiveList() != null && mRadioAdapter.getMyLiveList().size() > 0) {
                    if (SoftApplication.oneselfGroup != null && SoftApplication.oneselfGroup.size() > 0) {
                        SoftApplication.oneselfGroup.clear();
                    }
                    for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                        GroupSelf.DataBean videoData = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (videoData.isSelect()) {
                            SoftApplication.oneselfGroup.add(videoData);
                        }
                    }
                }
            } else {
                if (editorStatus) {
                    GroupSelf.DataBean videoData = mLiveList.get(position);
                    boolean isSelect = videoData.isSelect();
                    if (!isSelect) {
                        index++;
                        videoData.setSelect(true);
                        if (index == mLiveList.size()) {
                            isSelectAll = true;
                            select_all.setText("取消全选");
                            check_box.setImageResource(R.drawable.checkbox_pressed);
                        }
                    } else {
                        videoData.setSelect(false);
                        index--;
                        isSelectAll = false;
                        select_all.setText("全选");
                        check_box.setImageResource(R.drawable.checkbox_normal);
                    }
                    // Redraws every row rather than only the tapped one.
                    mRadioAdapter.notifyDataSetChanged();
                } else {
                    if (Flag) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("XuanZeGroup", mLiveList.get(position));
                        setResult(666, new Intent().putExtras(bundle));
                        finish();
                    } else {
                        Intent intent = new Intent(GroupingActivity.this, UserMangerListActivity.class);
                        intent.putExtra("titleStr", mLiveList.get(position).getGroupName());
                        intent.putExtra("groupId", mLiveList.get(position).getGroupId());
                        intent.putExtra("entrance", "1");
                        startActivity(intent);
                    }
                }
            }

        }
    }

    /**
     * Fetches one group's patients, or all of them when the id is empty or null, with query
     * userId, optional groupId and type=0; unlike the other request methods it shows no progress
     * dialog.
     */
    private void getData(String groupId) {
        if (NetUtil.isNetDeviceAvailable(GroupingActivity.this)) {
            TreeMap<String, Object> treeMap = new TreeMap<>();
            if (groupId != null && !groupId.equals("")) {
                path = "&groupId=" + groupId;
            } else {
                path = "";
            }

            String URL = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_GROUP_LIST.getOpt()
                    + "/" + LoginInfoSharedHelper.getInstance(GroupingActivity.this).getLoginReInfo(GroupingActivity.this).getDoctorId() +
                    "?userId=" + LoginInfoSharedHelper.getInstance(GroupingActivity.this).getLoginReInfo(GroupingActivity.this).getDoctorId() + path + "&type=0";
            // Captures the tap count at request time; the wrapper forwards the reply to mHander
            // only if no tap happened since, otherwise the patients it carries are dropped.
            final int round = patientRound;
            NetUtil.executeHttpReqiestGet(GroupingActivity.this, treeMap, URL, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (round == patientRound) mHander.handleMessage(msg);
                }
            }, 10090);
        } else {
            // Without a network the request is skipped and only a toast is shown.
            Toast.makeText(GroupingActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The back key repeats the lin_back logic; the method returns false for every key, so no event
     * is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//是返回键
            if (entrance != null && entrance.equals("3")) {
                if (distinguish == 0) {
                    finish();
                } else {
                    startActivity(new Intent(this, AmassActivity.class));
                }
            } else {
                finish();
            }
        }
        return false;
    }
}
