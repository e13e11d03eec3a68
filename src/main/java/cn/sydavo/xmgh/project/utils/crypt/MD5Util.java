/*
 * Computes MD5 digests of strings as lowercase hex text.
 */
package cn.sydavo.xmgh.project.utils.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    /**
     * 字符串 UTF-8 编码后的 MD5，32 位小写十六进制
     */
    public static String getStringMD5(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null value is hashed as the text null.
            byte[] bytes = digest.digest(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // %02x pads each byte to two digits and prints negative bytes as unsigned, so the
                // 16-byte digest always gives 32 characters; byte -1 becomes ff.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
