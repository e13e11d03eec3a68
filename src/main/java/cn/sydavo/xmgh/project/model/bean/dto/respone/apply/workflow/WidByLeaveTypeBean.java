/*
 * Wraps a single String field, wid, which is null until set.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow;

public class WidByLeaveTypeBean {

    public String wid;
}
