// Stand-in for the ShanYan one-key login SDK's ShanYanUIConfig (look of the auth page). The page never
// opens here (one-key login is not available), so the builder only takes the settings.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

/**
 * Every Builder setter ignores its arguments and returns the same builder, and build gives an
 * empty config, so none of these settings is kept, unlike the ShanYan SDK, whose config carries
 * them to its auth page.
 */
public class ShanYanUIConfig {
    public static class Builder {
        public Builder addCustomPrivacyAlertView(View v) { return this; }
        public Builder setNavReturnImgHidden(boolean b) { return this; }
        public Builder setNavText(String s) { return this; }
        public Builder setLogoHeight(int i) { return this; }
        public Builder setLogoWidth(int i) { return this; }
        public Builder setLogoImgPath(Drawable d) { return this; }
        public Builder setNumFieldOffsetY(int i) { return this; }
        public Builder setNumberColor(int i) { return this; }
        public Builder setNumberSize(int i) { return this; }
        public Builder setSloganOffsetY(int i) { return this; }
        public Builder setLogBtnOffsetY(int i) { return this; }
        public Builder setLogBtnImgPath(Drawable d) { return this; }
        public Builder setLogoOffsetY(int i) { return this; }
        public Builder setBackPressedAvailable(boolean b) { return this; }
        public Builder addCustomView(View v, boolean finish, boolean landscape, ShanYanCustomInterface listener) { return this; }
        public Builder setPrivacyState(boolean b) { return this; }
        public Builder setPrivacyOffsetY(int i) { return this; }
        public Builder setPrivacyNavTextSize(int i) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyText(String a, String b, String c, String d, String e) { return this; }
        public Builder setPrivacyActivityEnabled(boolean b) { return this; }
        public Builder setSloganTextSize(int i) { return this; }
        public Builder setPrivacyTextSize(int i) { return this; }
        public Builder setPrivacyCustomToastText(String s) { return this; }
        public Builder setOperatorPrivacyAtLast(boolean b) { return this; }
        public Builder setUncheckedImgPath(Drawable d) { return this; }
        public Builder setCheckedImgPath(Drawable d) { return this; }
        public Builder setCheckBoxWH(int w, int h) { return this; }
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
