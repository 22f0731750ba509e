package tv.cylenor.cxchatroom.messages.messages.outMsg;

/**
 * A chat line (cmd 1102): strs = content, room id, server domain, from uid, from nickname, to uid,
 * to nickname ("" for everyone), type ("common" or "private").
 */
public class ChatOutMsg extends StrAvgOutMsg {
    public static final short CMD = 1102;

    public ChatOutMsg(String content, String roomId, String serverDomain, String fromUid, String fromNickname,
                      String toUid, String toNickname, String type) {
        super(CMD, content, roomId, serverDomain, fromUid, fromNickname, toUid, toNickname, type);
    }
}
