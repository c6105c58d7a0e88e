/*
 * Attaches InputFilters to EditTexts for names, passwords, phone numbers and quantities, and
 * provides a click debounce based on a static timestamp. Each filter checks a whole inserted chunk
 * and drops it entirely if any character fails. add appends the new filters after any existing
 * ones. add does nothing if a filter of the same class as the first new one is already attached.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 输入框过滤：禁止空格、表情、特殊字符；防重复点击
 */
public class InputFilterUtils {
    /**
     * Matches any character that is not an ASCII letter, an ASCII digit, a character in the CJK
     * range or the middle dot.
     */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5·]");
    /**
     * Shared by every caller of isFastDoubleClick in the process.
     */
    private static long lastClickTime;

    /**
     * 两次点击间隔不足 0.5 秒视为连点
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The timestamp is updated on every call, even fast ones. So calls at 0, 400 and 800 ms
        // make the second and third calls both report fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    private static boolean hasSpaceOrEmoji(CharSequence s) {
        for (int i = 0; i < s.length(); ) {
            int cp = Character.codePointAt(s, i);
            if (Character.isWhitespace(cp) || Emoji.isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * 姓名：禁止空格、表情和特殊字符（只允许中文、字母、数字和 ·）
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        add(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the whole inserted chunk, not just the bad character. Pasting
                // "李·A!" inserts nothing, while returning null keeps the source as typed.
                return SPECIAL.matcher(source.subSequence(start, end)).find() ? "" : null;
            }
        });
    }

    /**
     * 密码：禁止空格和表情
     */
    public static void setEditTextInhibitInputSpaChat2(EditText editText) {
        add(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return hasSpaceOrEmoji(source.subSequence(start, end)) ? "" : null;
            }
        });
    }

    /**
     * 手机号：只能输入数字，最多 11 位
     */
    public static void setEditTextInhibitInputSpaChat3(EditText editText) {
        add(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // "\\d*" also matches an empty source, so deletions pass. The LengthFilter added
                // next caps the text at 11 characters.
                return source.subSequence(start, end).toString().matches("\\d*") ? null : "";
            }
        }, new InputFilter.LengthFilter(11));
    }

    /**
     * 数量：只能输入数字，输入其他字符时提示
     */
    public static void setEditTextInhibitInputSpaChat4(EditText editText, final Context context) {
        add(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.subSequence(start, end).toString().matches("\\d*")) {
                    return null;
                }
                // A toast appears for each rejected chunk.
                Toast.makeText(context, "只能输入数字", Toast.LENGTH_SHORT).show();
                return "";
            }
        });
    }

    /**
     * 保留输入框原有的过滤器（如 maxLength），追加新的
     */
    private static void add(EditText editText, InputFilter... filters) {
        InputFilter[] old = editText.getFilters();
        for (InputFilter f : old) {
            // Only the first new filter's class is compared. Each setter uses its own anonymous
            // class, so calling the same setter twice on one EditText adds nothing the second
            // time.
            if (f.getClass() == filters[0].getClass()) {
                return;
            }
        }
        // Existing filters, such as a maxLength, keep their order and run before the new ones.
        InputFilter[] all = new InputFilter[old.length + filters.length];
        System.arraycopy(old, 0, all, 0, old.length);
        System.arraycopy(filters, 0, all, old.length, filters.length);
        editText.setFilters(all);
    }
}
