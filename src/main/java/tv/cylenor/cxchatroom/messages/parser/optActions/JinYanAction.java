/*
 * Writes a mute notice into the public chat by posting an UpdatePubChatEvent that wraps a
 * KickMessage built from the nickname.
 */
package tv.cylenor.cxchatroom.messages.parser.optActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.messages.KickMessage;

/**
 * 禁言：公聊里提示该用户被禁言。
 */
public class JinYanAction implements OptAction {

    @Override
    public void performOpt(int userId, String roomId, String inboxUser, Context context) {
        // Only the nickname, the interface's extra argument, is used here; userId and roomId are
        // ignored.
        EventBus.getDefault().post(new UpdatePubChatEvent(new KickMessage(inboxUser, "被禁言", context)));
    }
}
