/*
 * Lets a doctor write a quick-reply text, pick one of three reply types, and save it to the
 * server. The doctor id is read from stored login info when the layout is set. A popup chooses the
 * type, setting the label, quickTypeID and arrow icon. Save posts doctorId, type and replyContent
 * and shows a progress dialog. mHandler closes it, shows the server's result and finishes the
 * screen.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;
import com.daltevo.internet.doctor.view.MyPopupWindow;

import java.util.Map;
import java.util.TreeMap;

/**
 * 添加快捷回复
 */

public class AddQuickReplyActivity extends BaseActivity {
    private LinearLayout head;
    private ImageView iv_back;
    private TextView tv_save;
    private EditText et_quick_content;
    private ImageView iv_arrow;
    private TextView tv_display_page;
    private RelativeLayout rl_select_type;
    /**
     * Starts at 1 so a reply saved without opening the type popup uses the first type.
     */
    private int quickTypeID = 1;//类型 1：常用回复 2：问诊过程 3：诊断建议
    private View parentView;
    private String docId;
    @Override
    public void setContentLayout() {
        // The layout is inflated manually and kept in parentView before being set as the content
        // view.
        parentView =  getLayoutInflater().inflate(R.layout.activity_add_quick_reply,null);
        setContentView(parentView);
        // The doctor id is read once here, before any view setup, and reused for every save.
        docId = LoginReInfoSharedPrefHelper.getInstance(getApplicationContext()).
                getLoginReInfo(getApplicationContext()).getId();
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head = (LinearLayout) findViewById(R.id.head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_display_page = (TextView)findViewById(R.id.tv_display_page);
        et_quick_content =(EditText)findViewById(R.id.et_quick_content);
        rl_select_type = (RelativeLayout)findViewById(R.id.rl_select_type);
        iv_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        rl_select_type.setOnClickListener(this);
    }

    /**
     * Hides the keyboard and shows the type-choice popup below the type row. Each option sets the
     * displayed label, stores its type number in quickTypeID, dismisses the popup and resets the
     * arrow icon.
     */
    private void selectReplyType() {
        closeSoftKeboard(et_quick_content);
        final View view = View.inflate(getApplicationContext(), R.layout.pop_select_reply_type, null);
        final MyPopupWindow popupWindow = new MyPopupWindow(view,-1,-1 );
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupWindowAnim);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // ARGB black with alpha 0xB0, so the popup background is dark but partly see-through.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(rl_select_type);

        view.findViewById(R.id.tv_common_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_display_page.setText("常用回复");
                quickTypeID = 1;
                popupWindow.dismiss();
                iv_arrow.setImageResource(R.drawable.tdf_patient_reply_below);
            }
        });
        view.findViewById(R.id.tv_conver_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_display_page.setText("问诊过程");
                quickTypeID = 2;
                popupWindow.dismiss();
                iv_arrow.setImageResource(R.drawable.tdf_patient_reply_below);
            }
        });
        view.findViewById(R.id.tv_suggest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_display_page.setText("诊断建议");
                quickTypeID =3;
                popupWindow.dismiss();
                iv_arrow.setImageResource(R.drawable.tdf_patient_reply_below);
            }
        });
        closeSoftKeboard(et_quick_content);
        // Outside touches also dismiss the popup, so the arrow is reset here as well as in each
        // option handler.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_arrow.setImageResource(R.drawable.tdf_patient_reply_below);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given field; it runs before the popup
     * opens and before saving.
     */
    public void closeSoftKeboard(EditText edit) {
        //关闭软键盘
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
    @Override
    public void dealLogicAfterInitView() {
        // head is a spacer sized to the status bar height; the cast requires its parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)head.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                closeSoftKeboard(et_quick_content);
                String content = et_quick_content.getText().toString();
                // Only zero-length input is rejected; whitespace-only text passes, and the content
                // is sent untrimmed.
                if (content.length() <= 0){
                    Toast.makeText(getApplicationContext(),"请输入要添加的快捷回复",Toast.LENGTH_SHORT).show();
                }else{
                    // A TreeMap keeps the request parameters ordered by key.
                    Map<String, String> map = new TreeMap<String, String>();
                    map.put("doctorId", docId);
                    map.put("type","" + quickTypeID);
                    map.put("replyContent", content);
                    // The request's code is HTTP_REQUEST_SUCCESS_1309, and mHandler matches its
                    // response against that same constant.
                    NetUtil.executeHttpRequest(getApplicationContext(), map,
                            "https://www.app.example/taodoctor/rest/"+ ServerInterfaceDefinition.
                                    OPT_ADD_DOCTOR_FASTREPLY.getOpt(), mHandler, NetUtil.
                                    HTTP_REQUEST_SUCCESS_1309);
                    // The dialog opens after the request has been issued and is dismissed in
                    // mHandler when the response arrives.
                    Utils.showProgressDialog(this,"提交中");
                }
                break;
            case R.id.rl_select_type:
                iv_arrow.setImageResource(R.drawable.tdf_patient_reply_up);
                selectReplyType();
                break;
        }
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case NetUtil.HTTP_REQUEST_SUCCESS_1309:
                    JSONObject result = (JSONObject) msg.obj;
                    Utils.dismissProgressDialog();
                    // getBoolean returns a Boolean, and equals(true) tests it. On false, the
                    // server's message field is shown instead of the success text.
                    if(result.getBoolean("success").equals(true)){
                        Toast.makeText(getApplicationContext(),"添加成功",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getApplicationContext(),result.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                    // The screen finishes after any response handled here, whether or not the
                    // server reported success.
                    finish();
                    break;
            }
        }
    };
}
