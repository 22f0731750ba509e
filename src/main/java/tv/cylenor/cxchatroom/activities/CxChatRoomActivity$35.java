package tv.cylenor.cxchatroom.activities;

import java.util.Iterator;

import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.CombineGiftInfo;
import tv.cylenor.cxchatroom.utils.Responses.CombineGiftInfo$DataEntity$ListEntity;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class CxChatRoomActivity$35 extends RespHandler {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$35(CxChatRoomActivity activity, Class respClazz) {
        super(respClazz);
        this.this$0 = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CombineGiftInfo respObj = (CombineGiftInfo) response;
        if (respObj != null) {
            // With a null or empty list, giftCount is left as it was and only the spinner state is
            // recomputed from it.
            if (respObj.getData().getList() != null && !respObj.getData().getList().isEmpty()) {
                Iterator iterator = respObj.getData().getList().iterator();

                while (iterator.hasNext()) {
                    CombineGiftInfo$DataEntity$ListEntity list = (CombineGiftInfo$DataEntity$ListEntity) iterator.next();
                    // Only the entry with this goods name counts as the free gift. If several
                    // entries match, the last one wins, because each one overwrites giftCount and
                    // freeGoodId.
                    if ("星星".equals(list.getGoodsName())) {
                        this.this$0.giftCount = list.getCount();
                        this.this$0.freeGoodId = list.getGoodsId();
                        // Whatever the current giftCount is, the spinner (0 is View.VISIBLE, 8 is
                        // View.GONE) runs only while giftCount is below maxCount.
                        this.this$0.giftCountView.setText("" + this.this$0.giftCount);
                        // For example, with 3 of 5 the spinner keeps running, and at 5 of 5 it
                        // stops and is hidden.
                        if (this.this$0.giftCount >= this.this$0.maxCount) {
                            this.this$0.circleProgress.stop();
                            this.this$0.circleProgress.setVisibility(8);
                        } else {
                            this.this$0.circleProgress.setVisibility(0);
                            this.this$0.circleProgress.start();
                        }
                    }
                }
            } else if ((this.this$0.giftCount >= this.this$0.maxCount)) {
                this.this$0.circleProgress.stop();
                this.this$0.circleProgress.setVisibility(8);
            } else {
                this.this$0.circleProgress.setVisibility(0);
                this.this$0.circleProgress.start();
            }
        }
    }

    @Override
    public void onLogicFailed(String code, String desc) {
    }
}
