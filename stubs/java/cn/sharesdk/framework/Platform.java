// Stand-in for ShareSDK's Platform (cn.sharesdk.framework). No share service is reached: share() records
// the params in `shared` and tells the listener that the share failed.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * onError runs at once inside share(), on the calling thread, whereas the real platform answers
 * later, after its request completes.
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;
    public final List<ShareParams> shared = new ArrayList<>();
    private final String name;
    private PlatformActionListener listener;

    public static class ShareParams extends HashMap<String, Object> {
        public void setText(String text) { put("text", text); }
        public void setTitle(String title) { put("title", title); }
        public void setTitleUrl(String url) { put("titleUrl", url); }
        public void setImageUrl(String url) { put("imageUrl", url); }
        public void setImageData(Bitmap bitmap) { put("imageData", bitmap); }
        public void setShareType(int type) { put("shareType", type); }
    }

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        shared.add(params);
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " share service not available"));
        }
    }
}
