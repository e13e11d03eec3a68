/*
 * Draws a filled circle with a thin white outline and a centred text label, for use as a text
 * avatar. The constructor fixes the colours and a 16dp starting text size. Each draw resizes the
 * fill paint's text so the label fits the bounds width less padding. The size left by the previous
 * draw is the starting point of the next search. setPadding narrows that width and requests a
 * redraw.
 */
package cn.sydavo.xmgh.project.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import cn.sydavo.xmgh.BaseApplication;
import cn.sydavo.xmgh.kit.Kits;

public class AvatarDrawable extends Drawable {

    /**
     * Used for both the background fill and the text: draw switches its colour between the two,
     * and adjustTextSize changes its text size in place.
     */
    private Paint mPaint;
    /**
     * Outline paint, white with a 0.5dp stroke; setAlpha and setColorFilter do not touch it.
     */
    private Paint mStrokePaint;
    private String text;
    private int solidColor;
    private int textColor;
    /**
     * Pixels removed on each side of the width available to the text; zero until setPadding is
     * called.
     */
    private int padding;

    public AvatarDrawable(String text) {
        // Defaults to white text on a blue fill.
        this(text, Color.parseColor("#FFFFFF"), Color.parseColor("#1384FF"));
    }

    public AvatarDrawable(String text, @ColorInt int textColor, @ColorInt int bgColor) {
        solidColor = bgColor;
        this.textColor = textColor;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Kits.Dimens.dpToPxInt(BaseApplication.getContext(), 16F));

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(Color.WHITE);
        mStrokePaint.setStrokeWidth(Kits.Dimens.dpToPx(BaseApplication.getContext(), 0.5F));

        this.text = text;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        canvas.drawColor(Color.TRANSPARENT);

        int min = Math.min(bounds.width(), bounds.height()); //取宽度与高度的小值作为圆的直径
        int radius = min / 2;
        // The centre uses only the width and height of the bounds, so the circle is placed as if
        // the bounds start at the canvas origin.
        int cx = bounds.width() / 2;
        int cy = bounds.height() / 2;
        mPaint.setColor(solidColor);

        canvas.drawCircle(cx, cy, radius, mPaint);
        // Switched to the text colour before the outline so that drawText below uses it; the
        // outline itself is drawn with mStrokePaint.
        mPaint.setColor(textColor);
        canvas.drawCircle(cx, cy, radius, mStrokePaint);

        if (!TextUtils.isEmpty(text)) {
            int width = bounds.width() - padding * 2;
            float textHeight = measureTextHeight(mPaint);
            // Example: bounds 100px wide and padding 10 give width 80; a text height of 13 then
            // gives a target width of 73.5.
            adjustTextSize(mPaint, text, width - textHeight / 2F); //根据字体高度适当让文字缩小一点

            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Centres the text vertically: with top −20 and bottom 5, baseline = cy + 25/2 − 5 =
            // cy + 7.5.
            float baseline = cy + (fm.bottom - fm.top) / 2F - fm.bottom;
            canvas.drawText(text, cx, baseline, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    /**
     * Steps the integer text size by one until the string width meets w. It grows while the text
     * is narrower, then shrinks while it is wider, stopping at size 0. It starts from the paint's
     * current size, so the result of an earlier draw carries over.
     */
    private void adjustTextSize(Paint paint, String str, float w) {

        float strWidth = measureTextWidth(paint, str);

        int textSize = (int) paint.getTextSize();

        // 增大字体
        while (strWidth < w) {
            paint.setTextSize(textSize);
            strWidth = measureTextWidth(paint, str);
            if (strWidth < w) {
                textSize++;
            } else {
                break;
            }
        }

        // 缩小字体
        if (measureTextWidth(paint, str) > w) {
            while (textSize > 0) {
                paint.setTextSize(textSize);
                if (measureTextWidth(paint, str) > w) {
                    textSize--;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * 计算text的高度
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The ~top terms cancel, leaving ~ascent − (bottom − descent), that is −ascent − 1 −
        // (bottom − descent); with ascent −15, descent 4 and bottom 5 this gives 14 − 1 = 13.
        return ~fontMetrics.top - (~fontMetrics.top - ~fontMetrics.ascent)
                - (fontMetrics.bottom - fontMetrics.descent);
    }

    /**
     * 计算text的宽度
     *
     * @param paint FontPaint 当前字体画笔
     * @param text  String    要量尺的文本
     * @return float
     */
    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

}
