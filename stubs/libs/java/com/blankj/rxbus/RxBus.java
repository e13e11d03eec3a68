// Stand-in for RxBus (com.blankj.rxbus.RxBus; no registry serves it): an event bus. A subscriber's
// callbacks get every event posted of their type, on the main thread, until it unregisters; a
// sticky event is kept and also handed to sticky subscriptions made later.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Map<Object, List<Callback<?>>> mSubscriptions = new LinkedHashMap<>();
    private final List<Object> mStickyEvents = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        synchronized (this) {
            List<Callback<?>> callbacks = mSubscriptions.get(subscriber);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                mSubscriptions.put(subscriber, callbacks);
            }
            callbacks.add(callback);
        }
    }

    /** As subscribe, and the sticky events of the callback's type already posted come first. */
    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, callback);
        List<Object> sticky;
        synchronized (this) {
            sticky = new ArrayList<>(mStickyEvents);
        }
        for (Object event : sticky) {
            deliver(callback, event);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (this) {
            mSubscriptions.remove(subscriber);
        }
    }

    public void post(Object event) {
        List<Callback<?>> callbacks = new ArrayList<>();
        synchronized (this) {
            for (List<Callback<?>> list : mSubscriptions.values()) {
                callbacks.addAll(list);
            }
        }
        for (Callback<?> callback : callbacks) {
            deliver(callback, event);
        }
    }

    /** Posts the event and keeps it, in place of a sticky event of its class. */
    public void postSticky(Object event) {
        synchronized (this) {
            removeStickyOfClass(event.getClass());
            mStickyEvents.add(event);
        }
        post(event);
    }

    public void removeSticky(Object event) {
        synchronized (this) {
            mStickyEvents.remove(event);
        }
    }

    private void removeStickyOfClass(Class<?> type) {
        for (int i = mStickyEvents.size() - 1; i >= 0; i--) {
            if (mStickyEvents.get(i).getClass() == type) {
                mStickyEvents.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final Callback<T> callback, final Object event) {
        Class<?> type = callback.eventType();
        if (type != null && !type.isInstance(event)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onEvent((T) event);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEvent((T) event);
                }
            });
        }
    }

    /**
     * Gets the events of type T (the type argument the subclass gives).
     */
    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        Class<?> eventType() {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) {
                    argument = ((ParameterizedType) argument).getRawType();
                }
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
            return null;
        }
    }
}
