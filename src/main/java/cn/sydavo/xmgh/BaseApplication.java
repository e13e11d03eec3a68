/*
 * Stores the Application in a static field during onCreate so non-UI code can reach a Context; the
 * field is null until then.
 */
package cn.sydavo.xmgh;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类，保存全局 Context，供拦截器、Provider 等非界面代码使用
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
