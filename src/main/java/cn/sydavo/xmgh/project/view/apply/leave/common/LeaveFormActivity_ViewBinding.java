/*
 * Binds the leave-form activity's view fields to views in its layout, and clears them again, on
 * top of the parent apply-form binding. The two-argument constructor lets the parent bind its own
 * fields first, then looks up each required view by id and assigns it to a field of the target.
 * unbind nulls those same fields and then hands over to the parent, so the two methods must stay
 * in step when a field is added or removed.
 */
package cn.sydavo.xmgh.project.view.apply.leave.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class LeaveFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
    /**
     * Held from construction until unbind; null means the bindings have already been cleared.
     */
    private LeaveFormActivity target;

    @UiThread
    public LeaveFormActivity_ViewBinding(LeaveFormActivity target) {
        // An activity is bound against its window's decor view, so the whole content hierarchy is
        // searched for the ids below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveFormActivity_ViewBinding(LeaveFormActivity target, View source) {
        // The parent binds its shared form fields before the leave-specific fields are looked up.
        super(target, source);
        this.target = target;

        // Each lookup fails at once if the id is absent from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.ivFormId = Utils.findRequiredViewAsType(source, R.id.iphv_formId, "field 'ivFormId'", ItemView.class);
        target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iphv_myId, "field 'ivMyId'", ItemView.class);
        target.ivWiid = Utils.findRequiredViewAsType(source, R.id.iphv_wiid, "field 'ivWiid'", ItemView.class);
        target.llFormContent = Utils.findRequiredViewAsType(source, R.id.ll_form_content, "field 'llFormContent'", LinearLayout.class);

        //------申请人信息---------
        target.ivCreaterId = Utils.findRequiredViewAsType(source, R.id.iphv_creater_id, "field 'ivCreaterId'", ItemView.class);
        target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iphv_creater_time, "field 'ivCreateTime'", ItemView.class);
        target.ivApplyDate = Utils.findRequiredViewAsType(source, R.id.iphv_apply_date, "field 'ivApplyDate'", ItemView.class);
        target.ivApplyName = Utils.findRequiredViewAsType(source, R.id.iphv_apply_name, "field 'ivApplyName'", ItemView.class);
        target.ievDepartment = Utils.findRequiredViewAsType(source, R.id.iev_department, "field 'ievDepartment'", ItemEditView.class);
        target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iphv_org_id, "field 'ivOrgId'", ItemView.class);
        target.ivUnitName = Utils.findRequiredViewAsType(source, R.id.iphv_unit_name, "field 'ivUnitName'", ItemView.class);
        target.ivParticipationDate = Utils.findRequiredViewAsType(source, R.id.iphv_participation_date, "field 'ivParticipationDate'", ItemView.class);
        target.iphv_age = Utils.findRequiredViewAsType(source, R.id.iphv_age, "field 'iphv_age'", ItemView.class);
        target.iphv_sex = Utils.findRequiredViewAsType(source, R.id.iphv_sex, "field 'iphv_sex'", ItemView.class);
    }

    @Override
    public void unbind() {
        LeaveFormActivity target = this.target;
        // A second unbind call throws, so each binding may be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFormId = null;
        target.ivMyId = null;
        target.ivWiid = null;
        target.llFormContent = null;

        //------申请人信息---------
        target.ivCreaterId = null;
        target.ivCreateTime = null;
        target.ivApplyDate = null;
        target.ivApplyName = null;
        target.ievDepartment = null;
        target.ivOrgId = null;
        target.ivUnitName = null;
        target.ivParticipationDate = null;
        target.iphv_age = null;
        target.iphv_sex = null;

        // The parent is unbound last, the reverse of the order used in the constructor.
        super.unbind();
    }
}
