// Stand-in for Umeng's ShareAction (com.umeng.socialize). No share service is reached: share() records the
// request in SHARED; the app sets no callback, so there is no one to tell.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    public static final List<ShareAction> SHARED = new ArrayList<>();
    public UMWeb media;
    public SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        SHARED.add(this);
    }
}
