/*
 * Draws grouped vertical bars against a y axis whose top mark is rounded up from the largest
 * value, with a label under each group. Drawing and hit testing share the same geometry helpers
 * (axisLeft, groupWidth, groupLeft), and every group position subtracts scrollX. A GestureDetector
 * turns drags into a clamped scrollX and taps into a group index for the listener. Setters store
 * their value and invalidate, and setData resets the scroll.
 */
package cn.sydavo.xmgh.project.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.openxu.cview.chart.bean.BarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向分组柱状图：每组 barNum 根柱子，组下方为标签；内容超出宽度时可横向拖动，点击某组回调其下标
 */
public class BarVerticalChart extends View {
    private static final int Y_MARK_COUNT = 5;

    /**
     * Each outer entry is one group on the x axis and its inner list holds that group's bars; only
     * the first barNum bars of a group are drawn.
     */
    private final List<List<BarBean>> dataList = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    /**
     * Bar j uses barColor[j % length], so with 3 colors and barNum 4 the fourth bar takes the
     * first color.
     */
    private int[] barColor = {Color.parseColor("#5F93E7")};
    private int barNum = 1;
    private int barWidth;
    private int barSpace;
    private int barItemSpace;
    private boolean debug;
    private boolean loading;
    private boolean showLable = true;
    private boolean showEnd = true;
    private ChartItemListener chartItemListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final GestureDetector gestureDetector;
    private float scrollX;

    public interface ChartItemListener {
        void onChartItemSelected(int current);
    }

    public BarVerticalChart(Context context) {
        this(context, null);
    }

