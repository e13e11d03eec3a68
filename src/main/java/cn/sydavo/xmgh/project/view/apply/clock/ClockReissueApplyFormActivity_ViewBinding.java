/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The parent binding runs first in the constructor and last in unbind, so
 * base-class fields are set before this class's own fields and cleared after them. The stored
 * target doubles as a guard: unbind nulls it, and a second unbind throws.
 */
package cn.sydavo.xmgh.project.view.apply.clock;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class ClockReissueApplyFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
    /**
     * The activity whose fields are filled; null after unbind.
     */
    private ClockReissueApplyFormActivity target;

    @UiThread
    public ClockReissueApplyFormActivity_ViewBinding(ClockReissueApplyFormActivity target) {
        // Without a given root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClockReissueApplyFormActivity_ViewBinding(ClockReissueApplyFormActivity target, View source) {
        // Lets the parent binding set the base class's fields before these ones.
        super(target, source);

        this.target = target;

        // Each lookup must find a view of the given id and class under source. A missing or
        // wrongly typed view makes findRequiredViewAsType throw, with the quoted field name in its
        // message. Note that iov_shift is bound to iovShiftInfo.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.iovShiftInfo = Utils.findRequiredViewAsType(source, R.id.iov_shift, "field 'iovShiftInfo'", ItemOptionView.class);

        target.ivShiftType = Utils.findRequiredViewAsType(source, R.id.iv_shift_type, "field 'ivShiftType'", ItemView.class);
        target.ivShiftTime = Utils.findRequiredViewAsType(source, R.id.iv_shift_time, "field 'ivShiftTime'", ItemView.class);
        target.ivShiftAttachId = Utils.findRequiredViewAsType(source, R.id.iv_shift_attach_id, "field 'ivShiftAttachId'", ItemView.class);
        target.iovCardPlaceTime = Utils.findRequiredViewAsType(source, R.id.iov_cardPlaceTime, "field 'iovCardPlaceTime'", ItemOptionView.class);
        target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
        target.ivRecordId = Utils.findRequiredViewAsType(source, R.id.iv_recordId, "field 'ivRecordId'", ItemView.class);
        target.ievDept = Utils.findRequiredViewAsType(source, R.id.iev_dept, "field 'ievDept'", ItemEditView.class);
        target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_applyTime, "field 'ivApplyTime'", ItemView.class);
        target.ivDeptId = Utils.findRequiredViewAsType(source, R.id.iv_deptId, "field 'ivDeptId'", ItemView.class);
        target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_userId, "field 'ivUserId'", ItemView.class);
        target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_userName, "field 'ivUserName'", ItemView.class);
        target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iv_myId, "field 'ivMyId'", ItemView.class);
        target.ivRemarks = Utils.findRequiredViewAsType(source, R.id.iv_remarks, "field 'ivRemarks'", ItemView.class);
        target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wiId, "field 'ivWiId'", ItemView.class);
        target.ivFormId = Utils.findRequiredViewAsType(source, R.id.iv_formId, "field 'ivFormId'", ItemView.class);
        target.ivCreatedTime = Utils.findRequiredViewAsType(source, R.id.iv_created_time, "field 'ivCreatedTime'", ItemView.class);
    }

    @Override
    public void unbind() {
        ClockReissueApplyFormActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail here instead of touching
        // a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound in the constructor, so the activity holds no views after
        // unbinding.
        target.tvTip = null;
        target.iovShiftInfo = null;

        target.ivShiftType = null;
        target.ivShiftTime = null;
        target.ivShiftAttachId = null;
        target.iovCardPlaceTime = null;
        target.iavReason = null;
        target.ivRecordId = null;
        target.ievDept = null;
        target.ivApplyTime = null;
        target.ivDeptId = null;
        target.ivUserId = null;
        target.ivUserName = null;
        target.ivMyId = null;
        target.ivRemarks = null;
        target.ivWiId = null;
        target.ivFormId = null;
        target.ivCreatedTime = null;

        // Parent fields are cleared last, the reverse of binding order.
        super.unbind();
    }
}
