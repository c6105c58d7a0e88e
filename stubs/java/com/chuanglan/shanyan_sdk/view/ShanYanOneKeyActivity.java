// Stand-in for the ShanYan one-key login SDK's ShanYanOneKeyActivity (an auth page; never opened, as one-key login is not available).
package com.chuanglan.shanyan_sdk.view;

public class ShanYanOneKeyActivity extends android.app.Activity {
}
