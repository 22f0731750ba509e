/*
 * Wraps one FillHolderMessage. Only this type, not its content, sends it to the public list rather
 * than the private one.
 */
package tv.cylenor.cxchatroom.messages.events;

import tv.cylenor.cxchatroom.messages.messages.FillHolderMessage;

/**
 *  公聊列表新消息
 */
public class UpdatePubChatEvent {

    private FillHolderMessage message;

    public UpdatePubChatEvent(FillHolderMessage message) {
        this.message = message;
    }

    public FillHolderMessage getMessage() {
        return message;
    }
}
