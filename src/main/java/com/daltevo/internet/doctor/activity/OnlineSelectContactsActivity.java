/*
 * Shows the doctor's patients as a checkable contact list sorted by pinyin, with a letter sidebar
 * for jumping. The list is fetched once when the views are bound, using the doctor id read from
 * login preferences. The reply arrives in mHandler, which builds PatientsContact entries, sorts
 * them, attaches the adapter and restores earlier ticks from Constant.patientsChecks. Check state
 * lives in the adapter's static isSelected map keyed by list position. On confirm, the ticked
 * contacts are returned with result code 1, each stamped with its sorted position so the ticks can
 * be restored next time.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.Constant;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.PatientsContact;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.PinyinComparator;
import com.daltevo.internet.doctor.util.PinyinUtils;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.LSideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 在线诊断选取联系人页面
 *
 * */

public class OnlineSelectContactsActivity extends BaseActivity {
    private TextView tvTitle;
    private LinearLayout  ll_search_pt;
    private ListView lv_pt_contact;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private LSideBar sidebar;
    private String docId;
    /**
     * Filled only by mHandler and kept in pinyin-sorted order, so its indexes match the adapter
     * positions used as keys in the selection map.
     */
    private List<PatientsContact> patientsContacts = new ArrayList<PatientsContact>(); //所有联系人
    private List<PatientsContact> choosePC;
    private SelectContactAdapter selectContactAdapter;
    private String pinyin;
    private String Fpinyin;
    /**
     * Gets one letter per contact whose pinyin starts with A to Z, duplicates included; it is
     * never cleared, so a second reply would add to it.
     */
    private List<String> allInitials = new ArrayList<String>(); //首字母集合


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_select_contacts);
        // The doctor id must be set here, because initView calls obtainPtData, which sends it as
        // doctorId.
        docId = LoginReInfoSharedPrefHelper.getInstance(
                getApplicationContext()).getLoginReInfo(
                getApplicationContext()).getId();

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        tvTitle = (TextView)findViewById(R.id.titleMiddle);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);
        ll_search_pt = (LinearLayout)findViewById(R.id.ll_search_pt);
        lv_pt_contact = (ListView)findViewById(R.id.lv_pt_contact);
        sidebar = (LSideBar)findViewById(R.id.sidebar);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ll_search_pt.setOnClickListener(this);
        // The request starts as soon as the views exist, so mHandler can rely on the list view and
        // sidebar fields being set.
        obtainPtData();
    }
    //获取所有患者信息，并显示到页面
    private void obtainPtData() {
        if(NetUtil.isNetDeviceAvailable(this)) {
            // A TreeMap keeps the request parameters ordered by key name.
            Map<String, String> map = new TreeMap<String, String>();
            map.put("doctorId", docId);
            // Asks for the first page, index 0, with a page size of 200.
            map.put("idx", "0");
            map.put("pagesize", "200");
            // The response is posted to mHandler with what = 1300, the only code the handler acts
            // on.
            NetUtil.executeHttpRequest(getApplicationContext(), map, "https://www.health-service.example/taodoctor/rest/" + ServerInterfaceDefinition.OPT_GET_ALL_CUSTOMER_BYDOCTORID.getOpt(), mHandler, 1300);
        } else {
            Utils.showToast(this, "网络断开，请连接网络");
        }

    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1300) {
                JSONObject jsonObject_dealData = (JSONObject) msg.obj;
                // Any status other than 1 is ignored, so the list stays empty.
                if (jsonObject_dealData.getIntValue("statusCode") == 1) {
                    JSONObject obj = jsonObject_dealData.getJSONObject("object");
                    JSONArray allPt = obj.getJSONArray("allCustomerByDoctorId");
                    if (allPt.size() > 0) {
                        for (int i = 0; i < allPt.size(); i++) {
                            PatientsContact pC = new PatientsContact();
                            JSONObject jsonObject = allPt.getJSONObject(i);
                            pC.setAddTime(jsonObject.getString("addTime"));
                            // An empty customerId falls back to patientId, and an empty
                            // customerName falls back to patientName, so every row gets an id and
                            // a display name.
                            if (jsonObject.getString("customerId").equals("")) {
                                pC.setCustomerId(jsonObject.getString("patientId"));
                            } else {
                                pC.setCustomerId(jsonObject.getString("customerId"));
                            }
                            if (jsonObject.getString("customerName").equals("")) {
                                pC.setCustomerName(jsonObject.getString("patientName"));
                                Log.e("customerName", "走这里用户为空");
                            } else {
                                pC.setCustomerName(jsonObject.getString("customerName"));
                            }
                            pC.setId(jsonObject.getString("id"));
                            pC.setPatientName(jsonObject.getString("patientName"));
                            pC.setPatientId(jsonObject.getString("patientId"));
                            pC.setPatientPhoto(jsonObject.getString("patientPhoto"));
                            // The group letter defaults to "#" and is replaced only when the
                            // pinyin of the shown name is not empty.
                            Fpinyin = "#";
                            // The pinyin comes from the same name chosen for display above, so
                            // sorting and grouping follow what the user sees.
                            if (jsonObject.getString("customerName").equals("")) {
                                pinyin = PinyinUtils.getPingYin(jsonObject.getString("patientName"));// 将汉字转换成拼音
                                Log.e("pinyin", "" + pinyin);
                                if (pinyin.length() > 0) {
                                    // Takes the first character of the pinyin in upper case, for
                                    // example "zhangsan" gives "Z".
                                    Fpinyin = pinyin.substring(0, 1).toUpperCase();//取出该拼音的第一个字母
                                    Log.e("Fpinyin", "" + Fpinyin);
                                }
                            } else {
                                pinyin = PinyinUtils.getPingYin(jsonObject.getString("customerName"));// 将汉字转换成拼音
                                Log.e("pinyin", "" + pinyin);
                                if (pinyin.length() > 0) {
                                    Fpinyin = pinyin.substring(0, 1).toUpperCase();//取出该拼音的第一个字母
                                    Log.e("Fpinyin", "" + Fpinyin);
                                }
                            }
                            pC.setPinYin(pinyin);
                            // Fpinyin is always "#" or a single character here, so this test
                            // always passes.
                            if (Fpinyin.length() > 0) {
                                // Only A to Z count as a letter group; a first character such as
                                // "1" or "#" files the contact under "#".
                                if (Fpinyin.matches("[A-Z]")) {
                                    pC.setFirstPinYin(Fpinyin);
                                    allInitials.add("" + Fpinyin);
                                } else {
                                    pC.setFirstPinYin("#");
                                }
                            }
                            patientsContacts.add(pC);
                        }

                        //获取所有contact中的首字母
                        List<String> allFPs = new ArrayList<String>();
                        // Removes duplicate initials while keeping one of each, for example Z, L,
                        // Z becomes Z, L before sorting.
                        for (int i = 0; i < allInitials.size(); i++) {
                            if (!allFPs.contains(allInitials.get(i))) {//判断集合中是否包含 ，如果包含，则不添加，不包含则添加
                                allFPs.add(allInitials.get(i));
                            }
                        }
                        //集合排序
                        Collections.sort(allFPs);
                        // "#" is added after sorting so the catch-all group always comes last.
                        allFPs.add("#");
                        final String[] initials = allFPs.toArray(new String[]{});
                        //获取排序后的数据集
                        Log.e("数据集的大小", "" + patientsContacts.size());
                        // Sorting must happen before the adapter is built, because list positions,
                        // saved selections and sidebar lookups all refer to this order.
                        Collections.sort(patientsContacts, new PinyinComparator());
                        selectContactAdapter=new SelectContactAdapter(getApplicationContext(), patientsContacts);
                        lv_pt_contact.setAdapter(selectContactAdapter);
                        // Restores ticks from an earlier confirm by marking each saved
                        // positionCheck as selected. This is correct only if the list comes back
                        // in the same sorted order.
                        if(Constant.patientsChecks.size()>0){
                            for (PatientsContact been : Constant.patientsChecks){
                                SelectContactAdapter.getIsSelected().put(been.getPositionCheck(),true);
                            }
                            selectContactAdapter.notifyDataSetChanged();
                        }
                        lv_pt_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Log.e("点击",""+position);
                                // The row's ViewHolder is read from the view's tag and its
                                // checkbox is toggled; the new state is stored under the clicked
                                // position so confirm can read it.
                                SelectContactAdapter.ViewHolder holder= (SelectContactAdapter.ViewHolder) view.getTag();
                                holder.check_box.toggle();// 反向选择
                                SelectContactAdapter.getIsSelected().put(position, holder.check_box.isChecked());
                                selectContactAdapter.notifyDataSetChanged();
                            }
                        });



                        // 设置字母导航触摸监听
                        sidebar.setOnTouchingLetterChangedListener(

                                new LSideBar.OnTouchingLetterChangedListener() {
                                    @Override
                                    public void onTouchingLetterChanged(String s) {
                                        // 该字母首次出现的位置
                                        int position = selectContactAdapter.getPositionForSelection(s.charAt(0));
                                        // The lookup returns -1 when no contact is in that group,
                                        // and the list is then left where it is.
                                        if (position != -1) {
                                            lv_pt_contact.setSelection(position);
                                        }


                                    }
                                });




                    } else {
                        // No patients were returned, so an adapter built without a list is
                        // attached.
                        lv_pt_contact.setAdapter(new SelectContactAdapter(getApplicationContext()));
                    }
                }
            }
        }
    };


    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        // The head view is sized to the status bar height, reserving that space at the top of the
        // screen.
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
        tvTitle.setText("选择患者");
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.ll_search_pt:
                // Opening search ends this screen without setting a result.
                Intent intent=new Intent(this,SearchAddMultipleTagActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_cancel:

                // Cancel ends the screen without setting a result, so any ticks made here are not
                // returned.
                finish();

                break;
            case R.id.tv_confirm:
                // With no contacts loaded, confirm does nothing.
                if(patientsContacts.size()>0){
                    choosePC= new ArrayList<PatientsContact>();
                    for(int i=0;i<patientsContacts.size();i++){
                        // Reads each sorted position's state from the static selection map that
                        // item clicks and restored ticks write to.
                        Boolean isSelect=SelectContactAdapter.getIsSelected().get(i);
                        Log.e("isSelect","位置"+i+"状态"+isSelect);
                        if(isSelect){
                            PatientsContact been=new PatientsContact();
                            been=patientsContacts.get(i);
                            // The saved position is the contact's index in the sorted list, which
                            // is what the restore step marks again on the next visit.
                            been.setPositionCheck(i); //保存选中的位置
                            choosePC.add(been);
                        }
                    }
                    if(choosePC.size()>0){
                        Intent intent1 = new Intent();
                        // The chosen contacts are passed back under "objectList" with result code
                        // 1, and the screen closes.
                        intent1.putExtra("objectList",  (Serializable)choosePC);
                        setResult(1, intent1);
                        finish();
                    }else {
                        // If no contact is ticked, a toast is shown and the screen stays open.
                        Toast.makeText(this,"您还没有选中任何联系人",Toast.LENGTH_SHORT).show();
                    }

                }



                break;
            default:
                break;

        }
    }
}
