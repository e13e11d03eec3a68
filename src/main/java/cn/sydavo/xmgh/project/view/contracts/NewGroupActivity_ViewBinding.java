/*
 * Wires NewGroupActivity to its layout. The two-argument constructor finds the name, tag and
 * remarks views by id and stores them in the activity, then attaches debounced click listeners
 * that call onSave and onAdd. The save and add views are kept only in this class, not in the
 * activity, so unbind can detach their listeners. unbind may succeed only once; it nulls the
 * activity fields and the kept views.
 */
package cn.sydavo.xmgh.project.view.contracts;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.edittag.EditTag;

public class NewGroupActivity_ViewBinding implements Unbinder {
    private NewGroupActivity target;

    private View view7f090a7f;
    private View view7f090362;

    @UiThread
    public NewGroupActivity_ViewBinding(NewGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewGroupActivity_ViewBinding(final NewGroupActivity target, View source) {
        this.target = target;

        View view;
        target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
        target.editTagGroup = Utils.findRequiredViewAsType(source, R.id.edittag_group, "field 'editTagGroup'", EditTag.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
        // These two lookups bind methods only, so the description names the method that would go
        // unwired if the id were missing.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSave'");
        view7f090a7f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSave();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onAdd'");
        view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGroupActivity target = this.target;
        // A second call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etGroupName = null;
        target.editTagGroup = null;
        target.etRemarks = null;

        view7f090a7f.setOnClickListener(null);
        view7f090a7f = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
    }
}
