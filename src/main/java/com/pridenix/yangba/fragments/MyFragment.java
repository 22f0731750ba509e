/*
 * Runs the profile tab, showing a visitor panel or a logged-in user panel depending on
 * UserInfoManager.isLogin() when the view is created, and switching between them on login and
 * logout events. Showing the visitor panel also sends a visitor login request and stores its reply
 * as logged-out user info. Everything on the user panel is drawn from UserInfoManager by
 * refreshUserInfo, and loadUserInfo refetches the profile from the server on every resume and
 * after a MallSuccessEvent. User-panel views are bound only in showUserView, so refreshUserInfo
 * needs that call to have run first. The EventBus subscription lasts from onCreateView to
 * onDestroyView.
 */
package com.pridenix.yangba.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.R;
import com.pridenix.yangba.activities.AboutActivity;
import com.pridenix.yangba.activities.InfoEditActivity;
import com.pridenix.yangba.activities.KefuActivity;
import com.pridenix.yangba.activities.LoginActivity;
import com.pridenix.yangba.activities.PayChannelActivity;
import com.pridenix.yangba.activities.RegistActivity;
import com.pridenix.yangba.activities.ShopActivity;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.AccumulateTimeManager;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.AppUtil;
import tv.cylenor.cxchatroom.views.CircleTransform;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;
import tv.cylenor.cxchatroom.messages.events.LogoutEvent;
import tv.cylenor.cxchatroom.messages.events.MallSuccessEvent;
import tv.cylenor.cxchatroom.messages.events.ProfileChangedEvent;
import tv.cylenor.cxchatroom.messages.events.WealthEvent;
import tv.cylenor.cxchatroom.utils.LevelUtil;
import tv.cylenor.cxresources.ResourceMap;

