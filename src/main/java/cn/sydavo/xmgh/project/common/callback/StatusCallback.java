/*
 * A lifecycle callback for an operation: start, success with a nullable result, failure with a
 * message and throwable, completion, and cancellation.
 */
package cn.sydavo.xmgh.project.common.callback;

import androidx.annotation.Nullable;

public interface StatusCallback<T> {

    void onStart();

    void onSuccess(@Nullable T result);

    void onFail(CharSequence msg, Throwable t);

    void onComplete();

    void onCancel();

}
