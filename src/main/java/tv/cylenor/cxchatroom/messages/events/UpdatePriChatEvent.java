/*
 * Wraps one FillHolderMessage. It has the same shape as UpdatePubChatEvent, so only the event type
 * picks the list.
 */
package tv.cylenor.cxchatroom.messages.events;

import tv.cylenor.cxchatroom.messages.messages.FillHolderMessage;

/**
 *  私聊列表新消息
 */
public class UpdatePriChatEvent {

    private FillHolderMessage message;

    public UpdatePriChatEvent(FillHolderMessage message) {
        this.message = message;
    }

    public FillHolderMessage getMessage() {
        return message;
    }
}
