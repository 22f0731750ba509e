/*
 * Holds only the id of the room to open, fixed at construction and read back by getProgramId.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  关闭当前直播间并重新进入 programId 的直播间
 */
public class ReOpenChatRoomEvent {

    private int programId;

    public ReOpenChatRoomEvent(int programId) {
        this.programId = programId;
    }

    public int getProgramId() {
        return programId;
    }
}
