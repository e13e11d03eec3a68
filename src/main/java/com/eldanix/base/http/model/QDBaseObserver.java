/*
 * Gathers what an Observable emits and reports once: onNext keeps the item, onComplete hands it to
 * onHandleSuccess, and onError goes to onHandleError. Items emitted before an error are therefore
 * never delivered.
 */
package com.eldanix.base.http.model;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class QDBaseObserver<T> implements Observer<T> {
    private T result;

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T item) {
        // result starts null, so the first item is always stored. Later items are appended only
        // once the stored item is an ArrayList; otherwise each one replaces the last. If nothing
        // is emitted, onHandleSuccess gets null.
        if (this.result instanceof ArrayList) {
            ((ArrayList) this.result).add(item);
        } else
            this.result = item;
    }

    @Override
    public void onError(Throwable e) {
        onHandleError(e);
    }

    @Override
    public void onComplete() {
        onHandleSuccess(result);
    }

    protected abstract void onHandleSuccess(T t);

    protected abstract void onHandleError(Throwable e);
}
