/*
 * Pairs a status string with the list of flow log entries for handling history.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

import java.util.List;

/**
 * 查看办理历史数据bean
 */
public class ApprovalHistoryBean {

    public String status;
    public List<FlowLogBean> items;
}
