package tv.cylenor.cxchatroom.activities;

import android.view.View;

class CxChatRoomActivity$5 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$5(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        // The input bar and overlay are shown and the menu is hidden. Focus goes to the edit box
        // before the keyboard pops, so the keyboard targets it.
        this.this$0.chatInputView.setVisibility(0);
        this.this$0.dummy_view.setVisibility(0);
        this.this$0.input_menu.setVisibility(8);
        this.this$0.chatInputView.getChatEdit().requestFocus();
        this.this$0.popKeyboard();
    }
}
