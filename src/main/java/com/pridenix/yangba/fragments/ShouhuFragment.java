/*
 * Shows a fixed, locally built list of ten feature entries, each made of an icon, a title and a
 * description, through VipShopAdapter in a ListView. The list has two header views and a footer
 * carrying a tip text. A back-to-top control appears once the list scrolls past its first row and
 * jumps back to the top when tapped. No network request or shared state is involved.
 */
package com.pridenix.yangba.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.VipShopAdapter;
import com.pridenix.yangba.data.VipShopInfo;

import java.util.ArrayList;
import java.util.List;

public class ShouhuFragment extends BaseFragment {

    private ListView listView;

    private TextView tipText;
    private ImageView headerIcon;
    RelativeLayout backToTopLayout;

    /**
     * The list outlives the view, so onCreateView clears it before refilling; otherwise recreating
     * the view would duplicate the entries.
     */
    private List<VipShopInfo> vipShopInfos = new ArrayList<>();
    private VipShopAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2130903137, container, false);
        // The header and footer views are inflated with no parent because the ListView attaches
        // them itself.
        View footerView = inflater.inflate(2130903154, null);
        View headerIconView = inflater.inflate(2130903182, null);
        View headerSpacerView = inflater.inflate(2130903183, null);

        listView = (ListView) root.findViewById(R.id.list_view);


        headerIcon = (ImageView) headerIconView.findViewById(R.id.icon);
        tipText = (TextView) footerView.findViewById(R.id.tip);
        backToTopLayout = (RelativeLayout)root.findViewById(R.id.back_ll);
        backToTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the first header view, because ListView positions count headers.
                listView.setSelection(0);
            }
        });

        tipText.setText("*部分守护效果在电脑端才能完整体验\n更多守护功能即将上线！");
        headerIcon.setImageResource(2130837628);

        // Headers and the footer are added before setAdapter, which older Android versions
        // require.
        listView.addHeaderView(headerIconView);
        listView.addHeaderView(headerSpacerView);
        listView.addFooterView(footerView);

        headerIcon = (ImageView) headerIconView.findViewById(R.id.icon);

        // Entries are added in display order, and each pairs a bundled icon with a title and a
        // description.
        vipShopInfos.clear();
        vipShopInfos.add(new VipShopInfo(2130838027, "排位靠前", "排在所有非VIP会员之前"));
        vipShopInfos.add(new VipShopInfo(2130838030, "专属坐席", "进入房间自动落座专属坐席"));
        vipShopInfos.add(new VipShopInfo(2130838028, "尊贵标识", "专属勋章，尊贵身份时刻彰显"));
        vipShopInfos.add(new VipShopInfo(2130838029, "炫彩入场", "酷炫进场特效，让您与众不同！"));
        vipShopInfos.add(new VipShopInfo(2130838067, "守护表情", "桂宝表情50个"));
        vipShopInfos.add(new VipShopInfo(2130838023, "专属礼物", "拥有专属守护礼物"));
        vipShopInfos.add(new VipShopInfo(2130838071, "更多免费星星", "额外+5星星积累上限"));
        vipShopInfos.add(new VipShopInfo(2130838072, "防踢防禁言", "除主播和官方管理外"));
        vipShopInfos.add(new VipShopInfo(2130838074, "发言字数", "发言字数额外+50字"));
        vipShopInfos.add(new VipShopInfo(2130838073, "私聊", "与主播和用户私聊，亲密无间"));

        adapter = new VipShopAdapter(getActivity(), vipShopInfos);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the headers too, so the control appears as soon as the
                // first header has scrolled off. At position 0 it is hidden.
                if (firstVisibleItem > 0) {
                    backToTopLayout.setVisibility(View.VISIBLE);
                } else {
                    backToTopLayout.setVisibility(View.GONE);
                }
            }
        });

        return root;
    }


}
