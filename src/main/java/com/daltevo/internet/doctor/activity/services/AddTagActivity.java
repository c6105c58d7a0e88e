/*
 * An Android screen for adding a new tag to a patient or editing an existing one, with fields for
 * name, diagnosis, clinical date, medication, reminder date and remark. dealLogicBeforeInitView
 * reads the intent extras and either fills the fields from the tag being edited or sets both dates
 * to today. initView wires the clicks and the diagnosis dropdown, and dealLogicAfterInitView
 * starts the history-label request. Both network calls report to the same Handler, told apart by
 * the what codes 10086 (history labels shown in labels1) and 10087 (save result). A save is sent
 * only after a non-empty, non-duplicate name is checked.
 */
package com.daltevo.internet.doctor.activity.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.bean.SearchCustomEntity;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.httputil.HttpClientConfig;
import com.daltevo.internet.doctor.httputil.NetUtil;
import com.daltevo.internet.doctor.httputil.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.ClickUtils;
import com.daltevo.internet.doctor.util.LoginInfoSharedHelper;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LabelsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.jessyan.autosize.internal.CancelAdapt;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public class AddTagActivity extends BaseActivity implements CancelAdapt {
    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tag_name_tv)
    public EditText tag_name_tv;
    @BindView(R.id.tag_time_tv)
    public TextView tag_time_tv;
    @BindView(R.id.tag_zhenduan_tv)
    public AutoCompleteTextView tag_zhenduan_tv;
    @BindView(R.id.tag_yongyao_tv)
    public EditText tag_yongyao_tv;
    @BindView(R.id.tag__tixing_time_tv)
    public TextView tag__tixing_time_tv;
    @BindView(R.id.tag_beizhu_tv)
    public TextView tag_beizhu_tv;
    @BindView(R.id.labels1)
    public LabelsView labels1;
    private Context mContext;
    private SearchAdapter mSearchAdapter;
    // Backs the diagnosis dropdown; the adapter reads this list directly, so an item click
    // position indexes straight into it.
    public List<SearchCustomEntity.ObjBean> mSearchCustomEntities = new ArrayList();
    private Gson gson;
    // Taken from the intent and sent as patientId with every save.
    private String patientId;
    // Stays null when adding; in edit mode it holds the edited tag's id and is sent as id, which
    // also tells the save handler not to set a result.
    private String labelId;
    // Tags already on the patient, passed in as tagList; only used by submitFlag for the
    // duplicate-name check.
    private List<UserListBean.ObjBean.ListBean> myLiveList;
    // Non-null only when the screen was opened to edit a tag, which switches the title and
    // prefills every field.
    private UserListBean.ObjBean.ListBean tagListPos;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_tag);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Set first so that the edit branch below can overwrite it; this needs the views already
        // bound.
        title.setText("添加标签");
        patientId = getIntent().getStringExtra("patientId");
        myLiveList = (List<UserListBean.ObjBean.ListBean>) getIntent().getSerializableExtra("tagList");
        tagListPos = (UserListBean.ObjBean.ListBean) getIntent().getSerializableExtra("tagListPos");
        if (tagListPos != null) {//编辑从此来
            title.setText("修改标签");
            labelId = tagListPos.getLabelId();
            tag_name_tv.setText(tagListPos.getLabelName());
            tag_zhenduan_tv.setText(tagListPos.getDiagnosis());
            tag_time_tv.setText(tagListPos.getClinicalTime());
            tag_yongyao_tv.setText(tagListPos.getDrugSituation());
            tag__tixing_time_tv.setText(tagListPos.getRemindTime());
            tag_beizhu_tv.setText(tagListPos.getRemark());
        } else {//添加从此来
            // In add mode both date fields start at today in yyyy-MM-dd form, the same format the
            // picker writes back.
            Date date = new Date(System.currentTimeMillis());
            tag__tixing_time_tv.setText(getTime(date));
            tag_time_tv.setText(getTime(date));
        }
    }

    @Override
    public void initView() {
        gson = new GsonBuilder().create();
        mContext = this;
        // The activity itself is the listener for both date fields, the back area and the confirm
        // button.
        tag__tixing_time_tv.setOnClickListener(this);
        tag_time_tv.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        mSearchAdapter = new SearchAdapter(this);
        tag_zhenduan_tv.setAdapter(mSearchAdapter);
        tag_zhenduan_tv.setFocusable(true);
        tag_zhenduan_tv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replaces the typed text with the chosen entry's diagnosis name, which works
                // because the adapter reads the same list in the same order.
                tag_zhenduan_tv.setText(mSearchCustomEntities.get(position).getDiagnosisName());
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        getData();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before leaving; getCurrentFocus is non-null here because
        // isSoftInputShow already required a focused view.
        boolean softInputShow = isSoftInputShow(this);
        if (softInputShow) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    // True only when the decor view exists, the input method is active and the window has a
    // focused view; peekDecorView does not create the decor view.
    public static boolean isSoftInputShow(Activity activity) {
        // 判断软键盘是否显示：decorView存在、输入法激活且有焦点view
        return activity.getWindow().peekDecorView() != null &&
                (((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))).isActive()
                && activity.getWindow().getCurrentFocus() != null;
    }

    // GET with an empty parameter map; the doctor id is sent both as a path segment and as the
    // userId query value, and the reply arrives at mPostHander with what 10086.
    private void getData() {
        Utils.showProgressDialog(this);
        Map<String, Object> param = new TreeMap<String, Object>();
        NetUtil.executeHttpReqiestGet(this, param,
                HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_HISTORY_LEBAL.getOpt() +
                        "/" + LoginInfoSharedHelper.getInstance(AddTagActivity.this).getLoginReInfo(this).getDoctorId() +
                        "?userId=" + LoginInfoSharedHelper.getInstance(AddTagActivity.this).getLoginReInfo(this).getDoctorId(),
                mPostHander, 10086
        );
    }

    // Holds the parsed history labels handed to labels1.
    private ArrayList label;
    // Shared by both requests; the progress dialog is dismissed first for any message, so a failed
    // call does not leave it on screen.
    private Handler mPostHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            switch (msg.what) {
                case 10086:
                    JSONObject obj86 = (JSONObject) msg.obj;
                    // A code of "0" means success; for any other code the server's message is
                    // shown as a toast.
                    if (obj86.getString("code").equals("0")) {
                        label = new ArrayList();
                        Gson gson = new Gson();
                        // Parsed as an untyped List, so labels1 receives the elements in whatever
                        // form Gson produces for the data array.
                        label = gson.fromJson(obj86.getString("data"), new TypeToken<List>() {
                        }.getType());//历史标签
                        labels1.setLabels(label);//历史标签在这里面
                        labels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                            @Override
                            public void onLabelClick(TextView label, Object data, int position) {

                            }
                        });
                    } else {
                        ToastUtils.show(obj86.getString("message"));
                    }
                    break;
                case 10087:
                    JSONObject obj87 = (JSONObject) msg.obj;
                    if (obj87.getString("code").equals("0")) {
                        // Result 999 is set only after an add; after an edit the screen finishes
                        // with no result set.
                        if (labelId == null || labelId.equals("")) {//添加成功
                            setResult(999);
                        }
                        finish();
                    } else {
                        ToastUtils.show(obj87.getString("message"));
                    }
                    break;
            }

        }
    };


    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Rejects a second tap that comes too soon, so one press sends one save request.
                if (ClickUtils.isFastClick()) {
                    // 快速点击
                    ToastUtils.show("点击太快，请不要重复操作！");
                } else {
                    submitTag();
                }
                break;
            case R.id.tag__tixing_time_tv:
                // The keyboard is hidden before the picker opens; type 2 targets the reminder
                // date, type 1 the clinical date.
                boolean softInputShow2 = isSoftInputShow(this);
                if (softInputShow2) {
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                openTime(2);
                break;
            case R.id.tag_time_tv:
                boolean softInputShow = isSoftInputShow(this);
                if (softInputShow) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                openTime(1);
                break;
            case R.id.lin_back:
                finish();
                break;
        }
    }

    private void submitTag() {//提交表单
        // Every field is trimmed before checks and sending, so a name of only spaces counts as
        // empty.
        String tagName = tag_name_tv.getText().toString().trim();
        String zhengduan = tag_zhenduan_tv.getText().toString().trim();
        String time = tag_time_tv.getText().toString().trim();
        String yongyao = tag_yongyao_tv.getText().toString().trim();
        String txtime = tag__tixing_time_tv.getText().toString().trim();
        String beizhu = tag_beizhu_tv.getText().toString().trim();
        if (TextUtils.isEmpty(tagName)) {
            ToastUtils.show("请输入标签名称");
        } else if (submitFlag(tagName)) {
            ToastUtils.show("标签名与已添加标签名重复");
        } else {
            Utils.showProgressDialog(this);
            // A TreeMap makes the JSON keys come out in sorted order; Gson built without
            // serializeNulls drops null values, so on add the id key is left out.
            Map<Object, Object> param = new TreeMap<>();
            param.put("userId", LoginInfoSharedHelper.getInstance(AddTagActivity.this).getLoginReInfo(this).getDoctorId());
            param.put("patientId", patientId);
            param.put("labelName", tagName);
            param.put("diagnosis", zhengduan);
            param.put("clinicalTime", time);
            param.put("drugSituation", yongyao);
            param.put("remindTime", txtime);
            param.put("remark", beizhu);
            param.put("userType", "1");
            param.put("id", labelId);//编辑时使用，即所编辑标签的labelId
            Gson gson = new GsonBuilder().create();
            // 当前请求的方法参数
            String content = gson.toJson(param);
            // 执行post请求
            NetUtil.executeHttpReqiestPost(this, content,
                    HttpClientConfig.SERVER_BASE_URL_API_HOST + ServerInterfaceDefinition.OPT_ADD_LEBAL.getOpt() +
                            "/" + LoginInfoSharedHelper.getInstance(AddTagActivity.this).getLoginReInfo(this).getDoctorId(),
                    mPostHander, 10087
            );
        }
    }

    // Exact, case-sensitive match of the trimmed name against each existing tag name; a null or
    // empty list gives false.
    private boolean submitFlag(String tagName) {//获取保存时是否名字重复
        if (myLiveList != null && myLiveList.size() > 0) {
            for (int i = 0; i < myLiveList.size(); i++) {
                if (myLiveList.get(i).getLabelName().equals(tagName)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    // A new formatter per call, pattern yyyy-MM-dd with the default locale; the result is what
    // goes into the date fields and the request.
    public String getTime(Date date) {//格式化日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    // type picks the field the chosen date is written to: 1 for the clinical date, 2 for the
    // reminder date, any other value writes nothing.
    private void openTime(final int type) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    tag_time_tv.setText(getTime(date));
                } else if (type == 2) {
                    tag__tixing_time_tv.setText(getTime(date));
                }
            }
        })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(14)//确定和取消文字大小
                .setContentSize(18)//滚轮文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(0xFF393939)//设置选中项的颜色
                .setSubmitColor(Color.parseColor("#FF3C90FD"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FF999999"))//取消按钮文字颜色
                .setBgColor(0xFFEEEEEE)//滚轮背景颜色
                .isCenterLabel(false)
                .build();
        // The picker always opens on today's date, whatever the target field currently holds.
        pvTime.setDate(Calendar.getInstance());//弹出时选中当前时间
        pvTime.show();
    }

    /**
     * 诊断关键字过滤器，当前返回空结果
     */
    private class ArrayFilter extends Filter {
        /**
         * Keeps the most recent result object built by performFiltering.
         */
        private FilterResults results;

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            // Each call returns a fresh empty result, and publishResults neither touches
            // mSearchCustomEntities nor notifies the adapter, so typing leaves the dropdown's list
            // as it is.
            results = new FilterResults();
            prefix.toString();
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
        }
    }

    // Reads the outer mSearchCustomEntities list rather than a copy, so count and items follow
    // that list as it stands.
    private class SearchAdapter extends BaseAdapter implements Filterable {
        private Context mContext;
        private ArrayFilter mFilter;

        public SearchAdapter(Context context) {
            mFilter = new ArrayFilter();
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty: count 0 and a null item.
            if (mSearchCustomEntities == null) {
                return 0;
            }
            return mSearchCustomEntities.size();
        }

        @Override
        public Object getItem(int position) {
            if (mSearchCustomEntities == null) {
                return null;
            }
            return mSearchCustomEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through a ViewHolder kept in the view's tag; a new row is inflated
            // without attaching it to the parent.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_custom, null, false);
                holder.name = (TextView) convertView.findViewById(R.id.custom_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(mSearchCustomEntities.get(position).getDiagnosisName());

            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Rebuilds the filter if it has been cleared; the constructor already creates one.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        private class ViewHolder {
            TextView name;
        }
    }

}
