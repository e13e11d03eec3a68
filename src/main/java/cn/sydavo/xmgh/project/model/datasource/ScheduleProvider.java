/*
 * Persists one schedule draft as Gson JSON under a single SharedPref key: saveDraft overwrites it,
 * loadDraft parses it back and clearDraft removes it so a later loadDraft returns null.
 */
package cn.sydavo.xmgh.project.model.datasource;

import android.text.TextUtils;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.model.bean.dto.respone.schedule.ScheduleDetailBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 新建日程的草稿箱，只保存一份
 */
public class ScheduleProvider {
    private static final String KEY_SCHEDULE_DRAFT = "schedule_draft";

    /**
     * Throws so the class is used only through its static methods.
     */
    private ScheduleProvider() {
        throw new IllegalAccessError();
    }

    public static void saveDraft(ScheduleDetailBean scheduleBean) {
        // Each save replaces the previous draft; Gson writes a null bean as the JSON text null,
        // which loadDraft later parses back to null.
        SharedPref.getInstance().putString(KEY_SCHEDULE_DRAFT, new Gson().toJson(scheduleBean));
    }

    /**
     * 没有草稿或草稿无法解析时返回 null
     */
    public static ScheduleDetailBean loadDraft() {
        String json = SharedPref.getInstance().getString(KEY_SCHEDULE_DRAFT, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // JsonSyntaxException, which Gson throws for malformed text, is a subclass of
            // JsonParseException and is caught here; the unreadable draft stays stored until
            // clearDraft or the next saveDraft.
            return new Gson().fromJson(json, ScheduleDetailBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static void clearDraft() {
        SharedPref.getInstance().remove(KEY_SCHEDULE_DRAFT);
    }
}
