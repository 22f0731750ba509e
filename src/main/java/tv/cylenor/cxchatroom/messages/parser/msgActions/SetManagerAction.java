/*
 * Handles a set-manager chat message by parsing it into SetManagerJson. If the message names the
 * logged-in user, the new identity goes into the static AudienceView.identity.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.SetManagerJson;
import tv.cylenor.cxchatroom.views.AudienceView;

/**
 * 当前用户被设为房管（或取消）时更新其在直播间的身份。
 */
public class SetManagerAction implements Actions {
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        SetManagerJson setManagerJson = parse.fromJson(msgStr, SetManagerJson.class);
        // Messages about other users, and ones that fail to parse, change nothing. The null checks
        // come first, so getContext is never called on null.
        if (setManagerJson != null && setManagerJson.getContext() != null
                && setManagerJson.getContext().getUserId() == EnvironmentBridge.getUserInfoBridge().getUserId()) {
            AudienceView.identity = setManagerJson.getContext().getIdentity();
        }
    }
}
