/*
 * Holds an int icon and two strings, set once in the constructor and only read afterwards, since
 * there are no setters.
 */
package com.pridenix.yangba.data;

public class VipShopInfo {
    private int icon;
    private String title;
    private String desc;

    public VipShopInfo(int icon, String title, String desc) {
        this.icon = icon;
        this.title = title;
        this.desc = desc;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
