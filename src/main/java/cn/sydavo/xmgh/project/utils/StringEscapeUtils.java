/*
 * Turns Java-style escape sequences back into the characters they stand for, scanning the string
 * once from left to right.
 */
package cn.sydavo.xmgh.project.utils;

/**
 * Java 字符串转义还原
 */
public class StringEscapeUtils {

    /**
     * 还原 \n \t \" \\ \\uXXXX 等转义序列
     */
    public static String unescapeJava(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // A lone backslash at the very end is copied as is.
            if (c != '\\' || i == str.length() - 1) {
                out.append(c);
                continue;
            }
            char next = str.charAt(++i);
            switch (next) {
                case 'n': out.append('\n'); break;
                case 't': out.append('\t'); break;
                case 'r': out.append('\r'); break;
                case 'b': out.append('\b'); break;
                case 'f': out.append('\f'); break;
                case 'u':
                    // Four hex digits must follow the u. Example: a backslash, u and 0041 give A
                    // and the index skips past the digits; too few or invalid digits keep the
                    // backslash and u, and scanning continues normally.
                    if (i + 4 < str.length()) {
                        try {
                            out.append((char) Integer.parseInt(str.substring(i + 1, i + 5), 16));
                            i += 4;
                            break;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    out.append('\\').append(next);
                    break;
                default:
                    // \" \' \\ \/ 及未知序列保留后一个字符
                    out.append(next);
                    break;
            }
        }
        return out.toString();
    }
}
