/*
 * Parses a ZhongJiang chat message and posts its context to the default EventBus, wrapped in a
 * ZhongjiangEvent.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.ZhongjiangEvent;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.ZhongJiangJson;

public class ZhongjiangAction implements Actions {
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        ZhongJiangJson zhongJiangJson = parse.fromJson(msgStr, ZhongJiangJson.class);
        // A message that fails to parse, or that has no context, posts nothing, so subscribers
        // never get an event built on a null context.
        if (zhongJiangJson != null && zhongJiangJson.getContext() != null) {
            EventBus.getDefault().post(new ZhongjiangEvent(zhongJiangJson.getContext()));
        }
    }
}
