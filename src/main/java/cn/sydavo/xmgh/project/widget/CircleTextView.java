/*
 * Draws text centered on a filled circle in a view that onMeasure makes square; the circle is
 * skipped when a background is set.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形背景中居中显示文字，如“单位”“部门”标签
 */
public class CircleTextView extends AppCompatTextView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Default circle color until setCircleColor changes it.
        circlePaint.setColor(Color.parseColor("#4A90E2"));
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the larger measured side, so 80 by 40 becomes 80 by 80 and the circle
        // fills the view.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A set background replaces the circle. The circle is drawn before super so the text
        // paints over it.
        if (getBackground() == null) {
            float radius = Math.min(getWidth(), getHeight()) / 2F;
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, radius, circlePaint);
        }
        super.onDraw(canvas);
    }
}
