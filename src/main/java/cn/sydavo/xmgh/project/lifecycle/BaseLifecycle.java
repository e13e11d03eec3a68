/*
 * Lets an object added to a Lifecycle get onDestroy called at ON_DESTROY through the
 * annotation-based observer mechanism.
 */
package cn.sydavo.xmgh.project.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 关注生命周期销毁事件的观察者
 */
public interface BaseLifecycle extends LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();
}
