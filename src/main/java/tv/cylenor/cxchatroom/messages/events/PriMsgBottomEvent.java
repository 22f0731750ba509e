/*
 * Field-less event; PriChatFragment scrolls its private chat view to the bottom on receipt.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  私聊界面底部事件
 */
public class PriMsgBottomEvent {

    public PriMsgBottomEvent( ) {

    }
}
