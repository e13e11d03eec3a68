/*
 * Binds WorkFlowDetailActivity's eight view fields to the layout by id, the ButterKnife way.
 * Lookups use the decor view when no root is given. There are no click handlers, so unbind only
 * clears the fields, and only once.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.sydavo.xmgh.project.R;
import cn.sydavo.xmgh.project.widget.LineConnectLayout;

public class WorkFlowDetailActivity_ViewBinding implements Unbinder {
    private WorkFlowDetailActivity target;

    @UiThread
    public WorkFlowDetailActivity_ViewBinding(WorkFlowDetailActivity target) {
        // The decor view as root makes every view in the window reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkFlowDetailActivity_ViewBinding(WorkFlowDetailActivity target, View source) {
        this.target = target;

        // Throws if an id is absent or has another view class; the quoted text names the field in
        // that error.
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.flWeexContent = Utils.findRequiredViewAsType(source, R.id.fl_weex_content, "field 'flWeexContent'", FrameLayout.class);
        target.scrollViewContent = Utils.findRequiredViewAsType(source, R.id.scrollview_content, "field 'scrollViewContent'", ScrollView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more_operate, "field 'tvMore'", TextView.class);
        target.tvPrimaryOperate = Utils.findRequiredViewAsType(source, R.id.tv_primary_operate, "field 'tvPrimaryOperate'", TextView.class);
        target.llWorkflowRecords = Utils.findRequiredViewAsType(source, R.id.lcl_workflow, "field 'llWorkflowRecords'", LineConnectLayout.class);
        target.tvChehui = Utils.findRequiredViewAsType(source, R.id.tv_chehui, "field 'tvChehui'", TextView.class);
        // Plain findRequiredView because this field is a generic View and needs no type check.
        target.viWorkflowStatusAudited = Utils.findRequiredView(source, R.id.iv_workflow_status_audited, "field 'viWorkflowStatusAudited'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkFlowDetailActivity target = this.target;
        // A second unbind raises an exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEdit = null;
        target.flWeexContent = null;
        target.scrollViewContent = null;
        target.tvMore = null;
        target.tvPrimaryOperate = null;
        target.llWorkflowRecords = null;
        target.tvChehui = null;
        target.viWorkflowStatusAudited = null;
    }
}
