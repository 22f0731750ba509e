/*
 * Holds one runway display's data: creation time, sender and receiver nicknames, gift name, image
 * url and count, a cache flag, a display duration and extra text. Everything is set in the
 * constructor, and only seconds has a setter, though the package-private fields stay writable by
 * code in the same package.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  show runway view
 */
public class RunWayEvent {

    long createTime;

    String fromNickName;
    String toNickName;

    // gift name
    String giftName;
    // gift pic url
    String giftUrl;
    // gift count
    int giftCount;
    boolean cacheIt;
    // show runway duration
    long seconds;
    String runwayAppend;

    /**
     * Parameter order differs from field order: giftCount comes before giftName and giftUrl, so
     * positional arguments must follow this signature.
     */
    public RunWayEvent(long createTime, String fromNickName, String toNickName, int giftCount, String giftName, String giftUrl, boolean cacheIt, long seconds, String runwayAppend) {
        this.createTime = createTime;
        this.fromNickName = fromNickName;
        this.toNickName = toNickName;
        this.giftCount = giftCount;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.cacheIt = cacheIt;
        this.seconds = seconds;
        this.runwayAppend = runwayAppend;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getToNickName() {
        return toNickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public boolean isCacheIt() {
        return cacheIt;
    }

    public String getRunwayAppend() {
        return runwayAppend;
    }
}
