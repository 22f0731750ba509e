/*
 * Sends every app call through one shared AsyncHttpClient: each call method packs its arguments
 * with params, then post adds the session, builds the URL and hands the request and the caller's
 * handler to the client. The handler type picks how the answer is read: the Object, List and
 * Nodata JSON handlers unwrap the code/msg/data envelope, while TextHttpResponseHandler callers
 * get raw text. The timeout lives on that one client, so a change made by modifyAvatar or
 * resetTimeOut applies to every later call. Calls are asynchronous and return before the answer
 * arrives.
 */
package com.pridenix.yangba.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pridenix.yangba.ChengXingApplication;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.BannerInfo;
import com.pridenix.yangba.data.FollowAnchorsVo;
import com.pridenix.yangba.data.Kefu;
import com.pridenix.yangba.data.OrderVo;
import com.pridenix.yangba.data.PayRuleListVo;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.data.ShowInfo;
import com.pridenix.yangba.data.TopListInfo;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.data.VipPriceInfo;
import com.pridenix.yangba.manager.UserInfoManager;

/**
 * The app's server calls. Each one is POST {server_url}app/{method name} with its arguments as
 * form fields of the same names, plus the saved session as sessionId.
 */
public final class HttpApi {

    /**
     * In milliseconds, as AsyncHttpClient.setTimeout takes it: 10000 is ten seconds.
     */
    private static final int TIME_OUT = 10000;

    /** An avatar upload may take longer than other calls; the caller resets the timeout after it. */
    private static final int UPLOAD_TIME_OUT = 30000;

    /**
     * One client for the whole process; its settings, the timeout included, are shared by all
     * calls, also those running at the same time.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    static {
        // Runs once when the class loads, so the very first call already has the ten-second limit.
        client.setTimeout(TIME_OUT);
    }

    private HttpApi() {
    }

    /**
     * Changes the timeout for every call sent after this, not just one; passing 10000 restores the
     * value the static block set.
     */
    public static void resetTimeOut(int timeOut) {
        client.setTimeout(timeOut);
    }

    /**
     * A null context, as most callers here pass, ties the request to no Context, so it cannot be
     * cancelled through one.
     */
    private static void post(Context context, String method, RequestParams params, AsyncHttpResponseHandler handler) {
        // Added to every request, including those with no other fields such as checkLogin and
        // logout.
        params.put("sessionId", UserInfoManager.getSessionId());
        // Plain concatenation with no separator before app/, so server_url must end with a slash;
        // for method getKefu the path ends in app/getKefu.
        String url = ChengXingApplication.getInstance().getString(R.string.server_url) + "app/" + method;
        client.post(context, url, params, handler);
    }

