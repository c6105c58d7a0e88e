// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.utils.EaseSmileUtils): emoji images are not
// drawn; their codes stay as text.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) { return new SpannableString(text); }
}
