// Stand-in for Android-PickerView's view.TimePickerView (no registry serves it): wheels of year,
// month, day, hour, minute and second (those the type shows); 确定 hands the date to the
// OnTimeSelectListener, kept within the range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, boolean dialogMode, int submitColor, int cancelColor,
                          boolean[] type, Calendar date, Calendar startDate, Calendar endDate,
                          OnTimeSelectListener listener) {
        super(context, dialogMode, submitColor, cancelColor);
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            // Here the month to second wheels wrap round and the year wheel does not; the
            // library's time picker leaves every wheel non-cyclic unless cycling is turned on in
            // its builder.
            wheels[i].setCyclic(i > 0);
            boolean shown = type == null || (i < type.length && type[i]);
            if (shown) {
                wheelsLayout.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // the days follow the year and month
        OnItemSelectedListener refreshDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                readWheels();
                fillWheels();
            }
        };
        wheels[0].setOnItemSelectedListener(refreshDays);
        wheels[1].setOnItemSelectedListener(refreshDays);
        setDate(date);
    }

    public void setDate(Calendar date) {
        this.date.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTimeInMillis());
        this.date.set(Calendar.MILLISECOND, 0);
        fillWheels();
    }

    private int firstYear() {
        return startDate != null ? startDate.get(Calendar.YEAR) : Math.min(1900, date.get(Calendar.YEAR));
    }

    private int lastYear() {
        return endDate != null ? endDate.get(Calendar.YEAR) : Math.max(2100, date.get(Calendar.YEAR));
    }

    private void fillWheels() {
        int firstYear = Math.min(firstYear(), date.get(Calendar.YEAR));
        int[] from = {firstYear, 0, 1, 0, 0, 0};
        int[] to = {Math.max(lastYear(), date.get(Calendar.YEAR)), 11, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setAdapter(new NumberAdapter(from[i], to[i], i == 1 ? 1 : 0, LABELS[i]));
            wheels[i].setCurrentItem(date.get(FIELDS[i]) - from[i]);
        }
    }

    private void readWheels() {
        Calendar read = (Calendar) date.clone();
        read.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            if (i == 2) {
                continue;
            }
            read.set(FIELDS[i], ((NumberAdapter) wheels[i].getAdapter()).valueAt(wheels[i].getCurrentItem()));
        }
        int day = ((NumberAdapter) wheels[2].getAdapter()).valueAt(wheels[2].getCurrentItem());
        read.set(Calendar.DAY_OF_MONTH, Math.min(day, read.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.setTimeInMillis(read.getTimeInMillis());
    }

    @Override
    protected void onSubmit() {
        readWheels();
        // Here a date outside the range is only clamped on 确定. The library's wheels narrow the
        // months, days and times at the range's ends, so such a date cannot be picked at all.
        if (startDate != null && date.before(startDate)) {
            date.setTimeInMillis(startDate.getTimeInMillis());
        }
        if (endDate != null && date.after(endDate)) {
            date.setTimeInMillis(endDate.getTimeInMillis());
        }
        if (listener != null) {
            // The view is always null here; the library passes the view that was given to
            // show(View).
            listener.onTimeSelect(date.getTime(), null);
        }
    }

    /** The numbers from..to, shown shifted by shift and followed by a label. */
    private static final class NumberAdapter implements WheelAdapter<IPickerViewData> {
        private final int from;
        private final int to;
        private final int shift;
        private final String label;

        NumberAdapter(int from, int to, int shift, String label) {
            this.from = from;
            this.to = to;
            this.shift = shift;
            this.label = label;
        }

        int valueAt(int index) {
            return from + index;
        }

        @Override
        public int getItemsCount() {
            return to - from + 1;
        }

        @Override
        public IPickerViewData getItem(int index) {
            final int shown = from + index + shift;
            return new IPickerViewData() {
                @Override
                public String getPickerViewText() {
                    return (shown < 10 ? "0" + shown : String.valueOf(shown)) + label;
                }
            };
        }
    }
}
