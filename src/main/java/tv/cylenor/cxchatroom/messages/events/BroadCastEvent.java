/*
 * Immutable holder of one broadcast: the three values are set in the constructor and only read
 * back through getters.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  房间广播：发送者昵称、内容、来源直播间
 */
public class BroadCastEvent {

    private String nickName;
    private String content;
    private int programId;

    public BroadCastEvent(String nickName, String content, int programId) {
        this.nickName = nickName;
        this.content = content;
        this.programId = programId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public int getProgramId() {
        return programId;
    }
}
