/*
 * Edits the logged-in doctor's personal introduction. After the header spacer is sized, getDocIMF
 * requests the doctor's record, and the handler fills the text field with its remark on message
 * 1002. Saving posts the field's text with the same doctor id under message 11123. On success the
 * screen closes; on failure a toast appears and the text stays for another try. One Handler serves
 * both requests, told apart by msg.what.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.NetUtil;

import java.util.Map;
import java.util.TreeMap;

public class IndividualResumeActivity extends BaseActivity{

    private ImageView mBack;
    private TextView mTitle;
    private TextView mCommit;
    private Context mContext;
    private EditText ed_introduction;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_individul_resume);
        mContext = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        ed_introduction = (EditText)findViewById(R.id.ed_introduction);
        mTitle = (TextView)findViewById(R.id.tv_title_common);
        mTitle.setText("个人简介");
        mCommit = (TextView)findViewById(R.id.save_comit);
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setText("保存");
        mCommit.setOnClickListener(this);
        mBack = (ImageView)findViewById(R.id.btn_back_common);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        LinearLayout head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        LinearLayout.LayoutParams sll = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        int status_height = DisplayUtil.getStatusHeight(this);
        sll.height = status_height;
        head_top.setLayoutParams(sll);
        // The existing introduction is requested only after the views exist, because the reply
        // writes into ed_introduction.
        getDocIMF();
    }

    private void getDocIMF() {
        Map<String, String> map = new TreeMap<>();
        // The doctor id comes from the login info kept by LoginReInfoSharedPrefHelper, and the
        // same id is sent again when saving.
        String id = LoginReInfoSharedPrefHelper.getInstance(this).getLoginReInfo(this).getId();
        map.put("docid", id);
        NetUtil.executeHttpRequest(this, map, "https://api.service-host.example/app/rest/" + ServerInterfaceDefinition.OPT_GET_DOC.getOpt(), mHander, 1002);
    }

    /**
     * Receives the replies from both NetUtil calls and casts msg.obj to a fastjson JSONObject in
     * each case.
     */
    private Handler mHander = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1002:
                    JSONObject respon = (JSONObject) msg.obj;
                    // If success is false, the field stays empty and no message is shown.
                    if(respon.getBoolean("success")){
                        LoginReInfoBeenAll been = JSON.parseObject(respon.toString(), LoginReInfoBeenAll.class);
                        ed_introduction.setText(been.getObject().getRemark());
                        // Puts the cursor after the loaded text so that typing adds to the end of
                        // it.
                        ed_introduction.setSelection(ed_introduction.getText().length());
                    }
                    break;
                case 11123:
                    JSONObject response = (JSONObject) msg.obj;
                    Log.d("RESULT",response.toString());
                    if(response.getBoolean("success")){
                        showToast("上传成功！！！");
                        finish();
                        dismissProgressDialog();
                    }else{
                        // On failure the activity stays open with the typed text intact.
                        showToast("上传失败！！！");
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.save_comit:
                save();
                break;
            case R.id.btn_back_common:
                finish();
                break;
        }
    }

    private void save() {
        String feed = ed_introduction.getText().toString();
        // Only an exactly empty field is rejected; a field of spaces such as "  " is still sent.
        if(feed.equals("")){
            showToast("请填写个人简介");
            return;
        }
        Map<String, String> param = new TreeMap<>();
        // TreeMap orders the parameters by key, so docid comes before remark.
        param.put("docid", LoginReInfoSharedPrefHelper.getInstance(mContext).getLoginReInfo(mContext).getId());
        param.put("remark", feed);
        // The code 11123 ties this reply to the upload branch of mHander.
        NetUtil.executeHttpRequest(mContext, param, "https://api.service-host.example/app/rest/"+ ServerInterfaceDefinition.OPT_updateExpInfo.getOpt(), mHander, 11123);

    }
}
