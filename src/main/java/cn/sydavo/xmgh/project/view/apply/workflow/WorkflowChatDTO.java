/*
 * Holds the three identifiers used to build the flow chart URL.
 */
package cn.sydavo.xmgh.project.view.apply.workflow;

class WorkflowChatDTO {
    String wiId;
    String wid;
    String leaveType;
}
