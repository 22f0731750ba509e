package tv.cylenor.cxchatroom.activities;

import android.util.Log;
import android.view.View;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;

class CxChatRoomActivity$7 implements View.OnClickListener {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$7(CxChatRoomActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {//免费礼物
        Log.d("", "onClick 免费礼物");
        if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
            // One gift of type "bag" goes to the anchor only while giftCount is positive.
            // Otherwise the tip is shown.
            if (this.this$0.giftCount > 0) {
                int programId = ChatRoomInfo.getProgramId();
                int uid = EnvironmentBridge.getUserInfoBridge().getUserId();
                int pid = ChatRoomInfo.getAnchorId();
                int goodsId = this.this$0.freeGoodId;
                int count = 1;
                String type = "bag";
                this.this$0.sendGift(programId, uid, pid, goodsId, count, type);//给主播免费送
                // The button stays unclickable until the success handler in $36 re-enables it,
                // which blocks repeat sends while a send is pending.
                this.this$0.freeGiftBtn.setClickable(false);
            } else {
                this.this$0.initfreeTipts();
            }
        } else {
            EnvironmentBridge.getStartActivityBridge().startActivity(this.this$0, StartActivityBridge.ActivityType.LOGIN);
        }
    }
}
