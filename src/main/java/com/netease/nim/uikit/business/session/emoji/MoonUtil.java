package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a message text in a recent-chat row. Emoji images are not drawn; their codes stay as text.
 */
public class MoonUtil {
    public static void identifyRecentVHFaceExpressionAndTags(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) ((TextView) textView).setText(value);
    }
}
