/*
 * Maps the JSON of a broadcast event; BroadcastAction forwards all three context fields unchanged
 * into a BroadCastEvent.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * BROADCAST 广播：
 * {"eventCode":"BROADCAST","context":{"nickname":"..","content":"..","programId":1}}
 */
public class BroadcastJson {

    /**
     * Stays null when the JSON has no context object, and BroadcastAction then posts nothing.
     */
    private ContextEntity context;

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        private String nickname;
        private String content;
        /**
         * Stays 0 when the key is absent, as int fields have no null.
         */
        private int programId;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }
    }
}
