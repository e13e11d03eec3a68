package cn.sydavo.xmgh.project.utils.overlays;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 网络日志悬浮窗：appendLog 记录最近的日志，showWindow 以悬浮窗显示，点击悬浮窗关闭
 */
public class LogPrintManager {
    private static final int MAX_LINES = 200;
    private static final LogPrintManager INSTANCE = new LogPrintManager();

    private final Deque<String> logs = new ArrayDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;
    private ScrollView windowView;
    private TextView tvLog;

    private LogPrintManager() {
    }

    public static LogPrintManager getInstance() {
        return INSTANCE;
    }

    public void appendLog(String log) {
        synchronized (logs) {
            logs.addLast(String.valueOf(log));
            while (logs.size() > MAX_LINES) {
                logs.removeFirst();
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private String getLogs() {
        StringBuilder builder = new StringBuilder();
        synchronized (logs) {
            for (String log : logs) {
                builder.append(log).append('\n');
            }
        }
        return builder.toString();
    }

    public void showWindow(Context context) {
        if (windowView != null) {
            return;
        }
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        tvLog = new TextView(app);
        tvLog.setTextColor(Color.GREEN);
        tvLog.setTextSize(10);
        windowView = new ScrollView(app);
        windowView.setBackgroundColor(Color.parseColor("#AA000000"));
        windowView.addView(tvLog);
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWindow();
            }
        });
        tvLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWindow();
            }
        });
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                app.getResources().getDisplayMetrics().heightPixels / 3,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        windowManager.addView(windowView, params);
        refresh();
    }

    private void hideWindow() {
        if (windowView != null && windowManager != null) {
            windowManager.removeView(windowView);
        }
        windowView = null;
        tvLog = null;
    }

    private void refresh() {
        if (tvLog != null) {
            tvLog.setText(getLogs());
            windowView.post(new Runnable() {
                @Override
                public void run() {
                    if (windowView != null) {
                        windowView.fullScroll(View.FOCUS_DOWN);
                    }
                }
            });
        }
    }
}
