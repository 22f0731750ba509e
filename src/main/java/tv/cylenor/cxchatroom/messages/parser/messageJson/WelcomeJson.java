/*
 * Maps the JSON of a room welcome, which nests one level deeper than the other events: context,
 * then info, then the user's nickname, id, level list and bag list. The levels come as a list of
 * type and value pairs rather than named fields, so a reader must search the list by levelType.
 * Absent lists stay null.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

import java.util.List;

/**
 * WELCOME 进房欢迎：
 * {"eventCode":"WELCOME","context":{"info":{"nickname":"..","userId":1,
 * "levelList":[{"levelType":"USER_LEVEL","levelValue":3},{"levelType":"ROYAL_LEVEL","levelValue":0}],
 * "userBagList":[{"goodsType":"CAR","isEquip":"T","goodsPicId":1}]}}}
 */
public class WelcomeJson {

    /**
     * Null when the JSON has no context; info under it may be null too.
     */
    private ContextEntity context;

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        private InfoEntity info;

        public InfoEntity getInfo() {
            return info;
        }

        public void setInfo(InfoEntity info) {
            this.info = info;
        }
    }

    public static class InfoEntity {
        private String nickname;
        private int userId;
        /**
         * Holds one entry per level kind, such as "USER_LEVEL" or "ROYAL_LEVEL"; the order is
         * whatever the JSON sends, so look entries up by type.
         */
        private List<WelcomeLevelListItem> levelList;
        /**
         * Owned items, each with a goods type such as "CAR"; null when absent.
         */
        private List<UserBagItem> userBagList;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public List<WelcomeLevelListItem> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<WelcomeLevelListItem> levelList) {
            this.levelList = levelList;
        }

        public List<UserBagItem> getUserBagList() {
            return userBagList;
        }

        public void setUserBagList(List<UserBagItem> userBagList) {
            this.userBagList = userBagList;
        }
    }

    public static class WelcomeLevelListItem {
        private String levelType;
        /**
         * An int value; 0 both when the key is absent and at level zero.
         */
        private int levelValue;

        public String getLevelType() {
            return levelType;
        }

        public void setLevelType(String levelType) {
            this.levelType = levelType;
        }

        public int getLevelValue() {
            return levelValue;
        }

        public void setLevelValue(int levelValue) {
            this.levelValue = levelValue;
        }
    }

    public static class UserBagItem {
        /**
         * A string key such as "CAR" that tells the bag items apart.
         */
        private String goodsType;
        /**
         * A string flag, "T" in the example, not a boolean, so it must be compared as text.
         */
        private String isEquip;
        /**
         * Picture id of the item; 0 when absent.
         */
        private int goodsPicId;

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getIsEquip() {
            return isEquip;
        }

        public void setIsEquip(String isEquip) {
            this.isEquip = isEquip;
        }

        public int getGoodsPicId() {
            return goodsPicId;
        }

        public void setGoodsPicId(int goodsPicId) {
            this.goodsPicId = goodsPicId;
        }
    }
}
