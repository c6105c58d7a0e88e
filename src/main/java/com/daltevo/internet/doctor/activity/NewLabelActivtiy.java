/*
 * Builds a new patient label: contacts come from the launching intent or from
 * SelectContactsActivity, the label name comes from EditTagNameActivity, and saving posts
 * doctorId, patientIds and tabName to the server. The setContentLayout, initView and
 * dealLogicAfterInitView callbacks prepare the screen, with the header view inflated before
 * initView looks up its children. Both contact paths rebuild the shared patientIds string and the
 * SelectContactAdapter. The request reply arrives in mHandler under code 1304, which closes the
 * progress dialog and finishes the activity.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.LabelPersonAdapter;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 新建标签
 */
public class NewLabelActivtiy extends BaseActivity {

    private ImageView iv_back;
    private ListView lv_label_person;// 添加人员
    private RelativeLayout rl_add_person;
    private TextView tv_save;
    private View vHead;
    /**
     * Patient ids joined with "|", for example "5|8"; it stays empty until contacts arrive, and
     * saving refuses to send while it is empty.
     */
    private String patientIds = "";
    /**
     * Stays empty until request code 20 returns a name; tv_save checks it against "" before
     * anything else.
     */
    private String labelName = "";
    private TextView tv_label_name;
    private TextView tv_label_num;
    private String docId;


    private SelectContactAdapter patientsContactAdapter; // 联系人多选框适配器
    private List<PatientsContact> patientsContacts; // 联系人集合
    private LSideBar sidebar; // 联系人侧滑按钮


