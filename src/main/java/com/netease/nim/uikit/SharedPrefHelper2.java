package com.netease.nim.uikit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM kit's own preferences ("UIKIT_SP"): the logged-in user's role, doctor id, token,
 * profession and server address, written by the app's login and logout paths.
 */
public class SharedPrefHelper2 {
    private static SharedPrefHelper2 instance;
    private final SharedPreferences sp;

    public static synchronized SharedPrefHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefHelper2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private SharedPrefHelper2(Context context) {
        sp = context.getSharedPreferences("UIKIT_SP", Context.MODE_PRIVATE);
    }

    public void setIsRole(String role) { sp.edit().putString("isRole", role).commit(); }
    public String getIsRole() { return sp.getString("isRole", ""); }
    public void setDoctorId(String id) { sp.edit().putString("doctorId", id).commit(); }
    public void setToken(String token) { sp.edit().putString("token", token).commit(); }
    public void setProfession(String profession) { sp.edit().putString("profession", profession).commit(); }
    public void setEnvironment(String environment) { sp.edit().putString("environment", environment).commit(); }
}
