/*
 * Declares what the chat room view calls on its presenter: setup and teardown of video and the
 * chat connection, sending chat, broadcast and private messages, recipient list handling and guard
 * data.
 */
package tv.cylenor.cxchatroom.presenters;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import java.util.List;

import tv.cylenor.cxchatroom.utils.Responses.EnterUserInfo;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;

public interface IChatRoomPresenter {

    boolean canIprivateChat(EnterUserInfo enterUserInfo);

    void chatRoomInit();

    void setupVideo();

    void setupConnection();

    void onChatRoomDestroy();

    void disconnectChat();

    void onBackPressed();

    void fillChatToList(LinearLayout chatToListView);

    ChatToStatus getChatToStatus();

    List<GuardInfo> getGuards();

    void setGuards(List<GuardInfo> guards);

    void sendMessage(String content);

    void sendBroadCast(String content);

    // 私聊发给 toUser
    void sendPrivateMessage(String content, ChatToUser toUser);

    // 自己送出免费礼物后的本地动画
    void synGiftEvent(int uid, int goodsId, int num, int useCount, Drawable giftIcon);

    /**
     * True between a successful connect and disconnectChat in ChatRoomPresenterImpl.
     */
    boolean isChatConnected();
}
