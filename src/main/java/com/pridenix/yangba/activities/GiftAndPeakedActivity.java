/*
 * Shows a two-tab ranking screen, in either a gift or an on-camera variant chosen by an intent
 * extra, with a reward panel and a this-week/last-week picker. onCreate sets the titles and list
 * keys, then builds two LeftFragment pages in a ViewPager. The tab buttons and page swipes share
 * tabIndex and currentPage, and both end in updateRewardViews, so the reward panel tracks the
 * visible page. Picking a week posts a CycleEvent and shows a loading dialog, and that dialog is
 * dismissed only when a CloseDialogEvent reaches onEventMainThread.
 */
package com.pridenix.yangba.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.ItemFragmentPagerAdapter;
import com.pridenix.yangba.data.TopGiftData;
import com.pridenix.yangba.events.CloseDialogEvent;
import com.pridenix.yangba.events.CycleEvent;
import com.pridenix.yangba.fragments.BaseFragment;
import com.pridenix.yangba.fragments.LeftFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GiftAndPeakedActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 1 for the left tab (page 0), 2 for the right tab (page 1); it must be set before
     * updateRewardViews runs.
     */
    int tabIndex = 1;
    /**
     * 0 means this week and 1 means last week; it is set only by the pick0 and pick1 clicks.
     */
    private int cycleIndex = 0; //显示周
    private int titleType; // 1：礼物 2： 上镜
    ImageView back;

    TextView txtTitle;

    TextView hotMan;

    TextView daMan;

    TextView jangliTitle;

    TextView jiangliIntroduce;

    ImageView jltImage1;

    TextView jltTv1;

    ImageView jltImage2;

    TextView jltTv2;

    LinearLayout more;

    TextView pick;

    RelativeLayout pickView;
    TextView pick0;
    TextView pick1;
    TextView pick2;
    TextView pick3;

    ViewPager viewpager;
    private ItemFragmentPagerAdapter pagerAdapter;



    private List<TopGiftData> weekGifts = new ArrayList<>();
    private List<TopGiftData> lastWeekGifts = new ArrayList<>();
    /**
     * List keys from TopListsActivity that pick the left (received) and right (sent) rankings
     * shown by the two fragments.
     */
    private String leftListKey;
    private String rightListKey;

    private List<BaseFragment> fragments;
    private LeftFragment leftFragment;
    private LeftFragment rightFragment;

    /**
     * 根据榜单类型和当前标签显示奖励信息
     */
    final void updateRewardViews(){
        // Any other titleType, such as the -1 default when the extra is missing, leaves the reward
        // views as they are. Any tabIndex other than 1 or 2 does the same.
        if (titleType==1){
            switch (tabIndex){

                case 1:
                    jangliTitle.setText("红人奖励");
                    jiangliIntroduce.setText("收到礼物第一主播或用户可获得：");
                    jltImage1.setImageDrawable(getResources().getDrawable(R.drawable.xiaobian));
                    jltTv1.setText("小编推荐7日");
                    jltImage2.setImageDrawable(getResources().getDrawable(R.drawable.org_flash));
                    jltTv2.setText("氧币20万");
                    break;
                case 2:
                    jangliTitle.setText("达人奖励");
                    jiangliIntroduce.setText("送出礼物第一主播或用户可获得：");
                    jltImage1.setImageDrawable(getResources().getDrawable(R.drawable.daren));
                    jltTv1.setText("达人勋章7天");
                    jltImage2.setImageDrawable(getResources().getDrawable(R.drawable.daren1));
                    jltTv2.setText("达人座驾7天");
                    break;
            }
        }else if (titleType==2){
            switch (tabIndex){
                case 1:
                    jangliTitle.setText("红人奖励");
                    jiangliIntroduce.setText("收到礼物数量第一主播或用户可获得：");
                    jltImage1.setImageDrawable(getResources().getDrawable(R.drawable.hongren));
                    jltTv1.setText("红人勋章7天");
                    jltImage2.setImageDrawable(getResources().getDrawable(R.drawable.org_flash));
                    jltTv2.setText("氧币50万");
                    break;
                case 2:
                    jangliTitle.setText("明星奖励");
                    jiangliIntroduce.setText("送出礼物数量第一主播或用户可获得：");
                    jltImage1.setImageDrawable(getResources().getDrawable(R.drawable.mingxing));
                    jltTv1.setText("明星勋章7天");
                    jltImage2.setImageDrawable(getResources().getDrawable(R.drawable.mingxing_zuo));
                    jltTv2.setText("明星座驾7天");
                    break;
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftandpeaked);

        ButterKnife.inject(this);
        EventBus.getDefault().register(this);


        showLoadingDialog();
        // -1 is returned when the extra is absent; in that case neither title branch below runs.
        titleType= getIntent().getIntExtra("top_list_title_type",-1);

        if (titleType==1){
            txtTitle.setText(getString(R.string.title_top_gifts));
            hotMan.setText("红人");
            daMan.setText("达人");
        }else if(titleType==2){
            txtTitle.setText(getString(R.string.title_top_peaked));
            hotMan.setText("红人");
            daMan.setText("明星");
        }
        back.setOnClickListener(this);

        hotMan.setOnClickListener(this);
        daMan.setOnClickListener(this);

        hotMan.setSelected(true);
        daMan.setSelected(false);
        updateRewardViews();

        // Any value other than 1, including -1, falls through to the on-camera keys, so the lists
        // load even when the titles were not set.
        if (titleType==1) {
            leftListKey = TopListsActivity.TOP_GIFT_RECEIVED;
            rightListKey = TopListsActivity.TOP_GIFT_SENT;
        }else{
            leftListKey = TopListsActivity.TOP_PEAKED_RECEIVED;
            rightListKey = TopListsActivity.TOP_PEAKED_SENT;
        }

        pick.setText("本周");
        // The week picker starts hidden, matching pickViewShown's initial false.
        pickView.setVisibility(View.GONE);

        pick.setOnClickListener(this);
        more.setOnClickListener(this);

        pick0.setOnClickListener(this);
        pick1.setOnClickListener(this);
        // pick1 is left visible and pick0 hidden, because "本周" is already selected; only the other
        // week is offered. pick2 and pick3 are never shown and get no listener.
        pick0.setVisibility(View.GONE);
        pick2.setVisibility(View.GONE);
        pick3.setVisibility(View.GONE);

        // Both fragments load from start 0 with a count of 5; the left uses leftListKey and the
        // right uses rightListKey, so the page order matches tabIndex 1 and 2.
        if(fragments == null){
            fragments = new ArrayList<BaseFragment>();
        }else{
            fragments.clear();
        }

        leftFragment = LeftFragment.newInstance(leftListKey, 0, 5);
        rightFragment = LeftFragment.newInstance(rightListKey, 0, 5);
        fragments.add(leftFragment);
        fragments.add(rightFragment);

        if(pagerAdapter == null){
            pagerAdapter = new ItemFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // A limit of 4 is more than the two pages, so both fragments stay alive when swiping.
            viewpager.setOffscreenPageLimit(4);
            viewpager.setAdapter(pagerAdapter);
        }else{
            pagerAdapter.notifyDataSetChanged();
        }
        viewpager.setCurrentItem(0);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the tab highlight, tabIndex and reward panel in step with swipes; any page
            // other than 0 counts as the right tab.
            @Override public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0){
                    hotMan.setSelected(true);
                    daMan.setSelected(false);
                    tabIndex=1;
                    updateRewardViews();


                }else{
                    hotMan.setSelected(false);
                    daMan.setSelected(true);
                    tabIndex=2;
                    updateRewardViews();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The tab clicks repeat the swipe logic, then move the pager; setCurrentItem also fires
     * onPageSelected, which sets the same state again.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.hot_man:
                hotMan.setSelected(true);
                daMan.setSelected(false);
                tabIndex=1;
                updateRewardViews();
                currentPage=0;
                viewpager.setCurrentItem(0);
                break;
            case R.id.auth_man:
                hotMan.setSelected(false);
                daMan.setSelected(true);
                tabIndex=2;
                updateRewardViews();
                currentPage=1;
                viewpager.setCurrentItem(1);
                break;
            case R.id.more:
                // The toggle uses pickViewShown and not the view's visibility, so every path that
                // hides pickView must also reset the flag.
                if(!pickViewShown){
                    pickView.setVisibility(View.VISIBLE);
                    pickViewShown=true;
                }else{
                    pickView.setVisibility(View.GONE);
                    pickViewShown=false;
                }
                break;
            // Each week choice posts the new cycleIndex and shows the loading dialog, then swaps
            // which option is visible. For example, choosing pick1 gives index 1, shows "上周" and
            // hides pick1 while showing pick0.
            case R.id.pick0:
                cycleIndex = 0;
                pick.setText("本周");
                showLoadingDialog();
                EventBus.getDefault().post(new CycleEvent(cycleIndex));
                pickView.setVisibility(View.GONE);
                pick0.setVisibility(View.GONE);
                pick1.setVisibility(View.VISIBLE);
                pickViewShown=false;

                break;
            case R.id.pick1:
                cycleIndex = 1;
                pick.setText("上周");
                showLoadingDialog();
                EventBus.getDefault().post(new CycleEvent(cycleIndex));
                pickView.setVisibility(View.GONE);
                pick1.setVisibility(View.GONE);
                pick0.setVisibility(View.VISIBLE);
                pickViewShown=false;
                break;
            // Tapping the current label only closes an open picker; it never opens it.
            case R.id.pick:

                if (pickViewShown){
                    pickView.setVisibility(View.GONE);
                    pickViewShown=false;
                }
                break;

            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the register in onCreate so the bus holds no
        // reference to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread for every CloseDialogEvent, closing the dialog opened in onCreate or
     * by a week pick.
     */
    public void onEventMainThread(CloseDialogEvent event) {
        dismissLoadingDialog();
    }
    /**
     * Declared as a boxed Boolean; it starts false, so the unboxing in onClick never meets null
     * unless it is assigned null.
     */
    private Boolean pickViewShown = false;
    int currentPage = 0;



}
