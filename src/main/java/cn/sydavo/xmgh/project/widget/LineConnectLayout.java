/*
 * A LinearLayout that draws straight lines between descendant views whose tag equals a string set
 * in XML, joining each view to the next in sequence. A hierarchy listener stays installed in place
 * of any caller's listener. It finds the tagged view inside each added or removed direct child and
 * keeps tagViews in child order, then forwards the event to the caller's listener. onDraw turns
 * each tagged view's position into this layout's coordinates by summing offsets up the parent
 * chain. It then joins facing edge midpoints, which depend on the orientation.
 */
package cn.sydavo.xmgh.project.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用线条连接带有指定tag的子视图
 */
public class LineConnectLayout extends LinearLayout {
    /**
     * The tag value is matched by equality; when it is empty or unset, no views are tracked and no
     * lines are drawn.
     */
    private String tagString;

    /**
     * Tagged views in child order, at most one per direct child: the first match that
     * findViewWithTag returns.
     */
    private List<View> tagViews = new ArrayList<>();

    private Paint linePaint;
    private PassThroughHierarchyChangeListener mPassThroughListener;

    public LineConnectLayout(@NonNull Context context) {
        this(context, null);
    }

    public LineConnectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineConnectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Setting a background lets the layout run its own draw pass, which a ViewGroup otherwise
        // skips, so onDraw can paint the lines.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        mPassThroughListener = new PassThroughHierarchyChangeListener();
        // The super call installs the internal listener; the overriding setter below only stores a
        // caller's listener inside it.
        super.setOnHierarchyChangeListener(mPassThroughListener);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineConnectLayout);
        // 线条
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Line color comes from attribute index 1 (gray by default), line width from index 2 in
        // pixels (1 px by default), and the tag string from index 0.
        linePaint.setColor(ta.getColor(1, Color.GRAY));
        linePaint.setStrokeWidth(ta.getDimensionPixelSize(2, 1));
        tagString = ta.getString(0);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the lines end up above the background but
        // beneath the children.
        super.onDraw(canvas);

        int childCount = tagViews.size();
        // The loop stops one short of the end, so n tagged views give n - 1 lines and a single
        // view gives none.
        for (int i = 0; i < childCount - 1; i++) {
            View currV = tagViews.get(i);
            int y = getRelaxTotalTopOffset(currV);
            int x = getRelaxTotalLeftOffset(currV);
            int x2;
            int y2;
            int h = currV.getMeasuredHeight();
            int w = currV.getMeasuredWidth();
            // The start point is the current view's bottom center when vertical and its right
            // middle when horizontal. Example: left 20, top 60 and size 100 by 20 in a vertical
            // layout give (70, 80).
            if (getOrientation() == VERTICAL) {
                x2 = x + w / 2;
                y2 = y + h;
            } else {
                x2 = x + w;
                y2 = y + h / 2;
            }
            if (i != (childCount - 1)) {
                View nextV = tagViews.get(i + 1);
                int y3 = getRelaxTotalTopOffset(nextV);
                int x3 = getRelaxTotalLeftOffset(nextV);
                int x4;
                int y4;
                int w2 = nextV.getMeasuredWidth();
                int h2 = nextV.getMeasuredHeight();
                // The end point is the next view's top center when vertical and its left middle
                // when horizontal, so the line spans the gap between the two views.
                if (getOrientation() == VERTICAL) {
                    x4 = x3 + w2 / 2;
                    y4 = y3;
                } else {
                    x4 = x3;
                    y4 = y3 + h2 / 2;
                }
                canvas.drawLine(x2, y2, x4, y4, linePaint);
            }
        }
    }

    /**
     * 获取布局中relaxView的相对top的总偏移
     */
    private int getRelaxTotalTopOffset(View relaxView) {
        // Sums getTop of the view and of each ancestor below this layout. For example, top 10
        // inside a direct child at top 50 gives 60, and a view with no parent counts as 0.
        int currTop = 0;
        ViewParent parent = relaxView.getParent();
        if (parent == null) {
            return 0;
        }
        if (parent == this) {
            currTop += relaxView.getTop();
            return currTop;
        } else {
            currTop += relaxView.getTop();
            currTop += getRelaxTotalTopOffset((View) parent);
        }
        return currTop;
    }

    /**
     * 获取布局中relaxView的相对LEFT的总偏移
     */
    private int getRelaxTotalLeftOffset(View relaxView) {
        // This mirrors the top offset using getLeft.
        int currLeft = 0;
        ViewParent parent = relaxView.getParent();
        if (parent == null) {
            return 0;
        }
        if (parent == this) {
            currLeft += relaxView.getLeft();
            return currLeft;
        } else {
            currLeft += relaxView.getLeft();
            currLeft += getRelaxTotalLeftOffset((View) parent);
        }
        return currLeft;
    }


    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // Keeps the internal listener installed and saves the caller's listener for forwarding;
        // passing null stops the forwarding.
        mPassThroughListener.mOnHierarchyChangeListener = listener;

    }

    private class PassThroughHierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
        private ViewGroup.OnHierarchyChangeListener mOnHierarchyChangeListener;

        /**
         * {@inheritDoc}
         */
        public void onChildViewAdded(View parent, View child) {
            if (parent == LineConnectLayout.this && !TextUtils.isEmpty(tagString)) {
                // The insertion position is the number of earlier children that already
                // contributed a tagged view. Example: tracked views come from children 0 and 2,
                // and a new child is added at index 1. One earlier child matches, so the new view
                // is inserted at position 1, between the other two.
                final int childIndex = LineConnectLayout.this.indexOfChild(child);
                View tagV = child.findViewWithTag(tagString);
                if (tagV != null) {
                    // The tagged view is inserted after those of earlier children, so the order
                    // follows the layout order.
                    int pos = 0;
                    for (int i = 0; i < childIndex; i++) {
                        if (tagViews.contains(LineConnectLayout.this.getChildAt(i).findViewWithTag(tagString))) {
                            pos++;
                        }
                    }
                    tagViews.add(pos, tagV);
                }
            }

            // The caller's listener runs after tagViews has been updated.
            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewAdded(parent, child);
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            if (parent == LineConnectLayout.this && !TextUtils.isEmpty(tagString)) {
                View tagV = child.findViewWithTag(tagString);
                if (tagV != null) {
                    // Drops the tagged view found inside the removed child, so that view no longer
                    // gets a line.
                    tagViews.remove(tagV);
                }
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener.onChildViewRemoved(parent, child);
            }
        }
    }
}
