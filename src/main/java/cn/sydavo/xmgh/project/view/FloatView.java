package cn.sydavo.xmgh.project.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗: 把一个布局加到窗口上(需悬浮窗权限), 可拖动, 点击回调
 */
public class FloatView {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final View rootView;
    private boolean isShowing;
    private boolean isAllowTouch = true;
    private IFloatViewClick floatViewClickListener;

    public interface IFloatViewClick {
        void onFloatViewClick();
    }

    public FloatView(Context context, int x, int y, int layoutId) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = x;
        params.y = y;
        rootView.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        startX = params.x;
                        startY = params.y;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (isAllowTouch && isShowing) {
                            params.x = startX + (int) (event.getRawX() - downX);
                            params.y = startY + (int) (event.getRawY() - downY);
                            windowManager.updateViewLayout(rootView, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                            v.performClick();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatViewClickListener != null) {
                    floatViewClickListener.onFloatViewClick();
                }
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public void setIsAllowTouch(boolean isAllowTouch) {
        this.isAllowTouch = isAllowTouch;
    }

    public void setFloatViewClickListener(IFloatViewClick listener) {
        this.floatViewClickListener = listener;
    }

    public void addToWindow() {
        if (!isShowing) {
            windowManager.addView(rootView, params);
            isShowing = true;
        }
    }

    public void removeFromWindow() {
        if (isShowing) {
            windowManager.removeView(rootView);
            isShowing = false;
        }
    }
}
