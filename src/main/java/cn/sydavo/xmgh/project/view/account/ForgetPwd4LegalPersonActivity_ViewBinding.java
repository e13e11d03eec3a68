/*
 * Binds the step-indicator ImageView of ForgetPwd4LegalPersonActivity into the activity's ivStep
 * field and releases it in unbind. There are no click handlers, so unbind only clears that field,
 * and a second unbind call throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.account;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

/**
 * 描述 : 法人账号忘记密码
 */
public class ForgetPwd4LegalPersonActivity_ViewBinding implements Unbinder {
    private ForgetPwd4LegalPersonActivity target;

    @UiThread
    public ForgetPwd4LegalPersonActivity_ViewBinding(ForgetPwd4LegalPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwd4LegalPersonActivity_ViewBinding(ForgetPwd4LegalPersonActivity target, View source) {
        this.target = target;

        // The lookup fails with an error naming ivStep if the tree lacks iv_step or that view is
        // not an ImageView.
        target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwd4LegalPersonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStep = null;

    }
}
