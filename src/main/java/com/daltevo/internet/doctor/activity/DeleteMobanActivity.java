/*
 * Edits or deletes a saved template whose id, name and content arrive as Intent extras MOBANID,
 * MOBANNAME and MOBANNR. initView fills the two EditTexts with the passed name and content, wires
 * the 删除 text button to a delete request (what 1022) and the submit area to edit(), which sends
 * the trimmed fields as an update (what 1023). Both requests report to mHander, which toasts the
 * server's message and finishes on success. Leaving through the back arrow or the back key
 * compares the trimmed fields with the original extras and, if anything changed, asks through a
 * dialog whether to discard or submit. NoDoubleClickListener drops taps within a second of the
 * last accepted one, and EditChangedListener trims the name past 15 and the content past 200
 * characters.
 */
package com.daltevo.internet.doctor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.application.LoginReInfoSharedPrefHelper;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;
import com.daltevo.internet.doctor.util.DisplayUtil;
import com.daltevo.internet.doctor.util.Emoji;
import com.daltevo.internet.doctor.util.NetUtil;
import com.daltevo.internet.doctor.util.Utils;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

/**
 * 修改模板
 */
public class DeleteMobanActivity extends BaseActivity {
    private LinearLayout head_top;
    /**
     * moban_name_edit holds the template name (limit 15) and moban_add_edit its content (limit
     * 200).
     */
    private EditText moban_name_edit, moban_add_edit;
    private Handler mHander;
    private TextView title, tv_more_common;
    private ImageView im_back_common;
    private RelativeLayout addmoban_submit;
    /**
     * Values as received from the Intent; onClickEvent and onKeyDown compare the edited text
     * against them to detect unsaved changes.
     */
    private String mobanid, mobannamechuan, mobannrchuan;
    private String mobanname, mobannr;
    private String doctorId;
    /**
     * Unsaved-changes dialog, kept in a field so a successful update reply can dismiss it.
     */
    private android.app.AlertDialog myDialog = null;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_moban);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        head_top = (LinearLayout) findViewById(com.hyphenate.easeui.R.id.head_top);
        Intent intent = getIntent();
        // getStringExtra yields null for a missing key; a null original never equals the trimmed
        // text, so the back actions would then always show the dialog.
        mobanid = intent.getStringExtra("MOBANID");
        mobannamechuan = intent.getStringExtra("MOBANNAME");
        mobannrchuan = intent.getStringExtra("MOBANNR");
        LoginReInfoSharedPrefHelper helper = LoginReInfoSharedPrefHelper
                .getInstance(this);
        // doctorId is read once here from the stored login info and reused by every delete
        // request.
        doctorId = helper.getLoginReInfo(this).getId();
        title = (TextView) findViewById(R.id.title);
        moban_name_edit = (EditText) findViewById(R.id.moban_name_edit);
        moban_add_edit = (EditText) findViewById(R.id.moban_add_edit);
        tv_more_common = (TextView) findViewById(R.id.tv_more_common);

        tv_more_common.setVisibility(View.VISIBLE);
        tv_more_common.setText("删除");
        // mHander is read when the button is tapped, not here, so the Handler created in
        // dealLogicAfterInitView is the one that receives what 1022.
        tv_more_common.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Map<String, String> map = new TreeMap<String, String>();
                map.put("doctorId", doctorId);
                map.put("modelId",mobanid);
                NetUtil.executeHttpRequest(
                        DeleteMobanActivity.this,
                        map,
                        "https://server.example/taodoctor/rest/"
                                + ServerInterfaceDefinition.OPT_GET_MESSAGE_DELETE_MOBAN
                                .getOpt(), mHander, 1022);
            }
        });
        title.setText("新修改模板");
        im_back_common = (ImageView) findViewById(R.id.im_back_common);
        addmoban_submit = (RelativeLayout) findViewById(R.id.addmoban_submit);
        im_back_common.setVisibility(View.VISIBLE);
        im_back_common.setOnClickListener(this);
        // Submitting goes through edit(), which validates both fields before sending anything.
        addmoban_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                edit();
            }
        });
        // Prefilled before the watchers are attached, so the passed values are not checked against
        // the length limits.
        moban_name_edit.setText(mobannamechuan);
        moban_add_edit.setText(mobannrchuan);

        // The number tells EditChangedListener which field and limit to use: 1 for the name, 2 for
        // the content.
        moban_name_edit.addTextChangedListener(new EditChangedListener(1));
        moban_add_edit.addTextChangedListener(new EditChangedListener(2));
    }

    @Override
    public void dealLogicAfterInitView() {
        // All three reply codes arrive here; for 1022 and 1023 the success field is compared with
        // Boolean values, so a success sent as the string "true" matches neither branch and
        // nothing is shown.
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1004:
                        Utils.showToast(DeleteMobanActivity.this, "请求服务器错误......");
                        break;
                    case 1022:
                        JSONObject msg1 = (JSONObject) msg.obj;
                        if (msg1.get("success").equals(true)) {
                            String message = msg1.get("message").toString();
                            Toast.makeText(DeleteMobanActivity.this, message, Toast.LENGTH_SHORT)
                                    .show();
                            DeleteMobanActivity.this.finish();
                        } else if (msg1.get("success").equals(false)) {
                            String message = msg1.get("message").toString();
                            Toast.makeText(DeleteMobanActivity.this, message, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                    case 1023:
                        JSONObject msg2 = (JSONObject) msg.obj;
                        if (msg2.get("success").equals(true)) {
                            // The discard dialog may be open when the update came from its submit
                            // button, so it is closed before finishing.
                            if (myDialog != null && myDialog.isShowing()) {
                                myDialog.dismiss();
                            }
                            String message = msg2.get("message").toString();
                            Toast.makeText(DeleteMobanActivity.this, message, Toast.LENGTH_SHORT)
                                    .show();
                            DeleteMobanActivity.this.finish();
                        } else if (msg2.get("success").equals(false)) {
                            String message = msg2.get("message").toString();
                            Toast.makeText(DeleteMobanActivity.this, message, Toast.LENGTH_SHORT)
                                    .show();
                        }
                        break;
                }
            }
        };
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.im_back_common:
                // Trimmed text is compared, so edits that only add leading or trailing spaces
                // count as unchanged and the screen closes directly.
                String name1 = moban_name_edit.getText().toString().trim();
                String add1 = moban_add_edit.getText().toString().trim();
                if (name1.equals(mobannamechuan) && add1.equals(mobannrchuan)) {
                    finish();
                } else {
                    showdialog();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 修改模板
     */

    private void edit() {
        // Both fields must be non-empty after trimming; for example a name of three spaces trims
        // to an empty string and only the 请完善模板内容 toast appears.
        String name = moban_name_edit.getText().toString().trim();
        String add = moban_add_edit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(add)) {
            Utils.showToast(this, "请完善模板内容");
        } else {
            // Emoji in either field blocks the request; Emoji.containsEmoji decides what counts as
            // one.
            if (!Emoji.containsEmoji(name) && !Emoji.containsEmoji(add)) {
                Map<String, String> map = new TreeMap<String, String>();
                // The update sends modelId, modelName and modelContent; unlike the delete request
                // it carries no doctorId.
                map.put("modelId", mobanid);
                map.put("modelName", name);
                map.put("modelContent", add);
                NetUtil.executeHttpRequest(
                        DeleteMobanActivity.this,
                        map,
                        "https://server.example/taodoctor/rest/"
                                + ServerInterfaceDefinition.OPT_GET_MESSAGE_XIUGAI_MOBAN
                                .getOpt(), mHander, 1023);
            } else {
                Utils.showToast(this, "不允许emoji输入");
            }
        }
    }

    private void showdialog() {
        // A fresh dialog is created on each call; its layout is applied to the window after
        // show().
        myDialog = new android.app.AlertDialog.Builder(
                DeleteMobanActivity.this).create();
        myDialog.show();
        myDialog.getWindow().setContentView(R.layout.phone_mydialog);//设置自定义对话框界面样式
        // Outside taps do not close it; the back key still cancels it, and the empty cancel
        // listener below leaves the activity open.
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.getWindow().findViewById(R.id.button_back_mydialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard path: closes the dialog and leaves without saving.
                myDialog.dismiss();
                DeleteMobanActivity.this.finish();
            }
        });
        myDialog.getWindow().findViewById(R.id.button_back_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same validation and update as the submit area; the dialog stays open
                // until the 1023 success reply dismisses it.
                edit();
            }
        });
        myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled, so holding the key does not reopen the dialog
        // for each repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String name1 = moban_name_edit.getText().toString().trim();
            String add1 = moban_add_edit.getText().toString().trim();
            if (name1.equals(mobannamechuan) && add1.equals(mobannrchuan)) {
                finish();
            } else {
                showdialog();
            }
            return false;
        }
        return false;
    }

    /**
     * Subclasses implement onNoDoubleClick; onClick forwards only taps more than
     * MIN_CLICK_DELAY_TIME milliseconds after the last forwarded one. Each instance keeps its own
     * lastClickTime, so the delete and submit buttons are throttled separately.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: a tap at t=5000 is forwarded and recorded; a tap at 5800 differs by 800 and
            // is ignored; one at 6001 differs by 1001 and is forwarded. Ignored taps do not move
            // lastClickTime, and the first tap always passes because it starts at 0.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    class EditChangedListener implements TextWatcher {

        private CharSequence temp;// 监听前的文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置
        /**
         * Limits for field 1 (name) and field 2 (content), compared against the length of temp.
         */
        private final int charMaxNum = 15;
        private final int charMaxNum2 = 200;
        /**
         * Selects the field in afterTextChanged; any value other than 1 or 2 makes the watcher do
         * nothing.
         */
        private final int inti;

        public EditChangedListener(int intis) {
            super();
            inti = intis;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // 这里的s表示改变之前的内容，通常start和count组合，来判断改变的范围
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (inti) {
                case 1:
                    editStart = moban_name_edit.getSelectionStart();
                    editEnd = moban_name_edit.getSelectionEnd();
                    // When the length in temp exceeds 15, a toast is shown and the text from one
                    // position before the selection start up to its end is deleted; with a plain
                    // cursor after the last typed character that removes just that character.
                    if (temp.length() > charMaxNum) {
                        Utils.showToast(DeleteMobanActivity.this, "你输入的字数已经超过了限制！");
                        s.delete(editStart - 1, editEnd);
                        // The cursor position captured before the deletion is restored after
                        // setText replaces the field's text with the shortened Editable.
                        int tempSelection = editStart;
                        moban_name_edit.setText(s);
                        moban_name_edit.setSelection(tempSelection);
                    }
                    break;
                case 2:
                    editStart = moban_add_edit.getSelectionStart();
                    editEnd = moban_add_edit.getSelectionEnd();
                    // Same steps as case 1, using the 200-character content limit and the content
                    // field.
                    if (temp.length() > charMaxNum2) {
                        Utils.showToast(DeleteMobanActivity.this, "你输入的字数已经超过了限制！");
                        s.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        moban_add_edit.setText(s);
                        moban_add_edit.setSelection(tempSelection);
                    }
                    break;
            }
        }
    }
}
