/*
 * Converts a runway JSON message into a RunWayEvent and posts it on the default EventBus. The
 * event carries sender and receiver nicknames, goods count and name, picture URL, caching flag,
 * duration, appended text and timestamp.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;
import android.util.Log;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.RunWayEvent;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.RunWayJson;
import tv.cylenor.cxchatroom.utils.GiftPicUrlUtil;

public class RunWayAction implements Actions {
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        Log.e("RunWayAction", "performAction msgStr=" + msgStr);
        RunWayJson runWayJson = parse.fromJson(msgStr, RunWayJson.class);
        // A payload that fails to parse is ignored. After that, getContext is used without a null
        // check.
        if(runWayJson!=null){
            String fromNickName = runWayJson.getContext().getNickname();
            String toNickName = runWayJson.getContext().getToNickname();
            int goodsNum = runWayJson.getContext().getCount();
            String goodName = runWayJson.getContext().getGoodsName();

            boolean cacheIt = runWayJson.getContext().isCacheIt();
            long seconds = runWayJson.getContext().getSeconds();

            String runwayAppend = runWayJson.getContext().getRunwayAppend();
            long datelong = runWayJson.getContext().getDateLong();
            // The goods picture id is turned into a JPG URL by GiftPicUrlUtil before the event is
            // built.
            String url = GiftPicUrlUtil.getJpgUrl(runWayJson.getContext().getGoodsPicId());
            // The arguments follow the RunWayEvent constructor's order, with the timestamp first
            // and runwayAppend last.
            RunWayEvent runWayEvent = new RunWayEvent(datelong,fromNickName,toNickName,goodsNum,goodName,url,cacheIt,seconds,runwayAppend);
            Log.i("test","跑到消息"+runWayEvent);
            EventBus.getDefault().post(runWayEvent);
        }
    }
}
