/*
 * Receives JPush broadcasts and, for custom messages, reads the JSON extra to decide whether to
 * post a notification that opens EnterRoomActivity. A notification is shown only when the current
 * user's stored subscribe flag is 1 and the message type is "subscribe" or "entery_room". The
 * extra is parsed twice: first with org.json to read "type", then with fastjson to build an
 * EnterMsgVo. The inner builder uses the context that onReceive stores on the receiver.
 */
package com.pridenix.yangba.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.pridenix.yangba.R;
import com.pridenix.yangba.activities.EnterRoomActivity;
import com.pridenix.yangba.data.EnterMsgVo;
import com.pridenix.yangba.manager.UserInfoManager;

import org.json.JSONObject;

public class JpushMReceiver extends BroadcastReceiver {
    /**
     * This field is set at the start of onReceive, and EnterRoomBuilder reads it through the outer
     * instance, so the builder must only be used after onReceive has stored it.
     */
    Context context;

    class EnterRoomBuilder extends NotificationCompat.Builder {

        private EnterMsgVo msg;

        public EnterRoomBuilder(Context context) {
            super(context);
        }

        /**
         * Builds and posts the notification from msg. The title and text come from the message,
         * and a tap opens EnterRoomActivity with the programId extra.
         */
        public void showEnterRoomNotification(EnterMsgVo msg) {
            this.msg = msg;
            // ------status bar icon
            setSmallIcon(R.drawable.icon);
            // -------title
            setContentTitle(this.msg.getTitle());
            // -------content
            setContentText(this.msg.getDescribe());
            // --------click to hidden
            setAutoCancel(true);
            // -------play sound
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // bundle
            int programId = Integer.parseInt(this.msg.getArchivesId());
            // archivesId must be a numeric string. Otherwise parseInt throws, the exception is
            // caught in onReceive, and no notification is posted.
            Intent notificationIntent = new Intent(context, EnterRoomActivity.class);
            notificationIntent.putExtra("programId", programId);
            notificationIntent.setAction(Long.toString(System
                    .currentTimeMillis()));// 唯一的action，防止多条通知的PendingIntent相互覆盖
            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent that matches this one and
            // creates a new one, so the extras are always those of this message.
            PendingIntent intent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            setContentIntent(intent);
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Every notification is posted with id 0, so a new one replaces the one already
            // showing instead of stacking beside it.
            notificationManager.notify(0, build());
            Log.i("JpushMReceiver", "消息发送到status bar");
        }

    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;
        Log.i("JpushMReceiver", "收到推送");
        Bundle bundle = intent.getExtras();
        // Only custom messages (ACTION_MESSAGE_RECEIVED) are handled, and every other JPush action
        // is ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            // 标题
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            // 内容
            String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // json
            Log.i("JpushMReceiver", "推送 " + title + message + json);
            try {
                JSONObject obj = new JSONObject(json);
                // getString throws if "type" is missing, and the catch below swallows it after
                // printing the stack trace.
                String type = obj.getString("type");
                int uid = UserInfoManager.getUid();
                int subscribe = UserInfoManager.getSubscribe(uid);
                // A user who has never saved the flag gets 0 from getSubscribe, so that user
                // receives no notifications.
                if (subscribe == 1) {
                    if (type.equals("subscribe") || type.equals("entery_room")) {
                        // The whole extra string is mapped onto EnterMsgVo, so its title, describe
                        // and archivesId fields come from the same JSON.
                        EnterMsgVo msg = JSON.parseObject(json, EnterMsgVo.class);
                        new EnterRoomBuilder(this.context).showEnterRoomNotification(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
