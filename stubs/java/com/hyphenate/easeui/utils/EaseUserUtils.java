// Stand-in for Easemob's EaseUI (com.hyphenate.easeui.utils.EaseUserUtils): no profile provider
// is set in this build, so a user has neither nick nor avatar and callers use their own cache.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) { return new EaseUser(username); }
}
