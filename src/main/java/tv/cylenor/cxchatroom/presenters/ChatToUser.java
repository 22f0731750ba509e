/*
 * Holds a chat target's user id and nickname, set once in the constructor; there are no setters,
 * so a target never changes.
 */
package tv.cylenor.cxchatroom.presenters;

/**
 * 聊天对象，uid 0 为所有人。
 */
public class ChatToUser {

    private int uid;
    private String nickName;

    public ChatToUser(int uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
