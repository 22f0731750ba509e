/*
 * Checks the ranking screens against a stub server whose state the test seeds. A @Before step
 * records three gifts for this week. Each test then opens an activity, finds its fragments in the
 * support fragment manager and polls until their lists fill from the server's answers. The last
 * test stops the server and destroys the screen while its reloads are still pending, so it passes
 * as long as handling the late failures raises nothing.
 */
package com.pridenix.yangba.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.activities.FengYunActivity;
import com.pridenix.yangba.activities.GiftAndPeakedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import yangba.stub.State;

/** 风云榜 and the gift list (its back icon leaves), ranked by the server from the gifts sent this week; 风云榜 left before a reload fails. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest extends ServerTest {

    @Before
    public void sendGifts() {
        State s = server.state;
        State.User fan = s.users.get(10001);
        // A fresh second sender keeps the senders list at exactly two entries: user 10001 and this
        // one.
        State.User other = s.newUser();
        other.nickname = "路人";
        // Program 60002 gets 1000 + 20 = 1020 from these gifts, the count the popularity test
        // expects for its top anchor. User 10001 gives 1000 against 50 + 20 = 70 from the other
        // sender, which puts 10001 first among senders.
        s.addGift(fan, s.program(60002), 80005, 1, 1000);
        s.addGift(other, s.program(60001), 80002, 5, 50);
        s.addGift(other, s.program(60002), 80002, 2, 20);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(FragmentActivity a, Class<T> type, int index) {
        int i = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The counter only advances on fragments of the wanted type, because && skips i++
            // otherwise. So index 0 returns the first FengYunFragmentMR even when fragments of
            // other types come before it.
            if (type.isInstance(f) && i++ == index) {
                return (T) f;
            }
        }
        // Having fewer matching fragments than index + 1 fails the test here instead of returning
        // null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void fengYunRanksAnchorsAndSenders() {
        FengYunActivity a = Robolectric.setupActivity(FengYunActivity.class);
        FengYunFragmentRQ popularity = page(a, FengYunFragmentRQ.class, 0);
        FengYunFragmentMR senders = page(a, FengYunFragmentMR.class, 0);
        // Both lists load asynchronously, so the asserts wait until each holds the two users
        // involved in this week's gifts.
        waitFor(() -> popularity.users.size() == 2 && senders.users.size() == 2);
        assertEquals(20002, popularity.users.get(0).getUserId());
        assertEquals(1020, popularity.users.get(0).getCount());
        assertEquals(10001, senders.users.get(0).getUserId());
        assertEquals("路人", senders.users.get(1).getNickname());
    }

    @Test
    public void giftListGroupsByGift() {
        // Extra value 1 for top_list_title_type selects the gift list in this activity.
        GiftAndPeakedActivity a = Robolectric.buildActivity(GiftAndPeakedActivity.class,
                new Intent().putExtra("top_list_title_type", 1)).setup().get();
        LeftFragment received = page(a, LeftFragment.class, 0);
        waitFor(() -> received.gifts.size() == 5);
        // The asserts read even positions as gift rows and odd ones as the top receiver of the
        // gift above. 玫瑰 went 5 to program 60001 and 2 to 60002, so its top receiver is 20001 with
        // a count of 5.
        assertEquals("钻戒", received.gifts.get(0).getRankTargetData().getGoodsName());
        assertEquals(20002, received.gifts.get(1).getTopUser().getUserId());
        assertEquals("玫瑰", received.gifts.get(2).getRankTargetData().getGoodsName());
        assertEquals(20001, received.gifts.get(3).getTopUser().getUserId());
        assertEquals(5, received.gifts.get(3).getTopUser().getCount());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fengYunLeftBeforeAReloadFails() {
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<FengYunActivity> c = Robolectric.buildActivity(FengYunActivity.class).setup();
        FengYunFragmentHR hr = page(c.get(), FengYunFragmentHR.class, 0);
        waitFor(() -> hr.users.size() == 2);
        // With the server down, every reload started below fails.
        server.stop();
        // 上周 reloads every page; the screen is left before the reloads fail
        c.get().findViewById(R.id.pick1).performClick();
        // Destroying before the failures arrive is the case under test: their callbacks then land
        // on fragments whose activity is gone.
        c.pause().stop().destroy();
        // No assert follows. Waiting a second lets the failed reloads come back, and the test
        // fails only if handling them throws.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
