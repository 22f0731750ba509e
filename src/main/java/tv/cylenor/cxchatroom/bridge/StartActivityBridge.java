package tv.cylenor.cxchatroom.bridge;

import android.content.Context;

/**
 * Starts the host app's screens that the chat room asks for.
 */
public interface StartActivityBridge {

    enum ActivityType {
        LOGIN, PAY
    }

    void startActivity(Context context, ActivityType type);
}
