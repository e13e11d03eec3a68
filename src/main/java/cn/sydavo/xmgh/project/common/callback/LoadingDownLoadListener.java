/*
 * Shows a horizontal progress dialog during a download. onStart builds the dialog or reuses it and
 * shows it, and onProgress moves its bar. onComplete or onCancel dismisses the dialog and drops
 * it, so the next onStart builds a fresh one. onFail only shows a toast, and subclasses supply
 * onSuccess.
 */
package cn.sydavo.xmgh.project.common.callback;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sydavo.xmgh.project.utils.ToastUtil;

public abstract class LoadingDownLoadListener<T> implements DownloadListener<T> {

    private Context context;
    private Cancelable cancelable;
    private ProgressDialog progressDialog;

    public LoadingDownLoadListener(Context context) {
        // Without a Cancelable, the dialog gets no cancel button.
        this(context, null);
    }


    public LoadingDownLoadListener(Context context, Cancelable cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The back key cannot close the dialog, so the user can only leave it through the
            // cancel button, when one is added.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("下载中");
            if (cancelable != null) {
                progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelable.cancel();
                    }
                });
            }
        }
        progressDialog.show();
    }

    @Override
    public void onProgress(float progress, long current, long total) {
        // Progress that arrives before onStart or after dismissal is ignored.
        if (progressDialog != null) {
            // Turns the fraction into a percent; for example, 0.456 times 100 is 45.6, which
            // rounds to 46.
            progressDialog.setProgress(Math.round(progress * 100));
        }
    }

    @Override
    public void onFail(CharSequence msg, Throwable t) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    @Override
    public void onCancel() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
