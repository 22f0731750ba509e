/*
 * Field-less event; PubChatFragment scrolls its public chat view to the bottom on receipt.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  公聊界面底部事件
 */
public class PubMsgBottomEvent {

    public PubMsgBottomEvent( ) {

    }
}
