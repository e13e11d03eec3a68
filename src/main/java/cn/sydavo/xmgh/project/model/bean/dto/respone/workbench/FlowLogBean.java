/*
 * One handling-history entry; all twelve fields are strings, so times and codes stay unparsed,
 * with statusText and commandText kept beside their codes.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

public  class FlowLogBean {
    public  String activityName;
    public  String userDpName;
    public  String status;
    public  String statusText;
    public  String createdTime;
    public  String completedTime;
    public  String command;
    public  String commandText;
    public  String realName;
    public  String opinion;
    public  String activityCode;
    public  String imgData;

}
