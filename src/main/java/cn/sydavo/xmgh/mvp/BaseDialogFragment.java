package cn.sydavo.xmgh.mvp;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 对话框基类
 */
public class BaseDialogFragment extends AppCompatDialogFragment {
    private RxPermissions rxPermissions;

    /**
     * 首次使用时以宿主 Activity 创建并缓存
     */
    protected RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
            rxPermissions.setLogging(false);
        }
        return rxPermissions;
    }
}
