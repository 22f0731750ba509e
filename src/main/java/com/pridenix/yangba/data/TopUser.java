/*
 * Holds one user entry of a TopListInfo or TopGiftData: an int id, two strings and two ints.
 */
package com.pridenix.yangba.data;

public class TopUser {
    private int userId;
    private String nickname;
    private String avatar;
    private int count;
    /**
     * Stored as sent; not derived from the entry's index in rankList, so an entry at index 0 may
     * hold position 1 or any other value.
     */
    private int position;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
