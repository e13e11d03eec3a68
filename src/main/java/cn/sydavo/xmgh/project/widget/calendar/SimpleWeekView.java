/*
 * Draws each day cell of a single-row week page in the same way as the month view: a selection
 * circle, a bottom scheme dot, and the day number, or the month label on the first. The hooks
 * receive only an x offset, so every vertical position is measured from the top of the row itself.
 */
package cn.sydavo.xmgh.project.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import cn.sydavo.xmgh.kit.Kits;
import cn.sydavo.xmgh.project.App;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.util.List;

public class SimpleWeekView extends WeekView {

    private int mRadius;
    /**
     * Same 2.5 dp dot radius as the month view, converted once for each instance.
     */
    private int mSchemeTagRadius = Kits.Dimens.dpToPxInt(App.getContext(),2.5f);

    public SimpleWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Same sizing rule as the month view: a 90 x 60 px cell gives 60 / 6 * 2 = 20 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 6 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // With no y offset, the circle is centred vertically on the row height.
        canvas.drawCircle(cx, mItemHeight / 2, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // The dot centre sits one radius above the row bottom, so the dot touches the bottom edge.
        int cy = mItemHeight - mSchemeTagRadius;
        //优先考虑单标记
        //获取标记颜色
        //判断标记颜色、标记文本是否为空
        if (!TextUtils.isEmpty(calendar.getScheme()) && calendar.getSchemeColor()!=0) {
            //设置画笔颜色
            mSchemePaint.setStyle(Paint.Style.FILL);
            // Switches the paint to fill on each draw, overriding the stroke style set in
            // onPreviewHook.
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
                // Only the first scheme's colour is drawn, even when the list holds several
                // schemes.
                mSchemePaint.setColor(schemeList.get(0).getShcemeColor());
                //绘制标记
                canvas.drawCircle(cx, cy, mSchemeTagRadius, mSchemePaint);
            }
        }
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // Day 1 shows the month followed by 月, for example "3月"; other days show the plain number
        // through the boxed ternary result.
        int day = calendar.getDay();
        //1号显示月份
        String text = String.valueOf(day != 1 ? day : calendar.getMonth()+"月");
        //选中显示高亮，others-月份不均显示，
        if (isSelected){
            // mTextBaseLine is used unchanged because the week row has no vertical offset.
            canvas.drawText(text, cx, mTextBaseLine, mSelectTextPaint);
        } else if (hasScheme) {
            // The scheme text paint applies only to current-month days; other-month days, and
            // out-of-range days in the last branch, use the other-month paint.
            canvas.drawText(text, cx, mTextBaseLine, calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            //不是选中其他仍为选中只显示当前月，
            canvas.drawText(text, cx, mTextBaseLine, calendar.isCurrentMonth() && isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
