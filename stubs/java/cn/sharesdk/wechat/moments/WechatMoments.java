// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments): its name, as ShareSDK.getPlatform takes it.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
