package tv.cylenor.cxchatroom.utils;

import android.content.Context;

/**
 * Records of downloaded animation files; they live in gift_config.json (CommonUtil).
 */
public class GiftConfigDao {

    public static void addToDatabase(GiftConfigVo vo, Context context) {
        CommonUtil.addGiftConfig(context, vo);
    }
}
