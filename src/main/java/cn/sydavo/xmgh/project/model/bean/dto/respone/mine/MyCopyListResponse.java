/*
 * Paged list reply holding recordCount and pageCount totals plus the items of one page.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.mine;

import java.util.List;

/**
 * 我的抄送
 */
public class MyCopyListResponse {

    public int recordCount;
    public int pageCount;
    public List<ItemsBean> items;



    public static class ItemsBean {

        public String superviseType;
        public String taskId;
        public String todoActivityName;
        public String startedTime;
        public String activityId;
        public String taskStatus;
        public String todoUserId;
        public String appId;
        public String todoActivityId;
        public String businessKey;
        public String todoRealName;
        public String realName;
        public String workflowTitle;
        public String wiid;
        public String status;
        public String wid;
        public String statusText;
        public String userId;

        /**
         * The only non-string member, false until code sets it.
         */
        public boolean isSelected;

    }
}
