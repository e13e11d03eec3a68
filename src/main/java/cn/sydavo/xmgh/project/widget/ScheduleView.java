/*
 * Lays out child views as blocks on a 24-hour vertical timeline. It draws hour lines and labels in
 * a left column, and can draw a dashed red current-time line over the children. Each child carries
 * begin and end seconds since midnight in its LayoutParams. onMeasure sorts the children and
 * places each into per-hour rows of column slots, then spreads the largest column count over
 * overlapping rows so clashing items share the width. onLayout positions children from the slot
 * index and column count that measuring wrote back into their LayoutParams, so it depends on the
 * preceding measure pass. While attached, a runnable refreshes the current time once a minute.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.FormHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleView extends ViewGroup {
    /**
     * Delay between current-time refreshes: 60 × 1000 = 60000 ms.
     */
    private static final int INTERVAL_MILLIS = 60 * 1000;//1分钟
    /**
     * One entry per hour from 0 to 23, built in init; its size fixes the view height and the
     * number of hour lines drawn.
     */
    private List<TimeLine> mTimeLines = new ArrayList<>();
    /**
     * Children as of the last measure, in comparator order; onLayout walks this list rather than
     * getChildCount.
     */
    private final List<View> mOrdinalChildren = new ArrayList<>(1);
    /**
     * Orders by begin second ascending; on equal begins the sign is reversed for ends, so the
     * longer item comes first, e.g. 08:00–10:00 sorts before 08:00–09:00.
     */
    private Comparator comparator = new Comparator<View>() {
        @Override
        public int compare(View lhs, View rhs) {
            LayoutParams lp = (LayoutParams) lhs.getLayoutParams();
            LayoutParams rp = (LayoutParams) rhs.getLayoutParams();
            long l = lp.beginTimeSecond;
            long r = rp.beginTimeSecond;
            int i = l > r ? 1 : (l < r ? -1 : 0);
            if (i == 0) {
                l = lp.endTimeSecond;
                r = rp.endTimeSecond;
                i = l > r ? -1 : (l < r ? 1 : 0);
            }
            return i;
        }
    };

    /**
     * 24 hour rows, each a list of column slots in which null marks a free slot; rebuilt on every
     * measure.
     */
    private ArrayList<List<View>> table = new ArrayList<>();

    /**
     * Pixel height of one hour; a child's height and top are its seconds divided by 3600 times
     * this.
     */
    private int itemHeight;

    private float mTimeTextHeight;//时间刻度文字的高度

    /**
     * Every y is shifted down by this half label height, so the 00:00 label, drawn centred on its
     * line, starts at the top edge.
     */
    private float mHeaderMarginBottom;//头部距离底部的高度

    private float mItemMargin;

    /**
     * Width of the label column; child content starts after it plus mItemMargin.
     */
    private int mTimeWidth;// 时间刻度的宽度

    private Paint mTimeTextPaint;//时间刻度文字大小
    private Paint mAxesPaint;//坐标轴线条
    private Paint mNowTimePaint;//当前时间的线条

    /**
     * Current time in seconds since midnight, with minute resolution because it is parsed from an
     * "HH:mm" string.
     */
    private long seconds;
    private boolean showNowTimeLineFlag = false;

    /**
     * Reposts itself every minute; it is posted on attach and removed on detach, so the loop runs
     * only while attached.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            setTime(nowSeconds());
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public ScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScheduleView(Context context) {
        this(context, null);
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts sizes from dp and prepares three paints; the measured height of "00:00" sets the
     * vertical offset used by all drawing and layout.
     */
    private void init(Context context) {
        mTimeLines = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            mTimeLines.add(new TimeLine(i * 60 * 60));
        }
        itemHeight = (int) Kits.Dimens.dpToPx(context, 50.5f);
        mItemMargin = (int) Kits.Dimens.dpToPx(context, 4);
        mTimeWidth = (int) Kits.Dimens.dpToPx(context, 50);
        mAxesPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxesPaint.setColor(Color.parseColor("#EDEDEE"));

        mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTimeTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTimeTextPaint.setTextSize((int) Kits.Dimens.dpToPx(context, 10));
        mTimeTextPaint.setColor(Color.parseColor("#333333"));
        Rect rect = new Rect();
        mTimeTextPaint.getTextBounds("00:00", 0, "00:00".length(), rect);
        mTimeTextHeight = rect.height();
        mHeaderMarginBottom = mTimeTextHeight / 2;

        mNowTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNowTimePaint.setTextAlign(Paint.Align.RIGHT);
        mNowTimePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        mNowTimePaint.setStyle(Paint.Style.FILL);
        mNowTimePaint.setTextSize((int) Kits.Dimens.dpToPx(context, 10));
        // Dashes and gaps of 4 units each for the current-time line.
        mNowTimePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        mNowTimePaint.setColor(Color.RED);
    }

    /*
    测量顺序形式
     1.遍历全部子View，转换为 beginTime endTime时间格式的LayoutParams类表示
     2.对子View进行冲突判断，判断是否是合理的，数据是不可信的
     3.创建刻度数量个列表 24
     4.填充表格
      例如子View，beginTime:"07:30", endTime:"09:30"，那么该子View在第7行占0.5高度，第8行占1.0高度，第9行占0.5高度
     5.在一个时间刻度范围内，可能存在多个子View，每次填充列表时，判断列表是否有空缺，优先填充空缺位置，然后再添加
     6.对表格按照时间轴从晚到早逐行修正最大的可能宽度，例如:10行有3个View，那么宽度为3
     7.对表格按照时间轴从早到晚逐行修正最大的可能宽度
     8.对所有子View进行重新测量宽度，在有合法的情况下，列宽等于表格中修正的宽度，高度等于规定范围的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores heightMeasureSpec: 24 × itemHeight plus vertical padding, e.g. 24 × 150 +
        // 0 = 3600 px; width follows the spec.
        int heightSize = itemHeight * mTimeLines.size() + getPaddingBottom() + getPaddingTop();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), heightSize);
        final int count = getChildCount();
        mOrdinalChildren.clear();
        for (int i = 0; i < count; i++) {
            mOrdinalChildren.add(getChildAt(i));
        }
        // 集合标准排序
        Collections.sort(mOrdinalChildren, comparator);

        table.clear();
        // Creates 24 null rows so table.get(hour) works for every hour 0 to 23 that getBeginHour
        // and getEndHour return for a legal child.
        for (int i = 0; i < 24; i++) {
            table.add(null);
        }
        //填充表格
        for (int i = 0; i < mOrdinalChildren.size(); i++) {
            fillToTable(table, mOrdinalChildren, i);
        }
        //倒序排版修正列表
        for (int i = mOrdinalChildren.size() - 1; i >= 0; i--) {
            adjustTableWeight(table, mOrdinalChildren.get(i));
        }
        //正序排版修正列表
        for (int i = 0; i < mOrdinalChildren.size(); i++) {
            adjustTableWeight(table, mOrdinalChildren.get(i));
        }
        //再次根据表格的情况测量重绘控件
        for (View child : mOrdinalChildren) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // 不合法的时间都不显示
            if (lp.isIllegal()) {
                // Illegal times are measured as 0×0 so they take no space.
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            } else {
                // Width example: content width 600, weight 3, mItemMargin 12 gives 600/3 − 12×3 =
                // 164 px; height example: 07:30–09:30 is 7200 s, giving 2 × itemHeight.
                child.measure(
                        MeasureSpec.makeMeasureSpec((int) (getContentWidth() / lp.weight - mItemMargin * lp.weight), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec((int) ((lp.endTimeSecond - lp.beginTimeSecond) / 3600F * itemHeight), MeasureSpec.EXACTLY)
                );
            }
        }
    }

    /*
      填充table数据，方式是数组
     */
    private void fillToTable(ArrayList<List<View>> table, List<View> children, int childIndex) {
        View child = children.get(childIndex);
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // 不合法的时间都不显示
        if (lp.isIllegal()) {
            return;
        }

        int beginHour = getBeginHour(child);
        int endHour = getEndHour(child);
        int insert = 0;//插入的列索引
        int maxItemCurHour = 0;//当前列
        for (int row = beginHour; row <= endHour; row++) {
            List<View> columnList = table.get(row);
            if (columnList == null) {
                columnList = new ArrayList<>();
                table.set(row, columnList);
            }
            //索引下的数据是null，所以从0开始查找数据为null的位置，如果都找不到，则使用当前列长度
            if (row == beginHour) {
                for (int index = 0; index < columnList.size(); index++) {
                    if (columnList.get(index) == null) {
                        maxItemCurHour = columnList.size(); //当前最大项数是全部列的长度，看作一样的
                        insert = index;
                    }
                }
                if (maxItemCurHour <= 0) {
                    maxItemCurHour = columnList.size() + 1;
                    insert = columnList.size();
                }
                lp.index = insert;
            }

            // In later rows this is zero or negative when the row is already long enough, so
            // nothing is added.
            int spacing = maxItemCurHour - columnList.size();
            for (int i = 0; i < spacing; i++) {
                columnList.add(null);
            }

            columnList.set(insert, child);
        }
    }

    /**
     * Finds the largest slot count among the child's hour rows, pads each of those rows with nulls
     * to that count, and writes it as weight to every view in those rows. Example: rows 7 and 8
     * with 1 and 3 slots both become 3 slots, and all their views get weight 3, i.e. a third of
     * the width.
     */
    private void adjustTableWeight(ArrayList<List<View>> table, View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // 不合法的时间都不显示
        if (lp.isIllegal()) {
            return;
        }
        int beginHour = getBeginHour(child);
        int endHour = getEndHour(child);
        int maxCol = 0;
        for (int row = beginHour; row <= endHour; row++) {
            List<View> columnList = table.get(row);
            // Rows that no child occupies stay null and are skipped.
            if (columnList == null) {
                continue;
            }
            int colSize = columnList.size();
            if (colSize > maxCol) {
                maxCol = colSize;
            }
        }
        for (int row = beginHour; row <= endHour; row++) {
            List<View> columnList = table.get(row);
            if (columnList == null) {
                continue;
            }
            int spacing = maxCol - columnList.size();
            for (int i = 0; i < spacing; i++) {
                columnList.add(null);
            }
            for (int i = 0; i < columnList.size(); i++) {
                View v = columnList.get(i);
                if (v != null) {
                    ((LayoutParams) v.getLayoutParams()).weight = maxCol;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Relies on onMeasure having filled mOrdinalChildren and each child's index and weight.
        for (int i = 0; i < mOrdinalChildren.size(); i++) {
            final View child = mOrdinalChildren.get(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            // 不合法的时间都不显示
            if (lp.isIllegal()) {
                child.layout(0, 0, 0, 0);
                continue;
            }

            // Integer arithmetic; e.g. content width 600, index 1, weight 3 gives 200 px after
            // getOffsetLeft.
            int left = getOffsetLeft() + (getContentWidth() * lp.index) / lp.weight;
            int top = calcViewTopOffset(child);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    private int getOffsetLeft() {
        return (int) (mTimeWidth + mItemMargin);
    }

    private int getContentWidth() {
        return getMeasuredWidth() - getOffsetLeft();
    }

    /**
     * Example: begin 27000 s (07:30) gives 7.5 × itemHeight + mHeaderMarginBottom.
     */
    private int calcViewTopOffset(View child) {
        return (int) (
                ((LayoutParams) child.getLayoutParams()).beginTimeSecond / 3600F * itemHeight + mHeaderMarginBottom
        );
    }

    /**
     * Whole hours, truncated: 27000 s gives 7.
     */
    private int getBeginHour(View child) {
        return ((LayoutParams) child.getLayoutParams()).beginTimeSecond / 60 / 60;
    }

    /**
     * An end exactly on the hour does not occupy that hour's row: 09:00 (32400 s) gives 8, and
     * 24:00 (86400 s) gives 23, keeping the index within the 24 rows.
     */
    private int getEndHour(View child) {
        int endSecond = ((LayoutParams) child.getLayoutParams()).endTimeSecond;
        int hour = endSecond / 60 / 60;
        if (endSecond % 3600 == 0) {
            return Math.max(getBeginHour(child), hour - 1);
        }
        return hour;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Grid and labels are drawn under the children, the current-time line over them.
        drawTimeColumnAndAxes(canvas);
        super.dispatchDraw(canvas);
        drawNowTimeLine(canvas);
    }

    private void drawNowTimeLine(Canvas canvas) {
        if (!showNowTimeLineFlag) {
            return;
        }
        canvas.save();
        // Same formula as calcOffsetTop; e.g. 45000 s (12:30) gives 12.5 × itemHeight +
        // mHeaderMarginBottom.
        float y = (itemHeight * (seconds / 3600F)) + mHeaderMarginBottom;
        canvas.drawLine(mTimeWidth, y, getWidth(), y, mNowTimePaint);
        // Dot where the line meets the label column, with radius stroke width + 4.
        canvas.drawCircle(mTimeWidth, y, mNowTimePaint.getStrokeWidth() + 4, mNowTimePaint);
        canvas.restore();
    }

    private void drawTimeColumnAndAxes(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < mTimeLines.size(); i++) {
            TimeLine tl = mTimeLines.get(i);
            float y = (itemHeight * i) + mHeaderMarginBottom;
            canvas.drawLine(mTimeWidth, y, getWidth(), y, mAxesPaint);
            // With right-aligned text, x = (column width + text width) / 2 centres the label in
            // the column; a baseline half a text height below the line centres it vertically on
            // the line.
            float x = (mTimeWidth + mTimeTextPaint.measureText(tl.title)) / 2;
            canvas.drawText(tl.title, x, y + mHeaderMarginBottom, mTimeTextPaint);
        }
        canvas.restore();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A 0-to-0 range is illegal, so children added without ScheduleView parameters are
        // measured 0×0 and hidden.
        return new LayoutParams(0, 0);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof LayoutParams) {
            LayoutParams p = (LayoutParams) lp;
            // Only begin and end are copied; index and weight are recomputed on the next measure.
            return new LayoutParams(p.beginTimeSecond, p.endTimeSecond);
        }
        return new LayoutParams(0, 0);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public void addItemView(View view, int beginHour, int beginMinute, int endHour, int endMinute) {
        // Converts to seconds since midnight: 9, 15, 10, 0 gives 33300 to 36000.
        addItemView(view, beginHour * 60 * 60 + beginMinute * 60, endHour * 60 * 60 + endMinute * 60);
    }

    public void addItemView(View view, int beginSecond, int endSecond) {
        addView(view, new LayoutParams(beginSecond, endSecond));
    }

    private static class TimeLine {

        /**
         * Label for one hour mark, two digits each for hour and minute: 7 × 3600 gives "07:00".
         */
        public TimeLine(int second) {
            this.timeSecond = second;
            title = String.format("%02d:%02d", second / 3600, second % 60);
        }

        public int timeSecond;
        public String title;
    }

    //自定义LayoutParams
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Styleable indices 0 and 1 are read as "H:mm" strings for begin and end; text that
            // fails to parse becomes 0.
            TypedArray typedArray = c.obtainStyledAttributes(attrs, R.styleable.ScheduleView);
            this.setBeginTimeSecond(parseTime(typedArray.getString(0)));
            this.setEndTimeSecond(parseTime(typedArray.getString(1)));
            typedArray.recycle();
        }

        public LayoutParams(int beginTimeSecond, int endTimeSecond) {
            super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.setBeginTimeSecond(beginTimeSecond);
            this.setEndTimeSecond(endTimeSecond);
        }

        /**
         * 没有开始的时间比结束的时间还大
         * 时间是负数
         * 时间大于约定的时间
         */
        public boolean isIllegal() {
            int begin = this.beginTimeSecond;
            int end = this.endTimeSecond;
            // Legal means 0 ≤ begin < end ≤ 86400; illegal children stay out of the table and are
            // measured and laid out at zero size.
            return begin >= end || begin < 0 || begin > 24 * 60 * 60 || end < 0 || end > 24 * 60 * 60;
        }

        private int beginTimeSecond;
        private int endTimeSecond;
        /**
         * Column count written by adjustTableWeight; index is the column slot written by
         * fillToTable.
         */
        private int weight;
        private int index;

        public void setBeginTimeSecond(int second) {
            // Negative begins clamp to 0 and ends above 24 h clamp to 86400, so 23:00–25:00 shows
            // as 23:00–24:00.
            beginTimeSecond = Math.max(0, second);
        }

        public void setEndTimeSecond(int second) {
            endTimeSecond = Math.min(second, 24 * 60 * 60);
        }

        public int getBeginTimeSecond() {
            return beginTimeSecond;
        }

        public int getEndTimeSecond() {
            return endTimeSecond;
        }
    }

    /**
     * "07:30" gives 7×3600 + 30×60 = 27000; empty text, a part count other than two, or a
     * non-number gives 0.
     */
    private static int parseTime(String hourAndMinute) {
        if (TextUtils.isEmpty(hourAndMinute)) {
            return 0;
        }
        String[] split = hourAndMinute.split(":");
        if (split.length != 2) {
            return 0;
        }
        try {
            int hour = Integer.parseInt(split[0]);
            int min = Integer.parseInt(split[1]);
            return hour * 60 * 60 + min * 60;
        } catch (Throwable e) {
            return 0;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timeRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posting starts the first update right away and begins the minute loop.
        post(timeRunnable);
    }

    private void setTime(long second) {
        this.seconds = second;
        // postInvalidate lets this run from a non-UI thread.
        postInvalidate();
    }

    public void showNowTimeLine(boolean showNowTimeLineFlag) {
        this.showNowTimeLineFlag = showNowTimeLineFlag;
        postInvalidate();
    }

    /**
     * Seconds since midnight of the "HH:mm" text from FormHelper.format, so the seconds part is
     * always 0.
     */
    public static int nowSeconds() {
        String format = FormHelper.format("HH:mm");
        return parseTime(format);
    }

    public float calcOffsetTop(int seconds) {
        // Y of a time of day in this view's coordinates, using the same formula as the
        // current-time line.
        return (itemHeight * (seconds / 3600F)) + mHeaderMarginBottom;
    }

    public float nowTimeOffsetTop() {
        return calcOffsetTop(nowSeconds());
    }
}
