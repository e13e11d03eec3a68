/*
 * Binds the form activity's view fields from a root view and later clears them, following
 * ButterKnife's binding pattern. The superclass binds its own fields first, and on unbind it is
 * cleared last. unbind works once: it nulls target, so a second call throws IllegalStateException.
 */
package cn.sydavo.xmgh.project.view.apply.errand;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.view.apply.common.ApplyFormActivity_ViewBinding;
import cn.sydavo.xmgh.project.widget.form.ItemAreaView;
import cn.sydavo.xmgh.project.widget.form.ItemEditView;
import cn.sydavo.xmgh.project.widget.form.ItemOptionView;
import cn.sydavo.xmgh.project.widget.form.ItemView;

public class ErrandApplyFormActivity_ViewBinding extends ApplyFormActivity_ViewBinding {

    /**
     * Kept only until unbind, which relies on it being null to detect a repeated call.
     */
    private ErrandApplyFormActivity target;

    @UiThread
    public ErrandApplyFormActivity_ViewBinding(ErrandApplyFormActivity target) {
        // Uses the window's decor view as the root, so every required id must already be in the
        // view hierarchy when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrandApplyFormActivity_ViewBinding(ErrandApplyFormActivity target, View source) {
        // Superclass fields are bound before this class's fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type. Each id must therefore exist in the layout with the declared item
        // class.
        target.ievGoPlace = Utils.findRequiredViewAsType(source, R.id.iev_go_place, "field 'ievGoPlace'", ItemEditView.class);
        target.iovBegin = Utils.findRequiredViewAsType(source, R.id.iov_begin, "field 'iovBegin'", ItemOptionView.class);
        target.iovEnd = Utils.findRequiredViewAsType(source, R.id.iov_end, "field 'iovEnd'", ItemOptionView.class);
        target.ievDays = Utils.findRequiredViewAsType(source, R.id.iev_days, "field 'ievDays'", ItemEditView.class);
        target.ievBPerson = Utils.findRequiredViewAsType(source, R.id.iev_b_person, "field 'ievBPerson'", ItemEditView.class);
        target.iavReason = Utils.findRequiredViewAsType(source, R.id.iav_reason, "field 'iavReason'", ItemAreaView.class);
        target.iavInvitor = Utils.findRequiredViewAsType(source, R.id.iav_invitor, "field 'iavInvitor'", ItemAreaView.class);
        target.iavGoBackWay = Utils.findRequiredViewAsType(source, R.id.iav_go_back_way, "field 'iavGoBackWay'", ItemAreaView.class);
        target.ievOrgName = Utils.findRequiredViewAsType(source, R.id.iev_org_name, "field 'ievOrgName'", ItemEditView.class);
        target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_applyTime, "field 'ivApplyTime'", ItemView.class);
        target.ivCreateTime = Utils.findRequiredViewAsType(source, R.id.iv_createTime, "field 'ivCreateTime'", ItemView.class);
        target.ivWiId = Utils.findRequiredViewAsType(source, R.id.iv_wiId, "field 'ivWiId'", ItemView.class);
        target.ivUserName = Utils.findRequiredViewAsType(source, R.id.iv_userName, "field 'ivUserName'", ItemView.class);
        target.ivUserId = Utils.findRequiredViewAsType(source, R.id.iv_userId, "field 'ivUserId'", ItemView.class);
        target.ivOrgId = Utils.findRequiredViewAsType(source, R.id.iv_orgId, "field 'ivOrgId'", ItemView.class);
        target.ivMyId = Utils.findRequiredViewAsType(source, R.id.iv_myId, "field 'ivMyId'", ItemView.class);
        target.ivErrandData = Utils.findRequiredViewAsType(source, R.id.iv_errandData, "field 'ivErrandData'", ItemView.class);
        target.ivCreatorId = Utils.findRequiredViewAsType(source, R.id.iv_creatorId, "field 'ivCreatorId'", ItemView.class);
        target.ivFormId = Utils.findRequiredViewAsType(source, R.id.iv_formId, "field 'ivFormId'", ItemView.class);
        target.ivPost = Utils.findRequiredViewAsType(source, R.id.iv_post, "field 'ivPost'", ItemView.class);
    }

    @Override
    public void unbind() {
        ErrandApplyFormActivity target = this.target;
        // Guards against a second unbind after the fields have already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's references to the views; this list mirrors the fields bound in the
        // constructor.
        target.ievGoPlace = null;
        target.iovBegin = null;
        target.iovEnd = null;
        target.ievDays = null;
        target.ievBPerson = null;
        target.iavReason = null;
        target.iavInvitor = null;
        target.iavGoBackWay = null;
        target.ievOrgName = null;
        target.ivApplyTime = null;
        target.ivCreateTime = null;
        target.ivWiId = null;
        target.ivUserName = null;
        target.ivUserId = null;
        target.ivOrgId = null;
        target.ivMyId = null;
        target.ivErrandData = null;
        target.ivCreatorId = null;
        target.ivFormId = null;
        target.ivPost = null;

        // The superclass is cleared after this class's fields, the reverse of the binding order.
        super.unbind();
    }
}
