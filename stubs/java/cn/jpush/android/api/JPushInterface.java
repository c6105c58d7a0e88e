// Stand-in for JPush's JPushInterface (cn.jpush.android.api). No push server is reached: it keeps whether
// push is on and the alias asked for; the device never gets a registration id ("").
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static boolean running;
    public static String alias;

    public static void setDebugMode(boolean on) {
    }

    public static void init(Context context) {
        running = true;
    }

    public static void initCrashHandler(Context context) {
    }

    public static void stopPush(Context context) {
        running = false;
    }

    public static void resumePush(Context context) {
        running = true;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
