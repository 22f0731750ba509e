/*
 * Answers the chat room's user queries from UserInfoManager's static state and routes its login,
 * recharge and watch-history requests back into the app.
 */
package com.pridenix.yangba.chatroomBridgeImpl;

import com.pridenix.yangba.ChengXingApplication;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.AppUtil;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.bridge.UserInfoBridge;

/**
 * The chat room's view of the app's user, backed by UserInfoManager.
 */
public class UserInfoBridgeImpl implements UserInfoBridge {

    @Override
    public boolean isLogin() {
        return UserInfoManager.isLogin();
    }

    @Override
    public int getUserId() {
        return UserInfoManager.getUid();
    }

    @Override
    public String getNickName() {
        return UserInfoManager.getNickname();
    }

    @Override
    public String getSessionId() {
        return UserInfoManager.getSessionId();
    }

    @Override
    public boolean isVip() {
        // Any non-zero VIP level counts as VIP.
        return UserInfoManager.getVip() != 0;
    }

    @Override
    public void addViewHistory(int programId) {
        // Records under the Application context, so no Activity is needed.
        AppUtil.saveWatchRecord(ChengXingApplication.getInstance(), programId);
    }

    @Override
    public void loginAction() {
        // The Application is passed as context, so the bridge starts the screen outside an
        // Activity; StartActivityBridgeImpl adds FLAG_ACTIVITY_NEW_TASK for that case.
        EnvironmentBridge.getStartActivityBridge().startActivity(ChengXingApplication.getInstance(),
                StartActivityBridge.ActivityType.LOGIN);
    }

    @Override
    public void mineRechargeAccountAction() {
        // PAY opens the recharge screen the same way.
        EnvironmentBridge.getStartActivityBridge().startActivity(ChengXingApplication.getInstance(),
                StartActivityBridge.ActivityType.PAY);
    }
}
