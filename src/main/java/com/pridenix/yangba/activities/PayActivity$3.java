package com.pridenix.yangba.activities;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.pridenix.yangba.data.OrderVo;
import com.pridenix.yangba.data.WxPayReqVo;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.UPPayAssistEx;

import org.apache.http.Header;

/**
 * Handles the recharge-order response and passes the returned token to the SDK that matches the
 * channel flag.
 */
class PayActivity$3 extends ObjectJsonHttpResponseHandler {
    final PayActivity activity;

    PayActivity$3(PayActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, String responseString) {
        Log.d("getRechargeOrder", (new StringBuilder("onFailure")).append("     statusCode:").append(statusCode).append("headers").append(String.valueOf(headers)).append("--").append(throwable).append(responseString).toString());
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLogicFail(int status, String error, String errorDetail, String description) {
        Log.d("getRechargeOrder", (new StringBuilder("getRechargeOrder onLogicFail")).append("   status:").append(status).append("  ").append(description).toString());
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLogicSuccess(String message, Object data) {
        final OrderVo orderVo = (OrderVo)data;
        Log.d("getRechargeOrder", (new StringBuilder("getRechargeOrder onSuccess")).append("   ").append(message).toString());
        // Dismissed before any payment SDK is started.
        activity.dismissLoadingDialog();
        // A null order does nothing beyond closing the dialog.
        if(orderVo != null)
        {
            Log.d("token==", (new StringBuilder("token=")).append(orderVo.getToken()).toString());
            // Flags are compared exactly. An unknown flag starts no payment and shows no message.
            if(TextUtils.equals(activity.channelVo.getChannelFlag(), "AlipayMobile"))
            {
                // PayTask blocks, so it runs off the main thread
                final Runnable payRunnable = new PayActivity$7(activity, orderVo.getToken());
                // The result comes back through activity.handler as SDK_PAY_FLAG.
                new Thread(payRunnable).start();
            } else
            //UnionpayMobile
            if(TextUtils.equals(activity.channelVo.getChannelFlag(), "UnionpayMobile"))
            {
                // The token is passed as the UnionPay transaction number, and "00" is the same
                // value as payMode.
                int status = UPPayAssistEx.startPay(activity, null, null, orderVo.getToken(), "00");
                // Status 2 or -1 is treated as the plugin being absent or outdated, and an install
                // prompt is offered. Other outcomes arrive later through onActivityResult.
                if(status == 2 || status == -1)
                {
                    Log.e("unionPay", " plugin not found or need upgrade!!!");
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("\u63D0\u793A");
                    builder.setMessage("\u5B8C\u6210\u8D2D\u4E70\u9700\u8981\u5B89\u88C5\u94F6\u8054\u652F\u4ED8\u63A7\u4EF6\uFF0C\u662F\u5426\u5B89\u88C5\uFF1F");
                    // The negative button installs the plugin; the positive one only dismisses.
                    builder.setNegativeButton("\u786E\u5B9A", new PayActivity$4(activity));
                    builder.setPositiveButton("\u53D6\u6D88", new PayActivity$5(activity));
                    builder.create().show();
                }
            } else
            //WeixinApp
            if(TextUtils.equals(activity.channelVo.getChannelFlag(), "WeixinApp"))
                if(activity.wxApi.isWXAppInstalled() && activity.wxApi.isWXAppSupportAPI())
                {
                    // For WeChat the token is a JSON object holding the signed request fields, and
                    // they are copied one to one into PayReq.
                    WxPayReqVo wxPayReqVo = JSON.parseObject(orderVo.getToken(), WxPayReqVo.class);
                    PayReq req = new PayReq();
                    req.appId = wxPayReqVo.getAppId();
                    req.partnerId = wxPayReqVo.getPartnerId();
                    req.prepayId = wxPayReqVo.getPrepayId();
                    req.packageValue = wxPayReqVo.getPackageValue();
                    req.nonceStr = wxPayReqVo.getNonceStr();
                    // PayReq takes timeStamp as a string, so the numeric value is converted.
                    req.timeStamp = String.valueOf(wxPayReqVo.getTimeStamp());
                    req.sign = wxPayReqVo.getSign();
                    Log.d("sign", (new StringBuilder("wxPayReqVo sign=")).append(wxPayReqVo.getSign()).toString());
                    activity.wxApi.sendReq(req);
                } else
                {
                    Toast.makeText(activity, "\u8BF7\u5148\u5B89\u88C5\u6216\u5347\u7EA7\u5FAE\u4FE1\u5BA2\u6237\u7AEF", Toast.LENGTH_SHORT).show();
                }
        }
    }
}
