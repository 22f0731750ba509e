/*
 * Static client for the chat room server, built on one private helper, post. Each public method
 * names an endpoint and passes its parameters as alternating key and value arguments. post turns
 * them into a form, adds the sessionId, picks the error listener and hands a non-cached POST
 * StringRequest to VolleySingleton. setContext must run before any call, since both the url and
 * the queue come from the stored Context.
 */
package tv.cylenor.cxchatroom.utils.httpapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;

/**
 * The chat room's calls to the server: POST {server_url}room/<method>, form parameters named as
 * the Java parameters, plus the user's sessionId. A RespHandler also hears transport failures;
 * a plain listener's failures are only logged.
 */
public class ChatRoomHttpApi {

    /**
     * Static and shared by all calls. It is null until setContext runs; before that, post throws a
     * NullPointerException at getString.
     */
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    private static void post(String method, Response.Listener<String> listener, Object... params) {
        final Map<String, String> form = new HashMap<String, String>();
        // Params are read in pairs: each even index is a key cast to String, and the next is its
        // value. An odd count throws ArrayIndexOutOfBoundsException, and a key that is not a
        // String throws ClassCastException.
        for (int i = 0; i < params.length; i += 2) {
            // A null value is sent as an empty string; other values go through String.valueOf, so
            // programId 7 becomes "7".
            form.put((String) params[i], params[i + 1] == null ? "" : String.valueOf(params[i + 1]));
        }
        // With no user bridge or no session, the form still carries sessionId, as an empty string.
        String sessionId = EnvironmentBridge.getUserInfoBridge() == null ? null
                : EnvironmentBridge.getUserInfoBridge().getSessionId();
        form.put("sessionId", sessionId == null ? "" : sessionId);
        // A handler that also implements Response.ErrorListener hears transport failures itself;
        // otherwise they only reach the logging default.
        Response.ErrorListener errorListener = listener instanceof Response.ErrorListener
                ? (Response.ErrorListener) listener : new BaseVolleyErrorListener(mContext);
        StringRequest request = new StringRequest(Request.Method.POST,
                mContext.getString(R.string.server_url) + "room/" + method, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                return form;
            }
        };
        // Volley stores no cached answer for these requests.
        request.setShouldCache(false);
        VolleySingleton.getInstance(mContext).request(request);
    }

    public static void getProgramDetail(int programId, Response.Listener<String> handler) {
        post("getProgramDetail", handler, "programId", programId);
    }

    public static void checkEnterRoom(int programId, int userId, String password, Response.Listener<String> handler) {
        post("checkEnterRoom", handler, "programId", programId, "userId", userId, "password", password);
    }

    public static void getEnterUserInfo(int userId, int programId, Response.Listener<String> handler) {
        post("getEnterUserInfo", handler, "userId", userId, "programId", programId);
    }

    public static void getUserCombineGift(int userId, Response.Listener<String> handler) {
        post("getUserCombineGift", handler, "userId", userId);
    }

    /**
     * Methods with no parameters send a form holding only sessionId.
     */
    public static void accumulation(Response.Listener<String> handler) {
        post("accumulation", handler);
    }

    public static void sendGift(int programId, int senderId, String senderType, int targetId, int goodsId, int count,
                                String type, int runwayShowMark, int runwayReplaceMark, String runwayText,
                                Response.Listener<String> handler) {
        // Every argument goes as a form field of the same name; a null senderType, type or
        // runwayText is sent as an empty string.
        post("sendGift", handler, "programId", programId, "senderId", senderId, "senderType", senderType,
                "targetId", targetId, "goodsId", goodsId, "count", count, "type", type,
                "runwayShowMark", runwayShowMark, "runwayReplaceMark", runwayReplaceMark, "runwayText", runwayText);
    }

    public static void getGiftList(Response.Listener<String> handler) {
        post("getGiftList", handler);
    }

    public static void getRunwayMsg(Response.Listener<String> handler) {
        post("getRunwayMsg", handler);
    }

    public static void getRunwayMax(Response.Listener<String> handler) {
        post("getRunwayMax", handler);
    }

    public static void getAudienceList(int programId, int page, int size, Response.Listener<String> handler) {
        post("getAudienceList", handler, "programId", programId, "page", page, "size", size);
    }

    public static void getGuardPrices(Response.Listener<String> handler) {
        post("getGuardPrices", handler);
    }

    public static void mallBuy(int userId, int goodsId, int priceId, int programId, Response.Listener<String> handler) {
        post("mallBuy", handler, "userId", userId, "goodsId", goodsId, "priceId", priceId, "programId", programId);
    }

    public static void addUserProgram(int userId, int programId, Response.Listener<String> handler) {
        post("addUserProgram", handler, "userId", userId, "programId", programId);
    }

    public static void removeUserProgram(int userId, int programId, Response.Listener<String> handler) {
        post("removeUserProgram", handler, "userId", userId, "programId", programId);
    }

    public static void getUserProgramRelation(int userId, int programId, Response.Listener<String> handler) {
        post("getUserProgramRelation", handler, "userId", userId, "programId", programId);
    }

    public static void getBoardcastNum(int userId, Response.Listener<String> handler) {
        post("getBoardcastNum", handler, "userId", userId);
    }

    public static void sendBroadcast(int userId, int programId, String content, Response.Listener<String> handler) {
        post("sendBroadcast", handler, "userId", userId, "programId", programId, "content", content);
    }
}
