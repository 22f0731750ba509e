/*
 * Connects an IChatRoom view to the chat socket client and to EventBus. The constructor registers
 * for events, and the onEventMainThread handlers forward chat, gift, broadcast, popularity and
 * playback events to the view. setupConnection reads the server list from ChatRoomInfo, builds a
 * CxChatClient with its callbacks, and on a successful connect logs in through chatLogin; client
 * exists only after that call, so sendMessage and chatLogin depend on it. Outgoing chat takes its
 * recipient and public or private mode from the shared ChatToStatus. onChatRoomDestroy closes the
 * socket, stops video and unregisters from EventBus and the adapters.
 */
package tv.cylenor.cxchatroom.presenters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.chengxing.cxchatclient.CxChatClient;
import tv.chengxing.cxchatclient.CxSocketFactory;
import tv.chengxing.cxchatclient.ErrorCallback;
import tv.chengxing.cxchatclient.IConnectCallback;
import tv.chengxing.cxchatclient.MessageCallback;
import tv.chengxing.cxchatclient.ServerAddr;
import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.events.BroadCastEvent;
import tv.cylenor.cxchatroom.messages.events.GiftRunwayEvent;
import tv.cylenor.cxchatroom.messages.events.NormalGiftEvent;
import tv.cylenor.cxchatroom.messages.events.PriMsgBottomEvent;
import tv.cylenor.cxchatroom.messages.events.PubMsgBottomEvent;
import tv.cylenor.cxchatroom.messages.events.StarGiftEvent;
import tv.cylenor.cxchatroom.messages.events.StartPlayEvent;
import tv.cylenor.cxchatroom.messages.events.StopPlayEvent;
import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.messages.events.UpdateExpEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePriChatEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.messages.ChatMessage;
import tv.cylenor.cxchatroom.messages.messages.outMsg.ChatOutMsg;
import tv.cylenor.cxchatroom.messages.messages.outMsg.LoginMessage;
import tv.cylenor.cxchatroom.messages.parser.CxJsonParserImpl;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.MessageRouter;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.Responses.CheckEnterRoom;
import tv.cylenor.cxchatroom.utils.Responses.EnterUserInfo;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;
import tv.cylenor.cxchatroom.utils.SmileyParser;
import tv.cylenor.cxchatroom.views.AudienceView;
import tv.cylenor.cxchatroom.views.PriChatAdapter;
import tv.cylenor.cxchatroom.views.PubChatAdapter;
import tv.cylenor.cxchatroom.views.ToScrollCallBack;

public class ChatRoomPresenterImpl implements IChatRoomPresenter {

    String TAG = "cxclient";
    private ICxJsonParse jsonParser;
    IChatRoom iChatRoom;
    private String token;
    private CxChatClient client;
    private MessageCallback messageCallback;
    private ErrorCallback errorCallback;
    private IConnectCallback connectCallback;
    private List<ServerAddr> serverAddrs = new ArrayList<>();
    /**
     * Set true by the connect callback and false only in disconnectChat; a failed connect leaves
     * it unchanged.
     */
    boolean isConnect = false;
    /**
     * Only created for a non-null view; sendMessage, sendPrivateMessage and fillChatToList use it
     * directly, so they require a presenter built with a view.
     */
    ChatToStatus chatToStatus;
    private List<GuardInfo> guardInfoList;

    public ChatRoomPresenterImpl(IChatRoom iChatRoom) {
        this.iChatRoom = iChatRoom;
        jsonParser = new CxJsonParserImpl();
        if (iChatRoom != null) {
            chatToStatus = new ChatToStatus(iChatRoom);
        }
        // From here EventBus delivers the events matching the onEventMainThread methods below on
        // the main thread; onChatRoomDestroy must unregister to stop delivery.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UpdatePubChatEvent event) {

        // Only a ChatMessage while the first tab (index 0) is shown gets the scroll check; any
        // other message, such as a kick notice, just refreshes the list at the end.
        if(event.getMessage() instanceof ChatMessage){
            if (iChatRoom.getCurrentTabIndex() == 0) {
                ChatMessage message = (ChatMessage) event.getMessage();
                final int from_uid = message.getFrom_uid();
                final String from_nickname = message.getFrom_nickname();
                final String contentString = message.getContentString();
                // If the list is not at the bottom, the user's own message posts PubMsgBottomEvent
                // while another sender's message is previewed with nickname and text; at the
                // bottom nothing extra happens.
                iChatRoom.getPubChatView().doBottomTask(new ToScrollCallBack() {
                    @Override
                    public void atBottom() {
                    }

                    @Override
                    public void notBottom() {
                        if (from_uid == EnvironmentBridge.getUserInfoBridge().getUserId()) {
                            EventBus.getDefault().post(new PubMsgBottomEvent());
                        } else {
                            iChatRoom.showBottomMsg(from_nickname, contentString);
                        }

                    }
                });
            }
        }
        // Runs for every public event, whatever its type or the current tab.
        iChatRoom.getPubMsg();

    }

