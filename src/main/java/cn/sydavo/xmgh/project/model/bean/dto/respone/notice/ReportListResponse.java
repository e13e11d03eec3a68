/*
 * Plain holder of one page of report records: paging counters, two nested map objects and the row
 * list. All of them are public fields with no behavior.
 */
package cn.sydavo.xmgh.project.model.bean.dto.respone.notice;

import java.util.List;

public class ReportListResponse {

    /**
     * Paging counters are stored as given. Nothing here checks that rowStart, rowEnd, pageNo and
     * pageSize agree with total or with the size of rows.
     */
    public int total;
    public int pageNo;
    public int pageSize;
    public int rowStart;
    public int rowEnd;
    public MapBean map;
    public ResultMapBean resultMap;
    public List<RowsBean> rows;

    public static class MapBean {

        public String noticeId;
        public String reportStatus;
    }

    /**
     * Declares no fields, so an instance of this type carries no data.
     */
    public static class ResultMapBean {
    }

    public static class RowsBean {

        /**
         * Typed String here but int in ReportDetailResponse, so a row's id needs converting before
         * it is compared with a detail's id.
         */
        public String id;
        public int noticeId;
        public int receiverId;
        public String receiverName;
        public String receiverDept;
        public String receiverUnit;
        public String content;
        public int sid;
        public String wiId;
        public String formId;
        public String creatorId;
        public String createdTime;
        public String updateTime;
        public String readTime;
        public String readStatus;
        public String note;
        public String status;
        public String myId;
        public String myParentId;
        public String businessKey;
        public String attachment;
        public List<AttachsBean> attachs;

        /**
         * A separate type from ReportDetailResponse.AttachsBean. Here noticeId and id are Strings
         * rather than long and int.
         */
        public static class AttachsBean {

            public String createName;
            public int creater;
            public String updateTime;
            public String updateName;
            public String noticeId;
            public String dataCode;
            public String note;
            public String createTime;
            public int updater;
            public String httpPath;
            public String groupname;
            public String name;
            public String id;
            public String filesavingpath;
        }
    }
}
