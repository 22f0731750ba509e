/*
 * Pairs an int uid with a record string, 0 and null until set; nothing parses or checks the record
 * text.
 */
package com.pridenix.yangba.data;

public class WatchRecordVo {
    private int uid;
    private String record;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
