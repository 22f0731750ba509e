/*
 * Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay; Central serves only the
 * renamed com.tencent.mm.opensdk): the signed fields of a WeChat payment.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
