// Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay, libammsdk; the served
// wechat-sdk-android has it only under com.tencent.mm.opensdk): a pay request's fields.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
