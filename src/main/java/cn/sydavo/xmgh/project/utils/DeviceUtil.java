/*
 * Reads device identity: a random id kept in SharedPreferencesUtil2, the build brand and model,
 * and the wlan0 hardware address.
 */
package cn.sydavo.xmgh.project.utils;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {
    private static final String KEY_UUID = "device_uuid";

    /**
     * 设备唯一标识：首次生成后保存，之后不变
     */
    public static synchronized String getUUID() {
        // The method is synchronized, so two first calls cannot each generate and store a
        // different id.
        String uuid = (String) SharedPreferencesUtil2.getData(KEY_UUID, "");
        if (uuid == null || uuid.isEmpty()) {
            // Removing the hyphens leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            SharedPreferencesUtil2.putData(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 品牌 + 型号
     */
    public static String getDeviceName() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /**
     * wlan0 的硬件地址，取不到时返回 02:00:00:00:00:00
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    // wlan0 exists but reports no address, so the search stops and the fallback is
                    // returned.
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // %02X prints a byte as unsigned two-digit hex, so -1 becomes "FF" and 10
                    // becomes "0A".
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            LogUtil.e("DeviceUtil", "getMacAddress: " + e);
        }
        // Also returned when no interface is named wlan0 or the lookup throws.
        return "02:00:00:00:00:00";
    }
}
