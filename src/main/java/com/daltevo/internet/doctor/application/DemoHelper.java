/*
 * Lazily creates one shared helper that keeps robot users in a map keyed by string, and passes
 * log-out straight to the chat client with the caller's unbind choice and callback.
 */
package com.daltevo.internet.doctor.application;

import com.daltevo.internet.doctor.domain.RobotUser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The older chat's (Easemob) session: its robot contacts and the log-out.
 */
public class DemoHelper {
    private static DemoHelper instance;
    /**
     * Returned by reference, so every caller fills and reads the same map.
     */
    private final Map<String, RobotUser> robotList = new HashMap<>();

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
