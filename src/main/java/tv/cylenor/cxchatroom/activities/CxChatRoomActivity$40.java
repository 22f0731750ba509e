package tv.cylenor.cxchatroom.activities;

import android.util.Log;

import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.CheckEnterRoom;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class CxChatRoomActivity$40 extends RespHandler {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$40(CxChatRoomActivity activity, Class respClazz) {
        super(respClazz);
        this.this$0 = activity;
    }

    /**
     * A transport failure triggers a socket reconnect, while a logic failure below is only logged.
     */
    @Override
    public void onFailed() {
        Log.d("networkchange---", "checkEnterRoom--连接聊天服务器失败");
        this.this$0.reConnectSocket();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CheckEnterRoom respObj = (CheckEnterRoom) response;
        Log.d("networkchange---", "checkEnterRoom--" + respObj + "---code" + respObj.getCode());
        // The check data is stored whenever it is present, but the chat connection is set up only
        // when the code string is "200".
        if (respObj.getData() != null) {
            ChatRoomInfo.setCheckEnterData(respObj.getData());
            if (respObj.getCode().equals("200")) {
                this.this$0.chatRoomPresenter.setupConnection();
            }
        }
    }

    @Override
    public void onLogicFailed(String code, String desc) {
        Log.d("networkchange---", "checkEnterRoom--" + desc + "---code" + code);
    }
}