    public BarVerticalChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = dp(15);
        barSpace = dp(5);
        barItemSpace = dp(20);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(1);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the scroll and tap events that
                // follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises scrollX and
                // shifts the bars left. The clamp stops at 0 and at the point where the last group
                // meets the right edge.
                float max = Math.max(0, contentWidth() - chartWidth());
                scrollX = Math.max(0, Math.min(max, scrollX + distanceX));
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = groupAt(e.getX());
                if (index >= 0 && chartItemListener != null) {
                    chartItemListener.onChartItemSelected(index);
                }
                return true;
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBarColor(int[] barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public void setBarNum(int barNum) {
        this.barNum = Math.max(1, barNum);
        invalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    /**
     * 同一组内柱子之间的间距
     */
    public void setBarSpace(int barSpace) {
        this.barSpace = barSpace;
        invalidate();
    }

    /**
     * 组与组之间的间距
     */
    public void setBarItemSpace(int barItemSpace) {
        this.barItemSpace = barItemSpace;
        invalidate();
    }

    /**
     * 是否画出辅助线
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
        invalidate();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    /**
     * 是否在柱子顶部显示数值
     */
    public void setShowLable(boolean showLable) {
        this.showLable = showLable;
        invalidate();
    }

    /**
     * 是否画出 x 轴线
     */
    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
        invalidate();
    }

    public void setOnChartItemListener(ChartItemListener chartItemListener) {
        this.chartItemListener = chartItemListener;
    }

    public void setData(List<List<BarBean>> data, List<String> labels) {
        this.dataList.clear();
        this.labels.clear();
        if (data != null) {
            // The outer lists are copied, but the inner group lists are shared with the caller.
            this.dataList.addAll(data);
        }
        if (labels != null) {
            this.labels.addAll(labels);
        }
        scrollX = 0;
        invalidate();
    }

    private float groupWidth() {
        return barNum * barWidth + (barNum - 1) * barSpace;
    }

    private float axisLeft() {
        // The axis position depends on the width of the top mark's text, so the axis moves right
        // when the data gains a digit.
        return getPaddingLeft() + textPaint.measureText(String.valueOf(maxMark())) + dp(6);
    }

    private float chartWidth() {
        return getWidth() - getPaddingRight() - axisLeft();
    }

    private float contentWidth() {
        // The total is one barItemSpace before each group plus one after the last. Example: 3
        // groups of width 35 with spacing 20 give 3·55 + 20 = 185.
        return dataList.size() * (groupWidth() + barItemSpace) + barItemSpace;
    }

    private float groupLeft(int index) {
        return axisLeft() + barItemSpace + index * (groupWidth() + barItemSpace) - scrollX;
    }

    private int groupAt(float x) {
        for (int i = 0; i < dataList.size(); i++) {
            // Each group owns half of the gap on either side, so the hit regions, each groupWidth
            // + barItemSpace wide, touch without overlapping.
            float left = groupLeft(i) - barItemSpace / 2F;
            if (x >= left && x < left + groupWidth() + barItemSpace) {
                return i;
            }
        }
        return -1;
    }

    private float maxValue() {
        float max = 0;
        for (List<BarBean> group : dataList) {
            for (BarBean bean : group) {
                if (bean != null && bean.getNum() != null) {
                    max = Math.max(max, bean.getNum().floatValue());
                }
            }
        }
        return max;
    }

    /**
     * y 轴最大刻度：不小于最大值、可被刻度数整除的整数
     */
    private int maxMark() {
        // Example: a maximum of 23.4 becomes 24 and rounds up to 25, giving marks 0, 5, 10, 15,
        // 20, 25. Empty or non-positive data falls back to 5, so the bar height is never divided
        // by 0.
        int max = (int) Math.ceil(maxValue());
        if (max <= 0) {
            return Y_MARK_COUNT;
        }
        return (max + Y_MARK_COUNT - 1) / Y_MARK_COUNT * Y_MARK_COUNT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // The parent is kept from intercepting this gesture only when there is content to
            // scroll; otherwise the parent may take the gesture.
            getParent().requestDisallowInterceptTouchEvent(contentWidth() > chartWidth());
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While loading, nothing is drawn, not even the axis.
        if (loading) {
            return;
        }
        textPaint.getTextBounds("0", 0, 1, textBounds);
        float textHeight = textBounds.height();
        // Two text heights of margin above leave room for the value labels, and two below leave
        // room for the group labels.
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        float left = axisLeft();
        float right = getWidth() - getPaddingRight();
        int maxMark = maxMark();

        // y 轴刻度
        for (int i = 0; i <= Y_MARK_COUNT; i++) {
            float y = bottom - (bottom - top) * i / Y_MARK_COUNT;
            // Integer division gives exact marks, because maxMark is a multiple of 5.
            String mark = String.valueOf(maxMark * i / Y_MARK_COUNT);
            // Marks end 4dp left of the axis, and half a text height centers each digit on its
            // grid line.
            canvas.drawText(mark, left - dp(4) - textPaint.measureText(mark), y + textHeight / 2, textPaint);
            // && binds first: debug draws every grid line, otherwise only the baseline is drawn,
            // and only when showEnd is set.
            if (debug || i == 0 && showEnd) {
                canvas.drawLine(left, y, right, y, linePaint);
            }
        }

        canvas.save();
        // The clip keeps bars that scroll past the axis from painting over the y marks.
        canvas.clipRect(left, 0, right, getHeight());
        for (int i = 0; i < dataList.size(); i++) {
            List<BarBean> group = dataList.get(i);
            float groupLeft = groupLeft(i);
            // Bars beyond barNum are ignored, and shorter groups leave their later slots empty.
            for (int j = 0; j < group.size() && j < barNum; j++) {
                BarBean bean = group.get(j);
                float value = bean == null || bean.getNum() == null ? 0 : bean.getNum().floatValue();
                float barLeft = groupLeft + j * (barWidth + barSpace);
                // Example: a value of 10 with maxMark 25 rises 40% of the plot height above the
                // bottom.
                float barTop = bottom - (bottom - top) * value / maxMark;
                barPaint.setColor(barColor == null || barColor.length == 0 ? Color.GRAY : barColor[j % barColor.length]);
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, barPaint);
                if (showLable) {
                    String text = formatValue(value);
                    canvas.drawText(text, barLeft + (barWidth - textPaint.measureText(text)) / 2, barTop - dp(2), textPaint);
                }
            }
            if (i < labels.size()) {
                String label = labels.get(i);
                float center = groupLeft + groupWidth() / 2;
                // Labels are matched to groups by index and centered under each group; groups
                // without a label get none.
                canvas.drawText(label, center - textPaint.measureText(label) / 2, bottom + textHeight * 1.6F, textPaint);
            }
        }
        canvas.restore();
    }

    private static String formatValue(float value) {
        // Whole numbers drop the decimal, so 12.0 prints as 12 while 12.5 stays 12.5.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
