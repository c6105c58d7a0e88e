/*
 * Loads a user's nickname and avatar by openId and shows them in the views passed in. A Handler
 * built per call waits for message 1233. On a successful reply it turns the JSON into a
 * UserInfoBean with Gson, keeps the object in bean1, and caches openId, nickname and avatar URL in
 * the application. It then sets the name text and loads the avatar with Glide. The request itself
 * goes through NetUtil.executeHttpRequest with a one-entry map and the same 1233 flag.
 */
package com.daltevo.internet.doctor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.daltevo.internet.doctor.R;
import com.daltevo.internet.doctor.application.SoftApplication;
import com.daltevo.internet.doctor.been.UserInfoBean;
import com.daltevo.internet.doctor.network.ServerInterfaceDefinition;

import java.util.Map;
import java.util.TreeMap;

public class NetWorkUtils {

    /**
     * These statics hold the views from the latest call; each reply writes into the views
     * passed to the call that made its request.
     */
    public static Context mContext1;
    public static ImageView iv_patient_avater1;
    public static TextView name;
   /**
    * Starts as the obj of a freshly constructed UserInfoBean and is replaced by each reply that
    * succeeds and carries an obj.
    */
   public  static UserInfoBean.ObjBean bean1=new UserInfoBean().getObj();
    public static void requeseUserInfo(Context mContext, String openid, TextView tv_patient_name, ImageView iv_patient_avater) {
        name=tv_patient_name;
        mContext1=mContext;
        iv_patient_avater1=iv_patient_avater;
        final Context ctx = mContext;
        final TextView nameView = tv_patient_name;
        final ImageView avatarView = iv_patient_avater;
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread with a Looper. The view updates then run on that thread.
        Handler mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1233:
                        JSONObject response = (JSONObject) msg.obj;
                        Gson gson = new Gson();
                        UserInfoBean bean = gson.fromJson(response.toString(), UserInfoBean.class);
                        // A reply that is not successful, or that has no obj, leaves the views and
                        // the cache untouched.
                        if (bean.isSuccess()) {
                            if (bean.getObj() != null) {
                                bean1 = bean.getObj();
                                SoftApplication.getInstance().addDataCache(bean1.getOpenId(),bean1.getNickName(),bean1.getAvatarUrl());
                                nameView.setText(bean1.getNickName());
                                // If the avatar URL fails to load, the default patient head
                                // drawable is shown instead.
                                Glide.with(ctx).load(bean1.getAvatarUrl()).error(R.drawable.tdf_patient_head).dontAnimate().into(avatarView);
                            }
                        }
                        break;
                }
            }
        };
        Map<String, String> map = new TreeMap<String, String>();
        map.put("openId", openid);
        // The 1233 passed here must match the case in handleMessage, or the reply is ignored.
        NetUtil.executeHttpRequest(mContext, map,"https://www.clinic.example/taodoctor/rest/" +  ServerInterfaceDefinition.OPT_REQUEST_IM_INFO.getOpt(),mHander,1233);
    }
}
