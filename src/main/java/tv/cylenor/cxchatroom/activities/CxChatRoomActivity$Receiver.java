package tv.cylenor.cxchatroom.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * This receiver hides the activity's info pop whenever a broadcast with the action "closePop"
 * arrives. Other actions are ignored.
 */
public class CxChatRoomActivity$Receiver extends BroadcastReceiver {
    final CxChatRoomActivity this$0;

    public CxChatRoomActivity$Receiver(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("closePop")) {
            Log.e("test", "close pop--");
            this.this$0.hideInfoPop();
        }
    }
}
