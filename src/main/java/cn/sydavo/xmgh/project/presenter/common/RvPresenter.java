/*
 * Drives a refreshable, pageable list for an RvContract view. refresh and loadMore each cancel
 * both pending requests, subscribe to the subclass provider through RxUtil on the chosen
 * scheduler, and route every status event through overridable onRefresh* or onLoadMore* hooks
 * before the caller's callback. Successful data passes through onObtainData with a flag that tells
 * refresh from load-more, and subclasses report further pages through setHasMore. A key/value
 * Transfer store carries request parameters into provider(Transfer, boolean), and detaching the
 * view cancels both requests.
 */
package cn.sydavo.xmgh.project.presenter.common;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.common.callback.ObjectTransfer;
import cn.sydavo.xmgh.project.common.callback.StatusCallback;
import cn.sydavo.xmgh.project.common.callback.Transfer;
import cn.sydavo.xmgh.project.common.exception.ExceptionHelper;
import cn.sydavo.xmgh.project.contract.RvContract;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class RvPresenter<V extends RvContract.V, DATA> extends LifecyclePresenter<V> implements RvContract.P<V, DATA>, Transfer {
    /**
     * Starts false, so a list reports no further pages until a subclass sets it after a load.
     */
    private boolean mHasMore = false;
    private Transfer transfer = new ObjectTransfer();
    /**
     * There are separate handles for the two request kinds; starting either request disposes both,
     * so at most one is live at a time.
     */
    private Disposable refreshDisposable;
    private Disposable loadMoreDisposable;

    private ExceptionHelper.Propagator propagator;
    /**
     * The scheduler is passed to RxUtil.subscribe for each request; the no-argument constructor
     * uses the Android main thread and ExceptionHelper's default propagator.
     */
    private Scheduler scheduler;

    public RvPresenter(Scheduler scheduler, ExceptionHelper.Propagator propagator) {
        this.propagator = propagator;
        this.scheduler = scheduler;
    }

    public RvPresenter() {
        this(AndroidSchedulers.mainThread(), ExceptionHelper.getDefault());
    }

    @Override
    public void refresh(final StatusCallback<DATA> callback) {
        // Both requests are cancelled, so a late load-more result cannot arrive after this refresh
        // starts.
        disposableRefresh();
        disposableLoadMore();
        refreshDisposable = RxUtil.subscribe(provider(transfer, true), new StatusCallback<DATA>() {
            @Override
            public void onStart() {
                onRefreshStart(callback);
            }

            @Override
            public void onSuccess(DATA data) {
                onRefreshSuccess(callback, data);
            }

            @Override
            public void onFail(CharSequence message, Throwable error) {
                onRefreshFail(callback, error);
            }

            @Override
            public void onComplete() {
                onRefreshComplete(callback);
            }

            @Override
            public void onCancel() {
                onRefreshCancel(callback);
            }
        }, scheduler, new RxUtil.ErrorParser() {
            @Override
            public CharSequence parse(Throwable e) {
                return ExceptionHelper.propagate(e, "加载失败...", propagator);
            }
        });
    }


    @Override
    public void loadMore(final StatusCallback<DATA> callback) {
        // Cancelling a running refresh as well means only the newest request, of either kind,
        // reaches its callback.
        disposableRefresh();
        disposableLoadMore();
        loadMoreDisposable = RxUtil.subscribe(provider(transfer, false), new StatusCallback<DATA>() {
            @Override
            public void onStart() {
                onLoadMoreStart(callback);
            }

            @Override
            public void onSuccess(DATA data) {
                onLoadMoreSuccess(callback, data);
            }

            @Override
            public void onFail(CharSequence message, Throwable error) {
                onLoadMoreFail(callback, error);
            }

            @Override
            public void onComplete() {
                onLoadMoreComplete(callback);
            }

            @Override
            public void onCancel() {
                onLoadMoreCancel(callback);
            }
        }, scheduler, new RxUtil.ErrorParser() {
            @Override
            public CharSequence parse(Throwable e) {
                return ExceptionHelper.propagate(e, "加载更多失败...", propagator);
            }
        });
    }


    @Override
    public void detachV() {
        // Both requests are disposed before super.detachV, so they are cut off while the view is
        // still attached.
        disposableRefresh();
        disposableLoadMore();
        super.detachV();
    }

    private void disposableRefresh() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
    }

    private void disposableLoadMore() {
        if (loadMoreDisposable != null && !loadMoreDisposable.isDisposed()) {
            loadMoreDisposable.dispose();
        }
    }

    /**
     * Hook for subclasses that read parameters put into the Transfer store; the default drops the
     * store and calls provider(isRefresh).
     */
    protected Maybe<DATA> provider(Transfer transfer, boolean isRefresh) {
        return provider(isRefresh);
    }

    protected abstract Maybe<DATA> provider(boolean isRefresh);

    protected abstract DATA onObtainData(boolean isRefresh, @Nullable DATA result);

    protected void onRefreshCancel(StatusCallback<DATA> callback) {
        callback.onCancel();
    }

    protected void onRefreshComplete(StatusCallback<DATA> callback) {
        callback.onComplete();
    }

    protected void onRefreshFail(StatusCallback<DATA> callback, Throwable error) {
        // The message is rebuilt from the error with the refresh fallback text, not taken from the
        // one RxUtil passed to onFail.
        callback.onFail(ExceptionHelper.propagate(error, "加载失败...", this.propagator), error);
    }

    protected void onRefreshSuccess(StatusCallback<DATA> callback, DATA data) {
        // true marks refresh data, and onLoadMoreSuccess passes false, so subclasses can reset or
        // extend their state to match.
        callback.onSuccess(onObtainData(true, data));
    }

    protected void onLoadMoreStart(StatusCallback<DATA> callback) {
        callback.onStart();
    }

    protected void onLoadMoreCancel(StatusCallback<DATA> callback) {
        callback.onCancel();
    }

    protected void onLoadMoreComplete(StatusCallback<DATA> callback) {
        callback.onComplete();
    }

    protected void onLoadMoreFail(StatusCallback<DATA> callback, Throwable error) {
        // Load-more failures use a fallback message of their own, separate from the one for
        // refresh failures.
        callback.onFail(ExceptionHelper.propagate(error, "加载更多失败...", propagator), error);
    }

    protected void onLoadMoreSuccess(StatusCallback<DATA> callback, DATA data) {
        callback.onSuccess(onObtainData(false, data));
    }

    /**
     * Subclasses call this while handling a result; PagePresenter, for example, sets it when a
     * page comes back full.
     */
    public final void setHasMore(boolean mHasMore) {
        this.mHasMore = mHasMore;
    }

    @Override
    public final boolean hasMore() {
        return this.mHasMore;
    }

    protected void onRefreshStart(StatusCallback<DATA> callback) {
        callback.onStart();
    }


    @Override
    public void clear() {
        // The Transfer methods below forward to the store created with the presenter, so values
        // put here are the ones handed to provider(Transfer, boolean) on each request.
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
}
