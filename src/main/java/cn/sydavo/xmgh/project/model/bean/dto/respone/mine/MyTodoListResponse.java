/*
 * Paged list reply holding recordCount and pageCount totals plus the items of one page.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

import java.util.List;

public class MyTodoListResponse {

    public int recordCount;
    public int pageCount;
    public List<ItemsBean> items;

    /**
     * Fourteen string fields, the same set the apply and done list items use, so status and start
     * time arrive as text.
     */
    public static class ItemsBean {

        public String superviseType;
        public String taskId;
        public String wid;
        public String wiid;
        public String statusText;
        public String userId;
        public String todoActivityName;
        public String appId;
        public String startedTime;
        public String businessKey;
        public String realName;
        public String workflowTitle;
        public String status;
        public String activityId;
    }
}
