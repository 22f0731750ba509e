package tv.cylenor.cxchatroom.messages.parser.optActions;

import android.content.Context;

/**
 * One admin operation of a 1107 frame: the user it concerns, the room, that user's nickname.
 */
public interface OptAction {

    void performOpt(int userId, String roomId, String extra, Context context);
}
