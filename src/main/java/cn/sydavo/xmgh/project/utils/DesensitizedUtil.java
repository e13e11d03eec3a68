/*
 * Masks phone numbers and email names for display.
 */
package cn.sydavo.xmgh.project.utils;

import android.text.TextUtils;

/**
 * 敏感信息脱敏
 */
public class DesensitizedUtil {

    /**
     * 手机号保留前3位和后4位，如 138****5678
     */
    public static String desensitizedPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        // Masks length − 7 characters, so 11 digits keep "138" and "5678" around 4 stars. A
        // 7-character input gets no stars.
        return phone.substring(0, 3) + repeat('*', phone.length() - 7) + phone.substring(phone.length() - 4);
    }

    /**
     * 邮箱只保留@前的首字符，如 a****@163.com
     */
    public static String desensitizedEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        int index = email.indexOf('@');
        if (index <= 1) {
            return email;
        }
        return email.charAt(0) + repeat('*', index - 1) + email.substring(index);
    }

    private static String repeat(char c, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}
