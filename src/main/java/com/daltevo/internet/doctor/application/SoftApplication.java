package com.daltevo.internet.doctor.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.daltevo.internet.doctor.bean.Goods;
import com.daltevo.internet.doctor.bean.GroupSelf;
import com.daltevo.internet.doctor.bean.MedicineList;
import com.daltevo.internet.doctor.bean.MoBanAddBean;
import com.daltevo.internet.doctor.bean.Prescribing;
import com.daltevo.internet.doctor.bean.UserListBean;
import com.daltevo.internet.doctor.bean.ZyTemplateObj;
import com.daltevo.internet.doctor.been.DataCache;
import com.daltevo.internet.doctor.been.OrderInfoDetails;
import com.daltevo.internet.doctor.been.OrderListBean;
import com.daltevo.internet.doctor.been.PatientInfoBeen;
import com.daltevo.internet.doctor.been.TaoDrugHomeSearchListsbeen;
import com.daltevo.internet.doctor.db.DataCacheDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: the state that screens hand on to each other while a prescription, a template
 * or a patient selection is being put together, and the open screens of those flows.
 */
public class SoftApplication extends Application {
    private static SoftApplication instance;
    /** Drugs chosen for the current Western prescription or cabinet. */
    public static List<MedicineList.DataList> cFjlist = new ArrayList<>();
    /** Check and test items chosen for the current request. */
    public static List<Goods.Good> gList = new ArrayList<>();
    /** Drugs chosen for the current template. */
    public static List<MoBanAddBean.ObjBean> mBlist = new ArrayList<>();
    /** Patients picked in the patient list. */
    public static List<UserListBean.ObjBean> data = new ArrayList<>();
    /** Groups picked in the patient list. */
    public static List<GroupSelf.DataBean> oneselfGroup = new ArrayList<>();
    /** Drugs chosen for the partner-pharmacy prescription, and for its common prescription. */
    public static List<TaoDrugHomeSearchListsbeen> myApp = new ArrayList<>();
    public static List<TaoDrugHomeSearchListsbeen> myAppcommon = new ArrayList<>();
    /** The prescription being written. */
    public static Prescribing prescribing = new Prescribing();
    public static ZyTemplateObj zyTemplateObj;
    public static OrderListBean.ObjBean orderListBean;
    public static OrderInfoDetails orderInfoDetails;
    public static PatientInfoBeen patientInfoBeen = new PatientInfoBeen();
    /** Screens of a prescription flow, finished together when it is submitted. */
    public static List<Activity> unDestroyPresciption = new ArrayList<>();
    public static List<Activity> unDestroyActivityList = new ArrayList<>();
    /** What to run once a requested permission is granted or refused, by request code. */
    public static Map<Integer, Runnable> allowablePermissionRunnables = new HashMap<>();
    public static Map<Integer, Runnable> disallowablePermissionRunnables = new HashMap<>();
    /** Whether the prescription begun from a consultation was submitted. */
    private static boolean result;
    public int newVersion;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
    }

    public static SoftApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static List<TaoDrugHomeSearchListsbeen> getMyApp() {
        return myApp;
    }

    public static List<TaoDrugHomeSearchListsbeen> getMyAppcommon() {
        return myAppcommon;
    }

    public static void setMyAppcommon(List<TaoDrugHomeSearchListsbeen> list) {
        myAppcommon = list;
    }

    public static ZyTemplateObj getZyTemplateObj() {
        return zyTemplateObj;
    }

    public static void setZyTemplateObj(ZyTemplateObj obj) {
        zyTemplateObj = obj;
    }

    public static void setResult(boolean submitted) {
        result = submitted;
    }

    /** Stores a chat partner's nickname and avatar under their id. */
    public void addDataCache(String openId, String nickName, String avatarUrl) {
        new DataCacheDao(this).addOrUpdate(new DataCache(openId, nickName, avatarUrl));
    }

    public String getDataCache(String openId) {
        return new DataCacheDao(this).getDataCache(openId);
    }

    public String getDataCacheUrl(String openId) {
        return new DataCacheDao(this).getDataCacheUrl(openId);
    }

    /** Finishes the screens that are still open. */
    public void quit() {
        for (Activity activity : unDestroyActivityList) {
            activity.finish();
        }
        unDestroyActivityList.clear();
    }
}
