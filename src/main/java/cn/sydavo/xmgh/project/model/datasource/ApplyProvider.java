/*
 * Saves and reads one form-draft id per page and per current user in SharedPref. Each entry's key
 * comes from buildKey, and the page-name constants serve as the page part of that key.
 */
package cn.sydavo.xmgh.project.model.datasource;

import cn.sydavo.xmgh.cache.SharedPref;

/**
 * <p>表单草稿 管理类</p>
 * <p> {@link SharedPref}
 */
public class ApplyProvider {

    //所有申请页面的名称
    public static final String APPLY_LEAVING_REPORT = "离厦报备";
    public static final String APPLY_OUTING = "外出申请";
    public static final String APPLY_ERRAND = "出差申请";
    public static final String APPLY_OVERTIME = "加班申请";
    public static final String APPLY_MISS_DINNER = "误餐申请";
    public static final String APPLY_CLOCK_REISSUE = "补卡申请";
    public static final String APPLY_TERMINATE_LEAVE = "销假管理";
    public static final String APPLY_MISS_DINNER_SUM = "误餐申请汇总";

    private ApplyProvider() {
        // Throws even on reflective construction, since the class is used only through its static
        // members.
        throw new IllegalAccessError();
    }

    public static void putDraftId(String pageName, String id) {
        SharedPref.getInstance()
                .put(buildKey(pageName), id);
    }

    //获取草稿的id
    public static String getDraftId(String pageName) {
        // Returns an empty string when no draft id was stored for this page and user.
        return SharedPref.getInstance()
                .getString(buildKey(pageName), "");
    }

    public static String buildKey(String pageName) {
        // For example, page "外出申请" and user id 42 give the key "外出申请_42", so each account keeps
        // separate drafts.
        return String.format("%s_%s", pageName, AccountProvider.getUserIdByImmediate());
    }
}
