package com.pridenix.yangba.chatroomBridgeImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridenix.yangba.activities.LoginActivity;
import com.pridenix.yangba.activities.PayChannelActivity;

import tv.cylenor.cxchatroom.bridge.StartActivityBridge;

/**
 * Opens the app's login screen or its recharge screen for the chat room.
 */
public class StartActivityBridgeImpl implements StartActivityBridge {

    @Override
    public void startActivity(Context context, ActivityType type) {
        Intent intent = new Intent(context, type == ActivityType.LOGIN ? LoginActivity.class : PayChannelActivity.class);
        // A Context that is no Activity (the Application, a view's) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
