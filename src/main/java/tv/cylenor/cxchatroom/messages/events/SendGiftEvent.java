/*
 * Carries the receiver's user id and nickname, both fixed at construction, so the gift panel can
 * open already aimed at that user.
 */
package tv.cylenor.cxchatroom.messages.events;

/**
 *  点击送礼：打开礼物面板，送给该用户
 */
public class SendGiftEvent {

    private int userId;
    private String nickName;

    public SendGiftEvent(int userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
