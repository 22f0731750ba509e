/*
 * Holds one channel entry as an int id and three strings, and is Serializable so an instance can
 * be put in an Intent or Bundle extra.
 */
package com.pridenix.yangba.data;

import java.io.Serializable;

public class PayChannelVo implements Serializable {
    /**
     * 0 until set, which looks the same as a real id of 0.
     */
    private int channelId;
    private String channelName;
    private String channelFlag;
    private String pic;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelFlag() {
        return channelFlag;
    }

    public void setChannelFlag(String channelFlag) {
        this.channelFlag = channelFlag;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
