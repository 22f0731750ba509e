/*
 * Reads the anchor experience message and posts the POP_EXP value of its ANCHOR_LEVEL entry as a
 * string in an UpdateExpEvent on the default EventBus.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;
import android.util.Log;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.cylenor.cxchatroom.messages.events.UpdateExpEvent;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.ExpJson;

public class ExpAction implements  Actions {
    /**
     * Holds the last value posted. It is overwritten on each match.
     */
    String expValue;
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        ExpJson expJson = parse.fromJson(msgStr, ExpJson.class);
        if(expJson==null) return;
        List<ExpJson.ExpLevelItem> list = expJson.getContext().getLevels();
        if(list==null) return;
        for(int i=0;i<list.size();i++){
            ExpJson.ExpLevelItem expItem = list.get(i);
            // Only the first ANCHOR_LEVEL entry is examined. Both the inner loop's return and the
            // return after it end the method, even if no POP_EXP was found.
            if(expItem.getLevelType().equals("ANCHOR_LEVEL")){
                List<ExpJson.AnchorExpItem> anchorExpItemList = expItem.getExpList();
                if(anchorExpItemList==null) return;
                for(int j=0;j<anchorExpItemList.size();j++){
                    ExpJson.AnchorExpItem anchorExpItem = anchorExpItemList.get(j);
                    if(anchorExpItem.getExpType().equals("POP_EXP")){
                        int sjValue = anchorExpItem.getSjExpvalue();
                        // The integer becomes its decimal text, for example 120 becomes "120",
                        // because UpdateExpEvent takes a string.
                        expValue=sjValue+"";
                        Log.i("test","expvalue 消息"+expValue);
                        EventBus.getDefault().post(new UpdateExpEvent(expValue));
                        return;
                    }
                }
                return;
            }
        }
    }
}
