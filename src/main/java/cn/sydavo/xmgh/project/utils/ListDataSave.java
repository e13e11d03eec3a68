package cn.sydavo.xmgh.project.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores lists in one private preferences file as JSON strings, one key per tag.
 */
public class ListDataSave {
    private static final String FILE_NAME = "share_date";
    private static ListDataSave instance = null;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;

    public ListDataSave(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * setDataList and getDataList use the static fields set here, so this must run before either.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ListDataSave(context);
        }
    }

    public static <T> void setDataList(String tag, List<T> datalist) {
        // A null or empty list is not saved, so any earlier value under the tag stays.
        if (null == datalist || datalist.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        String strJson = gson.toJson(datalist);
        // Removing the tag first replaces only this list; other tags in the file are kept after the
        // commit.
        editor.remove(tag);
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * The element class is passed so Gson builds beans of it; a bare List<T> reads back maps.
     */
    public static <T> List<T> getDataList(String tag, Class<T> clazz) {
        ArrayList<T> datalist = new ArrayList<>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, TypeToken.getParameterized(List.class, clazz).getType());
        return datalist;
    }
}
