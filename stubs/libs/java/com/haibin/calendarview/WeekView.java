// Stand-in for CalendarView's com.haibin.calendarview.WeekView (no registry serves it): draws one
// week as a row of seven days through the hooks a subclass gives.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    protected abstract void onPreviewHook();

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureItems(width);
        setMeasuredDimension(width, rowHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureItems(getWidth());
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean selected = isSelected(calendar);
            if (selected) {
                boolean drawScheme = onDrawSelected(canvas, calendar, x, hasScheme);
                if (drawScheme && hasScheme) {
                    onDrawScheme(canvas, calendar, x);
                }
            } else if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }

    @Override
    Calendar dayAt(float x, float y) {
        if (mItemWidth == 0) {
            return null;
        }
        int index = (int) (x / mItemWidth);
        return x >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }
}