    public void onEventMainThread(UpdatePriChatEvent event) {
        // Unlike the public handler, any private update arriving off the bottom posts
        // PriMsgBottomEvent without checking the sender.
        iChatRoom.getPriChatView().doBottomTask(new ToScrollCallBack() {
            @Override
            public void atBottom() {

            }

            @Override
            public void notBottom() {
                EventBus.getDefault().post(new PriMsgBottomEvent());
            }
        });
        iChatRoom.getPriMsg();
    }

    public void onEventMainThread(UpdateExpEvent event) {
        String newExp = event.getNewExp();

        iChatRoom.setRenQi(newExp);
    }


    public void onEventMainThread(BroadCastEvent event) {
        String nickName = event.getNickName();
        String content = event.getContent();
        int anchorId = event.getProgramId();
        iChatRoom.showBroadcastMsg(nickName, content, anchorId);

    }


    public void onEventMainThread(TexturePackerEvent event) {
        iChatRoom.receiveTexturePackerEvent(event);
    }

    public void onEventMainThread(StarGiftEvent event) {
        iChatRoom.receiveStarGiftEvent(event);
    }


    public void onEventMainThread(NormalGiftEvent event) {
        iChatRoom.receiveNormalGiftEvent(event);
    }

    public void onEventMainThread(GiftRunwayEvent event) {
        iChatRoom.receiveGiftRunwayEvent(event);
    }

    public void onEventMainThread(StartPlayEvent event){
        // Reads the stream addresses from the cached program detail, so that detail must be loaded
        // before this event arrives.
        List<String> rtmp = ChatRoomInfo.getProgramDetail().getData().getSource().getRtmp();
        iChatRoom.startPlayVideo(rtmp);
    }

    public void onEventMainThread(StopPlayEvent event){
        iChatRoom.stopVideo();
    }


    /**
     * Returns a new list on each call; with no check-enter data it is empty and the client is
     * handed no servers.
     */
    private List<ServerAddr> getServerList() {
        List<ServerAddr> serverAddrs = new ArrayList<>();

        if (ChatRoomInfo.getCheckEnterData() != null) {
            for (CheckEnterRoom.RoomServerListItem roomServerListItem : ChatRoomInfo
                    .getCheckEnterData()
                    .getRoomServerList
                            ()) {
                serverAddrs.add(new ServerAddr(roomServerListItem.getServerDomain(),
                        roomServerListItem.getDataPort()));
            }
        }

        return serverAddrs;
    }


    /**
     * Scans the owner anchor's levels for the ANCHOR_LEVEL entry and its POP_EXP item; if several
     * match, the last one wins. The -1 starting values mean not found, so popularity is set only
     * when both values were read, e.g. an expValue of 1200 shows "1200".
     */
    private void setRenqi() {
        int needExpValue = -1;
        int expValue = -1;
        List<ProgramDetail.ProgramDetailLevelListItem> levelList = ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor().getLevelList();
        for (ProgramDetail.ProgramDetailLevelListItem programDetailLevelListItem : levelList) {
            if (programDetailLevelListItem.getLevelType().equals("ANCHOR_LEVEL")) {
                List<ProgramDetail.ProgramDetailExpListItem> expList = programDetailLevelListItem.getExpList();
                for (ProgramDetail.ProgramDetailExpListItem programDetailExpListItem : expList) {
                    if (programDetailExpListItem.getExpType().equals("POP_EXP")) {
                        needExpValue = programDetailExpListItem.getSjNeedExpValue();
                        expValue = programDetailExpListItem.getSjExpvalue();
                    }
                }
            }
        }
        if (needExpValue != -1 && expValue != -1) {
            String renqi = "" + expValue;
            iChatRoom.setRenQi(renqi);
        }
    }


