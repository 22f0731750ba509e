/*
 * Main tabbed screen with live, followed and "me" tabs. On create it requests a visitor account
 * when logged out; otherwise it asks the server whether the stored login is still valid, and on
 * expiry it clears user info, posts LogoutEvent and falls back to a visitor login. A nonzero
 * programId extra is forwarded as ReOpenChatRoomEvent, which ChengXingApplication handles. It also
 * registers a connectivity receiver and starts an update check with the application's channel. QQ
 * and Weibo logins go through AuthHelper, and their results return through onActivityResult.
 * Either successful social login saves the user info and posts LoginCallBackEvent(1). Two back
 * presses within two seconds end the process.
 */
package com.pridenix.yangba;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pridenix.yangba.activities.BaseActivity;
import com.pridenix.yangba.activities.RecentActivity;
import com.pridenix.yangba.activities.SearchActivity;
import com.pridenix.yangba.activities.ShopActivity;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.AccumulateTimeManager;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.receivers.NetworkChangeReceiver;
import com.pridenix.yangba.share.social.AccessTokenKeeper;
import com.pridenix.yangba.share.social.QQAccessTokenKeeper;
import com.pridenix.yangba.share.social.QQOauth2AccessToken;
import com.pridenix.yangba.share.social.auth.AbstractWeiboAuthListener;
import com.pridenix.yangba.share.social.auth.AuthHelper;
import com.pridenix.yangba.share.social.auth.BaseUiListener;
import com.pridenix.yangba.utils.ApkUpdateUtil;
import com.pridenix.yangba.utils.AppUtil;
import com.pridenix.yangba.utils.sp.SettingUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;
import tv.cylenor.cxchatroom.messages.events.LogoutEvent;
import tv.cylenor.cxchatroom.messages.events.ReOpenChatRoomEvent;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.tabhost)
    TabHost tabHost;

    @InjectView(R.id.homeTitle)
    TextView homeTitle;
    @InjectView(R.id.icRecent)
    RelativeLayout icRecent;
    @InjectView(R.id.icSearch)
    RelativeLayout icSearch;
    @InjectView(R.id.mall)
    RelativeLayout mall;
    /**
     * Registered in onCreate for CONNECTIVITY_ACTION and unregistered in onDestroy.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Copied from the application in onCreate and sent with both QQ and Weibo socialLogin
     * requests.
     */
    String channel;

    private ChengXingApplication application;

    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long lastBackPressTime;

    /**
     * Assigned in WeiboAuthImpl.onAuthResult from the bundle that the Weibo SSO flow returns.
     */
    Oauth2AccessToken accessToken;
    /**
     * Kept in a field because onActivityResult must hand this same listener to
     * Tencent.handleResultData.
     */
    private IUiListener uiListener;

    /**
     * Holds the Weibo SSO handler and QQ listener that onActivityResult forwards results to;
     * created in onCreate.
     */
    private AuthHelper authHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.activity_main);
        // Marked running here and cleared in onKeyDown just before the process is killed.
        SettingUtil.setAppRunning(true);

        // Must follow setContentView so the @InjectView fields resolve, and precede the
        // setOnClickListener calls that use them.
        ButterKnife.inject(this);

        authHelper = new AuthHelper(this);

        icRecent.setOnClickListener(this);
        icSearch.setOnClickListener(this);
        mall.setOnClickListener(this);

        //游客登录
        if (AppUtil.isLoggedOut()) {
            loginVisitor();
        }

        // setup() is required before addTab when the TabHost is found in a layout rather than
        // hosted by a TabActivity.
        tabHost.setup();
        // The tabs get indices 0, 1 and 2 in this order, which is what onTabChanged relies on to
        // pick the title.
        addTab("main_hot", "直播", R.drawable.live_bottom_button_background_selected, R.id.tabhost_living);
        addTab("main_order", "关注", R.drawable.follow_bottom_button_background_unselected, R.id.tabhost_followed);
        addTab("main_me", "我的", R.drawable.my_bottom_button_background_unselected, R.id.tabhost_me);
        tabHost.setCurrentTab(0);
        if (UserInfoManager.isLogin()) {
            HttpApi.checkLogin(new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject message = new JSONObject(responseString);
                        // Only code 200 is acted on: isLogin 1 keeps the session and requests
                        // accumulated time, and any other isLogin value clears the stored login.
                        // Other codes and network failures leave the state unchanged.
                        if (message.optInt("code") == 200) {
                            if (message.getJSONObject("data").getInt("isLogin") == 1) {
                                AccumulateTimeManager.requestAccumulateTime();
                            } else {
                                UserInfoManager.setLogin(false);
                                UserInfoManager.getInstance().clearUserInfo();

                                // User info is cleared at once; one second later the LogoutEvent
                                // is posted, the expiry toast is shown and a visitor account is
                                // requested.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getDefault().post(new LogoutEvent());
                                        AppUtil.showToast(MainActivity.this, "登录状态已过期 请重新登录");
                                        loginVisitor();
                                    }
                                }, 1000);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });
        }
        // An absent extra reads as 0, meaning no room to reopen. A nonzero id is posted as an
        // event that ChengXingApplication turns into a room entry 800 ms later.
        if (getIntent().getIntExtra("programId", 0) != 0) {
            EventBus.getDefault().post(new ReOpenChatRoomEvent(getIntent().getIntExtra("programId", 0)));
        }

        //网络监听
        Log.d("NetworkChangeReceiver", "--register NetworkChangeReceiver--");
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

        //检查更新
        application = (ChengXingApplication) getApplication();
        channel = application.getChannel();
        ApkUpdateUtil.checkUpdate(channel, MainActivity.this, false);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // The title follows the tab index, and any index other than 0 or 1 shows the "me"
                // title.
                if (tabHost.getCurrentTab() == 0)
                    homeTitle.setText(R.string.tab_live);
                else if (tabHost.getCurrentTab() == 1)
                    homeTitle.setText(R.string.tab_follow);
                else
                    homeTitle.setText(R.string.tab_me);
            }
        });

    }

    /**
     * Inflates view_tab as the indicator, fills in its icon and label, and points the tab at an
     * existing child view by id rather than at an activity.
     */
    private void addTab(String tabTag, String content, int drawable, int contentId) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tabTag);
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.view_tab, null);
        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
        icon.setImageResource(drawable);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.tab_title);
        tv.setText(content);
        spec.setIndicator(tabIndicator);
        spec.setContent(contentId);
        tabHost.addTab(spec);
    }


    /**
     * 游客登录
     */
    final void loginVisitor() {

        // A null device id is replaced with an empty string, so the request always carries a
        // value.
        String deviceId = AppUtil.getDeviceId(this) == null ? "" : AppUtil.getDeviceId(this);
        HttpApi.loginVisitor(this, deviceId, new ObjectJsonHttpResponseHandler(UserVo.class) {
            @Override
            public void onLogicFail(int code, String codeMessage, String data, String moreInfo) {

                Log.d("", "loginVisitor success");
            }

            @Override
            public void onLogicSuccess(String response, Object param) {
                UserVo userVo = (UserVo) param;
                Log.d("", "loginVisitor success");
                // Stored through saveLogoutUserInfo as the visitor account, distinct from
                // saveUserInfo, which the social logins use.
                UserInfoManager.getInstance().saveLogoutUserInfo(userVo);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                Log.d("", "loginVisitor success");
            }
        });

    }

    /**
     * 请求QQ登录授权 SSO
     */
    public final void loginWithQq() {
        // This dialog is dismissed on QQ cancel or error and in each of the three socialLogin
        // callbacks.
        showLoadingDialog();

        uiListener = new BaseUiListener(this) {

            @Override
            protected final void onUiResult(Object response) {
                try {
                    // The QQ response carries access_token, openid and expires_in. They are saved
                    // and then reloaded, so the request uses the stored token's computed expiry
                    // time.
                    JSONObject json = new JSONObject(response.toString());
                    Log.d("==========", "==========" + json.optString("openid"));
                    QQAccessTokenKeeper.saveToken(MainActivity.this, json.getString("access_token"), json.getString("openid"),
                            json.getString("expires_in"));
                    QQOauth2AccessToken qqOauth2AccessToken = QQAccessTokenKeeper.loadToken(MainActivity.this);
                    // Expiry time in ms is divided by 1000 and cast to int seconds, for example
                    // 5000000 ms becomes 5000.
                    HttpApi.socialLogin("qq", qqOauth2AccessToken.getOpenId(), channel, qqOauth2AccessToken.getAccessToken(), (int) (qqOauth2AccessToken.getExpiresTime() / 1000), new ObjectJsonHttpResponseHandler(UserVo.class) {
                        @Override
                        public void onLogicFail(int code, String codeMessage, String data, String moreInfo) {
                            Log.d("socialLogin--", "login res onLogicFail:" + data);
                            dismissLoadingDialog();

                        }

                        @Override
                        public void onLogicSuccess(String response, Object param) {
                            UserVo userVo = (UserVo) param;
                            Log.d("socialLogin--", "login res:" + response);
                            UserInfoManager.getInstance().saveUserInfo(userVo);
                            EventBus.getDefault().post(new LoginCallBackEvent(1));
                            dismissLoadingDialog();


                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                            Log.d("socialLogin--", "login res: onFailure" + responseString);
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
            public void onError(UiError uiError) {
                dismissLoadingDialog();
                super.onError(uiError);

            }
        };
        authHelper.setQqUiListener(uiListener);
        authHelper.loginQQ();
    }


    /**
     * 请求微博登录授权 SSO
     */
    public final void loginWithWeibo() {
        authHelper.setWeiboAuthListener(new WeiboAuthImpl(this));
        authHelper.authorizeWeibo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Weibo SSO handler gets every activity result while it exists; it matches its own
        // request itself.
        if (authHelper != null && authHelper.getSsoHandler() != null) {
            authHelper.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }

        // Only result code 10101 with non-null data is passed to Tencent together with the
        // listener built in loginWithQq.
        if (resultCode == 10101) {
            if (data == null) return;
            if (uiListener != null) {
                Tencent.handleResultData(data, uiListener);
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.icRecent:
                startActivity(new Intent(this, RecentActivity.class));
                break;
            case R.id.mall:
                startActivity(new Intent(this, ShopActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Pairs with registerReceiver in onCreate; the null check covers a destroy before
        // registration happened.
        if (networkReceiver != null) {
            Log.d("NetworkChangeReceiver", "--unRegister NetworkChangeReceiver--");
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10000 and 11500 ms differ by 1500, which is at most 2000, so
            // the app exits. A press 3000 ms after the hint shows the hint again and resets the
            // time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次退出~");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                SettingUtil.setAppRunning(false);
                // On API levels above ECLAIR_MR1 the process kills itself; on older ones
                // restartPackage is used instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } else {
                    ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
                    am.restartPackage(getPackageName());
                }
            }
            // The key is consumed in both branches, so the default back handling never finishes
            // the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Cancel and exception only show toasts. onAuthResult parses the token and, when valid,
     * persists it with the user name and logs into the app server.
     */
    class WeiboAuthImpl extends AbstractWeiboAuthListener {

        public WeiboAuthImpl(Context context) {
            super(context);
        }

        @Override
        public void onCancel() {
            AppUtil.showToast(MainActivity.this, "取消授权登录");

        }

        @Override
        public void onWeiboException(WeiboException e) {
            AppUtil.showToast(MainActivity.this, "授权异常 : " + e.getMessage());
        }

        @Override
        protected final void onAuthResult(final Bundle values) {

            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid session is stored and sent on; otherwise the method does nothing
            // further.
            if (accessToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(MainActivity.this, accessToken);
                AccessTokenKeeper.writeUserName(MainActivity.this, values.getString("userName"));


                // Expiry time in ms divided by 1000 is passed as seconds, here without the int
                // cast used in the QQ path.
                HttpApi.socialLogin("sina", accessToken.getUid(), channel, accessToken.getToken(), accessToken.getExpiresTime() / 1000, new ObjectJsonHttpResponseHandler(UserVo.class) {
                    @Override
                    public void onLogicFail(int code, String codeMessage, String data, String moreInfo) {

                        Log.d("socialLogin--", "login res onLogicFail:" + data);
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onLogicSuccess(String response, Object param) {
                        UserVo userVo = (UserVo) param;
                        Log.d("socialLogin--", "login res:" + response);
                        UserInfoManager.getInstance().saveUserInfo(userVo);
                        // Posts the same LoginCallBackEvent(1) as the QQ path, so listeners treat
                        // both logins alike.
                        EventBus.getDefault().post(new LoginCallBackEvent(1));
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

                        Log.d("socialLogin--", "login res: onFailure" + responseString);
                        dismissLoadingDialog();
                    }
                });

            }
        }
    }
}
