/*
 * Every method locks on the class, so the list can be changed from lifecycle callbacks and read
 * elsewhere without races.
 */
package cn.sydavo.xmgh.kit;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity，按创建顺序排列，最后一个为当前 Activity
 */
public class ActivityUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // A duplicate add is ignored, so the activity keeps the position of its first add.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 没有存活的 Activity 时返回 null
     */
    public static synchronized Activity currentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public static synchronized boolean contains(Class<? extends Activity> clazz) {
        for (Activity activity : activities) {
            // Exact class comparison, so an instance of a subclass does not count.
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }
}
