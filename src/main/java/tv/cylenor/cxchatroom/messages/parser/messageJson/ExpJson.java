/*
 * Maps the JSON of an anchor experience change, nested as context, then a list of levels by
 * levelType, each with a list of experience entries by expType. Lists stay null when their keys
 * are absent, and int values default to 0, so readers must check each level before walking it.
 */
package tv.cylenor.cxchatroom.messages.parser.messageJson;

import java.util.List;

/**
 * ANCHOR_EXP 主播经验变化：
 * {"eventCode":"ANCHOR_EXP","context":{"levels":[{"levelType":"ANCHOR_LEVEL",
 * "expList":[{"expType":"POP_EXP","sjExpvalue":1200,"sjNeedExpValue":2000}]}]}}
 */
public class ExpJson {

    private ContextEntity context;

    public ContextEntity getContext() {
        return context;
    }

    public void setContext(ContextEntity context) {
        this.context = context;
    }

    public static class ContextEntity {
        /**
         * One entry per level type; may be null or empty.
         */
        private List<ExpLevelItem> levels;

        public List<ExpLevelItem> getLevels() {
            return levels;
        }

        public void setLevels(List<ExpLevelItem> levels) {
            this.levels = levels;
        }
    }

    public static class ExpLevelItem {
        /**
         * A string key such as "ANCHOR_LEVEL" that tells the levels apart.
         */
        private String levelType;
        /**
         * Experience entries for this level; may be null.
         */
        private List<AnchorExpItem> expList;

        public String getLevelType() {
            return levelType;
        }

        public void setLevelType(String levelType) {
            this.levelType = levelType;
        }

        public List<AnchorExpItem> getExpList() {
            return expList;
        }

        public void setExpList(List<AnchorExpItem> expList) {
            this.expList = expList;
        }
    }

    public static class AnchorExpItem {
        /**
         * A string key such as "POP_EXP" that tells the entries apart.
         */
        private String expType;
        /**
         * Current value, 1200 in the example.
         */
        private int sjExpvalue;
        /**
         * Value to reach, 2000 in the example; both are 0 when absent.
         */
        private int sjNeedExpValue;

        public String getExpType() {
            return expType;
        }

        public void setExpType(String expType) {
            this.expType = expType;
        }

        public int getSjExpvalue() {
            return sjExpvalue;
        }

        public void setSjExpvalue(int sjExpvalue) {
            this.sjExpvalue = sjExpvalue;
        }

        public int getSjNeedExpValue() {
            return sjNeedExpValue;
        }

        public void setSjNeedExpValue(int sjNeedExpValue) {
            this.sjNeedExpValue = sjNeedExpValue;
        }
    }
}
