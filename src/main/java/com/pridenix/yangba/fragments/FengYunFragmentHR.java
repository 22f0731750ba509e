/*
 * Fragment showing one ranking list: it takes a list id, a cycle time and a count as arguments,
 * requests that list when its view is created and shows the ranked users in a ListView. Each
 * response's TopListInfo entries are flattened into one user list. A FengyunCycleEvent swaps in
 * the weekly or monthly HR list id from TopListsActivity and reloads, and each outcome posts
 * CloseDialogEvent so a waiting dialog can be dismissed.
 */
package com.pridenix.yangba.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.pridenix.yangba.R;
import com.pridenix.yangba.activities.TopListsActivity;
import com.pridenix.yangba.adapters.TopPeopleAdapter;
import com.pridenix.yangba.data.TopListInfo;
import com.pridenix.yangba.data.TopUser;
import com.pridenix.yangba.events.CloseDialogEvent;
import com.pridenix.yangba.events.FengyunCycleEvent;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class FengYunFragmentHR extends BaseFragment {

	private View rootView;
	ListView listView;
	TopPeopleAdapter adapter;

	String topSide = "";
	int cycleTime = 0;
	int num = 0;
	List<TopUser> users = new ArrayList<TopUser>();
	
	/**
	 * Arguments go through a Bundle so they survive the system recreating the fragment; onCreate
	 * reads them back under the same keys.
	 */
	public static final FengYunFragmentHR newInstance(String topSide, int cycleTime, int num) {
		FengYunFragmentHR f = new FengYunFragmentHR();
		Bundle bundle = new Bundle(3);
		bundle.putString("topSide", topSide);
		bundle.putInt("cycleTime", cycleTime);
		bundle.putInt("num", num);
        f.setArguments(bundle);
        return f;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; getArguments must be non-null here, so instances have to
		// come from newInstance.
		topSide = getArguments().getString("topSide");
		cycleTime = getArguments().getInt("cycleTime");
		num = getArguments().getInt("num");
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime and paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_fengyun_hr, container, false);
		listView = (ListView) rootView.findViewById(R.id.listView);
		// The first load uses the argument values; later loads come from cycle events.
		loadTopList(topSide, cycleTime, num);
		return rootView;
	}
	
	private void loadTopList(final String topSide, final int cycleTime, final int num) {
		HttpApi.getTopList(topSide, cycleTime, num, new ListJsonHttpResponseHandler<TopListInfo>(TopListInfo.class){
			@Override
			public void onLogicSuccess(String message, List<TopListInfo> data) {
				// Empties the list the current adapter holds, then replaces the field with a new
				// list; null or empty data leaves the cleared list, shown as an empty ranking.
				users.clear();
				if (data != null && !data.isEmpty()) {
					List<TopUser> rankUsers = new ArrayList<TopUser>();
					// Concatenates each entry's rank list in response order, skipping null rank
					// lists. Example: entries with 3 and 2 users give 5 rows.
					for (TopListInfo t: data) {
						if (t.getRankList() != null) {
							rankUsers.addAll(t.getRankList());
						}
					}
					users = rankUsers;
				}
				// Posted on success, logic failure and network failure alike, so a waiting dialog
				// closes in every outcome.
				EventBus.getDefault().post(new CloseDialogEvent());
				// Each load builds a new adapter rather than notifying the old one.
				adapter = new TopPeopleAdapter(getActivity(), users);
				listView.setAdapter(adapter);
			}
			@Override
			public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
				EventBus.getDefault().post(new CloseDialogEvent());
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
				EventBus.getDefault().post(new CloseDialogEvent());
				// The toast needs an attached activity, since the response can arrive after the
				// fragment has left it.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Each registered fragment receives this event: side 0 selects the weekly HR id, 1 the monthly
	 * one, and any other value keeps the current topSide; num stays as given in the arguments.
	 */
	public void onEventMainThread(FengyunCycleEvent cycle) {
		int side = cycle.getSide();
		cycleTime = cycle.getCycleTime();
		if (side == 0) {
			topSide = TopListsActivity.weeklyHrListId;
		} else if (side == 1) {
			topSide = TopListsActivity.monthlyHrListId;
		}
		loadTopList(topSide, cycleTime, num);
	}
}
