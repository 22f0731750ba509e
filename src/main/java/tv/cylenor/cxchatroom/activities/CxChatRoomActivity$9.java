package tv.cylenor.cxchatroom.activities;

import android.view.View;

class CxChatRoomActivity$9 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$9(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored in landscape. Otherwise isPopShow decides whether to hide or show the
        // info pop.
        if (this.this$0.landscape) {
            return;
        }
        if (this.this$0.isPopShow) {
            this.this$0.hideInfoPop();
        } else {
            this.this$0.showInfoPop();
        }
    }
}
