/*
 * An EditText that undoes any edit whose inserted text matches emoji-like character ranges.
 * beforeTextChanged snapshots the text, and onTextChanged checks the inserted slice. On a match it
 * shows a toast, restores the snapshot and moves the cursor to the end. The resetText flag makes
 * the watcher skip the change caused by that restore and then clear itself.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 检查edittext里是否存在表情的自定义类
 */
public class CheckContainsEmojiEditText extends EditText {
    private int cursorPos;
    private String inputAfterText;
    /**
     * While this is true, the next onTextChanged skips its check and sets the flag back to false.
     */
    private boolean resetText;
    private Context mContext;

    public CheckContainsEmojiEditText(Context context) {
        super(context);
        mContext = context;
        initEditText();
    }

    public CheckContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initEditText();
    }

    public CheckContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initEditText();
    }

    /**
     * 设置是否重置
     */
    public void setIsReset(boolean isReset) {
        // Calling setIsReset(true) lets a caller's next change, such as its own setText, pass
        // unchecked.
        resetText = isReset;
    }

    private void initEditText() {
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!resetText) {
                    // cursorPos is only logged; a restore always puts the cursor at the end.
                    cursorPos = getSelectionEnd();
                    inputAfterText = s.toString();
                    Log.e("CheckContainsEmojiEditText", "cursorPos:" + cursorPos);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    // These bounds checks keep subSequence within the changed range, including
                    // after a paste or IME replacement.
                    if (count < s.length() + 1) {//推导eddittext最大可容纳的长度 减1才可以计算
                        if (start + count < s.length() + 1) {//推导当前输入的文字范围的长度，一定不能越界，否则当用户输入前，然后用粘贴，或者rp输入法，会造成越界

                            // The inserted text is taken from start, the beginning of the
                            // changed range.
                            CharSequence input = s.subSequence(start, start + count);
                            // Example: typing "a" at the end of "hi" gives start 2 and count 1, so
                            // the checked input is "a".
                            if (checkEditText(input)) {
                                // The flag is set before setText because setText fires this
                                // watcher again synchronously.
                                resetText = true;
                                Toast.makeText(mContext, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                                //是表情符号就将文本还原为输入前的文本内容
                                setText(inputAfterText);
                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    }
                } else {
                    resetText = false;
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static boolean checkEditText(CharSequence text) throws PatternSyntaxException {

        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(text);
        if (m.find()) {
            return true;//如果匹配到了就到此结束执行且返回true
        }

        return false;//没有匹配到就返回false
    }
}
