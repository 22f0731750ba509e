package tv.cylenor.cxchatroom.messages.messages.outMsg;

/**
 * Login into a room (cmd 1101): strs = room id, session, user id, then the entry token of a
 * logged-in user or a guest's nickname.
 */
public class LoginMessage extends StrAvgOutMsg {
    public static final short CMD = 1101;

    public LoginMessage(String roomId, String session, int userId, String tokenOrNickname) {
        super(CMD, roomId, session, String.valueOf(userId), tokenOrNickname);
    }
}