    @Override
    public void sendMessage(String message) {
        // Checks run in order: a guest over 5 characters, then anyone over 50, each shows a
        // warning and sends nothing. Length counts UTF-16 units, so a guest's 6-character message
        // fails the first check.
        if (!EnvironmentBridge.getUserInfoBridge().isLogin() && message.length() > 5) {
            iChatRoom.showWarning("游客最多发言5个字");
            return;
        }
        if (message.length() > 50) {
            iChatRoom.showWarning("最多发言50个字");
            return;
        }
        // Private mode without permission from ChatRoomInfo shows a toast and sends nothing; the
        // view is cast to Context to build it.
        if (chatToStatus.getChatType() == ChatToStatus.ChatType.PRIVATE_CHAT && !ChatRoomInfo.isCanIPri()) {
            Toast.makeText((Context) iChatRoom, "VIP、守护或贵族身份才可以私聊哦，现在购买VIP，享尊贵特权！", Toast.LENGTH_LONG).show();
        } else {
            String to = chatToStatus.getToUser().getNickName();
            // The all-users placeholder, created in ChatToStatus with uid 0, is sent with an empty
            // recipient name.
            if (to.equals("所有人")) {
                to = "";
            }
            int to_uid = chatToStatus.getToUser().getUid();
            ChatOutMsg msg;
            // The two branches build the same message except for the last field, "private" or
            // "common", which follows the chat type rather than the recipient.
            if (chatToStatus.getChatType() == ChatToStatus.ChatType.PRIVATE_CHAT) {

                msg = new ChatOutMsg(message, "" + ChatRoomInfo.getProgramId(),

                        client.getCurrentDomain(), "" + EnvironmentBridge.getUserInfoBridge()

                        .getUserId(), EnvironmentBridge.getUserInfoBridge().getNickName(), "" + to_uid,

                        to, "private");
            } else {
                msg = new ChatOutMsg(message, "" + ChatRoomInfo.getProgramId(),

                        client.getCurrentDomain(), "" + EnvironmentBridge.getUserInfoBridge()

                        .getUserId(), EnvironmentBridge.getUserInfoBridge().getNickName(), "" + to_uid,

                        to, "common");

            }
            // client is created in setupConnection, which must have run first.
            client.send(msg);
        }

    }


    @Override
    public void sendPrivateMessage(String message, ChatToUser toUser) {
        // The recipient stays selected for later sends; the chat type is not changed here, so the
        // message goes out as private only if the type is already PRIVATE_CHAT.
        chatToStatus.setToUser(toUser);
        sendMessage(message);
    }

    @Override
    public void synGiftEvent(int uid, int goodsId, int num, int useCount, Drawable giftIcon) {
        // Posts a local star gift animation event, flagged true when uid is the current user's id.
        EventBus.getDefault().post(new StarGiftEvent(giftIcon, uid == EnvironmentBridge.getUserInfoBridge().getUserId()));
    }

    @Override
    public void sendBroadCast(String content) {
        iChatRoom.sendBroadCast(content);
    }

    /**
     * Tried in order: guests get false and VIPs true; for other logged-in users a guard flag of 1,
     * a ROYAL_LEVEL value above 0, or an AudienceView identity of 10, 20, 30, 40 or 41 gives true.
     * Example: a non-VIP with ROYAL_LEVEL value 2 returns true before identity is checked.
     */
    @Override
    public boolean canIprivateChat(EnterUserInfo enterUserInfo) {
        if (!EnvironmentBridge.getUserInfoBridge().isLogin()) {    //未登录
            return false;
        } else if (EnvironmentBridge.getUserInfoBridge().isVip()) {   //已登陆是vip
            return true;
        } else {   //已登录 非vip
            if (enterUserInfo.getData().getIsGuard() == 1) {
                return true;
            }
            List<EnterUserInfo.DataEntity.LevelListEntity> levelList = enterUserInfo.getData()
                    .getLevelList();
            for (EnterUserInfo.DataEntity.LevelListEntity level : levelList) {
                if (level.getLevelType().equals("ROYAL_LEVEL")) {
                    if (level.getLevelValue() > 0) {
                        return true;
                    }
                }
            }
            if (AudienceView.identity == 10 || AudienceView.identity == 20
                    || AudienceView.identity == 30 || AudienceView.identity == 40
                    || AudienceView.identity == 41) {
                return true;
            }
        }
        return false;
    }


    private boolean canIPriChat;


    @Override
    public void chatRoomInit() {

        setRenqi();
    }


