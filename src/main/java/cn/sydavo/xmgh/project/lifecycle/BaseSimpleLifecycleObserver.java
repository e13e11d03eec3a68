/*
 * Lifecycle observer base that adds itself to the owner's Lifecycle in its constructor and removes
 * itself in onDestroy. Subclasses that override onDestroy must call super, or the removal never
 * happens.
 */
package cn.sydavo.xmgh.project.lifecycle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

/**
 *
 * 简单的封装了Lifecycle 方便使用
 *
 */
public abstract class BaseSimpleLifecycleObserver implements BaseLifecycle {

    @NonNull
    private final LifecycleOwner mLifecycleOwner;

    protected BaseSimpleLifecycleObserver(@NonNull LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;

        // 注册生命周期
        mLifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * 当Owner销毁的时候,反注册
     */
    @CallSuper
    @Override
    public void onDestroy() {
        // 反注册生命周期
        mLifecycleOwner.getLifecycle().removeObserver(this);
    }
}
