/*
 * Shows one ranking as a list of users. The side, cycle and row count come from the arguments set
 * by newInstance, and the first load runs when the view is built. Each FengyunCycleEvent sets a
 * new side and cycle and loads again. Every load merges the rank lists of all returned entries
 * into one user list and binds a fresh TopPeopleAdapter to it. Each outcome posts a
 * CloseDialogEvent, so a waiting dialog can close whether the request worked or not.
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

public class FengYunFragmentRQ extends BaseFragment{

	private View rootView;
	ListView listView;
	List<TopUser> users = new ArrayList<>();
	TopPeopleAdapter adapter;
	String side = "";
	int cycleTime = 0;
	int itemCount;
	
	/**
	 * Build the fragment through this factory, because onCreate reads all three argument keys.
	 * getArguments() is null for a fragment built without setArguments, so onCreate would throw.
	 */
	public static final FengYunFragmentRQ newInstance(String side, int cycleTime, int num){
		FengYunFragmentRQ fragmentRQ = new FengYunFragmentRQ();
		Bundle bundle = new Bundle(3);
		bundle.putString("topSide", side);
		bundle.putInt("cycleTime", cycleTime);
		bundle.putInt("num", num);
		fragmentRQ.setArguments(bundle);
		return fragmentRQ;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		side = getArguments().getString("topSide");
		cycleTime = getArguments().getInt("cycleTime");
		itemCount = getArguments().getInt("num");
		super.onCreate(savedInstanceState);
		// Registered from onCreate until onDestroy, so cycle events also arrive while the view is
		// gone.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gift_top_list, container,
				false);
		listView = (ListView) rootView.findViewById(R.id.listView);
		loadTopList(side,cycleTime,itemCount);
		return rootView;
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	public void onEventMainThread(FengyunCycleEvent event) {
		// Only 0 and 1 change the side; any other value keeps the current side but still applies
		// the new cycle.
		int num = event.getSide();
		cycleTime = event.getCycleTime();
		if(0 == num){
			side = TopListsActivity.weeklyRqListId;
		}else if(1 == num){
			side = TopListsActivity.monthlyRqListId;
		}
		loadTopList(side,cycleTime,itemCount);
	}
	
	private void loadTopList(String topSide, final int cycle,final int num){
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
				users.clear();
				// A null or empty result leaves users cleared, so the list shows no rows instead
				// of the previous ones.
				if (result != null && !result.isEmpty()) {
					List<TopUser> userList = new ArrayList<>();
					for(TopListInfo info : result){
						if (null != info.getRankList()) {
							userList.addAll(info.getRankList());
						}
					}
					users = userList;
				}
				EventBus.getDefault().post(new CloseDialogEvent());
				// A new adapter is made on each load because users may now be a different list
				// object from the one the old adapter held.
				adapter = new TopPeopleAdapter(getActivity(), users);
				listView.setAdapter(adapter);
			}
		});
	}
}
