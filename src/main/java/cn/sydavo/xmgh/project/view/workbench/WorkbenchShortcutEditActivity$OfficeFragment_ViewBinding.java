/*
 * Binds OfficeFragment's two RecyclerView fields to the views with the matching ids in the
 * inflated layout, checking each view's type, and sets both fields back to null on unbind. The
 * constructor is marked for the UI thread and needs the layout already inflated into source.
 */
package cn.sydavo.xmgh.project.view.workbench;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;

public class WorkbenchShortcutEditActivity$OfficeFragment_ViewBinding implements Unbinder {
    private WorkbenchShortcutEditActivity.OfficeFragment target;

    @UiThread
    public WorkbenchShortcutEditActivity$OfficeFragment_ViewBinding(WorkbenchShortcutEditActivity.OfficeFragment target, View source) {
        this.target = target;

        target.recyclerSelected = Utils.findRequiredViewAsType(source, R.id.recycler_selected, "field 'recyclerSelected'", RecyclerView.class);
        target.recyclerApps = Utils.findRequiredViewAsType(source, R.id.recycler_app, "field 'recyclerApps'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkbenchShortcutEditActivity.OfficeFragment target = this.target;
        // unbind works only once: the target reference is cleared before the fields, so a second
        // call finds null and throws IllegalStateException instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerSelected = null;
        target.recyclerApps = null;
    }
}
