/*
 * Keeps search keywords as one Gson JSON array under a single preference key. record and
 * queryLately both load the whole array, and record writes it back after moving the keyword to the
 * front; deleteAll removes the key so the next load starts empty. The public methods are
 * synchronized on the class, which keeps the load, change and save steps of record from
 * interleaving with another call made from a different thread.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.text.TextUtils;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.model.bean.SearchHistoryBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台应用搜索的历史记录，最近的在前，同一关键字只留一条
 */
public class SearchHistoryProvider {
    private static final String KEY_SEARCH_HISTORY = "search_history";

    private SearchHistoryProvider() {
        throw new IllegalAccessError();
    }

    /**
     * 空关键字不记录
     */
    public static synchronized void record(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> keywords = load();
        // List.remove(Object) drops the first equal entry, if any; example: stored [b, a],
        // record(a) removes a and inserts it at 0, giving [a, b]. The list has no size cap, so it
        // grows by one for each new keyword.
        keywords.remove(keyword);
        keywords.add(0, keyword);
        save(keywords);
    }

    /**
     * 最近的 count 条
     */
    public static synchronized List<SearchHistoryBean> queryLately(int count) {
        List<String> keywords = load();
        List<SearchHistoryBean> result = new ArrayList<>();
        // Stops at whichever is smaller, the stored size or count; example: five stored and count
        // 3 give the first three, and count 0 or below gives an empty list.
        for (int i = 0; i < keywords.size() && i < count; i++) {
            result.add(new SearchHistoryBean(keywords.get(i)));
        }
        return result;
    }

    public static synchronized void deleteAll() {
        SharedPref.getInstance().remove(KEY_SEARCH_HISTORY);
    }

    private static List<String> load() {
        String json = SharedPref.getInstance().getString(KEY_SEARCH_HISTORY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The TypeToken carries the generic List<String> type so Gson builds a list of strings;
        // Gson returns null for the JSON text null, which the next line turns into an empty list.
        List<String> keywords = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return keywords == null ? new ArrayList<String>() : keywords;
    }

    private static void save(List<String> keywords) {
        SharedPref.getInstance().putString(KEY_SEARCH_HISTORY, new Gson().toJson(keywords));
    }
}
