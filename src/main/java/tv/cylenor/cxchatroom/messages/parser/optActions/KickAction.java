/*
 * Handles a kick notice: when the kicked party is the current user it posts SelfKickedEvent,
 * otherwise it posts a KickMessage naming inboxUser into the public chat through
 * UpdatePubChatEvent.
 */
package tv.cylenor.cxchatroom.messages.parser.optActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.events.SelfKickedEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.messages.KickMessage;

public class KickAction implements OptAction {


    @Override
    public void performOpt(int user, String roomId, String inboxUser, Context context) {
        int userId = EnvironmentBridge.getUserInfoBridge().getUserId();
        // 当前用户是cx用户， 根据userId判断
        if (userId > 0) {
            if (userId == user) {
                EventBus.getDefault().post(new SelfKickedEvent());
            } else {
                // Both branches post the same message, so the only difference between cx users and
                // guests is how the self check is made.
                KickMessage message = new KickMessage(inboxUser, context);
                EventBus.getDefault().post(new UpdatePubChatEvent(message));
            }
        } else {  // 当前用户不是cx用户， 根据昵称判断
            String nickName = EnvironmentBridge.getUserInfoBridge().getNickName();
            // An empty guest nickname never matches, so such a guest always sees the kick as
            // someone else's.
            if (!nickName.isEmpty() && nickName.equals(inboxUser)) {
                EventBus.getDefault().post(new SelfKickedEvent());
            } else {
                KickMessage message = new KickMessage(inboxUser, context);
                EventBus.getDefault().post(new UpdatePubChatEvent(message));
            }
        }

    }
}
