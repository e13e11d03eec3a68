/*
 * Wraps a list of per-user daily items. Here status and processType are lists of strings, while
 * the other fields, including the type that picks the item's image, are single strings.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.clock;

import java.util.List;

public class DptDailyRestStatDetailBean {

    public List<DailyItem> data;


    public static class DailyItem {

        public String userId;
        public String userName;
        public String orgId;
        public String orgName;
        // 用于决定item图片的显示
        public String type;
        public List<String> status;
        public List<String> processType;
        public String icon; // "http://111111.jpg"
        public String officeType; // 职务类别
    }
}
