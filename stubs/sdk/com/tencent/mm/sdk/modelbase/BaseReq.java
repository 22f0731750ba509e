/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase; Central serves only the
 * renamed com.tencent.mm.opensdk): a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
