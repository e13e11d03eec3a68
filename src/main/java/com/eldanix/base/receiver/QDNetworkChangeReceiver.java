/*
 * Reacts to system broadcasts about Wi-Fi, connectivity and screen wake-up by reconnecting or
 * resetting the shared client singletons. Wi-Fi state and Wi-Fi network-state intents are only
 * logged. A connectivity change to a connected, available Wi-Fi or mobile network schedules a
 * reconnect 300 ms later. Any other connectivity state schedules a check that resets the socket
 * client if the session is offline while its socket still reports connected. Screen-on triggers an
 * immediate reconnect when a network is available.
 */
package com.eldanix.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import com.eldanix.base.QDClient;
import com.eldanix.base.client.QDIMClient;
import com.eldanix.base.util.QDUtil;

/**
 * 1. 网络状态监听
 * 2. 屏幕唤醒监听
 */
public class QDNetworkChangeReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			// Falls back to 0 when the extra is absent, and that value is only logged.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					0);
			Log.e("TAG", "wifiState:" + wifiState);
		}

		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			Parcelable parcelableExtra = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (null != parcelableExtra) {
				NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
				State state = networkInfo.getState();
				boolean isConnected = state == State.CONNECTED;// 当然，这边可以更精确的确定状态
				Log.e("TAG", "isConnected:" + isConnected);
			}
		}

		// 网络状态
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (null != info) {
				if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
					if (info.getType() == ConnectivityManager.TYPE_WIFI
							|| info.getType() == ConnectivityManager.TYPE_MOBILE) {
						Log.i("TAG", getConnectionType(info.getType()) + "连上");
						// new Handler() binds to the looper of the thread running onReceive, so
						// the delayed reconnect runs on that same thread.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								QDClient.getInstance().doReconnect();
							}
						}, 300);
					}
				} else {
					Log.i("TAG", getConnectionType(info.getType()) + "断开, isOnline: " + QDClient.getInstance().isOnline());
					// Online status is read again after the delay rather than at receipt, so a
					// client that is back online by then keeps its socket.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (!QDClient.getInstance().isOnline() && QDIMClient.getInstance().isSocketConnect())
								QDIMClient.getInstance().reset();
						}
					}, 300);
				}
			}
		}

		// 屏幕唤醒
		if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(intent.getAction())) {
			Log.i("TAG", "屏幕亮屏");
			if (QDUtil.isNetworkAvailable(context)) {
				QDClient.getInstance().doReconnect();
			}
		}
	}

	/**
	 * Returns an empty string for any type other than mobile or Wi-Fi. The result appears only in
	 * log text.
	 */
	private String getConnectionType(int type) {
		String connType = "";
		if (type == ConnectivityManager.TYPE_MOBILE) {
			connType = "3G网络数据";
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			connType = "WIFI网络";
		}
		return connType;
	}
}
