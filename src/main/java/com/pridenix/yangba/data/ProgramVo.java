/*
 * Holds one program entry of the server's lists: searchAnchor and getRandomLiveProgram bind it
 * directly, FollowAnchorsVo holds a list of it, and ShowInfo extends it without adding fields, so
 * the home lists carry the same values. fastjson fills it through the setters; an absent int or
 * long key stays 0 and an absent string stays null.
 */
package com.pridenix.yangba.data;

public class ProgramVo {
    private int programId;
    private int anchorId;
    private String nickname;
    private String cover;
    private int anchorLevelValue;
    private int status;
    private int onlineNum;
    /**
     * long rather than int, so values above 2147483647 fit; lastShowEndTime is the same.
     */
    private long lastShowBeginTime;
    private long lastShowEndTime;
    /**
     * The getter is named isSubscribed, the bean form for a boolean, so the property is still
     * subscribed for JSON binding.
     */
    private boolean subscribed;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getAnchorLevelValue() {
        return anchorLevelValue;
    }

    public void setAnchorLevelValue(int anchorLevelValue) {
        this.anchorLevelValue = anchorLevelValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public long getLastShowBeginTime() {
        return lastShowBeginTime;
    }

    public void setLastShowBeginTime(long lastShowBeginTime) {
        this.lastShowBeginTime = lastShowBeginTime;
    }

    public long getLastShowEndTime() {
        return lastShowEndTime;
    }

    public void setLastShowEndTime(long lastShowEndTime) {
        this.lastShowEndTime = lastShowEndTime;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
