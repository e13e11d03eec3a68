/*
 * Implements the bus with one serialized PublishSubject: post pushes into it, and subscribe
 * filters it by the callback's generic type, first replaying any stored sticky events of that
 * type. Each subscription's Disposable goes into a CompositeDisposable keyed by the subscriber, so
 * unregister disposes all of them together. The subscriber map and the sticky map share the
 * instance lock; the live emission in post is not locked.
 */
package cn.sydavo.xmgh.event;

import com.blankj.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于 RxJava 的事件总线
 */
public class RxBusImpl implements IBus {
    /**
     * toSerialized lets post be called from any thread while the subject still delivers one event
     * at a time.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Keyed by exact runtime class, so a newer sticky event of the same class replaces the older
     * one.
     */
    private final Map<Class<?>, Object> stickyEvents = new HashMap<>();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    /**
     * Holder idiom: the instance is built on the first get call, and class initialisation makes
     * that thread-safe.
     */
    private static class Holder {
        private static final RxBusImpl INSTANCE = new RxBusImpl();
    }

    private RxBusImpl() {
    }

    public static RxBusImpl get() {
        return Holder.INSTANCE;
    }

    @Override
    public synchronized void register(Object subscriber) {
        if (!subscriptions.containsKey(subscriber)) {
            subscriptions.put(subscriber, new CompositeDisposable());
        }
    }

    @Override
    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposable = subscriptions.remove(subscriber);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void post(Object event) {
        bus.onNext(event);
    }

    @Override
    public void postSticky(Object event) {
        synchronized (this) {
            // Stored under the lock before emitting, so a subscriber that arrives afterwards finds
            // it in the map.
            stickyEvents.put(event.getClass(), event);
        }
        bus.onNext(event);
    }

    @Override
    public synchronized <T> void subscribe(Object subscriber, final RxBus.Callback<T> callback) {
        Class<T> eventType = eventTypeOf(callback);
        Observable<T> observable = bus.ofType(eventType);
        // 先补发已有的同类型粘性事件
        List<T> stickies = new ArrayList<>();
        // Matched with isInstance, so a callback for a supertype also receives stickies of its
        // subclasses; their order follows the HashMap, not the posting order.
        for (Object sticky : stickyEvents.values()) {
            if (eventType.isInstance(sticky)) {
                stickies.add(eventType.cast(sticky));
            }
        }
        if (!stickies.isEmpty()) {
            // startWith emits the stickies before any live event that comes from the subject.
            observable = observable.startWith(stickies);
        }
        // subscribe does not need a prior register call; the subscriber's group is created here if
        // it is absent.
        CompositeDisposable disposable = subscriptions.get(subscriber);
        if (disposable == null) {
            disposable = new CompositeDisposable();
            subscriptions.put(subscriber, disposable);
        }
        // observeOn moves every callback to the Android main thread, whatever thread posted the
        // event.
        disposable.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) {
                        callback.onEvent(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An exception thrown in a callback arrives here and ends that one
                        // subscription; it is only printed.
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * 取回调声明的泛型参数，如 new RxBus.Callback&lt;ReLoginEvent&gt;() {} 得到 ReLoginEvent
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> eventTypeOf(RxBus.Callback<T> callback) {
        // Walks up from the callback's class to the class that extends RxBus.Callback with a type
        // argument, since an intermediate subclass may sit between them.
        Class<?> clazz = callback.getClass();
        while (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == RxBus.Callback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // A parameterized argument such as List<String> is reduced to its raw List,
                // because ofType needs a Class.
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return (Class<T>) arg;
            }
            clazz = clazz.getSuperclass();
        }
        // Reached when no superclass passes a type argument to RxBus.Callback, for example a raw
        // subclass; Object then matches every event on the bus.
        return (Class<T>) Object.class;
    }
}
