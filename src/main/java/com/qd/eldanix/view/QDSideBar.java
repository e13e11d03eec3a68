/*
 * Draws a vertical column of index labels that fill the view height in equal slots, and turns
 * touches into a slot index. Each down, move, up or cancel event is mapped from its y position to
 * a slot and passed with that slot's label to the listener, with cancel reported as up.
 */
package com.qd.eldanix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录右侧的字母索引条，按下或滑动时回调所选字母。
 */
public class QDSideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(int position, String indexItem, int action);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexItems = new ArrayList<>();
    private OnSelectIndexItemListener listener;

    public QDSideBar(Context context) {
        super(context);
        init();
    }

    public QDSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexItems(List<String> indexItems) {
        // null becomes an empty list so onDraw and onTouchEvent never see null; layout and redraw
        // are requested because the label count may have changed.
        this.indexItems = indexItems == null ? new ArrayList<String>() : indexItems;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.isEmpty()) {
            return;
        }
        // Each label gets an equal slice of the height.
        float itemHeight = (float) getHeight() / indexItems.size();
        for (int i = 0; i < indexItems.size(); i++) {
            // The baseline sits three quarters down the slot, which puts the text roughly in the
            // slot's middle.
            canvas.drawText(indexItems.get(i), getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no labels, or before layout, the event goes to the default handling.
        if (indexItems.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        // e.g. height 520 with 26 labels and y 100: 100 / 520 × 26 = 5, the sixth label.
        int position = (int) (event.getY() / getHeight() * indexItems.size());
        // Dragging above or below the bar still yields the first or last label.
        position = Math.max(0, Math.min(indexItems.size() - 1, position));
        int action = event.getAction();
        if (listener != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // The listener sees cancel as up, so it can finish the gesture the same way in both
            // cases.
            listener.onSelectIndexItem(position, indexItems.get(position),
                    action == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : action);
        }
        // Returning true claims the whole gesture, so move and up events keep arriving.
        return true;
    }
}
