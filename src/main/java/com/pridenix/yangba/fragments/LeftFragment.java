/*
 * Shows a gift ranking as one list that mixes section rows and user rows. Arguments from
 * newInstance give the side, cycle and row count, and building the view triggers the first load.
 * Each CycleEvent reloads with its new cycle while the side stays fixed. Each result entry becomes
 * a type 0 row carrying its rank target data, followed by one type 1 row per ranked user. A fresh
 * TopAdapter is bound to the rows, and every outcome posts a CloseDialogEvent.
 */
package com.pridenix.yangba.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.TopAdapter;
import com.pridenix.yangba.data.TopGiftData;
import com.pridenix.yangba.data.TopListInfo;
import com.pridenix.yangba.data.TopUser;
import com.pridenix.yangba.events.CloseDialogEvent;
import com.pridenix.yangba.events.CycleEvent;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LeftFragment extends BaseFragment {

	private View rootView;
	ListView listView;
	List<TopGiftData> gifts = new ArrayList<>();
	TopAdapter adapter;
	int itemCount;

	/**
	 * onCreate reads these three keys from the arguments, so the fragment must be built here.
	 * Without arguments, getArguments() is null and onCreate throws.
	 */
	public static final LeftFragment newInstance(String side, int cycleTime, int num) {
		LeftFragment fragment = new LeftFragment();
		Bundle bundle = new Bundle(3);
		bundle.putString("topSide", side);
		bundle.putInt("cycleTime", cycleTime);
		bundle.putInt("num", num);
		fragment.setArguments(bundle);
		return fragment;
	}

	String side = "";
	int cycleTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		side = getArguments().getString("topSide");
		cycleTime = getArguments().getInt("cycleTime");
		itemCount = getArguments().getInt("num");
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gift_top_left, container, false);
		listView = (ListView) rootView.findViewById(R.id.listView);

		loadTopList(side, cycleTime, itemCount);

		return rootView;
	}

	/**
	 * Only the cycle changes here; side and itemCount keep the values from the arguments.
	 */
	public void onEventMainThread(CycleEvent event) {
		cycleTime = event.getCycle();
		loadTopList(side, cycleTime, itemCount);
	}

	private void loadTopList(String topSide, final int cycle, final int num) {
		HttpApi.getTopList(topSide, cycle, num, new ListJsonHttpResponseHandler<TopListInfo>(TopListInfo.class) {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
				EventBus.getDefault().post(new CloseDialogEvent());
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
				EventBus.getDefault().post(new CloseDialogEvent());
			}

			@Override
			public void onLogicSuccess(String jsonStr, List<TopListInfo> result) {
				gifts.clear();
				if (result != null && !result.isEmpty()) {
					List<TopGiftData> tops = new ArrayList<>();
					// Example: two entries with 2 and 3 users give seven rows (header, 1, 2,
					// header, 1, 2, 3), since positions restart at 1 for each entry.
					for (TopListInfo t : result) {
						TopGiftData top = new TopGiftData();
						top.setType(0);
						top.setRankTargetData(t.getRankTargetData());
						tops.add(top);
						if (t.getRankList() != null) {
							int i = 0;
							for (TopUser user : t.getRankList()) {
								i += 1;
								// setPosition writes into the TopUser objects from the response,
								// so the rank number reaches the adapter on the user itself.
								user.setPosition(i);
								TopGiftData topUser = new TopGiftData();
								topUser.setType(1);
								topUser.setTopUser(user);
								tops.add(topUser);
							}
						}
					}
					// With a null or empty result, gifts stays the cleared list and the new
					// adapter shows no rows.
					gifts = tops;
				}
				EventBus.getDefault().post(new CloseDialogEvent());
				adapter = new TopAdapter(getActivity(), gifts);
				listView.setAdapter(adapter);
			}
		});
	}
}
