/*
 * Stand-in for Umeng's FeedbackAgent (com.umeng.fb; no registry serves it): startFeedbackActivity()
 * opens the feedback conversation, which this stand-in does not have.
 */
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
