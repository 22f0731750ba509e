/*
 * Decodes each chat-server packet with Wire into a strAvg, whose strs list holds UTF-8 byte
 * strings, then routes it by server command. For command 1102, slot 2 picks the chat kind and slot
 * 3 carries the JSON payload: common and private chat go to their own actions, and localroom or
 * broadcast payloads are parsed as room events and looked up in actionsMap. For command 1107,
 * slots 3 to 6 supply the arguments for an OptAction found by numeric code. Both maps are filled
 * once in the constructor and are only read after that.
 */
package tv.cylenor.cxchatroom.messages.parser;

import android.content.Context;
import android.util.Log;

import com.squareup.wire.ByteString;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import tv.chengxing.cxchatclient.MessageCallback;
import tv.cylenor.cxchatroom.messages.parser.messageJson.ChatRoomEventJson;
import tv.cylenor.cxchatroom.messages.parser.msgActions.Actions;
import tv.cylenor.cxchatroom.messages.parser.msgActions.AnimAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.BroadcastAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.ChatAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.ExpAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.GiftAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.PrivateChatAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.RunWayAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.SetManagerAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.StartPlayAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.StopPlayAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.WelComeAction;
import tv.cylenor.cxchatroom.messages.parser.msgActions.ZhongjiangAction;
import tv.cylenor.cxchatroom.messages.parser.optActions.JieJinAction;
import tv.cylenor.cxchatroom.messages.parser.optActions.JinYanAction;
import tv.cylenor.cxchatroom.messages.parser.optActions.KickAction;
import tv.cylenor.cxchatroom.messages.parser.optActions.OptAction;
import tv.cylenor.cxchatroom.utils.SmileyParser;
import tv.cylenor.cxresources.ResourceMap;

/**
 *
 * 逻辑提纲：
 *  最外层是一个strAvg, cmd = 1102 或者1107,
 *  1102,是聊天协议，根据私聊，公聊去解析不同的逻辑，其中localroom和broadcast，当做roomEvent解析
 *  1107,是管理操作协议，如禁言，踢人等,配合操作代码，区分业务
 */


public class MessageRouter implements MessageCallback {
    String tag = "parser";
    private ICxJsonParse cxson;
    private Context mContext;
    /**
     * One map serves both room-event lookups, so a key matches either an eventCode or a msgType.
     * Keys are compared exactly, so "start_live" must arrive lowercase while the other keys are
     * uppercase.
     */
    Map<String, Actions> actionsMap = new HashMap<>();
    /**
     * Keyed by the integer parsed from slot 6 of a 1107 packet.
     */
    Map<Integer, OptAction> optActionMap = new HashMap<>();
    private Wire wire = new Wire();

    //表情
    private SmileyParser smileyParser;
    ResourceMap resourceMap;
    private ChatAction chatAction;
    private PrivateChatAction privateChatAction;


    /**
     * The maps and chat actions are built here, before any message can arrive, so dispatch works
     * from the first packet.
     */
    public MessageRouter(ICxJsonParse cxson,Context mContext) {
        this.cxson = cxson;
        this.mContext = mContext;
        // SmileyParser must be initialised with the application context before getInstance is
        // called on the next line.
        SmileyParser.init(mContext.getApplicationContext());
        smileyParser = SmileyParser.getInstance();
        resourceMap = new ResourceMap();
        initActionMap();
        initOptMap();
        initChatAction();
    }

