// Stand-in for the calendar range picker's com.rich.library.CalendarSelectView (no registry serves
// it): a scrolling list of the months of a range; a tap on a day goes to the listener.
package com.rich.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public class CalendarSelectView extends RecyclerView {
    private final OuterRecycleAdapter mAdapter = new OuterRecycleAdapter();

    public CalendarSelectView(Context context) {
        this(context, null);
    }

    public CalendarSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    /**
     * Shows the months from first's to last's, scrolled to the last; the days from start to end
     * (either may be null) are shown chosen.
     */
    public void setCalendarRange(Calendar first, Calendar last, DayTimeEntity start, DayTimeEntity end) {
        mAdapter.setRange(first, last, start, end);
        if (mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public void setOnItemClickListener(OuterRecycleAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }
}
