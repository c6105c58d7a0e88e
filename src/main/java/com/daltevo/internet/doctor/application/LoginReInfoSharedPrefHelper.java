/*
 * Stores a doctor's login record and review state in the private preferences file LOGINREINFO
 * through one process-wide instance. getInstance must run first, because the constructor sets the
 * static handle that most methods use. Review fields are written piecemeal and read back as a
 * sorted map, with -1 for any field not yet stored. The login record is kept as one JSON string.
 * LoginInfoSharedHelper opens the same file, so the status key and a clear from either class
 * affect both.
 */
package com.daltevo.internet.doctor.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.daltevo.internet.doctor.been.LoginReInfoBeen;
import com.daltevo.internet.doctor.been.LoginReInfoBeenAll;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

import java.util.TreeMap;

public class LoginReInfoSharedPrefHelper {
    private static LoginReInfoSharedPrefHelper sharedPrefHelper;
    private Context mContext;
    /**
     * Static and reassigned by the constructor, so it is null until getInstance has created the
     * instance.
     */
    private static SharedPreferences sharedPreferences;
    private static final String SP_FILE_NAME = "LOGINREINFO";

    private LoginReInfoSharedPrefHelper(Context context) {
        this.mContext = context;
        sharedPreferences = this.mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static LoginReInfoSharedPrefHelper getInstance(Context context) {
        if (sharedPrefHelper == null) {
            // Double-checked creation: only the first call builds the instance, so the context
            // from that call is the one kept and contexts passed later are ignored.
            synchronized (SharedPrefHelper.class) {
                if (sharedPrefHelper == null) {
                    sharedPrefHelper = new LoginReInfoSharedPrefHelper(context);
                }
            }
        }
        return sharedPrefHelper;
    }

    /**
     * 清空
     */
    public void clearSharedPrefHelper() {

        // Wipes every key in the shared file, including the tokens and profile written by
        // LoginInfoSharedHelper.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 存储审核状态，为null的项不写入
     */
    public void setReviewStatus(String status, String fourcard, String headerProgress, String headerStatus, String signatureProgress, String signatureStatus) {
        // A null argument leaves the stored value untouched rather than clearing it, so a caller
        // can update one field, e.g. only headerStatus, without resending the rest; commit writes
        // synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (status != null) {
            editor.putString("status", status);//1
        }
        if (fourcard != null) {
            editor.putString("fourcard", fourcard);//2
        }
        if (headerProgress != null) {
            editor.putString("headerProgress", headerProgress);//3
        }
        if (headerStatus != null) {
            editor.putString("headerStatus", headerStatus);//4
        }
        if (signatureProgress != null) {
            editor.putString("signatureProgress", signatureProgress);//5
        }
        if (signatureStatus != null) {
            editor.putString("signatureStatus", signatureStatus);//6
        }
        editor.commit();
    }

    /**
     * 获取审核状态，未存储的项为"-1"
     */
    public TreeMap<String, String> getReviewStatus() {
        // TreeMap keeps keys in natural string order, so iteration runs fourcard, headerProgress,
        // headerStatus, istrue, signatureProgress, signatureStatus, status.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("istrue", sharedPreferences.getString("istrue", "-1"));
        map.put("status", sharedPreferences.getString("status", "-1"));
        map.put("fourcard", sharedPreferences.getString("fourcard", "-1"));
        map.put("headerProgress", sharedPreferences.getString("headerProgress", "-1"));
        map.put("headerStatus", sharedPreferences.getString("headerStatus", "-1"));
        map.put("signatureProgress", sharedPreferences.getString("signatureProgress", "-1"));
        map.put("signatureStatus", sharedPreferences.getString("signatureStatus", "-1"));
        return map;
    }

    public  String getUserStatus() {
        // Same status key as getReviewStatus, but a missing value reads as 2 here and as -1 there.
        return sharedPreferences.getString("status", "2");
    }

    public  void setUserStatus(String values) {
        // Also mirrors the value into Constant.userStatus; apply writes to disk asynchronously,
        // unlike the commit used by the other setters here.
        Constant.userStatus = values;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("status", values);
        editor.apply();
    }

    public  int getUserLevel() {
        return sharedPreferences.getInt("USERLEVEL", 1);
    }

    public  void setUserLevel(int values) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("USERLEVEL", values);
        editor.apply();
    }
    public  String getUserLevelName() {
        return sharedPreferences.getString("USERLEVELNAME", "");
    }

    public  void setUserLevelName(String values) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("USERLEVELNAME", values);
        editor.apply();
    }

    public  long getTryOutEndTime() {
        return sharedPreferences.getLong("TRYOUTENDTIME", 0L);
    }

    public  void setTryOutEndTime(long values) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("TRYOUTENDTIME", values);
        editor.apply();
    }

    /**
     * 存储登录返回的医生信息（object 部分）
     */
    public void setLoginReInfo(LoginReInfoBeenAll bean) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the object part of the login response is serialized to JSON; nothing else from the
        // wrapper bean is kept.
        editor.putString("loginreinfo", JSON.toJSONString(bean.getObject()));
        editor.commit();
    }

    /**
     * 获取医生信息，未存储时各项为空
     */
    public LoginReInfoBeen getLoginReInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        // Falls back to an empty JSON object, so before any login this returns a bean whose fields
        // hold their defaults rather than a null bean.
        return JSON.parseObject(sp.getString("loginreinfo", "{}"), LoginReInfoBeen.class);
    }
}
