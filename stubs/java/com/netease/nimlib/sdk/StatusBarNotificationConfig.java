// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.StatusBarNotificationConfig); the stand-in shows no notifications.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