/**
 * Shows one of two panels from a single inflated layout: a visitor panel when logged out and a
 * user panel when logged in. Only one panel is visible at a time. It registers with EventBus in
 * onCreateView and unregisters in onDestroyView.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout that holds both panels; every view lookup in this class searches
     * it.
     */
    private View rootView;

    /**
     * Both panels are bound in onCreateView before either show method runs, since both methods
     * toggle their visibility.
     */
    private ScrollView visitorScrollView;
    private ScrollView userScrollView;
    private RelativeLayout feedbackLayout;
    private RelativeLayout shopLayout;
    private RelativeLayout serviceLayout;
    private RelativeLayout aboutLayout;
    private Button rechargeButton;
    private Button registerButton;
    private Button loginButton;
    private ImageView leftNavIcon;
    private ImageView rightNavIcon;
    private Button logoutButton;

    /**
     * The user-panel views below stay null until showUserView binds them, and refreshUserInfo uses
     * them without null checks.
     */
    private ImageView avatarImage;
    private TextView nicknameText;
    private ImageView genderIcon;
    private ImageView levelIcon;
    private ImageView nextLevelIcon;
    private ProgressBar levelProgress;
    private TextView wealthText;
    /**
     * Its selected state mirrors the subscribe flag stored for the current uid.
     */
    Button subscribeButton;
    private ImageView visitorAvatar;

    /**
     * Sends a visitor login request and switches to the visitor panel without waiting for the
     * reply. It then binds the visitor controls. Repeated calls look up the same views again and
     * reattach the same listener.
     */
    final void showVisitorView() {

        // A null device id is sent as an empty string, so the request always gets a non-null id.
        String pushId = AppUtil.getDeviceId(getActivity())==null ? "" : AppUtil.getDeviceId(getActivity());

        HttpApi.loginVisitor(getActivity(), pushId, new ObjectJsonHttpResponseHandler<UserVo>(UserVo.class) {

            @Override
            public void onLogicSuccess(String message, UserVo userinfo) {
                Log.d("", "MeFragment loginVisitor success");
                // The reply is stored through saveLogoutUserInfo, not the saveUserInfo used for
                // logged-in replies.
                UserInfoManager.getInstance().saveLogoutUserInfo(userinfo);
            }

            // Logic and transport failures are only logged; nothing is retried and the panel stays
            // as shown.
            @Override
            public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
                Log.d("", "MeFragment loginVisitor success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                Log.d("", "MeFragment loginVisitor success");
            }
        });

        // Scrolls to the top before the panel is shown, so it opens at its start on every switch.
        visitorScrollView.smoothScrollTo(0, 0);
        visitorScrollView.setVisibility(View.VISIBLE);
        userScrollView.setVisibility(View.GONE);
        registerButton = (Button) rootView.findViewById(R.id.register);
        loginButton = (Button)rootView.findViewById(R.id.login);
        visitorAvatar = (ImageView) rootView.findViewById(2131493231);
        leftNavIcon = (ImageView)rootView.findViewById(R.id.qq);
        rightNavIcon = (ImageView)rootView.findViewById(R.id.weibo);
        leftNavIcon.setOnClickListener(this);
        rightNavIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        // The visitor avatar is a bundled drawable, cropped round by CircleTransform.
        Picasso.with(getActivity())
                .load(2130837988)
                .transform(new CircleTransform())
                .into(visitorAvatar);
    }

    /**
     * Sends the requested state to the server. Only when the reply has code 200 does it set the
     * button's selection to that state and store it under the current uid. Any other code, a parse
     * error or a transport failure leaves the button and the stored flag unchanged.
     */
    private void updateSubscribe(final int subscribe) {
        HttpApi.setSubscribe(subscribe, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject root = new JSONObject(responseString);
                    if (root.optInt("code") == 200) {
                        subscribeButton.setSelected(subscribe == 1);
                        UserInfoManager.setSubscribe(UserInfoManager.getUid(), subscribe);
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

    /**
     * Hides the visitor panel and binds every user-panel view and listener, then draws the cached
     * profile. This is the only place those fields are assigned, so it must run before
     * refreshUserInfo or the user-panel click cases can work.
     */
    private void showUserView() {
        visitorScrollView.setVisibility(View.GONE);
        userScrollView.setVisibility(View.VISIBLE);
        userScrollView.smoothScrollTo(0, 0);
        avatarImage = (ImageView) rootView.findViewById(R.id.avatar);
        nicknameText = (TextView) rootView.findViewById(R.id.nickname);
        genderIcon = (ImageView) rootView.findViewById(R.id.gender);
        levelIcon = (ImageView) rootView.findViewById(R.id.level);
        nextLevelIcon = (ImageView) rootView.findViewById(R.id.next_level);
        levelProgress = (ProgressBar) rootView.findViewById(R.id.level_progress);
        wealthText = (TextView) rootView.findViewById(R.id.wealth);
        rechargeButton = (Button) rootView.findViewById(R.id.recharge);
        subscribeButton = (Button) rootView.findViewById(R.id.subscribe);

        shopLayout = (RelativeLayout) rootView.findViewById(R.id.shop);
        serviceLayout = (RelativeLayout) rootView.findViewById(R.id.service);
        feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.feedback);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about);
        logoutButton = (Button) rootView.findViewById(R.id.logout);
        avatarImage.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // Draws from the local cache right away; fresher data arrives later through loadUserInfo.
        refreshUserInfo();
    }

    /**
     * Redraws every user-panel view from UserInfoManager with no network call. It is called from
     * showUserView, after loadUserInfo saves a reply, and on ProfileChangedEvent.
     */
    final void refreshUserInfo() {

        // A null or empty avatar URL falls back to a bundled drawable; both paths are cropped
        // round.
        if (!TextUtils.isEmpty(UserInfoManager.getAvatar())) {
            Picasso.with(getActivity()).load(UserInfoManager.getAvatar())
                    .transform(new CircleTransform())
                    .into(avatarImage);
        } else {
            Picasso.with(getActivity()).load(2130838002)
                    .transform(new CircleTransform())
                    .into(avatarImage);
        }

        // Gender value 2 selects one icon, and every other value, including 0 or unset, selects
        // the other.
        if (UserInfoManager.getGender() == 2) {
            Picasso.with(getActivity()).load(2130837658).into(genderIcon);
        } else {
            Picasso.with(getActivity()).load(2130837650).into(genderIcon);
        }

        // A null or empty nickname is shown as blank text.
        if (!TextUtils.isEmpty(UserInfoManager.getNickname())) {
            nicknameText.setText(UserInfoManager.getNickname());
        } else {
            nicknameText.setText("");
        }

        // The ANCHOR user type uses the anchor icon set and every other type uses the user set.
        // The next-level icon is for level plus one, so level 5 shows the icons for levels 5 and
        // 6.
        if (TextUtils.equals(UserInfoManager.getUserType(), "ANCHOR")) {
            levelIcon.setImageResource(ResourceMap.getResourceMap().getAnchorLevelIconRes(UserInfoManager.getLevelValue()));
            nextLevelIcon.setImageResource(ResourceMap.getResourceMap().getAnchorLevelIconRes(UserInfoManager.getLevelValue() + 1));
        } else {
            levelIcon.setImageResource(ResourceMap.getResourceMap().getUserLevelIconRes(UserInfoManager.getLevelValue()));
            nextLevelIcon.setImageResource(ResourceMap.getResourceMap().getUserLevelIconRes(UserInfoManager.getLevelValue() + 1));
        }

        // When the needed experience is 0 the bar is left at its previous progress instead of
        // being recomputed.
        if (UserInfoManager.getSjNeedExpValue() != 0) {
            levelProgress.setProgress(LevelUtil.getUserPro(UserInfoManager.getSjExpvalue(),
                    UserInfoManager.getSjNeedExpValue()));
        }

        wealthText.setText(AppUtil.formatNumber(UserInfoManager.getCoin()));

        // The flag is stored per uid, and only the value 1 shows the button as selected.
        if (UserInfoManager.getSubscribe(UserInfoManager.getUid()) == 1) {
            subscribeButton.setSelected(true);
        } else {
            subscribeButton.setSelected(false);
        }
    }

    /**
     * Requests the profile for the current uid. On success it saves the reply and redraws. Logic
     * and transport failures leave both the cache and the panel unchanged.
     */
    private void loadUserInfo() {

        HttpApi.getUserInfo(String.valueOf(UserInfoManager.getUid()), new ObjectJsonHttpResponseHandler<UserVo>(UserVo.class) {
            @Override
            public void onLogicSuccess(String message, UserVo userinfo) {
                // A reply that comes while logged out (a visitor, or a logout since the request)
                // is dropped: saving it would log the user in, and the user panel may be unbound.
                if (!UserInfoManager.isLogin()) {
                    return;
                }
                // The session id held locally is copied onto the reply before saving, so saving
                // the reply keeps the current session.
                userinfo.setSessionId(UserInfoManager.getSessionId());
                UserInfoManager.getInstance().saveUserInfo(userinfo);
                refreshUserInfo();
            }

            @Override
            public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A single listener serves both panels, so the visitor ids and the user ids are all dispatched
     * here.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            //登录之后显示的view
            case R.id.shop:
                Intent shopIntent = new Intent(getActivity(), ShopActivity.class);
                getActivity().startActivity(shopIntent);
                break;

            // Requests the opposite of the current selection. The button itself only changes once
            // the server confirms with code 200.
            case R.id.subscribe:

                if (subscribeButton.isSelected()) {
                    updateSubscribe(0);
                } else {
                    updateSubscribe(1);
                }
                break;
            case R.id.recharge:
                startActivity(new Intent(getActivity(), PayChannelActivity.class));
                break;
            case R.id.service:

                Intent serviceIntent = new Intent(getActivity(), KefuActivity.class);
                getActivity().startActivity(serviceIntent);
                break;

            case R.id.feedback:
            {
                // A new FeedbackAgent is created on every tap.
                FeedbackAgent agent = new FeedbackAgent(getActivity());
                agent.startFeedbackActivity();
            }
            break;
            case R.id.about:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                getActivity().startActivity(intent);
                break;

            case R.id.logout: {

                // Asks for confirmation first; the cancel button has a null listener, so it only
                // dismisses the dialog.
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定注销登录吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Sends the logout request asynchronously. The lines after this call clear
                        // local state without waiting for its reply.
                        HttpApi.logout(new TextHttpResponseHandler(){
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                Log.d("logout", "log out " + responseString);
                                try {
                                    JSONObject object = new JSONObject(responseString);
                                    // Code 200 clears again only when data.isLogout is 1, while
                                    // any other code clears unconditionally. A parse error,
                                    // including a missing data or isLogout field, skips the
                                    // clearing here.
                                    if (object.optInt("code") == 200) {
                                        JSONObject data = object.getJSONObject("data");
                                        int isLogout = data.getInt("isLogout");
                                        if (isLogout==1) {
                                            UserInfoManager.getInstance().clearUserInfo();
                                            showVisitorView();
                                        }
                                    } else {
                                        UserInfoManager.getInstance().clearUserInfo();
                                        showVisitorView();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                Log.d("logout", "log out failed" + responseString);
                                // A transport failure also clears the user info and shows the
                                // visitor panel.
                                UserInfoManager.getInstance().clearUserInfo();
                                showVisitorView();
                            }
                        });
                        // The local session is dropped at once, whatever the server later answers.
                        UserInfoManager.getInstance().clearUserInfo();
                        showVisitorView();

                        // This fragment also receives the event, and its LogoutEvent handler calls
                        // showVisitorView again, which sends another visitor login request.
                        EventBus.getDefault().post(new LogoutEvent());
                        }
                    }).setNegativeButton("取消", null).show();
            }
            break;
            case R.id.avatar:
                Intent infoIntent = new Intent(getActivity(), InfoEditActivity.class);
                getActivity().startActivity(infoIntent);
                break;
            //未登录状态下显示的view
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(getActivity(), RegistActivity.class));
                break;
            // These two cases cast the host to MainActivity, so they work only when this fragment
            // is hosted by MainActivity.
            case R.id.qq:
                ((MainActivity)getActivity()).loginWithQq();
                break;
            case R.id.weibo:
                ((MainActivity)getActivity()).loginWithWeibo();
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout and binds the two panels before choosing one, because both show methods
     * use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(2130903134, container, false);
        visitorScrollView = (ScrollView) rootView.findViewById(R.id.visitor_scroll_view);
        userScrollView = (ScrollView) rootView.findViewById(R.id.user_scroll_view);

        if (!UserInfoManager.isLogin()) {
            showVisitorView();
        } else {
            showUserView();
        }

        // Registering here pairs with the unregister in onDestroyView, so events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * requestAccumulateTime runs for every event, including a null one, before any checks. Only
     * types 1 and 2 switch to the user panel and set the push alias; any other type does nothing
     * more.
     */
    public void onEventMainThread(LoginCallBackEvent event) {
        AccumulateTimeManager.requestAccumulateTime();

        if (event == null) {
            return;
        }

        if (event.getType() == 1 || event.getType() == 2) {
            showUserView();

            // The alias is the uid as a decimal string. The result is only logged, with code 0
            // counted as success.
            JPushInterface.setAlias(
                    getActivity(), UserInfoManager.getUid() + "", new TagAliasCallback() {
                        @Override
                        public void gotResult(int responseCode, String alias, Set<String> set) {
                            switch (responseCode) {
                                case 0:
                                    Log.i("jpush", "设置jpush别名成功" + UserInfoManager.getUid());

                                    break;
                                default:
                                    Log.e("jpush", "设置别名失败");
                                    break;
                            }

                        }
                    }
            );
        }
    }

    /**
     * Besides switching panels, this sends another visitor login request through showVisitorView.
     */
    public void onEventMainThread(LogoutEvent event) {
        showVisitorView();
    }

    /**
     * A wealth change triggers no redraw here; wealthText only updates when refreshUserInfo runs.
     */
    public void onEventMainThread(WealthEvent event) {
     }

    /**
     * Redraws from the local cache, with no server request.
     */
    public void onEventMainThread(ProfileChangedEvent event) {
        refreshUserInfo();
    }

    /**
     * Refetches the profile from the server after a purchase, then redraws once the reply is
     * saved.
     */
    public void onEventMainThread(MallSuccessEvent event) {
        loadUserInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume; the logged-out check in loadUserInfo drops the reply while
        // the visitor panel is showing.
        loadUserInfo();
    }
}
