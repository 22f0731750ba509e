/*
 * Parses a private chat message and posts it to the private chat list. It takes a ResourceMap,
 * which the Actions signature lacks, so it is called directly rather than through that interface.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.UpdatePriChatEvent;
import tv.cylenor.cxchatroom.messages.messages.ChatMessage;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxresources.ResourceMap;

/**
 * 私聊消息 (private)
 */
public class PrivateChatAction {

    public void performAction(String msgStr, ICxJsonParse parse, ResourceMap resourceMap, Context mContext) {
        ChatMessage chatMessage = parse.fromJson(msgStr, ChatMessage.class);
        // Null means the JSON could not be parsed; the message is then dropped.
        if (chatMessage != null) {
            // with() is called before posting so the line can be rendered without a further step.
            EventBus.getDefault().post(new UpdatePriChatEvent(chatMessage.with(mContext, resourceMap)));
        }
    }
}
