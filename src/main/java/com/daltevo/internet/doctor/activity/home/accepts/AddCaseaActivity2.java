/*
 * Edits one free-text section of a medical record and returns it to the screen that opened it. The
 * "result" extra ("1", "2" or "3") picks the titles and hint, and the "content" extra pre-fills
 * the editor. Save sends both back through setResult only when the text has at least 5 characters.
 * InnnerTextWatcher keeps a running character count against a limit of 1000.
 */
package com.daltevo.internet.doctor.activity.home.accepts;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.activity.BaseActivity;
import com.daltevo.internet.doctor.util.Utils;

import java.io.UnsupportedEncodingException;

import me.jessyan.autosize.internal.CancelAdapt;

public class AddCaseaActivity2 extends BaseActivity implements CancelAdapt {

    @BindView(R.id.lin_back)
    public LinearLayout lin_back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.et_feed)
    public EditText et_feed;
    @BindView(R.id.text_count)
    public TextView text_count;
    @BindView(R.id.tv_save)
    public TextView tv_save;

    /**
     * Both values come from the launching intent. result is returned unchanged so the caller can
     * tell which section was edited.
     */
    private String content;
    private String result;

    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Utils.dismissProgressDialog();
            super.handleMessage(msg);
            if (msg.what == 10086) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                if (jsonObject.getString("code").equals("0")) {
                    finish();
                    ToastUtils.show(jsonObject.getString("message"));
                } else {
                    ToastUtils.show(jsonObject.getString("message"));
                }
            }
        }
    };

    @Override
    public void setContentLayout() {
        // Set before setContentView: dark status-bar icons on a white status bar, with the content
        // not fitted to the system windows.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(false).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_addcasea2);
    }

    /**
     * 数据，逻辑等初始化放在这里
     */
    @Override
    public void dealLogicBeforeInitView() {
    }

    /**
     * 初始化view控件
     */
    @Override
    public void initView() {
    }

    /**
     * 加载完布局后，相关逻辑处理放在这里
     */
    @Override
    public void dealLogicAfterInitView() {
        content = getIntent().getStringExtra("content");
        result = getIntent().getStringExtra("result");
        et_feed.addTextChangedListener(new InnnerTextWatcher());
        lin_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // "1" sets the labels for chief complaint and present history, "2" for condition summary
        // and "3" for treatment advice. Any other value keeps the layout's own text and hint.
        if (result != null && result.equals("1")) {
            title.setText("主诉/现病史");
            tv_title.setText("主诉/现病史:");
            et_feed.setHint("请输入主诉/现病史不少于5个字");
        } else if (result != null && result.equals("2")) {
            title.setText("病情摘要");
            tv_title.setText("病情摘要:");
            et_feed.setHint("请输入病情摘要不少于5个字");
        }else if (result != null && result.equals("3")) {
            title.setText("诊疗建议");
            tv_title.setText("诊疗建议:");
            et_feed.setHint("请输入诊疗建议不少于5个字");
        }
        // The editor is pre-filled only with non-empty content, so otherwise the hint stays
        // visible.
        if(content != null && !content.equals("")){
            et_feed.setText(content);
        }
    }

    /**
     * 点击事件的统一回调方法
     *
     * @param v
     */
    @Override
    public void onClickEvent(View v) throws UnsupportedEncodingException {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.tv_save:
                // A length over 4 means at least 5 characters, spaces included. For example,
                // 4-character text is rejected with a toast and the screen stays open.
                if (et_feed.getText().toString() != null && et_feed.getText().toString().length() > 4) {
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    intent.putExtra("content", et_feed.getText().toString());
                    // The caller routes on its request code and on this data. Leaving through
                    // lin_back finishes without setting a result, so the caller receives null data
                    // and keeps its text.
                    setResult(2,intent);
                    finish();
                }else{
                    ToastUtils.show("输入信息不少于5个字");
                }

                break;
        }
    }

    private class InnnerTextWatcher implements TextWatcher {
        /**
         * Holds the text as it was before each change, for the limit check in afterTextChanged.
         */
        private CharSequence temp = "";  //监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged runs after the text is replaced, so the counter shows the new length;
            // for example, 12 characters give "12/1000".
            text_count.setText(s.length()+"/1000");
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Warns when the text before the change was already longer than 1000 characters. It
            // only shows a toast and does not shorten the text.
            if (temp.length() > 1000) {
                ToastUtils.show("你输入的字数已经超过1000字限制");
            }
        }
    }

}
