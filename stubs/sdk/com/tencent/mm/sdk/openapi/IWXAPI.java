/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi; Central serves only the renamed
 * com.tencent.mm.opensdk).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
