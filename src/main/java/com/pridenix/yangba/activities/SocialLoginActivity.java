/*
 * Runs a third-party sign-in and trades its token for an app session: QQ when the "loginType"
 * extra is 1 or absent, Weibo for any other value. Each SDK listener stores the token through its
 * keeper and calls HttpApi.socialLogin with the provider's user id, the app channel, the token and
 * the expiry divided by 1000. The SDK results reach those listeners through onActivityResult.
 * LoginHandler then saves the user and posts the event, and every outcome, whether success,
 * failure or cancel, finishes the screen.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pridenix.yangba.ChengXingApplication;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.share.social.AccessTokenKeeper;
import com.pridenix.yangba.share.social.QQAccessTokenKeeper;
import com.pridenix.yangba.share.social.QQOauth2AccessToken;
import com.pridenix.yangba.share.social.auth.AbstractWeiboAuthListener;
import com.pridenix.yangba.share.social.auth.AuthHelper;
import com.pridenix.yangba.share.social.auth.BaseUiListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;

import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;

/**
 * Signs in with QQ (loginType 1) or Weibo (loginType 2), then closes the login screens with
 * LoginCallBackEvent type 2.
 */
public class SocialLoginActivity extends BaseActivity {

    /**
     * Holds the QQ and Weibo SDK entry points; onActivityResult hands SDK results back to it.
     */
    private AuthHelper authHelper;
    /**
     * Set only on the QQ path, which is how onActivityResult tells that a QQ result is expected.
     */
    private IUiListener uiListener;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authHelper = new AuthHelper(this);
        // Read once here and sent with the login request by both paths.
        channel = ((ChengXingApplication) getApplication()).getChannel();
        // Shown for the whole flow; LoginHandler's callbacks dismiss it.
        showLoadingDialog();
        if (getIntent().getIntExtra("loginType", 1) == 1) {
            uiListener = new BaseUiListener(this) {
                @Override
                protected void onUiResult(Object response) {
                    try {
                        // A missing access_token, openid or expires_in throws JSONException, and
                        // the catch just finishes the screen.
                        JSONObject json = new JSONObject(response.toString());
                        QQAccessTokenKeeper.saveToken(SocialLoginActivity.this, json.getString("access_token"),
                                json.getString("openid"), json.getString("expires_in"));
                        // The request uses the token as the keeper stored and reloads it, not the
                        // raw JSON values.
                        QQOauth2AccessToken token = QQAccessTokenKeeper.loadToken(SocialLoginActivity.this);
                        HttpApi.socialLogin("qq", token.getOpenId(), channel, token.getAccessToken(),
                                token.getExpiresTime() / 1000, new LoginHandler());
                    } catch (Exception e) {
                        finish();
                    }
                }

                @Override
                public void onError(UiError e) {
                    super.onError(e);
                    finish();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    finish();
                }
            };
            authHelper.setQqUiListener(uiListener);
            authHelper.loginQQ();
        } else {
            authHelper.setWeiboAuthListener(new AbstractWeiboAuthListener(this) {
                @Override
                protected void onAuthResult(Bundle values) {
                    Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
                    // An answer that does not make a valid session ends the sign-in without
                    // calling the server.
                    if (!accessToken.isSessionValid()) {
                        finish();
                        return;
                    }
                    AccessTokenKeeper.writeAccessToken(SocialLoginActivity.this, accessToken);
                    AccessTokenKeeper.writeUserName(SocialLoginActivity.this, values.getString("userName"));
                    HttpApi.socialLogin("sina", accessToken.getUid(), channel, accessToken.getToken(),
                            accessToken.getExpiresTime() / 1000, new LoginHandler());
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    finish();
                }
            });
            authHelper.authorizeWeibo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; the Weibo forward depends only on the handler being present, while the
        // QQ forward also needs result code 10101, non-null data and a QQ listener.
        if (authHelper.getSsoHandler() != null) {
            authHelper.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode == 10101 && data != null && uiListener != null) {
            Tencent.handleResultData(data, uiListener);
        }
    }

    /**
     * Shared server-response handler for both providers; each of its three outcomes dismisses the
     * loading dialog and finishes.
     */
    private class LoginHandler extends ObjectJsonHttpResponseHandler<UserVo> {
        LoginHandler() {
            super(UserVo.class);
        }

        @Override
        public void onLogicSuccess(String msg, UserVo vo) {
            UserInfoManager.getInstance().saveUserInfo(vo);
            // The user is saved before the event is posted, so listeners already see the new
            // session.
            EventBus.getDefault().post(new LoginCallBackEvent(2));
            showToast(R.string.login_success);
            dismissLoadingDialog();
            finish();
        }

        @Override
        public void onLogicFail(int statusCode, String code, String msg, String displayMsg) {
            Log.d("socialLogin", code + " " + msg);
            // Shows the server's display message; the code and raw message go only to the log.
            showToast(displayMsg);
            dismissLoadingDialog();
            finish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
            showToast(R.string.login_fail);
            dismissLoadingDialog();
            finish();
        }
    }
}
