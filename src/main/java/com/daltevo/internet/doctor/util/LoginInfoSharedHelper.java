/*
 * Persists the doctor's session tokens, profile, saved search keywords and consultation settings
 * in the private preferences file LOGINREINFO through one process-wide instance. getInstance must
 * be called first, because the constructor sets the static handle most methods use; the getters
 * that take a Context reopen the same file by name instead. Every setter commits synchronously,
 * and every getter falls back to an empty string, false or 0 for a key never written.
 * LoginReInfoSharedPrefHelper opens the same file, so the status key is shared, and a clear from
 * either class wipes both sets of data.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltevo.internet.doctor.bean.DoctorInfo;
import com.daltevo.internet.doctor.bean.LoginInfo2;

import java.io.Serializable;

public class LoginInfoSharedHelper implements Serializable{
    private static LoginInfoSharedHelper sharedPrefHelper;
    private Context mContext;
    /**
     * Static and assigned in the constructor, so it stays null until getInstance has run once.
     */
    private static SharedPreferences sharedPreferences;
    private static final String SP_FILE_NAME = "LOGINREINFO";

    private LoginInfoSharedHelper(Context context) {
        this.mContext = context;
        sharedPreferences = this.mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static LoginInfoSharedHelper getInstance(Context context) {
        if (sharedPrefHelper == null) {
            // Double-checked creation: only the first call builds the instance and keeps its
            // context; contexts passed on later calls are ignored.
            synchronized (SharedPrefHelper.class) {
                if (sharedPrefHelper == null) {
                    sharedPrefHelper = new LoginInfoSharedHelper(context);
                }
            }
        }
        return sharedPrefHelper;
    }

    /*
    * 清空
    * */
    public void clearSharedPrefHelper() {

        // Removes every key in the file, including the review state and login record kept by
        // LoginReInfoSharedPrefHelper, and blocks until the write finishes.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 存储RefreshToken,Token,doctorId
     *
     * @param bean
     */
    public void setLoginReInfo(LoginInfo2 bean) {
        // putString with a null value removes the key, so a bean with a null token clears the
        // stored one and getLoginReInfo then returns an empty string for it.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("refreshtoken", bean.getRefreshToken());
        editor.putString("token", bean.getToken());
        editor.putString("doctorid", bean.getDoctorId());
        editor.commit();
    }

    /**
     * 获取RefreshToken,Token,doctorId用于API接口请求
     *
     * @param context
     * @return
     */
    public LoginInfo2 getLoginReInfo(Context context) {
        // Builds a fresh bean on each call; before any login all three fields are empty strings,
        // never null.
        LoginInfo2 bean = new LoginInfo2();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        bean.setToken(sp.getString("token", ""));
        bean.setRefreshToken(sp.getString("refreshtoken", ""));
        bean.setDoctorId(sp.getString("doctorid", ""));
        return bean;
    }


    /**
     * 存储历史患者检索关键词
     *
     * @param historical
     */
    public void setHistorical(String historical) {
        // Each call replaces the whole stored value, and the string is kept exactly as given.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("historical", historical);
        editor.commit();
    }

    /**
     * Reopens the file through the given context; Android hands back the same preferences object
     * for the same name within a process, so this sees values just committed through the cached
     * handle.
     */
    public String getHistorical(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String historical = sp.getString("historical", "");
        return  historical;
    }

    /**
     * 存储西药常用药品的检索关键词
     *
     * @param commdia
     */
    public void setCommdia(String commdia) {
        // commdia and zycommdia live under separate keys, so setting one never touches the other.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("commdia", commdia);
        editor.commit();
    }

    /**
     * 获取西药常用药品的检索关键词
     *
     * @param context
     */
    public String getCommdia(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String commdia = sp.getString("commdia", "");
        return  commdia;
    }

    /**
     * 设置用于展示的中药常用药品的检索关键词
     * @param zycommdia
     */
    public void setZyCommdia(String zycommdia) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("zycommdia", zycommdia);
        editor.commit();
    }

    /**
     * 获取用于展示的中药常用药品的检索关键词
     * @param context
     * @return
     */
    public String getZyCommdia(Context context) {
        SharedPreferences sp;
        sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        String zycommdia = sp.getString("zycommdia", "");
        return  zycommdia;
    }

    /**
     * 获取手机号
     *
     * @return
     */
    public String getPhone() {
        // The phone key is separate from the mobilePhone key written by setDoctorInfo, so the two
        // values can differ.
        return sharedPreferences.getString("phone", "");
    }

    /**
     * 存储手机号
     *
     * @param phone
     */
    public void setPhone(String phone) {
        // commit blocks until the value is written, and its success result is dropped.
        sharedPreferences.edit().putString("phone", phone).commit();
    }

    /**
     * 存储医生个人信息
     */
    public void setDoctorInfo(DoctorInfo doctorInfo) {
        // Writes all eleven profile fields in one commit; a null field removes its key and later
        // reads as an empty string. The status key here is the same one
        // LoginReInfoSharedPrefHelper reads for the user and review status.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("doctorHeaderImg", doctorInfo.getDoctorHeaderImg());
        editor.putString("handSignatureImg", doctorInfo.getHandSignatureImg());
        editor.putString("doctorName", doctorInfo.getDoctorName());
        editor.putString("mobilePhone", doctorInfo.getMobilePhone());
        editor.putString("doctorTitle", doctorInfo.getDoctorTitle());
        editor.putString("doctorHospital", doctorInfo.getDoctorHospital());
        editor.putString("doctorDepartment", doctorInfo.getDoctorDepartment());
        editor.putString("doctorDepartmentId", doctorInfo.getDoctorDepartmentId());
        editor.putString("profession", doctorInfo.getProfession());
        editor.putString("status", doctorInfo.getStatus());
        editor.putString("certificationAuditMessage", doctorInfo.getCertificationAuditMessage());
        editor.commit();
    }

    /**
     * 获取医生个人信息
     *
     * @param context
     * @return
     */
    public DoctorInfo getDoctorReInfo(Context context) {
        // Reads the same eleven keys back into a new bean, defaulting each to an empty string.
        DoctorInfo bean = new DoctorInfo();
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        bean.setDoctorHeaderImg(sp.getString("doctorHeaderImg", ""));
        bean.setHandSignatureImg(sp.getString("handSignatureImg", ""));
        bean.setDoctorName(sp.getString("doctorName", ""));
        bean.setMobilePhone(sp.getString("mobilePhone", ""));
        bean.setDoctorTitle(sp.getString("doctorTitle", ""));
        bean.setDoctorHospital(sp.getString("doctorHospital", ""));
        bean.setDoctorDepartment(sp.getString("doctorDepartment", ""));
        bean.setDoctorDepartmentId(sp.getString("doctorDepartmentId", ""));
        bean.setStatus(sp.getString("status", ""));
        bean.setProfession(sp.getString("profession", ""));
        bean.setCertificationAuditMessage(sp.getString("certificationAuditMessage", ""));
        return bean;
    }

    /**
     * 获取允许患者多次下单 true:可以 false:不可以
     */
    public  boolean getPatientCanReorder() {
        // Reads false until setPatientCanReorder has stored a value.
        return sharedPreferences.getBoolean("patientCanReorder", false);
    }

    /**
     * 设置允许患者多次下单状态
     *
     * @param flag true:可以 false:不可以
     */
    public  void setPatientCanReorder(boolean flag) {
        sharedPreferences.edit().putBoolean("patientCanReorder", flag).commit();
    }

    /**
     * 获取是否接受处方审核 true:接受 false:不接受
     */
    public  boolean getAcceptPrescriptionAudit() {
        return sharedPreferences.getBoolean("acceptPrescriptionAudit", false);
    }

    /**
     * 设置是否接受处方审核状态
     *
     * @param acceptPrescriptionAudit true:接受 false:不接受
     */
    public  void setAcceptPrescriptionAudit(boolean acceptPrescriptionAudit) {
        sharedPreferences.edit().putBoolean("acceptPrescriptionAudit", acceptPrescriptionAudit).commit();
    }

    /**
     * 设置免打扰
     * @param noDisturbing
     */
    public  void setNoDisturbing(boolean noDisturbing) {
        // Stored under noDisturbing and read back as false until first set.
        sharedPreferences.edit().putBoolean("noDisturbing", noDisturbing).commit();
    }

    /**
     * 获取免打扰状态
     * @return
     */
    public Boolean getNoDisturbing() {

        // The primitive result is boxed, so this Boolean is never null.
        return sharedPreferences.getBoolean("noDisturbing", false);
    }

    /**
     * 设置是否开通图文问诊
     * @param imInquiryEnable
     */
    public  void setImInquiryEnable(boolean imInquiryEnable) {
        // The six consultation switches, im, voice and video plus their quick variants, are
        // independent boolean keys that read as false until set.
        sharedPreferences.edit().putBoolean("imInquiryEnable", imInquiryEnable).commit();
    }

    public Boolean getImInquiryEnable() {

        return sharedPreferences.getBoolean("imInquiryEnable", false);
    }

    /**
     * 设置是否开通电话问诊
     * @param voiceInquiryEnable
     */
    public  void setVoiceInquiryEnable(boolean voiceInquiryEnable) {
        sharedPreferences.edit().putBoolean("voiceInquiryEnable", voiceInquiryEnable).commit();
    }
    public Boolean getVoiceInquiryEnable() {
        return sharedPreferences.getBoolean("voiceInquiryEnable", false);
    }

    /**
     * 设置是否开通视频问诊
     * @param videoInquiryEnable
     */
    public  void setVideoInquiryEnable(boolean videoInquiryEnable) {
        sharedPreferences.edit().putBoolean("videoInquiryEnable", videoInquiryEnable).commit();
    }

    public Boolean getVideoInquiryEnable() {
        return sharedPreferences.getBoolean("videoInquiryEnable", false);
    }

    /**
     * 设置是否开通抢单图文问诊
     * @param quickImInquiryEnable
     */
    public  void setQuickImInquiryEnable(boolean quickImInquiryEnable) {
        sharedPreferences.edit().putBoolean("quickImInquiryEnable", quickImInquiryEnable).commit();
    }

    public Boolean getQuickImInquiryEnable() {
        return sharedPreferences.getBoolean("quickImInquiryEnable", false);
    }

    /**
     * 设置是否开通抢单电话问诊
     * @param quickVoiceInquiryEnable
     */
    public  void setQuickVoiceInquiryEnable(boolean quickVoiceInquiryEnable) {
        sharedPreferences.edit().putBoolean("quickVoiceInquiryEnable", quickVoiceInquiryEnable).commit();
    }
    public Boolean getQuickVoiceInquiryEnable() {
        return sharedPreferences.getBoolean("quickVoiceInquiryEnable", false);
    }

    /**
     * 设置是否开通抢单视频问诊
     * @param quickVideoInquiryEnable
     */
    public  void setQuickVideoInquiryEnable(boolean quickVideoInquiryEnable) {
        sharedPreferences.edit().putBoolean("quickVideoInquiryEnable", quickVideoInquiryEnable).commit();
    }

    public Boolean getQuickVideoInquiryEnable() {
        return sharedPreferences.getBoolean("quickVideoInquiryEnable", false);
    }

    /**
     * 设置图文问诊价格
     * @param imInquiryPrice
     */
    public void setImInquiryPrice(float imInquiryPrice) {
        // An unset price reads as 0, which cannot be told apart from a stored price of 0.
        sharedPreferences.edit().putFloat("imInquiryPrice", imInquiryPrice).commit();
    }

    /**
     * 获取图文问诊价格
     *
     * @return
     */
    public float getImInquiryPrice() {
        // getFloat expects the key to hold a float, so the key must only be written through
        // setImInquiryPrice.
        return sharedPreferences.getFloat("imInquiryPrice", 0);
    }

    /**
     * 设置图文问诊的限制人数
     * @param imInquiryLimit
     */
    public void setImInquiryLimit(int imInquiryLimit) {
        // Limits read as 0 when unset, the same as a stored 0.
        sharedPreferences.edit().putInt("imInquiryLimit", imInquiryLimit).commit();
    }

    /**
     * 获取图文问诊限制人数
     * @return
     */
    public int getImInquiryLimit() {
      return   sharedPreferences.getInt("imInquiryLimit",0);
    }

    /**
     * 设置图文问诊的工作时间
     * @param imInquiryWorkTime
     */
    public void setImInquiryWorkTime(String imInquiryWorkTime) {
        // Work times are kept as the given strings with no format check, and read back as an empty
        // string when unset.
        sharedPreferences.edit().putString("imInquiryWorkTime", imInquiryWorkTime).commit();
    }

    /**
     * 获取图文问诊工作时间
     * @return
     */
    public String getImInquiryWorkTime() {
       return  sharedPreferences.getString("imInquiryWorkTime", "");
    }

    /**
     * 设置电话问诊价格
     * @param voiceInquiryPrice
     */
    public void setVoiceInquiryPrice(float voiceInquiryPrice) {
        // Voice and video prices, limits and work times follow the same one-key-per-value pattern
        // as the im ones, each under its own name.
        sharedPreferences.edit().putFloat("voiceInquiryPrice", voiceInquiryPrice).commit();
    }

    /**
     * 获取电话问诊价格
     *
     * @return
     */
    public float getVoiceInquiryPrice() {
        return sharedPreferences.getFloat("voiceInquiryPrice", 0);
    }

    /**
     * 设置电话问诊量
     * @param voiceInquiryLimit
     */
    public void setVoiceInquiryLimit(int voiceInquiryLimit) {
        sharedPreferences.edit().putInt("voiceInquiryLimit", voiceInquiryLimit).commit();
    }

    /**
     * 获取电话问诊量
     * @return
     */
    public int getVoiceInquiryLimit() {
        return   sharedPreferences.getInt("voiceInquiryLimit",0);
    }

    /**
     * 设置电话问诊时间
     * @param voiceInquiryWorkTime
     */
    public void setVoiceInquiryWorkTime(String voiceInquiryWorkTime) {
        sharedPreferences.edit().putString("voiceInquiryWorkTime", voiceInquiryWorkTime).commit();
    }
    /**
     * 获取电话问诊时间
     * @return
     */
    public String getVoiceInquiryWorkTime() {
        return  sharedPreferences.getString("voiceInquiryWorkTime", "");
    }

    /**
     * 设置视频问诊价格
     * @param videoInquiryPrice
     */
    public void setVideoInquiryPrice(float videoInquiryPrice) {
        sharedPreferences.edit().putFloat("videoInquiryPrice", videoInquiryPrice).commit();
    }

    /**
     * 获取视频问诊价格
     *
     * @return
     */
    public float getVideoInquiryPrice() {
        return  sharedPreferences.getFloat("videoInquiryPrice", 0);
    }

    /**
     * 设置视频问诊的问诊量
     * @param videoInquiryLimit
     */
    public void setVideoInquiryLimit(int videoInquiryLimit) {
        sharedPreferences.edit().putInt("videoInquiryLimit", videoInquiryLimit).commit();
    }

    /**
     * 获取视频问诊量
     * @return
     */
    public int getVideoInquiryLimit() {
        return   sharedPreferences.getInt("videoInquiryLimit",0);
    }

    /**
     * 设置视频问诊的时间
     * @param videoInquiryWorkTime
     */
    public void setVideoInquiryWorkTime(String videoInquiryWorkTime) {
        sharedPreferences.edit().putString("videoInquiryWorkTime", videoInquiryWorkTime).commit();
    }
    /**
     * 获取视频问诊时间
     * @return
     */
    public String getVideoInquiryWorkTime() {
        return sharedPreferences.getString("videoInquiryWorkTime", "");
    }

    /**
     * 获取抢单图文咨询工作时间
     * @return
     */
    public String getQuickImInquiryWorkTime() {
        // The quick variants keep their work times under their own keys, separate from the plain
        // im, voice and video times.
        return   sharedPreferences.getString("quickImInquiryWorkTime","");
    }

    /**
     * 设置抢单图文咨询工作时间
     * @param quickImInquiryWorkTime
     */
    public void setQuickImInquiryWorkTime(String quickImInquiryWorkTime) {
        sharedPreferences.edit().putString("quickImInquiryWorkTime", quickImInquiryWorkTime).commit();
    }

    /**
     * 获取抢单电话咨询工作时间
     * @return
     */
    public String getQuickVoiceInquiryWorkTime() {
        return sharedPreferences.getString("quickVoiceInquiryWorkTime", "");
    }

    /**
     * 设置抢单电话咨询工作时间
     * @param quickVoiceInquiryWorkTime
     */
    public void setQuickVoiceInquiryWorkTime(String quickVoiceInquiryWorkTime) {
        sharedPreferences.edit().putString("quickVoiceInquiryWorkTime", quickVoiceInquiryWorkTime).commit();
    }

    /**
     * 获取抢单视频咨询工作时间
     * @return
     */
    public String getQuickVideoInquiryWorkTime() {
        return sharedPreferences.getString("quickVideoInquiryWorkTime", "");
    }

    /**
     * 设置抢单视频咨询工作时间
     * @param quickVideoInquiryWorkTime
     */
    public void setQuickVideoInquiryWorkTime(String quickVideoInquiryWorkTime) {
        sharedPreferences.edit().putString("quickVideoInquiryWorkTime", quickVideoInquiryWorkTime).commit();
    }
}
