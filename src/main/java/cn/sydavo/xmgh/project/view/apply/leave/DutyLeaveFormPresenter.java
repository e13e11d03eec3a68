/*
 * A package-private presenter for the duty-leave form that adds no behaviour and passes the
 * applySn, task instance id and template id straight to the shared leave-form presenter.
 */
package cn.sydavo.xmgh.project.view.apply.leave;

import cn.sydavo.xmgh.project.view.apply.leave.common.LeaveFormPresenter;

class DutyLeaveFormPresenter extends LeaveFormPresenter {

    public DutyLeaveFormPresenter(String applySn, String taskInstanceId, String applyTemplateId) {
        super(applySn, taskInstanceId, applyTemplateId);
    }

}
