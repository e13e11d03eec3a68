/*
 * Supplies WorkflowChatActivity with the identifiers for its chart. It uses the launch values
 * directly when an instance ID is present, and otherwise asks the workflow service for the wid
 * that matches the leave type.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.WidByLeaveTypeBean;
import cn.sydavo.xmgh.project.model.datasource.net.Api;
import cn.sydavo.xmgh.project.presenter.common.EvPresenter;
import cn.sydavo.xmgh.project.utils.RxUtil;

import io.reactivex.Maybe;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

class WorkflowChatPresenter extends EvPresenter<WorkflowChatActivity, WorkflowChatDTO> {
    private String leaveType;
    private String wiid;

    public WorkflowChatPresenter(String leaveType, String wiid) {
        this.leaveType = leaveType;
        this.wiid = wiid;
    }

    @Override
    protected Maybe<WorkflowChatDTO> provider() {
        // With an instance ID, the DTO is built locally with no request, and wid stays null.
        if (!TextUtils.isEmpty(wiid)) {
            return Maybe.fromCallable(new Callable<WorkflowChatDTO>() {
                @Override
                public WorkflowChatDTO call() throws Exception {
                    WorkflowChatDTO dto = new WorkflowChatDTO();
                    dto.wiId = wiid;
                    dto.leaveType = leaveType;
                    return dto;
                }
            });
        }
        // Without an instance ID, the wid comes from the server. wiId is still copied, so the DTO
        // carries whatever empty or null value was passed in.
        return Api.getWorkflowService().getWidByLeaveType(leaveType)
                .compose(RxUtil.<WidByLeaveTypeBean>filterService())
                .map(new Function<WidByLeaveTypeBean, WorkflowChatDTO>() {
                    @Override
                    public WorkflowChatDTO apply(WidByLeaveTypeBean bean) throws Exception {
                        WorkflowChatDTO dto = new WorkflowChatDTO();
                        dto.wiId = wiid;
                        dto.wid = bean.wid;
                        dto.leaveType = leaveType;
                        return dto;
                    }
                })
                .compose(RxUtil.<WorkflowChatDTO>applyIoAndMain());
    }

    /**
     * Returns the DTO unchanged.
     */
    @Override
    protected WorkflowChatDTO onObtainData(@Nullable WorkflowChatDTO dto) {
        return dto;
    }
}
