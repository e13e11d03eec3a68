/*
 * Adds item click and long-click handling to a RecyclerView without changing its adapter. One
 * instance per RecyclerView is kept in the view's tag under id_item_support. Construction
 * registers a child attach listener that sets the listeners on each item, or on the anchorRes
 * child inside it, when the item is attached and clears them on detach. Listeners set through the
 * setters reach only items attached afterwards, so set them before rows appear. removeFrom undoes
 * the registration and drops the tag, so a later addTo starts fresh.
 */
package com.chen.easy_view.adapter.recycler;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.chen.easy_view.LoadMoreAdapter;
import com.pelnetro.easy_view.R;

/**
 * recyclerView item点击事件帮助类，为recyclerView的item设置点击事件
 * <p>
 * 对于每一个需要设置item点击事件的recyclerView，我们都可以使用本类来设置。
 */
public class ItemClickSupport {

    private final RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * View id of the clickable child inside each item, or -1 to use the whole item view.
     */
    private int anchorRes;

    private ItemClickSupport(RecyclerView recyclerView, @IdRes int anchorRes) {
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.id_item_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
        this.anchorRes = anchorRes;
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        return ItemClickSupport.addTo(view, -1);
    }

    /**
     * 获得该ItemClickSupport对象，用于设置点击事件
     * <p>
     * 对于每一个需要设置item点击事件的recyclerView，都只能使用从本方法返回的一个ItemClickSupport。
     * 如果一个recyclerView已经和一个ItemClickSupport对象绑定，则之后调用本方法都会返回之前的那个ItemClickSupport对象
     */
    public static ItemClickSupport addTo(RecyclerView view, @IdRes int anchorRes) {
        // An existing instance is returned unchanged, so a different anchorRes in a later call is
        // ignored.
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.id_item_support);
        if (support == null) {
            support = new ItemClickSupport(view, anchorRes);
        }
        return support;
    }

    /**
     * 删除item点击事件支持
     */
    public static ItemClickSupport removeFrom(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.id_item_support);
        if (support != null) {
            support.detach(view);
        }
        return support;
    }

    /**
     * ItemClickSupport使用的item单击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * item被单击时会调用本方法
         *
         * @param recyclerView item所关联的recyclerView
         * @param view         被单击的view
         * @param position     被单击的item的位置
         */
        void onItemClicked(RecyclerView recyclerView, View view, int position);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * ItemClickSupport使用的item长按事件监听器
     */
    public interface OnItemLongClickListener {
        /**
         * item被长按时会调用本方法
         *
         * @param recyclerView item所关联的recyclerView
         * @param view         被长按的view
         * @param position     被长按的item的位置
         * @return 是否消费本次事件，true表示已消费，false表示未消费
         */
        boolean onItemLongClicked(RecyclerView recyclerView, View view, int position);
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        return this;
    }

    private void detach(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        for (int i = 0; i < view.getChildCount(); i++) {
            // The detach callback is run by hand for children still on screen, because once the
            // listener is removed RecyclerView won't call it for them.
            mAttachListener.onChildViewDetachedFromWindow(view.getChildAt(i));
        }
        // Clearing the tag lets the next addTo build a new instance.
        view.setTag(R.id.id_item_support, null);
    }

    private RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(final View view) {
            // With an anchor id, items that lack that child get no listeners at all.
            View anchorView = anchorRes != -1 ? view.findViewById(anchorRes) : view;
            if (anchorView == null) return;
            // Rows held by the load-more holder are skipped, so that footer never reports item
            // clicks.
            if (mRecyclerView.getChildViewHolder(view) instanceof LoadMoreAdapter.LoadMoreViewHolder) {
                return;
            }
            //如果单击监听器不为空，就为新来的item设置单击监听器
            if (mOnItemClickListener != null) {
                anchorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickView) {
                        // Checked again at click time, so setting the listener to null later
                        // silences rows that were already wired.
                        if (mOnItemClickListener != null) {
                            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                            // The position is read at click time rather than at attach time, so it
                            // follows later inserts and removals. It can be
                            // RecyclerView.NO_POSITION while the adapter has pending changes.
                            int position = holder.getAdapterPosition();
                            mOnItemClickListener.onItemClicked(mRecyclerView, clickView, position);
                        }
                    }
                });
            }
            //如果长按监听器不为空，就为新来的item设置长按监听器
            if (mOnItemLongClickListener != null) {
                anchorView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View clickView) {
                        if (mOnItemLongClickListener != null) {
                            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                            int position = holder.getAdapterPosition();
                            return mOnItemLongClickListener.onItemLongClicked(mRecyclerView, clickView, position);
                        }
                        // With no listener, the long press is reported as not consumed, so normal
                        // handling continues.
                        return false;
                    }
                });
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            View anchorView = anchorRes != -1 ? view.findViewById(anchorRes) : view;
            //清除离开窗口的view上的监听器引用
            if (anchorView != null) {
                anchorView.setOnClickListener(null);
                anchorView.setOnLongClickListener(null);
            }
        }
    };

}