    /**
     * 所有联系人姓拼音首字母的集合 用于过滤掉重复的首字母
     */
    private List<String> allInitials = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_new_label);
        // Inflated here rather than in initView because initView reads tv_label_name, tv_label_num
        // and rl_add_person from this header.
        vHead = View.inflate(this, R.layout.item_label_head, null);
        // The logged-in doctor's id, sent as doctorId when saving.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        // Null when the caller passed no "objectList" extra; initView only builds the contact list
        // when this is non-null and non-empty.
        patientsContacts = (List<PatientsContact>) getIntent().getSerializableExtra("objectList");
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        lv_label_person = findViewById(R.id.lv_label_person);
        tv_save = findViewById(R.id.tv_save);
        sidebar = findViewById(R.id.sidebar);

        tv_label_name = (TextView) vHead.findViewById(R.id.tv_label_name);
        tv_label_num = (TextView) vHead.findViewById(R.id.tv_label_num);
        rl_add_person = (RelativeLayout) vHead.findViewById(R.id.rl_add_person);
        // The header is added before any adapter, so list positions include it, and jumps from the
        // sidebar must add getHeaderViewsCount().
        lv_label_person.addHeaderView(vHead);
        // This adapter is replaced by a SelectContactAdapter once contacts are present.
        lv_label_person.setAdapter(new LabelPersonAdapter());

        // The sidebar stays hidden until a contact list is attached.
        sidebar.setVisibility(View.GONE); // 初始联系人为0

        tv_save.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_add_person.setOnClickListener(this);
        tv_label_name.setOnClickListener(this);

        /**
         * 显示从上个页面传过来的联系人
         */
        if (patientsContacts != null && patientsContacts.size() > 0) {

            Log.e("搜索页面过来的", patientsContacts.size() + "");
            Log.e("搜索页面过来的", patientsContacts.toString());

            // On the first initView the adapter field is still null, so the else branch creates
            // it.
            if (patientsContactAdapter != null) {
                patientsContactAdapter.notifyDataSetChanged();
            } else {
                patientsContactAdapter = new SelectContactAdapter(getApplicationContext(),
                        patientsContacts);
                lv_label_person.setAdapter(patientsContactAdapter);
                sidebar.setVisibility(View.VISIBLE);
                /*
                 * 设置侧滑条和联系人姓名第一个字的首字母的关系
                 */

                sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() { // onTouchingLetterChanged是LSideBar的回调接口

                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // getPositionForSelection returns -1 when no contact starts with the
                        // touched letter. Otherwise the adapter position is shifted past the
                        // header: adapter position 3 with one header selects list row 4.
                        int position = patientsContactAdapter.getPositionForSelection(s.charAt(0));
                        if (position != -1) {
                            lv_label_person.setSelection(position + lv_label_person.getHeaderViewsCount()); // 如果是存在的 就让listview选中这个
                        }
                    }
                });
            }

            // Each id is prefixed with "|": ids 5 and 8 give "|5|8", and the substring below turns
            // this into "5|8".
            for (int i = 0; i < patientsContacts.size(); i++) {
                patientIds = patientIds + "|"
                        + patientsContacts.get(i).getPatientId();
            }
            // Strips only the leading separator. An empty list leaves patientIds as "".
            if (patientIds.length() > 1) {
                patientIds = patientIds.substring(1, patientIds.length());
            }
            Log.e("就诊人ID ", "" + patientIds);
            Log.e("就诊人ID ", "" + patientIds);
        }

    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // Sets the top spacer's height to the status bar height.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add_person:

                // Request code 10 is handled by the contact branch of onActivityResult.
                Intent intent = new Intent(NewLabelActivtiy.this, SelectContactsActivity.class);
                startActivityForResult(intent, 10);
                break;

            case R.id.tv_label_name:
                // Request code 20 is handled by the label-name branch of onActivityResult.
                Intent eIntent = new Intent(NewLabelActivtiy.this, EditTagNameActivity.class);
                startActivityForResult(eIntent, 20);
                break;
            case R.id.tv_save:

                // A missing name is reported before a missing member list, so a save with neither
                // shows only the name prompt.
                if (labelName.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入标签名字", Toast.LENGTH_SHORT).show();
                    return;
                }

                /**
                 *  请求参数：doctorId，patientIds，tabName
                 */
                if (patientIds.length() > 0) {
                    // A TreeMap keeps the parameters ordered by key.
                    Map<String, String> map = new TreeMap<>();
                    map.put("doctorId", docId);
                    map.put("patientIds", patientIds);
                    map.put("tabName", labelName);
                    // The reply is delivered to mHandler with what = 1304.
                    NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.clinic-app.example/service/rest/"
                            + ServerInterfaceDefinition.OPT_DOCTOR_ADD_NEWTAB.getOpt(), mHandler, 1304);
                    // The dialog opened here is closed in mHandler's 1304 case.
                    Utils.showProgressDialog(NewLabelActivtiy.this, "提交中");
                } else {
                    Toast.makeText(getApplicationContext(), "请添加成员", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1304:
                    Utils.dismissProgressDialog();
                    JSONObject joinResult = (JSONObject) msg.obj;
                    // A true "success" shows a confirmation. Any other value shows the server's
                    // "message" text instead.
                    if (joinResult.getBoolean("success").equals(true)) {
                        Toast.makeText(NewLabelActivtiy.this, "添加成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(NewLabelActivtiy.this, joinResult.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    // Runs on both success and failure, so a failed save also leaves the screen.
                    finish();
                    break;
            }
        }
    };

    /**
     * * @param requestCode 　　请求码，即调用startActivityForResult()传递过去的值
     * * @param resultCode 　　结果码
     * * @param data 　　意图对象，　　承载着返回的数据
     * 联系人
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + "");

        // The new selection replaces any earlier contacts rather than adding to them.
        if (requestCode == 10 && data != null) {// 添加人员
            patientsContacts = (List<PatientsContact>) data.getSerializableExtra("objectList");
            Log.e("联系人对象", patientsContacts.size() + "");
            Log.e("patientsContacts", patientsContacts.toString());

            // Cleared so the index letters reflect only the current selection.
            allInitials.clear();
            for (int i = 0; i < patientsContacts.size(); i++) {
                allInitials.add(patientsContacts.get(i).getFirstPinYin());
            }
            List<String> array = new ArrayList<>();

            // Removes duplicate initials. Sorting then puts them in order and "#" is appended
            // last: initials Z, A, Z become A, Z, #.
            for (int i = 0; i < allInitials.size(); i++) {
                if (!array.contains(allInitials.get(i))) { // 如果数组中不存在该值，才进行添加
                    array.add(allInitials.get(i));
                }
            }
            Collections.sort(array); // 排序之后的集合
            array.add("#");
            String[] strResult = array.toArray(new String[] {});
            // A static field on LSideBar, so this letter list is shared by every LSideBar
            // instance.
            LSideBar.A_Z = strResult;

            Log.e("数据集的大小", patientsContacts.size() + "");

            // A fresh adapter replaces the previous one, and the letter listener is registered
            // again against it.
            patientsContactAdapter = new SelectContactAdapter(getApplicationContext(),
                    patientsContacts);
            lv_label_person.setAdapter(patientsContactAdapter);
            sidebar.setVisibility(View.VISIBLE);
            /*
             * 设置侧滑条和联系人姓名第一个字的首字母的关系
             */

            sidebar.setOnTouchingLetterChangedListener(new LSideBar.OnTouchingLetterChangedListener() { // onTouchingLetterChanged是LSideBar的回调接口

                @Override
                public void onTouchingLetterChanged(String s) {
                    int position = patientsContactAdapter.getPositionForSelection(s.charAt(0));
                    if (position != -1) {
                        lv_label_person.setSelection(position + lv_label_person.getHeaderViewsCount()); // 如果是存在的 就让listview选中这个
                    }
                }
            });

            // Reset first so ids from an earlier selection are not carried into the new string.
            patientIds = "";
            for (int i = 0; i < patientsContacts.size(); i++) {
                patientIds = patientIds + "|"
                        + patientsContacts.get(i).getPatientId();
            }
            if (patientIds.length() > 1) {
                patientIds = patientIds.substring(1, patientIds.length());
            }
            Log.e("就诊人ID ", "" + patientIds);
            Log.e("就诊人ID ", "" + patientIds);
        }

        if (requestCode == 20 && data != null) {// 标签的名字
            // Stored for the save check and the request's tabName.
            labelName = data.getStringExtra("tagName");
            Log.e("labelName", labelName);
            tv_label_name.setText(labelName);
            // Switches the name text to a dark colour once a real name is shown.
            tv_label_name.setTextColor(0xFF222222);
        }

    }

}
