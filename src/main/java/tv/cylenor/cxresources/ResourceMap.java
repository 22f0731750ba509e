/*
 * Maps a user level, an anchor level or a royal car level to a drawable resource id, each from its
 * own fixed table indexed by level. All three lookups go through one clamping helper, so any int
 * is accepted and no level is out of range for indexing. One shared instance is handed out by
 * getResourceMap.
 */
package tv.cylenor.cxresources;

import tv.cylenor.cxchatroom.R;

/**
 * Level icons of users and anchors and the royal car icons, by level. A level past the last icon
 * shows the last one.
 */
public class ResourceMap {

    /**
     * The shared instance: null until the first call of getResourceMap creates it.
     */
    private static ResourceMap resourceMap;

    /**
     * Twenty-one icons, where index i is user level i, so levels 0 to 20 each have their own icon.
     */
    private final int[] userLevelIcons = {
            R.drawable.cx_user_level_0,
            R.drawable.cx_user_level_1,
            R.drawable.cx_user_level_2,
            R.drawable.cx_user_level_3,
            R.drawable.cx_user_level_4,
            R.drawable.cx_user_level_5,
            R.drawable.cx_user_level_6,
            R.drawable.cx_user_level_7,
            R.drawable.cx_user_level_8,
            R.drawable.cx_user_level_9,
            R.drawable.cx_user_level_10,
            R.drawable.cx_user_level_11,
            R.drawable.cx_user_level_12,
            R.drawable.cx_user_level_13,
            R.drawable.cx_user_level_14,
            R.drawable.cx_user_level_15,
            R.drawable.cx_user_level_16,
            R.drawable.cx_user_level_17,
            R.drawable.cx_user_level_18,
            R.drawable.cx_user_level_19,
            R.drawable.cx_user_level_20
    };

    /**
     * Same layout as the user table: index i is anchor level i, for levels 0 to 20.
     */
    private final int[] anchorLevelIcons = {
            R.drawable.cx_anchor_level_0,
            R.drawable.cx_anchor_level_1,
            R.drawable.cx_anchor_level_2,
            R.drawable.cx_anchor_level_3,
            R.drawable.cx_anchor_level_4,
            R.drawable.cx_anchor_level_5,
            R.drawable.cx_anchor_level_6,
            R.drawable.cx_anchor_level_7,
            R.drawable.cx_anchor_level_8,
            R.drawable.cx_anchor_level_9,
            R.drawable.cx_anchor_level_10,
            R.drawable.cx_anchor_level_11,
            R.drawable.cx_anchor_level_12,
            R.drawable.cx_anchor_level_13,
            R.drawable.cx_anchor_level_14,
            R.drawable.cx_anchor_level_15,
            R.drawable.cx_anchor_level_16,
            R.drawable.cx_anchor_level_17,
            R.drawable.cx_anchor_level_18,
            R.drawable.cx_anchor_level_19,
            R.drawable.cx_anchor_level_20
    };

    /**
     * Only seven car icons, for levels 0 to 6, so a level of 9 shows the level 6 icon.
     */
    private final int[] carLevelIcons = {
            R.drawable.cx_car_level_0,
            R.drawable.cx_car_level_1,
            R.drawable.cx_car_level_2,
            R.drawable.cx_car_level_3,
            R.drawable.cx_car_level_4,
            R.drawable.cx_car_level_5,
            R.drawable.cx_car_level_6
    };

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ResourceMap getResourceMap() {
        if (resourceMap == null) {
            resourceMap = new ResourceMap();
        }
        return resourceMap;
    }

    public int getUserLevelIconRes(int level) {
        return pick(userLevelIcons, level);
    }

    public int getAnchorLevelIconRes(int level) {
        return pick(anchorLevelIcons, level);
    }

    public int getCarLevelIconRes(int guizuLevel) {
        return pick(carLevelIcons, guizuLevel);
    }

    private static int pick(int[] icons, int level) {
        // Clamps the level into 0..length-1 before indexing: with the user table, 25 gives min(25,
        // 20) = 20, and -3 gives max(0, -3) = 0, the first icon.
        return icons[Math.max(0, Math.min(level, icons.length - 1))];
    }
}
