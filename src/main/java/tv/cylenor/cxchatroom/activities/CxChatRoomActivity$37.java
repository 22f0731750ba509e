package tv.cylenor.cxchatroom.activities;

import android.view.View;

class CxChatRoomActivity$37 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$37(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // The title bar's visibility is the toggle state: when it is visible, a click hides the
        // info pop.
        if (this.this$0.chatTitleBar.getVisibility() == 0) {
            this.this$0.hideInfoPop();
        } else {
            this.this$0.showInfoPop();
        }
    }
}
