/*
 * Reads Wi-Fi state and the current connection's BSSID and SSID from the system WifiManager,
 * looking the service up from the given context on every call.
 */
package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtil {

	private WifiUtil() {
		throw new IllegalAccessError();
	}

	public static String getBSSID(Context context) {
		WifiManager wifiMgr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		return wifiMgr.getConnectionInfo().getBSSID();
	}

	public static String getSSID(Context context) {
		WifiManager wifiMgr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		String ssid = wifiMgr.getConnectionInfo().getSSID();

		// Android reports a UTF-8 SSID wrapped in double quotes; every quote character is removed,
		// so "\"abc\"" becomes abc.
		return ssid.replace("\"", "");
	}

	public static boolean isWifiEnabled(Context context) {
		WifiManager wifiMgr = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
		return wifiMgr.isWifiEnabled();
	}

}
