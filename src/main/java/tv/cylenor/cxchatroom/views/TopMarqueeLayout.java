/*
 * Drives the top runway with two queues. New messages wait in queue, and those marked to be cached
 * also go into cacheQueue when first shown. startScroll takes one message through next, fills the
 * runway row and slides it across in eight seconds. The end of each slide calls startScroll again,
 * so messages chain until next finds nothing and the guard line returns. The Context must be an
 * IChatRoom, which is told to show the runway.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import de.greenrobot.event.EventBus;
import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.IChatRoom;
import tv.cylenor.cxchatroom.messages.events.RunWayEvent;
import tv.cylenor.cxchatroom.utils.Responses.GuardInfo;

/**
 * Top runway: runway messages (RunWayEvent) scroll across one after another; a message to be
 * cached comes round again until its seconds have passed. Between messages it shows the audience.
 * Registers on the default EventBus when built; unReg must be called.
 */
public class TopMarqueeLayout extends FrameLayout {

    private static final long SCROLL_MILLIS = 8000;

    /**
     * Both queues can be replaced through their setters; next always reads the current fields.
     */
    private Queue<RunWayEvent> queue = new LinkedList<>();
    private Queue<RunWayEvent> cacheQueue = new LinkedList<>();
    /**
     * True from the start of a slide until its end or stopAnim, so a new message cannot cut into
     * one in progress.
     */
    private boolean scrolling;
    private TextView guardLine;
    private View runwayItem;
    private TextView runwayText;
    private ImageView runwayPic;
    private TextView runwayCount;

    public TopMarqueeLayout(Context context) {
        super(context);
        init(context);
    }

    public TopMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cx_top_marquee, this, true);
        guardLine = (TextView) findViewById(R.id.guard_line);
        runwayItem = findViewById(R.id.runway_item);
        runwayText = (TextView) findViewById(R.id.runway_msg_append);
        runwayPic = (ImageView) findViewById(R.id.runway_gift_pic);
        runwayCount = (TextView) findViewById(R.id.runway_gift_count);
        EventBus.getDefault().register(this);
    }

    /**
     * Each event is queued; if a slide is running, it waits for that slide to end.
     */
    public void onEventMainThread(RunWayEvent event) {
        queue.offer(event);
        startScroll();
    }

    public Queue<RunWayEvent> getQueue() {
        return queue;
    }

    public void setQueue(Queue<RunWayEvent> queue) {
        this.queue = queue;
    }

    public Queue<RunWayEvent> getCacheQueue() {
        return cacheQueue;
    }

    public void setCacheQueue(Queue<RunWayEvent> cacheQueue) {
        this.cacheQueue = cacheQueue;
    }

    /**
     * Runway messages the server still holds (they are shown like new ones).
     */
    public void setCacheData(List<RunWayEvent> events) {
        queue.addAll(events);
        startScroll();
    }

    public void setGuardInfos(List<GuardInfo> guardInfos) {
        // Nicknames are joined with two spaces, so A and B become "A  B". An empty list gives
        // empty text and does not ask the room to show the runway.
        StringBuilder names = new StringBuilder();
        for (GuardInfo info : guardInfos) {
            if (names.length() > 0) {
                names.append("  ");
            }
            names.append(info.getNickname());
        }
        guardLine.setText(names);
        if (!guardInfos.isEmpty()) {
            ((IChatRoom) getContext()).showTopRunway();
        }
    }

    /**
     * Shows the next message if none is scrolling.
     */
    public void startScroll() {
        if (scrolling) {
            return;
        }
        RunWayEvent event = next();
        if (event == null) {
            runwayItem.setVisibility(GONE);
            guardLine.setVisibility(VISIBLE);
            return;
        }
        scrolling = true;
        guardLine.setVisibility(INVISIBLE);
        runwayItem.setVisibility(VISIBLE);
        runwayText.setText(event.getFromNickName() + " 送给 " + event.getToNickName() + " " + event.getGiftName()
                + (TextUtils.isEmpty(event.getRunwayAppend()) ? "" : "  " + event.getRunwayAppend()));
        runwayCount.setText("x" + event.getGiftCount());
        if (!TextUtils.isEmpty(event.getGiftUrl())) {
            Picasso.with(getContext()).load(event.getGiftUrl()).into(runwayPic);
        }
        ((IChatRoom) getContext()).showTopRunway();
        // Before layout the width is 0, so the screen width is used instead. The slide runs from
        // one width right of the row's place to one width left, so at 1080 pixels it covers 2160
        // pixels in 8000 ms, 270 per second.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation animation = new TranslateAnimation(width, -width, 0, 0);
        animation.setDuration(SCROLL_MILLIS);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // stopAnim clears the flag before clearing the animation, so an end callback that
                // arrives afterwards does not start the next message.
                if (scrolling) {
                    scrolling = false;
                    startScroll();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        runwayItem.startAnimation(animation);
    }

    /**
     * New messages first; then a cached one that has not expired, which goes back in the cache.
     */
    private RunWayEvent next() {
        RunWayEvent event = queue.poll();
        if (event != null) {
            // A cached message is shown once from the queue now, then rotates through cacheQueue
            // until it expires.
            if (event.isCacheIt()) {
                cacheQueue.offer(event);
            }
            return event;
        }
        // Expired entries are polled and dropped; the first live one goes back at the tail and is
        // returned, so live cached messages take turns.
        while ((event = cacheQueue.poll()) != null) {
            // The check reads createTime as epoch milliseconds and seconds as seconds: a message
            // created at 1,000,000 with 30 seconds stays live before 1,030,000.
            if (System.currentTimeMillis() < event.getCreateTime() + event.getSeconds() * 1000) {
                cacheQueue.offer(event);
                return event;
            }
        }
        return null;
    }

    public void stopAnim() {
        scrolling = false;
        runwayItem.clearAnimation();
    }

    /**
     * Ends the current slide and unregisters from EventBus, which otherwise keeps this view
     * registered after the room closes.
     */
    public void unReg() {
        stopAnim();
        EventBus.getDefault().unregister(this);
    }
}
