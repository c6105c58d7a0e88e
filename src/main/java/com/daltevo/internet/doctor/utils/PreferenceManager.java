/*
 * Wraps the private saveInfo SharedPreferences in a lazily created singleton tied to the
 * application context. It stores one boolean flag plus string lists saved as JSON under keys the
 * caller chooses. Writes use apply, so they finish in the background but later reads on this
 * instance already see them.
 */
package com.daltevo.internet.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltevo.internet.doctor.application.SoftApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地偏好：引导是否已看过、搜索历史
 */
public class PreferenceManager {
    private static final String KEY_DIALOG_INDEX = "shared_key_dialog_index";
    private static PreferenceManager instance;
    private final SharedPreferences sp;

    private PreferenceManager(Context context) {
        sp = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceManager getInstance() {
        if (instance == null) {
            instance = new PreferenceManager(SoftApplication.getContext());
        }
        return instance;
    }

    public boolean getDialogindex() {
        return sp.getBoolean(KEY_DIALOG_INDEX, false);
    }

    public void setDialogindex(boolean shown) {
        sp.edit().putBoolean(KEY_DIALOG_INDEX, shown).apply();
    }

    public ArrayList<String> getDataList(String key) {
        String json = sp.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Gson returns null for stored JSON null; that case and a missing key both give a new
        // empty list.
        ArrayList<String> list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void setDataList(String key, List<String> list) {
        // A null list is stored as the JSON text null.
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
