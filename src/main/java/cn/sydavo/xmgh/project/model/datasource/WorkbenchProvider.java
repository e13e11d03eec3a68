/*
 * Stores and reads workbench strings in SharedPref under keys that all carry a fixed prefix, which
 * keeps them apart from keys without that prefix.
 */
package cn.sydavo.xmgh.project.model.datasource;

import cn.sydavo.xmgh.cache.SharedPref;

/**
 * 工作台的本地配置，如常用应用、申请应用、我的事务，值为逗号分隔的 id
 */
public class WorkbenchProvider {
    private static final String KEY_PREFIX = "workbench_";

    private WorkbenchProvider() {
        throw new IllegalAccessError();
    }

    /**
     * 未保存时返回空串
     */
    public static String get(String key) {
        // Example: get("x") reads the key "workbench_x" and returns the value as stored, without
        // splitting the comma-separated ids.
        return SharedPref.getInstance().getString(KEY_PREFIX + key, "");
    }

    public static void put(String key, String value) {
        SharedPref.getInstance().putString(KEY_PREFIX + key, value);
    }
}
