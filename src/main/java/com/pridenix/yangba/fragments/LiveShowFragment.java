/*
 * Builds the live-show home screen: a pull-to-refresh list whose header holds a banner, a
 * recommend area, recommended anchors and a live list, and whose rows are the paged hot-live
 * shows. Four loaders each fetch one part and update only their own view. Hot lives go, one page
 * at a time under the loading flag, into hotLives, which the adapter wraps. Pulling down reloads
 * all four parts and pulling up fetches the next hot page. A timer posts to handler, and
 * refreshOnTimer reloads everything once at least ten minutes have passed since lastRefresh.
 */
package com.pridenix.yangba.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.LivingShowAdapter;
import com.pridenix.yangba.data.BannerInfo;
import com.pridenix.yangba.data.ShowInfo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;
import com.pridenix.yangba.utils.AppUtil;
import com.pridenix.yangba.views.BannerLayout;
import com.pridenix.yangba.views.LiveListLayout;
import com.pridenix.yangba.views.RecommendAnchorLayout;
import com.pridenix.yangba.views.RecommendLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class LiveShowFragment extends BaseFragment {

    // 由 LiveShowFragment$$ViewInjector 注入
    PullToRefreshListView listView;

    private LivingShowAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_living_show, container, false);
        ButterKnife.inject(this, rootView);
        // Starts the ten-minute clock that refreshOnTimer measures against.
        lastRefresh = new Date();
        // 设置可以双向刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置刷新事件监听
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads every section and moves lastRefresh forward, so a timer tick soon after
                // a pull-down finds the gap too short and does nothing.
                loadAdverts();
                loadRecommendShows();
                loadLiveShows();
                loadHotLives(false);
                lastRefresh = new Date();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches only the page stored in page, which the last full page already advanced.
                loadHotLives(true);
            }

        });
        // 添加数据区到 listview 上面
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_live_head, null);
        // The header is added before updateAdapter sets the adapter; on older Android versions,
        // ListView refuses headers added after an adapter.
        listView.addHeaderView(headerView);

        bannerLayout = (BannerLayout) headerView.findViewById(R.id.bannerLayout);
        recommendLayout = (RecommendLayout) headerView.findViewById(R.id.recommendLayout);
        recommendAnchorLayout = (RecommendAnchorLayout) headerView.findViewById(R.id.recommendAnchor);
        liveListLayout = (LiveListLayout) headerView.findViewById(R.id.liveListLayout);
        recommendContainer = (LinearLayout) headerView.findViewById(R.id.recommedContainer);
        liveContainer = (LinearLayout) headerView.findViewById(R.id.liveRoomContainer);
        recommendContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking reshuffles the shown anchors only when recommendations exist; the live
                // container click below reshuffles even an empty list.
                if (recommendShows != null && recommendShows.size() > 0) {
                    showRecommendAnchors();
                }
            }
        });
        liveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLiveSamples();
            }
        });

        // Binds an adapter to hotLives once per view; later loads only notify it.
        adapter = null;
        updateAdapter();

        // The four loads run independently; none waits for another, and each one fills or hides
        // only its own part of the header.
        loadRecommendShows();
        loadLiveShows();
        loadHotLives(false);
        loadAdverts();

        //建立定时器每10分钟刷新推荐、连播、热门主播和广告
        TimerTask task = new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so it only sends message 1 to handler.
                // handler then runs refreshOnTimer on the thread that created the fragment, where
                // views may be touched.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // A recreated view would otherwise leave the earlier timer running, giving two ticks per
        // period.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer(true);
        // Ticks fall at minutes 1, 11, 21 and so on, and refreshOnTimer still checks the gap
        // itself.
        refreshTimer.schedule(task, 60000, 600000); //延时60秒后执行，每10分钟执行一次
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops further ticks, so no more messages reach handler after destroy.
        refreshTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    BannerLayout bannerLayout;
    RecommendLayout recommendLayout;
    RecommendAnchorLayout recommendAnchorLayout;
    LiveListLayout liveListLayout;
    private LinearLayout recommendContainer;
    private LinearLayout liveContainer;

    /**
     * Next hot-live page to request, starting at 1; it advances only after a full page arrives.
     */
    int page = 1;
    /**
     * True while a hot-live request is pending. Any loadHotLives call in that time returns at
     * once, including a pull-down reset.
     */
    boolean loading = false;
    /**
     * The adapter holds this very list, so it must be changed in place (clear, addAll) and never
     * reassigned.
     */
    List<ShowInfo> hotLives = new ArrayList<>();
    List<ShowInfo> recommendShows = new ArrayList<>();
    List<ShowInfo> liveShows = new ArrayList<>();
    /**
     * Scratch map shared by showRecommendAnchors and showLiveSamples. Each call clears it before
     * use, so its contents only hold during one call.
     */
    private Map<String, ShowInfo> anchorMap = new HashMap<>();

    private Timer refreshTimer;
    Date lastRefresh;

    final void loadHotLives(boolean loadMore) {
        if (loading) {
            return;
        }
        if (!loadMore) {
            page = 1;
            // A reset empties the rows at once, then sets the mode back to BOTH, which re-enables
            // pull-up after a short last page switched it off.
            hotLives.clear();
            updateAdapter();
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        loading = true;
        HttpApi.getHotLiveList(page, new ListJsonHttpResponseHandler<ShowInfo>(ShowInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                // Both failure paths clear the refresh indicator and the loading flag, so the next
                // pull can retry the same page.
                listView.onRefreshComplete();
                loading = false;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "连接服务器失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
                listView.onRefreshComplete();
                loading = false;
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLogicSuccess(String jsonStr, List<ShowInfo> result) {
                // Closes the refresh indicator and shows the success toast only when the widget is
                // in its refreshing state.
                if (listView.isRefreshing()) {
                    listView.onRefreshComplete();
                    AppUtil.showToast(getActivity(), "刷新成功");
                }
                if (result != null && !result.isEmpty()) {
                    if (page == 1) {
                        // 第一页的前三个显示在推荐区
                        recommendLayout.setRecommedData(result);
                        hotLives.addAll(result.subList(Math.min(3, result.size()), result.size()));
                    } else {
                        hotLives.addAll(result);
                    }

                }
                updateAdapter();
                loading = false;
                // 不足一页时不再允许上拉加载
                if (result == null || result.size() < 21) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    page++;
                }
            }
        });
    }

    final void loadRecommendShows() {
        // Requests 15 recommendations; a failure or an empty result hides the recommended-anchor
        // layout.
        HttpApi.getRecommendList(15, new ListJsonHttpResponseHandler<ShowInfo>(ShowInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                Log.i("", "getRecommendList（首页推荐） onFailure  statusCode=" + statusCode + "  " + responseString);
                recommendAnchorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
                Log.i("", "getRecommendList（首页推荐） onLogicFail  status=" + code + "  " + displayMessage);
                recommendAnchorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLogicSuccess(String jsonStr, List<ShowInfo> result) {
                Log.d("", "getRecommendList onLogicSuccess size=" + (result == null ? 0 : result.size()));
                if (result != null && !result.isEmpty()) {
                    recommendAnchorLayout.setVisibility(View.VISIBLE);
                    // recommendShows is refilled in place so the container click handler sees the
                    // new set, and then a fresh random pick is shown.
                    recommendShows.clear();
                    recommendShows.addAll(result);
                    showRecommendAnchors();
                } else {
                    recommendAnchorLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    final void loadLiveShows() {
        HttpApi.getLiveList(15, new ListJsonHttpResponseHandler<ShowInfo>(ShowInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                liveListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
                liveListLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLogicSuccess(String jsonStr, List<ShowInfo> result) {
                if (result != null && !result.isEmpty()) {
                    List<ShowInfo> lives = new ArrayList<>();
                    Date nowDate = new Date();
                    //剔除开播时间在30分钟以上的直播room,值在接口中是以秒计算,故转化成毫秒
                    for (ShowInfo info : result) {
                        try {
                            // Begin times arrive in seconds; multiplying by 1000L keeps the
                            // product in long arithmetic so it cannot overflow int.
                            int minutes = AppUtil.minutesSince((info.getLastShowBeginTime() * 1000L), nowDate);
                            // Keeps shows begun under 30 minutes ago; a show whose time check
                            // throws ParseException is dropped.
                            if (minutes < 30) {
                                lives.add(info);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The layout stays visible even when the filter drops every show;
                    // showLiveSamples then gets an empty list.
                    liveListLayout.setVisibility(View.VISIBLE);
                    liveShows.clear();
                    liveShows.addAll(lives);
                    showLiveSamples();
                } else {
                    liveListLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    final void updateAdapter() {
        if (adapter == null) {
            adapter = new LivingShowAdapter(getActivity(), hotLives);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadAdverts() {
        HttpApi.getAdvertList(new ListJsonHttpResponseHandler<BannerInfo>(BannerInfo.class) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString) {
                Log.e("living", "[code code:" + statusCode + ",msg:" + throwable.getMessage() + "]");
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLogicFail(int code, String errorCode, String responseString, String displayMessage) {
                Log.e("living", "[code code:" + code + ",msg:" + displayMessage + "]");
                bannerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLogicSuccess(String jsonStr, List<BannerInfo> result) {
                Log.d("living", "Advert:" + jsonStr);
                List<BannerInfo> banners = new ArrayList<>();
                if (result != null && !result.isEmpty()) {
                    bannerLayout.setVisibility(View.VISIBLE);
                    // At most six banners are passed on: nine results give the first six as a
                    // subList view, and six or fewer are passed whole.
                    if (result.size() > 6) {
                        banners = result.subList(0, 6);
                        bannerLayout.setBannerData(banners);
                    } else {
                        bannerLayout.setBannerData(result);
                    }

                } else {
                    bannerLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    public final void refreshOnTimer() {
        Date nowDate = new Date();
        try {
            // Example: lastRefresh is set when the view is created and again by a pull-down at
            // minute 5. The tick at minute 11 sees a gap of 6 and skips; the tick at minute 21
            // sees 16, reloads everything and resets lastRefresh.
            int mins = AppUtil.minutesBetween(lastRefresh, nowDate);
            if (mins >= 10) {
                loadAdverts();
                loadRecommendShows();
                loadLiveShows();
                loadHotLives(false);
                lastRefresh = nowDate;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only message 1 is handled; other codes go only to the default Handler behaviour.
            switch (message.what) {
                case 1: {
                    refreshOnTimer();
                    break;
                }
            }
            super.handleMessage(message);
        }
    };

    /**
     * Six or fewer anchors are shown as they are. From more than six, six with distinct anchor ids
     * are drawn at random, or every distinct id when there are fewer than six. A repeated id is
     * redrawn by stepping i back. HashMap order, not draw order, decides the display order.
     */
    public final void showRecommendAnchors() {
        List<ShowInfo> anchors = new ArrayList<>();
        if (recommendShows.size() <= 6) {
            recommendAnchorLayout.setrecommendData(recommendShows);
        } else {
            // The first pass counts distinct anchor ids to cap picks, so the redraw loop below
            // always has enough distinct ids to finish. For example, 8 shows with 4 distinct ids
            // give 4 picks.
            anchorMap.clear();
            for (ShowInfo show : recommendShows) {
                anchorMap.put("" + show.getAnchorId(), show);
            }
            int picks = Math.min(6, anchorMap.size());
            // Cleared again so the map now collects only the drawn picks, keyed by the anchor id
            // as a string.
            anchorMap.clear();
            // 随机挑选6个不同主播
            for (int i = 0; i < picks; i++) {
                int index = (int) (Math.random() * recommendShows.size());
                int anchorId = recommendShows.get(index).getAnchorId();
                if (!anchorMap.containsKey("" + anchorId)) {
                    anchorMap.put("" + anchorId, recommendShows.get(index));
                } else {
                    // Stepping i back repeats this draw, so with many duplicate ids one pick may
                    // take several draws.
                    i = i - 1;
                }
            }
            for (Map.Entry<String, ShowInfo> entry : anchorMap.entrySet()) {
                anchors.add(entry.getValue());
            }
            recommendAnchorLayout.setrecommendData(anchors);
        }
    }

    /**
     * Works like showRecommendAnchors with three picks.
     */
    public final void showLiveSamples() {
        List<ShowInfo> liveSamples = new ArrayList<>();
        if (liveShows.size() <= 3) {
            liveListLayout.setLivesData(liveShows);
        } else {
            // Same scheme as showRecommendAnchors, applied to liveShows: for example, 5 live shows
            // from 2 distinct anchors give 2 samples, not 3.
            anchorMap.clear();
            for (ShowInfo show : liveShows) {
                anchorMap.put("" + show.getAnchorId(), show);
            }
            int picks = Math.min(3, anchorMap.size());
            anchorMap.clear();
            // 随机挑选3个不同主播
            for (int i = 0; i < picks; i++) {
                int index = (int) (Math.random() * liveShows.size());
                int anchorId = liveShows.get(index).getAnchorId();
                if (!anchorMap.containsKey("" + anchorId)) {
                    anchorMap.put("" + anchorId, liveShows.get(index));
                } else {
                    i = i - 1;
                }
            }
            for (Map.Entry<String, ShowInfo> entry : anchorMap.entrySet()) {
                liveSamples.add(entry.getValue());
            }
            liveListLayout.setLivesData(liveSamples);
        }
    }
}
