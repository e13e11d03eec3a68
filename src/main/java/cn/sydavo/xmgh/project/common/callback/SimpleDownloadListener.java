/*
 * Implements every DownloadListener method as an empty body, so subclasses override only the
 * events they need.
 */
package cn.sydavo.xmgh.project.common.callback;

public class SimpleDownloadListener<T> implements DownloadListener<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(float progress, long current, long total) {
    }

    @Override
    public void onSuccess(T result) {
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
