/*
 * Starts the given activity class from the supplied context using a plain explicit intent.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.content.Intent;

/**
 * 打开认证资料中需要重新上传的页面
 */
public class GetIntentClassUtil {

    public static void IntentClass(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
