/*
 * Attaches the month selector to OvertimeRecordActivity's iovMonth field. It searches the window's
 * decor view unless another root view is given, and nulls the field on unbind. A missing or
 * wrongly typed view fails during binding.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;

public class OvertimeRecordActivity_ViewBinding implements Unbinder {
    private OvertimeRecordActivity target;

    @UiThread
    public OvertimeRecordActivity_ViewBinding(OvertimeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OvertimeRecordActivity_ViewBinding(OvertimeRecordActivity target, View source) {
        this.target = target;

        target.iovMonth = Utils.findRequiredViewAsType(source, R.id.iov_month, "field 'iovMonth'", ItemOptionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OvertimeRecordActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iovMonth = null;
    }
}
