/*
 * Dialog fragment base that remembers whether a touch outside cancels the dialog and applies that
 * both to a live dialog and to one created later. It also lazily supplies an RxPermissions bound
 * to the host activity.
 */
package cn.sydavo.xmgh.mvp;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 对话框基类
 */
public class BaseDialogFragment extends AppCompatDialogFragment {
    private RxPermissions rxPermissions;
    private boolean canceledOnTouchOutside = true;

    /**
     * 可在 show 之前调用，对话框创建时生效
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Needed because a value set before show had no dialog to reach yet.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    /**
     * 首次使用时以宿主 Activity 创建并缓存
     */
    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            // Call only while the fragment is attached, since getActivity returns null otherwise.
            rxPermissions = new RxPermissions(getActivity());
            rxPermissions.setLogging(false);
        }
        return rxPermissions;
    }
}
