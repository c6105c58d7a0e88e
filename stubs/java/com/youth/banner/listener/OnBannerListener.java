// Stands in for the youth banner library's OnBannerListener (com.youth.banner).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(Object data, int position);
}
