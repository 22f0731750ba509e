/*
 * Mutable bean for a plist file and a png file, each with an id, a download url and an int
 * download marker, all read and written through plain accessors.
 */
package tv.cylenor.cxchatroom.utils;

/**
 * One sprite-animation download, as kept in gift_config.json.
 */
public class GiftConfigVo {
    /**
     * The two files are tracked separately, so one of the pair can be marked downloaded while the
     * other is not.
     */
    private int plistId;
    private String plistUrl;
    private int pngId;
    private String pngUrl;
    /**
     * Set by callers after each download; this class gives the int no meaning of its own.
     */
    private int plistDownloaded;
    private int pngDownloaded;

    public int getPlistId() {
        return plistId;
    }

    public void setPlistId(int plistId) {
        this.plistId = plistId;
    }

    public String getPlistUrl() {
        return plistUrl;
    }

    public void setPlistUrl(String plistUrl) {
        this.plistUrl = plistUrl;
    }

    public int getPngId() {
        return pngId;
    }

    public void setPngId(int pngId) {
        this.pngId = pngId;
    }

    public String getPngUrl() {
        return pngUrl;
    }

    public void setPngUrl(String pngUrl) {
        this.pngUrl = pngUrl;
    }

    public int getPlistDownloaded() {
        return plistDownloaded;
    }

    public void setPlistDownloaded(int plistDownloaded) {
        this.plistDownloaded = plistDownloaded;
    }

    public int getPngDownloaded() {
        return pngDownloaded;
    }

    public void setPngDownloaded(int pngDownloaded) {
        this.pngDownloaded = pngDownloaded;
    }
}
