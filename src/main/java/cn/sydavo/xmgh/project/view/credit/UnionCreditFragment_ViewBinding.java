/*
 * Binds UnionCreditFragment's tlBasic and llUnionCredit fields to their views by id, failing with
 * the quoted field name if either is missing or of another type. unbind clears both fields once,
 * and a second call throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.credit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.credit.ToggleList;

public class UnionCreditFragment_ViewBinding implements Unbinder {
    private UnionCreditFragment target;

    @UiThread
    public UnionCreditFragment_ViewBinding(UnionCreditFragment target, View source) {
        this.target = target;

        target.tlBasic = Utils.findRequiredViewAsType(source, R.id.tl_basic, "field 'tlBasic'", ToggleList.class);
        target.llUnionCredit = Utils.findRequiredViewAsType(source, R.id.ll_union_credit, "field 'llUnionCredit'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnionCreditFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated unbind call is caught by the
        // check above.
        this.target = null;

        target.tlBasic = null;
        target.llUnionCredit = null;
    }
}
