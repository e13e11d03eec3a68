/*
 * Decodes Base64 text with Android's DEFAULT flags; malformed input throws
 * IllegalArgumentException.
 */
package cn.sydavo.xmgh.project.utils.crypt;

import android.util.Base64;

/**
 * base64 编解码
 */
public class Base64Utils {

    public static byte[] decodeFromString(String src) {
        return Base64.decode(src, Base64.DEFAULT);
    }
}
