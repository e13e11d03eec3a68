/*
 * Forwards every StatusCallback event to a wrapped callback by posting it to a Scheduler.Worker,
 * so the real callback runs where that worker runs. The worker comes from a given Scheduler, is
 * passed in directly, or by default comes from Schedulers.trampoline. Each wrapper uses one
 * worker, so its events run one at a time in the order they were posted.
 */
package cn.sydavo.xmgh.project.common.callback;

import androidx.annotation.NonNull;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 包装 StatusCallback 使其执行在指定线程
 */
public class StatusCallbackWrapper<T> implements StatusCallback<T> {

    private StatusCallback<T> realCallback;
    private Scheduler.Worker worker;

    public StatusCallbackWrapper(@NonNull StatusCallback<T> realCallback) {
        // Trampoline runs the posted task on the calling thread, so this form keeps callbacks on
        // the caller's thread.
        this(realCallback, Schedulers.trampoline());
    }

    public StatusCallbackWrapper(@NonNull StatusCallback<T> realCallback, Scheduler scheduler) {
        this(realCallback, scheduler.createWorker());
    }

    /**
     * Passing the same worker to several wrappers makes their callbacks run one at a time
     * together.
     */
    public StatusCallbackWrapper(@NonNull StatusCallback<T> realCallback, Scheduler.Worker worker) {
        this.realCallback = realCallback;
        this.worker = worker;
    }

    @Override
    public void onStart() {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                realCallback.onStart();
            }
        });
    }

    @Override
    public void onSuccess(final T result) {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                realCallback.onSuccess(result);
            }
        });
    }

    @Override
    public void onFail(final CharSequence msg, final Throwable t) {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                realCallback.onFail(msg, t);
            }
        });
    }

    @Override
    public void onComplete() {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                realCallback.onComplete();
            }
        });
    }

    @Override
    public void onCancel() {
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                realCallback.onCancel();
            }
        });
    }
}
