/*
 * Declares what the presenter and views may do to the live room screen: video start and stop, the
 * status pictures, chat target and tabs, keyboards, gift animations and full screen. It also has
 * getters that return the chat views, the input view, the Activity, the presenter and a Handler.
 */
package tv.cylenor.cxchatroom.activities;

import android.app.Activity;
import android.os.Handler;

import java.util.List;

import tv.cylenor.cxchatroom.messages.events.GiftRunwayEvent;
import tv.cylenor.cxchatroom.messages.events.NormalGiftEvent;
import tv.cylenor.cxchatroom.messages.events.StarGiftEvent;
import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.presenters.IChatRoomPresenter;
import tv.cylenor.cxchatroom.views.ChatInputView;
import tv.cylenor.cxchatroom.views.PriChatView;
import tv.cylenor.cxchatroom.views.PubChatView;

/**
 * 直播间界面：presenter 与各个控件通过它操作直播间。
 */
public interface IChatRoom {

    void startPlayVideo(List<String> urls);
    void stopVideo();
    void setShowNoShowPic(boolean isShow);
    void setShowConnectingPic(boolean isShow);
    void setRenQi(String renqi);
    void popUpSelectTo();
    void closeKeyboard();
    void popKeyboard();
    void chatToUser(String nickname, int uid);
    void privateChatToUser(String nickname, int uid);
    void setChatToNickName(String nickName);
    void sendBroadCast(String msg);
    void updateChatToList();
    void getPubMsg();
    void getPriMsg();
    void showBroadcastMsg(String head, String msg, int uid);
    void showBottomMsg(String nickname, String msg);
    void clearBottomMsg();
    /**
     * Full-screen state is read here and changed by fullSreen and backSmallScreen.
     */
    boolean isInFullScreen();
    void backSmallScreen();
    void dissMissSelectToPop();
    void setToPubTab();
    void setToPriTab();
    void updateAudience();
    void getUserCombineGift();
    /**
     * The tab index goes with setToPubTab and setToPriTab.
     */
    int getCurrentTabIndex();
    void showGiftView(int uid, String nickname);
    boolean hideGiftView();
    void popBroadcastKeyboard();
    void fullSreen();
    /**
     * The four receive methods take the gift event objects whole, drawables and URLs included.
     */
    void receiveNormalGiftEvent(NormalGiftEvent event);
    void receiveStarGiftEvent(StarGiftEvent event);
    void receiveGiftRunwayEvent(GiftRunwayEvent event);
    void receiveTexturePackerEvent(TexturePackerEvent event);
    void goneDummyView();
    void showWarning(String message);
    void showTopRunway();
    void hideTopRunway();
    PubChatView getPubChatView();
    PriChatView getPriChatView();
    /**
     * Returns the Activity, not just a Context, so callers can use Activity methods.
     */
    Activity getContext();
    ChatInputView getChatInputView();
    IChatRoomPresenter getPresenter();
    Handler mGetMainHandler();

    // 私聊发送后把聊天对象重置为所有人
    void setToAll();

    // 直播结束的图片
    void setShowCloseTakePic(boolean isShow);

    // 网络错误的图片
    void setShowNetWorkErrPic(boolean isShow);
}
