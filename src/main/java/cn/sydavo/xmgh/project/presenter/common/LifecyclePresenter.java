/*
 * Gives presenters an RxLifecycle provider driven by the attached view's lifecycle. attachV
 * registers the presenter as an observer of the view's LifecycleOwner, and the annotated on*
 * methods push matching PresenterEvent values into a BehaviorSubject. bindToLifecycle and
 * bindUntilEvent turn that stream into transformers that end subscriptions at the right event.
 * onDestroy also disposes everything added through addDisposable.
 */
package cn.sydavo.xmgh.project.presenter.common;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.sydavo.xmgh.mvp.XPresent;
import cn.sydavo.xmgh.mvp.contract.LifecycleView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

public abstract class LifecyclePresenter<V extends LifecycleView> extends XPresent<V>
        implements LifecycleProvider<LifecyclePresenter.PresenterEvent>,
        LifecycleObserver {
    /**
     * Holds request handles that must end with the presenter; once it is disposed in onDestroy,
     * RxJava disposes anything added later at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a transformer created
     * mid-lifecycle still sees the current state.
     */
    private final BehaviorSubject<PresenterEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void attachV(V view) {
        super.attachV(view);
        LifecycleOwner lifecycleOwner = view.viewLifecycleOwner();
        // A view without a LifecycleOwner still attaches, but no lifecycle events arrive and the
        // subject stays empty.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    @Override
    public void detachV() {
        // Observer removal uses the current view and runs before super.detachV, so the owner stops
        // dispatching events to the detached presenter.
        LifecycleOwner lifecycleOwner = getV().viewLifecycleOwner();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        super.detachV();
    }

    public Context getContext() {
        return getV().getContext();
    }

    public enum PresenterEvent {CREATE, START, RESUME, PAUSE, STOP, DESTROY}

    /**
     * Maps the last event seen to the one that should end a binding: bound after START or PAUSE it
     * ends at STOP, after RESUME at PAUSE, and after CREATE or STOP at DESTROY.
     */
    private static final Function<PresenterEvent, PresenterEvent> ACTIVITY_LIFECYCLE = new Function<PresenterEvent, PresenterEvent>() {
        @Override
        public PresenterEvent apply(PresenterEvent lastEvent) throws Exception {
            switch (lastEvent) {
                case CREATE:
                    return PresenterEvent.DESTROY;
                case START:
                    return PresenterEvent.STOP;
                case RESUME:
                    return PresenterEvent.PAUSE;
                case PAUSE:
                    return PresenterEvent.STOP;
                case STOP:
                    return PresenterEvent.DESTROY;
                case DESTROY:
                    // Binding after DESTROY fails, because no later event exists that could end
                    // the subscription.
                    throw new OutsideLifecycleException("Cannot bind to Presenter lifecycle when outside of it.");
                default:
                    throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
            }
        }
    };

    /**
     * Binds a source to the presenter lifecycle, ending it at the event matching the last one seen.
     *
     * @param lifecycle the lifecycle
     * @param <T>       the source type
     * @return transformer
     */
    @CheckResult
    @NonNull
    public static <T> LifecycleTransformer<T> bindPresenter(@NonNull Observable<PresenterEvent> lifecycle) {
        // RxLifecycle takes the first event from the stream, maps it through ACTIVITY_LIFECYCLE,
        // and terminates the source when the mapped event appears; a source bound during RESUME
        // ends on the next PAUSE.
        return RxLifecycle.bind(lifecycle, ACTIVITY_LIFECYCLE);
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<PresenterEvent> lifecycle() {
        // hide() keeps callers from casting the stream back to a subject and emitting events of
        // their own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull PresenterEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return bindPresenter(lifecycleSubject);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @CallSuper
    public void onCreate() {
        lifecycleSubject.onNext(PresenterEvent.CREATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @CallSuper
    public void onStart() {
        lifecycleSubject.onNext(PresenterEvent.START);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @CallSuper
    public void onResume() {
        lifecycleSubject.onNext(PresenterEvent.RESUME);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(PresenterEvent.PAUSE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(PresenterEvent.STOP);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    public void onDestroy() {
        // Tracked disposables are cleared before DESTROY is emitted, so both the added requests
        // and the lifecycle-bound streams end here.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        lifecycleSubject.onNext(PresenterEvent.DESTROY);
    }


    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void removeDisposable(Disposable disposable) {
        compositeDisposable.remove(disposable);
    }
}
