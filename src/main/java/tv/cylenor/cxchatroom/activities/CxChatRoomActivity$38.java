package tv.cylenor.cxchatroom.activities;

import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.EnterUserInfo;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class CxChatRoomActivity$38 extends RespHandler {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$38(CxChatRoomActivity activity, Class respClazz) {
        super(respClazz);
        this.this$0 = activity;
    }

    @Override
    public void onFailed() {
    }

    /**
     * State is updated only when the response has data. The maxCount set here is the cap that $35
     * and $36 compare giftCount against, and the private-chat permission is stored in
     * ChatRoomInfo.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        EnterUserInfo respObj = (EnterUserInfo) response;
        if (respObj.getData() != null) {
            this.this$0.maxCount = respObj.getData().getFreeGiftMaxNum();
            this.this$0.chatTitleBar.setUserProgramRelation(respObj.getData().getIsSubs());
            ChatRoomInfo.setCanIPri(this.this$0.chatRoomPresenter.canIprivateChat(respObj));
        }
    }

    @Override
    public void onLogicFailed(String code, String desc) {
    }
}
