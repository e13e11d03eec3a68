/*
 * Whole-input regex check; Pattern.matches compiles the regex on every call, and null or empty
 * input never matches.
 */
package cn.sydavo.xmgh.project.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具
 */
public class RegexUtil {

    /**
     * 整个输入是否匹配正则，空输入不匹配
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
