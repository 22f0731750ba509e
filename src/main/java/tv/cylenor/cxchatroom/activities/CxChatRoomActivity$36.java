package tv.cylenor.cxchatroom.activities;

import android.widget.Toast;

import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class CxChatRoomActivity$36 extends RespHandler {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$36(CxChatRoomActivity activity, Class respClazz) {
        super(respClazz);
        this.this$0 = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLogicFailed(String code, String desc) {
        Toast.makeText(this.this$0, "" + desc, 0).show();
    }

    /**
     * This runs after a free gift is sent. The count is decremented locally and is not read back
     * from the server.
     */
    @Override
    public void onSuccess(BaseResponse respObj) {
        this.this$0.giftCount--;
        // The displayed number is clamped at 0 even if giftCount itself goes negative.
        if (this.this$0.giftCount >= 0) {
            this.this$0.giftCountView.setText("" + this.this$0.giftCount);
        } else {
            this.this$0.giftCountView.setText("0");
        }
        if (this.this$0.giftCount < this.this$0.maxCount) {
            this.this$0.circleProgress.setVisibility(0);
            this.this$0.circleProgress.start();
        } else {
            this.this$0.circleProgress.setVisibility(8);
        }
        // This re-enables the button that the click handler in $7 disabled.
        this.this$0.freeGiftBtn.setClickable(true);
    }
}
