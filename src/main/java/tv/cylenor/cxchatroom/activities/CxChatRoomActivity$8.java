package tv.cylenor.cxchatroom.activities;

import android.util.Log;
import android.view.View;

class CxChatRoomActivity$8 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$8(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // An open prize pop is dismissed first. Only when none is showing are the emoji panel,
        // input bar, keyboard and dummy view closed.
        if ((this.this$0.getPrizePop != null) && (this.this$0.getPrizePop.isShowing())) {
            this.this$0.getPrizePop.disMiss();
        } else {
            this.this$0.chatInputView.goneEmo();
            this.this$0.chatInputView.setVisibility(8);
            this.this$0.closeKeyboard();
            this.this$0.goneDummyView();
            Log.i("chatroom", "clickout");
        }
    }
}
