/*
 * Runs once at process start and wires the app together. It registers the chat-room bridge
 * implementations and the HTTP context, then initialises JPush. It sets the user's uid as the push
 * alias when logged in and the version code as a push tag, and reads the distribution channel from
 * manifest meta-data. It also subscribes itself to EventBus, so that a ReOpenChatRoomEvent, such
 * as the one MainActivity posts when launched with a programId, re-enters that chat room after a
 * delay and opens CxChatRoomActivity. getInstance and getChannel return values assigned only in
 * onCreate.
 */
package com.pridenix.yangba;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridenix.yangba.chatroomBridgeImpl.StartActivityBridgeImpl;
import com.pridenix.yangba.chatroomBridgeImpl.UserInfoBridgeImpl;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.ApkUpdateUtil;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.events.ReOpenChatRoomEvent;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;

public class ChengXingApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null until the framework has created the
     * application.
     */
    private static ChengXingApplication instance;

    /**
     * Read from the manifest meta-data key UMENG_CHANNEL; MainActivity sends it with update checks
     * and social logins.
     */
    private String channel;

    /**
     * Bound to the looper of the thread that constructs the application, which is the main thread,
     * so delayed room re-entry runs there.
     */
    private Handler handler = new Handler();

    public static ChengXingApplication getInstance() {
        return instance;
    }

    public final String getChannel() {
        return channel;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        //注册EventBus
        EventBus.getDefault().register(this);


        instance = this;

        // The chat-room library gets user info and activity launching through these bridges, so
        // they are registered before any chat-room screen can open.
        EnvironmentBridge.setUserInfoBridge(new UserInfoBridgeImpl());

        EnvironmentBridge.setStartActivityBridge(new StartActivityBridgeImpl());
        ChatRoomHttpApi.setContext(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);


        if (UserInfoManager.isLogin()) {
            // The alias is the uid as a string, so pushes can target this user; it is only set
            // when a login is stored.
            JPushInterface.setAlias(this, "" + UserInfoManager.getUid(), new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> tags) {
                    if (responseCode == 0) {
                        Log.i("jpush", "设置jpush setAlias别名" + "成功" + UserInfoManager.getUid());
                    } else {
                        Log.e("jpush", "设置别名失败");
                    }
                }
            });
        }


        // A single tag holding the version code, for example 42 becomes the tag "42", so pushes
        // can target one release.
        final Set<String> tagSet = new HashSet<String>();
        tagSet.add(String.valueOf(ApkUpdateUtil.getVersionCode(this)));
        JPushInterface.setTags(this, tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                if (responseCode == 0) {
                    Log.i("jpush", "设置Tag" + "成功" + ApkUpdateUtil.getVersionCode(ChengXingApplication.this));
                } else {
                    Log.e("jpush", "设置Tag失败");
                }
            }
        });


        ApplicationInfo appInfo = null;
        PackageManager packageManager = getPackageManager();
        String pkgName = getPackageName();
        try {
            // GET_META_DATA is needed for metaData to be filled in before the channel is read from
            // it.
            appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = appInfo.metaData.getString("UMENG_CHANNEL");

    }

    //Activity启动的事件框架回调
    public void onEventMainThread(final ReOpenChatRoomEvent event) {
        //延迟后重新进入聊天室

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 800 ms after the event; the room is entered by programId, and
                // CxChatRoomActivity is started only from onSuccess.
                EnterRoomHelper util = new EnterRoomHelper();
                util.enterRoom(event.getProgramId(), null, new EnterRoomCallback() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(ChengXingApplication.this, CxChatRoomActivity.class);
                        // An Application context has no task of its own, so starting an activity
                        // from it needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ChengXingApplication.this.startActivity(intent);

                    }
                }, ChengXingApplication.this);
            }
        }, 800);
    }
}
