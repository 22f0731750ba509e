/*
 * Relays a program id from the launching intent to the chat room, choosing at delivery time
 * between an EventBus post and a new MainActivity.
 */
package com.pridenix.yangba.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.utils.sp.SettingUtil;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.ReOpenChatRoomEvent;

/**
 * Opens the chat room of the given program after a short delay, either by posting an event
 * or by starting MainActivity, then closes itself.
 */
public class EnterRoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which is passed on unchanged down either branch.
        final int programId= getIntent().getIntExtra("programId",0);
        Log.d("===EnterRoomActivity==", "=====EnterRoomActivity====="+programId);

        // The Handler is created on the main thread, so the runnable runs there after 500 ms; the
        // activity stays open until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, not at creation; listeners for ReOpenChatRoomEvent
                // get the id, otherwise MainActivity receives it as the "programId" extra.
                if (SettingUtil.isAppRunning()) {
                    EventBus.getDefault().post(new ReOpenChatRoomEvent(programId));
                } else {
                    Intent intent=new Intent(EnterRoomActivity.this, MainActivity.class);
                    intent.putExtra("programId",programId);
                    startActivity(intent);
                }
                // Runs after either branch, so this activity does not stay on the back stack.
                finish();
            }
        }, 500);
    }
}
