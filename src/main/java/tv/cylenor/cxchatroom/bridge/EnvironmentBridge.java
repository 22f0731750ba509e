package tv.cylenor.cxchatroom.bridge;

/**
 * What the chat room needs from the app that hosts it: the user and the screens it starts. The
 * app registers its implementations in its Application's onCreate.
 */
public class EnvironmentBridge {

    private static UserInfoBridge userInfoBridge;

    private static StartActivityBridge startActivityBridge;

    /**
     * Seconds still to watch before the free gift; the app writes what the server answers.
     */
    public static int accumulateTime;

    public static UserInfoBridge getUserInfoBridge() {
        return userInfoBridge;
    }

    public static void setUserInfoBridge(UserInfoBridge bridge) {
        userInfoBridge = bridge;
    }

    public static StartActivityBridge getStartActivityBridge() {
        return startActivityBridge;
    }

    public static void setStartActivityBridge(StartActivityBridge bridge) {
        startActivityBridge = bridge;
    }
}
