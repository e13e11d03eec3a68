/*
 * Extends the library's CalendarLayout so the app can decide whether the content below the
 * calendar counts as scrolled to its top. The constructor reads the content view id from the
 * layout attributes. onFinishInflate resolves that id to a child view once the children exist.
 * isScrollTop then asks an optional callback, passing it that view, and falls back to the
 * library's own check when no callback is set.
 */
package cn.sydavo.xmgh.project.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.R;

import com.haibin.calendarview.CalendarLayout;

public class CalendarLayoutExt extends CalendarLayout {

    public CalendarLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the resource id at index 0 of the CalendarLayout styleable; the TypedArray must be
        // recycled once the value has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        mContentViewId = a.getResourceId(0, 0);
        a.recycle();
    }

    private OnChildScrollTopCallback mOnChildScrollTopCallback;
    private View mContentView;;
    @IdRes private int mContentViewId;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(mContentViewId);
    }

    @Override
    protected boolean isScrollTop() {
        if (mOnChildScrollTopCallback != null) {
            // The callback's return value is used directly as the isScrollTop result, and the view
            // passed in may be null if the id did not resolve.
            return mOnChildScrollTopCallback.canChildScrollUp(this, mContentView);
        } else {
            return super.isScrollTop();
        }
    }

    public void setOnChildScrollTopCallback(OnChildScrollTopCallback callback) {
        this.mOnChildScrollTopCallback = callback;
    }

    public interface OnChildScrollTopCallback {
        boolean canChildScrollUp(CalendarLayoutExt parent, @Nullable View child);
    }
}
