/*
 * Keeps the logged-in user's profile in key-value preferences reached through SettingUtil, with
 * one key per field. saveUserInfo and saveLogoutUserInfo copy a UserVo into those keys, and other
 * code reads them back through the static getters. clearUserInfo removes the same set of keys, so
 * after it runs the getters fall back to their defaults: "" for strings, 0 for ints and false for
 * isLogin.
 */
package com.pridenix.yangba.manager;

import com.pridenix.yangba.data.UserLeve;
import com.pridenix.yangba.data.UserLeveData;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.utils.sp.SettingUtil;

public class UserInfoManager {
    private UserInfoManager() {
    }

    private static UserInfoManager instance;

    /**
     * The instance is created lazily on the first call. Every getter and setter is static, so no
     * caller needs the instance to reach the stored data.
     */
    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public static void setNickname(String nickname) {
        // The edit is committed at once, so a getter called on the next line already sees the new
        // value.
        SettingUtil.getEditor().putString("nickname", nickname).commit();
    }

    public static String getNickname() {
        return SettingUtil.getPreferences().getString("nickname", "");
    }

    public static void setAvatar(String avatar) {
        SettingUtil.getEditor().putString("avatar", avatar).commit();
    }

    public static String getAvatar() {
        return SettingUtil.getPreferences().getString("avatar", "");
    }

    public static void setGender(int gender) {
        SettingUtil.getEditor().putInt("gender", gender).commit();
    }

    public static int getGender() {
        return SettingUtil.getPreferences().getInt("gender", 0);
    }

    public static void setCity(String city) {
        SettingUtil.getEditor().putString("city", city).commit();
    }

    public static String getCity() {
        return SettingUtil.getPreferences().getString("city", "");
    }

    public static void setProvince(String province) {
        SettingUtil.getEditor().putString("province", province).commit();
    }

    public static String getProvince() {
        return SettingUtil.getPreferences().getString("province", "");
    }

    public static void setLogin(boolean isLogined) {
        SettingUtil.getEditor().putBoolean("is_login", isLogined).commit();
    }

    private static void setSessionId(String sessionId) {
        SettingUtil.getEditor().putString("session_id", sessionId).commit();
    }

    public static String getSessionId() {
        return SettingUtil.getPreferences().getString("session_id", "");
    }

    private static void setUid(int uid) {
        SettingUtil.getEditor().putInt("uid", uid).commit();
    }

    public static int getUid() {
        // 0 is returned when no uid has been saved. The same value is also used as the suffix of
        // the per-user subscribe key.
        return SettingUtil.getPreferences().getInt("uid", 0);
    }

    private static void setVip(int isVip) {
        SettingUtil.getEditor().putInt("vip", isVip).commit();
    }

    public static int getVip() {
        return SettingUtil.getPreferences().getInt("vip", 0);
    }

    private static void setCoin(int count) {
        SettingUtil.getEditor().putInt("coin", count).commit();
    }

    public static int getCoin() {
        return SettingUtil.getPreferences().getInt("coin", 0);
    }

    public static void setIntro(String intro) {
        SettingUtil.getEditor().putString("intro", intro).commit();
    }

    public static String getIntro() {
        return SettingUtil.getPreferences().getString("intro", "");
    }

    private static void setChengPonit(int chengPonit) {
        SettingUtil.getEditor().putInt("chengPonit", chengPonit).commit();
    }

    private static void setLevelValue(int levelValue) {
        SettingUtil.getEditor().putInt("levelValue", levelValue).commit();
    }

    private static void setSjExpvalue(int sjExpvalue) {
        SettingUtil.getEditor().putInt("sjExpvalue", sjExpvalue).commit();
    }

    private static void setSjNeedExpValue(int sjNeedExpValue) {
        SettingUtil.getEditor().putInt("sjNeedExpValue", sjNeedExpValue).commit();
    }

    public static int getLevelValue() {
        return SettingUtil.getPreferences().getInt("levelValue", 0);
    }

    public static int getSjExpvalue() {
        return SettingUtil.getPreferences().getInt("sjExpvalue", 0);
    }

    public static int getSjNeedExpValue() {
        return SettingUtil.getPreferences().getInt("sjNeedExpValue", 0);
    }

    public static void setSubscribe(int uid, int subscribe) {
        // The key carries the uid, so each user keeps a separate flag. For example, uid 42 is
        // stored under "subscribe_42".
        SettingUtil.getEditor().putInt("subscribe_" + uid, subscribe).commit();
    }

    public static int getSubscribe(int uid) {
        return SettingUtil.getPreferences().getInt("subscribe_" + uid, 0);
    }

    public static String getUserType() {
        return SettingUtil.getPreferences().getString("user_type", "");
    }

