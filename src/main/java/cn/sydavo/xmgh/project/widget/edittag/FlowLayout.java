/*
 * ViewGroup that places children left to right, wrapping to a new line when the next child with
 * its margins would exceed the width less horizontal padding. onMeasure measures each child and
 * sizes itself from the widest line and the sum of line heights. onLayout repeats the same
 * wrapping against the final width, stores the lines in mAllViews and mLineHeight, then positions
 * children row by row. Children must carry MarginLayoutParams, which generateLayoutParams supplies
 * for inflated ones.
 */
package cn.sydavo.xmgh.project.widget.edittag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Children grouped by line; rebuilt on every onLayout.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();

    /**
     * Height of each line in mAllViews at the same index, margins included.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // widthMode
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // widthSize
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // heightMode
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // heightSize
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // 计算出所有的childView的宽和高
        int width = 0;
        int height = 0;

        //记录每一行的宽度，width不断取最大宽度
        int lineWidth = 0;
        //记录每一行的高度，height不断累加
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int index = 0; index < cCount; index++) {
            View childAt = getChildAt(index);
            // measure
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            // 子计算的margin
            MarginLayoutParams paramsMargin = (MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = childAt.getMeasuredWidth() + paramsMargin.leftMargin + paramsMargin.rightMargin;
            int childHeight = childAt.getMeasuredHeight() + paramsMargin.topMargin + paramsMargin.bottomMargin;

            //当childWidth和单前的lineWidth大于父容器时，需要换行
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                //width不断取最大宽度
                width = Math.max(width, lineWidth);
                //重新计算行宽
                lineWidth = childWidth;
                //累计行高
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                //叠加行宽
                lineWidth += childWidth;
                //取最大高度
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //最后一个子view所在的行也要计入宽高
            if (index == cCount - 1) {
                // A line is only committed when a later child wraps, so the last line is counted
                // here.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // AT_MOST and UNSPECIFIED both take the content size plus padding; only EXACTLY keeps the
        // size the parent gave.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = width + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = height + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mAllViews.clear();
        mLineHeight.clear();

        //当前ViewGroup宽度
        int width = getWidth();
        //记录当前行的高度
        int lineHeight = 0;
        //记录当前行数的子view
        List<View> lineViews = new ArrayList<View>();
        //记录当前行的宽度
        int lineWidth = 0;

        int cCount = getChildCount();
        for (int index = 0; index < cCount; index++) {
            View childAt = getChildAt(index);

            MarginLayoutParams paramsMargin = (MarginLayoutParams) childAt.getLayoutParams();

            int childWidth = childAt.getMeasuredWidth();
            int childHeight = childAt.getMeasuredHeight();

            //当childWidth和单前的lineWidth大于父容器时，需要换行
            if (childWidth + lineWidth + paramsMargin.leftMargin + paramsMargin.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                //将单前行的高度添加
                mLineHeight.add(lineHeight);
                //将所有行添加
                mAllViews.add(lineViews);
                //设置新的行测高度
                lineHeight = paramsMargin.topMargin + childHeight + paramsMargin.bottomMargin;
                //重置新行的宽度
                lineWidth = 0;
                //new新的行
                lineViews = new ArrayList<View>();
            }
            //记录每一行的view
            lineViews.add(childAt);
            //记录当前行宽
            lineWidth += childWidth + paramsMargin.leftMargin + paramsMargin.rightMargin;
            //记录当前行高
            lineHeight = Math.max(lineHeight, childHeight + paramsMargin.topMargin + paramsMargin.bottomMargin);

        }

        //防止最后一行数据没输入
        mLineHeight.add(lineHeight);
        // Commits the last line, which the loop never adds itself. An overflowing first child
        // leaves an empty line of height 0 at the front, which shifts nothing.
        mAllViews.add(lineViews);
        //重置
        int left = getPaddingLeft();
        int top = getPaddingTop();

        //将所有的行循环
        int lineAllCount = mAllViews.size();
        for (int allLine = 0; allLine < lineAllCount; allLine++) {
            //得到当前行的view
            List<View> curLineViews = mAllViews.get(allLine);
            //当前行高
            int curLineHeight = mLineHeight.get(allLine);

            for (int lineIndex = 0; lineIndex < curLineViews.size(); lineIndex++) {
                View curChilView = curLineViews.get(lineIndex);
                // GONE children are not positioned and do not advance left.
                if (curChilView.getVisibility() == View.GONE) {
                    continue;
                } else {
                    MarginLayoutParams paramsMargin = (MarginLayoutParams) curChilView.getLayoutParams();
                    int lc = left + paramsMargin.leftMargin;
                    // Each child sits at the top of its line plus its top margin; shorter children
                    // are not centred vertically.
                    int tc = top + paramsMargin.topMargin;
                    int rc = lc + curChilView.getMeasuredWidth();
                    int bc = tc + curChilView.getMeasuredHeight();

                    curChilView.layout(lc, tc, rc, bc);

                    left += curChilView.getMeasuredWidth() + paramsMargin.leftMargin + paramsMargin.rightMargin;
                }


            }
            // The next line starts back at the left padding, one line height lower.
            left = getPaddingLeft();
            top += curLineHeight;
        }

    }

    /**
     * 与当前ViewGroup对应的LayoutParams 的margin
     *
     * @param attrs
     * @return
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children inflated with this layout as parent carry margins, which the casts in
        // onMeasure and onLayout require.
        return new MarginLayoutParams(getContext(), attrs);
    }

}
