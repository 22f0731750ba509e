package com.pridenix.yangba.data;

public class ShowInfo {
    private int programId;
    private int anchorId;
    private String nickname;
    private String cover;
    private int status;
    private int onlineNum;
    private long lastShowBeginTime;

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
}