    /**
     * Decodes one slot of the packet as UTF-8 and returns null only if that charset is
     * unsupported. The position must lie inside strs, and callers read slots 2 to 6.
     */
    private String getStrAvgString(strAvg strAvg, int position) {
        String message = null;
        try {
            ByteString byteString = strAvg.strs.get(position);
            message = new String(byteString.toByteArray(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return message;
    }

    @Override
    public void onGetMessage(byte[] message, short srvCmd) {
        // The packet is decoded before the command is checked, so a packet that Wire cannot parse
        // is dropped for every command.
        strAvg strAvg = unPack(message);
        if(strAvg==null){
            Log.e(tag,"Wire can not unpack!!!!!!");
            return;
        }
        switch (srvCmd) {
            case 1107:
                parseOptMsg(strAvg);
                break;
            case 1102:
                parseChatMsg(strAvg);
                break;
            default:
                Log.e(tag,"unknown message!!!!!!");
        }
    }

    /**
     * The keys are the eventCode or msgType values carried in room-event JSON, and each maps to
     * one reused action instance.
     */
    private void initActionMap(){

        actionsMap.put("ANCHOR_EXP", new ExpAction());
        actionsMap.put("WELCOME", new WelComeAction());
        actionsMap.put("start_live", new StartPlayAction());
        actionsMap.put("stop_live", new StopPlayAction());
        actionsMap.put("SEND_GIFT", new GiftAction());
        actionsMap.put("LUCK_GIFT", new ZhongjiangAction());
        actionsMap.put("BROADCAST", new BroadcastAction());
        actionsMap.put("RUNWAY", new RunWayAction());
        actionsMap.put("SET_MANAGER", new SetManagerAction());
        actionsMap.put("ANIMATION", new AnimAction());

    }

    private void initChatAction(){
        chatAction = new ChatAction();
        privateChatAction = new PrivateChatAction();
    }

    private void initOptMap(){
        optActionMap.put(5, new JinYanAction());
        optActionMap.put(4,new JieJinAction());
        optActionMap.put(8,new KickAction());
    }

    /**
     * A chat type other than the four listed is ignored without logging. A missing slot returns
     * early.
     */
    private void parseChatMsg(strAvg strAvg) {
        String msgType = getStrAvgString(strAvg, 2);
        String msgStr = getStrAvgString(strAvg, 3);
        if (msgType == null || msgStr == null) return;
        if (msgType.equals("common")) {
            chatAction.performAction(msgStr, cxson, resourceMap, mContext);
        } else if (msgType.equals("private")) {
            privateChatAction.performAction(msgStr, cxson, resourceMap, mContext);
        }else if(msgType.equals("localroom") || msgType.equals("broadcast")){
            parseRoomEvent(msgStr);
        }
    }

    /**
     * Slot layout: 3 is the room id, 4 the user id, 5 extra, 6 the operation code. For example,
     * slot 4 "1001" and slot 6 "5" give userId 1001 and optCode 5, which selects JinYanAction.
     */
    private void parseOptMsg(strAvg strAvg) {

        String userIdStr = getStrAvgString(strAvg, 4);
        int userId = 0;
        int optCode = 0;

        String roomId = getStrAvgString(strAvg, 3);
        String extra = getStrAvgString(strAvg, 5);
        String optCodeStr = getStrAvgString(strAvg, 6);

        // Integer.valueOf throws NumberFormatException for null or non-numeric text, so a missing
        // user id or code drops the whole message.
        try {
            userId   = Integer.valueOf(userIdStr);
            optCode  = Integer.valueOf(optCodeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }

        OptAction optAction = optActionMap.get(optCode);

        if(optAction==null){
            Log.e("test","不支持的操作格式");
        }else{
            optAction.performOpt(userId, roomId, extra, mContext);
        }
    }

    /**
     * eventCode takes priority over msgType. If both are null, or the JSON does not parse, nothing
     * is dispatched.
     */
    private void parseRoomEvent(String msgStr) {
        ChatRoomEventJson chatRoomEventJson = cxson.fromJson(msgStr, ChatRoomEventJson.class);
        if (chatRoomEventJson == null) return;
        if (chatRoomEventJson.getEventCode() != null) {

            parseRoomEventWithEventCode(msgStr, chatRoomEventJson);

        }else if(chatRoomEventJson.getMsgType()!=null){

            parseRoomEventWithMsgType(msgStr,chatRoomEventJson);

        }
    }

    private void parseRoomEventWithEventCode(String msgStr,ChatRoomEventJson chatRoomEventJson){
        String actionTag = chatRoomEventJson.getEventCode();
        Actions actions = actionsMap.get(actionTag);
        if(actions==null){
            Log.e("test","eventcode 没有对应解析");
        }else{
            actions.performAction(msgStr, cxson, mContext);
        }
    }

    private void parseRoomEventWithMsgType(String msgStr, ChatRoomEventJson chatRoomEventJson) {
        String actionTag = chatRoomEventJson.getMsgType();
        Actions actions = actionsMap.get(actionTag);
        if(actions==null){
            Log.e("test","msgType 没有对应解析");
        }else{
            actions.performAction(msgStr,cxson,mContext);
        }
    }


    /**
     * Returns null when Wire throws an IOException. On success, every slot is also written to the
     * log as UTF-8 text.
     */
    private strAvg unPack(byte[] message) {
        strAvg strAvg=null;
        try {
            strAvg = wire.parseFrom(message, strAvg.class);
            Log.i("Message","===========");
            for (ByteString byteString : strAvg.strs) {
                Log.i("Message", new String(byteString.toByteArray(), "UTF-8"));
            }
            Log.i("Message","===========");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strAvg;
    }

}
