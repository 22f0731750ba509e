/*
 * Shows the followed anchors' programs in a sticky-header list with pull-to-refresh and endless
 * scrolling. A refresh, also started by refreshView through autoRefresh, restarts at page 1;
 * scrolling to the end fetches the next page. When the user follows fewer than 5 anchors, 10
 * random live programs are requested and appended after the followed ones, minus any already
 * followed; logged-out users see only random programs. Both paths share programs, randomPrograms,
 * page and one adapter, and completed loads end the refresh animation, re-arm the scroll loader
 * and update the adapter. Login, logout and follow-change events trigger a reload.
 */
package com.pridenix.yangba.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.StickListAdapter;
import com.pridenix.yangba.data.FollowAnchorsVo;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.views.EndlessScrollListener;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.messages.events.AttentionEvent;
import tv.cylenor.cxchatroom.messages.events.LoginCallBackEvent;
import tv.cylenor.cxchatroom.messages.events.LogoutEvent;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class AttentionFragment extends BaseFragment {
	
	StickyListHeadersListView listView;
	PtrClassicFrameLayout refreshLayout;
	StickListAdapter adapter;
	/**
	 * Backing list handed to the adapter, followed programs first and random fill-ins after them;
	 * item clicks index into it, so it must match what the adapter shows.
	 */
	List<ProgramVo> programs = new ArrayList<ProgramVo>();
	/**
	 * Random live programs for the current refresh cycle; it is emptied on each refresh, and while
	 * it is non-empty later pages do not request more fill-ins.
	 */
	List<ProgramVo> randomPrograms = new ArrayList<ProgramVo>();
	/**
	 * 1-based page of followed anchors last requested; load-more increments it before the request
	 * and a failed request decrements it again, so the same page is retried.
	 */
	int page = 1;
	View headerView;
	/**
	 * Image inside the list header, shown when there is nothing to list or the user is logged out,
	 * hidden when a load starts.
	 */
	ImageView emptyView;
	
	/**
	 * Login state captured by refreshView; the refresh handler reads it to choose between
	 * followed-anchor loading and random-only loading.
	 */
	boolean loggedIn;
	/**
	 * Set by AttentionEvent and consumed in onResume, so a follow change made elsewhere reloads
	 * the list once this fragment is visible again.
	 */
	private boolean attentionChanged = false;
	
	/**
	 * Attached only while logged in; setPaused(true) stops further requests once programs holds
	 * totalCount items, and resetLoading lets the next end-of-list trigger fire.
	 */
	EndlessScrollListener scrollListener = new EndlessScrollListener(0) {
		@Override
		public void onLoadMore() {
			// page reaches 1 here only when it was 0, as after a failed page-1 request decremented
			// it; that case clears the lists like a fresh refresh. Example: refresh fails and page
			// goes 1 to 0; the next scroll makes it 1 and starts over.
			page ++;
			if(page ==  1){
				programs.clear();
				randomPrograms.clear();
				if(listView.getHeaderViewsCount()>0 && headerView!= null){
					emptyView.setVisibility(View.GONE);
				}
				scrollListener.setPaused(false);
				page=1;
			}
			HttpApi.getMyFollowAnchors(getActivity(), page, new ObjectJsonHttpResponseHandler<FollowAnchorsVo>(FollowAnchorsVo.class) {
				@Override
				public void onLogicSuccess(String logicMessage,
						FollowAnchorsVo data) {
					if(data != null){
						final List<ProgramVo> list = data.getList();
						final int totalCount = data.getTotalCount();
						if(list != null){
							// The empty image appears only when this page and everything loaded
							// before it are both empty; an empty later page leaves the shown list
							// unchanged.
							if(list.isEmpty() && programs.isEmpty()){
								emptyView.setVisibility(View.VISIBLE);
							}
							else if(!list.isEmpty()){
								// Followed programs are flagged subscribed; random fill-ins are
								// flagged false further down.
								for(int i=0; i<list.size(); i++){
									list.get(i).setSubscribed(true);
								}
							}
							// 关注少于5个时补充随机直播
							if(totalCount < 5 && randomPrograms.isEmpty()){
								// The merge waits for the random request, so this page and the
								// fill-ins reach the adapter in one update; onLoaded runs on
								// success with data, on logic failure and on network failure.
								RandomLiveLoaded loaded = new RandomLiveLoaded() {
									@Override
									public void onLoaded() {
										programs.addAll(list);
										// Paging stops once every followed program is held,
										// counted before fill-ins are added. Example: totalCount 3
										// and a page of 3 gives 3 >= 3, so paused.
										if(programs.size() >= totalCount){
											scrollListener.setPaused(true);
										}else{
											scrollListener.setPaused(false);
										}
										if(!randomPrograms.isEmpty()){
											// Drops random programs whose anchor id matches any
											// followed program in this page, so an anchor is not
											// listed twice.
											List<ProgramVo> duplicatedList = new ArrayList<ProgramVo>();
											for(ProgramVo p: randomPrograms){
												for(ProgramVo q: list){
													if(q.getAnchorId() == p.getAnchorId()){
														duplicatedList.add(p);
													}
												}
											}
											randomPrograms.removeAll(duplicatedList);
										}
										if(!randomPrograms.isEmpty()){
											for(int i=0; i<randomPrograms.size(); i++){
												randomPrograms.get(i).setSubscribed(false);
											}
											programs.addAll(randomPrograms);
										}
										// Completion order: end the pull animation, re-arm the
										// loader, then build the adapter on first use or notify
										// the existing one.
										refreshLayout.refreshComplete();
										scrollListener.resetLoading();
										// adapter is nulled in onCreateView, so each new view gets
										// a fresh adapter bound to the shared programs list.
										if(adapter == null){
											adapter = new StickListAdapter(getActivity(), programs);
											listView.setAdapter(adapter);
										}
										adapter.notifyDataSetChanged();
									}
								};
								HttpApi.getRandomLiveProgram(getActivity(), 10, new ListJsonHttpResponseHandler<ProgramVo>(ProgramVo.class) {
									@Override
									public void onLogicSuccess(String message, List<ProgramVo> data) {
										if(data != null){
									    	randomPrograms.clear();
									    	randomPrograms.addAll(data);
									    	if(loaded != null){
									    		loaded.onLoaded();
									    	}
									    }
									}
									@Override
									public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
										if(loaded != null){
								    		loaded.onLoaded();
								    	}
									}
									@Override
									public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
										if(loaded != null){
								    		loaded.onLoaded();
								    	}
									}
								});
							}else{
								// Five or more follows, or fill-ins already loaded this cycle: the
								// page is appended directly, with the same pause rule and
								// completion steps.
								programs.addAll(list);
								if(programs.size() >= totalCount){
									scrollListener.setPaused(true);
								}else{
									scrollListener.setPaused(false);
								}
								refreshLayout.refreshComplete();
								scrollListener.resetLoading();
								if(adapter == null){
									adapter = new StickListAdapter(getActivity(), programs);
									listView.setAdapter(adapter);
								}
								adapter.notifyDataSetChanged();
							}
						}else{
							// A null list with nothing loaded yet shows the empty image.
							if(programs.isEmpty()){
								emptyView.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				@Override
				public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
					// Request failed: end the animation and re-arm the loader so the user can pull
					// or scroll again.
					refreshLayout.refreshComplete();
					scrollListener.resetLoading();
					// Undoes the increment from onLoadMore so the next scroll asks for the same
					// page.
					page --;
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
					refreshLayout.refreshComplete();
					scrollListener.resetLoading();
					page --;
				}
			});
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header must be added before refreshView, whose load may show or hide emptyView.
		View rootView = inflater.inflate(R.layout.fragment_attention, container, false);
		// Must run before refreshView, because listView and refreshLayout stay null until
		// injected.
		ButterKnife.inject(this, rootView);
		// Paired with unregister in onDestroyView, so each view lifetime registers once.
		EventBus.getDefault().register(this);
		// Cleared so the first load builds an adapter for this new list view instead of reusing
		// one set on a destroyed view.
		adapter = null;
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_empty, null);
		emptyView = (ImageView) headerView.findViewById(R.id.emptyView);
		listView.addHeaderView(headerView);
		refreshView();
		return rootView;
	}
	
	/**
	 * Re-reads login state, sets header visibility, the scroll and click listeners and the refresh
	 * handler, then calls autoRefresh so onRefreshBegin performs the load; it runs again on login,
	 * logout and follow changes.
	 */
	private void refreshView(){
		loggedIn = UserInfoManager.isLogin();
		if(!loggedIn){
			emptyView.setVisibility(View.VISIBLE);
		}else{
			if(listView.getHeaderViewsCount()>0 && headerView!= null){
				emptyView.setVisibility(View.GONE);
			}
		}
		if(loggedIn){
			// Endless paging applies only to followed anchors; the logged-out list is a single
			// random batch.
			listView.setOnScrollListener(scrollListener);
		}else{
			listView.setOnScrollListener(null);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Adapter positions count the header view, so the header count is subtracted; the
				// header itself gives a negative pos and is ignored. Example: one header, position
				// 3 maps to programs index 2.
				int pos = position-listView.getHeaderViewsCount();
				if(pos >= 0){
					// The chat room activity starts only after EnterRoomHelper reports success for
					// this program id; a failure does nothing here.
					new EnterRoomHelper().enterRoom(programs.get(pos).getProgramId(), null, new EnterRoomCallback() {
						@Override
						public void onSuccess() {
							Intent intent = new Intent(getActivity(), CxChatRoomActivity.class);
				    		startActivity(intent);
						}
						@Override
						public void onFailed() {}
					}, getActivity());
				}
			}
		});
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if(loggedIn){
					// A refresh always restarts at page 1 and clears both lists, unlike load-more,
					// which advances page.
					page = 1;
					if(page ==  1){
						programs.clear();
						randomPrograms.clear();
						if(listView.getHeaderViewsCount()>0 && headerView!= null){
							emptyView.setVisibility(View.GONE);
						}
						scrollListener.setPaused(false);
						page=1;
					}
					// Handled as in onLoadMore: flag followed programs, merge random fill-ins when
					// fewer than 5 are followed, update the pause state and the adapter.
					HttpApi.getMyFollowAnchors(getActivity(), page, new ObjectJsonHttpResponseHandler<FollowAnchorsVo>(FollowAnchorsVo.class) {
						@Override
						public void onLogicSuccess(String logicMessage,
								FollowAnchorsVo data) {
							if(data != null){
								final List<ProgramVo> list = data.getList();
								final int totalCount = data.getTotalCount();
								if(list != null){
									if(list.isEmpty() && programs.isEmpty()){
										emptyView.setVisibility(View.VISIBLE);
									}
									else if(!list.isEmpty()){
										for(int i=0; i<list.size(); i++){
											list.get(i).setSubscribed(true);
										}
									}
									// 关注少于5个时补充随机直播
									if(totalCount < 5 && randomPrograms.isEmpty()){
										RandomLiveLoaded loaded = new RandomLiveLoaded() {
											@Override
											public void onLoaded() {
												programs.addAll(list);
												if(programs.size() >= totalCount){
													scrollListener.setPaused(true);
												}else{
													scrollListener.setPaused(false);
												}
												if(!randomPrograms.isEmpty()){
													List<ProgramVo> duplicatedList = new ArrayList<ProgramVo>();
													for(ProgramVo p: randomPrograms){
														for(ProgramVo q: list){
															if(q.getAnchorId() == p.getAnchorId()){
																duplicatedList.add(p);
															}
														}
													}
													randomPrograms.removeAll(duplicatedList);
												}
												if(!randomPrograms.isEmpty()){
													for(int i=0; i<randomPrograms.size(); i++){
														randomPrograms.get(i).setSubscribed(false);
													}
													programs.addAll(randomPrograms);
												}
												refreshLayout.refreshComplete();
												scrollListener.resetLoading();
												if(adapter == null){
													adapter = new StickListAdapter(getActivity(), programs);
													listView.setAdapter(adapter);
												}
												adapter.notifyDataSetChanged();
											}
										};
										HttpApi.getRandomLiveProgram(getActivity(), 10, new ListJsonHttpResponseHandler<ProgramVo>(ProgramVo.class) {
											@Override
											public void onLogicSuccess(String message, List<ProgramVo> data) {
												if(data != null){
											    	randomPrograms.clear();
											    	randomPrograms.addAll(data);
											    	if(loaded != null){
											    		loaded.onLoaded();
											    	}
											    }
											}
											@Override
											public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
												if(loaded != null){
										    		loaded.onLoaded();
										    	}
											}
											@Override
											public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
												if(loaded != null){
										    		loaded.onLoaded();
										    	}
											}
										});
									}else{
										programs.addAll(list);
										if(programs.size() >= totalCount){
											scrollListener.setPaused(true);
										}else{
											scrollListener.setPaused(false);
										}
										refreshLayout.refreshComplete();
										scrollListener.resetLoading();
										if(adapter == null){
											adapter = new StickListAdapter(getActivity(), programs);
											listView.setAdapter(adapter);
										}
										adapter.notifyDataSetChanged();
									}
								}else{
									if(programs.isEmpty()){
										emptyView.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						@Override
						public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
							refreshLayout.refreshComplete();
							scrollListener.resetLoading();
							// A failed refresh leaves page at 0; the next load-more brings it back
							// to 1 and clears the lists.
							page --;
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
							refreshLayout.refreshComplete();
							scrollListener.resetLoading();
							page --;
						}
					});
				}else{
					// Logged out: the whole list becomes a fresh random batch, all unsubscribed,
					// with no paging and no loader reset since no scroll listener is attached.
					RandomLiveLoaded loaded = new RandomLiveLoaded() {
						@Override
						public void onLoaded() {
							if(randomPrograms != null && !randomPrograms.isEmpty()){
								for(int i=0; i<randomPrograms.size(); i++){
									randomPrograms.get(i).setSubscribed(false);
								}
							}
							// programs is cleared only when the batch arrives or the request
							// fails, so the old list stays visible meanwhile; on failure
							// randomPrograms keeps its previous contents.
							programs.clear();
							programs.addAll(randomPrograms);
							if(adapter == null){
								adapter = new StickListAdapter(getActivity(), programs);
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
							refreshLayout.refreshComplete();
						}
					};
					HttpApi.getRandomLiveProgram(getActivity(), 10, new ListJsonHttpResponseHandler<ProgramVo>(ProgramVo.class) {
						@Override
						public void onLogicSuccess(String message, List<ProgramVo> data) {
							if(data != null){
						    	randomPrograms.clear();
						    	randomPrograms.addAll(data);
						    	if(loaded != null){
						    		loaded.onLoaded();
						    	}
						    }
						}
						@Override
						public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
							if(loaded != null){
					    		loaded.onLoaded();
					    	}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
							if(loaded != null){
					    		loaded.onLoaded();
					    	}
						}
					});
				}
			}
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-down is allowed only when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		// Shows the refresh header and fires onRefreshBegin, which does the actual load.
		refreshLayout.autoRefresh();
	}
	
	@Override
	public void onDestroyView() {
		// Unregisters before the views are reset, matching the register in onCreateView.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		ButterKnife.reset(this);
	}
	
	@Override
	public void onResume() {
		// Deferred reload: a follow change seen while hidden is applied once, on return.
		if(attentionChanged){
			refreshView();
			attentionChanged = false;
		}
		super.onResume();
	}
	
	/**
	 * Only marks the flag; the reload waits for onResume.
	 */
	public void onEventMainThread(AttentionEvent event) {
		attentionChanged = true;
	}
	
	/**
	 * Login and logout reload at once, so the list switches between followed and random-only
	 * modes.
	 */
	public void onEventMainThread(LoginCallBackEvent event) {
		if(event != null){
			refreshView();
		}
	}
	
	public void onEventMainThread(LogoutEvent event) {
		if(event != null){
			refreshView();
		}
	}
	
	/**
	 * Run after a random-live request ends, whatever its outcome, to merge and display the
	 * results.
	 */
	interface RandomLiveLoaded {
		void onLoaded();
	}
	
}
