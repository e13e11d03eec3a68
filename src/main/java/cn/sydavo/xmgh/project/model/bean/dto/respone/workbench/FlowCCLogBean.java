/*
 * One copy-to log entry; every field, including times and status, is a plain string, so nothing is
 * parsed here.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

public class FlowCCLogBean {

    public String activityName;
    public String userDpName;
    public String status;
    public String statusText;
    public String createdTime;
    public String completedTime;
    public String fromCreator;
    public String realName;
    public String opinion;

}
