/*
 * Holds one level record of UserVo.levelList: a String type, an int value and a list of UserLeve
 * entries.
 */
package com.pridenix.yangba.data;

import java.util.List;

public class UserLeveData {
    private String levelType;
    private int levelValue;
    /**
     * Null, not empty, when the JSON has no expList key, so code iterating it must check for null
     * first.
     */
    private List<UserLeve> expList;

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

    public List<UserLeve> getExpList() {
        return expList;
    }

    public void setExpList(List<UserLeve> expList) {
        this.expList = expList;
    }
}
