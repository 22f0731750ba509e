/*
 * Maps each connectivity change to a code and posts it as a NetworkEvent on the default EventBus.
 * The codes are -1 for none or unknown, 0 for Wi-Fi, 1 for 2G, 2 for 3G and 3 for LTE. A toast
 * warns the user only when no network is connected.
 */
package com.pridenix.yangba.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.pridenix.yangba.events.NetworkEvent;

import de.greenrobot.event.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network means there is no connection, so getType is only called after this
		// check.
		boolean isAvailable = info != null && info.isConnected();
		// -1.无网络或未知 0.wifi 1.2g 2.3g 3.4g
		int connectionCode = -1;
		if (isAvailable) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				connectionCode = 0;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				// The CDMA, EDGE, GPRS, 1xRTT and iDEN subtypes give code 1. A mobile subtype that
				// appears in none of the three lists stays at -1.
				if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE //2g的子类
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS //2g的子类
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT //2g
						||info.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN ) {//2g
					connectionCode = 1;
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS //3G的子类
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA //3G的子类
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| info.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD) {//3G
					//联通3G WCDMA 电信3G CDMA
					connectionCode = 2;
				} else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
					// LTE is the only subtype mapped to 3. A connected type that is neither Wi-Fi
					// nor mobile also keeps -1, and in that case no toast is shown.
					connectionCode = 3;
				}
			}
		} else {
			connectionCode = -1;
			// The toast appears only on this disconnected path. The event is posted on every path,
			// so subscribers get -1 both here and for unrecognised connections.
			Toast.makeText(context, "您的网络好像有问题，请检查网络设置", Toast.LENGTH_LONG).show();
		}
		// 网络连接发生改变，向eventbus发送一个NetworkEvent
		EventBus.getDefault().post(new NetworkEvent(connectionCode));
	}
}