    /**
     * 保存用户信息
     *
     * @param userVo
     */
    public static void saveUserInfo(UserVo userVo) {
        // Each setter commits on its own, so the fields are written one at a time in this order
        // rather than as a single edit.
        setLogin(true);
        setSessionId(userVo.getSessionId());
        setUid(userVo.getUserId());
        setNickname(userVo.getNickname());
        setAvatar(userVo.getAvatar());
        setGender(userVo.getGender());
        // The flag is stored under the incoming user's id, which is the same id just saved by
        // setUid.
        setSubscribe(userVo.getUserId(), userVo.getSubscribe());
        setCity(userVo.getCity());
        setProvince(userVo.getProvince());
        // user_type has no setter of its own, so it is written directly here.
        SettingUtil.getEditor().putString("user_type", userVo.getUserType()).commit();
        setIntro(userVo.getIntroduce());
        setVip(userVo.getIsVip());
        // When wealth is null, coin and chengPonit keep whatever values were stored before.
        if (userVo.getWealth() != null) {
            setCoin(userVo.getWealth().getCoin());
            setChengPonit(userVo.getWealth().getChengPonit());
        }
        // Only entries whose type is "USER_LEVEL" are used. If several match, each one overwrites
        // the values, so the last one in the list is what remains.
        if (userVo.getLevelList() != null && !userVo.getLevelList().isEmpty()) {
            for (UserLeveData userLeveData : userVo.getLevelList()) {
                if ("USER_LEVEL".equals(userLeveData.getLevelType())) {
                    setLevelValue(userLeveData.getLevelValue());
                    if (userLeveData.getExpList() != null && !userLeveData.getExpList().isEmpty()) {
                        for (UserLeve userLeve : userLeveData.getExpList()) {
                            // Inside a matching level entry, only "USER_EXP" items update the two
                            // exp values, and the last matching item wins.
                            if ("USER_EXP".equals(userLeve.getExpType())) {
                                setSjExpvalue(userLeve.getSjExpvalue());
                                setSjNeedExpValue(userLeve.getSjNeedExpValue());
                            }
                        }
                    }
                }
            }
        }
    }

    public static void saveLogoutUserInfo(UserVo userVo) {
        // Writes the same fields as saveUserInfo but with is_login set to false, so isLogin
        // reports false while the profile stays readable. user_type is not written here, so any
        // earlier value stays.
        setLogin(false);
        setSessionId(userVo.getSessionId());
        setUid(userVo.getUserId());
        setNickname(userVo.getNickname());
        setAvatar(userVo.getAvatar());
        setGender(userVo.getGender());
        setSubscribe(userVo.getUserId(), userVo.getSubscribe());
        setCity(userVo.getCity());
        setProvince(userVo.getProvince());
        setIntro(userVo.getIntroduce());
        setVip(userVo.getIsVip());
        if (userVo.getWealth() != null) {
            setCoin(userVo.getWealth().getCoin());
            setChengPonit(userVo.getWealth().getChengPonit());
        }
        if (userVo.getLevelList() != null && !userVo.getLevelList().isEmpty()) {
            for (UserLeveData userLeveData : userVo.getLevelList()) {
                if ("USER_LEVEL".equals(userLeveData.getLevelType())) {
                    setLevelValue(userLeveData.getLevelValue());
                    if (userLeveData.getExpList() != null && !userLeveData.getExpList().isEmpty()) {
                        for (UserLeve userLeve : userLeveData.getExpList()) {
                            if ("USER_EXP".equals(userLeve.getExpType())) {
                                setSjExpvalue(userLeve.getSjExpvalue());
                                setSjNeedExpValue(userLeve.getSjNeedExpValue());
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean isLogin() {
        // isLogin returns false when the key is absent, which includes the time after
        // clearUserInfo has run.
        return SettingUtil.getPreferences().getBoolean("is_login", false);
    }

    /**
     * 清除用户信息
     */
    public static void clearUserInfo() {
        // 清除SP中存储的用户信息
        SettingUtil.removeKey("is_login");
        SettingUtil.removeKey("session_id");
        SettingUtil.removeKey("nickname");
        SettingUtil.removeKey("avatar");
        SettingUtil.removeKey("user_type");
        // The subscribe key is removed before "uid" because getUid still needs the stored uid to
        // build it. If uid were removed first, getUid would return 0, "subscribe_0" would be
        // removed instead, and the real flag, for example "subscribe_42", would be left behind.
        SettingUtil.removeKey("subscribe_" + getUid());
        SettingUtil.removeKey("uid");
        SettingUtil.removeKey("gender");
        SettingUtil.removeKey("province");
        SettingUtil.removeKey("city");
        SettingUtil.removeKey("intro");

        // Once these numeric keys are gone, getVip, getCoin, getLevelValue and the exp getters all
        // return 0.
        SettingUtil.removeKey("vip");
        SettingUtil.removeKey("coin");
        SettingUtil.removeKey("chengPonit");
        SettingUtil.removeKey("levelValue");
        SettingUtil.removeKey("sjExpvalue");
        SettingUtil.removeKey("sjNeedExpValue");
    }
}
