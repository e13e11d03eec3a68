/*
 * Paints a copy of the nearest sticky item at the top of a RecyclerView after the children are
 * drawn, and slides it up as the next sticky item reaches it. The sticky test comes from the
 * adapter itself or from the adapter wrapped inside a LoadMoreAdapter. One cached view holder is
 * rebound and re-measured on every frame.
 */
package cn.sydavo.xmgh.project.widget.decoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶标题：把首个可见项之前最近的一个吸顶项画在列表顶部，下一个吸顶项到来时把它顶上去。
 * 是否吸顶由 Adapter 实现 StickHeaderInterface 决定
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView mRecyclerView;
    /**
     * The holder is reused while the sticky view type stays the same; mHeaderViewType records the
     * type it was created for.
     */
    private RecyclerView.ViewHolder mHeaderHolder;
    private int mHeaderViewType = -1;

    public StickHeaderDecoration(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public interface StickHeaderInterface {
        boolean isStick(int position);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        StickHeaderInterface stick = findStickInterface(adapter);
        if (stick == null || parent.getChildCount() == 0) {
            return;
        }
        View firstChild = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(firstChild);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = -1;
        // The scan runs backward from the top item, so a top item that is itself sticky serves as
        // its own header.
        for (int i = firstPosition; i >= 0; i--) {
            if (stick.isStick(i)) {
                headerPosition = i;
                break;
            }
        }
        if (headerPosition < 0) {
            return;
        }
        View header = getHeaderView(parent, adapter, headerPosition);
        if (header == null) {
            return;
        }
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Only the first visible sticky item after the header matters. Example: a header 48px
            // high and that item's top at 30 give an offset of -18, which pushes the header 18px
            // up.
            if (position > headerPosition && position != RecyclerView.NO_POSITION && stick.isStick(position)) {
                if (child.getTop() < header.getHeight()) {
                    offset = child.getTop() - header.getHeight();
                }
                break;
            }
        }
        c.save();
        // The header is laid out at 0,0, so this translation alone places it inside the list
        // padding. It is only painted and never added to the list, so it receives no touches.
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    private static StickHeaderInterface findStickInterface(RecyclerView.Adapter adapter) {
        if (adapter instanceof StickHeaderInterface) {
            return (StickHeaderInterface) adapter;
        }
        // The positions passed to the inner adapter's isStick are the wrapper's positions,
        // unchanged.
        if (adapter instanceof com.chen.easy_view.LoadMoreAdapter) {
            RecyclerView.Adapter inner = ((com.chen.easy_view.LoadMoreAdapter) adapter).getWrapperAdapter();
            if (inner instanceof StickHeaderInterface) {
                return (StickHeaderInterface) inner;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private View getHeaderView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        if (mHeaderHolder == null || mHeaderViewType != viewType) {
            mHeaderHolder = adapter.createViewHolder(parent, viewType);
            mHeaderViewType = viewType;
        }
        // 每次重新绑定，数据变化后标题随之更新
        adapter.bindViewHolder(mHeaderHolder, position);
        View header = mHeaderHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // A fixed layout height is used exactly; otherwise the header is measured at its natural
        // height. The width always matches the list's inner width.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
