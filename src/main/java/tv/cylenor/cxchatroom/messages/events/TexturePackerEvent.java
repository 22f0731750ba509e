/*
 * Holds the frame animation's two resources, each as an id and a URL, all fixed at construction.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  礼物序列帧动画资源（plist 与 png）
 */
public class TexturePackerEvent {

    /**
     * plistId goes with plistUrl, and pngId goes with pngUrl.
     */
    private int plistId;
    private String plistUrl;
    private int pngId;
    private String pngUrl;

    public TexturePackerEvent(int plistId, String plistUrl, int pngId, String pngUrl) {
        this.plistId = plistId;
        this.plistUrl = plistUrl;
        this.pngId = pngId;
        this.pngUrl = pngUrl;
    }

    public int getPlistId() {
        return plistId;
    }

    public String getPlistUrl() {
        return plistUrl;
    }

    public int getPngId() {
        return pngId;
    }

    public String getPngUrl() {
        return pngUrl;
    }

    @Override
    public String toString() {
        // Leaves the ids out, e.g. TexturePackerEvent{plist=a.plist, png=a.png}.
        return "TexturePackerEvent{plist=" + plistUrl + ", png=" + pngUrl + "}";
    }
}