    private static RequestParams params(Object... namesAndValues) {
        RequestParams params = new RequestParams();
        // Reads arguments as name/value pairs: params("page", 2) gives the field page="2". An odd
        // count throws ArrayIndexOutOfBoundsException at i + 1, and a non-String name throws
        // ClassCastException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            // String.valueOf would turn a null value into the text "null"; the check passes null
            // itself instead. Numbers become decimal text, so an expiresIn of 7200L is sent as
            // "7200".
            params.put((String) namesAndValues[i], value == null ? null : String.valueOf(value));
        }
        return params;
    }

    public static void checkLogin(TextHttpResponseHandler handler) {
        // Raw text handler: the answer is handed over unparsed.
        post(null, "checkLogin", params(), handler);
    }

    public static void loginVisitor(Context context, String deviceId, ObjectJsonHttpResponseHandler<UserVo> handler) {
        post(context, "loginVisitor", params("deviceId", deviceId), handler);
    }

    public static void loginBySW(String account, String password, String channel, ObjectJsonHttpResponseHandler<UserVo> handler) {
        post(null, "loginBySW", params("account", account, "password", password, "channel", channel), handler);
    }

    public static void registerBySW(String account, String password, String channel, ObjectJsonHttpResponseHandler<UserVo> handler) {
        post(null, "registerBySW", params("account", account, "password", password, "channel", channel), handler);
    }

    public static void socialLogin(String platform, String openId, String channel, String accessToken, long expiresIn,
                                   ObjectJsonHttpResponseHandler<UserVo> handler) {
        // expiresIn is a long and travels as decimal text like every other value.
        post(null, "socialLogin", params("platform", platform, "openId", openId, "channel", channel,
                "accessToken", accessToken, "expiresIn", expiresIn), handler);
    }

    /**
     * userId is a String here but an int in getAccumulateTime; both reach the server as the same
     * decimal text.
     */
    public static void getUserInfo(String userId, ObjectJsonHttpResponseHandler<UserVo> handler) {
        post(null, "getUserInfo", params("userId", userId), handler);
    }

    public static void modifyAvatar(String avatar, ObjectJsonHttpResponseHandler<UserVo> handler) {
        // Raised before post so this request gets 30 seconds; the client keeps 30000 for every
        // later call until resetTimeOut runs.
        client.setTimeout(UPLOAD_TIME_OUT);
        post(null, "modifyAvatar", params("avatar", avatar), handler);
    }

    public static void modifyNickname(String nickname, NodataJsonHttpResponseHandler handler) {
        post(null, "modifyNickname", params("nickname", nickname), handler);
    }

    public static void modifyUserInfo(int gender, String province, String city, String introduce, NodataJsonHttpResponseHandler handler) {
        // gender is an int sent as text; a null province, city or introduce is passed to put as
        // null, not as "null".
        post(null, "modifyUserInfo", params("gender", gender, "province", province, "city", city, "introduce", introduce), handler);
    }

    public static void getAccumulateTime(int userId, TextHttpResponseHandler handler) {
        post(null, "getAccumulateTime", params("userId", userId), handler);
    }

    public static void setSubscribe(int subscribe, TextHttpResponseHandler handler) {
        post(null, "setSubscribe", params("subscribe", subscribe), handler);
    }

    public static void logout(TextHttpResponseHandler handler) {
        post(null, "logout", params(), handler);
    }

    public static void version(String channel, TextHttpResponseHandler handler) {
        post(null, "version", params("channel", channel), handler);
    }

    public static void getHotLiveList(int page, ListJsonHttpResponseHandler<ShowInfo> handler) {
        post(null, "getHotLiveList", params("page", page), handler);
    }

    /**
     * The list handler binds each JSON item as a ShowInfo, which carries ProgramVo's fields.
     */
    public static void getRecommendList(int count, ListJsonHttpResponseHandler<ShowInfo> handler) {
        post(null, "getRecommendList", params("count", count), handler);
    }

    public static void getLiveList(int count, ListJsonHttpResponseHandler<ShowInfo> handler) {
        post(null, "getLiveList", params("count", count), handler);
    }

    public static void getAdvertList(ListJsonHttpResponseHandler<BannerInfo> handler) {
        post(null, "getAdvertList", params(), handler);
    }

    /**
     * Unlike the list calls, the answer's data is one FollowAnchorsVo object holding the page and
     * a total.
     */
    public static void getMyFollowAnchors(Context context, int page, ObjectJsonHttpResponseHandler<FollowAnchorsVo> handler) {
        post(context, "getMyFollowAnchors", params("page", page), handler);
    }

    /**
     * ProgramVo elements rather than ShowInfo; the fields are the same.
     */
    public static void getRandomLiveProgram(Context context, int count, ListJsonHttpResponseHandler<ProgramVo> handler) {
        post(context, "getRandomLiveProgram", params("count", count), handler);
    }

    public static void searchAnchor(Context context, String keyword, ListJsonHttpResponseHandler<ProgramVo> handler) {
        post(context, "searchAnchor", params("keyword", keyword), handler);
    }

    public static void getTopList(String topSide, int cycle, int num, ListJsonHttpResponseHandler<TopListInfo> handler) {
        // topSide goes as given, cycle and num as decimal text; each array item binds as a
        // TopListInfo.
        post(null, "getTopList", params("topSide", topSide, "cycle", cycle, "num", num), handler);
    }

    public static void getKefu(ListJsonHttpResponseHandler<Kefu> handler) {
        post(null, "getKefu", params(), handler);
    }

    public static void getVipPrices(ListJsonHttpResponseHandler<VipPriceInfo> handler) {
        post(null, "getVipPrices", params(), handler);
    }

    /**
     * Buys goodsId at priceId for toUserId (the buyer himself, or the user he gives it to), credited
     * to anchorId.
     */
    public static void mallBuy(Context context, int userId, int goodsId, int priceId, int toUserId, int anchorId,
                               NodataJsonHttpResponseHandler handler) {
        // All five ids go as decimal text; the Nodata handler reads back only code and msg.
        post(context, "mallBuy", params("userId", userId, "goodsId", goodsId, "priceId", priceId,
                "toUserId", toUserId, "anchorId", anchorId), handler);
    }

    public static void getRuleList(Context context, int channelId, ListJsonHttpResponseHandler<PayRuleListVo> handler) {
        post(context, "getRuleList", params("channelId", channelId), handler);
    }

    public static void getRechargeOrder(Context context, int channelId, int ruleId, ObjectJsonHttpResponseHandler<OrderVo> handler) {
        // The answer's data binds to OrderVo, so only its token value is kept.
        post(context, "getRechargeOrder", params("channelId", channelId, "ruleId", ruleId), handler);
    }
}
