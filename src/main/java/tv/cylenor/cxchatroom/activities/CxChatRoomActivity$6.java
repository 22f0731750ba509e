package tv.cylenor.cxchatroom.activities;

import android.view.View;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;

class CxChatRoomActivity$6 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$6(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // Broadcasting requires login.
        if (!EnvironmentBridge.getUserInfoBridge().isLogin()) {
            EnvironmentBridge.getStartActivityBridge().startActivity(this.this$0, StartActivityBridge.ActivityType.LOGIN);
        } else {
            // The broadcast count is requested before the panel is shown. Focus is set before
            // popBroadcastKeyboard so the keyboard opens on the broadcast edit box.
            this.this$0.broadcastView.getBroadNum();
            this.this$0.broadcastView.setVisibility(0);
            this.this$0.dummy_view.setVisibility(0);
            this.this$0.input_menu.setVisibility(8);
            this.this$0.broadcastView.getChatEdit().requestFocus();
            this.this$0.popBroadcastKeyboard();
        }
    }
}
