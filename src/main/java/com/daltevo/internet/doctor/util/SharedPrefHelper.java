/*
 * Wraps one private SharedPreferences file as a process-wide singleton and gives each stored value
 * its own getter and setter, and many of them a clear method. getInstance must run before any
 * accessor is used: the constructor opens the file into a static handle that every method reads.
 * Each setter opens an editor, writes one key and saves it. Each getter reads its key with a fixed
 * default, so unset keys come back as "", false, 0, an empty set or one of the special defaults
 * noted below. clearPhoto groups several clear methods to wipe cached profile images and hospital
 * details in one call.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPrefHelper {
    /**
     * Name of the preferences file that holds every key in this class; renaming it leaves all
     * earlier saved values unreachable.
     */
    private static final String SP_FILE_NAME = "APPLICATION_SP";
    /**
     * The single instance, created lazily by getInstance and assigned nowhere else.
     */
    private static SharedPrefHelper sharedPrefHelper;
    private Context mContext;
    /**
     * Static handle shared by all accessors. It is assigned only in the constructor, so it stays
     * null until getInstance has run once.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test under the class lock stops two racing threads from each building one. Only the
     * first caller's context is used; later calls ignore their argument and return the same
     * object.
     */
    public static SharedPrefHelper getInstance(Context context){
        if (sharedPrefHelper == null){
            synchronized (SharedPrefHelper.class){
                if (sharedPrefHelper == null){
                    sharedPrefHelper = new SharedPrefHelper(context);
                }
            }
        }
        return sharedPrefHelper;
    }

    /**
     * Private, so getInstance is the only way to build the helper; MODE_PRIVATE limits the file to
     * this app.
     */
    private SharedPrefHelper(Context context){
        mContext = context;

        sharedPreferences = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**登录*/
    public void setIsLogin(Boolean login){ sharedPreferences.edit().putBoolean("isLogin",login).commit(); }
    /**
     * Reads the flag written by setIsLogin and returns false until it is first stored. Like most
     * setters here, setIsLogin uses commit, which writes to disk on the calling thread and blocks
     * it until the write ends.
     */
    public Boolean getLogin(){return sharedPreferences.getBoolean("isLogin",false);}


    public void setIsOpen(Boolean open){ sharedPreferences.edit().putBoolean("isOpen",open).commit(); }
    public Boolean getOpen(){return sharedPreferences.getBoolean("isOpen",false);}
    public void setmList(String open){ sharedPreferences.edit().putString("mList",open).commit(); }
    public String getmList(){return sharedPreferences.getString("mList","");}
    public void setmList2(String open){ sharedPreferences.edit().putString("mList2",open).commit(); }
    public String getmList2(){return sharedPreferences.getString("mList2","");}

    /**
     * Kept as a string rather than a boolean, so getjgOpen returns "" when unset and callers
     * compare text values.
     */
    public void setIsjgOpen(String open){ sharedPreferences.edit().putString("isjgOpen",open).commit(); }
    public String getjgOpen(){return sharedPreferences.getString("isjgOpen","");}
    public void setZyOpen(Boolean ZyOpen){ sharedPreferences.edit().putBoolean("ZyOpen",ZyOpen).commit(); }
    public Boolean getZyOpen(){return sharedPreferences.getBoolean("ZyOpen",false);}
    public void setIsRole(String role){ sharedPreferences.edit().putString("isrole",role).commit(); }
    public String getIsRole(){return sharedPreferences.getString("isrole","");}
    /** 用户类型 */
    public void setUserType(String UserType){ sharedPreferences.edit().putString("userType",UserType).commit(); }
    public String getUserType(){return sharedPreferences.getString("userType","");}


    /**隐私*/
    public void setIsPrivacy(Boolean login){ sharedPreferences.edit().putBoolean("privacy",login).apply(); }
    /**
     * setIsPrivacy saves with apply rather than commit. The new value is visible to getIsPrivacy
     * at once in this process, while the disk write happens in the background.
     */
    public Boolean getIsPrivacy(){return sharedPreferences.getBoolean("privacy",false);}

    /**
     * Path of the user photo. clearUserPhoto overwrites it with "" instead of removing the key,
     * which reads the same as never set because the default is also "".
     */
    public void setUserPhoto(String photoPath){ sharedPreferences.edit().putString("photo",photoPath).commit(); }
    public String getUserPhoto(){return sharedPreferences.getString("photo","");}
    public void clearUserPhoto(){ sharedPreferences.edit().putString("photo","").commit();}


    /**
     * This and the sync flags below default to false until their setter runs.
     */
    public boolean getOpen_time() {
        return sharedPreferences.getBoolean("is_Open_time", false);
    }

    public void setOpen_time(boolean is) {
        sharedPreferences.edit().putBoolean("is_Open_time", is).commit();
    }
    public boolean getSyn_time() {
        return sharedPreferences.getBoolean("is_Syn_time", false);
    }
    public void setSyn_time(boolean is) {
        sharedPreferences.edit().putBoolean("is_Syn_time", is).commit();
    }

    public boolean getSyn_order() {
        return sharedPreferences.getBoolean("is_Syn_order", false);
    }
    public void setSyn_order(boolean is) {
        sharedPreferences.edit().putBoolean("is_Syn_order", is).commit();
    }


    /**
     * Each cached image path from here down to the qualification photo has its own set, get and
     * clear methods on a separate key. clearPhoto calls the clear method of every one of them.
     */
    public void setWorkingPhoto(String photoPath){ sharedPreferences.edit().putString("working",photoPath).commit(); }
    public String getWorkingPhoto(){return sharedPreferences.getString("working","");}
    public void clearWorkingPhoto(){ sharedPreferences.edit().putString("working","").commit();}

    public void setTitlePhoto(String photoPath){ sharedPreferences.edit().putString("Title",photoPath).commit(); }
    public String getTitlePhoto(){return sharedPreferences.getString("Title","");}
    public void clearTitlePhoto(){ sharedPreferences.edit().putString("Title","").commit();}

    public void setPhysicianPathPhoto(String photoPath){ sharedPreferences.edit().putString("PhysicianPath",photoPath).commit(); }
    public String getPhysicianPathPhoto(){return sharedPreferences.getString("PhysicianPath","");}
    public void clearPhysicianPathPhoto(){ sharedPreferences.edit().putString("PhysicianPath","").commit();}

    public void setotherPhoto(String photoPath){ sharedPreferences.edit().putString("other",photoPath).commit(); }
    public String getotherPhoto(){return sharedPreferences.getString("other","");}
    public void clearotherPhoto(){ sharedPreferences.edit().putString("other","").commit();}

    public void setPositivePhoto(String photoPath){ sharedPreferences.edit().putString("Positive",photoPath).commit(); }
    public String getPositivePhoto(){return sharedPreferences.getString("Positive","");}
    public void clearPositivePhoto(){ sharedPreferences.edit().putString("Positive","").commit();}

    public void setQualificationPhoto(String photoPath){ sharedPreferences.edit().putString("qualification",photoPath).commit(); }
    public String getQualificationPhoto(){return sharedPreferences.getString("qualification","");}
    public void clearQualificationPhoto(){ sharedPreferences.edit().putString("qualification","").commit();}

    /**
     * Takes an untyped Set and hands it straight to putStringSet, which stores a set of strings
     * under "his".
     */
    public void setHis(Set his){
        sharedPreferences.edit().putStringSet("his", his).commit();
    }
    /**
     * When nothing is stored, returns a new empty HashSet on each call rather than null, so
     * callers can iterate without a null check.
     */
    public Set<String> getHis(){
        return sharedPreferences.getStringSet("his",new HashSet<String>());
    }
    /**
     * Writes an empty set instead of removing the key; getHis then returns that stored empty set.
     */
    public void clearHis(){ sharedPreferences.edit().putStringSet("his", new HashSet<String>()).commit();}


    public void setTemporaryHosId(String text){ sharedPreferences.edit().putString("TemporaryHosId",text).commit(); }
    public String getTemporaryHosId(){return sharedPreferences.getString("TemporaryHosId","");}

    public void setTemporaryDepId(String text){ sharedPreferences.edit().putString("TemporaryDepId",text).commit(); }
    public String getTemporaryDepId(){return sharedPreferences.getString("TemporaryDepId","");}

    public void setIs(String txt){ sharedPreferences.edit().putString("is",txt).commit(); }
    public String getIs(){return sharedPreferences.getString("is","");}
    /**
     * clearIs writes "2", not "". After clearing, getIs returns "2", while a key that was never
     * set returns "", so code that tests for "" treats the two states differently.
     */
    public void clearIs(){ sharedPreferences.edit().putString("is","2").commit();}

    public void setMyIs(String txt){ sharedPreferences.edit().putString("my",txt).commit(); }
    public String getMyIs(){return sharedPreferences.getString("my","");}
    /**
     * Integer value; getApkSuccess returns 0 when it was never set.
     */
    public void setApkSuccess(int success){ sharedPreferences.edit().putInt("ApkSuccess",success).commit(); }
    public int getApkSuccess(){return sharedPreferences.getInt("ApkSuccess",0);}

    public void clearMyIs(){ sharedPreferences.edit().putString("my","").commit();}
    public void setHistoryTag(String Tag){ sharedPreferences.edit().putString("tag",Tag).commit(); }
    public String getHistoryTag(){return sharedPreferences.getString("tag","");}

    public void setDocHistoryTag(String Tag){ sharedPreferences.edit().putString("doctag",Tag).commit(); }
    public String getDocHistoryTag(){return sharedPreferences.getString("doctag","");}
    public void setWorkTime(String Tag){sharedPreferences.edit().putString("worktime",Tag).commit(); }
    public String getWorkTime(){return sharedPreferences.getString("worktime","");}
    public void clearWorkTime(){ sharedPreferences.edit().putString("worktime","").commit();}

    /*保存手机号*/
    public void setPhone(String Tag){ sharedPreferences.edit().putString("phone",Tag).commit(); }
    public void setToken(String Tag){ sharedPreferences.edit().putString("token",Tag).commit(); }
    /**
     * The token and its expiry are separate string keys. Nothing in this class compares them or
     * acts on the expiry.
     */
    public String getToken(){return sharedPreferences.getString("token","");}

    public void setTokenExpire(String Tag){ sharedPreferences.edit().putString("tokenExpire",Tag).commit(); }
    public String getTokenExpire(){return sharedPreferences.getString("tokenExpire","");}
    public String getPhone(){return sharedPreferences.getString("phone","");}


    public void setFalg(Boolean falg){ sharedPreferences.edit().putBoolean("flag",falg).commit(); }
    /**
     * Unlike most boolean keys here, "flag" and "yqp" default to true, so an unset value reads as
     * true.
     */
    public boolean getFalg(){return sharedPreferences.getBoolean("flag",true);}

    public void setYqp(boolean is){sharedPreferences.edit().putBoolean("yqp",is).commit();}
    public boolean getYqp(){ return sharedPreferences.getBoolean("yqp",true);}

    public void setQRCode(String Tag){ sharedPreferences.edit().putString("code",Tag).commit(); }
    public String getQRCode(){return sharedPreferences.getString("code","");}

    public void setRenZheng(String Tag){ sharedPreferences.edit().putString("shenhe",Tag).commit(); }
    public String getRenZheng(){return sharedPreferences.getString("shenhe","");}


    /**
     * Visit and phone times are stored as text exactly as given, and read back as "" when unset.
     */
    public void setOpenVisitTime(String visitTime){ sharedPreferences.edit().putString("visitTime",visitTime).commit(); }
    public String getOpenVisitTime(){return sharedPreferences.getString("visitTime","");}
    public void setOpenPhoneTime(String phoneTime){ sharedPreferences.edit().putString("phoneTime",phoneTime).commit(); }
    public String getOpenPhoneTime(){return sharedPreferences.getString("phoneTime","");}
    /**
     * Guide flags, this one and those below, default to false until their setter stores true.
     */
    public boolean getTime_guide() {
        return sharedPreferences.getBoolean("is_time_guide", false);
    }
    public void setTime_guide(boolean is) {
        sharedPreferences.edit().putBoolean("is_time_guide", is).commit();
    }
    public boolean getWaiting_guide() {
        return sharedPreferences.getBoolean("is_Waiting_guide", false);
    }
    public void setWaiting_guide(boolean is) {
        sharedPreferences.edit().putBoolean("is_Waiting_guide", is).commit();
    }

    /**
     * The cached name, title, department and hospital each have a clear method that clearPhoto
     * also calls.
     */
    public void setCache_name(String id){ sharedPreferences.edit().putString("CacheName",id).commit(); }
    public String getCache_name(){return sharedPreferences.getString("CacheName","");}
    public void clearName(){ sharedPreferences.edit().putString("CacheName","").commit();}

    public void setCache_title(String id){ sharedPreferences.edit().putString("CacheTitle",id).commit(); }
    public String getCache_title(){return sharedPreferences.getString("CacheTitle","");}
    public void clearTitle(){ sharedPreferences.edit().putString("CacheTitle","").commit();}

    public void setCacheDepartment(String id){ sharedPreferences.edit().putString("CacheDepartment",id).commit(); }
    public String getCacheDepartment(){return sharedPreferences.getString("CacheDepartment","");}
    public void clearDepartment(){ sharedPreferences.edit().putString("CacheDepartment","").commit();}

    public void setCacheHospital(String id){ sharedPreferences.edit().putString("CacheHospital",id).commit(); }
    public String getCacheHospitalt(){return sharedPreferences.getString("CacheHospital","");}
    public void clearHospitalt(){ sharedPreferences.edit().putString("CacheHospital","").commit();}


    public boolean getMyPatient_guide() {
        return sharedPreferences.getBoolean("is_MyPatient_guide", false);
    }
    public void setMyPatient_guide(boolean is) {
        sharedPreferences.edit().putBoolean("is_MyPatient_guide", is).commit();
    }
    /**
     * "IsChange" and "Change" are separate keys, so setIsChange and setSaveChange never overwrite
     * each other.
     */
    public void setIsChange(String id){ sharedPreferences.edit().putString("IsChange",id).commit(); }
    public String getIsChange(){return sharedPreferences.getString("IsChange","");}
    public void clearIsChange(){ sharedPreferences.edit().putString("IsChange","").commit();}

    public void setSaveChange(String id){ sharedPreferences.edit().putString("Change",id).commit(); }
    public String getSaveChange(){return sharedPreferences.getString("Change","");}
    public void clearSaveChange(){ sharedPreferences.edit().putString("Change","").commit();}


    public void setpaiban(String txt){ sharedPreferences.edit().putString("paiban",txt).commit(); }
    public String getpaiban(){return sharedPreferences.getString("paiban","");}
    public void clearpaiban(){ sharedPreferences.edit().putString("paiban","").commit();}

    public void setapppaiban(String txt){ sharedPreferences.edit().putString("apppaiban",txt).commit(); }
    public String getapppaiban(){return sharedPreferences.getString("apppaiban","");}
    public void clearapppaiban(){ sharedPreferences.edit().putString("apppaiban","").commit();}


    public void setall(String id){ sharedPreferences.edit().putString("all",id).commit(); }
    public String getall(){return sharedPreferences.getString("all","");}
    /**
     * The key is versionName followed by "_PATCHCODE", so each version name keeps its own patch
     * code. For example, versionName "abc" stores under "abc_PATCHCODE". getPatchCode returns 0
     * for a name that was never stored.
     */
    public void setPatchCode(String versionName,int patchCode){sharedPreferences.edit().putInt(versionName+"_PATCHCODE",patchCode).commit();}
    public int getPatchCode(String versionName){ return sharedPreferences.getInt(versionName+"_PATCHCODE",0);}
    /**
     * data1 and data2 are plain ints that default to 0.
     */
    public void setData1(int old){ sharedPreferences.edit().putInt("data1",old).commit();}
    public int getData1(){ return sharedPreferences.getInt("data1",0);}
    public void setData2(int old){ sharedPreferences.edit().putInt("data2",old).commit();}
    public int getData2(){ return sharedPreferences.getInt("data2",0);}

    /**
     * Per-version key built with the "_PREPATCHCODE" suffix, in the same way as the patch code
     * above.
     */
    public void setPrePatchCode(String versionName,int patchCode){sharedPreferences.edit().putInt(versionName+"_PREPATCHCODE",patchCode).commit();}
    public int getPrePatchCode(String versionName){ return sharedPreferences.getInt(versionName+"_PREPATCHCODE",0);}

    /**
     * setPatchOK and getPatchOK use the same "_PREPATCHCODE" key as setPrePatchCode and
     * getPrePatchCode, so writing through either pair changes what the other pair reads.
     */
    public void setPatchOK(String versionName,int patchCode){sharedPreferences.edit().putInt(versionName+"_PREPATCHCODE",patchCode).commit();}
    public int getPatchOK(String versionName){ return sharedPreferences.getInt(versionName+"_PREPATCHCODE",0);}



    /**
     * getHotFixFlag returns -10001 rather than 0 when the key was never written, so a stored 0 can
     * be told apart from an absent flag.
     */
    public void setHotFixFlag(int patchCode){sharedPreferences.edit().putInt("HOTFIXFLAG",patchCode).commit();}
    public int getHotFixFlag(){ return sharedPreferences.getInt("HOTFIXFLAG",-10001);}




    /**
     * Writes "" to "all", which getall also returns when the key was never set.
     */
    public void clearall(){ sharedPreferences.edit().putString("all","").commit();}
    /*清除缓存的照片、医院科室等信息*/
    public void clearPhoto(){
        // Runs twelve clear methods in order, each with its own commit, so there are twelve
        // separate blocking disk writes. They cover the six image paths, the cached department,
        // name, hospital and title, the work time and the user photo. Login state, token, phone
        // and every other key are left untouched.
        clearQualificationPhoto();
        clearWorkingPhoto();
        clearotherPhoto();
        clearPositivePhoto();
        clearPhysicianPathPhoto();
        clearTitlePhoto();
        clearDepartment();
        clearName();
        clearHospitalt();
        clearTitle();
        clearWorkTime();
        clearUserPhoto();
    }
}
