/*
 * Login screen offering account-and-password login, plus third-party login through the Weibo and
 * Tencent QQ SDKs. Each successful route ends in an HttpApi login call. Its UserVo result is saved
 * through UserInfoManager, announced as a type 1 LoginCallBackEvent on EventBus, and followed by
 * finish. The third-party flows run through AuthHelper, and their results come back in
 * onActivityResult. That method must forward them to the Weibo SSO handler and, using the listener
 * stored in uiListener, to Tencent. The activity also listens on EventBus and closes itself when a
 * type 2 LoginCallBackEvent arrives.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;

public class LoginActivity extends BaseActivity implements View.OnClickListener{


    /**
     * The view fields are package-visible and unassigned here because LoginActivity$$ViewInjector
     * fills them during ButterKnife.inject and nulls them in reset.
     */
    Button btnLogin;

    EditText txtAccount;

    EditText txtPassword;

    ImageView back;

    ImageView weibo;

    ImageView qq;

    LinearLayout btnRegist;




    /**
     * Snapshot of the two input boxes, taken at each login-button press; the password is hashed
     * with MD5Util before it is sent.
     */
    private String username;
    private String password;


    /**
     * Weibo token parsed from the auth result; it is written to AccessTokenKeeper only when its
     * session is valid.
     */
    Oauth2AccessToken accessToken;

    private AuthHelper authHelper;

    /**
     * Held as a field because onActivityResult needs this same listener to pass the QQ result to
     * Tencent.handleResultData. It stays null until the QQ button is first pressed, so results
     * that arrive before then are skipped.
     */
    private IUiListener uiListener;

    /**
     * Channel name read from the application, sent with every login request.
     */
    String channel;

    private ChengXingApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before the listeners below are attached, because the view fields stay null
        // until injection fills them.
        ButterKnife.inject(this);
        // onDestroy undoes this registration. While registered, onEventMainThread receives every
        // LoginCallBackEvent post, including the ones this activity posts itself.
        EventBus.getDefault().register(this);
        authHelper = new AuthHelper(this);
        btnLogin.setOnClickListener(this);
        btnRegist.setOnClickListener(this);
        back.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        app = (ChengXingApplication) getApplication();
        channel = app.getChannel();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 回传微博触发回调
        if (authHelper != null && authHelper.getSsoHandler() != null) {
            // Lets the Weibo SSO flow deliver its result to the listener set in the weibo branch
            // of onClick; without this call onAuthResult would never run.
            authHelper.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }

        // Only result code 10101, with non-null data and an existing QQ listener, is passed to the
        // Tencent SDK; any other code skips this step.
        if (resultCode == 10101) {
            if (data != null && uiListener != null) {
                Tencent.handleResultData(data, uiListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_login :
                username = txtAccount.getText().toString();
                password = txtPassword.getText().toString();
                // The username is checked first, so when both fields are empty only the username
                // toast appears; cancel blocks the request.
                boolean cancel = false;
                if(TextUtils.isEmpty(username)){
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    cancel = true;
                }else if(TextUtils.isEmpty(password)){
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    cancel = true;
                }
                if (!cancel) {
                    // Each of the three response callbacks below dismisses this dialog, so it
                    // closes however the request ends.
                    showLoadingDialog();
                    HttpApi.loginBySW(username, MD5Util.md5(password), channel, new ObjectJsonHttpResponseHandler(UserVo.class) {
                        @Override
                        public void onLogicSuccess(String errorMsg, Object data) {
                            UserVo vo = (UserVo) data;
                            Log.e("Login","login success" + errorMsg);
                            dismissLoadingDialog();
                            // On success the code stores the user, posts event type 1 for other
                            // subscribers, shows a toast and then closes. This activity's own
                            // onEventMainThread ignores type 1, so the post does not make it
                            // finish a second time.
                            UserInfoManager.getInstance().saveUserInfo(vo);//存取个人信息
                            LoginCallBackEvent callBackEvent = new LoginCallBackEvent(1);
                            EventBus.getDefault().post(callBackEvent);

                            showToast(R.string.login_success);//登陆成功
                            finish();


                        }

                        @Override
                        public void onLogicFail(int statusCode, String logic_code, String errorMsg, String tag) {
                            Log.e("Login", "login logic fail code:" + logic_code + "  errorMsg:" + tag);
                            // The user sees the server-supplied tag rather than errorMsg; a
                            // transport failure, handled below, shows a fixed string instead.
                            showToast(tag);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                            Log.e("Login", "login logic fail code:" + statusCode + "  errorMsg:" + s);
                            showToast(R.string.login_fail);
                            dismissLoadingDialog();
                        }
                    });
                }
                break;
            case R.id.btn_regist :
                // Registration replaces this screen: finish removes the login activity, so
                // pressing back from registration does not return here.
                Intent intent = new Intent(LoginActivity.this,RegistActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.back :
                finish();
                break;
            case R.id.qq:
                // Shown before QQ authorization starts; onCancel, onError and the server callbacks
                // below dismiss it.
                showLoadingDialog();
                uiListener = new BaseUiListener(LoginActivity.this) {

                    @Override
                    protected final void onUiResult(Object response) {
                        if (null == response) {
                            return;
                        }
                        try {
                            // The response's string form is parsed as JSON. If any of
                            // access_token, openid or expires_in is missing, getString throws a
                            // JSONException, which is caught below and stops the server login.
                            JSONObject jsonResponse = new JSONObject(response.toString());
                            //获得的数据是JSON格式的，获得你想获得的内容

                            String token = jsonResponse.getString("access_token");
                            String openId = jsonResponse.getString("openid");
                            String expires = jsonResponse.getString("expires_in");
                            // The values are saved and then read back through QQAccessTokenKeeper,
                            // so the request uses the keeper's stored form, including its expiry
                            // time.
                            QQAccessTokenKeeper.saveToken(LoginActivity.this, token, openId, expires);
                            QQOauth2AccessToken qqOauth2AccessToken = QQAccessTokenKeeper.loadToken(LoginActivity.this);
                            // The expiry is divided by 1000 and cast to int: for example, 86400000
                            // becomes 86400. A value above 2147483647000 would overflow the cast.
                            HttpApi.socialLogin( "qq",qqOauth2AccessToken.getOpenId() , channel, qqOauth2AccessToken.getAccessToken(),  (int)(qqOauth2AccessToken.getExpiresTime()/1000), new ObjectJsonHttpResponseHandler(UserVo.class) {
                                @Override
                                public void onLogicSuccess(String errorMsg, Object data) {
                                    UserVo vo = (UserVo) data;
                                    Log.d("socialLoginqq", errorMsg);
                                    UserInfoManager.getInstance().saveUserInfo(vo);//存取个人信息
                                    LoginCallBackEvent callBackEvent = new LoginCallBackEvent(1);
                                    EventBus.getDefault().post(callBackEvent);

                                    showToast(R.string.login_success);//登陆成功
                                    finish();
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onLogicFail(int statusCode, String logic_code, String errorMsg, String tag) {
                                    Log.d("socialLoginqq",errorMsg);
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                                    Log.d("socialLoginqq",s + "--");
                                    dismissLoadingDialog();
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                        dismissLoadingDialog();
                        super.onCancel();
                    }

                    @Override
                    public void onError(UiError e) {
                        dismissLoadingDialog();
                        super.onError(e);
                    }


                };
                // The listener must be set on AuthHelper before loginQQ so that the SDK reports to
                // it; it is also the one held in uiListener for onActivityResult.
                authHelper.setQqUiListener(uiListener);
                authHelper.loginQQ();
                break;
            case R.id.weibo :
                authHelper.setWeiboAuthListener(new AbstractWeiboAuthListener(LoginActivity.this) {
                    @Override
                    protected final void onAuthResult(Bundle values) {
                        // The bundle from the Weibo SDK is turned into a token; if the session is
                        // not valid the flow ends here without a server call or any message.
                        accessToken = Oauth2AccessToken.parseAccessToken(values);
                        if (accessToken.isSessionValid()) {
                            AccessTokenKeeper.writeAccessToken(LoginActivity.this, accessToken);
                            // The display name comes from the auth bundle's userName key and is
                            // stored beside the token.
                            AccessTokenKeeper.writeUserName(LoginActivity.this, values.getString("userName"));
                            // Here the expiry stays a long after dividing by 1000, unlike the int
                            // cast in the QQ branch.
                            HttpApi.socialLogin( "sina", accessToken.getUid(), channel, accessToken.getToken(), accessToken.getExpiresTime()/1000, new ObjectJsonHttpResponseHandler(UserVo.class) {
                                @Override
                                public void onLogicSuccess(String errorMsg, Object data) {
                                    UserVo vo = (UserVo) data;
                                    Log.d("socialLoginqq", errorMsg);
                                    UserInfoManager.getInstance().saveUserInfo(vo);//存取个人信息
                                    LoginCallBackEvent callBackEvent = new LoginCallBackEvent(1);
                                    EventBus.getDefault().post(callBackEvent);

                                    showToast(R.string.login_success);//登陆成功
                                    finish();
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onLogicFail(int statusCode, String logic_code, String errorMsg, String tag) {
                                    Log.d("socialLoginqq",errorMsg);
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String s) {
                                    Log.d("socialLoginqq",s + "--");
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and exception only show a toast; this branch opened no loading
                        // dialog.
                        AppUtil.showToast(LoginActivity.this, "取消授权登录");
                    }

                    @Override
                    public void onWeiboException(WeiboException e) {
                        AppUtil.showToast(LoginActivity.this, "授权异常 : " + e.getMessage());
                    }
                });
                // Starts authorization; its result comes back through onActivityResult to the SSO
                // handler.
                authHelper.authorizeWeibo();
                break;
        }
    }

    /**
     * EventBus calls this method on the main thread, matching it by its name. Only type 2 closes
     * the screen; type 1, posted here after each successful login, is ignored.
     */
    public void onEventMainThread(LoginCallBackEvent event) {
        if(event != null && event.getType() == 2){
            finish();
        }
    }
}
