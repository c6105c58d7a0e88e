// Stand-in for the Easemob SDK (com.hyphenate.chat.EMGroup).
package com.hyphenate.chat;

public class EMGroup {
}
