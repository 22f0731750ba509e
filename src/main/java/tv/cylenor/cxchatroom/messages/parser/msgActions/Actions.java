package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;

/**
 * One room event (eventCode / msgType): reads its JSON and posts the event its receiver waits for.
 */
public interface Actions {

    void performAction(String msgStr, ICxJsonParse parse, Context mContext);
}
