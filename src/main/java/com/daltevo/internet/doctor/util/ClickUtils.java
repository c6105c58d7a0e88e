/*
 * Throttles taps with two independent timers: isFastClick rejects a call within 500 ms of the
 * previous one, and isFastClick2 within 1000 ms.
 */
package com.daltevo.internet.doctor.util;

public class ClickUtils {
    private static int spaceTime=500;//点击时长
    private static long lastClickTime=0;
    /**
     * 是防止过快点击 spaceTime
     */
    public static boolean isFastClick(){
        boolean flag=false;
        long currentClickTime=System.currentTimeMillis();
        if((currentClickTime-lastClickTime) <=spaceTime ){
            flag=true;
        }
        // The time is stored even for a rejected call, so steady rapid tapping stays rejected; the
        // first call always passes because the stored time starts at 0.
        lastClickTime=currentClickTime;
        return flag;
    }

    private static int spaceTime2=1000;//点击时长
    private static long lastClickTime2=0;
    /**
     * 是防止过快点击 spaceTime2=1s
     */
    public static boolean isFastClick2(){
        boolean flag=false;
        long currentClickTime=System.currentTimeMillis();
        if((currentClickTime-lastClickTime2) <=spaceTime2 ){
            flag=true;
        }
        lastClickTime2=currentClickTime;
        return flag;
    }

}
