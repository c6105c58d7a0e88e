/*
 * Shows the signed-in doctor's list of common treatment-plan templates, lets the user select and
 * delete them, and opens ZlUsualprescActivity to create or open one. onResume sends a GET for the
 * list, and the Handler parses the reply into mList, then switches between the empty placeholder
 * and the RecyclerView. Tapping title2 toggles edit mode. In edit mode, row taps and the
 * select-all row change each item's select flag and the selected count kept in index. After a
 * confirmation dialog, the delete button drops the selected rows locally and sends a PUT with
 * their ids. Every delete reply triggers a fresh list load.
 */
package com.daltevo.internet.doctor.activity.home.check;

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

/**
 *  常用诊疗方模板
 */
public class CommonlyDiagnosisActivity extends BaseActivity implements CancelAdapt, MineRadioMoBanAdapter.OnItemClickListener {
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
    @BindView(R.id.tv_select_num)
    public TextView tv_select_num;
    @BindView(R.id.btn_delete)
    public TextView btn_delete;
    @BindView(R.id.select_all)
    public TextView select_all;
    @BindView(R.id.face_submit)
    public TextView face_submit;
    @BindView(R.id.check_box)
    public ImageView check_box;
    @BindView(R.id.lin_all)
    public LinearLayout lin_all;
    @BindView(R.id.mLlMycollectionBottomDialog)
    public LinearLayout mLlMycollectionBottomDialog;
    /**
     * Set once in dealLogicAfterInitView; selectAllMain is the only method that checks it for
     * null.
     */
    private MineRadioMoBanAdapter mRadioAdapter = null;
    /**
     * Holds the rows for the list and is refilled on each non-empty list reply; clearAll compares
     * the selected count against its size.
     */
    private List<RecipeBean.ObjBean> mList = new ArrayList<RecipeBean.ObjBean>();
    /**
     * Holds the last parsed list reply and is overwritten on every list response.
     */
    private RecipeBean bean;
    /**
     * These are the two mode values passed to the adapter's setEditMode, and updataEditMode flips
     * mEditMode between them.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private int mEditMode = MYLIVE_MODE_CHECK;

    /**
     * isSelectAll decides which way the select-all row acts next. editorStatus is true only while
     * edit mode is on and decides whether a row tap toggles selection or opens the template. index
     * counts the selected rows and is shown in tv_select_num.
     */
    private boolean isSelectAll = false;
    private boolean editorStatus = false;
    private int index = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_commonlydia);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Clicks on these views all go to onClickEvent, which dispatches on the view id. The
        // placeholder shows and title2 stays hidden until a non-empty list reply arrives, so edit
        // mode cannot be entered on an empty list.
        lin_back.setOnClickListener(this);
        title.setText("我的常用诊疗方");
        title2.setText("编辑");
        nullconpon.setVisibility(View.VISIBLE);
        rv_video_live.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
        title2.setOnClickListener(this);
        lin_all.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        face_submit.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_video_live.setLayoutManager(manager);
        // Adds a row-spacing decoration built with the value 2; the adapter is constructed over
        // mList and reports taps back through onItemClickListener.
        rv_video_live.addItemDecoration(new RecyclerUtils.ChatDetailItemDecoration(2));
        mRadioAdapter = new MineRadioMoBanAdapter(this, mList);
        mRadioAdapter.setOnItemClickListener(this);
        rv_video_live.setAdapter(mRadioAdapter);
    }

    /**
     * 获取用户的模板列表
     */
    private void getUserCount() {
        // The Handler dismisses this progress dialog when any reply arrives. The doctor id from
        // the stored login info is appended as a path segment and the query map is empty; 10086
        // tags the reply so handleMessage routes it to the list branch.
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<>();
        NetUtil.executeHttpReqiestGet(this, map,  HttpClientConfig.SERVER_BASE_URL_API_HOST +
                ServerInterfaceDefinition.news_JCJY_template.getOpt()+"/"+ LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10086);
    }

    /**
     * 删除模板
     */
    public  void getDelete(List<String> list) {
        Utils.showProgressDialog(this);
        Map<String, Object> map = new TreeMap<>();
        // TreeMap keys serialize in sorted order, so the JSON body lists doctorId before
        // templateIdList. The same doctor id is also appended to the URL, and 10087 routes the
        // reply to the delete branch.
        map.put("doctorId", LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId());
        map.put("templateIdList", list);
        NetUtil.executeHttpReqiestPut(this, new GsonBuilder().create().toJson(map), HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.news_Delete_template.getOpt()
                + "/" + LoginInfoSharedHelper.getInstance(this).getLoginReInfo(this).getDoctorId(), mHander, 10087);


    }

    /**
     * A Handler built without arguments binds to the looper of the constructing thread, here the
     * main thread, so replies update views there; msg.what selects the branch and msg.obj carries
     * the JSON reply.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            // Dismissing before the switch closes the spinner for every reply, including unmatched
            // codes.
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject result = (JSONObject) msg.obj;
                    Gson gson = new Gson();
                    // The fastjson object is turned back into text and parsed again with Gson into
                    // RecipeBean. A code of 0 is treated as success; any other code shows the
                    // server message.
                    bean = gson.fromJson(result.toString(), RecipeBean.class);
                    if (bean.getCode() == 0) {
                        // 模板列表返回
                        try {
                                // On an empty list, this falls back to the placeholder, leaves
                                // edit mode and resets the select-all display. Any exception
                                // thrown in this block is only printed, and the views stay as they
                                // were.
                                if (bean.getData().size()==0) {
                                    nullconpon.setVisibility(View.VISIBLE);
                                    rv_video_live.setVisibility(View.GONE);
                                    title2.setVisibility(View.GONE);
                                    title2.setText("编辑");
                                    mLlMycollectionBottomDialog.setVisibility(View.GONE);
                                    face_submit.setVisibility(View.VISIBLE);
                                    editorStatus = false;
                                    clearAll(index);
                                    mRadioAdapter.setEditMode(MYLIVE_MODE_CHECK);
                                }else {
                                    // On a non-empty list, the reply is copied into mList and
                                    // handed to the adapter. The selected count is reset to 0 so
                                    // the counter and select-all box start cleared.
                                    mList.clear();
                                    mList.addAll(bean.getData());
                                    mRadioAdapter.notifyAdapter(mList, false);
                                    index = 0;
                                    clearAll(index);
                                    nullconpon.setVisibility(View.GONE);
                                    rv_video_live.setVisibility(View.VISIBLE);
                                    title2.setVisibility(View.VISIBLE);
                                }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.show(bean.getMessage());
                    }
                    break;
                case 10087:
                    JSONObject result1 = (JSONObject) msg.obj;
                    // fastjson's getString returns the code as text, so a numeric 0 also matches
                    // "0". Both outcomes reload the list, so rows removed locally in deleteVideo
                    // come back if the server kept them.
                    if (result1.getString("code").equals("0")) {
                        // 删除成功后重新加载模板列表
                        getUserCount();
                    } else {
                        ToastUtils.show(result1.getString("message"));
                        getUserCount();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Empties the shared SoftApplication.gList, then fetches the list again each time the
        // activity comes to the foreground, such as on return from ZlUsualprescActivity.
        if (SoftApplication.gList.size() != 0) {
            SoftApplication.gList.clear();
        }
        getUserCount();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.title2:
                updataEditMode();
                break;
            case R.id.lin_all:
                selectAllMain();
                break;
            case R.id.btn_delete:
                // isFastClick throttles repeated taps, so a burst of taps does not open several
                // delete dialogs for the same selection.
                if(ClickUtils.isFastClick()){
                    ToastUtils.show("点击太快，请不要重复操作！");
                }else {
                    deleteVideo();
                }
                break;
            case R.id.face_submit:
                // Opens ZlUsualprescActivity with no template extras, unlike a row tap outside
                // edit mode.
                startActivity(new Intent(this, ZlUsualprescActivity.class));
                break;
        }
    }

    private void updataEditMode() {
        // Entering edit mode shows the bottom bar with delete and select-all and hides
        // face_submit. Leaving it hides the bar and refreshes the select-all display from the
        // current index.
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
            clearAll(index);
        }
        // The adapter gets the new mode last, once the views and editorStatus already match it.
        mRadioAdapter.setEditMode(mEditMode);
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        if (mRadioAdapter == null) {
            return;
        }
        // When isSelectAll is false, every row's flag is set and index becomes the row count, so 4
        // rows show a counter of 4. When it is true, every flag is cleared and index returns to 0.
        if (!isSelectAll) {
            for (int i = 0, j = mRadioAdapter.getMyLiveList().size(); i < j; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(true);
            }
            index = mRadioAdapter.getMyLiveList().size();
            select_all.setText("取消全选");
            check_box.setImageResource(R.drawable.checkbox_pressed);
            isSelectAll = true;
        } else {
            for (int i = 0, j = mRadioAdapter.getMyLiveList().size(); i < j; i++) {
                mRadioAdapter.getMyLiveList().get(i).setSelect(false);
            }
            index = 0;
            select_all.setText("全选");
            check_box.setImageResource(R.drawable.checkbox_normal);
            isSelectAll = false;
        }
        // Redraws all rows so their check marks follow the flags just changed.
        mRadioAdapter.notifyDataSetChanged();
        tv_select_num.setText(String.valueOf(index));
    }

    /**
     * 根据选中的数量,更新当前全选的状态
     *
     * @param index 选中的数量
     */
    private void clearAll(int index) {
        tv_select_num.setText(String.valueOf(index));
        // The non-zero size check stops an empty list with a count of 0 from showing the
        // deselect-all state. With 3 rows, index 3 shows that state and index 2 does not.
        if (index == mList.size() && mList.size() != 0) {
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
     * 删除选中列表
     */
    private void deleteVideo() {

        // With nothing selected, a prompt is shown and no dialog opens.
        if (index == 0) {
            ToastUtils.show("请选择一个模板");
            return;
        }
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a closing window.
        if (!isFinishing()) {
            DialogUtils.showDialog(this, R.layout.dialog_delete, "该模板删除后不可恢复，是否删除该模板?",
                    "确定要删除该模板", "取消", "确定", new DialogUtils.OnSaveDialogClicked() {
                        @Override
                        public void cancle(View v, Dialog dia) {
                            dia.dismiss();
                        }

                        @Override
                        public void confirm(View v, Dialog dia, String str) {
                            List<String> list = new ArrayList<>();
                            dia.dismiss();
                            // Walks the adapter's list from the end so that removing an item never
                            // shifts a position not yet visited. For rows A, B, C with A and C
                            // selected: i=3 removes C, i=2 skips B, i=1 removes A, collecting C's
                            // id and then A's.
                            int j = mRadioAdapter.getMyLiveList().size();
                            for (int i = j; i > 0; i--) {
                                RecipeBean.ObjBean objBean = mRadioAdapter.getMyLiveList().get(i - 1);
                                if (objBean.isSelect()) {
                                    list.add(mRadioAdapter.getMyLiveList().get(i - 1).getTemplateId());
                                    mRadioAdapter.getMyLiveList().remove(objBean);
                                    index--;
                                }
                            }
                            //删除模板调用接口
                            getDelete(list);
                            // The request is sent before the local view update. index and the
                            // counter are then forced to 0, and the reply handler reloads the list
                            // from the server in either case.
                            index = 0;
                            tv_select_num.setText(String.valueOf(0));
                            // If no rows are left, edit mode ends and the placeholder shows.
                            // mEditMode is set directly so that the next title2 tap enters edit
                            // mode again.
                            if (mRadioAdapter.getMyLiveList().size() == 0) {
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
                        public void getcode(View code, Dialog dialog1, TimeButton frgRegFreeSrlBtnPop) {

                        }
                    });
        }
    }
    @Override
    public void onItemClickListener(int position, List<RecipeBean.ObjBean> mMyLiveList) {
        // In edit mode a tap toggles the row's flag and moves index up or down. Reaching the list
        // size checks the select-all box, while any deselect unchecks it.
        if (editorStatus) {
            RecipeBean.ObjBean objBean = mMyLiveList.get(position);
            if (!objBean.isSelect()) {
                index++;
                objBean.setSelect(true);
                if (index == mMyLiveList.size()) {//判断是不是全选
                    isSelectAll = true;
                    select_all.setText("取消全选");
                    check_box.setImageResource(R.drawable.checkbox_pressed);
                }
            } else {
                objBean.setSelect(false);
                index--;
                isSelectAll = false;
                select_all.setText("全选");
                check_box.setImageResource(R.drawable.checkbox_normal);
            }
            tv_select_num.setText(String.valueOf(index));
            mRadioAdapter.notifyDataSetChanged();
        } else {
            // Outside edit mode, the tapped template's name and id go to ZlUsualprescActivity as
            // the MoBanName and templateId extras.
            Intent intent = new Intent(this, ZlUsualprescActivity.class);
            // position indexes the list currently shown by the adapter.
            intent.putExtra("MoBanName", mMyLiveList.get(position).getTemplateName());
            intent.putExtra("templateId", mMyLiveList.get(position).getTemplateId());
            startActivity(intent);}
    }
}
