/*
 * Reads the current user's watch record, a comma-separated string of program ids, and fetches each
 * program with its own search request, then shows the programs found and enters a room on tap.
 * Replies are stored in a slot array indexed like the ids, and each reply rebuilds programs from
 * all filled slots, so rows keep the record's order whatever order the replies arrive in. programs
 * is the list handed to the adapter, so it is cleared and refilled rather than replaced.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.AttentionAdapter;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.data.WatchRecordVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.AppUtil;
import com.pridenix.yangba.views.TopTiltleView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

/**
 * 最近观看: the rooms of the user's watch records, newest first; a tap enters the room.
 */
public class RecentActivity extends BaseActivity {

    List<ProgramVo> programs = new ArrayList<ProgramVo>();
    AttentionAdapter adapter;
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent);
        ((TopTiltleView) findViewById(R.id.top_tiltle_View)).setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        emptyView = findViewById(R.id.empty);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new AttentionAdapter(this, programs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match programs because the adapter was built over that list; a failed
                // room entry does nothing.
                new EnterRoomHelper().enterRoom(programs.get(position).getProgramId(), null, new EnterRoomCallback() {
                    @Override
                    public void onSuccess() {
                        startActivity(new Intent(RecentActivity.this, CxChatRoomActivity.class));
                    }

                    @Override
                    public void onFailed() {
                    }
                }, RecentActivity.this);
            }
        });

        // Stays empty when there are no records or none for this user, which gives zero ids and
        // shows the empty view.
        String record = "";
        List<WatchRecordVo> records = AppUtil.loadWatchRecords(this);
        if (records != null) {
            for (WatchRecordVo vo : records) {
                // If several records match the uid, the last one wins.
                if (vo.getUid() == UserInfoManager.getUid()) {
                    record = vo.getRecord();
                }
            }
        }
        String[] ids = record.isEmpty() ? new String[0] : record.split(",");
        emptyView.setVisibility(ids.length == 0 ? View.VISIBLE : View.GONE);
        // One slot per id; e.g. record "12,7,30" gives three slots, and if the reply for 7 comes
        // first the list is [7], then [12, 7] after the reply for 12.
        final ProgramVo[] found = new ProgramVo[ids.length];
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            final String programId = ids[i];
            // The search answers a program id with that program.
            HttpApi.searchAnchor(this, programId, new ListJsonHttpResponseHandler<ProgramVo>(ProgramVo.class) {
                @Override
                public void onLogicSuccess(String msg, List<ProgramVo> list) {
                    for (ProgramVo vo : list) {
                        // Only the result whose id equals the requested id fills the slot; other
                        // matches of the search are ignored.
                        if (String.valueOf(vo.getProgramId()).equals(programId)) {
                            found[index] = vo;
                        }
                    }
                    programs.clear();
                    for (ProgramVo vo : found) {
                        if (vo != null) {
                            programs.add(vo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(programs.isEmpty() ? View.VISIBLE : View.GONE);
                }

                // Failed requests leave their slot empty, so that program is just missing from the
                // list.
                @Override
                public void onLogicFail(int httpCode, String errorCode, String jsonMessage, String responseString) {
                }

                @Override
                public void onFailure(int httpCode, Header[] headers, Throwable throwable, String responseString) {
                }
            });
        }
    }
}
