/*
 * Draws each day cell of a month page for the calendar library: a filled circle behind the
 * selected day, a small dot at the bottom of days that have a scheme, and the day's text. The
 * first of each month shows the month instead of the day number. onPreviewHook sizes the selection
 * circle from the cell size. The draw hooks treat the x and y they receive as the cell's top-left
 * corner.
 */
package cn.sydavo.xmgh.project.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.App;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.List;

public class SimpleMonthView extends MonthView {

    private int mRadius;
    /**
     * 2.5 dp converted to whole pixels through the application context when the view is
     * constructed; it serves both as the dot's radius and as its offset from the cell bottom.
     */
    private int mSchemeTagRadius = Kits.Dimens.dpToPxInt(App.getContext(),2.5f);


    public SimpleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs first: a 100 x 80 px cell gives 80 / 6 = 13, then 13 * 2 = 26 px,
        // roughly a third of the shorter side.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onLoopStart(int x, int y) {
        //循环开始
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // Putting the centre one radius above the cell bottom makes the dot touch the bottom edge.
        int cy = y + mItemHeight - mSchemeTagRadius;
        //优先考虑单标记
        //获取标记颜色
        //判断标记颜色、标记文本是否为空
        if (!TextUtils.isEmpty(calendar.getScheme()) && calendar.getSchemeColor()!=0) {
            //设置画笔颜色
            mSchemePaint.setStyle(Paint.Style.FILL);
            // Fill style is set on every draw because onPreviewHook leaves this paint in stroke
            // style.
            mSchemePaint.setColor(calendar.getSchemeColor());
            //绘制标记
            canvas.drawCircle(cx, cy, mSchemeTagRadius, mSchemePaint);
        } else {
            //没有单标记考虑多标记
            //获取标记集合
            List<Calendar.Scheme> schemeList = calendar.getSchemes();
            //判断标记集合是否为空
            if (null != schemeList && !schemeList.isEmpty()) {
                //设置画笔颜色
                mSchemePaint.setStyle(Paint.Style.FILL);
                // Only the first scheme's colour is used, so several schemes still appear as a
                // single dot.
                mSchemePaint.setColor(schemeList.get(0).getShcemeColor());
                //绘制标记
                canvas.drawCircle(cx, cy, mSchemeTagRadius, mSchemePaint);
            }
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                              boolean isSelected) {
        // The ternary mixes an int and a String, so its result is boxed and String.valueOf gives
        // "15" for day 15 but "3月" for the first of March.
        int day = calendar.getDay();
        // mTextBaseLine is relative to the cell, so the row's y offset is added to it.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        //1号显示月份
        String text = String.valueOf(day != 1 ? day : calendar.getMonth()+"月");
        //选中显示高亮，others-月份不均显示，
        if (isSelected){
            canvas.drawText(text, cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // A scheme day gets the scheme text paint only in the current month; otherwise it
            // falls back to the other-month paint, as out-of-range days do in the last branch.
            canvas.drawText(text, cx, baselineY, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            //不是选中其他仍为选中只显示当前月，
            canvas.drawText(text, cx, baselineY, calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
