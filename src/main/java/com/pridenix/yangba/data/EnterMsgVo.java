/*
 * A plain holder of four String values, each read and written only through its own getter and
 * setter, with no checks and null until set.
 */
package com.pridenix.yangba.data;

public class EnterMsgVo {
    private String type;
    private String title;
    private String describe;
    /**
     * Kept as text rather than an int, so values with non-digit characters fit.
     */
    private String archivesId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getArchivesId() {
        return archivesId;
    }

    public void setArchivesId(String archivesId) {
        this.archivesId = archivesId;
    }
}
