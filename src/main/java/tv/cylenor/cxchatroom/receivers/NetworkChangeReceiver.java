/*
 * Listens for connectivity broadcasts and sorts the active network into Wi-Fi, 2G, 3G, 4G or -1.
 * It then posts a ReConnectSocketEvent on the default EventBus. Code 1 is posted when a connected
 * network's class differs from the class this instance saw on its previous broadcast. Code 0 is
 * posted on every broadcast that finds no connected network.
 */
package tv.cylenor.cxchatroom.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.messages.events.ReConnectSocketEvent;

/**
 * Description: 网络状态改变接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";


    /**
     * Class codes stored in lastNetWorktype. The plain value -1, which has no constant, marks no
     * connection or a type outside these.
     */
    public static final int TWO_G = 1;

    public static final int THREE_G = 2;

    public static final int WIFI = 0;

    public static final int FOUR_G = 3;

    /**
     * Class seen on the previous onReceive of this instance. It starts at -1, so the first
     * connected broadcast with a recognised class posts code 1.
     */
    private int lastNetWorktype = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取手机的连接服务管理器，这里是连接管理器类
        int netWorkType = -1;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean netConnect = (info != null && info.isConnected());
        if (netConnect) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkType = WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {// 网络类型是否为手机网络
                // Mobile subtypes are grouped by their TelephonyManager constants. A subtype
                // outside all three groups, or a connected type that is neither Wi-Fi nor mobile,
                // leaves -1.
                if ((info.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN)) {
                    netWorkType = TWO_G;
                } else if ((info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD)
                        || (info.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP)
                        ) {
                    netWorkType = THREE_G;
                } else if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                    netWorkType = FOUR_G;
                } else {
                    netWorkType = -1;
                }
            }
        }

        if (netConnect) {
            // 网络类型与上一次不同时发送重连请求
            if ((!(lastNetWorktype == netWorkType)) && netConnect) {
                Log.d("networkchange---", "网络重连，发送重连请求");
                EventBus.getDefault().post(new ReConnectSocketEvent(1));
            }
        } else {
            Log.d("networkchange---", "网络断开，发送断开请求");
            // This is not compared with the last class, so each offline broadcast posts code 0
            // again.
            EventBus.getDefault().post(new ReConnectSocketEvent(0));
        }
        // Stored on every call, offline included, so the next connection is compared against -1.
        lastNetWorktype = netWorkType;
    }
}
