/*
 * Maps the JSON of a lucky-gift win. Unlike the other mappers, it also keeps eventCode. The
 * context object is handed whole to ZhongjiangEvent, so receivers read the winner, gift, multiple
 * and prize from it. Absent ints read as 0 and absent strings as null.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

/**
 * LUCK_GIFT 幸运礼物中奖：
 * {"eventCode":"LUCK_GIFT","context":{"userId":..,"nickname":"..","goodsId":..,"goodsName":"..",
 * "multiple":..,"prizeCoin":..}}
 */
public class ZhongJiangJson {

    /**
     * Keeps the routing key as well; with no key in the JSON it stays null.
     */
    private String eventCode;
    /**
     * Null when the JSON has no context object.
     */
    private ContextEntity context;

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        /**
         * Winner's user id.
         */
        private int userId;
        private String nickname;
        /**
         * Gift id and name follow; goodsId reads 0 when absent.
         */
        private int goodsId;
        private String goodsName;
        // 中奖倍数
        private int multiple;
        // 奖励氧币
        private int prizeCoin;

        /**
         * Each getter returns the parsed value as-is, with no checks on range.
         */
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

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public int getPrizeCoin() {
            return prizeCoin;
        }

        public void setPrizeCoin(int prizeCoin) {
            this.prizeCoin = prizeCoin;
        }
    }
}
