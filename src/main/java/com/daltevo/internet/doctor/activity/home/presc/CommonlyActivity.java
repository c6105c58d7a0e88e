/*
 * Shows the logged-in doctor's saved prescription templates, reloads them from the server each
 * time the screen resumes, and lets the user either open one template or switch to an edit mode to
 * multi-select and delete. getUserCount sends a GET whose reply reaches mHander as message 10086,
 * which fills the list. A confirmed delete removes the selected items locally, then sends a PUT
 * whose reply (10087) triggers a reload. The fields index, isSelectAll, editorStatus and mEditMode
 * must stay in step with each item's select flag, because the counter, the select-all toggle and
 * the delete button are all drawn from them.
 */
package com.daltevo.internet.doctor.activity.home.presc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.activity.center.ChooseCardActivity;
import com.daltevo.internet.doctor.adapter.MineRadioMoBanAdapter;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.bean.RecipeBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.RecyclerUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.DialogUtils;
import com.daltevo.internet.doctor.view.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class CommonlyActivity extends BaseActivity implements CancelAdapt, MineRadioMoBanAdapter.OnItemClickListener {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.title2)
    public TextView title2;

    @BindView(R.id.nullconpon)
    public LinearLayout nullconpon;
    @BindView(R.id.rv_video_live)
    public RecyclerView rv_video_live;
    /**
     * Built in dealLogicAfterInitView with mList, so the list and the adapter are in place before
     * onResume starts the first load.
     */
    private MineRadioMoBanAdapter mRadioAdapter = null;
    private List<RecipeBean.ObjBean> mList = new ArrayList<>();

    //编辑模式
    @BindView(R.id.tv_select_num)
    public TextView tv_select_num;//已选几个
    @BindView(R.id.check_box)
    public ImageView check_box;
    @BindView(R.id.select_all)
    public TextView select_all;

    @BindView(R.id.btn_delete)
    public TextView btn_delete;

    @BindView(R.id.lin_all)
    public LinearLayout lin_all;

    @BindView(R.id.face_submit)
    public TextView face_submit;
    //底部
    @BindView(R.id.mLlMycollectionBottomDialog)
    public LinearLayout mLlMycollectionBottomDialog;
    /**
     * Handed to the adapter so it can draw edit controls; editorStatus carries the same state for
     * item clicks.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;// 浏览模式
    private static final int MYLIVE_MODE_EDIT = 1;// 编辑模式
    private boolean isSelectAll = false;
    //编辑状态
    private boolean editorStatus = false;
    //选中多少个
    private int index = 0;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_commonly);
    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // The empty view shows and the edit button stays hidden until a load returns at least one
        // template.
        lin_back.setOnClickListener(this);
        title.setText("我的常用处方");
        title2.setText("编辑");
        nullconpon.setVisibility(View.VISIBLE);
        rv_video_live.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);

        title2.setOnClickListener(this);

        lin_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        face_submit.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        /** item间距设置*/
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(
                2));
        mRadioAdapter = new MineRadioMoBanAdapter(this, mList);
        mRadioAdapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(mRadioAdapter);

    }
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it is bound
     * to the main looper and can touch views directly.
     */
    private Handler mHander = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog opened by getUserCount or getDelete is closed first, for every
            // message, success or not.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject error2 = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The last parsed reply is kept in the bean field; only code 0 counts as
                    // success, and any other code shows the server message.
                    bean = gson.fromJson(error2.toString(), RecipeBean.class);
                    if (bean.getCode() == 0) {
                        try {
                            if (bean.getData().size() == 0) {//没数据
                                nullconpon.setVisibility(View.VISIBLE);
                                rv_video_live.setVisibility(View.GONE);
                                title2.setVisibility(View.GONE);

                            } else {
                                mList.clear();
                                mList.addAll(bean.getData());
                                mRadioAdapter.notifyAdapter(mList, false);
                                // A fresh load starts with nothing selected; with three templates,
                                // clearAll(0) compares 0 to 3 and leaves the toggle on "全选".
                                index = 0;
                                clearAll(index);
                                nullconpon.setVisibility(View.GONE);
                                rv_video_live.setVisibility(View.VISIBLE);
                                if (title2.getText().toString().equals("编辑")) {
                                    title2.setVisibility(View.VISIBLE);
                                } else {
                                    title2.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(bean.getMessage());
                    }
                    break;

                // Reply to the delete PUT. The list is reloaded either way, so after a failed
                // delete the items removed locally reappear from the server.
                case 10087:
                    JSONObject error6 = (JSONObject) msg.obj;
                    if (error6.getString("code").equals("0")) {
                        getUserCount();
                    } else {
                        ToastUtils.show(error6.getString("message"));
                        getUserCount();
                    }
                    break;

            }
        }
    };

    /**
     * GET with no parameters to the template-list path plus "/" and the doctor id; the reply comes
     * back as message 10086.
     */
    private void getUserCount() {
        Utils.showProgressDialog(this);
        Map<String, Object> param = new TreeMap<>();
        String URL = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TEMPLATE_LIST.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        NetUtil.executeHttpReqiestGet(this, param, URL, mHander, 10086);
    }

    /**
     * The TreeMap sorts keys, so the JSON body lists doctorId before templateIdList. It goes out
     * as a PUT to the delete path with the doctor id appended, and the reply comes back as 10087.
     */
    public void getDelete(List<String> templateList) {
        Utils.showProgressDialog(this);
        Map<String, Object> param = new TreeMap<>();
        param.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        param.put("templateIdList", templateList);
        Gson gson = new GsonBuilder().create();
        String jsonString = gson.toJson(param);
        String URL = HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_TEMPLATE_DELETE.getOpt() + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId();
        NetUtil.executeHttpReqiestPut(this, jsonString, URL, mHander, 10087);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the application-wide mBlist on each return to this screen, then reloads so
        // templates changed on other screens show up.
        if (SoftApplication.mBlist.size() != 0) {
            SoftApplication.mBlist.clear();
        }
        getUserCount();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id
                    .title2:
                updataEditMode();
                break;

            case R.id.lin_all:
                selectAllMain();
                break;
            case R.id.btn_delete:
                // A tap that ClickUtils counts as too fast only shows a warning and does not open
                // the delete dialog.
                if (ClickUtils.isFastClick()) {
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    deleteVideo();
                }
                break;

            case R.id.iv_xy:
                startActivity(new Intent(this, ChooseCardActivity.class));
                break;

            case R.id.iv_zy:
                startActivity(new Intent(this, XyPrescActivity.class));
                break;
            case R.id.lin_back:
                this.finish();
                break;

            // Opens the same template screen as an item tap, but without TypeFlag or template
            // extras.
            case R.id.face_submit:
                startActivity(new Intent(this, XyUsualprescActivity.class));
                break;
        }
    }

    private void updataEditMode() {
        // Flips between 0 and 1, so each tap on title2 enters or leaves edit mode.
        mEditMode = (mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK);
        if (mEditMode == MYLIVE_MODE_EDIT) {
            title2.setText("取消");
            mLlMycollectionBottomDialog.setVisibility(View.VISIBLE);
            face_submit.setVisibility(View.GONE);
            editorStatus = true;
        } else {
            editorStatus = false;
            title2.setText("编辑");
            mLlMycollectionBottomDialog.setVisibility(View.GONE);
            face_submit.setVisibility(View.VISIBLE);
            // Leaving edit mode refreshes the counter and select-all toggle from the current
            // index; item flags are not reset here.
            clearAll(index);
        }
        mRadioAdapter.setEditMode(mEditMode);

    }

    /**
     * 全选
     */
    private void selectAllMain() {
        // Returns at once if the adapter has not been built yet.
        if (mRadioAdapter == null) {
            return;
        }
        if (!isSelectAll) {
            for (int i = 0, size = mRadioAdapter.getMyLiveList().size(); i < size; i++) {
                final RecipeBean.ObjBean bean = mRadioAdapter.getMyLiveList().get(i);
                bean.setSelect(true);
            }
            // With five items, index becomes 5 and the counter shows "5"; the deselect branch sets
            // it back to 0 and disables delete.
            index = mRadioAdapter.getMyLiveList().size();
            btn_delete.setEnabled(true);
            select_all.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
            isSelectAll = true;
        } else {
            for (int i = 0, size = mRadioAdapter.getMyLiveList().size(); i < size; i++) {
                final RecipeBean.ObjBean bean = mRadioAdapter.getMyLiveList().get(i);
                bean.setSelect(false);
            }
            index = 0;
            btn_delete.setEnabled(false);
            select_all.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
            isSelectAll = false;

        }
        // The adapter is redrawn after every flag has changed, so each checkbox updates in one
        // pass.
        mRadioAdapter.notifyDataSetChanged();
        tv_select_num.setText(String.valueOf(index));

    }

    @SuppressLint("SetTextI18n")
    private void clearAll(int index) {
        tv_select_num.setText(String.valueOf(index));
        if (index == mList.size()) {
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
     * Most recent list reply from the server, replaced on each 10086 message.
     */
    private RecipeBean bean;

    /**
     * 删除
     */
    private void deleteVideo() {
        // With nothing selected the button is just disabled and no dialog opens; the dialog is
        // also skipped while the activity is finishing.
        if (index != 0) {
            if (!isFinishing()) {
                DialogUtils.showDialog(this, R.layout.dialog_delete,
                        "该模板删除后不可恢复，是否删除该模板?", "确定要删除该分组",
                        "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void confirm(View v, Dialog dialog, String code) {
                                List<String> list = new ArrayList<>();
                                dialog.dismiss();
                                // Walks from the end so that removing an item only shifts
                                // positions already visited. For [A, B, C] with A and C selected,
                                // C goes first, then A, leaving [B] and sending ids in the order
                                // C, A.
                                for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                                    final RecipeBean.ObjBean data = mRadioAdapter.getMyLiveList().get(i - 1);
                                    if (data.isSelect()) {
                                        list.add(mRadioAdapter.getMyLiveList().get(i - 1).getTemplateId());
                                        mRadioAdapter.getMyLiveList().remove(data);
                                        index--;
                                    }
                                }
                                // The request goes out after the local removal, so the list
                                // updates before the server answers.
                                getDelete(list);
                                index = 0;
                                tv_select_num.setText(String.valueOf(0));
                                // When nothing is left, the screen returns to browse mode with the
                                // empty view, exactly as if the user had left edit mode.
                                if (mRadioAdapter.getMyLiveList().size() == 0) {//都删完了
                                    mLlMycollectionBottomDialog.setVisibility(View.GONE);
                                    face_submit.setVisibility(View.VISIBLE);
                                    nullconpon.setVisibility(View.VISIBLE);
                                    rv_video_live.setVisibility(View.GONE);
                                    title2.setText("编辑");
                                    editorStatus = false;
                                    mEditMode = MYLIVE_MODE_CHECK;
                                    mRadioAdapter.setEditMode(mEditMode);
                                } else {
                                    nullconpon.setVisibility(View.GONE);
                                    rv_video_live.setVisibility(View.VISIBLE);
                                }


                                mRadioAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void cancle(View v, Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void getcode(View v, Dialog dia, TimeButton tv_code) {

                            }
                        });
            }
        } else {
            btn_delete.setEnabled(false);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClickListener(int pos, List<RecipeBean.ObjBean> list) {
        // Taps that arrive with a null or empty list are ignored.
        if (list != null && list.size() > 0) {

            if (editorStatus) {
                final RecipeBean.ObjBean bean = list.get(pos);
                if (!bean.isSelect()) {
                    index++;
                    bean.setSelect(true);
                    btn_delete.setEnabled(true);

                    // Select-all turns on only when the count reaches the full size: with four
                    // items, the fourth selection sets it.
                    if (index == list.size()) {
                        isSelectAll = true;
                        select_all.setText("取消全选");
                        check_box.setImageResource(R.drawable.checkbox_pressed);
                    }

                } else {
                    // Any deselection clears select-all state at once, whatever count remains.
                    bean.setSelect(false);
                    index--;
                    isSelectAll = false;
                    select_all.setText("全选");
                    check_box.setImageResource(R.drawable.checkbox_normal);
                }

                tv_select_num.setText(String.valueOf(index));
                mRadioAdapter.notifyDataSetChanged();

            } else {
                // Name and id are read from the tapped item in the shown list, with TypeFlag 1.
                Intent intent = new Intent(this, XyUsualprescActivity.class);
                // Marks that a template is being opened; the name and id tell the next screen
                // which one.
                intent.putExtra("TypeFlag", 1);
                intent.putExtra("MoBanName", list.get(pos).getTemplateName());
                intent.putExtra("templateId", list.get(pos).getTemplateId());
                startActivity(intent);
            }

        }

    }
}
