// Stand-in for the ShanYan one-key login SDK's CmccLoginActivity (an auth page; never opened, as one-key login is not available).
package com.chuanglan.shanyan_sdk.view;

public class CmccLoginActivity extends android.app.Activity {
}
