/*
 * Fits text on one line by shrinking its font one pixel at a time from the size read at
 * construction, refitting whenever the size or the text changes.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行显示的 TextView：文字放不下时缩小字号直到放下
 */
public class SingleLineZoomTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_PX = 8F;
    /**
     * Every fit starts from this value, so shorter text grows back to it.
     */
    private float originTextSize;

    public SingleLineZoomTextView(Context context) {
        this(context, null);
    }

    public SingleLineZoomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        originTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // There is nothing to fit until layout gives a width.
        if (available <= 0 || originTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        Paint paint = new Paint(getPaint());
        float size = originTextSize;
        paint.setTextSize(size);
        // Example: 40px text that measures 300px with 250px available drops to 39, 38, and so on,
        // stopping at the first size that fits or at 8px.
        while (size > MIN_TEXT_SIZE_PX && paint.measureText(text) > available) {
            size -= 1F;
            paint.setTextSize(size);
        }
        // Each setTextSize requests a new layout, so it is only called when the size changes.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
