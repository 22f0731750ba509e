/*
 * Holds one entry of a UserLeveData expList: a String type and two ints.
 */
package com.pridenix.yangba.data;

public class UserLeve {
    private String expType;
    private int sjExpvalue;
    /**
     * Stored apart from sjExpvalue; any share worked out from the two, such as sjExpvalue /
     * sjNeedExpValue, must allow for 0 here.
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
