/*
 * Shows a VIP perks screen with a fixed list of nine perk rows, a monthly price fetched from the
 * server, and buy and send tabs that open purchase dialogs. The price request started in
 * onCreateView stores fee, goodsId and priceId, and onClick later passes them to the dialogs
 * together with anchorId. anchorId and anchorName are filled by a receiver for the "anchor"
 * action, which is registered in onCreate and unregistered in onDestroy. Until a monthly price
 * arrives, fee stays 0 and both tabs show a network error toast instead of a dialog.
 */
package com.pridenix.yangba.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.VipShopAdapter;
import com.pridenix.yangba.data.VipPriceInfo;
import com.pridenix.yangba.data.VipShopInfo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.views.popview.BuyVipPop;
import com.pridenix.yangba.views.popview.RecomPop;
import com.pridenix.yangba.views.popview.SendVipPop;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge.ActivityType;

public class VipFragment extends BaseFragment implements OnClickListener {
	private ListView shopList;
	private TextView footerText, priceText, buyTab, sendTab;
	private TextView anchorNameView;
	private ImageView headerImage;

	/**
	 * Set by Receiver from the "anchor" broadcast; anchorId stays 0 until one arrives and is
	 * passed unchanged to both dialogs.
	 */
	String anchorName;
	int anchorId;

	/**
	 * Values of the monthly plan from the price response; fee also acts as the loaded flag, since
	 * onClick opens a dialog only when fee > 0.
	 */
	int fee;
	int goodsId;
	int priceId;
	private VipShopAdapter shopAdapter;
	private List<VipShopInfo> shopItems = new ArrayList<VipShopInfo>();

	/**
	 * Built with the fragment itself so onReceive can write its fields and name view directly.
	 */
	Receiver receiver = new Receiver(this);

	private BuyVipPop buyPop;
	private SendVipPop sendPop;
	private RecomPop recomPop;

	// Receives the anchor chosen for the VIP gift and shows its name
	public static class Receiver extends BroadcastReceiver {

		final VipFragment fragment;

		public Receiver(VipFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			fragment.anchorName = intent.getExtras().getString("name");
			// getIntExtra falls back to 0 when the "id" extra is absent.
			fragment.anchorId = intent.getIntExtra("id", 0);
			fragment.anchorNameView.setText(fragment.anchorName);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered on the host activity here and unregistered in onDestroy, so
		// both calls must stay paired on the same activity.
		IntentFilter filter = new IntentFilter("anchor");
		getActivity().registerReceiver(receiver, filter);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_vip, container,
				false);
		// Header and footer are inflated without a parent because the ListView attaches them
		// itself through addHeaderView and addFooterView.
		View footerView = inflater.inflate(R.layout.list_vip_footer, null);
		View headerView = inflater.inflate(R.layout.list_vip_header, null);

		shopList = (ListView) rootView.findViewById(R.id.lv_vipshop);

		footerText = (TextView) footerView.findViewById(R.id.tv_text);

		headerImage = (ImageView) headerView.findViewById(R.id.iv_title);
		
		buyTab = (TextView) rootView.findViewById(R.id.tv_buy);
		
		sendTab = (TextView) rootView.findViewById(R.id.tv_send);
		
		anchorNameView = (TextView) rootView.findViewById(R.id.tv_anchorname);
		
		priceText = (TextView) rootView.findViewById(R.id.tv_price);

		footerText.setText("更多VIP功能即将上线！");
		headerImage.setImageResource(R.drawable.vip_huangguan);

		// Header and footer are added before setAdapter, which older ListView versions require.
		shopList.addHeaderView(headerView);
		shopList.addFooterView(footerView);

