/*
 * RxJava 2 helpers that unwrap server `Response` envelopes, pick threads for a stream and turn
 * stream events into `StatusCallback` calls. A typical chain composes a source of `Response` with
 * `filterService()`, which turns each envelope into its content or a `MobileException`. It then
 * composes `applyIoAndMain()` or another `apply` variant, then hands the result to a `subscribe`
 * overload. Each `subscribe` builds a resource subscriber that maps stream events to the
 * callback's start, success, fail, complete and cancel calls. A per-subscriber `completeFlag`
 * decides whether a later dispose counts as a cancel. Failures whose message holds one of three
 * login markers, or Maybe errors that are a `ClassCastException`, also post a `ReLoginEvent` on
 * the bus.
 */
package cn.sydavo.xmgh.project.utils;

import androidx.annotation.NonNull;

import cn.sydavo.xmgh.event.BusProvider;
import cn.sydavo.xmgh.event.ReLoginEvent;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.StatusCallbackWrapper;
import cn.sydavo.xmgh.project.common.exception.ExceptionHelper;
import cn.sydavo.xmgh.project.common.exception.MobileException;
import cn.sydavo.xmgh.project.model.bean.dto.respone.common.Response;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceMaybeObserver;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import org.reactivestreams.Publisher;

public class RxUtil {


    /**
     * Shared sentinel emitted by the `empty*` factories, so a Maybe or Single has a non-null item
     * to deliver where there is no real result.
     */
    public static final Object PLACEHOLDER = new Object();

    /**
     * One object usable with `compose` on all five RxJava source types. Each `apply` puts
     * `subscribeOn` before `observeOn`, so subscription work runs on the first scheduler and every
     * downstream event is delivered on the second.
     */
    public static final class ApplyTransformer<T>
            implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
            SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

        /**
         * Set only by the constructor and read by every `apply` overload, so one instance always
         * applies the same pair of schedulers.
         */
        Scheduler subscribeOnScheduler;

        Scheduler observeOnScheduler;

