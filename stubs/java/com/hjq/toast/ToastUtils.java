// Stands in for hjq's ToastUtils (com.hjq.toast): shows text through android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(Object object) {
        show((CharSequence) String.valueOf(object));
    }

    public static void show(CharSequence text) {
        if (text == null || text.length() == 0) return;
        Runnable r = () -> {
            if (current != null) current.cancel();
            current = Toast.makeText(app(), text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            current.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Gets the application by reflection, so no init is needed, unlike hjq's ToastUtils, which
     * needs init first.
     */
    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
