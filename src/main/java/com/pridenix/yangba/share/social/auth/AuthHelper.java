/*
 * Starts Weibo SSO and QQ login flows for an Activity, and registers the app with the WeChat API
 * when constructed. Callers must set the matching listener through setWeiboAuthListener or
 * setQqUiListener before calling authorizeWeibo or loginQQ, or those methods throw
 * NullPointerException. The SsoHandler built by authorizeWeibo is kept so the caller can reach it
 * later through getSsoHandler.
 */
package com.pridenix.yangba.share.social.auth;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.pridenix.yangba.utils.AppUtil;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;

public class AuthHelper {
	private Context context;

	private AuthInfo weiboAuthInfo;
	WeiboAuthListener weiboAuthListener;
	IUiListener qqUiListener;

	private QQAuth qqAuth;
	private IWXAPI wxApi;
	SsoHandler ssoHandler;

	public AuthHelper(Context context) {
		this.context = context;
		// The WeChat app id comes from the manifest meta-data key wx_api_key and is used both to
		// create the API object and to register it.
		String wechatId = AppUtil.getMetaData(context, "wx_api_key");
		this.wxApi = WXAPIFactory.createWXAPI(context, wechatId, true);
		wxApi.registerApp(wechatId);// 微信注册
	}

	/** sina认证 */
	public final void authorizeWeibo() {
		weiboAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://app.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The context is cast to Activity here and in loginQQ, so the helper must be built with an
		// Activity.
		ssoHandler = new SsoHandler((Activity) context, weiboAuthInfo);
		if (weiboAuthListener != null) {
			ssoHandler.authorize(weiboAuthListener);
		} else {
			throw new NullPointerException("weiboAuthListener not inited");
		}
	}

	/**
	 * Returns null until authorizeWeibo has run; each call to authorizeWeibo replaces it with a
	 * new handler.
	 */
	public final SsoHandler getSsoHandler() {
		return ssoHandler;
	}

	public final void setWeiboAuthListener(WeiboAuthListener weiboAuthListener) {
		this.weiboAuthListener = weiboAuthListener;
	}

	public final void setQqUiListener(IUiListener qqUiListener) {
		this.qqUiListener = qqUiListener;
	}

	/** qq登录授权 */
	public final void loginQQ() {
		// A new QQAuth instance is created on every call, replacing any earlier one.
		qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
		if (qqUiListener != null) {
			qqAuth.login((Activity) context,
					"get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,add_t,add_pic_t,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo",
					qqUiListener);
		} else {
			throw new NullPointerException("mQQAuth not inited");
		}
	}
}
