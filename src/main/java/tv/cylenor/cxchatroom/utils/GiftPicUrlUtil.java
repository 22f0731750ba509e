/*
 * Builds a gift image address from a fixed base. The id is left-padded with zeros to nine digits,
 * split 3/2/2/2 into path segments, and given the requested suffix.
 */
package tv.cylenor.cxchatroom.utils;

import android.util.Log;

public class GiftPicUrlUtil {

    public static String getPngUrl(int giftId) {
        return getGiftUrl(giftId, "png");
    }

    public static String getPlistUrl(int giftId) {
        return getGiftUrl(giftId, "plist");
    }

    public static String getJpgUrl(int giftId) {
        return getGiftUrl(giftId, "jpg");
    }

    public static String getGiftUrl(int giftId, String suffix) {
        String PicConfig = "000000000";
        String giftIdStr = giftId + "";
        // Example: 12345 becomes 000012345 and then 000/01/23/45.png. An id with more than nine
        // digits makes substring throw.
        giftIdStr = PicConfig.substring(0, PicConfig.length() - giftIdStr.length()) + giftIdStr;

        String ImageUrl = "http://gift-images.example/default/" + giftIdStr.substring(0, 3) + "/" + giftIdStr.substring(3, 5) + "/" + giftIdStr.substring(5, 7) + "/" + giftIdStr.substring(7, 9) + "." + suffix;

        Log.i("testgifturl", "gifturl " + ImageUrl);
        return ImageUrl;
    }

}
