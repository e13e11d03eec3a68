/*
 * Tracks whether any of the app's activities is started and tells registered callbacks when the
 * app moves to the foreground or the background. After init registers the singleton for activity
 * lifecycle events, onActivityStarted and onActivityStopped keep a count of started activities. A
 * rise from 0 to 1 fires onForeground and a drop to 0 or below fires onBackground, each with the
 * activity that caused it.
 */
package cn.sydavo.xmgh.project.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.sydavo.xmgh.log.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Application前后台切换监听器
 */
public class AppDisplayHelper implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "AppDisplayHelper";

    /**
     * Created on the first getInstance call.
     */
    private static AppDisplayHelper instance;

    public static AppDisplayHelper getInstance() {
        if (instance == null) {
            synchronized (AppDisplayHelper.class) {
                if (instance == null) {
                    instance = new AppDisplayHelper();
                }
            }
        }
        return instance;
    }

    private AppDisplayHelper() {
    }

    /**
     * Registration skips duplicates, so each callback is held once and called once per transition.
     */
    private List<Callback> callbacks = new ArrayList<>();

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The count of activities between onStart and onStop. For example, A starts (0 to 1,
     * foreground), then A opens B: B starts (1 to 2) before A stops (2 to 1), so no background
     * event fires, and pressing Home stops B (1 to 0, background).
     */
    private int mPageDepth = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the first started activity fires the
        // event.
        if (mPageDepth++ == 0) {
            dispatchOnForeground(activity);
            XLog.d("OnForeground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement checks the new value after the stop.
        if (--mPageDepth <= 0) {
            dispatchOnBackground(activity);
            XLog.d("OnBackground");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void dispatchOnForeground(Activity activity) {
        // Iterating over a copy lets a callback register or unregister during dispatch without a
        // ConcurrentModificationException.
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onForeground(activity);
        }
    }

    private void dispatchOnBackground(Activity activity) {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onBackground(activity);
        }
    }

    /**
     * 注册回调
     *
     * @param callback
     */
    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * 解除注册
     *
     * @param callback
     */
    public void unregisterCallback(Callback callback) {
        // Removal matches by equals, like the duplicate check in registerCallback.
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    public interface Callback {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

}
