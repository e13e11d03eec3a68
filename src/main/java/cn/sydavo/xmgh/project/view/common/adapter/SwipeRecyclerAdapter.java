/*
 * RecyclerView adapter that adds swipe-to-reveal rows. The first attach to a RecyclerView creates
 * a WeSwipe helper, and later attaches reuse it. Every proxyNotify method passes through
 * checkItem, which closes open swiped items through the helper and sends the matching RecyclerView
 * notification only from recoverEnd. With no helper or no open item, it notifies at once. Holders
 * come from a factory: either SwipeViewHolders given the swipe width and two view ids, or
 * instances of a caller-given class built by reflection.
 */
package cn.sydavo.xmgh.project.view.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.we.swipe.helper.RecoverCallback;
import cn.we.swipe.helper.WeSwipe;
import cn.we.swipe.helper.WeSwipeHelper;

import com.chen.easy_view.adapter.core.ItemViewDelegateManager;
import com.chen.easy_view.adapter.core.ViewHolder;
import com.chen.easy_view.adapter.recycler.MultiTypeRecyclerAdapter;
import com.chen.easy_view.adapter.recycler.RecyclerViewHolder;

import java.lang.reflect.Constructor;

public abstract class SwipeRecyclerAdapter<T> extends MultiTypeRecyclerAdapter<T> {
    /**
     * Set on the first attach or by setWeSwipe, and left in place on detach, so later attaches
     * keep the same helper.
     */
    private WeSwipe mWeSwipe;

    public SwipeRecyclerAdapter(Context context, ViewHolder.Factory<RecyclerViewHolder> factory) {
        // Starts with an empty ItemViewDelegateManager; subclasses must add delegates before items
        // can be shown.
        super(context, new ItemViewDelegateManager(), factory);
    }

    public SwipeRecyclerAdapter(Context context, float swipeWidth, int swipeLayoutRes, int screenViewRes) {
        // Every holder gets the same width and ids; SwipeViewHolder looks the ids up inside each
        // item view.
        this(context, new ViewHolder.Factory<RecyclerViewHolder>() {
            @Override
            public RecyclerViewHolder create(Context context, ViewGroup root, View itemView, int viewType) {
                SwipeViewHolder holder = new SwipeViewHolder(context, itemView);
                holder.setSwipeWidth(swipeWidth);
                holder.setScreenViewRes(screenViewRes);
                holder.setSwipeLayoutRes(swipeLayoutRes);
                return holder;
            }
        });
    }

    public SwipeRecyclerAdapter(Context context, final Class<? extends RecyclerViewHolder> holderClass){
        // Every view type gets a holder of holderClass.
        this(context, new ViewHolder.Factory<RecyclerViewHolder>() {
            // The constructor is looked up once and then reused. holderClass must declare a public
            // (Context, View) constructor, because getConstructor finds only public ones. Any
            // failure prints the stack trace and throws an IllegalStateException.
            Constructor<? extends RecyclerViewHolder> constructor;
            @Override
            public RecyclerViewHolder create(Context context, ViewGroup root, View itemView, int viewType) {
                try {
                    if (constructor == null) {
                        constructor = holderClass.getConstructor(Context.class, View.class);
                    }
                    return constructor.newInstance(context, itemView);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IllegalStateException("Cannot create holder " + holderClass.getName(), e);
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Turns off clipping so that child views can draw outside their bounds.
        recyclerView.setClipChildren(false);
        // Only the first RecyclerView gets a helper; attaching to another one later reuses the
        // existing helper. The setType value is passed straight to the library.
        if (this.mWeSwipe == null) {
            this.mWeSwipe = WeSwipe.attach(recyclerView);
            this.mWeSwipe.setType(2);
        }
        setWeSwipe(mWeSwipe);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Value passed to recoverAll when it closes open items; it defaults to 100.
     */
    private long recoverDuration = 100L;
    public void setRecoverDuration(long duration) {
        recoverDuration = duration;
    }

    /**
     * Replaces the helper; with null, every proxy notify method notifies at once.
     */
    public void setWeSwipe(WeSwipe weswipe) {

        this.mWeSwipe = weswipe;
    }
    /**
     * Has three outcomes. An open item is closed through recoverAll, which gets the callback and
     * recoverDuration. With no open item, or no helper, recoverEnd runs at once on the calling
     * thread.
     */
    private void checkItem(RecoverCallback callback) {
        if (this.mWeSwipe != null) {
            if (mWeSwipe.haveRecoverItem()) {
                mWeSwipe.recoverAll(callback, this.recoverDuration);
            } else {
                callback.recoverEnd();
            }
        } else {
            callback.recoverEnd();
        }
    }

    public void proxyNotifyDataSetChanged() {
        // The data is already changed when this is called; only the notification waits for
        // recovery.
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyDataSetChanged();
            }
        });
    }

    public void proxyNotifyItemChanged(final int position) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {

                // Each single-item proxy uses the range form with a count of 1:
                // proxyNotifyItemChanged(5) becomes notifyItemRangeChanged(5, 1).
                notifyItemRangeChanged(position, 1);
            }
        });
    }

    public void proxyNotifyItemChanged(final int position, final Object payload) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                // The payload is passed through unchanged, so the bind can be partial.
                notifyItemRangeChanged(position, 1, payload);
            }
        });
    }


    public void proxyNotifyItemRangeChanged(final int positionStart, final int itemCount) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }


    public void proxyNotifyItemRangeChanged(final int positionStart, final int itemCount,
                                            final Object payload) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        });
    }


    public void proxyNotifyItemInserted(final int position) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyItemRangeInserted(position, 1);
            }
        });
    }


    public void proxyNotifyItemMoved(final int fromPosition, final int toPosition) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                // Both positions are captured when the call is made, not when recovery ends.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    public void proxyNotifyItemRangeInserted(final int positionStart, final int itemCount) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyItemRangeInserted(positionStart, itemCount);
            }
        });
    }


    public void proxyNotifyItemRemoved(final int position) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyItemRangeRemoved(position, 1);
            }
        });
    }

    public void proxyNotifyItemRangeRemoved(final int positionStart, final int itemCount) {
        checkItem(new RecoverCallback() {
            @Override
            public void recoverEnd() {
                notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
    }

    /**
     * Holder that gives WeSwipeHelper its swipe width and views through SwipeLayoutTypeCallBack.
     * setEnable(false) makes the reported width 0, so a width of 120 reads as 0 while disabled.
     * Both view lookups use ids that stay 0 until their setters run.
     */
    public static class SwipeViewHolder extends RecyclerViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
        private float swipeWidth;
        private int swipeLayoutRes;
        private int screenViewRes;

        /**
         * Swiping is on by default; the width set earlier is kept while disabled.
         */
        private boolean enable = true;

        public SwipeViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public float getSwipeWidth() {
            return enable ? swipeWidth : 0;
        }

        @Override
        public View needSwipeLayout() {
            return getView(swipeLayoutRes);
        }

        @Override
        public View onScreenView() {
            return getView(screenViewRes);
        }

        public void setSwipeWidth(float swipeWidth) {
            this.swipeWidth = swipeWidth;
        }

        public void setSwipeLayoutRes(int swipeLayoutRes) {
            this.swipeLayoutRes = swipeLayoutRes;
        }

        public void setScreenViewRes(int screenViewRes) {
            this.screenViewRes = screenViewRes;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
