/*
 * Defers content creation until the fragment is visible to the user, either already at
 * onCreateView or later when a pager calls setUserVisibleHint. isInit marks that lazy content
 * exists; while it is set, the host's start, resume, pause and stop are forwarded both to the
 * *Lazy hooks and to a private lifecycle registry. onDestroyView tears both down and clears the
 * flag, so the next view can initialise lazily again. Going up, the registry moves before the hook
 * runs; going down, the hook runs first.
 */
package cn.sydavo.xmgh.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * 懒加载 Fragment：对用户可见时才创建内容（onCreateViewLazy），之后的 start/resume/pause/stop
 * 以 *Lazy 回调转发，并为懒创建的视图提供独立的 LifecycleOwner
 */
public class LazyFragment extends BaseFragment {
    private boolean isInit = false;
    /**
     * Kept so that a later setUserVisibleHint can pass the original saved state to
     * onCreateViewLazy.
     */
    private Bundle savedInstanceState;
    private ViewLazyLifecycleOwner viewLazyLifecycleOwner;

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // 已对用户可见（非 ViewPager 中的 Fragment 默认可见）时立即创建
        if (getUserVisibleHint()) {
            initLazy(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives while getContentView is null does nothing here; onCreateView checks
        // the hint itself later.
        if (isVisibleToUser && !isInit && getContentView() != null) {
            initLazy(true);
            // 宿主已在运行时补发 start/resume
            if (isResumed()) {
                dispatchStart();
                dispatchResume();
            }
        }
    }

    private void initLazy(boolean isFragmentVisible) {
        isInit = true;
        // A fresh owner for each lazy init, because the previous one ended in DESTROYED.
        viewLazyLifecycleOwner = new ViewLazyLifecycleOwner();
        // Sent before onCreateViewLazy so the owner is already CREATED when that method registers
        // observers on it.
        viewLazyLifecycleOwner.handle(Lifecycle.Event.ON_CREATE);
        onCreateViewLazy(savedInstanceState, isFragmentVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit) {
            dispatchStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            dispatchResume();
        }
    }

    @Override
    public void onPause() {
        // Forwarded only after lazy init; the hook runs before the registry moves down, the
        // reverse of the start order.
        if (isInit) {
            onPauseLazy();
            viewLazyLifecycleOwner.handle(Lifecycle.Event.ON_PAUSE);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (isInit) {
            onStopLazy();
            viewLazyLifecycleOwner.handle(Lifecycle.Event.ON_STOP);
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (isInit) {
            onDestroyViewLazy();
            viewLazyLifecycleOwner.handle(Lifecycle.Event.ON_DESTROY);
            // Cleared so that a new view gets a fresh lazy init on the next visible hint or
            // onCreateView.
            isInit = false;
        }
        super.onDestroyView();
    }

    private void dispatchStart() {
        viewLazyLifecycleOwner.handle(Lifecycle.Event.ON_START);
        onStartLazy();
    }

    private void dispatchResume() {
        viewLazyLifecycleOwner.handle(Lifecycle.Event.ON_RESUME);
        onResumeLazy();
    }

    /**
     * 懒创建视图的 LifecycleOwner，视图未创建时为 null
     */
    public LifecycleOwner getViewLazyLifecycleOwner() {
        // After onDestroyView this still returns the old, destroyed owner until the next lazy
        // init.
        return viewLazyLifecycleOwner;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState, boolean isFragmentVisible) {
    }

    public void onStartLazy() {
    }

    public void onResumeLazy() {
    }

    public void onPauseLazy() {
    }

    public void onStopLazy() {
    }

    public void onDestroyViewLazy() {
    }

    private static class ViewLazyLifecycleOwner implements LifecycleOwner {
        /**
         * State changes reach this registry only through handle, which the enclosing fragment
         * calls.
         */
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        void handle(Lifecycle.Event event) {
            registry.handleLifecycleEvent(event);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
