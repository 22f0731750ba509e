package tv.cylenor.cxchatroom.activities;

import android.view.View;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;

class CxChatRoomActivity$4 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$4(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {

        // A user who is not logged in is sent to the login screen instead.
        if (!EnvironmentBridge.getUserInfoBridge().isLogin()) {
            EnvironmentBridge.getStartActivityBridge().startActivity(this.this$0, StartActivityBridge.ActivityType.LOGIN);
        } else {

            // While giftDetailVo is still null, the gift list is fetched first. Once it is set,
            // the gift view opens directly.
            if (this.this$0.giftDetailVo == null) {
                this.this$0.getGiftList();
            } else {
                this.this$0.showGiftView(0, null);
            }
        }
    }
}
