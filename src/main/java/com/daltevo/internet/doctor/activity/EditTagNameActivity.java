/*
 * Lets the user type a tag name and hands it back on save as the "tagName" extra with result code
 * 1. The clear icon empties the field, and the back icon closes without setting a result. A text
 * watcher only changes the save button's colour.
 */
package com.daltevo.internet.doctor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.BaseActivity;
import com.daltevo.internet.doctor.util.DisplayUtil;

public class EditTagNameActivity extends BaseActivity {
    private ImageView iv_back,iv_clean;
    private TextView tv_save;
    private EditText et_edit_tag_name;
    private String docId;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_edit_tag_name);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_clean = (ImageView) findViewById(R.id.iv_clean);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_edit_tag_name = (EditText) findViewById(R.id.et_edit_tag_name);

        iv_back.setOnClickListener(this);
        iv_clean.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // Saving works at any length, including empty; only the colour reacts to typing.
        et_edit_tag_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than one character gives the opaque colour, and fewer gives the same colour
                // at alpha 0x55. For example, "a" stays faded while "ab" turns solid.
                if (editable.length() > 1) {
                    tv_save.setTextColor(0xFFFD7046);
                } else {
                    tv_save.setTextColor(0x55FD7046);
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // Sizes the view with id head to the status bar height.
        LinearLayout head_top = findViewById(R.id.head);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_top.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this);
        head_top.setLayoutParams(layoutParams);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                et_edit_tag_name.setText("");
                break;
            case R.id.tv_save:
                String tagName = et_edit_tag_name.getText().toString();
                Intent intentBack = new Intent();
                intentBack.putExtra("tagName",tagName);
                // Result code 1 is not RESULT_OK (-1), so the caller must check for 1 before
                // reading tagName.
                setResult(1,intentBack);
                finish();
                break;

        }
    }
}
