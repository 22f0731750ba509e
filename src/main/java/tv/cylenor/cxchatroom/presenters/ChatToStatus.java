/*
 * Keeps who outgoing chat is addressed to and whether it is public or private. The recipient list
 * starts with an all-users entry of uid 0, followed by the program's anchor when ChatRoomInfo
 * holds its details; new recipients are appended and the view is told to refresh. It starts in
 * public mode addressed to all users.
 */
package tv.cylenor.cxchatroom.presenters;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;

public class ChatToStatus {

    private IChatRoom chatRoom;
    /**
     * Stays null when the program detail lacks an anchor, so setToActor would then leave no
     * recipient.
     */
    private ChatToUser actor;
    private ChatToUser allUser;
    private ChatType chatType;
    private ChatToUser toUser;
    private List<ChatToUser> userList;

    public ChatToStatus(IChatRoom chatRoom) {
        this.chatRoom = chatRoom;
        userList = new ArrayList<>();
        allUser = new ChatToUser(0, "所有人");
        userList.add(allUser);

        if(ChatRoomInfo.getProgramDetail() != null && ChatRoomInfo.getProgramDetail().getData()
                != null && ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor() != null){

            String nickname = ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor()
                    .getNickname();
            int anchorId = ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor().getAnchorId();
            actor = new ChatToUser(anchorId, nickname);
            userList.add(actor);

        }

        chatType = ChatType.PUBLIC_CHAT;
        toUser = allUser;
    }

    public static enum ChatType {
        PUBLIC_CHAT, PRIVATE_CHAT;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;

    }

    public void setToUser(ChatToUser user) {
        this.toUser = user;
    }

    public void setToActor() {
        this.toUser = actor;
    }

    public void setToAll() {
        this.toUser = allUser;
    }

    public ChatToUser getToUser() {
        return toUser;
    }

    public List<ChatToUser> getUserList(){
        return userList;
    }


    public void addChatToList(ChatToUser chatToUser) {

        for (ChatToUser user : userList) {
            if (user.getUid() == chatToUser.getUid()) {
                return;
            }
        }
        // The list holds at most five; the oldest entry after all-users at index 0 is dropped,
        // e.g. [all, anchor, a, b, c] plus d gives [all, a, b, c, d]. A uid already present is
        // ignored, with no refresh.
        if (userList.size() >= 5) {
            userList.remove(1);
        }
        userList.add(chatToUser);
        chatRoom.updateChatToList();
    }
}
