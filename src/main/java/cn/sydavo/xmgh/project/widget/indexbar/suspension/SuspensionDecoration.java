/*
 * Draws grouped section headers for a RecyclerView whose adapter positions match the indexes of
 * the shared bean list. getItemOffsets reserves a title-height gap above each item that starts a
 * group, onDraw paints that group's tag into the gap, and onDrawOver paints the current group's
 * tag pinned to the top, pushed up as the next group's header arrives. Group starts come from
 * comparing each item's tag with the previous item's, so a tag that reappears after a different
 * one starts a new group again.
 */
package cn.sydavo.xmgh.project.widget.indexbar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.sydavo.xmgh.project.widget.indexbar.bean.BaseIndexPinyinBean;

/**
 * 列表分组标题：每组第一条上方画出该组的索引，列表顶部悬停当前组的标题
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Held by reference, not copied, so it must stay in the same order as the adapter's items;
     * swap it with setmDatas when the adapter list is replaced.
     */
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private final int mTitleHeight;
    private final int mTextPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // Title height and text inset are fixed in dp and converted to pixels once, e.g. 28dp is
        // 84px at density 3.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mTextPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mBgPaint.setColor(Color.parseColor("#F2F2F2"));
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /**
     * 该位置是否为一组的第一条
     */
    private boolean isGroupFirst(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        BaseIndexPinyinBean bean = mDatas.get(position);
        if (!bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return false;
        }
        // A null tag on the previous item never equals a non-null tag, so the item after it starts
        // a group; tags A, A, B give group starts at 0 and 2.
        return position == 0 || !bean.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top inset is set, leaving room for the title that onDraw paints.
        outRect.set(0, isGroupFirst(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupFirst(position)) {
                // The title sits directly above the child's top margin, inside the gap reserved by
                // getItemOffsets.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Sticky headers need the first visible position, which is read through
        // LinearLayoutManager.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || mDatas == null) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        BaseIndexPinyinBean bean = mDatas.get(position);
        if (!bean.isShowSuspension() || bean.getSuspensionTag() == null) {
            return;
        }
        int top = parent.getPaddingTop();
        RecyclerView.ViewHolder holder = parent.findViewHolderForLayoutPosition(position);
        // 下一组标题顶上来时，当前悬停标题随之上移
        if (holder != null && position + 1 < mDatas.size() && isGroupFirst(position + 1)) {
            int childBottom = holder.itemView.getBottom();
            // Example with an 84px title and no padding: if the last item of the current group
            // ends at 50px, top becomes -34, so the title spans -34 to 50 and slides off as the
            // next header comes up.
            if (childBottom < top + mTitleHeight) {
                top = childBottom - mTitleHeight;
            }
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, bean.getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, mBgPaint);
        mTextPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline is the strip's vertical centre plus half the measured text height, which
        // centres the glyphs vertically.
        c.drawText(tag, left + mTextPaddingLeft, top + (bottom - top) / 2F + mBounds.height() / 2F, mTextPaint);
    }
}
