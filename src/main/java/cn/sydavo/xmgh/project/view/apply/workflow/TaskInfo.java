/*
 * Holds one module's task ids, button data and node configuration.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.FlowActivityBean;
import cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow.TaskButtonBean;

/**
 * 一个模块的数据
 */

public class TaskInfo {
    public String taskId;
    public String activityId;
    public String wid;

    public TaskButtonBean buttonBean;
    public FlowActivityBean.NodeConfigure configure;
}
