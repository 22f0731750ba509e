/*
 * Holds one PayRuleListVo entry as three ints, each 0 when never set or when its JSON key is
 * absent.
 */
package com.pridenix.yangba.data;

public class PayRuleVo {
    private int ruleId;
    /**
     * Kept apart from rechargeCount; no ratio or total is worked out here.
     */
    private int chengCount;
    private int rechargeCount;

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public int getChengCount() {
        return chengCount;
    }

    public void setChengCount(int chengCount) {
        this.chengCount = chengCount;
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(int rechargeCount) {
        this.rechargeCount = rechargeCount;
    }
}
