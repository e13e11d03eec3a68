/*
 * Presenter-based fragment built on LazyFragment that also acts as an RxLifecycle provider.
 * Attach, create, destroy and detach events come from the regular fragment callbacks. Create-view,
 * start, resume, pause, stop and destroy-view events come from LazyFragment's lazy hooks.
 * onCreateViewLazy creates and attaches the presenter, sets the layout, binds views and calls
 * initData, in that order. onDestroyViewLazy emits DESTROY_VIEW and detaches the presenter before
 * the base class runs.
 */
package cn.sydavo.xmgh.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import cn.sydavo.xmgh.kit.ContentLayoutHelper;
import cn.sydavo.xmgh.kit.KnifeKit;
import cn.sydavo.xmgh.mvp.contract.IPresent;
import cn.sydavo.xmgh.mvp.contract.LifecycleView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public abstract class XLazyFragment<P extends IPresent> extends LazyFragment implements LifecycleView, LifecycleProvider<FragmentEvent> {
    protected P presenter;

    /**
     * Set in onAttach and left in place afterwards.
     */
    public Context context;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    @CheckResult
    @NonNull
    @Override
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @NonNull
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindFragment ends a stream at the event opposite the latest one. For example, a stream
        // subscribed after CREATE_VIEW ends at DESTROY_VIEW, and one subscribed after START ends
        // at STOP.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState, boolean isFragmentVisible) {
        super.onCreateViewLazy(savedInstanceState, isFragmentVisible);
        // Emitted after super.onCreateViewLazy returns and before the presenter exists.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

        presenter = createPresenter();
        if (presenter != null && !presenter.hasV()) {
            presenter.attachV(this);
        }

        int layoutId = getLayoutId();
        // Only positive ids are set; 0 or a negative value leaves content to the subclass.
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Bound after setContentView so the inflated layout is searched. initData then runs with
        // views and presenter ready.
        bindUI(getContentView());
        initData(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onStartLazy() {
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResumeLazy() {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPauseLazy() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    @CallSuper
    public void onStopLazy() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @CallSuper
    @Override
    public void onDestroyViewLazy() {
        // DESTROY_VIEW goes out before the presenter is detached, so streams bound to it end
        // first.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (presenter != null) {
            presenter.detachV();
        }
        super.onDestroyViewLazy();
    }

    @Override
    public void onDestroy() {
        // Emitted before super, like DETACH below, so bound streams end while the fragment is
        // still intact.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public LifecycleOwner viewLifecycleOwner() {
        // Taken from LazyFragment rather than from the framework's view lifecycle owner.
        return getViewLazyLifecycleOwner();
    }

    @Override
    public void bindUI(@Nullable View rootView) {
        KnifeKit.bind(this, rootView);
    }

    protected abstract P createPresenter();

    public P getP() {
        if (presenter == null) {
            // Thrown with an empty message when createPresenter returned null or the lazy view has
            // not been created yet.
            throw new IllegalArgumentException("");
        }
        return presenter;
    }

    private RxPermissions rxPermissions;

    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Built from getActivity, so the first call must happen while the fragment is
            // attached; later calls reuse the same instance.
            rxPermissions = new RxPermissions(getActivity());
            rxPermissions.setLogging(false);
        }
        return rxPermissions;
    }

    public int getLayoutId() {
        return ContentLayoutHelper.getLayoutResByAnnotation(getClass());
    }
}