		// shopItems is a field that outlives the view, so it is cleared first; otherwise each new
		// run of onCreateView would append the nine rows again.
		shopItems.clear();
		shopItems.add(new VipShopInfo(R.drawable.vip_gold_logo, "尊贵标识",
				"专属勋章，尊贵身份时刻彰显"));
		shopItems.add(new VipShopInfo(R.drawable.vip_shunwei, "排位靠前",
				"排在所有非VIP会员之前"));
		shopItems.add(new VipShopInfo(R.drawable.vip_guanbo, "免费广播",
				"每天3条免费广播"));
		shopItems.add(new VipShopInfo(R.drawable.vip_markchange, "炫彩昵称",
				"专属昵称颜色，时刻与众不同"));
		shopItems.add(new VipShopInfo(R.drawable.vip_qqchange, "专属表情",
				"小纯洁表情40个"));
		shopItems.add(new VipShopInfo(R.drawable.vip_star, "更多免费星星",
				"额外+5星星积累上限"));
		shopItems.add(new VipShopInfo(R.drawable.vip_fangti, "防踢防禁言",
				"除主播和官方管理外"));
		shopItems.add(new VipShopInfo(R.drawable.vip_caracter, "发言字数",
				"发言字数额外+50字"));
		shopItems.add(new VipShopInfo(R.drawable.vip_chat, "私聊",
				"与主播和用户私聊，亲密无间"));
		shopAdapter = new VipShopAdapter(getActivity(), shopItems);
		shopList.setAdapter(shopAdapter);
		
		buyTab.setOnClickListener(this);
		anchorNameView.setOnClickListener(this);
		sendTab.setOnClickListener(this);
		
		// Buy starts as the selected tab; onClick changes the selection only for logged-in users.
		buyTab.setSelected(true);
		sendTab.setSelected(false);

		
		HttpApi.getVipPrices(new ListJsonHttpResponseHandler<VipPriceInfo>(
				VipPriceInfo.class) {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, String responseString) {
				// The response can arrive after the fragment has been detached, when getActivity
				// returns null and no toast can be built.
				if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(),
							R.string.network_error, Toast.LENGTH_SHORT);
					toast.show();
				}
			}

			@Override
			public void onLogicFail(int code, String errorCode, String responseString,
					String displayMessage) {
				if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(),
							R.string.network_error, Toast.LENGTH_SHORT);
					toast.show();
				}
			}

			@Override
			public void onLogicSuccess(String message,
					List<VipPriceInfo> vipPriceInfos) {
				if (vipPriceInfos != null && !vipPriceInfos.isEmpty()) {
					for (VipPriceInfo vipPriceInfo : vipPriceInfos) {
						// Only "MONTH" entries are kept, and if several match, the last one in the
						// list wins. If none match, fee keeps its earlier value, 0 at first, so
						// the label shows 0 with the per-month suffix.
						if (vipPriceInfo != null
								&& vipPriceInfo.getType().equals("MONTH")) {
							fee = vipPriceInfo.getFee();
							goodsId = vipPriceInfo.getGoodsId();
							priceId = vipPriceInfo.getPriceId();
						}
					}

					priceText.setText(fee + "氧币/月");
				}

			}

		});
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_buy:
			// Logged-out users go to the login screen, and the tab selection stays as it was.
			if (UserInfoManager.isLogin()) {
				buyTab.setSelected(true);
				sendTab.setSelected(false);
				// fee > 0 only after a successful response with a MONTH entry; otherwise the
				// dialog would get zero price values.
				if (fee > 0) {
					buyPop = new BuyVipPop(getActivity(), fee, goodsId, priceId, anchorId);
					buyPop.show();
				} else {
					Toast toast = Toast.makeText(getActivity(),
							R.string.network_error, Toast.LENGTH_SHORT);
					toast.show();
				}
			} else {
				EnvironmentBridge.getStartActivityBridge().startActivity(getActivity(),ActivityType.LOGIN);
			}
			break;
		case R.id.tv_send:
			if (UserInfoManager.isLogin()) {
				buyTab.setSelected(false);
				sendTab.setSelected(true);
				if (fee > 0) {
					// Takes the same arguments as the buy dialog; anchorId is whatever the last
					// "anchor" broadcast set, or 0 if none arrived.
					sendPop = new SendVipPop(getActivity(), fee,goodsId,priceId, anchorId);
					sendPop.show();
				} else {
					Toast toast = Toast.makeText(getActivity(),
							R.string.network_error, Toast.LENGTH_SHORT);
					toast.show();
				}
				
			} else {
				EnvironmentBridge.getStartActivityBridge().startActivity(getActivity(),ActivityType.LOGIN);
			}
			break;
		case R.id.tv_anchorname:
			if (UserInfoManager.isLogin()) {
				recomPop = new RecomPop(getActivity());
				recomPop.show();
			} else {
				EnvironmentBridge.getStartActivityBridge().startActivity(getActivity(),ActivityType.LOGIN);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate. It runs before super.onDestroy, while getActivity
		// still returns the host activity.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	

}
