/*
 * Wraps a list of copy-to log entries, one FlowCCLogBean per item.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

import java.util.List;

public class CirculatedHistoryBean {
    public List<FlowCCLogBean> items;
}
