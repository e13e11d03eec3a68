/*
 * Holds a record tree in which the top level has status fields and a list of nodes, and each node
 * has a list of tasks. Every leaf value is a String. Lists stay null when absent, so check nodes
 * and tasks before iterating.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.apply.workflow;

import java.util.List;

public class ApprovalRecordBean {

    public String status;
    public String statusText;
    public String wiid;
    public List<Node> nodes;

    public static class Node{
        public String activityCode;
        public String activityName;
        public List<Task> tasks;
    }

    public static class Task{
        public String command;
        public String commandText;
        public String completedTime;
        public String createTime;
        public String imgData;
        public String opinion;
        public String realName;
        public String status;
        public String statusText;
    }
}
