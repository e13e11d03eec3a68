/*
 * Looks up the six form views of PurchaseApplyActivity and assigns them to its fields, then clears
 * those fields again in unbind. No click listeners are set here, so unbind only has to null the
 * references.
 */
package cn.sydavo.xmgh.project.view.office.purchase;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.office.officeSuppliesView;

import com.flyco.roundview.RoundTextView;

public class PurchaseApplyActivity_ViewBinding implements Unbinder {
    private PurchaseApplyActivity target;

    @UiThread
    public PurchaseApplyActivity_ViewBinding(PurchaseApplyActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseApplyActivity_ViewBinding(PurchaseApplyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has the wrong class. The
        // layout must therefore contain all six ids with these exact types.
        target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
        target.osvOffice = Utils.findRequiredViewAsType(source, R.id.osv_office, "field 'osvOffice'", officeSuppliesView.class);
        target.ievRemark = Utils.findRequiredViewAsType(source, R.id.iev_remark, "field 'ievRemark'", ItemEditView.class);
        target.ievDepartment = Utils.findRequiredViewAsType(source, R.id.iev_department, "field 'ievDepartment'", ItemEditView.class);
        target.tvTempSave = Utils.findRequiredViewAsType(source, R.id.tv_temp_save, "field 'tvTempSave'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", RoundTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PurchaseApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of running twice.
        this.target = null;

        // Setting the fields to null releases the activity's references to its views.
        target.iavReason = null;
        target.osvOffice = null;
        target.ievRemark = null;
        target.ievDepartment = null;
        target.tvTempSave = null;
        target.tvSubmit = null;
    }
}
