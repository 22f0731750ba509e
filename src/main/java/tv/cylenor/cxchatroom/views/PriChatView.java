/*
 * A vertical list of private chat messages whose adapter is built during construction. Bottom
 * checks wait 500 ms on the chat room's main handler, then compare the last visible position with
 * the item count. A scroll stopping at the bottom calls clearBottomMsg, and new messages are
 * followed only while this list's tab is current. The context is cast to IChatRoom throughout.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import tv.cylenor.cxchatroom.activities.IChatRoom;

public class PriChatView extends RecyclerView {
    PriChatAdapter adapter;
    /**
     * Kept for the IChatRoom casts; a context that does not implement it throws ClassCastException
     * on the first check.
     */
    Context mContext;


    public PriChatView(Context context) {
        super(context);
        init(context);
    }

    public PriChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setHasFixedSize(false);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter();
        setAdapter(adapter);
    }

    /**
     * Called from init during the superclass constructor chain, so an override cannot rely on its
     * own subclass fields yet.
     */
    PriChatAdapter createAdapter() {
        return new PriChatAdapter(this);
    }

    /** The room tab that shows this list. */
    int tabIndex() {
        return 1;
    }

    /**
     * With 10 items and last visible 8, 10-1-8 = 1 counts as bottom; with last visible 7 the gap
     * is 2 and notBottom runs. NO_POSITION, when nothing is laid out, counts as bottom.
     */
    public void doBottomTask(final ToScrollCallBack callBack) {
        ((IChatRoom) mContext).mGetMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                int posi = layoutManager.findLastVisibleItemPosition();
                if (posi == NO_POSITION) {
                    Log.i("test", "没有，按照 bottom");
                    callBack.atBottom();
                } else {
                    if (adapter.getItemCount() - 1 - posi <= 1) {
                        Log.i("test", "在底部 lastvisibleposition = " + posi + "adapter count=" + adapter.getItemCount());
                        callBack.atBottom();
                    } else {
                        Log.i("test", "不在底部 lastvisibleposition = " + posi + "adapter count=" + adapter.getItemCount());
                        callBack.notBottom();
                    }
                }
            }
        }, 500);
    }


    @Override
    public void onScrollStateChanged(int state) {
        Log.i("test", "滑动 " + state);
        // Only when scrolling stops at the bottom does the chat room get clearBottomMsg.
        if (state == SCROLL_STATE_IDLE) {
            doBottomTask(new ToScrollCallBack() {
                @Override
                public void atBottom() {
                    Log.i("tset", "滑动时清空");
                    ((IChatRoom) mContext).clearBottomMsg();
                }

                @Override
                public void notBottom() {

                }
            });
        }
    }

    /**
     * An empty list returns early, so no scroll to position -1 is requested.
     */
    public void scrollToBottomAnyWay() {
        if (adapter.getItemCount() == 0)
            return;
        invalidate();

        // This Handler binds to the calling thread's looper; the count is read when the runnable
        // runs, so it includes items added during the 500 ms wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToPosition(adapter.getItemCount() - 1);
            }
        }, 500);
    }

    /**
     * Follows new messages only while its tab is current and the view was near the bottom. The
     * one-item tolerance allows for the message just inserted.
     */
    public void scrollToBottomWhenNot() {
        // Compares against tabIndex(), which is 1 here.
        if (((IChatRoom) mContext).getCurrentTabIndex() != tabIndex())
            Log.i("test", "没有在私聊列表");
        else {
            doBottomTask(new ToScrollCallBack() {
                @Override
                public void atBottom() {
                    // The count is read after the delayed check, so the scroll reaches the newest
                    // item.
                    scrollToPosition(adapter.getItemCount() - 1);
                }

                @Override
                public void notBottom() {

                }
            });
        }
    }


}
