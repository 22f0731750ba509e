package tv.cylenor.cxchatroom.views;

/**
 * Answer of doBottomTask: whether the chat list shows its last lines.
 */
public interface ToScrollCallBack {
    void atBottom();

    void notBottom();
}
