/*
 * Stores one department record (AbteilungBeen) in a private SharedPreferences file and reads it
 * back. getInstance builds a single shared helper with double-checked locking, and its constructor
 * opens the preferences file into a static field that setLoginReInfo writes through.
 * getLoginReInfo instead reopens the same file from the Context it is given, so reads work with
 * any Context. Both methods use the same nine string keys, which must stay in step.
 */
package com.daltevo.internet.doctor.application;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.daltevo.internet.doctor.been.AbteilungBeen;
import com.daltevo.internet.doctor.util.SharedPrefHelper;

public class AbteilungSharedPrefHelper {
    private static final String SP_FILE_NAME = "ONELOGINREINFOABTEILUNG";
    private static AbteilungSharedPrefHelper sharedPrefHelper = null;
    private Context mContext;
    private static SharedPreferences sharedPreferences;

    /**
     * Only the Context from the first call is kept; later callers get the same instance whatever
     * Context they pass.
     */
    public static AbteilungSharedPrefHelper getInstance(Context mContext) {
        AbteilungSharedPrefHelper sph = sharedPrefHelper;
        if (sph == null) {
            // The lock is taken on SharedPrefHelper.class, which any code locking that class also
            // contends for.
            synchronized (SharedPrefHelper.class) {
                sph = sharedPrefHelper;
                if (sph == null) {
                    sph = new AbteilungSharedPrefHelper(mContext);
                    sharedPrefHelper = sph;
                }
            }
        }
        return sph;
    }

    private AbteilungSharedPrefHelper(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(SP_FILE_NAME,
                Activity.MODE_PRIVATE);
    }


    /**
     * Writes all nine fields in one edit; commit is synchronous and its boolean result is ignored.
     */
    public void setLoginReInfo(AbteilungBeen abteilungBeen) {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("id", abteilungBeen.getId());
        editor.putString("name", abteilungBeen.getName());
        editor.putString("hospital_id", abteilungBeen.getHospital_id());
        editor.putString("add_time", abteilungBeen.getAdd_time());
        editor.putString("istrue", abteilungBeen.getIstrue());
        editor.putString("father_id", abteilungBeen.getFather_id());
        editor.putString("grandfather_id", abteilungBeen.getGrandfather_id());
        editor.putString("remark", abteilungBeen.getRemark());
        editor.putString("display", abteilungBeen.getDisplay());

        editor.commit();
    }

    /**
     * Keys that were never written come back as empty strings, so an unsaved record yields an
     * AbteilungBeen whose fields are all "".
     */
    public AbteilungBeen getLoginReInfo(Context context) {
        AbteilungBeen abteilungBeen = new AbteilungBeen();

        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME,
                Activity.MODE_PRIVATE);
        abteilungBeen.setId(sharedPreferences.getString("id", ""));
        abteilungBeen.setName(sharedPreferences.getString("name", ""));
        abteilungBeen.setHospital_id(sharedPreferences.getString("hospital_id", ""));
        abteilungBeen.setAdd_time(sharedPreferences.getString("add_time", ""));
        abteilungBeen.setIstrue(sharedPreferences.getString("istrue", ""));
        abteilungBeen.setFather_id(sharedPreferences.getString("father_id", ""));
        abteilungBeen.setGrandfather_id(sharedPreferences.getString("grandfather_id", ""));
        abteilungBeen.setRemark(sharedPreferences.getString("remark", ""));
        abteilungBeen.setDisplay(sharedPreferences.getString("display", ""));

        return abteilungBeen;
    }
}
