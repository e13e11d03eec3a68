/*
 * Persists the user's notice reminder settings in SharedPref as four on/off switches and a list of
 * reminder times stored as JSON. Each switch has its own key, and its getter falls back to a fixed
 * default when nothing is stored yet. By default the system-message and instant-message switches
 * read true, while the SMS and email switches read false. The time list is cleaned of invalid
 * entries before it is written and is parsed back into ScheduleTimeBean objects on read.
 */
package cn.sydavo.xmgh.project.view.notice;

import android.text.TextUtils;

import cn.sydavo.xmgh.cache.SharedPref;
import cn.sydavo.xmgh.project.model.bean.ScheduleTimeBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * description: 通知管理设置提供类
 */

public class NoticeProvider {

    /**
     * 接收通知公告【提醒设置】Shared键
     **/
    private static final String KEY_SYS_MSG = "sysMsg";

    /**
     * 接收通知公告短信提醒Shared键
     **/
    private static final String KEY_MOBILE_MSG = "mobileMsg";

    /**
     * 接收通知公告邮箱提醒Shared键
     **/
    private static final String KEY_EMAIL = "email";

    /**
     * 接收通知公告即时消息提醒Shared键
     **/
    private static final String KEY_IM = "im";

    /**
     * 通知公告提醒周期列表Shared键
     **/
    private static final String KEY_BEFORE_END = "beforeEnd";


    /**
     * 设置接收通知公告【提醒设置】
     */
    public static void setNoticeSetSysMsg(boolean rle) {
        SharedPref.getInstance().putBoolean(KEY_SYS_MSG, rle);
    }

    /**
     * 获取接收通知公告【提醒设置】
     */
    public static boolean getNoticeSetSysMsg() {
        return SharedPref.getInstance().getBoolean(KEY_SYS_MSG, true);
    }

    /**
     * 设置接收通知公告短信提醒
     */
    public static void setNoticeSetMobileMsg(boolean rle) {
        SharedPref.getInstance().putBoolean(KEY_MOBILE_MSG, rle);
    }

    /**
     * 获取通知公告短信提醒
     */
    public static boolean getNoticeSetMobileMsg() {
        return SharedPref.getInstance().getBoolean(KEY_MOBILE_MSG, false);
    }

    /**
     * 设置通知公告邮箱提醒
     */
    public static void setNoticeSetEmail(boolean rle) {
        SharedPref.getInstance().putBoolean(KEY_EMAIL, rle);
    }

    /**
     * 获取通知公告邮箱提醒
     */
    public static boolean getNoticeSetEmail() {
        return SharedPref.getInstance().getBoolean(KEY_EMAIL, false);
    }

    /**
     * 设置通知公告即时消息提醒
     */
    public static void setNoticeSetIm(boolean rle) {
        SharedPref.getInstance().putBoolean(KEY_IM, rle);
    }

    /**
     * 获取通知公告即时消息提醒
     */
    public static boolean getNoticeSetIm() {
        return SharedPref.getInstance().getBoolean(KEY_IM, true);
    }

    /**
     * 获取通知公告提醒周期 列表
     */
    public static List<ScheduleTimeBean> getRemindTimesForBefore() {
        // Trimming means a value made only of spaces counts as unset. Both that case and a missing
        // key yield a new, modifiable empty list.
        String string = SharedPref.getInstance().getString(KEY_BEFORE_END, "").trim();
        return parseRemindTimes(string);
    }

    private static List<ScheduleTimeBean> parseRemindTimes(String string) {
        List<ScheduleTimeBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(string)) {
            return list;
        }
        Gson gson = new Gson();
        // The TypeToken carries the generic element type, so Gson builds ScheduleTimeBean objects
        // rather than generic maps. The result replaces the empty list created above.
        list = gson.fromJson(string, new TypeToken<List<ScheduleTimeBean>>() {
        }.getType());
        return list;
    }

    /**
     * 设置通知公告提醒周期 列表
     */
    public static void setRemindTimesForBefore(List<ScheduleTimeBean> remindTimes) {
        // remindTimes must not be null, because formatRemindTimes copies it with new
        // ArrayList<>(list).
        String json = formatRemindTimes(remindTimes);
        SharedPref.getInstance().put(KEY_BEFORE_END, json);
    }

    /**
     * 格式化提醒周期列表，去掉无效项
     */
    private static String formatRemindTimes(List<ScheduleTimeBean> list) {
        // Works on a copy, so removing entries leaves the caller's list untouched.
        List<ScheduleTimeBean> listInfo = new ArrayList<>(list);
        Iterator<ScheduleTimeBean> iterator = listInfo.iterator();
        while (iterator.hasNext()) {
            ScheduleTimeBean info = iterator.next();
            // Example: for entries (timeMinute 0), (timeMinute 30 with empty timeCn) and
            // (timeMinute 15 with non-empty timeCn), only the last survives. Null entries are
            // removed as well.
            if (null == info || info.timeMinute <= 0 || TextUtils.isEmpty(info.timeCn)) {
                iterator.remove();
            }
        }
        Gson gson = new Gson();
        return gson.toJson(listInfo);
    }
}
