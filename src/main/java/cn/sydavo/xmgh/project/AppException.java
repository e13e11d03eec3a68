/*
 * Installs itself once as the process-wide default uncaught-exception handler. Each uncaught
 * throwable is first written to a timestamped log under the app's internal files directory, then
 * passed to the handler that was installed before. init must run first: until then context is null
 * and no file is written.
 */
package cn.sydavo.xmgh.project;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局崩溃处理：未捕获的异常写入 crash 目录下的日志文件，再交给系统默认处理
 */
public class AppException implements Thread.UncaughtExceptionHandler {
    private static final AppException INSTANCE = new AppException();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private AppException() {
    }

    public static AppException getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init is skipped. Otherwise this object would replace the saved previous handler
        // with itself, and uncaughtException would call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        saveCrashLog(thread, throwable);
        // With no previous handler, nothing more is done after the log is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 日志文件名为崩溃时间，内容为设备信息与异常堆栈
     */
    File saveCrashLog(Thread thread, Throwable throwable) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Millisecond precision keeps two crashes in the same second from sharing a file name.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.CHINA).format(new Date());
        File file = new File(dir, "crash_" + time + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println("time: " + time);
            writer.println("device: " + Build.BRAND + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
            writer.println("thread: " + (thread == null ? "" : thread.getName()));
            throwable.printStackTrace(writer);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
