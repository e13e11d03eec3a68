/*
 * Shows a modal loading dialog with a message while an operation runs. onStart shows the dialog,
 * and onSuccess, onComplete and onCancel each dismiss it, while onFail only shows a toast. The
 * cancelable flag and the cancel listener are read when the dialog is built, so set them before
 * onStart.
 */
package cn.sydavo.xmgh.project.common.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.utils.ToastUtil;

public abstract class LoadingStatusCallback<T> implements StatusCallback<T> {

    private ProgressDialog progressDialog;

    private Context context;
    private String msg;

    /**
     * Defaults to false, so the back key cannot dismiss the dialog unless setCancelable(true) is
     * called before onStart.
     */
    private boolean cancelable = false;
    private DialogInterface.OnCancelListener onCancelListener;

    public LoadingStatusCallback(Context context) {
        this(context, "加载中");
    }

    public LoadingStatusCallback(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void onStart() {
        showProgress(msg);
    }

    @Override
    public void onFail(CharSequence msg, Throwable t) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    @Override
    public void onCancel() {
        dismissProgress();
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onSuccess(@Nullable T data) {
        // Dismissing more than once does no harm: once the field is null, later onComplete or
        // onCancel calls pass the null check in dismissProgress and do nothing.
        dismissProgress();
    }

    public void showProgress(CharSequence message) {
        // A new dialog is built on each call, using the message passed here rather than the one
        // from the constructor.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);

        if (onCancelListener != null) {
            progressDialog.setOnCancelListener(onCancelListener);
        }

        // Any Throwable from show is ignored, so onStart returns normally even if the window
        // cannot be shown.
        try {
            progressDialog.show();
        } catch (Throwable t) {
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Returns null before onStart and after a successful dismissal.
     */
    public ProgressDialog getDialog(){return progressDialog;}
}
