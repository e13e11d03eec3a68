/*
 * Connects each annotated field of MissMealApplyFormActivity to its view, found by id under a root
 * view, after the base class has bound its own fields. unbind later sets those fields back to null
 * and then lets the base class clear its own. Each lookup must find a view of the declared type.
 */
package cn.sydavo.xmgh.project.view.apply.meal;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemPlaceHolderView;

public class MissMealApplyFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {
    /**
     * Kept so that unbind can clear the fields; null means the bindings are already cleared.
     */
    private MissMealApplyFormActivity target;

    @UiThread
    public MissMealApplyFormActivity_ViewBinding(MissMealApplyFormActivity target) {
        // Uses the window's decor view as the root, so every id must be present in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MissMealApplyFormActivity_ViewBinding(MissMealApplyFormActivity target, View source) {
        // The base class binds its fields first, so they are set before this class's fields.
        super(target, source);

        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // is of the wrong type.
        target.iovApplyTime = Utils.findRequiredViewAsType(source, R.id.iov_apply_time, "field 'iovApplyTime'", ItemOptionView.class);
        target.ievCompDay = Utils.findRequiredViewAsType(source, R.id.iev_comp_day, "field 'ievCompDay'", ItemEditView.class);
        target.ievMissDinnerDay = Utils.findRequiredViewAsType(source, R.id.iev_miss_dinner_day, "field 'ievMissDinnerDay'", ItemEditView.class);
        target.ievMissDinnerCount = Utils.findRequiredViewAsType(source, R.id.iev_miss_dinner_count, "field 'ievMissDinnerCount'", ItemEditView.class);
        target.ievOvertimePerson = Utils.findRequiredViewAsType(source, R.id.iev_overtime_person, "field 'ievOvertimePerson'", ItemEditView.class);
        target.ievDepartment = Utils.findRequiredViewAsType(source, R.id.iev_department, "field 'ievDepartment'", ItemEditView.class);
        target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iv_myId, "field 'ivMyId'", ItemPlaceHolderView.class);
        target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wiId, "field 'ivWiId'", ItemPlaceHolderView.class);
        target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_userName, "field 'ivUserName'", ItemPlaceHolderView.class);
        target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_userId, "field 'ivUserId'", ItemPlaceHolderView.class);
        target.ivOrgName = Utils.findRequiredViewAsType(source, R.id.iv_org_name, "field 'ivOrgName'", ItemPlaceHolderView.class);
        target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iv_org_id, "field 'ivOrgId'", ItemPlaceHolderView.class);
        target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_applyTime, "field 'ivApplyTime'", ItemPlaceHolderView.class);
        target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iv_createTime, "field 'ivCreateTime'", ItemPlaceHolderView.class);
        target.recyclerDetail = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerDetail'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MissMealApplyFormActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.iovApplyTime = null;
        target.ievCompDay = null;
        target.ievMissDinnerDay = null;
        target.ievMissDinnerCount = null;
        target.ievOvertimePerson = null;
        target.ievDepartment = null;
        target.ivMyId = null;
        target.ivWiId = null;
        target.ivUserName = null;
        target.ivUserId = null;
        target.ivOrgName = null;
        target.ivOrgId = null;
        target.ivApplyTime = null;
        target.ivCreateTime = null;
        target.recyclerDetail = null;

        super.unbind();
    }
}
