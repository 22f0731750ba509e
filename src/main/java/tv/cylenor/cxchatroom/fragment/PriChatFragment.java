/*
 * Shows the private chat list: onCreateView inflates fragment_pri_chat and keeps its PriChatView,
 * and each PriMsgBottomEvent posted on the default EventBus scrolls that view to its bottom.
 * EventBus registration spans onCreate to onDestroy, while the view field is filled only in
 * onCreateView. The IChatRoom methods have empty bodies or fixed returns, so only the chat view
 * and the activity are really provided.
 */
package tv.cylenor.cxchatroom.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.messages.events.GiftRunwayEvent;
import tv.cylenor.cxchatroom.messages.events.NormalGiftEvent;
import tv.cylenor.cxchatroom.messages.events.PriMsgBottomEvent;
import tv.cylenor.cxchatroom.messages.events.StarGiftEvent;
import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.presenters.IChatRoomPresenter;
import tv.cylenor.cxchatroom.views.ChatInputView;
import tv.cylenor.cxchatroom.views.PriChatView;
import tv.cylenor.cxchatroom.views.PubChatView;

/**
 * Through IChatRoom, every getter here returns null except getPriChatView and getContext, so callers holding this
 * type must check for null.
 */
public class PriChatFragment extends BaseFragment implements IChatRoom{
    /**
     * Root of the inflated layout; it is written and read only inside onCreateView.
     */
    private View view;
    /**
     * Null until onCreateView runs; both the scroll handler and getPriChatView read it.
     */
    private PriChatView priChatView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment, matching the unregister in onDestroy, so events keep
        // arriving while the fragment exists, even without a view, and a rebuilt view does not
        // register it twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; true would attach it twice.
        view = inflater.inflate(R.layout.fragment_pri_chat,container,false);
        // The layout's pri_chat_view must be a PriChatView, or this cast throws
        // ClassCastException.
        priChatView = (PriChatView)view.findViewById(R.id.pri_chat_view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further deliveries to this instance once it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus finds this by its onEventMainThread name and calls it on the main thread, as view
     * scrolling requires. It assumes onCreateView has already set priChatView.
     */
    public void onEventMainThread(PriMsgBottomEvent event) {
        // Null is ignored; the event carries no data and only triggers the scroll.
        if (event != null) {
            priChatView.scrollToBottomAnyWay();
        }
    }

    /**
     * This and every other void IChatRoom method below has an empty body, so calls through the
     * interface have no effect on this fragment.
     */
    @Override
    public void startPlayVideo(List<String> urls) {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void setShowNoShowPic(boolean isShow) {

    }

    @Override
    public void setShowConnectingPic(boolean isShow) {

    }

    @Override
    public void setRenQi(String renqi) {

    }

    @Override
    public void popUpSelectTo() {

    }

    @Override
    public void closeKeyboard() {

    }

    @Override
    public void popKeyboard() {

    }

    @Override
    public void chatToUser(String nickname, int uid) {

    }

    @Override
    public void privateChatToUser(String nickname, int uid) {

    }

    @Override
    public void setChatToNickName(String nickName) {

    }

    @Override
    public void sendBroadCast(String msg) {

    }

    @Override
    public void updateChatToList() {

    }

    @Override
    public void getPubMsg() {

    }

    @Override
    public void getPriMsg() {

    }

    @Override
    public void showBroadcastMsg(String head, String msg, int uid) {

    }

    @Override
    public void showBottomMsg(String nickname, String msg) {

    }

    @Override
    public void clearBottomMsg() {

    }

    /**
     * Always false, whatever the screen mode.
     */
    @Override
    public boolean isInFullScreen() {
        return false;
    }

    @Override
    public void backSmallScreen() {

    }

    @Override
    public void dissMissSelectToPop() {

    }

    @Override
    public void setToPubTab() {

    }

    @Override
    public void setToPriTab() {

    }

    @Override
    public void updateAudience() {

    }

    @Override
    public void getUserCombineGift() {

    }

    /**
     * Always 0 regardless of which tab is shown, so callers cannot use it to tell the tabs apart
     * through this object.
     */
    @Override
    public int getCurrentTabIndex() {
        return 0;
    }

    @Override
    public void showGiftView(int uid, String nickname) {

    }

    /**
     * Always false: nothing is hidden, and the result reports that.
     */
    @Override
    public boolean hideGiftView() {
        return false;
    }

    @Override
    public void popBroadcastKeyboard() {

    }

    @Override
    public void fullSreen() {

    }

    @Override
    public void receiveNormalGiftEvent(NormalGiftEvent event) {

    }

    @Override
    public void receiveStarGiftEvent(StarGiftEvent event) {

    }

    @Override
    public void receiveGiftRunwayEvent(GiftRunwayEvent event) {

    }

    @Override
    public void receiveTexturePackerEvent(TexturePackerEvent event) {

    }

    @Override
    public void goneDummyView() {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    public void showTopRunway() {

    }

    @Override
    public void hideTopRunway() {

    }

    @Override
    public PubChatView getPubChatView() {
        return null;
    }

    @Override
    public PriChatView getPriChatView() {
        return priChatView;
    }

    /**
     * Returns the hosting activity via getActivity, which is null while the fragment is not
     * attached.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    @Override
    public ChatInputView getChatInputView() {
        return null;
    }

    @Override
    public IChatRoomPresenter getPresenter() {
        return null;
    }

    @Override
    public Handler mGetMainHandler() {
        return null;
    }

    @Override
    public void setToAll() {

    }

    @Override
    public void setShowCloseTakePic(boolean isShow) {

    }

    @Override
    public void setShowNetWorkErrPic(boolean isShow) {

    }
}
