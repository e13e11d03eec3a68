/*
 * Keeps at most one progress dialog on screen through a static reference: showing a new one first
 * dismisses any that is still visible, and dismissing clears the reference so the next call builds
 * a fresh dialog.
 */
package cn.sydavo.xmgh.project.view;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogUtil {

    private static ProgressDialog instance;

    public static void showLoadingContent(Context context, String message, boolean cancel) {
        if (instance != null && instance.isShowing()) {
            // 在显示前先关闭仍在显示的窗口
            instance.dismiss();
            instance = null;
        }
        instance = new ProgressDialog(context);
        instance.setMessage(message);
        if (cancel) {
            instance.setCancelable(true);
        } else {
            instance.setCancelable(false);
        }
        if (!instance.isShowing()) {
            instance.show();
        }
    }

    public static void dismissLoading() {
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
        }
        // The reference is cleared even when the dialog was already hidden, for example after the
        // user cancelled it, so the static field stops holding the dialog and its Context.
        instance = null;
    }

}
