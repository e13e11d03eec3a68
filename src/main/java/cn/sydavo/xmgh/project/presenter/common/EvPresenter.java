/*
 * Runs a single-object load for an EvContract view: refresh cancels any earlier load, subscribes
 * to the subclass provider through RxUtil on the main thread, and routes each status event through
 * overridable onLoad* hooks before it reaches the caller's callback. A key/value Transfer store
 * lets callers keep parameters that provider(Transfer) may read; the default ignores it and calls
 * provider(). Detaching the view cancels the pending load.
 */
package cn.sydavo.xmgh.project.presenter.common;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.callback.ObjectTransfer;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.Transfer;
import cn.sydavo.xmgh.project.common.exception.ExceptionHelper;
import cn.sydavo.xmgh.project.contract.EvContract;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class EvPresenter<V extends EvContract.V, DATA> extends LifecyclePresenter<V> implements EvContract.P<V, DATA>, Transfer {

    private Disposable loadDisposable = null;
    /**
     * Backing store for the Transfer methods below; each of them forwards to it, and
     * provider(Transfer) receives it on every refresh.
     */
    private Transfer transfer = new ObjectTransfer();

    /**
     * Turns a failure into the message shown to the user; the no-argument constructor uses
     * ExceptionHelper's default.
     */
    private ExceptionHelper.Propagator propagator;

    public EvPresenter(ExceptionHelper.Propagator propagator) {
        this.propagator = propagator;
    }

    public EvPresenter() {
        this(ExceptionHelper.getDefault());
    }

    @Override
    public void refresh(final StatusCallback<DATA> callback) {
        // The previous load is cancelled first so that an older load cannot deliver into the
        // callback after a newer one starts.
        disposableLoad();
        loadDisposable = RxUtil.subscribe(provider(transfer), new StatusCallback<DATA>() {
            @Override
            public void onStart() {
                onLoadStart(callback);
            }

            @Override
            public void onSuccess(DATA data) {
                onLoadSuccess(callback, data);
            }

            @Override
            public void onFail(CharSequence message, Throwable error) {
                onLoadFail(callback, error);
            }

            @Override
            public void onComplete() {
                onLoadComplete(callback);
            }

            @Override
            public void onCancel() {
                onLoadCancel(callback);
            }
        }, AndroidSchedulers.mainThread(), e -> ExceptionHelper.propagate(e, "加载失败...", propagator));
    }


    @Override
    public void attachV(V view) {
        super.attachV(view);
    }

    @Override
    public void detachV() {
        disposableLoad();
        super.detachV();
    }

    /**
     * The handle is kept after disposal; the isDisposed() check means repeated calls, such as
     * refresh followed by detachV, do nothing extra.
     */
    private void disposableLoad() {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }


    protected void onLoadStart(StatusCallback<DATA> callback) {
        callback.onStart();
    }

    protected void onLoadComplete(StatusCallback<DATA> callback) {
        callback.onComplete();
    }

    protected void onLoadFail(StatusCallback<DATA> callback, Throwable error) {
        // The message is rebuilt from the error with the same fallback text and propagator, not
        // taken from the one RxUtil passed to onFail.
        callback.onFail(ExceptionHelper.propagate(error, "加载失败...", this.propagator), error);
    }

    protected void onLoadSuccess(StatusCallback<DATA> callback, DATA data) {
        // Successful data passes through onObtainData, so subclasses can reshape or default a
        // possibly null result before the caller sees it.
        callback.onSuccess(onObtainData(data));
    }

    protected void onLoadCancel(StatusCallback<DATA> callback) {
        callback.onCancel();
    }

    protected abstract DATA onObtainData(@Nullable DATA result);


    @Override
    public void clear() {
        if (this.transfer != null) {
            this.transfer.clear();
        }
    }

    @Override
    public <T> T get(String key) {
        return transfer != null ? this.transfer.get(key) : null;
    }

    @Override
    public void put(String key, Object object) {
        if (this.transfer != null) {
            this.transfer.put(key, object);
        }
    }

    @Override
    public boolean contains(String key) {
        return this.transfer != null && this.transfer.contains(key);
    }

    @Override
    public void remove(String key) {
        if (this.transfer != null) {
            this.transfer.remove(key);
        }
    }

    /**
     * Override this to read request parameters put into the Transfer store; the default ignores
     * the argument.
     */
    protected Maybe<DATA> provider(Transfer transfer) {
        return provider();
    }

    protected abstract Maybe<DATA> provider();
}
