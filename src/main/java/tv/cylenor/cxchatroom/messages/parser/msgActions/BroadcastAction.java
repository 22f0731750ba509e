/*
 * Forwards a broadcast event's nickname, content and program id, unchanged, as a BroadCastEvent.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.BroadCastEvent;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.BroadcastJson;

public class BroadcastAction implements Actions {
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        BroadcastJson broadcastJson = parse.fromJson(msgStr, BroadcastJson.class);
        // Null from the parser or a missing context means nothing is posted.
        if (broadcastJson != null && broadcastJson.getContext() != null) {
            BroadcastJson.ContextEntity context = broadcastJson.getContext();
            // Values are copied from the context as they are; a null nickname or content is passed
            // on as null.
            EventBus.getDefault().post(new BroadCastEvent(context.getNickname(), context.getContent(), context.getProgramId()));
        }
    }
}
