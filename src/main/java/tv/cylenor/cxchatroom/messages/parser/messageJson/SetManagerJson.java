/*
 * Maps the JSON of a manager assignment into the user's id, nickname and numeric identity. Absent
 * keys leave the ints 0 and the nickname null.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * SET_MANAGER 设置房管，identity 为该用户在直播间的身份（AudienceView.identity）：
 * {"eventCode":"SET_MANAGER","context":{"userId":1,"nickname":"..","identity":30}}
 */
public class SetManagerJson {

    /**
     * Stays null when the JSON has no context object.
     */
    private ContextEntity context;

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        private int userId;
        private String nickname;
        /**
         * Kept as a plain int code, 30 in the example; an absent key reads as 0.
         */
        private int identity;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }
    }
}
