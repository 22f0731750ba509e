/*
 * Feeds raw response bodies straight into the app's JSON response handlers and records which
 * callback each body reaches, with the values it saw. Object, list and no-data handlers are
 * covered. A body with code 200 reaches onLogicSuccess with parsed data, another code reaches
 * onLogicFail, and transport errors or unparseable bodies reach onFailure. Each test appends to
 * the calls list, so its order is the order in which the handlers fired.
 */
package com.pridenix.yangba.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pridenix.yangba.data.ShowInfo;
import com.pridenix.yangba.data.UserVo;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The handlers' envelope parsing: 200 with data, logic failure, transport failure, bad answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseHandlersTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Returns a new handler on each call, and every handler appends to the same calls list.
     */
    private ObjectJsonHttpResponseHandler<UserVo> user() {
        return new ObjectJsonHttpResponseHandler<UserVo>(UserVo.class) {
            @Override public void onLogicSuccess(String raw, UserVo data) {
                // Reads into a nested object and a list inside a list, so a wrong mapping of
                // nested fields fails here, not just a missing id.
                calls.add("ok " + data.getUserId() + " " + data.getWealth().getCoin() + " " + data.getLevelList().get(0).getExpList().get(0).getSjNeedExpValue());
            }
            @Override public void onLogicFail(int status, String code, String raw, String msg) {
                // The last part shows that raw is the full response body, which begins with "{".
                calls.add("fail " + status + " " + code + " " + msg + " " + raw.startsWith("{"));
            }
            @Override public void onFailure(int status, Header[] headers, Throwable t, String raw) {
                calls.add("failure " + status + " " + t.getClass().getSimpleName());
            }
        };
    }

    @Test
    public void objectEnvelope() {
        user().onSuccess(200, null, "{\"code\":200,\"msg\":\"success\",\"data\":{\"userId\":7,\"wealth\":{\"coin\":5},"
                + "\"levelList\":[{\"levelType\":\"USER_LEVEL\",\"expList\":[{\"sjNeedExpValue\":1000}]}]}}");
        // A non-200 code keeps HTTP status 200 and is passed on as the string "-1001" with the
        // server's message.
        user().onSuccess(200, null, "{\"code\":-1001,\"msg\":\"用户名或密码错误\"}");
        // This String-body overload ends in the Throwable-first onFailure overridden above,
        // keeping the status and the exception type.
        user().onFailure(500, null, "boom", new IOException());
        // Bodies that are not JSON, the empty one included, become onFailure with status 200 and a
        // JSONException.
        user().onSuccess(200, null, "<html>");
        user().onSuccess(200, null, "");
        assertEquals(List.of("ok 7 5 1000", "fail 200 -1001 用户名或密码错误 true", "failure 500 IOException",
                "failure 200 JSONException", "failure 200 JSONException"), calls);
    }

    @Test
    public void listAndNodataEnvelopes() {
        new ListJsonHttpResponseHandler<ShowInfo>(ShowInfo.class) {
            @Override public void onLogicSuccess(String raw, List<ShowInfo> list) {
                calls.add("list " + list.size() + " " + list.get(1).getProgramId() + " " + list.get(1).getLastShowBeginTime());
            }
            @Override public void onLogicFail(int status, String code, String raw, String msg) {
                calls.add("fail " + code);
            }
            @Override public void onFailure(int status, Header[] headers, Throwable t, String raw) {
                calls.add("failure");
            }
        }.onSuccess(200, null, "{\"code\":200,\"data\":[{\"programId\":1},{\"programId\":2,\"lastShowBeginTime\":1700000000}]}");
        NodataJsonHttpResponseHandler nodata = new NodataJsonHttpResponseHandler() {
            @Override public void onLogicSuccess(String raw) {
                calls.add("nodata ok");
            }
            @Override public void onLogicFail(int status, String code, String raw, String msg) {
                calls.add("nodata fail " + code + " " + msg);
            }
            @Override public void onFailure(int status, Header[] headers, Throwable t, String raw) {
                calls.add("nodata failure " + status);
            }
        };
        nodata.onSuccess(200, null, "{\"code\":200,\"msg\":\"success\"}");
        // Same envelope without data: code -1211 reaches onLogicFail together with its message.
        nodata.onSuccess(200, null, "{\"code\":-1211,\"msg\":\"您的氧币余额不足\"}");
        // The cast picks the String-body overload for a null body; the handler still reports
        // status 404.
        nodata.onFailure(404, null, (String) null, new IOException());
        assertEquals(List.of("list 2 2 1700000000", "nodata ok", "nodata fail -1211 您的氧币余额不足", "nodata failure 404"), calls);
    }
}
