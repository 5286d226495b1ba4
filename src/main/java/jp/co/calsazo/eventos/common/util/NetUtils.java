/*
 * Answers three connectivity questions: whether any active network is connected, whether that
 * network is Wi‑Fi, and whether the Wi‑Fi signal reaches a level threshold stored in integer
 * resources. isWifiThreshold builds on isWifiConnected, and the resources supply both the level
 * count and the threshold.
 */
package jp.co.calsazo.eventos.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import jp.co.calsazo.eventos.R;

/**
 * 通信ネットワーク関連のユーティリティクラス
 */
public class NetUtils {
    private static String TAG = NetUtils.class.getSimpleName();

    /**
     * 通信ネットワーク接続の検証
     * @param context
     * @return
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, and that case counts
        // as not connected.
        if (manager.getActiveNetworkInfo() != null) {
            return manager.getActiveNetworkInfo().isConnected();
        }

        return false;
    }

    /**
     * 無線LANが接続しているかの判定
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return ((networkInfo != null) && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI));
    }

    public static boolean isWifiThreshold(Context context) {
        // When not on Wi‑Fi this returns false without querying WifiManager.
        if (!isWifiConnected(context)) {
            return false;
        }

        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // calculateSignalLevel maps the RSSI onto levels 0 to max-1. For example, with max 5 and
        // threshold 3, only levels 3 and 4 pass.
        int level = WifiManager.calculateSignalLevel(
                info.getRssi(),
                context.getResources().getInteger(R.integer.wifi_signal_level_max));
        int thresholdLevel = context.getResources().getInteger(R.integer.wifi_signal_level_threshold);
        return (level >= thresholdLevel);
    }
}
