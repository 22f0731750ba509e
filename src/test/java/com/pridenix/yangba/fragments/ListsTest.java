package com.pridenix.yangba.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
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

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo$GiftVo;

/** J11 the live tab and its paging, J14 the follow tab, J15 search. */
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
