package com.eldanix.base.util.encrypt;

import java.security.MessageDigest;

/**
 * SHA摘要
 */
public class QDSHA {
    /**
     * SHA-256摘要的小写十六进制文本
     */
    public static String SHA256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
