package tv.cylenor.cxchatroom.bridge;

/**
 * The signed-in user of the host app, as the chat room sees it.
 */
public interface UserInfoBridge {

    boolean isLogin();

    int getUserId();

    String getNickName();

    // the server session, sent with every chat-room request
    String getSessionId();

    boolean isVip();

    //记录最近浏览
    void addViewHistory(int programId);

    void loginAction();

    void mineRechargeAccountAction();
}
