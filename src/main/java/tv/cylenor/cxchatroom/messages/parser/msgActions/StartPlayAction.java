/*
 * Turns a start-play chat message into a StartPlayEvent on the default EventBus. The message text
 * and the parser are not read.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.StartPlayEvent;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;

public class StartPlayAction implements Actions {
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        EventBus.getDefault().post(new StartPlayEvent());
    }
}
