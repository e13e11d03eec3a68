/*
 * Paged list reply holding pageCount and recordCount totals plus the items of one page.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

import java.util.List;

public class MyApplyListResponse {

    public int pageCount;
    public int recordCount;
    public List<ItemsBean> items;

    public static class ItemsBean {

        public String taskId;
        public String wid;
        public String wiid;
        public String superviseType; //督办类型
        public String statusText;
        public String userId;
        public String todoActivityName;
        public String startedTime;
        public String businessKey;
        public String appId;
        public String realName;
        public String workflowTitle;
        public String activityId;
        public String status;
    }
}
