/*
 * Maps the JSON of a sent gift. GiftAction reads every field of the context: sender and receiver
 * with their ids and levels for the chat line, goodsPicId for the image address, goodsName to
 * choose the animation, and count.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * SEND_GIFT 送礼：
 * {"eventCode":"SEND_GIFT","context":{"userId":1,"nickname":"..","level":1,"toUserId":2,
 * "toNickname":"..","toLevel":1,"goodsId":1,"goodsName":"..","goodsPicId":1,"count":1}}
 */
public class GiftJson {

    /**
     * Stays null when the JSON has no context object; GiftAction then returns without doing
     * anything.
     */
    private ContextEntity context;

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        /**
         * Compared with the logged-in user's id, so a star sent by this user is not played twice.
         */
        private int userId;
        private String nickname;
        /**
         * Passed with toLevel into GiftMsg for the chat line.
         */
        private int level;
        private int toUserId;
        private String toNickname;
        private int toLevel;
        private int goodsId;
        /**
         * The exact name "星星" selects the star animation path, and the name also stands in as text
         * when the image cannot be loaded.
         */
        private String goodsName;
        /**
         * Turned into the jpg address that GiftAction loads.
         */
        private int goodsPicId;
        /**
         * Shown in the chat line and passed to NormalGiftEvent.
         */
        private int count;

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

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public String getToNickname() {
            return toNickname;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }

        public int getToLevel() {
            return toLevel;
        }

        public void setToLevel(int toLevel) {
            this.toLevel = toLevel;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getGoodsPicId() {
            return goodsPicId;
        }

        public void setGoodsPicId(int goodsPicId) {
            this.goodsPicId = goodsPicId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
