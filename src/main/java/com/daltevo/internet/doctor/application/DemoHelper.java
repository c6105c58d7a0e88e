package com.daltevo.internet.doctor.application;

import com.daltevo.internet.doctor.domain.RobotUser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The Easemob chat's helper: the chat robots known by name, and logging out of Easemob.
 */
public class DemoHelper {
    private static final DemoHelper instance = new DemoHelper();
    private final Map<String, RobotUser> robotList = new HashMap<>();

    public static DemoHelper getInstance() {
        return instance;
    }

    public Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        robotList.clear();
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
