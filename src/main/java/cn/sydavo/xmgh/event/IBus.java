/*
 * Contract for an app-wide event bus: events are matched to callbacks by type, and subscriptions
 * are grouped per subscriber object so one unregister call ends them all.
 */
package cn.sydavo.xmgh.event;

import com.blankj.rxbus.RxBus;

/**
 * 事件总线
 */
public interface IBus {

    void register(Object subscriber);

    /**
     * 取消该订阅者的全部订阅
     */
    void unregister(Object subscriber);

    void post(Object event);

    /**
     * 粘性事件：同类型只保留最后一个，之后订阅该类型的回调也会收到它
     */
    void postSticky(Object event);

    /**
     * 按回调的泛型参数订阅事件，回调在主线程执行
     */
    <T> void subscribe(Object subscriber, RxBus.Callback<T> callback);

    abstract class AbsEvent {
        public abstract int getTag();
    }
}
