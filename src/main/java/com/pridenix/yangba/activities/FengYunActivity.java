/*
 * Shows a ranking screen with three pages (人气, 名人, 红人) in a ViewPager, a reward panel that matches
 * the selected page, and a picker for the period (本周, 上周, 本月, 上月). onCreate injects the views,
 * registers with EventBus, builds the three fragments from the list ids chosen by loadListIds, and
 * routes every clickable view to onClick. Tab clicks and page swipes keep rewardType at pageIndex
 * + 1 for the three pages. Picking a period shows the loading dialog, stores cycleType and
 * periodIndex, reloads the ids and posts a FengyunCycleEvent. The dialog closes when a
 * CloseDialogEvent arrives.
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
import com.pridenix.yangba.events.CloseDialogEvent;
import com.pridenix.yangba.events.FengyunCycleEvent;
import com.pridenix.yangba.fragments.BaseFragment;
import com.pridenix.yangba.fragments.FengYunFragmentHR;
import com.pridenix.yangba.fragments.FengYunFragmentMR;
import com.pridenix.yangba.fragments.FengYunFragmentRQ;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 风云榜
 *
 */

public class FengYunActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The view fields from here to viewPager are assigned by FengYunActivity$$ViewInjector. They
     * are null until ButterKnife.inject runs in onCreate, and null again after the injector's
     * reset.
     */
    ImageView backButton;

    TextView rqTab;
    TextView mrTab;
    TextView hrTab;

    TextView rewardTitle;
    TextView rewardIntroduce;
    ImageView rewardImage1;
    TextView rewardText1;
    ImageView rewardImage2;
    TextView rewardText2;
    ImageView rewardImage3;
    TextView rewardText3;

    LinearLayout moreButton;
    TextView pickButton;
    /**
     * Drop-down that holds the four period options. Its visibility is mirrored in isPickVisible.
     */
    RelativeLayout pickView;
    TextView pickOption0;
    TextView pickOption1;
    TextView pickOption2;
    TextView pickOption3;

    ViewPager viewPager;

    private ItemFragmentPagerAdapter pagerAdapter;
    /**
     * The list handed to the pager adapter. Its order (RQ, MR, HR) fixes page positions 0, 1 and
     * 2.
     */
    private List<BaseFragment> fragments;

    private FengYunFragmentRQ rqFragment;
    private FengYunFragmentMR mrFragment;
    private FengYunFragmentHR hrFragment;

    /**
     * Must change together with pickView's visibility. Every branch of onClick that shows or hides
     * pickView also sets this flag.
     */
    private Boolean isPickVisible = false;
    /**
     * Current page position, written by the tab clicks and by onPageSelected.
     */
    int pageIndex = 0;

    private int cycleType = 0; // 0,周榜 1 月榜
    private int periodIndex = 0; // 0,本周 ，1 上周
    int rewardType = 1; // 1 人气，2 名人，3 红人

    private String rqListId;
    private String mrListId;
    private String hrListId;
    /**
     * The period options set it as 本周 0, 本月 1, 上周 2 and 上月 3. This order differs from the option
     * numbering pick0 to pick3.
     */
    private int pickSelection = 0;

    /**
     * 更新奖励视图
     */
    final void updateRewardViews() {
        // A rewardType outside 1 to 3 matches no case and leaves the reward views as they were.
        switch (rewardType) {
            case 1:
                rewardTitle.setText("人气奖励");
                rewardIntroduce.setText("收到星星周前3和月前5主播可获得：");
                rewardImage1.setImageDrawable(getResources().getDrawable(R.drawable.ic_jiangpin));
                rewardText1.setText("小编推荐");

                rewardImage2.setImageDrawable(getResources().getDrawable(R.drawable.ic_jinbi));
                rewardText2.setText("氧币30/20/10/5/5万");

                rewardImage3.setImageDrawable(getResources().getDrawable(R.drawable.ic_jinbi));
                rewardText3.setText("氧币20万");

                // The third slot gets an image and text but is then hidden, so only two reward
                // items show. The same happens in all three cases.
                rewardImage3.setVisibility(View.GONE);
                rewardText3.setVisibility(View.GONE);

                break;
            case 2:
                rewardTitle.setText("名人奖励");
                rewardIntroduce.setText("送出贡献值第一主播或用户可获得：");
                rewardImage1.setImageDrawable(getResources().getDrawable(R.drawable.ic_fengyun));
                rewardText1.setText("风云勋章30天");

                rewardImage2.setImageDrawable(getResources().getDrawable(R.drawable.ic_fengyun));
                rewardText2.setText("风云勋章7天");

                rewardImage3.setImageDrawable(getResources().getDrawable(R.drawable.ic_jinbi));
                rewardText3.setText("氧币20万");

                rewardImage3.setVisibility(View.GONE);
                rewardText3.setVisibility(View.GONE);
                break;
            case 3:
                rewardTitle.setText("红人奖励");
                rewardIntroduce.setText("收到魅力值第一主播或用户可获得：");

                rewardImage1.setImageDrawable(getResources().getDrawable(R.drawable.ic_fengyun));
                rewardText1.setText("风云勋章30天");

                rewardImage2.setImageDrawable(getResources().getDrawable(R.drawable.ic_fengyun));
                rewardText2.setText("风云勋章7天");

                rewardImage3.setImageDrawable(getResources().getDrawable(R.drawable.ic_jinbi));
                rewardText3.setText("氧币20万");

                rewardImage3.setVisibility(View.GONE);
                rewardText3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新榜单 ID
     */
    private void loadListIds() {
        // cycleType 0 selects the weekly static ids on TopListsActivity, and any other value
        // selects the monthly ones. For example, after 本月 or 上月 (cycleType 1) the three fields
        // hold monthlyRqListId, monthlyMrListId and monthlyHrListId.
        rqListId = cycleType==0?TopListsActivity.weeklyRqListId:TopListsActivity.monthlyRqListId; // 人气榜
        mrListId = cycleType==0?TopListsActivity.weeklyMrListId:TopListsActivity.monthlyMrListId; // 名人榜
        hrListId = cycleType==0?TopListsActivity.weeklyHrListId:TopListsActivity.monthlyHrListId; // 红人榜
    }

    /**
     * 风云榜 -- onClick
     */
    @Override
    public void onClick(View v) {
        // All clickable views share this one listener and are told apart by id.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.rq_textView: // 人气奖励
                rqTab.setSelected(true);
                mrTab.setSelected(false);
                hrTab.setSelected(false);
                rewardType = 1;
                updateRewardViews();
                pageIndex = 0;
                // setCurrentItem makes the pager fire onPageSelected only when the page actually
                // changes, and that repeats this same tab and reward update. Setting the state
                // here first keeps it right even when the page is already current.
                viewPager.setCurrentItem(pageIndex);
                break;
            case R.id.mr_textView: // 名人奖励
                rqTab.setSelected(false);
                mrTab.setSelected(true);
                hrTab.setSelected(false);
                rewardType = 2;
                updateRewardViews();
                pageIndex = 1;
                viewPager.setCurrentItem(pageIndex);
                break;
            case R.id.hr_textView: // 红人奖励
                rqTab.setSelected(false);
                mrTab.setSelected(false);
                hrTab.setSelected(true);
                rewardType = 3;
                updateRewardViews();
                pageIndex = 2;
                viewPager.setCurrentItem(pageIndex);
                break;

            case R.id.more: // more
                // Toggles the picker. isPickVisible decides the direction, so it has to match the
                // real visibility.
                if(!isPickVisible) {
                    pickView.setVisibility(View.VISIBLE);
                    isPickVisible = true;
                } else {
                    pickView.setVisibility(View.GONE);
                    isPickVisible = false;
                }
                break;

            case R.id.pick: // only hides the picker
                if(isPickVisible) {
                    pickView.setVisibility(View.GONE);
                    isPickVisible = false;
                }
                break;

            // Each period option shows the loading dialog, sets cycleType and periodIndex, and
            // reloads the ids into this activity's fields. It then posts
            // FengyunCycleEvent(periodIndex, cycleType). The new ids are not passed to the
            // fragments here; only the two numbers in the event are.
            case R.id.pick0: // 本周
                showLoadingDialog();
                cycleType = 0; // 周榜
                periodIndex = 0; // 本周
                loadListIds();
                if(pickSelection != 0) {
                    pickSelection = 0;
                }
                // send event
                EventBus.getDefault().post(new FengyunCycleEvent(periodIndex, cycleType));

                pickButton.setText("本周");
                pickView.setVisibility(View.GONE);
                // The chosen option is hidden and the other three are shown, so the picker does
                // not offer the period already in use. 本周 is the starting period, which is why
                // onCreate hides pickOption0.
                pickOption0.setVisibility(View.GONE);
                pickOption1.setVisibility(View.VISIBLE);
                pickOption2.setVisibility(View.VISIBLE);
                pickOption3.setVisibility(View.VISIBLE);
                isPickVisible = false;
                break;
            case R.id.pick1: // 上周
                showLoadingDialog();
                pickButton.setText("上周");

                cycleType = 0; // 周榜
                periodIndex = 1; // 上周
                loadListIds();
                if(pickSelection != 2) {
                    pickSelection = 2;
                }
                pickView.setVisibility(View.GONE);
                pickOption0.setVisibility(View.VISIBLE);
                pickOption1.setVisibility(View.GONE);
                pickOption2.setVisibility(View.VISIBLE);
                pickOption3.setVisibility(View.VISIBLE);
                isPickVisible = false;

                // send event
                EventBus.getDefault().post(new FengyunCycleEvent(periodIndex, cycleType));
                break;
            case R.id.pick2: // 本月
                showLoadingDialog();
                pickButton.setText("本月");

                // Months use cycleType 1 with the same periodIndex meaning as weeks: 0 is the
                // current period and 1 the previous one. 本月 therefore posts FengyunCycleEvent(0,
                // 1).
                cycleType = 1; // 月榜
                periodIndex = 0; // 本月
                loadListIds();
                if(pickSelection != 1) {
                    pickSelection = 1;
                }
                pickView.setVisibility(View.GONE);
                pickOption0.setVisibility(View.VISIBLE);
                pickOption1.setVisibility(View.VISIBLE);
                pickOption2.setVisibility(View.GONE);
                pickOption3.setVisibility(View.VISIBLE);
                isPickVisible = false;
                // send event
                EventBus.getDefault().post(new FengyunCycleEvent(periodIndex, cycleType));
                break;
            case R.id.pick3: // 上月
                showLoadingDialog();
                pickButton.setText("上月");

                // Example: 上月 sets cycleType 1 and periodIndex 1, so the event is
                // FengyunCycleEvent(1, 1) and loadListIds picks the monthly ids.
                cycleType = 1; // 月榜
                periodIndex = 1; // 上月
                loadListIds();
                if(pickSelection != 3) {
                    pickSelection = 3;
                }
                pickView.setVisibility(View.GONE);
                pickOption0.setVisibility(View.VISIBLE);
                pickOption1.setVisibility(View.VISIBLE);
                pickOption2.setVisibility(View.VISIBLE);
                pickOption3.setVisibility(View.GONE);
                isPickVisible = false;
                // send event
                EventBus.getDefault().post(new FengyunCycleEvent(periodIndex, cycleType));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fengyun);

        // The layout must be set before inject, and inject must run before the listener setup
        // below. Otherwise the view fields are still null.
        ButterKnife.inject(this);
        // Registered so that onEventMainThread receives CloseDialogEvent. The matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);

        // The loading dialog stays up until a CloseDialogEvent arrives.
        showLoadingDialog();

        backButton.setOnClickListener(this);

        rqTab.setOnClickListener(this);
        mrTab.setOnClickListener(this);
        hrTab.setOnClickListener(this);

        // The first tab state is set directly here. The page listener is attached only after
        // setCurrentItem(0), so no onPageSelected runs for the first page.
        rqTab.setSelected(true);
        mrTab.setSelected(false);
        hrTab.setSelected(false);
        updateRewardViews();

        // Must run before the fragments are created, because newInstance receives the ids it sets.
        // With the starting cycleType 0 these are the weekly ids.
        loadListIds();
        pickButton.setText("本周");
        pickView.setVisibility(View.GONE);
        pickOption0.setVisibility(View.GONE);
        pickButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        pickOption0.setOnClickListener(this);
        pickOption1.setOnClickListener(this);
        pickOption2.setOnClickListener(this);
        pickOption3.setOnClickListener(this);

        // init viewpager
        if(fragments == null) {
            fragments = new ArrayList<>();
        }else {
            fragments.clear();
        }


        // Each fragment gets its own list id, periodIndex (0 at this point) and the value 10.
        rqFragment = FengYunFragmentRQ.newInstance(rqListId, periodIndex, 10);
        mrFragment = FengYunFragmentMR.newInstance(mrListId, periodIndex, 10);
        hrFragment = FengYunFragmentHR.newInstance(hrListId, periodIndex, 10);

        // The add order defines the page positions: RQ 0, MR 1 and HR 2. These match rewardType 1,
        // 2 and 3 and the tab cases in onClick.
        fragments.add(rqFragment);
        fragments.add(mrFragment);
        fragments.add(hrFragment);

        if (pagerAdapter == null) {
            pagerAdapter = new ItemFragmentPagerAdapter(getSupportFragmentManager(), fragments);
            // A limit of 4 is above the two neighbours that three pages need, so all three
            // fragments stay alive while the user switches between them.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Gives the same tab and reward update as the tab clicks, but this path covers
                // swipes. For example, swiping to position 2 selects hrTab and sets rewardType 3.
                if(position == 0) {
                    rqTab.setSelected(true);
                    mrTab.setSelected(false);
                    hrTab.setSelected(false);
                    rewardType = 1;
                    updateRewardViews();
                } else if(position == 1) {
                    rqTab.setSelected(false);
                    mrTab.setSelected(true);
                    hrTab.setSelected(false);
                    rewardType = 2;
                    updateRewardViews();
                } else if(position == 2) {
                    rqTab.setSelected(false);
                    mrTab.setSelected(false);
                    hrTab.setSelected(true);
                    rewardType = 3;
                    updateRewardViews();
                }
                // Stored for any position, including one not handled by the branches above.
                pageIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate. After this, no EventBus events reach this
        // instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    // ========================================================================
    // Event
    // ========================================================================
    public void onEventMainThread(CloseDialogEvent event) {
        // EventBus calls this on the main thread because of the onEventMainThread name, so it can
        // close the dialog directly.
        dismissLoadingDialog();
    }
}
