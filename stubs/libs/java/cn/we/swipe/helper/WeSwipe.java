// Stand-in for WeSwipe's cn.we.swipe.helper.WeSwipe (no registry serves WeSwipe): swipe an item
// of a RecyclerView to the left to open it by its swipe width, tap or swipe back to shut it.
package cn.we.swipe.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WeSwipe {
    private final RecyclerView recyclerView;
    private final int touchSlop;
    private int type;
    private final List<WeSwipeHelper.SwipeLayoutTypeCallBack> openItems = new ArrayList<>();

    private WeSwipeHelper.SwipeLayoutTypeCallBack dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean swiping;

    private WeSwipe(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return onTouch(e, false);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                onTouch(e, true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && haveRecoverItem()) {
                    recoverAll(null, 100);
                }
            }
        });
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(recyclerView);
    }

    /**
     * The kind of swipe; the callers use 2, the swipe layout sliding over its menu.
     */
    public WeSwipe setType(int type) {
        this.type = type;
        return this;
    }

    public boolean haveRecoverItem() {
        return !openItems.isEmpty();
    }

    /**
     * Slides every open item back in duration ms, then calls callback (if any).
     */
    public void recoverAll(final RecoverCallback callback, long duration) {
        List<WeSwipeHelper.SwipeLayoutTypeCallBack> items = new ArrayList<>(openItems);
        openItems.clear();
        if (items.isEmpty()) {
            if (callback != null) {
                callback.recoverEnd();
            }
            return;
        }
        final int[] left = {items.size()};
        for (WeSwipeHelper.SwipeLayoutTypeCallBack item : items) {
            View view = item.needSwipeLayout();
            if (view == null) {
                if (--left[0] == 0 && callback != null) {
                    callback.recoverEnd();
                }
                continue;
            }
            view.animate().translationX(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                boolean done;

                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finish();
                }

                private void finish() {
                    if (done) {
                        return;
                    }
                    done = true;
                    if (--left[0] == 0 && callback != null) {
                        callback.recoverEnd();
                    }
                }
            }).start();
        }
    }

    private boolean onTouch(MotionEvent e, boolean handling) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                dragging = holderUnder(e.getX(), e.getY());
                View view = dragging == null ? null : dragging.needSwipeLayout();
                startTranslation = view == null ? 0 : view.getTranslationX();
                // a touch on another item shuts the open ones
                if (haveRecoverItem() && (dragging == null || !openItems.contains(dragging))) {
                    recoverAll(null, 100);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (dragging == null || dragging.getSwipeWidth() <= 0) {
                    return false;
                }
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    View view = dragging.needSwipeLayout();
                    if (view != null) {
                        float translation = Math.max(-dragging.getSwipeWidth(), Math.min(0, startTranslation + dx));
                        view.setTranslationX(translation);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging == null) {
                    return false;
                }
                View view = dragging.needSwipeLayout();
                if (swiping && view != null) {
                    boolean open = -view.getTranslationX() > dragging.getSwipeWidth() / 2;
                    view.animate().translationX(open ? -dragging.getSwipeWidth() : 0).setDuration(100).setListener(null).start();
                    openItems.remove(dragging);
                    if (open) {
                        openItems.add(dragging);
                    }
                    swiping = false;
                    dragging = null;
                    return true;
                }
                // a tap on the shown part of an open item shuts it
                if (openItems.contains(dragging) && e.getActionMasked() == MotionEvent.ACTION_UP
                        && isOn(dragging.onScreenView(), e.getRawX(), e.getRawY())) {
                    recoverAll(null, 100);
                    dragging = null;
                    return true;
                }
                dragging = null;
                return false;
            }
            default:
                return false;
        }
    }

    private WeSwipeHelper.SwipeLayoutTypeCallBack holderUnder(float x, float y) {
        View child = recyclerView.findChildViewUnder(x, y);
        if (child == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        return holder instanceof WeSwipeHelper.SwipeLayoutTypeCallBack ? (WeSwipeHelper.SwipeLayoutTypeCallBack) holder : null;
    }

    private static boolean isOn(View view, float rawX, float rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
