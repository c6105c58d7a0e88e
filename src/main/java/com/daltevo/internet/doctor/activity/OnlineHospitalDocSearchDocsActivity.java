/*
 * Searches the server for doctors by name and opens a single chat with a chosen result. Tapping
 * rl_search with non-empty text posts doctorId, name and enable "1", and the reply comes back to
 * mHandler under what 1002. mHandler parses the rows and passes them to setDate, which gives each
 * row its pinyin and first letter, sorts the rows and binds them to the list. A row click then
 * starts ChatActivity. The back icon and the back key both hide the soft keyboard before
 * finishing.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMMessage;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.adapter.DocContactAdapter;
import com.daltevo.internet.doctor.adapter.SelectContactAdapter;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.OnlineDocContantBeen;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.ui.ChatActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.PinyinDocComparator;
import com.daltevo.internet.doctor.util.PinyinUtils;
import com.daltevo.internet.doctor.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 通讯录搜索界面，搜索服务器上的医生，点击结果可以发起会话
 */

public class OnlineHospitalDocSearchDocsActivity extends BaseActivity {
    /**
     * Holds the search text; it is also the view whose window token is used to hide the keyboard.
     */
    private EditText et_search_common;
    private RelativeLayout rl_search;
    private ListView lvSearch;
    private String pinyin;//存储医生名字的拼音
    private String Fpinyin;//存储拼音的第一个字母
    private List<String> allInitials = new ArrayList();//所有联系人拼音首字母
    private List<OnlineDocContantBeen> dateBeens = new ArrayList<>();//搜索到的联系人
    private DocContactAdapter DocsContactAdapter;
    private ImageView iv_back;
    private String docId;
    public static final String TGA="搜索";
    private Context mContext;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.online_search_doc);
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).getLoginReInfo(getApplicationContext()).getId();
        // mContext is set here, before initView, because the handler and the row-click listener
        // use it for toasts and for starting the chat.
        mContext=this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search_common = (EditText) findViewById(R.id.et_search_common);
        lvSearch = (ListView) findViewById(R.id.lv_search_contact);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        iv_back.setOnClickListener(this);
        rl_search.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(R.id.head);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        int statusBarHeight = DisplayUtil.getStatusHeight(this);
        linearParams.height = statusBarHeight;
        head_top.setLayoutParams(linearParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                closeSoftKeboard(et_search_common);
                finish();
                break;
            case R.id.rl_search:
                closeSoftKeboard(et_search_common);
                String searchContent = et_search_common.getText().toString();
                // Only an exactly empty string is rejected; text made of spaces is still sent as
                // the name.
                if (searchContent.equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
                } else {
                    Map<String,String> map=new TreeMap<>();
                    map.put("doctorId", docId);
                    map.put("name",searchContent);
                    map.put("enable","1");
                    NetUtil.executeHttpRequest(getApplicationContext(), map,
                            "https://www.online-clinic.example/doctor/rest/" + ServerInterfaceDefinition.OPT_GET_TARGET_DOCTORS.getOpt(), mHandler, 1002);
                    // The dialog is shown after the request is posted, and mHandler dismisses it
                    // whatever reply arrives.
                    Utils.showProgressDialog(this,"查询中");
                }
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog closes for every what, including 1002 and 1004.
            Utils.dismissProgressDialog();
            switch (msg.what) {
                case 1002:
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getIntValue("statusCode") == 1) {
                        // The server array is copied into a new JSONArray, then turned back into
                        // text and parsed into OnlineDocContantBeen rows.
                        JSONArray arr = new JSONArray(response.getJSONArray("obj"));
                        dateBeens = JSON.parseArray(arr.toJSONString(),OnlineDocContantBeen.class);
                        setDate(dateBeens);
                    } else {
                        // A statusCode other than 1 leaves the earlier results on screen and shows
                        // a "no doctors" toast.
                        Utils.showToast(mContext,"没有医生！！！");
                    }
                    break;

                case 1004:
                    // 1004 only shows a server-error toast; the list is left unchanged.
                    Utils.showToast(mContext,"服务器错误！！！");
                    break;
            }
        }
    };


    /**
     * Fills pinyin and initials on every row, sorts the rows, binds them, and wires row clicks to
     * chat. An empty list swaps in a SelectContactAdapter so earlier results disappear.
     */
    private void setDate(List<OnlineDocContantBeen> dateBeens) {
        if (dateBeens.size() > 0) {
            for (int i = 0; i < dateBeens.size(); i++) {
                // Fpinyin is reset for each row, so a name that yields no pinyin cannot inherit
                // the letter from the row before it.
                Fpinyin = "";
                if (dateBeens.get(i).getDoctorName().equals("")) {
                    pinyin = PinyinUtils.getPingYin(dateBeens.get(i).getDoctorName());
                    Log.e("pinyin", pinyin + "");
                    if (pinyin.length() > 0) {
                        // For example, a pinyin of "zhangsan" gives "Z".
                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                    }

                } else {
                    pinyin = PinyinUtils.getPingYin(dateBeens.get(i).getDoctorName());
                    if (pinyin.length() > 0) {
                        Fpinyin = pinyin.substring(0, 1).toUpperCase();
                    }

                }
                dateBeens.get(i).setPinYin(pinyin);
                // Only a single letter from A to Z counts as an initial; an empty result, a digit
                // or a symbol files the row under "#".
                if (Fpinyin.matches("[A-Z]")) {
                    dateBeens.get(i).setFirstPinYin(Fpinyin);
                    allInitials.add(Fpinyin + "");
                } else {
                    dateBeens.get(i).setFirstPinYin("#");

                }
            }
            // Removes duplicate initials while keeping their first order; for example, [Z, L, Z]
            // becomes [L, Z], and after sorting and appending "#" it becomes [L, Z, #].
            List<String> al = new ArrayList();
            for (int i = 0; i < allInitials.size(); i++) {  //在这里去除List相同的数据
                if (!al.contains(allInitials.get(i))) {
                    al.add(allInitials.get(i));
                }
            }
            Collections.sort(al);
            // "#" is appended after the sort, so it always comes last, after every letter.
            al.add("#");
            String[] str = new String[0];
            str = al.toArray(str);
            // The sort reorders the same list that the adapter and the click listener then use, so
            // position i in the view matches dateBeens.get(i).
            Collections.sort(dateBeens, new PinyinDocComparator());  //排序
            DocsContactAdapter = new DocContactAdapter(getApplicationContext(), dateBeens);
            lvSearch.setAdapter(DocsContactAdapter);  //设置适配器
            lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //item条目点击事件
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.e("搜索","-----Contacts--------------"+dateBeens.get(i).toString());
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    // it's single chat
                    intent.putExtra("userId", "doctor_"+ dateBeens.get(i).getDoctorId());
                    intent.putExtra("chatType", EMMessage.ChatType.Chat);
                    intent.putExtra("Name", dateBeens.get(i).getDoctorName());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // An empty result list replaces the adapter, so no rows from an earlier search stay
            // visible.
            lvSearch.setAdapter(new SelectContactAdapter(getApplicationContext()));
        }
    }


    /**
     * 关闭软键盘
     */
    public void closeSoftKeboard(EditText ed) {
        // Hides the keyboard for the window that holds the given EditText; flag 0 requests no
        // special hide behaviour.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    //返回键关闭键盘并退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back icon: the keyboard is hidden first, then
        // the activity finishes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                closeSoftKeboard(et_search_common);
                finish();
                break;
        }
        // Returns true for back; other keys are passed on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
