// Stand-in for MobSDK (com.mob.MobSDK), the base of ShareSDK: records that it was started and the user's
// privacy-policy answer.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static boolean started;
    public static boolean policyGranted;

    public static void init(Context context) {
        started = true;
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }
}
