// Stand-in for the Easemob SDK (com.hyphenate.chat.EMGroupManager): the app has no groups here.
package com.hyphenate.chat;

public class EMGroupManager {
    public EMGroup getGroup(String groupId) { return null; }
}
