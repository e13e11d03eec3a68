/*
 * Holds the to-do task list; each Task carries its identifiers, status code and text, title,
 * handler and start time as strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.workbench;

import java.util.List;

/**
 * 待办获取列表返回
 */
public class TaskListBean {

    public List<Task> tasks;

    /**
     * Non-static inner class, so each Task instance is bound to an enclosing TaskListBean.
     */
    public class Task {

        public String activityName;
        public String appId;
        public String wiid;
        public String taskStatusText;
        public String realName;
        public String startedTime;
        public String userId;
        public String wid;
        public String taskStatus;
        public String workflowTitle;
        public String activityId;
        public String taskId;

    }
}
