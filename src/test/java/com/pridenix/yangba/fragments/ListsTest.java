package com.pridenix.yangba.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.activities.SearchActivity;
import com.pridenix.yangba.adapters.AttentionAdapter;
import com.pridenix.yangba.adapters.StickListAdapter;
import com.pridenix.yangba.adapters.TopAdapter;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.data.ShowInfo;
import com.pridenix.yangba.data.TopGiftData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo$GiftVo;
import yangba.stub.State;

/** The live tab and its paging, the follow tab, search; the home tabs' views made again. */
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

    @Test
    public void recycledRowWithoutCoverDropsTheEarlierImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.state.files.put("img/row.png", png.toByteArray());
        ProgramVo covered = new ProgramVo();
        covered.setCover(server.state.url("img/row.png"));
        List<ProgramVo> programs = Arrays.asList(covered, new ProgramVo());
        SearchActivity a = Robolectric.setupActivity(SearchActivity.class);
        ListView list = a.findViewById(R.id.listView);
        // the search's rows and the follow tab's rows
        for (BaseAdapter adapter : new BaseAdapter[] {new AttentionAdapter(a, programs), new StickListAdapter(a, programs)}) {
            View row = adapter.getView(0, null, list);
            ImageView avatar = row.findViewById(R.id.avatar);
            waitFor(() -> avatar.getDrawable() != null);
            assertSame(row, adapter.getView(1, row, list));
            assertNull(avatar.getDrawable());
        }
        // the gift ranking's headers
        GiftDetailVo$GiftVo gift = new GiftDetailVo$GiftVo();
        gift.setPic(covered.getCover());
        TopGiftData pictured = new TopGiftData();
        pictured.setRankTargetData(gift);
        TopAdapter top = new TopAdapter(a, Arrays.asList(pictured, new TopGiftData()));
        View header = top.getView(0, null, list);
        ImageView pic = header.findViewById(R.id.top_gift_pic);
        waitFor(() -> pic.getDrawable() != null);
        top.getView(1, header, list);
        assertNull(pic.getDrawable());
    }

    @Test
    public void liveTabRowsShowAgainAfterAnEmptyList() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        LiveShowFragment f = (LiveShowFragment) a.getSupportFragmentManager().findFragmentById(R.id.tabhost_living);
        // the lists' own answers (they show their rows themselves) have come
        waitFor(() -> !f.liveShows.isEmpty() && !f.recommendShows.isEmpty());
        List<ShowInfo> shows = Arrays.asList(new ShowInfo());
        f.recommendLayout.setRecommedData(null);
        f.liveListLayout.setLivesData(new ArrayList<>());
        f.recommendAnchorLayout.setrecommendData(new ArrayList<>());
        f.liveListLayout.setLivesData(shows);
        f.recommendAnchorLayout.setrecommendData(shows);
        assertEquals(View.VISIBLE, f.liveListLayout.getVisibility());
        assertEquals(View.VISIBLE, f.recommendAnchorLayout.getVisibility());
        assertEquals(1, ((ViewGroup) f.recommendAnchorLayout.findViewById(R.id.recommened_anchors_container)).getChildCount());
    }
}
