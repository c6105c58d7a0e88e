// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: the app only creates one (util/BitmapUtilsHelp).
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    public BitmapUtils(Context context) {
    }
}
