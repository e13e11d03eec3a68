/*
 * Lays out one child view per ListAdapter item in rows, wrapping when the next child would
 * overflow the width, and keeps a checked flag for each item. Any adapter data change rebuilds
 * every child through reloadData, so mCheckedStates and the children line up by index. Clicks go
 * through onTagClicked, which updates the flags and the selected state for the current mode before
 * notifying the listeners. setSelect and clearAllOption change the same state without any
 * callback.
 */
package cn.sydavo.xmgh.project.widget.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：子 View 由 ListAdapter 提供，一行放不下时换行。
 * 选择模式：0 不可选，1 单选，2 多选；选中的标签 setSelected(true)
 */
public class FlowTagLayout extends ViewGroup {
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    private DataSetObserver mObserver;
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * There is one flag per adapter item, at the same index as its child view; the getChildAt(j)
     * calls rely on this.
     */
    private final List<Boolean> mCheckedStates = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width never wraps, so every child goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize;
        int contentWidth = maxWidth - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the full width, so a child wider than the row keeps
            // its width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts an oversized child alone on its own row instead of
            // leaving an empty row. Example: with 300px of content, children of 120, 120 and 100
            // form rows of 240 and 100, and usedWidth is 240.
            if (lineWidth + childWidth > contentWidth && lineWidth > 0) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY keeps the given width; AT_MOST and UNSPECIFIED shrink to the widest row plus
        // padding, never past the bound.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxWidth, usedWidth + getPaddingLeft() + getPaddingRight());
        // The height is the sum of the row heights plus padding, resolved against the height spec.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same wrap rule as onMeasure, applied to the laid-out width. The two must
            // stay in step or the rows will not match the measured height.
            if (x + childWidth > contentRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * These overrides make every child carry MarginLayoutParams, which the casts in onMeasure and
     * onLayout need.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unhooked first, so its later changes stop rebuilding this layout.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        removeAllViews();
        mCheckedStates.clear();
        mAdapter = adapter;
        if (mAdapter != null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    reloadData();
                }

                @Override
                public void onInvalidated() {
                    reloadData();
                }
            };
            mAdapter.registerDataSetObserver(mObserver);
            reloadData();
        }
    }

    private void reloadData() {
        // Each change recreates all children without view reuse, and selection restarts from
        // OnInitSelectedPosition, so selections made by clicking are lost.
        removeAllViews();
        mCheckedStates.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            boolean checked = mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i);
            mCheckedStates.add(checked);
            final View child = mAdapter.getView(i, null, this);
            child.setSelected(checked);
            // Children that have no layout params get wrap-content margin params.
            addView(child, child.getLayoutParams() == null ? generateDefaultLayoutParams() : child.getLayoutParams());
            // This replaces any click listener the adapter set on the item's root view; the
            // position is captured per item.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(child, position);
                }
            });
        }
    }

    private void onTagClicked(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // In single mode, clicking the tag that is already selected keeps it selected but
            // still notifies the listener.
            if (!mCheckedStates.get(position)) {
                // Every tag is cleared first, so at most one stays selected.
                for (int j = 0; j < mCheckedStates.size(); j++) {
                    mCheckedStates.set(j, false);
                    getChildAt(j).setSelected(false);
                }
                mCheckedStates.set(position, true);
                child.setSelected(true);
            }
            notifySelect();
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode toggles the tag. In none mode nothing changes and only the click listener
            // below fires.
            boolean checked = !mCheckedStates.get(position);
            mCheckedStates.set(position, checked);
            child.setSelected(checked);
            notifySelect();
        }
        // The click listener runs after any select callback.
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, child, position);
        }
    }

    private void notifySelect() {
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, getSelectedList());
        }
    }

    private List<Integer> getSelectedList() {
        List<Integer> selected = new ArrayList<>();
        // Indexes come out in ascending order, so getSelectedPosition returns the lowest.
        for (int i = 0; i < mCheckedStates.size(); i++) {
            if (mCheckedStates.get(i)) {
                selected.add(i);
            }
        }
        return selected;
    }

    /**
     * 第一个选中标签的位置，没有时返回 -1
     */
    public int getSelectedPosition() {
        List<Integer> selected = getSelectedList();
        return selected.isEmpty() ? -1 : selected.get(0);
    }

    /**
     * 设置某个标签的选中状态（单选模式下选中一个会取消其他），不回调监听
     */
    public void setSelect(int position, boolean selected) {
        // Out-of-range positions are ignored, including every position before the adapter has
        // loaded.
        if (position < 0 || position >= mCheckedStates.size()) {
            return;
        }
        if (selected && mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            for (int j = 0; j < mCheckedStates.size(); j++) {
                mCheckedStates.set(j, false);
                getChildAt(j).setSelected(false);
            }
        }
        // Deselecting in single mode can leave nothing selected.
        mCheckedStates.set(position, selected);
        getChildAt(position).setSelected(selected);
    }

    /**
     * 取消全部选中
     */
    public void clearAllOption() {
        for (int j = 0; j < mCheckedStates.size(); j++) {
            mCheckedStates.set(j, false);
            getChildAt(j).setSelected(false);
        }
    }

    public void setTagCheckedMode(int tagMode) {
        // Changing the mode keeps the existing selection, even several checked tags when switching
        // to single mode.
        mTagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }
}
