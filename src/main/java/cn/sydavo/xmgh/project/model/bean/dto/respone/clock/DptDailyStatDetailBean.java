/*
 * Wraps a list of per-user daily items in which every field, status and processType included, is a
 * single string.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import java.util.List;

public class DptDailyStatDetailBean {

    public List<DailyItem> data;


    public static class DailyItem {

        public String userId;
        public String userName;
        public String orgId;
        public String orgName;
        // 用于决定item图片的显示
        public String type;
        public String status;
        public String processType;
        public String icon; // "http://111111.jpg"
        public String officeType; // 职务类别
    }
}
