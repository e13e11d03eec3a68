// Stand-in for the calendar range picker's com.rich.library.OuterRecycleAdapter (no registry
// serves it): the months of a CalendarSelectView, each a title over rows of seven days.
package com.rich.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OuterRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final List<Calendar> mMonths = new ArrayList<>();
    private DayTimeEntity mStart;
    private DayTimeEntity mEnd;
    private OnItemClickListener mListener;

    /** The months from first's to last's; the days from start to end (if given) are shown chosen. */
    void setRange(Calendar first, Calendar last, DayTimeEntity start, DayTimeEntity end) {
        mMonths.clear();
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1);
        while (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) <= last.get(Calendar.YEAR) * 12 + last.get(Calendar.MONTH)) {
            mMonths.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        mStart = start;
        mEnd = end;
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mMonths.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout month = new LinearLayout(parent.getContext());
        month.setOrientation(LinearLayout.VERTICAL);
        month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(month) {
        };
    }

    private static int key(int year, int month, int day) {
        return (year * 100 + month) * 100 + day;
    }

    private boolean isChosen(int year, int month, int day) {
        if (mStart == null) {
            return false;
        }
        int key = key(year, month, day);
        DayTimeEntity end = mEnd != null ? mEnd : mStart;
        return key >= key(mStart.year, mStart.month, mStart.day) && key <= key(end.year, end.month, end.day);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LinearLayout monthView = (LinearLayout) holder.itemView;
        monthView.removeAllViews();
        Context context = monthView.getContext();
        Calendar month = mMonths.get(position);
        final int year = month.get(Calendar.YEAR);
        final int monthIndex = month.get(Calendar.MONTH);

        TextView title = new TextView(context);
        title.setText(year + "年" + (monthIndex + 1) + "月");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(0xFF333333);
        title.setPadding(24, 24, 24, 12);
        monthView.addView(title);
        monthView.addView(row(context, WEEK_DAYS, 0xFF999999));

        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                monthView.addView(row);
            }
            final TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 20, 0, 20);
            if (cell >= offset) {
                final int day = cell - offset + 1;
                final int dayPosition = day - 1;
                text.setText(String.valueOf(day));
                boolean chosen = isChosen(year, monthIndex, day);
                text.setTextColor(chosen ? Color.WHITE : 0xFF333333);
                if (chosen) {
                    text.setBackgroundColor(0xFF1384FF);
                }
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClicked(new DayTimeEntity(year, monthIndex, day), dayPosition);
                        }
                    }
                });
            }
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (row != null) {
            // the last row keeps seven columns
            for (int i = row.getChildCount(); i < 7; i++) {
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
        }
    }

    private static LinearLayout row(Context context, String[] texts, int color) {
        LinearLayout row = new LinearLayout(context);
        for (String value : texts) {
            TextView text = new TextView(context);
            text.setText(value);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(color);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /**
     * Told of a tap on a day: the day, and its place (from 0) in its month.
     */
    public interface OnItemClickListener {
        void onItemClicked(DayTimeEntity entity, int position);
    }
}
