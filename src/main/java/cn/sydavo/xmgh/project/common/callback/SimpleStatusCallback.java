/*
 * Gives an empty body for every StatusCallback method, so subclasses override just the events they
 * handle.
 */
package cn.sydavo.xmgh.project.common.callback;

import androidx.annotation.Nullable;

public class SimpleStatusCallback<T> implements StatusCallback<T> {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(@Nullable T data) {

    }

    @Override
    public void onFail(CharSequence msg, Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCancel() {

    }
}
