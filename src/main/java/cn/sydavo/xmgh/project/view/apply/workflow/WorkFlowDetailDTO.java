/*
 * Holds a workflow detail: overall status, module task list, form of the caller's chosen type, and
 * flow records.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

import cn.sydavo.xmgh.project.model.bean.dto.respone.workbench.FlowLogBean;

import java.util.List;

/**
 * 工作流详情的数据
 */

public class WorkFlowDetailDTO<Form> {
    // 总的流程状态信息
    public String status;
    // 所有的模块
    public List<TaskInfo> taskInfos;

    public Form formBean;  // 当前的表单
    public List<FlowLogBean> flowLogBeans;  // 流程记录
}