    @Override
    public void setupVideo() {
        // A program status of 1 starts playback through the view's main handler; any other status
        // shows the no-show picture and hides the connecting picture.
        if (ChatRoomInfo.getProgramDetail().getData().getProgramStatus() == 1) {
            List<String> rtmp = ChatRoomInfo.getProgramDetail().getData().getSource().getRtmp();
            iChatRoom.mGetMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    iChatRoom.startPlayVideo(rtmp);
                }

            });
        } else {
            iChatRoom.setShowNoShowPic(true);
            iChatRoom.setShowConnectingPic(false);
        }
    }

    @Override
    public void setupConnection() {
        // Replaces the stored list with a fresh one from ChatRoomInfo each time the connection is
        // set up.
        serverAddrs = getServerList();

        CxSocketFactory socketFactory = new CxSocketFactory();

        connectCallback = new IConnectCallback() {

            @Override
            public void onConnectSuccess(String session) {
                isConnect = true;
                Log.d(TAG, "连接成功----" + session);
                if (session != null) {
                    chatLogin(session);
                }
            }

            @Override
            public void onConnectFailed() {
                Log.d(TAG, "连接失败");
            }
        };

        errorCallback = new ErrorCallback() {
            @Override
            public void onError() {
                Log.d("tag", "网络出现问题");

            }
        };

        // Incoming messages go to a MessageRouter built with the shared parser and the view's
        // context.
        messageCallback = new MessageRouter(jsonParser, iChatRoom.getContext());
        client = new CxChatClient(socketFactory);
        client.setErrorCallback(errorCallback);
        client.setConnectCallback(connectCallback);
        client.setMessageCallback(messageCallback);
        // The three callbacks are attached before connecting, so the connection started here
        // reports through them.
        client.connectWithServerList(serverAddrs);
    }

    @Override
    public void onChatRoomDestroy() {
        // Closes the socket first, then stops video, releases the smiley parser and unregisters
        // from EventBus so no further events reach a view being destroyed; the null checks allow a
        // presenter built without a view.
        disconnectChat();
        if (iChatRoom != null) {
            iChatRoom.stopVideo();
        }
        SmileyParser.destroyInstance();
        EventBus.getDefault().unregister(this);
        // Assumes the adapters are PubChatAdapter and PriChatAdapter; each is unregistered only if
        // the view, its list and the adapter all exist.
        if (iChatRoom != null && iChatRoom.getPubChatView() != null && iChatRoom.getPubChatView().getAdapter() != null) {
            ((PubChatAdapter) iChatRoom.getPubChatView().getAdapter()).unRegister();
        }
        if (iChatRoom != null && iChatRoom.getPriChatView() != null && iChatRoom.getPriChatView().getAdapter() != null) {
            ((PriChatAdapter) iChatRoom.getPriChatView().getAdapter()).unRegister();
        }
    }

    @Override
    public void disconnectChat() {
        // Before setupConnection there is no client to close, but isConnect is reset either way.
        if (client != null) {
            client.closeSocket();
        }
        isConnect = false;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void fillChatToList(LinearLayout chatToListView) {
        // Clears and rebuilds the rows from ChatToStatus on each call; tapping a row changes only
        // the recipient, not the chat type.
        chatToListView.removeAllViews();
        List<ChatToUser> userList = chatToStatus.getUserList();

        for (final ChatToUser user : userList) {
            View inflate = LayoutInflater.from(iChatRoom.getContext()).inflate(R.layout.chattolist_item, chatToListView, false);
            TextView chattolist_text = (TextView) inflate.findViewById(R.id.chattolist_text);
            chattolist_text.setText(user.getNickName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatToStatus.setToUser(user);
                }
            });
            chatToListView.addView(inflate);
        }
    }

    @Override
    public ChatToStatus getChatToStatus() {
        return chatToStatus;
    }

    @Override
    public List<GuardInfo> getGuards() {
        return guardInfoList;
    }

    @Override
    public void setGuards(List<GuardInfo> guards) {
        this.guardInfoList = guards;
    }

    @Override
    public boolean isChatConnected() {
        return isConnect;
    }

    public void chatLogin(String session) {
        LoginMessage loginMessage;
        // With no check-enter data the token is empty. Logged-in users send the token in the last
        // field and guests send their nickname there; both send the program id as text, the
        // session and the user id.
        if (ChatRoomInfo.getCheckEnterData() == null) {
            token = "";
        } else {
            token = ChatRoomInfo.getCheckEnterData().getToken();
        }
        if (EnvironmentBridge.getUserInfoBridge().isLogin()) {
            loginMessage = new LoginMessage(ChatRoomInfo.getProgramDetail().getData()

                    .getProgramId() + "", session, EnvironmentBridge.getUserInfoBridge()

                    .getUserId(), token);

        } else {
            loginMessage = new LoginMessage(ChatRoomInfo.getProgramDetail().getData()

                    .getProgramId() + "", session, EnvironmentBridge.getUserInfoBridge()

                    .getUserId(), EnvironmentBridge.getUserInfoBridge().getNickName());

        }
        client.send(loginMessage);
    }
}
