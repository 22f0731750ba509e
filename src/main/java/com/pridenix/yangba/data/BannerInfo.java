/*
 * Holds one element of the list HttpApi.getAdvertList parses, filled by fastjson through the
 * setters from JSON keys of the same names.
 */
package com.pridenix.yangba.data;

import java.io.Serializable;

/**
 * Serializable, so an instance can be placed in an Intent or Bundle extra.
 */
public class BannerInfo implements Serializable {
    private String type;
    private int targetId;
    private String url;
    private String pic;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
