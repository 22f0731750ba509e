/*
 * Runs the sign-up screen, which also offers sign-in through QQ or Weibo. The register button
 * first runs checkInput, which copies the trimmed texts into fields, and then doRegister, which
 * sends them with the app channel. The social buttons hand a listener to AuthHelper, whose results
 * arrive through onActivityResult and lead to a server social login. Each successful path saves
 * the returned user, posts a LoginCallBackEvent of type 1 and closes the screen. An event of type
 * 2 also closes it while it is registered on the EventBus.
 */
package com.pridenix.yangba.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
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
import com.pridenix.yangba.utils.AppUtil;
import com.pridenix.yangba.utils.MD5Util;
import com.pridenix.yangba.views.TopTiltleView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;

public class RegistActivity extends BaseActivity {

    /**
     * Filled by the view injector in onCreate; they cannot be used before ButterKnife.inject has
     * run.
     */
    EditText accountInput;
    EditText passwordInput;
    EditText passwordAgainInput;
    Button registButton;
    TopTiltleView titleView;
    ImageView qqButton;
    ImageView weiboButton;


    /**
     * Written only by checkInput and read by doRegister, so they hold the values from the most
     * recent check.
     */
    private String account;
    private String password;
    private String passwordConfirm;
    private AuthHelper authHelper;
    /**
     * Created on each QQ button press and null until then, which makes onActivityResult skip QQ
     * results before any QQ login.
     */
    private IUiListener qqListener;
    Oauth2AccessToken weiboToken;
    /**
     * Read from the application in onCreate and sent with the register request and with both
     * social login requests.
     */
    String channel;
    private ChengXingApplication app;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Weibo single sign-on handler when AuthHelper has one; the
        // QQ check below runs regardless.
        if (authHelper != null && authHelper.getSsoHandler() != null) {
            authHelper.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
        // result of the QQ login
        if (resultCode == 10101) {
            // QQ data is decoded into qqListener only when both the data and the listener exist,
            // which means only after loginWithQq has run.
            if (data != null) {
                if (qqListener != null) {
                    Tencent.handleResultData(data, qqListener);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Binding must come after setContentView and before the listener setup below, which uses
        // the bound views.
        ButterKnife.inject(this);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives
        // login events.
        EventBus.getDefault().register(this);
        authHelper = new AuthHelper(this);
        app = (ChengXingApplication) getApplication();
        channel = app.getChannel();

        titleView.setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // doRegister depends on the fields that checkInput fills, so the check must run
                // first. When it returns false, a toast has already been shown.
                if (checkInput()) {
                    doRegister();
                }
            }
        });


        weiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithWeibo();
            }
        });


        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ path opens the loading dialog here, before authorization starts; the QQ
                // listener's callbacks close it.
                showLoadingDialog();
                loginWithQq();
            }
        });
    }

    public void onEventMainThread(LoginCallBackEvent event) {
        // Only type 2 closes the screen, so the type 1 events this class posts are ignored here.
        if (event != null && event.getType() == 2) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, showing its message and,
     * except in the empty-password case, focusing the field at fault. With an empty password and a
     * bad account name, only the password message appears. On success the trimmed texts stay in
     * account, password and passwordConfirm for doRegister.
     */
    protected final boolean checkInput() {
        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        passwordConfirm = passwordAgainInput.getText().toString().trim();

        // check that a password was entered
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.input_password);
            return false;
        }

        // check username
        int usernameLen = AppUtil.getDisplayLength(account);
        if (!(usernameLen >= 4 && usernameLen <= 16)) {
            showToast(R.string.input_username);
            requestFocus(accountInput);
            return false;
        }

        // The character rule is checked only after the length passes, so an overlong name gets the
        // length message.
        if (!AppUtil.isValidUsername(account)) {
            showToast(R.string.input_username_error);
            requestFocus(accountInput);
            return false;
        }

        // check password
        int pwdLen = AppUtil.getDisplayLength(password);
        // The password range is 6 to 16 inclusive, in the same display-length measure. Since the
        // text was trimmed, spaces at either end are not counted.
        if (!(pwdLen >= 6 && pwdLen <= 16)) {
            showToast(R.string.input_password_length);
            requestFocus(passwordInput);
            return false;
        }

        if (!AppUtil.isValidPassword(password)) {
            showToast(R.string.input_password_error);
            requestFocus(passwordInput);
            return false;
        }

        // check confirm password
        if (!password.equals(passwordConfirm)) {
            showToast(R.string.input_confirm_password_error);
            requestFocus(passwordAgainInput);
            return false;
        }
        return true;
    }

    public final void doRegister() {
        showLoadingDialog();
        // The password is sent as MD5Util.md5 of the trimmed text, and the account is the trimmed
        // text that checkInput stored.
        HttpApi.registerBySW(account, MD5Util.md5(password), channel,
                new ObjectJsonHttpResponseHandler(UserVo.class) {
                    @Override
                    public void onLogicSuccess(String msg, Object obj) {
                        UserVo userVo = (UserVo)obj;
                        dismissLoadingDialog();
                        Log.d("regist", "regist======>" + msg);
                        // Clears any stored user before saving the new one, then posts a type 1
                        // event, which this activity's own handler ignores, and closes the screen.
                        UserInfoManager.getInstance().clearUserInfo();
                        UserInfoManager.getInstance().saveUserInfo(userVo);
                        LoginCallBackEvent loginCallBackEvent = new LoginCallBackEvent(1);
                        EventBus.getDefault().post(loginCallBackEvent);
                        showToast(getResources().getString(R.string.regist_success));
                        finish();
                    }

                    @Override
                    public void onLogicFail(int errorCode, String errorCodeString, String errorMsg, String responseString) {
                        dismissLoadingDialog();
                        // A logical failure shows the server's raw response text, while a
                        // transport failure below shows the fixed failure string.
                        Toast.makeText(RegistActivity.this, responseString + "", Toast.LENGTH_SHORT).show();
                        Log.d("regist", "regist======>" + responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                        showToast(getResources().getString(R.string.regist_fail));
                        Log.d("regist", "regist======>" + responseString);
                        dismissLoadingDialog();
                    }


                });
    }

    public final void loginWithQq() {
        qqListener = new BaseUiListener(this) {

            @Override
            protected final void onUiResult(final Object obj) {

                try {
                    // Parses the QQ result's string form. If access_token, openid or expires_in is
                    // missing, a JSONException is thrown and only printed, so no server login is
                    // made.
                    JSONObject jo = new JSONObject(obj.toString());
                    String access_token = jo.getString("access_token");
                    String openid = jo.getString("openid");
                    String expires_in = jo.getString("expires_in");
                    // The token is saved and then reloaded at once, so the request uses the values
                    // as the keeper returns them, including its expiry time.
                    QQAccessTokenKeeper.saveToken(RegistActivity.this, access_token, openid, expires_in);
                    QQOauth2AccessToken qqToken = QQAccessTokenKeeper.loadToken(RegistActivity.this);
                    // The expiry time is divided by 1000 and cast to int; for example,
                    // 1,700,000,000,000 becomes 1,700,000,000, which fits in an int.
                    HttpApi.socialLogin("qq", qqToken.getOpenId(), channel, qqToken.getAccessToken(), (int) (qqToken.getExpiresTime() / 1000),
                            new ObjectJsonHttpResponseHandler(UserVo.class) {

                                @Override
                                public void onLogicSuccess(String message, Object data) {
                                    UserVo userVo = (UserVo)data;
                                    // Unlike doRegister, the social paths save the user without
                                    // clearing the stored info first.
                                    UserInfoManager.getInstance().saveUserInfo(userVo);
                                    LoginCallBackEvent callBackEvent=new LoginCallBackEvent(1);
                                    EventBus.getDefault().post(callBackEvent);
                                    showToast(getResources().getString(R.string.regist_success));
                                    finish();
                                    dismissLoadingDialog();

                                }

                                @Override
                                public void onLogicFail(int errorCode, String errorCodeString, String errorMsg, String responseString) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                                    dismissLoadingDialog();
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                // Cancel and error close the dialog opened by the QQ button, then fall through to
                // the base listener's own handling.
                dismissLoadingDialog();
                super.onCancel();
            }

            @Override
            public void onError(UiError e) {
                dismissLoadingDialog();
                super.onError(e);
            }
        };
        // The listener must be handed to AuthHelper before loginQQ starts the login.
        authHelper.setQqUiListener(qqListener);
        authHelper.loginQQ();
    }

    public final void loginWithWeibo() {
        // A new listener is set on every press, replacing any earlier one, before authorization
        // begins.
        authHelper.setWeiboAuthListener(new WeiboAuthImpl(this));
        authHelper.authorizeWeibo();
    }

    /**
     * Receives the Weibo authorization outcome. For a valid session it stores the token and user
     * name, then signs in to the server with them.
     */
    private class WeiboAuthImpl extends AbstractWeiboAuthListener {

        public WeiboAuthImpl(final Context context) {
            super(context);
        }

        @Override
        public void onCancel() {
            AppUtil.showToast(RegistActivity.this, "取消授权登录");
        }

        @Override
        protected final void onAuthResult(final Bundle bundle) {
            // weiboToken is replaced on every result, valid or not. An invalid session stops here,
            // with no message and no request.
            weiboToken = Oauth2AccessToken.parseAccessToken(bundle);

            if (weiboToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(RegistActivity.this, weiboToken);
                String userName = bundle.getString("userName");
                AccessTokenKeeper.writeUserName(RegistActivity.this, userName);
                // Uses the Weibo uid as the account id, and passes the expiry time divided by
                // 1000.
                HttpApi.socialLogin("sina", weiboToken.getUid(), channel, weiboToken.getToken(), weiboToken.getExpiresTime() / 1000,
                        new ObjectJsonHttpResponseHandler(UserVo.class) {

                            @Override
                            public void onLogicSuccess(String msg, Object obj) {
                                UserVo userVo = (UserVo)obj;
                                UserInfoManager.getInstance().saveUserInfo(userVo);
                                LoginCallBackEvent callBackEvent=new LoginCallBackEvent(1);
                                EventBus.getDefault().post(callBackEvent);
                                showToast(getResources().getString(R.string.regist_success));
                                finish();
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onLogicFail(int errorCode, String errorCodeString, String errorMsg, String responseString) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                                dismissLoadingDialog();
                            }
                        });
            }
        }

        @Override
        public void onWeiboException(final WeiboException e) {
            // Shows a toast with the exception's message appended to the fixed prefix.
            AppUtil.showToast(RegistActivity.this, "授权异常 : " + e.getMessage());
        }
    }
}
