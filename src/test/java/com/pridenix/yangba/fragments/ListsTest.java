package com.pridenix.yangba.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.activities.SearchActivity;
import com.pridenix.yangba.data.ProgramVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import yangba.stub.State;

/** J11 the live tab and its paging, J14 the follow tab, J15 search; the home tabs' views made again. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends ServerTest {

    @Test
    public void liveTabListsAndPages() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        LiveShowFragment f = (LiveShowFragment) a.getSupportFragmentManager().findFragmentById(R.id.tabhost_living);
        waitFor(() -> f.hotLives.size() == 18 && !f.liveShows.isEmpty() && !f.recommendShows.isEmpty());
        assertEquals(1, f.hotLives.get(0).getStatus());
        f.loadHotLives(true);
        waitFor(() -> f.hotLives.size() == 21);
        assertEquals(0, f.hotLives.get(20).getStatus());
    }

    @Test
    public void followTabShowsFollowedRoom() {
        signIn(10001);
        // an offline room followed before a live one: live ones come first, as the tab's headers need
        server.state.follow(10001, 60004, true);
        server.state.follow(10001, 60003, true);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        AttentionFragment f = (AttentionFragment) a.getSupportFragmentManager().findFragmentById(R.id.tabhost_followed);
        waitFor(() -> f.programs.size() > 2);
        ProgramVo first = f.programs.get(0);
        assertEquals(60003, first.getProgramId());
        assertTrue(first.isSubscribed());
        assertEquals(60004, f.programs.get(1).getProgramId());
        assertFalse(f.programs.get(2).isSubscribed());
    }

    @Test
    public void searchFindsAnchorByName() {
        SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
        EditText edit = a.findViewById(R.id.search_edit);
        edit.setText("小鹿");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = a.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(60001, ((ProgramVo) list.getAdapter().getItem(0)).getProgramId());
    }

    @Test
    public void liveTabDrawsFromFewAnchors() {
        // every room is one of two anchors' and began just now
        long now = System.currentTimeMillis() / 1000;
        for (State.Program p : server.state.programs.values()) {
            p.anchorId = 20001 + p.programId % 2;
            p.lastShowBeginTime = now;
        }
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        LiveShowFragment f = (LiveShowFragment) a.getSupportFragmentManager().findFragmentById(R.id.tabhost_living);
        waitFor(() -> f.recommendShows.size() == 15 && f.liveShows.size() == 15);
        assertEquals(2, ((ViewGroup) f.recommendAnchorLayout.findViewById(R.id.recommened_anchors_container)).getChildCount());
        assertEquals(View.INVISIBLE, f.liveListLayout.findViewById(R.id.item3).getVisibility());
    }

    @Test
    public void reloadEmptiesTheListAndHoldsOffAPullUp() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        LiveShowFragment f = (LiveShowFragment) a.getSupportFragmentManager().findFragmentById(R.id.tabhost_living);
        waitFor(() -> f.hotLives.size() == 18);
        ListView list = (ListView) f.listView.getChildAt(0);
        list.setSelection(4);
        waitFor(() -> list.getFirstVisiblePosition() == 4);
        synchronized (server.state) {
            // the timer's reload, then a drag on the list once it is laid out, and a pull up, before the answer
            f.loadHotLives(false);
            waitFor(() -> !list.isLayoutRequested());
            long t = SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 60, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, 200, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 200, 0));
            f.loadHotLives(true);
        }
        waitFor(() -> !f.loading && f.hotLives.size() >= 18);
        f.loadHotLives(true);
        waitFor(() -> !f.loading && f.hotLives.size() >= 21);
        assertEquals(21, f.hotLives.size());
    }

    /** Destroys the fragment's view and makes it again while the fragment stays, as a back stack or pager does. */
    static void recreateView(Fragment f) {
        FragmentManager m = f.getFragmentManager();
        m.beginTransaction().detach(f).commitNow();
        m.beginTransaction().attach(f).commitNow();
    }

    @Test
    public void homeTabsMakeTheirViewsAgain() {
        signIn(10001);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // the layout's tabs keep their views; these are added as a pager or back stack adds them
        LiveShowFragment live = new LiveShowFragment();
        AttentionFragment follow = new AttentionFragment();
        Fragment me = new MyFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live)
                .add(android.R.id.content, follow).add(android.R.id.content, me).commitNow();
        waitFor(() -> live.hotLives.size() == 18 && !follow.programs.isEmpty());
        recreateView(live);
        recreateView(follow);
        recreateView(me);
        waitFor(() -> !live.loading && !follow.programs.isEmpty() && follow.listView.getAdapter() != null);
        // the header and the 18 shows in rows of three
        assertEquals(7, ((ListView) live.listView.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void leavingBeforeAReloadFailsIsQuiet() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        LiveShowFragment f = (LiveShowFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.tabhost_living);
        waitFor(() -> f.hotLives.size() == 18);
        server.stop();
        // the timer's reload, and the app left before it fails
        f.loadHotLives(false);
        c.pause().stop().destroy();
        waitFor(() -> !f.loading);
    }
}
