package tv.cylenor.cxchatroom.activities;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.messages.events.RunWayEvent;
import tv.cylenor.cxchatroom.utils.GiftPicUrlUtil;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.RunwayMsgVo;
import tv.cylenor.cxchatroom.utils.Responses.RunwayMsgVo$DataEntity$ListEntity;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;

class CxChatRoomActivity$39 extends RespHandler {
    final CxChatRoomActivity this$0;

    CxChatRoomActivity$39(CxChatRoomActivity activity, Class respClazz) {
        super(respClazz);
        this.this$0 = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLogicFailed(String code, String desc) {
    }

    /**
     * Each runway entry becomes a RunWayEvent in list order, and the whole batch is handed to the
     * marquee cache in a single call.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        RunwayMsgVo respObj = (RunwayMsgVo) response;
        Log.d("getRunwayMsg", "onSuccess size=" + respObj.getData().getList().size());
        List<RunWayEvent> datas = new ArrayList<RunWayEvent>();
        List<RunwayMsgVo$DataEntity$ListEntity> mData = respObj.getData().getList();
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                RunwayMsgVo$DataEntity$ListEntity vo = mData.get(i);
                String userName = vo.getNickname();
                String toUserName = vo.getToNickname();
                int goodsCount = vo.getCount();
                String goodName = vo.getGoodsName();
                boolean isCacheIt = vo.isCacheIt();
                long seconds = vo.getSeconds();
                String runwayAppend = vo.getRunwayAppend();
                long startTime = vo.getDateLong();
                // The picture id becomes a JPG URL here, before the event is built.
                String url = GiftPicUrlUtil.getJpgUrl(vo.getGoodsPicId());
                // Arguments are positional. userName and toUserName are both Strings, so swapping
                // them would compile without error and show the names reversed.
                datas.add(new RunWayEvent(startTime, userName, toUserName, goodsCount, goodName, url, isCacheIt, seconds, runwayAppend));
            }
        }
        this.this$0.top_marquee_view.setCacheData(datas);
    }
}
