/*
 * Holds the two lists the submit-flow presenter combines: pending workflow nodes and the loaded
 * task information.
 */
package cn.sydavo.xmgh.project.view.apply.common;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.PendingNodeBean;
import cn.sydavo.xmgh.project.view.apply.workflow.TaskInfo;

import java.util.List;

public class FormSubmitFlowDTO {
    public List<PendingNodeBean> pendingNodeBeans;
    /**
     * 任务信息
     */
    public List<TaskInfo> taskInfos;
}
