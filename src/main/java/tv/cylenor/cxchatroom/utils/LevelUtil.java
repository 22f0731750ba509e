package tv.cylenor.cxchatroom.utils;

public class LevelUtil {

    /**
     * Level progress in percent (a ProgressBar's default max of 100); nothing left to earn counts
     * as full.
     */
    public static int getUserPro(int exp, int needExp) {
        if (needExp <= 0) {
            return 100;
        }
        return (int) (exp * 100L / needExp);
    }
}
