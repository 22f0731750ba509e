/*
 * Holds one named group of PayRuleVo entries; HttpApi.getRuleList builds its list from these.
 */
package com.pridenix.yangba.data;

import java.util.List;

public class PayRuleListVo {
    private String name;
    /**
     * Null when the JSON has no ruleList key.
     */
    private List<PayRuleVo> ruleList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PayRuleVo> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<PayRuleVo> ruleList) {
        this.ruleList = ruleList;
    }
}
