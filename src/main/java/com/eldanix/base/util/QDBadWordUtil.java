/*
 * Keeps a static table of bad words and their levels, loaded from the database helper, and answers
 * substring matches and level lookups against it. Until init runs the table is empty, so no text
 * matches; init builds a new map and replaces the reference in one assignment instead of filling
 * the live one.
 */
package com.eldanix.base.util;

import com.eldanix.base.dao.QDBadWord;
import com.eldanix.base.databases.QDBadWordHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 敏感词检查，词库从本地敏感词表载入
 */
public class QDBadWordUtil {
    /**
     * 敏感词和其敏感等级
     */
    private static Map<String, Integer> wordMap = new HashMap<>();

    /**
     * 从数据库重新载入敏感词
     */
    public static synchronized void init() {
        Map<String, Integer> map = new HashMap<>();
        List<QDBadWord> list = QDBadWordHelper.getAllWords();
        for (QDBadWord badWord : list) {
            // If a word appears twice, the later row's level wins.
            map.put(badWord.getWord(), badWord.getLevel());
        }
        wordMap = map;
    }

    public static boolean isContainBadWord(String text) {
        return !getBadWord(text).isEmpty();
    }

    /**
     * 文本中出现的全部敏感词
     */
    public static Set<String> getBadWord(String text) {
        Set<String> set = new HashSet<>();
        if (text == null) {
            return set;
        }
        // Every word is tested separately, so overlapping words are all reported: "ab" and "abc"
        // both match "abcd".
        for (String word : wordMap.keySet()) {
            // An empty key would match any text, so it is skipped.
            if (word != null && word.length() > 0 && text.contains(word)) {
                set.add(word);
            }
        }
        return set;
    }

    /**
     * 敏感词的等级，不在词库中时为0
     */
    public static int getLevel(String word) {
        Integer level = wordMap.get(word);
        // Words missing from the table map to level 0.
        return level == null ? 0 : level;
    }

    /**
     * 重复length次的替换字符，如 ("*", 3) 为 "***"
     */
    public static String getReplaceChars(String replaceChar, int length) {
        StringBuilder builder = new StringBuilder();
        // A zero or negative length yields an empty string.
        for (int i = 0; i < length; i++) {
            builder.append(replaceChar);
        }
        return builder.toString();
    }
}
