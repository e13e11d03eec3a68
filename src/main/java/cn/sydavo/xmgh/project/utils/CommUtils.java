/*
 * Static checks for password content and version ordering.
 */
package cn.sydavo.xmgh.project.utils;

import android.text.TextUtils;

/**
 * 通用校验
 */
public class CommUtils {

    /**
     * 密码须同时包含数字和英文字母
     */
    public static boolean hasDigitAndLetter(String pwd) {
        // The two lookaheads require at least one ASCII digit and one ASCII letter anywhere:
        // "abc123" passes, "abcdef" fails, and other characters are allowed alongside them.
        return RegexUtil.isMatch("^(?=.*[0-9])(?=.*[a-zA-Z]).+$", pwd);
    }

    /**
     * 比较版本号，version1 新返回1，相同返回0，旧返回-1
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.equals(version1, version2)) {
            return 0;
        }
        if (version1 == null) {
            return -1;
        }
        if (version2 == null) {
            return 1;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            // Parts are compared as numbers, so "1.10" is newer than "1.9", and a missing part
            // counts as 0, so "1.2" equals "1.2.0".
            int diff = Long.compare(part(parts1, i), part(parts2, i));
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
        }
        return 0;
    }

    private static long part(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Only the leading digits of a part count: "3beta" gives 3, and "rc1" gives "" and then 0.
        String digits = parts[index].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
