/*
 * Holds the user object that HttpApi's login calls, registerBySW, getUserInfo and modifyAvatar
 * bind from their answer's data. fastjson fills it through the setters, including the nested
 * Wealth object and the list of UserLeveData; an absent object or list key leaves null and an
 * absent int leaves 0.
 */
package com.pridenix.yangba.data;

import java.util.List;

public class UserVo {
    /**
     * HttpApi does not read this field; post sends whatever UserInfoManager.getSessionId returns.
     */
    private String sessionId;
    private int userId;
    private String nickname;
    private String avatar;
    /**
     * An int, matching the int gender that HttpApi.modifyUserInfo sends.
     */
    private int gender;
    /**
     * An int, like the argument of HttpApi.setSubscribe.
     */
    private int subscribe;
    private String city;
    private String province;
    private String userType;
    private String introduce;
    /**
     * The getter is getIsVip, not isVip, so the bean property keeps the name isVip.
     */
    private int isVip;
    /**
     * Null when the JSON has no wealth object, so getWealth().getCoin() needs a null check.
     */
    private Wealth wealth;
    private List<UserLeveData> levelList;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public Wealth getWealth() {
        return wealth;
    }

    public void setWealth(Wealth wealth) {
        this.wealth = wealth;
    }

    public List<UserLeveData> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<UserLeveData> levelList) {
        this.levelList = levelList;
    }

    /**
     * Static so fastjson can create it without an enclosing UserVo instance, which a non-static
     * inner class would need.
     */
    public static class Wealth {
        private int coin;
        private int chengPonit;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getChengPonit() {
            return chengPonit;
        }

        public void setChengPonit(int chengPonit) {
            this.chengPonit = chengPonit;
        }
    }
}
