/*
 * Vertical titled block that offers preset time ranges as single-choice tags, plus a last custom
 * tag whose begin and end the user picks in a date dialog. The constructor reads the view's type
 * attribute, builds options for day, month or year granularity with DateCalculateHelper, and hands
 * them to initOptionView. Choosing the last tag shows the pick row with the custom option's times.
 * Tapping begin or end opens a picker whose result is written back into that same TimeOption, so
 * getSelectOption later returns the edited range. setSelectedTimeOption restores a saved choice
 * and reset clears it.
 */
package cn.sydavo.xmgh.project.widget.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sydavo.xmgh.kit.TimeSyncUtil;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.utils.DateCalculateHelper;
import cn.sydavo.xmgh.project.view.apply.common.TimeOption;
import cn.sydavo.xmgh.project.widget.flow.FlowTagLayout;
import cn.sydavo.xmgh.project.widget.flow.OnTagSelectListener;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeFilterView extends LinearLayout {
    /**
     * Patterns for the begin and end labels, one per type. showTimeFormat holds the pattern in
     * use.
     */
    private static final String TIME_FORMAT_DAY = "yyyy/MM/dd";
    private static final String TIME_FORMAT_MONTH = "yyyy/MM";
    private static final String TIME_FORMAT_YEAR = "yyyy年";

    /**
     * Values of the type attribute. Any other value makes the constructor throw.
     */
    public static final int TYPE_DAY = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_YEAR = 3;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.flow_tag_layout_time)
    FlowTagLayout flowTagLayoutTime;
    @BindView(R.id.ll_time_begin)
        TextView tvTimeBegin;
    @BindView(R.id.ll_time_end)
        TextView tvTimeEnd;
    @BindView(R.id.ll_time_pick)
    LinearLayout llTimePick;
    TagAdapter<TimeOption> tagAdapter;

    /**
     * The constructor replaces both from the type attribute, so these defaults matter only before
     * that runs.
     */
    String showTimeFormat = TIME_FORMAT_DAY;
    int type = TYPE_DAY;

    public TimeFilterView(Context context) {
        this(context, null);
    }

    public TimeFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.layout_filter_view_time, this);

        // Binding must come after inflation, because initOptionView below already uses the bound
        // tag layout.
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeFilterView);
        // Index 0 is the first attribute of the TimeFilterView styleable. When that attribute is
        // absent, the day set is used.
        type = typedArray.getInt(0, TYPE_DAY);
        switch (type) {
            case TYPE_DAY:
                showTimeFormat = TIME_FORMAT_DAY;
                List<TimeOption> dayOptions = new ArrayList<>();
                DateCalculateHelper dayHelper = new DateCalculateHelper();
                dayHelper.setMode(DateCalculateHelper.DAY);
                // Preset indexes 0 to 4 match their positions in the list, which setSelect and
                // isSpecifyDate rely on. One helper is reused by switching its mode before each
                // read.
                dayOptions.add(new TimeOption(0, "今天", dayHelper.getBeginTimeMills(), dayHelper.getEndTimeMills()));
                dayHelper.setMode(DateCalculateHelper.WEEK);
                dayOptions.add(new TimeOption(1, "本周", dayHelper.getBeginTimeMills(), dayHelper.getEndTimeMills()));
                dayHelper.setMode(DateCalculateHelper.MONTH);
                dayOptions.add(new TimeOption(2, "本月", dayHelper.getBeginTimeMills(), dayHelper.getEndTimeMills()));
                dayHelper.setMode(DateCalculateHelper.QUARTER);
                dayOptions.add(new TimeOption(3, "本季", dayHelper.getBeginTimeMills(), dayHelper.getEndTimeMills()));
                dayHelper.setMode(DateCalculateHelper.YEAR);
                dayOptions.add(new TimeOption(4, "本年", dayHelper.getBeginTimeMills(), dayHelper.getEndTimeMills()));
                dayHelper.setMode(DateCalculateHelper.MONTH);
                // The custom option is added last, with index equal to the list size (5 here). It
                // starts at the MONTH range begin and ends at the current synced time.
                dayOptions.add(new TimeOption(dayOptions.size(), "指定日期", dayHelper.getBeginTimeMills(), TimeSyncUtil.currentTimeMillis()));
                initOptionView(dayOptions);
                break;
            case TYPE_MONTH:
                showTimeFormat = TIME_FORMAT_MONTH;
                List<TimeOption> monthOptions = new ArrayList<>();
                DateCalculateHelper monthHelper = new DateCalculateHelper();
                monthHelper.setMode(DateCalculateHelper.MONTH);
                // decrease() runs before option 0 and increase() before option 1, so the two
                // presets read their ranges from the same helper at different positions.
                monthHelper.decrease();
                monthOptions.add(new TimeOption(0, "上月", monthHelper.getBeginTimeMills(), monthHelper.getEndTimeMills()));
                monthHelper.increase();
                monthOptions.add(new TimeOption(1, "本月", monthHelper.getBeginTimeMills(), monthHelper.getEndTimeMills()));
                // The custom option is built after increase(). It starts at the helper's MONTH
                // range begin and ends at the synced current time.
                monthHelper.setMode(DateCalculateHelper.MONTH);
                monthOptions.add(new TimeOption(monthOptions.size(), "指定月份", monthHelper.getBeginTimeMills(), TimeSyncUtil.currentTimeMillis()));
                initOptionView(monthOptions);
                break;
            case TYPE_YEAR:
                showTimeFormat = "yyyy年";
                List<TimeOption> yearOptions = new ArrayList<>();
                DateCalculateHelper yearHelper = new DateCalculateHelper();
                yearHelper.setMode(DateCalculateHelper.YEAR);
                yearHelper.decrease();
                yearOptions.add(new TimeOption(0, "上年", yearHelper.getBeginTimeMills(), yearHelper.getEndTimeMills()));
                yearHelper.increase();
                yearOptions.add(new TimeOption(1, "本年", yearHelper.getBeginTimeMills(), yearHelper.getEndTimeMills()));
                // As in the other types, the custom option starts at the MONTH range begin and
                // ends now.
                yearHelper.setMode(DateCalculateHelper.MONTH);
                yearOptions.add(new TimeOption(yearOptions.size(), "指定年份", yearHelper.getBeginTimeMills(), TimeSyncUtil.currentTimeMillis()));
                initOptionView(yearOptions);
                break;
            default:
                // Only the three TYPE values are accepted, so type always matches a case in
                // showTimePick.
                throw new IllegalArgumentException();
        }
        typedArray.recycle();
    }

    private void initOptionView(List<TimeOption> list) {
        // The listener below reads only the first selected index, which matches the single-choice
        // mode set here.
        flowTagLayoutTime.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        tagAdapter = new TagAdapter<>(getContext(), list);
        flowTagLayoutTime.setAdapter(tagAdapter);

        flowTagLayoutTime.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // On an empty list the pick row keeps whatever visibility it had.
                if (selectedList.isEmpty()) {
                    return;
                }
                Integer index = selectedList.get(0);
                if (isSpecifyDate(index)) {
                    // The labels are refreshed from the custom option, which holds the times last
                    // picked for it.
                    TimeOption option = tagAdapter.getItem(index);
                    llTimePick.setVisibility(VISIBLE);
                    setSpecifyBeginTimeView(option.beginTimeMills);
                    setSpecifyEndTimeView(option.endTimeMills);
                } else {
                    llTimePick.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Opens the picker starting at selectDate. Of the six flags, the day, month and year types
     * enable the first three, two and one, matching how many fields their display format shows.
     */
    private void showTimePick(Calendar selectDate, OnTimeSelectListener listener) {
        switch (type) {
            case TYPE_DAY:
                FormHelper.showDatetimePick(getContext(),
                        new boolean[]{true, true, true, false, false, false},
                        selectDate, null, null, listener);
                break;
            case TYPE_MONTH:
                FormHelper.showDatetimePick(getContext(),
                        new boolean[]{true, true, false, false, false, false},
                        selectDate, null, null, listener);
                break;
            case TYPE_YEAR:
                FormHelper.showDatetimePick(getContext(),
                        new boolean[]{true, false, false, false, false, false},
                        selectDate, null, null, listener);
                break;
        }
    }

    @OnClick(R.id.ll_time_begin)
    public void onClickBeginTime() {
            // The last adapter item is the custom option, whichever tag is selected. This row is
            // visible only after that option is chosen or restored.
            TimeOption option = tagAdapter.getItem(tagAdapter.getCount() - 1);
            Calendar calendar = TimeSyncUtil.getCalendar();
            if (option != null) {
                // The picker opens on the option's current begin time, or else on the synced
                // current time.
                calendar.setTimeInMillis(option.beginTimeMills);
            }
            showTimePick(calendar, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    setSpecifyBeginTimeView(date.getTime());
                    // Writing into the adapter's item keeps the picked begin in the same object
                    // that getSelectOption returns.
                    option.beginTimeMills = date.getTime();
                }
            });
    }

    private void setSpecifyBeginTimeView(long timeMills) {
        tvTimeBegin.setText(FormHelper.format(showTimeFormat, timeMills));
    }

    private void setSpecifyEndTimeView(long timeMills) {
        tvTimeEnd.setText(FormHelper.format(showTimeFormat, timeMills));
    }

    @OnClick(R.id.ll_time_end)
    public void onClickEndTime() {
            // Same flow as onClickBeginTime, but for the end time.
            TimeOption option = tagAdapter.getItem(tagAdapter.getCount() - 1);
            Calendar calendar = TimeSyncUtil.getCalendar();
            if (option != null) {
                calendar.setTimeInMillis(option.endTimeMills);
            }
            showTimePick(calendar, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    setSpecifyEndTimeView(date.getTime());
                    option.endTimeMills = date.getTime();
                }
            });
    }

    /**
     * Restores a choice. Null clears the tags and hides the pick row. A custom option shows its
     * own begin and end in the labels before its index is selected.
     */
    public void setSelectedTimeOption(TimeOption option) {
        if (option == null) {
            flowTagLayoutTime.clearAllOption();
            llTimePick.setVisibility(GONE);
            return;
        }
        // The option's index decides between custom and preset, so it must come from this view's
        // list. For example, index 5 of six day options is the custom one.
        boolean isSpecifyDate = isSpecifyDate(option.index);
        if (isSpecifyDate) {
            setSpecifyBeginTimeView(option.beginTimeMills);
            setSpecifyEndTimeView(option.endTimeMills);
        }
        llTimePick.setVisibility(isSpecifyDate ? VISIBLE : GONE);
        flowTagLayoutTime.setSelect(option.index, true);
    }

    // The last option is the user-specified time range
    private boolean isSpecifyDate(int index) {
        // For six day options, index 5 gives 5 + 1 >= 6, which is true, while index 4 gives 5 >=
        // 6, which is false. Indexes past the end also count as custom.
        return index + 1 >= tagAdapter.getCount();
    }

    public TimeOption getSelectOption() {
        int position = flowTagLayoutTime.getSelectedPosition();
        // Returns the adapter's own object, so a custom option carries the times last picked. The
        // result is null when no tag is selected.
        return position >= 0 ? tagAdapter.getItem(position) : null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void reset() {
        flowTagLayoutTime.clearAllOption();
        // Same effect as setSelectedTimeOption(null).
        llTimePick.setVisibility(GONE);
    }
}