        public ApplyTransformer(Scheduler subscribeOnScheduler, Scheduler observeOnScheduler) {
            this.subscribeOnScheduler = subscribeOnScheduler;
            this.observeOnScheduler = observeOnScheduler;
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler);
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler);
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(subscribeOnScheduler).observeOn(observeOnScheduler);
        }
    }

    /**
     * Composable transformer that unwraps `Response` items through the matching `filterService*`
     * method for each source type. A Completable carries no items, so it is passed through
     * unchanged.
     */
    public static final class FilterServiceTransformer<T>
            implements ObservableTransformer<Response<? extends T>, T>,
            FlowableTransformer<Response<? extends T>, T>, SingleTransformer<Response<? extends T>, T>,
            MaybeTransformer<Response<? extends T>, T>, CompletableTransformer {


        @Override
        public Publisher<T> apply(Flowable<Response<? extends T>> upstream) {
            // `flatMap` lets each envelope become one item, no item (null content) or an error; a
            // failed envelope ends the whole Flowable with that error.
            return upstream.flatMap(new Function<Response<? extends T>, Publisher<T>>() {

                @Override
                public Publisher<T> apply(Response<? extends T> response) throws Exception {
                    return filterServiceFlowable(response);
                }
            });

        }

        @Override
        public MaybeSource<T> apply(Maybe<Response<? extends T>> upstream) {
            // The function takes `Object` rather than `Response`, so items that are not envelopes
            // reach the `instanceof` check below instead of failing a cast; such items are
            // re-emitted as they are, with an unchecked cast to `T`.
            return upstream
                    .flatMap(new Function<Object, MaybeSource<T>>() {

                        @Override
                        @SuppressWarnings("unchecked")
                        public MaybeSource<T> apply(Object response) throws Exception {
                            // a second filterService gets the content already taken out of its envelope
                            return response instanceof Response ? filterServiceMaybe((Response) response) : Maybe.just((T) response);
                        }
                    });
        }

        @Override
        public ObservableSource<T> apply(Observable<Response<? extends T>> upstream) {
            // Each envelope maps through `filterServiceObservable`, which never posts a
            // `ReLoginEvent`, unlike the Flowable, Maybe and Single paths.
            return upstream
                    .flatMap(new Function<Response<? extends T>, ObservableSource<T>>() {

                        @Override
                        public ObservableSource<T> apply(Response<? extends T> response) throws Exception {
                            return filterServiceObservable(response);

                        }
                    });
        }

        @Override
        public SingleSource<T> apply(Single<Response<? extends T>> upstream) {
            // A success envelope with null content becomes an error here, because a Single must
            // emit exactly one item.
            return upstream
                    .flatMap(new Function<Response<? extends T>, SingleSource<? extends T>>() {

                        @Override
                        public SingleSource<? extends T> apply(Response<? extends T> response)
                                throws Exception {
                            return filterServiceSingle(response);
                        }

                    });
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            // Nothing to unwrap, so errors and completion pass straight through.
            return upstream;
        }
    }


    /**
     * format ExceptionHelper error message
     */
    public interface ErrorParser {

        /**
         * parse {@code e} to String
         *
         * @param e throwable
         * @return error message
         */
        CharSequence parse(Throwable e);
    }

    /**
     * Builds an ErrorParser that hands each error, together with defaultText, to
     * ExceptionHelper.propagate. The same defaultText is used for every error that parser sees.
     */
    public static ErrorParser errorParser(final String defaultText) {
        return new ErrorParser() {
            @Override
            public CharSequence parse(Throwable e) {
                return ExceptionHelper.propagate(e, defaultText);
            }
        };
    }

    /**
     * No-op `Disposable` whose `isDisposed` always answers false. The `subscribe` methods subclass
     * it and override `dispose` to hook cancellation into the subscriber's resource list.
     */
    public static class SimpleDisposable implements Disposable {
        @Override
        public void dispose() {

        }

        @Override
        public boolean isDisposed() {
            return false;
        }
    }

    /**
     * Observable
     */
    public static <T> Disposable subscribe(Observable<T> observable,
                                           final StatusCallback<T> callback,
                                           String defaultText) {

        // Uses the main-thread scheduler and a parser built from `defaultText`, so callers only
        // supply the source and the callback.
        return subscribe(observable, callback,
                AndroidSchedulers.mainThread(),
                errorParser(defaultText));
    }

    public static <T> Disposable subscribe(ObservableOnSubscribe<T> onSubscribe,
                                           final StatusCallback<T> callback,
                                           String defaultText) {

        // Wraps the emitter body with `Observable.create` and applies io/main, so the body runs on
        // an io thread and events are observed on the main thread.
        return subscribe(Observable.create(onSubscribe).compose(RxUtil.<T>applyIoAndMain()),
                callback,
                AndroidSchedulers.mainThread(),
                errorParser(defaultText));
    }

    public static <T> Disposable subscribe(Observable<T> observable,
                                           final StatusCallback<T> callback,
                                           @NonNull final Scheduler scheduler,
                                           final ErrorParser errorParser) {
        // `subscribeWith` returns the observer itself, so the `Disposable` handed back is this
        // `ResourceObserver`; disposing it also disposes the resource added below.
        return observable.subscribeWith(new ResourceObserver<T>() {
            // Becomes true once a terminal event has been reported. After that, disposing the
            // subscription no longer reports `onCancel`.
            private boolean completeFlag = false;

            // The caller's callback and the scheduler are handed to `StatusCallbackWrapper`. Every
            // event in this observer goes through `realCallback`, never through `callback`
            // directly.
            private final StatusCallback<T> realCallback = new StatusCallbackWrapper<T>(callback, scheduler);

            {
                // The instance initializer registers the cancel hook before subscription. A
                // dispose before `onError` or `onComplete` reports `onCancel`; a dispose after
                // them is silent.
                add(new SimpleDisposable() {
                    @Override
                    public void dispose() {
                        if (!completeFlag) realCallback.onCancel();
                    }
                });
            }

            @Override
            public void onNext(T t) {
                realCallback.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                // An error reports `onFail` and then `onComplete`, so the callback sees
                // `onComplete` last on both the success and the failure path.
                realCallback.onFail(errorParser.parse(e), e);
                realCallback.onComplete();
                completeFlag = true;
            }

            @Override
            public void onComplete() {
                realCallback.onComplete();
                completeFlag = true;
            }

            @Override
            protected void onStart() {
                super.onStart();
                // `onStart` runs when the observer is subscribed, before any item, so the
                // callback's `onStart` always comes first.
                realCallback.onStart();
                completeFlag = false;
            }
        });
    }

    /**
     * Flowable
     */
    public static <T> Disposable subscribe(Flowable<T> observable,
                                           final StatusCallback<T> callback,
                                           String defaultText) {

        return subscribe(observable, callback,
                AndroidSchedulers.mainThread(),
                errorParser(defaultText));
    }

    public static <T> Disposable subscribe(Flowable<T> observable,
                                           final StatusCallback<T> callback,
                                           @NonNull final Scheduler scheduler,
                                           final ErrorParser errorParser) {
        // Same event mapping as the Observable overload, built on `ResourceSubscriber` for a
        // Flowable.
        return observable.subscribeWith(new ResourceSubscriber<T>() {

            private boolean completeFlag = false;

            private final StatusCallback<T> realCallback = new StatusCallbackWrapper<T>(callback, scheduler);

            {
                add(new SimpleDisposable() {
                    @Override
                    public void dispose() {
                        if (!completeFlag) realCallback.onCancel();
                    }
                });
            }

            @Override
            protected void onStart() {
                completeFlag = false;
                realCallback.onStart();
                // `super.onStart()` on `ResourceSubscriber` requests an unbounded number of items.
                // It is called last, so no item can reach `onNext` before the callback's `onStart`
                // has run.
                super.onStart();
            }

            @Override
            public void onNext(T t) {
                realCallback.onSuccess(t);
            }

            @Override
            public void onError(Throwable e) {
                realCallback.onFail(errorParser.parse(e), e);
                realCallback.onComplete();
                completeFlag = true;
            }

            @Override
            public void onComplete() {
                realCallback.onComplete();
                completeFlag = true;
            }
        });
    }

    /**
     * Maybe
     */
    public static <T> Disposable subscribe(Maybe<T> observable,
                                           final StatusCallback<T> callback,
                                           String defaultText) {

        return subscribe(observable, callback,
                AndroidSchedulers.mainThread(),
                errorParser(defaultText));
    }

    public static <T> Disposable subscribe(Maybe<T> observable,
                                           final StatusCallback<T> callback,
                                           @NonNull final Scheduler scheduler,
                                           final ErrorParser errorParser) {
        // Maybe mapping: success reports `onSuccess` and then `onComplete`. Empty completion
        // reports `onSuccess(null)` and then `onComplete`. The Single and Completable overloads
        // also route through this method.
        return observable.subscribeWith(new ResourceMaybeObserver<T>() {

            private boolean completeFlag = false;

            private final StatusCallback<T> realCallback = new StatusCallbackWrapper<T>(callback, scheduler);

            {
                add(new SimpleDisposable() {
                    @Override
                    public void dispose() {
                        if (!completeFlag) realCallback.onCancel();
                    }
                });
            }

            @Override
            protected void onStart() {
                super.onStart();
                completeFlag = false;
                realCallback.onStart();
            }

            @Override
            public void onSuccess(T t) {
                realCallback.onSuccess(t);
                realCallback.onComplete();
                completeFlag = true;
            }

            @Override
            public void onError(Throwable e) {
                // A `ClassCastException` posts a `ReLoginEvent` and reports `onFail` with an empty
                // message, skipping the error parser. Any other error is formatted by
                // `errorParser`.
                if (e instanceof ClassCastException) {
                    BusProvider.getBus().post(new ReLoginEvent());
                    realCallback.onFail("", e);
                } else {
                    realCallback.onFail(errorParser.parse(e), e);
                }
                realCallback.onComplete();
                completeFlag = true;

            }

            @Override
            public void onComplete() {
                // An empty Maybe still yields a success call, with null. For example, a success
                // envelope with null content leaves `filterServiceMaybe` as `Maybe.empty()`, and
                // the callback receives `onSuccess(null)`.
                realCallback.onSuccess(null);
                realCallback.onComplete();
                completeFlag = true;
            }
        });
    }

    /**
     * Single
     */
    public static <T> Disposable subscribe(Single<T> observable,
                                           StatusCallback<T> callback,
                                           String defaultText) {

        // Delegates to the `ErrorParser` overload, which converts the Single to a Maybe. So Single
        // results follow the Maybe rules, including the `ClassCastException` case.
        return subscribe(
                observable, callback,
                errorParser(defaultText)
        );
    }

    public static <T> Disposable subscribe(Single<T> observable,
                                           StatusCallback<T> callback,
                                           ErrorParser errorParser) {
        // `toMaybe` keeps the single value, so success always arrives as `onSuccess(value)`
        // followed by `onComplete`.
        return subscribe(
                observable.toMaybe(), callback,
                AndroidSchedulers.mainThread(),
                errorParser
        );
    }

    /**
     * Completable
     */
    public static <T> Disposable subscribe(Completable observable,
                                           StatusCallback<T> callback,
                                           String defaultText) {

        return subscribe(
                observable, callback,
                errorParser(defaultText)
        );
    }

    public static <T> Disposable subscribe(Completable observable,
                                           StatusCallback<T> callback,
                                           ErrorParser errorParser) {
        // A completed Completable becomes an empty Maybe, so the callback receives
        // `onSuccess(null)` then `onComplete`. Its `T` is not tied to the source and may be any
        // type.
        return subscribe(
                observable.toMaybe(), callback,
                AndroidSchedulers.mainThread(),
                errorParser
        );
    }

    /**
     * @param subscribeOnScheduler rxjava2 subscribeOn
     * @param observeOnScheduler   rxjava2 observeOn
     * @return pair Scheduler
     */
    public static <T> ApplyTransformer<T> apply(
            final Scheduler subscribeOnScheduler, final Scheduler observeOnScheduler) {
        // Returns a new transformer on every call; the instance holds only the two schedulers.
        return new ApplyTransformer<>(subscribeOnScheduler, observeOnScheduler);
    }

    /**
     * Subscription work runs on the io pool and results arrive on the Android main thread. The
     * variants below differ only in the subscribe-side scheduler.
     */
    public static <T> ApplyTransformer<T> applyIoAndMain() {
        return apply(
                Schedulers.io(),
                AndroidSchedulers.mainThread());
    }

    public static <T> ApplyTransformer<T> applyNewAndMain() {
        return apply(
                Schedulers.newThread(),
                AndroidSchedulers.mainThread());
    }

    public static <T> ApplyTransformer<T> applyComputationAndMain() {
        return apply(
                Schedulers.computation(),
                AndroidSchedulers.mainThread());
    }

    /**
     * Trampoline queues work on the thread that subscribes, so only delivery moves to the main
     * thread.
     */
    public static <T> ApplyTransformer<T> applyTrampolineAndMain() {
        return apply(
                Schedulers.trampoline(),
                AndroidSchedulers.mainThread());
    }

    public static <T> ApplyTransformer<T> applySingleAndMain() {
        return apply(
                Schedulers.single(),
                AndroidSchedulers.mainThread());
    }

    /**
     * response success=true -> emit content
     * response success=false -> emit MobileException with message
     *
     * @param response
     */
    public static <T> Observable<T> filterServiceObservable(Response response) {
        // A success envelope with null content completes empty. A success envelope whose content
        // is another `Response` is unwrapped recursively. For example, a success envelope holding
        // a success envelope holding "x" emits "x". If the inner envelope failed, its message
        // becomes the error.
        if (response.isSuccess()) {
            Object content = response.getContent();
            if (content == null) {
                return Observable.empty();
            }
            // The identity check stops endless recursion when an envelope returns itself as its
            // content.
            if ((content != response) && (content instanceof Response)) {
                return (Observable<T>) filterServiceObservable((Response) content);
            }
            return Observable.just((T) content);
        }

        // Unlike the other three variants, a failure here only becomes a `MobileException` and
        // posts no `ReLoginEvent`.
        return Observable.error(new MobileException(response.message()));
    }

    /**
     * response success=true -> emit content
     * response success=false -> emit MobileException with message
     *
     * @param response
     */
    public static <T> Flowable<T> filterServiceFlowable(Response response) {
        // Same unwrapping as the Observable variant: null content gives `Flowable.empty()` and
        // nested envelopes recurse.
        if (response.isSuccess()) {
            Object content = response.getContent();
            if (content == null) {
                return Flowable.empty();
            }
            if ((content != response) && (content instanceof Response)) {
                return (Flowable<T>) filterServiceFlowable((Response) content);
            }
            return Flowable.just((T) content);
        }
        // The null check guards the `contains` calls. When any of the three markers appears in the
        // message, a `ReLoginEvent` is posted, but the stream still ends with the error below.
        if (response.message() != null && (response.message().contains("请先登录") ||
                response.message().contains("autoToken") ||
                response.message().contains("authToken无效"))) {
            BusProvider.getBus().post(new ReLoginEvent());
        }
        // Every failure message, login-related or not, is printed to standard output before the
        // error is returned.
        System.out.println("===异地登录111===" + response.message());
        return Flowable.error(new MobileException(response.message()));
    }

    /**
     * response success=true -> emit content
     * response success=false -> emit MobileException with message
     *
     * @param response
     */
    public static <T> Maybe<T> filterServiceMaybe(Response response) {
        // Null content gives `Maybe.empty()`, which the Maybe `subscribe` later reports as
        // `onSuccess(null)`.
        if (response.isSuccess()) {
            Object content = response.getContent();
            if (content == null) {
                return Maybe.empty();
            }
            if ((content != response) && (content instanceof Response)) {
                return (Maybe<T>) filterServiceMaybe((Response) content);
            }
            return Maybe.just((T) content);
        }
        // Same three-marker test as the Flowable variant; a match posts `ReLoginEvent` and the
        // error is still emitted.
        if (response.message() != null && (response.message().contains("请先登录") ||
                response.message().contains("autoToken") ||
                response.message().contains("authToken无效"))) {
            BusProvider.getBus().post(new ReLoginEvent());
        }
        System.out.println("===异地登录222===" + response.message());
        return Maybe.error(new MobileException(response.message()));
    }

    /**
     * response success=true -> emit content
     * response success=false -> emit MobileException with message
     *
     * @param response
     */
    public static <T> Single<T> filterServiceSingle(Response response) {
        if (response.isSuccess()) {
            Object content = response.getContent();
            if (content == null) {
                // A Single cannot complete without an item, so null content is turned into a
                // `MobileException` rather than an empty result.
                return Single.error(
                        new MobileException("不支持发送null 对象."));
            }
            if ((content != response) && (content instanceof Response)) {
                return (Single<T>) filterServiceSingle((Response) content);
            }
            return Single.just((T) content);
        }
        // Same three-marker test as the Flowable and Maybe variants; a match posts `ReLoginEvent`
        // before the error is built.
        if (response.message() != null && (response.message().contains("请先登录") ||
                response.message().contains("autoToken") ||
                response.message().contains("authToken无效"))) {
            BusProvider.getBus().post(new ReLoginEvent());
        }
        System.out.println("===异地登录333===" + response.message());
        // Runs for every failed envelope on the Single path, whether or not a login marker
        // matched. It stores the pair "yidi"/"yidi" through `SharedPreferencesUtil2` before the
        // error is returned.
        SharedPreferencesUtil2.putData("yidi", "yidi");
        return Single.error(new MobileException(response.message()));
    }

    /**
     * response success=true -> emit content
     * response success=false -> emit MobileException with message
     */
    public static <T> FilterServiceTransformer<T> filterService() {
        // The transformer holds no state, so a fresh instance per call is equivalent to a shared
        // one.
        return new FilterServiceTransformer<>();
    }

    /**
     * Emits `PLACEHOLDER` once rather than completing with no item. Passed to the Maybe
     * `subscribe`, the callback receives `PLACEHOLDER`, not null.
     */
    public static Maybe<Object> emptyMaybe() {
        return Maybe.just(PLACEHOLDER);
    }

    /**
     * Single counterpart: success always carries `PLACEHOLDER`, since a Single cannot succeed
     * without a value.
     */
    public static Single<Object> emptySingle() {
        return Single.just(PLACEHOLDER);
    }

    /**
     * Flowable and Observable counterparts each emit `PLACEHOLDER` once and then complete.
     */
    public static Flowable<Object> emptyFlowable() {
        return Flowable.just(PLACEHOLDER);
    }

    public static Observable<Object> emptyObservable() {
        return Observable.just(PLACEHOLDER);
    }

}
