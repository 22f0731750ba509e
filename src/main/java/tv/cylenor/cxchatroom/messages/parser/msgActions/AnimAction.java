/*
 * Turns an animation event into a TexturePackerEvent whose plist and png addresses both come from
 * the gift picture id.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.AnimJson;
import tv.cylenor.cxchatroom.utils.GiftPicUrlUtil;

public class AnimAction implements Actions {
    @Override
    public void performAction(String msgStr, ICxJsonParse parse, Context mContext) {
        AnimJson animJson = parse.fromJson(msgStr, AnimJson.class);
        // Parse failures or a missing context post nothing.
        if (animJson != null && animJson.getContext() != null) {
            // plist 与 png 同名，由礼物图片 id 得出
            int picId = animJson.getContext().getGoodsPicId();
            // The picture id is passed as the id for both the plist and the png.
            EventBus.getDefault().post(new TexturePackerEvent(picId, GiftPicUrlUtil.getPlistUrl(picId),
                    picId, GiftPicUrlUtil.getPngUrl(picId)));
        }
    }
}
