package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * The routing keys of a room event (localroom / broadcast): eventCode, else msgType.
 */
public class ChatRoomEventJson {

    private String eventCode;
    private String msgType;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
