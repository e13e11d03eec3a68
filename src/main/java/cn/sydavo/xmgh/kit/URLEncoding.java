/*
 * Two string escapes: form-style URL encoding, and escaping non-printable or non-ASCII characters
 * so the text fits in a header value.
 */
package cn.sydavo.xmgh.kit;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL 与请求头的编码
 */
public class URLEncoding {

    /**
     * 按 UTF-8 做 URL 编码，null 返回空串
     */
    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder does form encoding, so a space becomes '+' rather than %20; for example,
            // "a b&c" gives a+b%26c.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The platform guarantees UTF-8, so this branch only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 非可打印 ASCII 字符转成 \\uXXXX，使其能放入请求头
     */
    public static String unicodeEncode(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
