/*
 * Maps the JSON of a runway message into one context object of sender and target nicknames, a gift
 * name, picture id and count, a cacheIt flag, a seconds value, an append text and a long date
 * value. Absent keys leave strings null, numbers 0 and the flag false.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * RUNWAY 跑道消息：
 * {"eventCode":"RUNWAY","context":{"nickname":"..","toNickname":"..","count":1,"goodsName":"..",
 * "goodsPicId":1,"cacheIt":true,"seconds":10,"runwayAppend":"..","dateLong":1450000000000}}
 */
public class RunWayJson {

    /**
     * Stays null when the JSON carries no context object, so readers must check before use.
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
        private String toNickname;
        /**
         * Int count; 0 when the key is absent.
         */
        private int count;
        private String goodsName;
        /**
         * Picture id; 0 when absent, the same as an id of zero.
         */
        private int goodsPicId;
        /**
         * Primitive boolean, so a missing key cannot be told apart from false.
         */
        private boolean cacheIt;
        /**
         * Declared long rather than int, so values past the int range still parse.
         */
        private long seconds;
        /**
         * Extra text carried with the message; null when absent.
         */
        private String runwayAppend;
        /**
         * Long, since the example value overflows an int.
         */
        private long dateLong;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getToNickname() {
            return toNickname;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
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

        public boolean isCacheIt() {
            return cacheIt;
        }

        public void setCacheIt(boolean cacheIt) {
            this.cacheIt = cacheIt;
        }

        public long getSeconds() {
            return seconds;
        }

        public void setSeconds(long seconds) {
            this.seconds = seconds;
        }

        public String getRunwayAppend() {
            return runwayAppend;
        }

        public void setRunwayAppend(String runwayAppend) {
            this.runwayAppend = runwayAppend;
        }

        public long getDateLong() {
            return dateLong;
        }

        public void setDateLong(long dateLong) {
            this.dateLong = dateLong;
        }
    }
}
