/*
 * Shows the current time as text, formatted with a date pattern and refreshed at a fixed interval
 * while the view is attached. The time comes from TimeSyncUtil.currentTimeMillis and is formatted
 * by FormHelper.format. The pattern and the interval can be set through the view's styleable
 * attributes.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

public class TimeTextView extends AppCompatTextView {

    /**
     * Pattern used when attribute 0 is absent; interval is in milliseconds, 1000 unless attribute
     * 1 sets it.
     */
    private String format = "yyyy/MM/dd HH:mm:ss";
    private long interval = 1000;

    public TimeTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TimeTextView, 0, 0);
        if (a.hasValue(0)) {
            format = a.getString(0);
        }
        interval = a.getInteger(1, 1000);
        a.recycle();
    }

    private Runnable calcTimeRunnable = new Runnable() {
        @Override
        public void run() {
            setText(FormHelper.format(format, TimeSyncUtil.currentTimeMillis()));
            postDelayed(this, interval);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The runnable reposts itself after each update, so this post starts the loop and
        // removeCallbacks on detach stops it.
        post(calcTimeRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(calcTimeRunnable);
        super.onDetachedFromWindow();
    }
}
